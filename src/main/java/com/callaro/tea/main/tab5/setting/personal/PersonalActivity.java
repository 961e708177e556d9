/*
 * Shows the user's profile and edits sex and address in place; name, company and email are opened
 * in EditPersonalActivity. Each onResume starts loading and fetches the user, and getTUserByID
 * fills the labels. A successful update fetches the user again. Area lists load in steps: initData
 * fetches the top level into mAreaList, and selectAddr's popup asks for the next level through
 * onNext. Replies come back through getTCityList, which uses grade to pick the level.
 */
package com.callaro.tea.main.tab5.setting.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab5.setting.personal.editPersonal.EditPersonalActivity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.widget.PopupListSelectDialog;
import com.callaro.tea.widget.selectCity.PopupSelectAddrDialog;
import com.dalvavik.common.entity.ItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息
 */
public class PersonalActivity extends BaseMVPActivity<PersonalPresenter, PersonalModel> implements PersonalContract.View, View.OnClickListener{

    private TextView mTvName, mTvSex, mTvPhone,
                mTvCompany, mTvArea, mTvEmail;

    private Intent mIntent;

    /**
     * Last field edited, "sex" or "address", passed to the presenter as the field name.
     */
    private String type;

    /**
     * Request code matched in onActivityResult.
     */
    public final int EDIT_CITY=10004;

