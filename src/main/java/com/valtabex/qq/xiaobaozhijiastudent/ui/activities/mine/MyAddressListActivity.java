/*
 * Shows the user's saved addresses and keeps them in step with the server through
 * AddressPresenter. init starts two requests, and their AddressView callbacks fill the adapter and
 * mThreeLevelList. Deleting or adding an address calls the presenter, and its success callback
 * reloads the whole list. The add dialog keeps its wheel positions in levelOne, levelTwo and
 * levelThree. The level helpers read those three fields to find the matching sub-lists, so
 * changing a position and refilling the wheels below it must happen together.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseActivity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.MyAddressEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ThreeLevelEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.presenter.AddressPresenter;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.AddressView;
import com.valtabex.qq.xiaobaozhijiastudent.utils.PopDialogUtils;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.itheima.wheelpicker.WheelPicker;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

/**
 * 我的 -- 收货地址: lists, deletes and adds the user's addresses of the current school. A new
 * address picks its area from the school's three-level list. Started with extra "type" 1 (by
 * CommitOrderActivity, request 100), a tapped row is handed back as result 101 with "id",
 * "address", "userInfo" and "isDefault".
 */
public class MyAddressListActivity extends BaseActivity implements AddressView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_address)
    RecyclerView mRvAddress;

    private AddressPresenter mAddressPresenter;
    private AddressAdapter mAddressAdapter;
    /**
     * 1 = pick an address for an order; anything else = manage addresses.
     */
    private int type;
    private List<ThreeLevelEntity> mThreeLevelList = new ArrayList<>();
    /**
     * Positions picked on the three area wheels of the add dialog.
     */
    private int levelOne;
    private int levelTwo;
    private int levelThree;
    private Layer mAddLayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_address_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // With no "type" extra the value is 0, so the screen manages addresses, and tapping a row
        // does nothing.
        type = getIntent().getIntExtra("type", 0);
        mTvTitle.setText(type == 1 ? "选择收货地址" : "我的地址");
        mAddressPresenter = new AddressPresenter(this);
        mAddressPresenter.onCreate();
        // The view is attached before the two requests below, whose results come back through the
        // AddressView callbacks.
        mAddressPresenter.attachView(this);

        mRvAddress.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAddressAdapter = new AddressAdapter(R.layout.item_my_address);
        mRvAddress.setAdapter(mAddressAdapter);

        // The address list and the area list are requested separately and can arrive in either
        // order.
        mAddressPresenter.getMyAddressList();
        // Loaded up front, so the area wheels have data when the add dialog opens.
        mAddressPresenter.getThreeLevelAddressList();
    }

    @OnClick({R.id.iv_back, R.id.btn_add_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_add_address:
                showAddDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Area text and detail address as one line.
     */
    private static String fullAddress(MyAddressEntity address) {
        // A null area is left out instead of printing "null". For example, area "A B" with detail
        // "D" gives "A B D", and a null area gives just "D".
        String area = address.getSchoolName() == null ? "" : address.getSchoolName() + " ";
        return area + address.getDetailAddress();
    }

    private class AddressAdapter extends BaseQuickAdapter<MyAddressEntity, BaseViewHolder> {

        public AddressAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, MyAddressEntity address) {
            TextView tvNamePhone = holder.getView(R.id.tv_address_name_phone);
            TextView tvDetail = holder.getView(R.id.tv_address_detail);
            TextView tvDefault = holder.getView(R.id.tv_address_default);
            TextView tvDelete = holder.getView(R.id.tv_delete_address);
            // The list row puts two spaces between name and phone, but the "userInfo" result built
            // on a tap uses one.
            tvNamePhone.setText(address.getName() + "  " + address.getPhone());
            tvDetail.setText(fullAddress(address));
            // The default badge shows only when isDefault is exactly 1; any other value hides it.
            tvDefault.setVisibility(address.getIsDefault() == 1 ? View.VISIBLE : View.GONE);
            // Deletion runs only after the confirm dialog. Its success callback reloads the list
            // instead of removing the row here.
            tvDelete.setOnClickListener(v -> PopDialogUtils.popCommonDialog(MyAddressListActivity.this, "温馨提示",
                    "确定要删除该地址吗？", 2, "再想想", () -> mAddressPresenter.deleteAddress(address.getId())));
            holder.itemView.setOnClickListener(v -> {
                if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("id", address.getId());
                    intent.putExtra("address", fullAddress(address));
                    intent.putExtra("userInfo", address.getName() + " " + address.getPhone());
                    intent.putExtra("isDefault", address.getIsDefault());
                    // The caller gets result 101 with the address id, the same one-line address
                    // shown in the row, name and phone, and the default flag.
                    setResult(101, intent);
                    finish();
                }
            });
        }
    }

    /**
     * Bottom dialog for a new address: name, phone, the three area wheels, detail and default.
     */
    private void showAddDialog() {
        // The layer is kept in a field so the area-list callback can refill a dialog that is open,
        // and the add callback can close it. Each tap builds a new layer, and the field then
        // points to it.
        mAddLayer = AnyLayer.dialog(this)
                .contentView(R.layout.pop_add_address)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.BOTTOM)
                .contentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        return AnimatorHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimatorHelper.createBottomOutAnim(target);
                    }
                })
                .onVisibleChangeListener(new Layer.OnVisibleChangeListener() {
                    @Override
                    public void onShow(Layer layer) {
                        // Runs on every show, so each dialog opening resets the wheels and their
                        // listeners.
                        initAddDialog(layer);
                    }

                    @Override
                    public void onDismiss(Layer layer) {

                    }
                });
        mAddLayer.show();
    }

    /**
     * Called both when the dialog shows and when the area list arrives while it is open. Each call
     * resets all three picks to 0.
     */
    private void initAddDialog(Layer layer) {
        EditText edtName = layer.getView(R.id.edt_add_name);
        EditText edtPhone = layer.getView(R.id.edt_add_phone);
        EditText edtDetail = layer.getView(R.id.edt_add_detail);
        CheckBox cbDefault = layer.getView(R.id.cb_add_default);
        WheelPicker wpOne = layer.getView(R.id.wp_level_one);
        WheelPicker wpTwo = layer.getView(R.id.wp_level_two);
        WheelPicker wpThree = layer.getView(R.id.wp_level_three);
        TextView tvCancel = layer.getView(R.id.tv_cancel);
        TextView tvConfirm = layer.getView(R.id.tv_confirm);

        // Each open starts at the first entry of every level.
        levelOne = 0;
        levelTwo = 0;
        levelThree = 0;
        wpOne.setData(levelOneNames());
        wpTwo.setData(levelTwoNames());
        wpThree.setData(levelThreeNames());
        // A higher level change resets and refills the levels below it.
        // A pick of the entry already chosen (reported when a scroll stops) keeps the levels below.
        wpOne.setOnItemSelectedListener((picker, data, position) -> {
            if (position == levelOne) {
                return;
            }
            levelOne = position;
            levelTwo = 0;
            levelThree = 0;
            wpTwo.setData(levelTwoNames());
            wpThree.setData(levelThreeNames());
        });
        wpTwo.setOnItemSelectedListener((picker, data, position) -> {
            if (position == levelTwo) {
                return;
            }
            levelTwo = position;
            levelThree = 0;
            wpThree.setData(levelThreeNames());
        });
        // The lowest level has nothing below it to refill, so only the position is stored.
        wpThree.setOnItemSelectedListener((picker, data, position) -> levelThree = position);

        tvCancel.setOnClickListener(v -> layer.dismiss());
        tvConfirm.setOnClickListener(v -> {
            String name = edtName.getText().toString().trim();
            String phone = edtPhone.getText().toString().trim();
            String detail = edtDetail.getText().toString().trim();
            // Checks run in order and stop at the first failure, so only one toast shows per tap.
            if (name.isEmpty()) {
                ToastUtil.showToast("请输入收货人姓名！");
            } else if (phone.isEmpty()) {
                ToastUtil.showToast("请输入联系电话！");
            } else if (levelOne >= mThreeLevelList.size()) {
                ToastUtil.showToast("请选择所在区域！");
            } else if (detail.isEmpty()) {
                ToastUtil.showToast("请输入详细地址！");
            } else {
                // Lower levels are added only when they exist at the picked position. For example,
                // levels "A", "B", "C" give "A B C", and a level-one entry without sub-entries
                // gives just "A".
                ThreeLevelEntity one = mThreeLevelList.get(levelOne);
                String area = one.getName();
                List<ThreeLevelEntity.ListBeanX> twoList = levelTwoList();
                if (levelTwo < twoList.size()) {
                    area += " " + twoList.get(levelTwo).getName();
                    List<ThreeLevelEntity.ListBeanX.ListBean> threeList = levelThreeList();
                    if (levelThree < threeList.size()) {
                        area += " " + threeList.get(levelThree).getName();
                    }
                }
                // Positional meaning on the wire (DataManager.addNewAddressData): categoryOneId,
                // isDefault, name, phone, area text (sent as "schoolName"), address id and type
                // (type 1 would send the id, for an edit; 0 adds), detailAddress.
                mAddressPresenter.addNewAddress(one.getId(), cbDefault.isChecked() ? 1 : 0, name, phone, area,
                        0, 0, detail);
            }
        });
    }

    /**
     * Returns an empty list instead of null, for an out-of-range pick or a missing sub-list, so
     * callers can size-check and loop without null checks.
     */
    private List<ThreeLevelEntity.ListBeanX> levelTwoList() {
        if (levelOne >= mThreeLevelList.size() || mThreeLevelList.get(levelOne).getList() == null) {
            return new ArrayList<>();
        }
        return mThreeLevelList.get(levelOne).getList();
    }

    /**
     * Builds on levelTwoList, so a missing level one also gives an empty level three.
     */
    private List<ThreeLevelEntity.ListBeanX.ListBean> levelThreeList() {
        List<ThreeLevelEntity.ListBeanX> twoList = levelTwoList();
        if (levelTwo >= twoList.size() || twoList.get(levelTwo).getList() == null) {
            return new ArrayList<>();
        }
        return twoList.get(levelTwo).getList();
    }

    /**
     * The names keep the order of the entities, so a wheel position is also an index into the
     * matching entity list.
     */
    private List<String> levelOneNames() {
        List<String> names = new ArrayList<>();
        for (ThreeLevelEntity item : mThreeLevelList) {
            names.add(item.getName());
        }
        return names;
    }

    private List<String> levelTwoNames() {
        List<String> names = new ArrayList<>();
        for (ThreeLevelEntity.ListBeanX item : levelTwoList()) {
            names.add(item.getName());
        }
        return names;
    }

    private List<String> levelThreeNames() {
        List<String> names = new ArrayList<>();
        for (ThreeLevelEntity.ListBeanX.ListBean item : levelThreeList()) {
            names.add(item.getName());
        }
        return names;
    }

    @Override
    public void getThreeLevelSuccess(List<ThreeLevelEntity> entities) {
        // The new list replaces the old one outright, and any picks made in an open dialog are
        // reset by the re-init.
        mThreeLevelList = entities;
        // Arriving after the add dialog opened, the list fills its wheels then.
        if (mAddLayer != null && mAddLayer.isShow()) {
            initAddDialog(mAddLayer);
        }
    }

    @Override
    public void getAddressListSuccess(List<MyAddressEntity> list) {
        // The empty layout is set only when a result arrives, so it is not shown before the first
        // load, and it appears for an empty list.
        mAddressAdapter.setEmptyView(R.layout.layout_empty_view);
        mAddressAdapter.setList(list);
    }

    @Override
    public void deleteAddressSuccess() {
        mAddressPresenter.getMyAddressList();
    }

    @Override
    public void addNewAddressSuccess() {
        if (mAddLayer != null) {
            // Closes the add dialog only after the server accepted the address, so a failed add
            // leaves the typed values in place.
            mAddLayer.dismiss();
        }
        mAddressPresenter.getMyAddressList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is stopped when the screen is destroyed.
        mAddressPresenter.onStop();
    }

    @Override
    public void showProgress() {
        // mCustomDialogOne comes from BaseActivity and is shown while a presenter request runs.
        mCustomDialogOne.show();
    }

    @Override
    public void hideProgress() {
        mCustomDialogOne.dismiss();
    }
}
