/*
 * Shows the user's shipping addresses in a RecyclerView and sends row actions back to
 * ShoppingAddressActivity. Each row shows a name, a phone number, the joined address and a default
 * marker. Tapping the row or the default toggle calls the registered listener with the bound
 * position. Edit opens AddAddressActivity with the address id. Delete asks for confirmation, then
 * calls the activity's delTAddressByID with the id and position. remove, addList and clearList
 * change the backing list, but only remove notifies the RecyclerView.
 */
package com.callaro.tea.main.tab5.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.entity.AddressEntity;
import com.callaro.tea.main.tab5.shoppingAddress.ShoppingAddressActivity;
import com.callaro.tea.main.tab5.shoppingAddress.add.AddAddressActivity;
import com.callaro.tea.widget.InfoDialog;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference rather than copied, so changes made to it elsewhere
     * show up here.
     */
    private List<AddressEntity> mList;
    private LayoutInflater mInflater;
    private ShoppingAddressActivity mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    /**
     * A null list becomes an empty ArrayList, so getItemCount and addList never meet null.
     */
    public AddressAdapter(ShoppingAddressActivity context, List<AddressEntity> list) {
        if (list == null) {
            mList = new ArrayList<>();
        } else {
            mList = list;
        }

        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Row click handlers capture their position at bind time, so every row after the removed one
     * is rebound to pick up its new index. For example, removing index 1 from 5 items leaves 4 and
     * rebinds 3 rows starting at 1. Removing index 4 skips the rebind because i then equals the
     * new size.
     */
    public void remove(int i) {
        mList.remove(i);
        this.notifyItemRemoved(i);
        if (i != mList.size()) {
            notifyItemRangeChanged(i, mList.size() - i);
        }
    }

    /**
     * 设置点击监听事件
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * addList and clearList do not notify the adapter, so the caller must refresh the RecyclerView
     * after using them.
     */
    public void addList(List<AddressEntity> list) {
        mList.addAll(list);
    }

    public List<AddressEntity> getList() {
        return mList;
    }

    public void clearList() {
        mList.clear();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public AddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_address_layout, parent, false);
        return new AddressAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressAdapter.ViewHolder holder, int position) {
        AddressEntity entity = mList.get(position);
        holder.mTvName.setText(entity.getRealName());
        holder.mTvPhone.setText(entity.getPhone());
        // Province, city, area and street are concatenated with no separator.
        holder.mTvAddress.setText(entity.getProvince() + entity.getCity() + entity.getArea() + entity.getAddress());

        // isDefault is compared with the string "1"; any other value, null included, shows the
        // unchecked icon and the set-as-default label.
        holder.mIvDefault.setImageResource("1".equals(entity.getIsDefault()) ? R.drawable.ic_dui_checked : R.drawable.ic_dui_unchecked);
        holder.mTvDefault.setText("1".equals(entity.getIsDefault()) ? "默认地址" : "设为默认");
        holder.mLayDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnItemClickListener must be
                // called before rows can be tapped.
                mOnItemClickListener.onItemClickS(position);
            }
        });

        holder.mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address id goes in the "id" extra, so the edit screen can tell which address
                // to load.
                mContext.startActivity(new Intent(mContext, AddAddressActivity.class).putExtra("id", entity.getId()));
            }
        });

        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position);
            }
        });

        holder.mTvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion asks first: confirming dismisses the dialog and passes the id and bound
                // position to the activity, while cancel only dismisses.
                InfoDialog dialog = new InfoDialog(mContext, "提示", "是否删除该条地址");
                dialog.setCancelButtonText("取消");
                dialog.setConfirmButtonText("确认");
                dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mContext.delTAddressByID(entity.getId(), position);
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Row views are looked up once when the holder is created, so binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvName;
        TextView mTvPhone;
        TextView mTvAddress;
        LinearLayout mLayout;
        TextView mTvEdit;
        TextView mTvDel;
        LinearLayout mLayDefault;
        ImageView mIvDefault;
        TextView mTvDefault;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.mTvName);
            mTvPhone = itemView.findViewById(R.id.mTvPhone);
            mTvAddress = itemView.findViewById(R.id.mTvAddress);
            mTvEdit = itemView.findViewById(R.id.mTvEdit);
            mTvDel = itemView.findViewById(R.id.mTvDel);
            mLayout = itemView.findViewById(R.id.mLayout);
            mLayDefault = itemView.findViewById(R.id.mLayDefault);
            mIvDefault = itemView.findViewById(R.id.mIvDefault);
            mTvDefault = itemView.findViewById(R.id.mTvDefault);

        }
    }

    /**
     * onItemClick is for the row itself and onItemClickS for the default toggle; both get the
     * position captured when the row was bound.
     */
    public interface OnRecyclerViewItemClickListener {
        /**
         * 选择地址
         */
        void onItemClick(int position);

        /**
         * 修改默认地址
         */
        void onItemClickS(int position);
    }
}