    private PopupSelectAddrDialog categoryPopup;
    private List<CategoryEntity> mAreaList;
    /**
     * Level reported by the popup's onNext; getTCityList reads it to choose between the city list
     * and the area list.
     */
    private int grade =0;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_personal);
    }

    @Override
    public void initViews(){
        ((TextView)getView(R.id.mTvTitle)).setText("个人信息");
        mTvName=getView(R.id.mTvName);
        mTvSex=getView(R.id.mTvSex);
        mTvPhone=getView(R.id.mTvPhone);
        mTvCompany=getView(R.id.mTvCompany);
        mTvArea=getView(R.id.mTvArea);
        mTvEmail=getView(R.id.mTvEmail);

    }

    @Override
    public void initData() {
        // Loads the top-level areas with pid, which is still "" at this point, so mAreaList is
        // ready before the first selectAddr.
        mPresenter.getTCityList(mContext,pid);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mIvTitleBack:
                finish();
                break;

            case R.id.mLayOne:
                // Started without requesting a result; the fetch in onResume refreshes the labels
                // on return.
                mIntent=new Intent(mContext, EditPersonalActivity.class);
                mIntent.putExtra("type","name");
                mIntent.putExtra("data",mTvName.getText().toString());
                startActivity(mIntent);
                break;

            case R.id.mLayFour:
                mIntent=new Intent(mContext, EditPersonalActivity.class);
                mIntent.putExtra("type","company");
                mIntent.putExtra("data",mTvCompany.getText().toString());
                startActivity(mIntent);
                break;

            case R.id.mLaySix:
                mIntent=new Intent(mContext, EditPersonalActivity.class);
                mIntent.putExtra("type","email");
                mIntent.putExtra("data",mTvEmail.getText().toString());
                startActivity(mIntent);
                break;

            case R.id.mLayTwo:
                selectSex(v);
                break;

            case R.id.mLayFive:
                selectAddr(v);
                break;
        }
    }

    @Override
    public void getTUserByID(UserEntity entity) {

        if(entity!=null){
            mTvName.setText(entity.getRealname());

            // "0" shows as unset, "1" as 男, and any other value as 女, matching the "1"/"2" codes
            // that selectSex sends.
            if(entity.getSex().equals("0")){
                mTvSex.setText("未设置");
            }else{
                mTvSex.setText("1".equals(entity.getSex())?"男":"女");
            }

            mTvPhone.setText(entity.getPhone());

            if(entity.getCompanyName().isEmpty()){
                mTvCompany.setText("未设置");
            }else{
                mTvCompany.setText(entity.getCompanyName());
            }

            if(entity.getEmail().isEmpty()){
                mTvEmail.setText("未设置");
            }else{
                mTvEmail.setText(entity.getEmail());
            }

            if(TextUtils.isEmpty(entity.getProvince())
                    &&TextUtils.isEmpty(entity.getCity())
                    &&TextUtils.isEmpty(entity.getArea())){
                mTvArea.setText("未设置");
            }else{
                // Joined with "-", so province A, city B and area C give "A-B-C". The label shows
                // "未设置" only when all three parts are empty.
                mTvArea.setText(entity.getProvince()+"-"+entity.getCity()+"-"+entity.getArea());
            }

            // Loading is stopped only here, so a null entity leaves the indicator running.
            stopLoading();
        }
    }

    @Override
    public void updateUserInfo() {
        // Fetches the profile again after an edit, so the labels show the server's values.
        mPresenter.getTUserByID(mContext);
    }

    public void selectSex(View v){
        final List<ItemEntity> list=new ArrayList<ItemEntity>();
        ItemEntity man=new ItemEntity("男");
        ItemEntity women=new ItemEntity("女");
        list.add(man);
        list.add(women);

        final PopupListSelectDialog sexPopup = new PopupListSelectDialog(this, v,
                "请选择性别", list, 150);
        sexPopup.setItemClickListener((adapterView, view, i, l) -> {
            type="sex";
            if("男".equals(list.get(i).getName())){
                // 男 is sent as "1" and anything else as "2"; the three address arguments are empty
                // because the model ignores them for sex.
                mPresenter.updateUserInfo(mContext,"1",type,"","","");
            }else{
                mPresenter.updateUserInfo(mContext,"2",type,"","","");
            }

            sexPopup.dismiss();
        });
    }

    public void selectAddr(View v) {

        // Nothing opens until the top-level list has arrived, since the popup needs provinces to
        // start from.
        if (mAreaList == null || mAreaList.size() == 0) {
            return;
        }
        // The popup height is one third of the display height.
        categoryPopup = new PopupSelectAddrDialog(this, v, "省份", mAreaList, getWindowManager().getDefaultDisplay().getHeight() / 3);
        categoryPopup.setConfirmClickListener(new PopupSelectAddrDialog.onConfirmClickListener() {
            @Override
            public void onConfirm(String addr,String provinceID,String cityID,String areaID) {
                categoryPopup.dismiss();
                // The label is set at once, before the update reply; a successful update then
                // reloads the profile.
                mTvArea.setText(addr);
                type="address";
                mPresenter.updateUserInfo(mContext,"",type,provinceID,cityID,areaID);
            }

            @Override
            public void onNext(String pid, int grade) {
                // The level is stored before the request, so the reply is routed by the level that
                // asked for it.
                PersonalActivity.this.grade = grade;
                mPresenter.getTCityList(mContext, pid);
            }
        });
    }
    /**
     * Checked in getTCityList; this is the field, not onNext's pid argument.
     */
    private String pid="";
    @Override
    public void getTCityList(List<CategoryEntity> areaList) {
        // While the popup is showing, a reply fills the next level: grade 1 sets cities and any
        // other grade sets areas. Otherwise the reply replaces the top-level list.
        if (categoryPopup != null && categoryPopup.isShowing() && !pid.equals("0")) {
            if (grade == 1) {
                categoryPopup.setCity(areaList);
            } else {
                categoryPopup.setArea(areaList);
            }
        } else {
            mAreaList = areaList;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only updates the label and type from the returned names; no update request is sent here.
        if (requestCode==EDIT_CITY) {
            if (data != null) {
                mTvArea.setText(data.getStringExtra("provinceName") + "-" + data.getStringExtra("cityName") + "-" + data.getStringExtra("areaName"));
                type="address";
            }
        }
    }

    @Override
    public void onResume() {
        // Loading starts before the fetch and ends in getTUserByID.
        startLoading();
        mPresenter.getTUserByID(mContext);
        super.onResume();
    }
}
