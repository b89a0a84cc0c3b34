/*
 * Shows the user's orders in four swipeable tabs, each a SingleOrderFragment given a 1-based tab
 * number and its title. The intent extra "type" picks the starting tab, counting from 1. A
 * non-zero "orderId" extra opens OrderDetailActivity on top with request code 100. The pager
 * adapter serves fragments from mFragments and titles from mTitles, and initTab fills both lists
 * before the adapter is attached to the pager.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.fragments.SingleOrderFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {
    public MyFragPagerAdapter mFragPagerAdapter;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private int currentPosition;
    private int type;
    private FragmentManager mFragmentManager;
    private int orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTvTitle.setText("我的订单");
        type = getIntent().getIntExtra("type", 0);
        // The default is the field itself, which is still 0 at this point, so a missing extra
        // opens no detail screen.
        orderId = getIntent().getIntExtra("orderId", orderId);
        if (orderId != 0) {
            Intent intent = new Intent(MyOrderActivity.this, OrderDetailActivity.class);
            intent.putExtra("orderId", orderId);
            startActivityForResult(intent, 100);
        }
        mFragmentManager = getSupportFragmentManager();
        mFragPagerAdapter = new MyFragPagerAdapter(mFragmentManager);
        initTab();
    }


    private void initTab() {
        mTitles.add("全部");
        mTitles.add("待付款");
        mTitles.add("进行中");
        mTitles.add("退款/售后");
        for (int i = 0; i < mTitles.size(); i++) {
            // Example: index 2 becomes SingleOrderFragment.newInstance(3, "进行中"), so fragment
            // numbers run from 1 to 4.
            mFragments.add(SingleOrderFragment.newInstance(i + 1, mTitles.get(i)));
        }
        mViewPager.setAdapter(mFragPagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the index of the page the user lands on.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // type counts from 1: type 2 selects tab index 1, 待付款, and 0 or a missing extra keeps the
        // first tab.
        if (type > 0) {
            mTabLayout.setCurrentTab(type - 1);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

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
         * POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
         * rebuilds all of them.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
