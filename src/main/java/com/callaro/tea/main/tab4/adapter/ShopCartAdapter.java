/*
 * Binds shopping-cart rows into a BaseQuickAdapter list and wires each row's controls. Each bind
 * fills cover, title, count, price, serial number and countdown, sets the check mark, and hooks
 * the minus, plus, count and selection taps. Counts are never changed here: step changes go out
 * through OnEditClickListener with "-" or "+", and typed counts from the popup go through
 * OnEditCountListener. Selection taps flip the entity's flag and rebind every row, and each bind
 * reports through OnResfreshListener whether all rows are selected. Bound holders are kept so
 * notifyData can rewrite countdown text without a full rebind.
 */
package com.callaro.tea.main.tab4.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.MainActivity;
import com.callaro.tea.R;
import com.callaro.tea.entity.ShoppingCartEntity;
import com.callaro.tea.main.tab4.ShoppingCartActivity;
import com.callaro.tea.utils.GlideApp;
import com.callaro.tea.utils.StringUtils;
import com.callaro.tea.utils.ToastUtil;
import com.callaro.tea.widget.InfoDialog;
import com.callaro.tea.widget.RoundedImageStoreView;
import com.dalvavik.common.tool.UtilHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses MyViewHolder as the row holder so the cover and countdown views are looked up once per
 * view, and the bound position can be compared later in notifyData.
 */
public class ShopCartAdapter extends BaseQuickAdapter<ShoppingCartEntity, ShopCartAdapter.MyViewHolder> {
    /**
     * Stock cap read by the count popup's text watcher. It is overwritten on every bind, and
     * showDialog sets it again to the stock of the row the popup is opened for.
     */
    private int quantity;
    /**
     * Receives step changes from the row's minus and plus buttons; while it is null those taps do
     * nothing.
     */
    private OnEditClickListener mOnEditClickListener;
    private OnResfreshListener mOnResfreshListener;
    /**
     * Holds the count popup built by the latest showDialog call; the popup's cancel and confirm
     * buttons dismiss it through this field.
     */
    private PopupWindow mPopupwindow;
    /**
     * Receives the typed count when the popup is confirmed; it is called without a null check, so
     * it must be set before any popup is confirmed.
     */
    private OnEditCountListener mOnEditCountListener;
    /**
     * Every holder that convert has seen, each added once and none removed; notifyData walks this
     * list.
     */
    private List<MyViewHolder> mHolderList=new ArrayList<>();
    /**
     * Chooses whose window is dimmed while the popup shows: ShoppingCartActivity.instance when
     * true, MainActivity.instance otherwise.
     */
    private boolean isCommodity;

    public ShopCartAdapter(List<ShoppingCartEntity> list) {
        super(R.layout.item_shoppingcart_layout, list);
    }
    public void setCommodity(boolean commodity) {
        isCommodity = commodity;
    }


