/*
 * Shows the user's saved delivery addresses in a list and lets them pick, edit, delete or make one
 * the default. onResume reloads the list from the server each time the screen returns to the
 * front, so edits made in AddAddressActivity show up. When opened with "type" 1, tapping a row
 * returns its ID, name, phone and joined address as the activity result instead of opening the
 * editor. Deleting a row and setting the default both keep the tapped row's position in fields, so
 * the server callbacks can update that row in the adapter.
 */
package com.callaro.tea.main.tab5.shoppingAddress;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.entity.AddressEntity;
import com.callaro.tea.main.tab5.adapter.AddressAdapter;
import com.callaro.tea.main.tab5.shoppingAddress.add.AddAddressActivity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址Activity
 */
public class ShoppingAddressActivity extends BaseMVPActivity<ShoppingAddressPresenter,ShoppingAddressModel> implements ShoppingAddressContract.View,View.OnClickListener {
    private RecyclerView mRecyclerView;
    private AddressAdapter mAdapter;
    private List<AddressEntity> mList = new ArrayList<AddressEntity>();
    /**
     * isDefault value of the row last tapped to be made the default, read again in updateTAddress;
     * "1" marks the default address.
     */
    private String dafault;
    /**
     * Adapter index of that row; updateTAddress gives it the new default flag.
     */
    private int selectPosition;//选中的
    /**
     * Adapter index given to delTAddressByID(id, position). The result callback removes this row,
     * so a second delete started before the first returns overwrites it.
     */
    private int position;//确定删除的位置
    /**
     * Read from the intent in initListeners. It is 0 when the extra is absent, and row taps then
     * open the editor.
     */
    private int type;//1下单选择跳转
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_shoppingaddress);
    }
    @Override
    public void initViews() {
        TextView mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("地址管理");
        mRecyclerView = getView(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AddressAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        type = getIntent().getIntExtra("type",0);//获取是否是点击下单订单页地址跳转来的
        mAdapter.setOnItemClickListener(new AddressAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AddressEntity addressEntity = mAdapter.getList().get(position);
                if(type==1){//如果是由确定订单界面有何地址点进来的
                    Intent intent = new Intent();
                    intent.putExtra("id",addressEntity.getId());//地址ID
                    intent.putExtra("name",addressEntity.getRealName()); //收货人姓名
                    intent.putExtra("phone",addressEntity.getPhone());//收货人手机号
                    // Province, city, area and street are joined with no separator, e.g.
                    // "P"+"C"+"A"+"St" gives "PCASt".
                    intent.putExtra("address",addressEntity.getProvince()+addressEntity.getCity()+addressEntity.getArea()+addressEntity.getAddress());//获取详情地址
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    //直接跳转到修改
                    mContext.startActivity(new Intent(mContext,AddAddressActivity.class).putExtra("id",addressEntity.getId()));
                }
            }
            //设为默认地址
            @Override
            public void onItemClickS(int position) {
                AddressEntity addressEntity = mAdapter.getList().get(position);
                dafault = addressEntity.getIsDefault();//是否默认
                selectPosition = position;
                // A row already marked "1" sends nothing. Otherwise the row is sent with isDefault
                // "1" and all its other fields unchanged.
                if (!dafault.equals("1")) {//如果不是默认再点击才提交服务器
                    mPresenter.updateTAddress(mContext, addressEntity.getId(), addressEntity.getRealName(), addressEntity.getPhone(), addressEntity.getProvinceID(), addressEntity.getCityID(),addressEntity.getAreaID(), "1", addressEntity.getAddress());
                }
            }
        });
    }
    @Override
    public void initData() {
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                this.finish();
                break;
            case R.id.mTvAddAddress: //页面跳转
                this.startActivity(new Intent(mContext,AddAddressActivity.class));
                break;
        }
    }
    @Override
    public void getTAddressList(List<AddressEntity> mList) {
        mRecyclerView.setVisibility(View.VISIBLE);
        // The field is replaced with the server list; the adapter keeps its own copy of the rows,
        // which is what delTAddressByID and updateTAddress work on.
        this.mList = mList;
        // Clear before adding so a reload replaces the rows instead of adding to them.
        mAdapter.clearList();
        mAdapter.addList(this.mList);
        mAdapter.notifyDataSetChanged();
        stopLoading();
    }
    /**
     * 删除收货地址的结果
     */
    @Override
    public void delTAddressByID() {
        ToastUtil.showShortToast("删除收货地址成功");
        // position was stored by delTAddressByID(id, position) before the request went out.
        mAdapter.remove(position);
        if (mAdapter.getList().size() <= 0) {//为空
            // The empty state takes the place of the list once the last row is deleted.
            showNodata(0);
        }
    }
    /**
     * 删除地址操作
     * @param id
     * @param position
     */
    public void delTAddressByID(String id, int position) {
        // Store the index before the request, since the result callback only reports success and
        // uses this field to find the row.
        this.position = position;
        mPresenter.delTAddressByID(mContext,id);
    }

    /**
     * 重写onResume方法再次进入该界面
     */
    @Override
    public void onResume() {
        // Loading is stopped in getTAddressList or getListFailure, the two results of the request
        // below.
        startLoading();
        //检测网络
        if(checkedWifi()) {
            mPresenter.getTAddressList(mContext);
        }else {
            if(mAdapter.getList().size()>0){//已有数据时只提示网络不通
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            }else { //没有网络！
                // With no rows and no network the list is hidden; getTAddressList makes it visible
                // again.
                mRecyclerView.setVisibility(View.GONE);
            }
        }
        super.onResume();
    }
    /**
     * 获取收货地址的失败回调
     */
    @Override
    public void getListFailure() {
        // A failed load empties the list and shows the empty state, even if rows were shown
        // before.
        stopLoading();
        showNodata(0);
        mAdapter.clearList();
        mAdapter.notifyDataSetChanged();
    }
    @Override
    public void updateTAddress() {
        // Runs after the server accepted the change for the row at selectPosition. A request is
        // only sent when dafault was not "1", so that row becomes "1" and every other row becomes
        // "0". For example, flags [1,0,0] with row 2 tapped become [0,0,1].
        for(int i=0;i<mAdapter.getList().size();i++){
            if(i==selectPosition){
                mAdapter.getList().get(i).setIsDefault("1".equals(dafault)?"0":"1");//设置当前选中的默认地址
            }else {
                mAdapter.getList().get(i).setIsDefault("0");
            }
        }
        mAdapter.notifyDataSetChanged();
    }


}
