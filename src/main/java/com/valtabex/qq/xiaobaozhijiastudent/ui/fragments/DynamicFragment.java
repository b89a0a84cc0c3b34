/*
 * Hosts the dynamic feed as a two-page ViewPager under a sliding tab strip, and keeps an
 * unread-message badge current. initView creates the DynamicPresenter and the pager adapter, then
 * initTab fills the parallel title and page lists before attaching the adapter. The badge is
 * refreshed through the presenter both in onResume and whenever the fragment is shown again. Two
 * image buttons open the release screen, started for a result, and the message screen.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.shape.ShapeTextView;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseFragment;
import com.valtabex.qq.xiaobaozhijiastudent.service.presenter.DynamicPresenter;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firendcircle.DynamicMessageActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firendcircle.ReleaseDynamicActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态fragment
 */
public class DynamicFragment extends BaseFragment {

    @BindView(R.id.stv_message_num)
    ShapeTextView mStvMessageNum;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Built in initView over the child fragment manager. It reads mFragments and mTitles directly,
     * so those two lists set its page count and titles.
     */
    public MyFragPagerAdapter mFragPagerAdapter;
    private FragmentManager mFragmentManager;
    /**
     * Tab titles, index-aligned with mFragments: position i gives both the title and the page.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Null until initView runs, which is why both visibility callbacks check it before use.
     */
    private DynamicPresenter mDynamicPresenter;

    @Override
    public int initLayout() {
        // Pan mode is set on the hosting activity's window, so it applies to the whole activity,
        // not only this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.fragment_dynamic;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when a hide/show transaction makes the fragment visible again. onResume does
        // not fire on such a switch, so without this the badge would keep its old count.
        if (!hidden) {
            if (mDynamicPresenter!=null){
                //获取未读消息数
                mDynamicPresenter.getDynamicMessageNum(mStvMessageNum);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDynamicPresenter!=null){
            //获取未读消息数
            mDynamicPresenter.getDynamicMessageNum(mStvMessageNum);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mDynamicPresenter = new DynamicPresenter(getActivity());
        mDynamicPresenter.onCreate();
        // The adapter uses the child fragment manager, so its page fragments live and go with this
        // fragment and its view.
        mFragmentManager = getChildFragmentManager();
        mFragPagerAdapter = new MyFragPagerAdapter(mFragmentManager);
        initTab();
    }

    /**
     * Titles are added first, then one page per title, so both lists have the same size. Page i
     * gets argument i + 1: the first tab gets 1, the second gets 2.
     */
    private void initTab() {
        mTitles.add("综合");
        mTitles.add("本校");
        for (int i = 0; i < mTitles.size(); i++) {
            mFragments.add(SingleDynamicFragment.newInstance(i + 1));
        }
        // The adapter is set only after the lists are filled. getCount reads mFragments.size(), so
        // the pager would otherwise see 0 pages.
        mViewPager.setAdapter(mFragPagerAdapter);
        // The tab strip takes its titles and count from the pager's adapter, so it must be linked
        // after setAdapter.
        mTabLayout.setViewPager(mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick({R.id.iv_release, R.id.iv_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_release:
                //发布动态
                startActivityForResult(new Intent(getActivity(), ReleaseDynamicActivity.class), 105);
                break;
            case R.id.iv_message:
                //动态消息
                startActivity(new Intent(getActivity(), DynamicMessageActivity.class));
                break;
        }
    }


    /**
     * FragmentStatePagerAdapter keeps only saved state for off-screen pages and may destroy their
     * fragments. getItem hands back the same instances held in mFragments.
     */
    private class MyFragPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        /**
         * POSITION_NONE makes the pager treat every existing page as changed on
         * notifyDataSetChanged, so it removes and re-creates all pages instead of keeping them.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