    @Override
    protected void convert(final MyViewHolder helper, final ShoppingCartEntity item) {
        // Records the position this holder was bound at, which notifyData later checks against the
        // live adapter position.
        helper.setDataPosition(helper.getAdapterPosition());
        // RecyclerView reuses holders, so the contains check keeps each holder in the list only
        // once.
        if(!mHolderList.contains(helper)){
            mHolderList.add(helper);
        }
        // The stock arrives as a string; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        quantity=Integer.valueOf(item.getQuantity());
        GlideApp.with(mContext).load(item.getCover())
                .error(R.drawable.ic_list_default).placeholder(R.drawable.ic_list_default).into(helper.mIvCover);
        TextView tvName = helper.getView(R.id.mTvName);
        String name = item.getTitle();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(name);

        // Titles starting with a four-character bracket tag such as "[自营]" get only the first 4
        // characters, the tag, coloured with the tag colour. Any other title is drawn entirely in #333333.
        if( name.startsWith("[自营]")||name.startsWith("[厂家]")){
            tvName.setText(StringUtils.setSpan(spannableString,0, 4, item.getTag_color()));
        }else{
            tvName.setText(StringUtils.setSpan(spannableString,0, name.length(), "#333333"));
        }
        helper.setText(R.id.mTvTotalNumber, "" + item.getCount())
                .setText(R.id.mTvPrice, "¥" + item.getPrice())
                .setText(R.id.mTvNumber, "编号：" + item.getSerialNumber())
                .setText(R.id.mTvDisabledTime,item.getTime());
        // setGone shows the countdown row only when getCountTime() is non-zero and hides it
        // otherwise.
        helper.setGone(R.id.mLayDisabledTime,item.getCountTime()!=0);

        ImageView select=helper.getView(R.id.mIvSelected);
        select.setImageResource(getData().get(helper.getAdapterPosition()).isSelect()?R.drawable.ic_dui_checked:R.drawable.ic_dui_unchecked);

        // Runs on every bind. The result is true only if every row is selected, because the loop
        // stops at the first unselected row. An empty list skips the loop and reports false. With
        // three rows where the second is unselected, the flag goes true, then false, and the loop
        // breaks.
        if(mOnResfreshListener!=null){
            boolean resfresh=false;
            for (int i = 0; i <getData().size() ; i++) {
                if(getData().get(i).isSelect()){
                    resfresh=true;
                }else{
                    resfresh=false;
                    break;
                }
            }
            mOnResfreshListener.onResfresh(resfresh);
        }
        helper.getView(R.id.mIvSubtract).setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A count above 1 steps down by one. A count of exactly 1 asks for confirmation
                // and sends 0 instead. A count below 1 does nothing. For example, 3 is sent as 2
                // with type "-".
                int count = Integer.valueOf(item.getCount());
                if (count > 1) {
                    count -= 1;
                    if (mOnEditClickListener != null) {
                        mOnEditClickListener.onEditClick(helper.getAdapterPosition(), item.getProductID(), count, "-");
                    }
                }else if(count==1){
                    InfoDialog dialog = new InfoDialog(mContext, "提示", "是否删除该商品");
                    dialog.setCancelButtonText("取消");
                    dialog.setConfirmButtonText("确认");
                    dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dia, int which) {
                            dia.dismiss();
                        }
                    });
                    // On confirm, sends count 0 with type "-" for this product. The adapter
                    // position is read when confirm is tapped, not when the dialog opened.
                    dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dia, int which) {
                            dia.dismiss();
                            if (mOnEditClickListener != null) {
                                mOnEditClickListener.onEditClick(helper.getAdapterPosition(), item.getProductID(), 0, "-");
                            }

                        }
                    });
                    dialog.show();
                }
            }
        }));
        helper.getView(R.id.mIvAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No upper bound is checked here; stock is enforced only by the popup's text
                // watcher.
                int count = Integer.valueOf(item.getCount());
                count += 1;
                if (mOnEditClickListener != null) {
                    mOnEditClickListener.onEditClick(helper.getAdapterPosition(), item.getProductID(), count, "+");
                }
            }
        });
        // Tapping the count number opens the popup for the row's current adapter position.
        helper.getView(R.id.mTvTotalNumber).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(view, helper.getAdapterPosition());
            }
        });
        // Both the check mark and the row body toggle selection. notifyDataSetChanged rebinds
        // every row, so the check marks and the all-selected report reflect the change.
        helper.getView(R.id.mIvSelected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.setSelect(!getData().get(helper.getAdapterPosition()).isSelect());
                notifyDataSetChanged();
            }
        });
        helper.getView(R.id.mLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                item.setSelect(!getData().get(helper.getAdapterPosition()).isSelect());
                notifyDataSetChanged();
            }
        });


    }
    /**
     * Refreshes only the countdown text on the recorded holders still bound at their stored
     * position; a kept holder whose row was removed or not yet rebound is skipped.
     */
    public void notifyData(){
        for (int i = 0; i <mHolderList.size() ; i++) {
            if (mHolderList.get(i).getAdapterPosition() != mHolderList.get(i).position) continue;
            // The position stored on the holder indexes getData(), and the check above guarantees
            // it is still this holder's live position.
            mHolderList.get(i).mTvDisabledTime.setText(getData().get(mHolderList.get(i).position).getTime());
        }
    }

    @Override
    protected MyViewHolder createBaseViewHolder(View view) {
        return new MyViewHolder(view);

    }
    /**
     * Caches the cover and countdown views, plus the position recorded at the last bind.
     */
    public class MyViewHolder extends BaseViewHolder {
        private RoundedImageStoreView mIvCover;
        private TextView mTvDisabledTime;
        private int position;

        private void setDataPosition(int position) {
            this.position=position;
        }
        MyViewHolder(View view) {
            super(view);
            mTvDisabledTime = view.findViewById(R.id.mTvDisabledTime);
            mIvCover = view.findViewById(R.id.mIvCover);
        }
    }

    /**
     * Builds a new count popup for the row at position, pre-filled with that row's count. It dims
     * the host window while the popup is open and restores the window when the popup is dismissed.
     */
    private void showDialog(View v, final int position) {
        ShoppingCartEntity item = getData().get(position);
        // Resets the stock cap from this row, because binding other rows overwrites the shared
        // field.
        quantity = Integer.valueOf(item.getQuantity());
        LinearLayout layout=(LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_exchange_num_dialog,null,false);
        // A focusable popup 280dp wide whose height wraps its content.
        mPopupwindow=new PopupWindow(layout,UtilHelper.dip2px(mContext,280),LinearLayout.LayoutParams.WRAP_CONTENT,true);
        ImageView subtract=layout.findViewById(R.id.mIvSubtract);
        ImageView add=layout.findViewById(R.id.mIvAdd);
        final EditText mEtTotalNumber=layout.findViewById(R.id.mEtTotalNumber);
        Button cancel_btn=layout.findViewById(R.id.cancel_btn);
        Button confirm_btn=layout.findViewById(R.id.confirm_btn);

        mEtTotalNumber.setText(item.getCount());
        subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text or "0" counts as 0, so minus sets "1" and shows a toast. For example,
                // "5" becomes "4", while "1" stays "1" with the toast.
                int number=0;
                if(!TextUtils.isEmpty(mEtTotalNumber.getText().toString())  && !"0".equals(mEtTotalNumber.getText().toString())){
                    number=Integer.valueOf(mEtTotalNumber.getText().toString());
                }

                if(number>1){
                    number-=1;
                    mEtTotalNumber.setText(""+number);
                    // Moves the cursor to the end of the rewritten text.
                    mEtTotalNumber.setSelection(mEtTotalNumber.length());
                }else{
                    mEtTotalNumber.setText("1");
                    mEtTotalNumber.setSelection(mEtTotalNumber.length());
                    ToastUtil.showShortToast("不能再减啦");
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text or "0" becomes 1 after the increment. A result above the stock cap is
                // pulled back by the text watcher.
                int number=0;
                if(!TextUtils.isEmpty(mEtTotalNumber.getText().toString())  && !"0".equals(mEtTotalNumber.getText().toString())){
                    number=Integer.valueOf(mEtTotalNumber.getText().toString());
                }
                number++;
                mEtTotalNumber.setText(""+number);
                mEtTotalNumber.setSelection(mEtTotalNumber.length());
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupwindow.dismiss();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text or "0" is refused: the field is reset to 1 and the popup stays open.
                if(TextUtils.isEmpty(mEtTotalNumber.getText().toString())  || "0".equals(mEtTotalNumber.getText().toString())){
                    ToastUtil.showShortToast("至少要选择一件商品~");
                    mEtTotalNumber.setText("1");
                    mEtTotalNumber.setSelection(mEtTotalNumber.length());
                    return;
                }
                mPopupwindow.dismiss();
                // The popup is dismissed before the parsed count and the row position are handed
                // to the listener.
                mOnEditCountListener.onEditCountClick(position,Integer.valueOf(mEtTotalNumber.getText().toString()));
            }
        });
        mPopupwindow.showAtLocation(v, Gravity.CENTER,0,0);
        mPopupwindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the host window to half opacity while the popup shows; the dismiss listener sets it
        // back to 1.
        if(isCommodity){
            setBackgroundAlpha(ShoppingCartActivity.instance, 0.5f);
        }else{
            setBackgroundAlpha(MainActivity.instance, 0.5f);
        }

        mPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if(isCommodity){
                    setBackgroundAlpha(ShoppingCartActivity.instance,1f);
                }else{
                    setBackgroundAlpha(MainActivity.instance,1f);
                }
            }
        });
        // Clamps any typed or stepped value above quantity down to quantity and shows the stock in
        // a toast. Because setText runs this watcher again, the second pass finds the value within
        // the cap and stops. With stock 3, typing 7 becomes 3.
        mEtTotalNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!TextUtils.isEmpty(mEtTotalNumber.getText().toString()) && Integer.valueOf(mEtTotalNumber.getText().toString())>quantity){
                    mEtTotalNumber.setText(""+quantity);
                    ToastUtil.showShortToast("该商品的库存只有"+quantity+"件");
                    mEtTotalNumber.setSelection(mEtTotalNumber.length());
                }
            }
        });

    }
    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        mOnEditClickListener = onEditClickListener;
    }
    public void setResfreshListener(OnResfreshListener onResfreshListener) {
        mOnResfreshListener = onResfreshListener;
    }
    public void setEditCountListener(OnEditCountListener onEditCountListener) {
        mOnEditCountListener = onEditCountListener;
    }

    public interface OnEditClickListener {
        void onEditClick(int position, String id,int count,String type);
    }
    public interface OnResfreshListener {
        void onResfresh(boolean select);
    }

    public interface OnEditCountListener {
        void onEditCountClick(int position, int count);
    }
    /**
     * Sets the given activity's window alpha and adds FLAG_DIM_BEHIND. The popup code passes 0.5
     * to dim the window and 1 to restore it.
     */
    public  static void setBackgroundAlpha(Activity activity,float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
