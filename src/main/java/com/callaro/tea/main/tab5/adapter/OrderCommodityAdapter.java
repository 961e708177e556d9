/*
 * Plain RecyclerView adapter for the product lines nested inside an order card. It owns a list of
 * ProductListBean and binds each one into the collect row layout, with cover, tagged title,
 * serial, price and quantity. Row taps go to an optional callback, or to product details when none
 * is set.
 */
package com.callaro.tea.main.tab5.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.main.tab2.productDetails.ProductDetailsActivity;
import com.callaro.tea.utils.GlideApp;
import com.callaro.tea.utils.StringUtils;
import com.callaro.tea.widget.RoundedImageStoreView;

import java.util.ArrayList;
import java.util.List;

public class OrderCommodityAdapter extends RecyclerView.Adapter<OrderCommodityAdapter.MyViewHolder> {


    private Context context;
    /**
     * When a list is given, it is held as is rather than copied, so clearList and addList change
     * the caller's list too.
     */
    private List<OrderEntity.ProductListBean> data;

    public OrderCommodityAdapter(Context context, List<OrderEntity.ProductListBean> list) {
        this.context = context;
        if (list == null) {
            data = new ArrayList<>();
        } else {
            this.data = list;
        }

    }

    /**
     * Neither clearList nor addList notifies the RecyclerView, so the caller must call
     * notifyDataSetChanged afterwards for the rows to change.
     */
    public void clearList() {
        data.clear();
    }

    public void addList(List<OrderEntity.ProductListBean> list) {
        data.addAll(list);
    }

    public List<OrderEntity.ProductListBean> getList() {
        return data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This reuses the favourites row layout, and MyViewHolder looks up the same ids in it,
        // plus mTvNum.
        View view = LayoutInflater.from(context).inflate(R.layout.item_mycollect_layout, parent, false);
        return new MyViewHolder(view);
    }

    //设置回调接口
    public interface OnItemClickListener {
        void onItemClick();
    }

    /**
     * When this is null, a row tap opens ProductDetailsActivity for that product. When it is set,
     * the tap goes only to the callback, which carries no position or item.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final OrderEntity.ProductListBean item = data.get(position);
        GlideApp.with(context).load(item.getCover()).placeholder(R.drawable.ic_list_default).error(R.drawable.ic_list_default).into(holder.mIvCover);

        String productTitle = item.getProductTitle();
        SpannableStringBuilder spannable = new SpannableStringBuilder(productTitle);
        SpannableStringBuilder text;
        // Both tags are four characters long, so only the tag is tinted with tag_color. A title
        // without a tag is coloured #333333 in full.
        if (productTitle.startsWith("[自营]")||productTitle.startsWith("[厂家]")) {
            text=StringUtils.setSpan(spannable, 0, 4, item.getTag_color());
        }else {
            text=StringUtils.setSpan(spannable, 0, productTitle.length(), "#333333");
        }
        holder.mTvName.setText(text);


        holder.mTvNo.setText("编号：" + item.getSerialNumber());

        StringUtils.formatMoney("¥", item.getProductAmount(), holder.mTvPrice);

        // Quantity is shown as "x" plus the count, so 3 shows as "x3".
        holder.mTvNum.setText("x" + item.getProductCount());

        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick();
                } else {
                    context.startActivity(new Intent(context, ProductDetailsActivity.class).putExtra("pId", item.getProductID()));
                }

            }
        });

    }



    @Override
    public int getItemCount() {
        // The constructor replaces a null list with an empty one, so this returns 0 when no
        // products were given.
        return data == null ? 0 : data.size();
    }


    /**
     * Looks up the six views once when the row is created, so each bind only sets their content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mLayout;
        RoundedImageStoreView mIvCover;
        TextView mTvName;
        TextView mTvNo;
        TextView mTvNum;
        TextView mTvPrice;


        public MyViewHolder(View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.mLayout);
            mIvCover = itemView.findViewById(R.id.mIvCover);
            mTvName = itemView.findViewById(R.id.mTvName);
            mTvNo = itemView.findViewById(R.id.mTvNo);
            mTvPrice = itemView.findViewById(R.id.mTvPrice);
            mTvNum = itemView.findViewById(R.id.mTvNum);

        }
    }


}
