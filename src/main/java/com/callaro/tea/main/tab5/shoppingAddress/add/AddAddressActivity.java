/*
 * Lets the user enter a delivery address, or edit one when an "id" extra is passed, and submits it
 * through the presenter. A region list requested at start is kept in mAreaList. The region popup
 * then asks for each lower level through the same call, and getTCityList routes each reply by the
 * popup state and grade. The chosen region IDs are shared by the popup, the edit reply and
 * onActivityResult. Submit reads those IDs.
 */
package com.callaro.tea.main.tab5.shoppingAddress.add;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.entity.AddressEntity;
import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.ToastUtil;
import com.callaro.tea.widget.selectCity.PopupSelectAddrDialog;

import java.util.List;

/**
 * Describe：添加（编辑）收货地址视图类
 */
public class AddAddressActivity extends BaseMVPActivity<AddAddressPresenter,AddAddressModel> implements AddAddressContract.View,View.OnClickListener {

    /**
     * Address ID from the launching intent; when non-null the screen is in edit mode and submit
     * calls update instead of add.
     */
    private String id;
    //设置默认地址
    private CheckBox mCbDefault;
    /**
     * Mirrors the checkbox and supplies the isDefault flag sent on submit, "1" when true and "0"
     * otherwise; starts true to match the checkbox checked in initViews.
     */
    private boolean isSelected = true;
    private EditText mEtName;
    private EditText mEtPhone;
    private TextView mTvArea;
    private EditText mEtAddress;
    private PopupSelectAddrDialog categoryPopup;
    private List<CategoryEntity> mAreaList;
    /**
     * Region IDs of the current choice; they start empty, so submit refuses until the popup, an
     * edit reply or a returned intent sets provinceID.
     */
    private String provinceID = "";
    private String cityID = "";
    private String areaID = "";

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_addaddress);
    }

    @Override
    public void initViews() {
        ((TextView)getView(R.id.mTvTitle)).setText("新增地址");
        mCbDefault = getView(R.id.mCbDefault);
        mCbDefault.setChecked(true);
        mEtName = getView(R.id.mEtName);
        mEtPhone = getView(R.id.mEtPhone);
        mEtAddress = getView(R.id.mEtAddress);
        mTvArea = getView(R.id.mTvArea);
    }

    @Override
    public void initListeners() {
        id = getIntent().getStringExtra("id");
        if (id!=null){
            ((TextView)getView(R.id.mTvTitle)).setText("修改地址");
            // Loading stops when the reply arrives; a failed fetch leaves the form empty.
            startLoading();
            mPresenter.getTAddressByID(mContext,id);
        } else {
            ((TextView)getView(R.id.mTvTitle)).setText("新增地址");
        }
    }

    @Override
    public void initData() {
        // No popup exists yet, so the reply to this request lands in mAreaList, which selectAddr
        // needs before it will open.
        mPresenter.getTCityList(mContext,pid);     //返回省份列表（全国地址树）
    }

    @Override
    public void onClick(View view) {

        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        switch (view.getId()){
            case R.id.mIvTitleBack:
                finish();
                break;
            // The checkbox and its row both flip isSelected and set the checkbox to match, keeping
            // the two in step.
            case R.id.mCbDefault:
            case R.id.mLayDefault:
                if (isSelected){
                    mCbDefault.setChecked(false);
                    isSelected = false;
                }else{
                    mCbDefault.setChecked(true);
                    isSelected = true;
                }
                break;
            case R.id.mLayArea:
                selectAddr(view);
                break;
            case R.id.mTvSubmit:
                String name = mEtName.getText().toString();
                String phone = mEtPhone.getText().toString();
                String address = mEtAddress.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShortToast("请输入姓名");
                    return;
                } else if (phone.length() < 11) {
                    ToastUtil.showShortToast("请输入正确的手机号");
                    return;
                } else if (provinceID.isEmpty()) {
                    ToastUtil.showShortToast("请选择所在区域");
                    return;
                } else if (TextUtils.isEmpty(address)) {
                    ToastUtil.showShortToast("请输入详细地址");
                    return;
                }

                if (id!=null){
                    // Edit mode sends the stored id; on success both branches end in addTAddress,
                    // which finishes the activity.
                    mPresenter.updateTAddress(mContext,id,name,phone,provinceID,cityID,areaID,isSelected?"1":"0",address);
                } else {
                    mPresenter.addTAddress(mContext,name,phone,provinceID, cityID,areaID,isSelected?"1":"0",address);
                }
                break;
        }
    }

    @Override
    public void addTAddress() {
        finish();
    }


    @Override
    public void getTAddressByID(AddressEntity entity) {
        if (entity != null) {
            mEtName.setText(entity.getRealName());
            mEtPhone.setText(entity.getPhone());
            mEtAddress.setText(entity.getAddress());
            // Names are joined with hyphens, e.g. "A", "B", "C" become "A-B-C", the same form
            // onActivityResult uses.
            mTvArea.setText(entity.getProvince()+"-"+entity.getCity()+"-"+entity.getArea());
            mCbDefault.setChecked("1".equals(entity.getIsDefault()));
            isSelected = "1".equals(entity.getIsDefault());
            provinceID =  entity.getProvinceID();   //省ID
            cityID =  entity.getCityID();   //市ID
            areaID =  entity.getAreaID(); //县ID
        }
        // Runs for a null entity too, which the presenter passes on a fetch error, so loading ends
        // once any reply comes.
        stopLoading();
    }

    public void selectAddr(View view) {
        if(mAreaList==null || mAreaList.size() == 0){
            return;
        }
        // The popup gets a third of the display height, e.g. 1920 px gives 640 px.
        categoryPopup = new PopupSelectAddrDialog(this,view,"省份",mAreaList,getWindowManager().getDefaultDisplay().getHeight()/3);
        categoryPopup.setConfirmClickListener(new PopupSelectAddrDialog.onConfirmClickListener() {
            @Override
            public void onConfirm(String addr, String newProvinceID, String newCityID, String newAreaID) {
                categoryPopup.dismiss();
                mTvArea.setText(addr);
                provinceID = newProvinceID;   //省ID
                cityID = newCityID;   //市ID
                areaID = newAreaID; //县ID
            }

            @Override
            public void onNext(String id, int grade) {
                // grade is stored before the request so getTCityList knows which popup column the
                // reply belongs to.
                AddAddressActivity.this.grade = grade;
                mPresenter.getTCityList(mContext,id);
            }
        });
    }

    private String pid = "";
    @Override
    public void getTCityList(List<CategoryEntity> list) {
        // With the popup showing, replies fill its columns; otherwise the list replaces mAreaList,
        // the top-level list the popup is built from.
        if (categoryPopup!=null && categoryPopup.isShowing() && !pid.equals("0")) {
            // 弹窗已打开时，grade 为 1 表示返回的是市列表，否则为县列表
            if (grade==1) {
                categoryPopup.setCity(list);
            } else {
                categoryPopup.setArea(list);
            }
        } else {
            mAreaList = list;
        }
    }

    /**
     * Request code matched in onActivityResult, where only a non-null intent is required and the
     * result code is not examined.
     */
    public final int EDIT_CITY = 10004;
    private int grade = 0;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case EDIT_CITY:
                if (data != null) {
                    mTvArea.setText(data.getStringExtra("provinceName") + "-" + data.getStringExtra("cityName") + "-" + data.getStringExtra("areaName"));
                    provinceID = data.getStringExtra("provinceID");
                    cityID = data.getStringExtra("cityID");
                    areaID = data.getStringExtra("areaID");
                }
                break;
        }
    }

}
