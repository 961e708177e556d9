/*
 * Checkout screen that loads payment info for a set of shopping-bag items, shows the receiving and
 * sending addresses, coupon, freight, balance and totals, and then submits an order. initData
 * passes the shoppingbagIDList extra to the presenter's getPayinfo, and the getPayinfo callback
 * fills the string fields that onClick, onActivityResult and settlemen read later. The address,
 * coupon and payment-password screens are opened for a result with request codes 1001 to 1004, and
 * onActivityResult writes each pick back into those fields. settlemen validates the input and
 * calls addTOrder. That callback opens order details or the pay result screen, then finishes.
 */
package com.callaro.tea.main.tab4.settlemen;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.callaro.tea.R;
import com.callaro.tea.entity.PayOrderEntity;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.entity.SettlementEntity;
import com.callaro.tea.main.tab4.adapter.CommodityAdapter;
import com.callaro.tea.main.tab4.payResult.PayResultActivity;
import com.callaro.tea.main.tab5.coupon.MyCouponActivity;
import com.callaro.tea.main.tab5.order.orderDetails.OrderDetailsActivity;
import com.callaro.tea.main.tab5.setting.paymentCode.PaymentCodeActivity;
import com.callaro.tea.main.tab5.shoppingAddress.ShoppingAddressActivity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.ScreenUtil;
import com.callaro.tea.utils.StringUtils;
import com.callaro.tea.utils.ToastUtil;
import com.callaro.tea.widget.CustomLinearLayoutManager;
import com.callaro.tea.widget.InfoDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 提交订单
 */
public class SettlemenActivity extends BaseMVPActivity<SettlemenPresenter, SettlemenModel> implements SettlemenContract.View, View.OnClickListener {

    private TextView mTvFreight, mTvCoupon;
    private EditText mEtPassword, mEtRemark;


    /**
     * 是否使用余额
     */
    private boolean isBalance;

    /**
     * 收货地址
     */
    private String addressID = "";
    /**
     * The adapter is bound to the starting empty mList. getPayinfo later hands it the list from
     * the entity.
     */
    private CommodityAdapter mAdapter;
    private List<ProductEntity> mList = new ArrayList<>();
    /**
     * Amounts are stored as the strings received from getPayinfo and parsed with Double.valueOf at
     * each use. banlance is forced to "0" when empty. settlemen re-reads freight from the
     * displayed text.
     */
    private String banlance, freight, sendLinkName, sendLinkAddr, sendLinkPhone;
    private TextView mTvName1, mTvPhone1, mTvAddress1, mTvTotalAmount, mTvTime, mTvSelectCoupon, mTvTitle1, mTvDesc1, mTvDesc2;
    private TextView mTvTitle2;
    private TextView mTvName2;
    private TextView mTvPhone2;
    private TextView mTvAddress2;
    private ImageView mIvWeChat;
    /**
     * coupon is replaced by a coupon pick (request 1002), and settlemen re-reads it from the
     * displayed text.
     */
    private String coupon, totalAmount;
    private LinearLayout mLayBalance, mLayBottom, mLayPay, mLayLocation;
    private ImageView mIvAlipay;

    /**
     * Read from the launching intent and passed unchanged to both getPayinfo and addTOrder.
     */
    private String shoppingbagIDList;
    private String payType = "1";  //支付方式： 1:支付宝 2:微信

    /**
     * "0" means getPayinfo found no usable coupon. It starts empty, so the coupon picker can open
     * before getPayinfo has answered.
     */
    private String couponID = "";

    /**
     * "0" means no payment password is set. It becomes "1" once the password screen (request 1004)
     * returns data.
     */
    private String issetPayPass;

    private ImageView mIvIsBalance;
    private TextView mTvFreightType, mTvDeduction, mTvTotalMoney;
    private TextView mTvRemark, mTvBalance;
    private TextView mTvLocation;
    /**
     * "0" selects the default sending contact from getPayinfo. mTvDefault resets it to "0", and
     * request 1003 replaces it with the picked address id.
     */
    private String sendAddressID = "0";
    /**
     * Used only inside the shipping note text in mTvRemark.
     */
    private String receivingDays;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_settlemen);

        // calendar starts as today, and initViews moves it forward one day. getPayinfo's shipping
        // note therefore shows tomorrow's date.
        calendar = Calendar.getInstance();
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        // Formats dates as four-digit year, two-digit month and two-digit day joined by hyphens.
        // The same format is used for the default time, the picker result and the notes.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar is lenient by default, so day + 1 past the end of a month rolls over into the
        // next month, e.g. the 31st of January becomes the 1st of February.
        startDate.set(year, month, day + 1);

        // The picker range ends about a month ahead. In December the day 10 becomes January 11 of
        // the next year. In other months day 10 + 31 = 41 rolls over past the month's end, e.g.
        // day 41 of March gives April 10.
        if (month == Calendar.DECEMBER) {
            endDate.set(year + 1, Calendar.JANUARY, day + 1);
        } else {
            endDate.set(year, month, day + 31);
        }
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("结算中心");

        TextView mTvNotice1 = getView(R.id.mTvNotice1);
        TextView mTvNotice2 = getView(R.id.mTvNotice2);
        mTvName1 = getView(R.id.mTvName1);
        mTvName2 = getView(R.id.mTvName2);
        mTvPhone1 = getView(R.id.mTvPhone1);
        mTvPhone2 = getView(R.id.mTvPhone2);
        mTvAddress1 = getView(R.id.mTvAddress1);
        mTvAddress2 = getView(R.id.mTvAddress2);

        mTvFreightType = getView(R.id.mTvFreightType);
        mTvSelectCoupon = getView(R.id.mTvSelectCoupon);
        mTvTime = getView(R.id.mTvTime);
        mTvBalance = getView(R.id.mTvBalance);
        mTvRemark = getView(R.id.mTvRemark);
        mTvTotalAmount = getView(R.id.mTvTotalAmount);
        mTvFreight = getView(R.id.mTvFreight);
        mTvCoupon = getView(R.id.mTvCoupon);
        mTvDeduction = getView(R.id.mTvDeduction);
        mTvTotalMoney = getView(R.id.mTvTotalMoney);

        mIvIsBalance = getView(R.id.mIvIsBalance);
        mEtPassword = getView(R.id.mEtPassword);
        mEtRemark = getView(R.id.mEtRemark);
        // Remarks longer than 45 characters are cut by the length filter.
        mEtRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(45)});

        mIvAlipay = getView(R.id.mIvAlipay);
        mIvWeChat = getView(R.id.mIvWeChat);

        mTvTitle1 = getView(R.id.mTvTitle1);
        mTvTitle2 = getView(R.id.mTvTitle2);
        mTvDesc1 = getView(R.id.mTvDesc1);
        mTvDesc2 = getView(R.id.mTvDesc2);

        mLayBalance = getView(R.id.mLayBalance);
        mLayBottom = getView(R.id.mLayBottom);
        mLayPay = getView(R.id.mLayPay);


        mTvLocation  = getView(R.id.mTvLocation);
        mLayLocation = getView(R.id.mLayLocation);


        RecyclerView mRecyclerView = getView(R.id.mRecyclerView);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        // The product list does not scroll by itself. Its rows come later from getPayinfo through
        // mAdapter.
        layoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CommodityAdapter(mContext, mList);
        mRecyclerView.setAdapter(mAdapter);


        // Each notice gets its first two characters in a title colour and the rest, up to the
        // current text length, in c999.
        SpannableStringBuilder builder = new SpannableStringBuilder(mTvNotice1.getText().toString());
        SpannableStringBuilder textBuilder = StringUtils.setSpan(mContext, builder, 0, 2, R.color.title_color);
        mTvNotice1.setText(StringUtils.setSpan(mContext, textBuilder, 2, mTvNotice1.getText().toString().length(), R.color.c999));

        SpannableStringBuilder builder1 = new SpannableStringBuilder(mTvNotice2.getText().toString());
        SpannableStringBuilder textBuilder1 = StringUtils.setSpan(mContext, builder1, 0, 2, R.color.title_colors);
        mTvNotice2.setText(StringUtils.setSpan(mContext, textBuilder1, 2, mTvNotice2.getText().toString().length(), R.color.c999));

        // Moves calendar to tomorrow, the same day as startDate, and shows it as the default
        // shipping time. settlemen's empty-time check reads this label.
        calendar.add(Calendar.DATE, 1);
        mTvTime.setText(simpleDateFormat.format(calendar.getTime()));


    }

    @Override
    public void initListeners() {
        mIvIsBalance.setOnClickListener(this);
        // While ScreenUtil reports the input area of layout_main as open, the bottom bar is
        // hidden. It is shown again on close.
        new ScreenUtil(this).observeInputlayout(getView(R.id.layout_main), new ScreenUtil.OnInputActionListener() {
            @Override
            public void onOpen() {
                mLayBottom.setVisibility(View.GONE);
            }

            @Override
            public void onClose() {
                mLayBottom.setVisibility(View.VISIBLE);
            }

        });
    }

    @Override
    public void initData() {
        // getStringExtra returns null when the extra is absent. The value is still passed to the
        // presenter.
        shoppingbagIDList = getIntent().getStringExtra("shoppingbagIDList");
        mPresenter.getPayinfo(mContext, shoppingbagIDList);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Cases not listed are ignored.
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mIvIsBalance:   //余额支付
                // issetPayPass comes from getPayinfo; until that has arrived the toggle does nothing.
                // "0" means no payment password exists yet, so the balance toggle is blocked and
                // the user is sent to create one.
                if (issetPayPass == null) return;
                if (issetPayPass.equals("0")) {    //是否设置支付密码
                    toSetPayCode();     //前去设置
                    return;
                }
                // Each tap flips the balance flag. The password field is shown only while balance
                // is used, because settlemen then requires it.
                isBalance = !isBalance;
                mIvIsBalance.setImageResource(isBalance ? R.drawable.ic_yes : R.drawable.ic_deny);
                mEtPassword.setVisibility(isBalance ? View.VISIBLE : View.GONE);

                // 余额足够支付全部金额时，使用余额则隐藏第三方支付方式
                if (Double.valueOf(banlance) > Double.valueOf(totalAmount) + Double.valueOf(freight) - Double.valueOf(coupon)) {
                    // The third-party payment rows hide only when the balance is strictly above
                    // the amount due. For example, balance 50, total 40, freight 5 and coupon 3
                    // give 50 > 42, so the rows hide while balance is on. A balance of exactly 42
                    // keeps them visible.
                    mLayPay.setVisibility(isBalance ? View.GONE : View.VISIBLE);
                } else {
                    mLayPay.setVisibility(View.VISIBLE);
                }

                // If balance plus coupon covers total plus freight, the deduction is the whole
                // amount due and the amount to pay is 0. Otherwise the full balance is deducted.
                // For example, balance 20, total 40, freight 5 and coupon 3 give a deduction of 20
                // and 22 to pay. The result is clamped at zero.
                if (isBalance) {
                    if (Double.valueOf(banlance) + Double.valueOf(coupon) >= Double.valueOf(totalAmount) + Double.valueOf(freight)) {
                        StringUtils.formatMoney("-¥", Double.valueOf(totalAmount) + Double.valueOf(freight) - Double.valueOf(coupon) + "", mTvDeduction);
                        StringUtils.formatMoney("¥", "0", mTvTotalMoney);
                    } else {
                        StringUtils.formatMoney("-¥", banlance, mTvDeduction);
                        Double totalmoney = Double.valueOf(totalAmount) + Double.valueOf(freight) - Double.valueOf(banlance) - Double.valueOf(coupon);
                        if (totalmoney < 0) {
                            totalmoney = Double.valueOf(0);
                        }
                        StringUtils.formatMoney("¥", totalmoney + "", mTvTotalMoney);
                    }
                } else {
                    // With balance off, the deduction resets to 0, and the amount to pay is total
                    // plus freight minus coupon, clamped at zero as in getPayinfo.
                    StringUtils.formatMoney("-¥", 0 + "", mTvDeduction);
                    Double totalmoney = Double.valueOf(totalAmount) + Double.valueOf(freight) - Double.valueOf(coupon);
                    if (totalmoney < 0) {
                        totalmoney = Double.valueOf(0);
                    }
                    StringUtils.formatMoney("¥", totalmoney + "", mTvTotalMoney);
                }


                break;
            case R.id.mTvDefault:    //使用默认地址
                // Restores the sending contact saved by getPayinfo and marks it as the default
                // with "0".
                mTvName2.setText(sendLinkName);
                mTvPhone2.setText(sendLinkPhone);
                mTvAddress2.setText(sendLinkAddr);
                sendAddressID = "0";

                break;
            case R.id.mLayAddress1:   //修改地址
                // Request 1001 returns the receiving address and request 1003 the sending address.
                // Both open the same screen with type 1.
                startActivityForResult(new Intent(mContext, ShoppingAddressActivity.class).putExtra("type", 1), 1001);
                break;
            case R.id.mLayAddress2:   //修改地址
                startActivityForResult(new Intent(mContext, ShoppingAddressActivity.class).putExtra("type", 1), 1003);
                break;
            case R.id.mLayCoupon:  //优惠券
                // A couponID of "0" means getPayinfo found no usable coupon, so the picker is not
                // opened. totalAmount is passed so the picker can apply its amount limit.
                if (!"0".equals(couponID)) {
                    startActivityForResult(new Intent(mContext, MyCouponActivity.class).putExtra("type", 1).putExtra("amountLimit", totalAmount), 1002);
                }
                break;
            case R.id.mLayoutTime:
                selectTime(mTvTime);
                break;
            case R.id.mLayAlipay:   // 支付宝支付
                // payType is sent with addTOrder and forwarded to PayResultActivity.
                mIvAlipay.setImageResource(R.drawable.ic_dui_checked);
                mIvWeChat.setImageResource(R.drawable.ic_dui_unchecked);
                payType = "1";

                break;
            case R.id.mLayWeChat:    // 微信支付
                mIvAlipay.setImageResource(R.drawable.ic_dui_unchecked);
                mIvWeChat.setImageResource(R.drawable.ic_dui_checked);
                payType = "2";
                break;
            case R.id.mTvSettlemen:    //提交订单
                settlemen();
                break;
        }
    }

    /**
     * Explains that balance payment needs a password. Confirming opens the password screen for
     * request 1004, and any returned data then lets the next balance tap through.
     */
    private void toSetPayCode() {
        InfoDialog infoDialog = new InfoDialog(mContext, "", "需要设置支付密码后才能选择余额支付");
        infoDialog.setCancelButtonText("取消");
        infoDialog.setConfirmButtonText("前去设置");
        infoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        infoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivityForResult(new Intent(mContext, PaymentCodeActivity.class), 1004);
            }
        });
        infoDialog.show();
    }

    private void settlemen() {

        // The three fields are read before validation so they can be forwarded as typed.
        String time = mTvTime.getText().toString();
        String password = mEtPassword.getText().toString();
        String remark = mEtRemark.getText().toString();

        // freight and coupon are re-read from the text written by formatMoney, with the currency
        // prefix stripped.
        freight = mTvFreight.getText().toString().replace("¥", "");
        coupon = mTvCoupon.getText().toString().replace("-¥", "");

        // Checks run in order: receiving address, then time, then password. The first failure
        // shows a toast and stops without calling the presenter. Empty or "0" means no receiving
        // address was chosen.
        if (addressID.isEmpty() || addressID.equals("0")) {
            ToastUtil.showShortToast("您还未选择收货地址");
            return;
        }
        if (time.isEmpty()) {
            ToastUtil.showShortToast("您还未选择发货时间");
            return;
        }
        if (isBalance && TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast("您还未输入支付密码");
            return;
        }

        // Only ids, flags, the chosen time, the remark, the password and payType are sent; none of
        // the totals computed on this screen are. isBalance is sent as "1" or "0".
        mPresenter.addTOrder(mContext, shoppingbagIDList, isBalance ? "1" : "0", addressID, sendAddressID, couponID, time, remark, password, payType);
    }

    @Override
    public void getPayinfo(SettlementEntity entity) {
        // Stores every value the later handlers depend on before any view is updated.
        banlance = entity.getUserAmount();
        freight = entity.getFreight();
        addressID = entity.getAddressID();
        couponID = entity.getCouponID();
        totalAmount = entity.getProductTotalPrice();
        coupon = entity.getCouponPrice();
        receivingDays = entity.getReceivingDays();
        issetPayPass = entity.getIssetPayPass();


        // calendar already holds tomorrow here because initViews advanced it.
        mTvRemark.setText("注：预计在"+simpleDateFormat.format(calendar.getTime())+ "之后的"+receivingDays+"个工作日内为您发货！");

        // An empty or null balance becomes "0", because Double.valueOf throws on an empty or null
        // string.
        if (TextUtils.isEmpty(banlance) || banlance == null) {
            banlance = "0";
        }
        // A zero balance hides the balance row and forces balance payment off.
        if (Double.valueOf(banlance) == 0) {
            mLayBalance.setVisibility(View.GONE);
            isBalance = false;
        }

        if (TextUtils.isEmpty(totalAmount) || totalAmount == null) {
            totalAmount = "0";
        }
        // Only the exact string "0" shows that the seller pays freight.
        if ("0".equals(freight)) {
            mTvFreightType.setText("卖家承担");
        } else {
            mTvFreightType.setText("买家承担");
        }

        StringUtils.formatMoney("账户余额：¥", banlance, mTvBalance);
        StringUtils.formatMoney("¥", totalAmount, mTvTotalAmount);
        StringUtils.formatMoney("-¥", coupon, mTvCoupon);
        StringUtils.formatMoney("¥", freight, mTvFreight);

        // Initial amount to pay with no balance used: total plus freight minus coupon, clamped at
        // zero. For example, total 10, freight 0 and coupon 15 give -5, which is shown as 0.
        Double totalmoney = Double.valueOf(totalAmount) + Double.valueOf(freight) - Double.valueOf(coupon);
        if (totalmoney < 0) {
            totalmoney = Double.valueOf(0);
        }
        StringUtils.formatMoney("¥", totalmoney + "", mTvTotalMoney);


        mLayBalance.setVisibility(Double.valueOf(banlance) == 0 ? View.GONE : View.VISIBLE);


        // get(1) needs the payment list to hold at least two entries. Entries 0 and 1 fill the two
        // payment rows.
        mTvTitle1.setText(entity.getPaylist().get(0).getTitle());
        mTvTitle2.setText(entity.getPaylist().get(1).getTitle());
        mTvDesc1.setText(entity.getPaylist().get(0).getDesc());
        mTvDesc2.setText(entity.getPaylist().get(1).getDesc());

        // An addressID of "0" shows the mTvLocation prompt instead of the address block. Picking
        // an address (request 1001) switches them back.
        mTvLocation.setVisibility((addressID.equals("0"))?View.VISIBLE:View.GONE);
        mLayLocation.setVisibility((addressID.equals("0"))?View.GONE:View.VISIBLE);

        mTvName1.setText(entity.getRealName());
        mTvPhone1.setText(entity.getPhone());
        mTvAddress1.setText(entity.getProvince() + entity.getCity() + entity.getArea() + entity.getAddress());

        // The sending contact is kept so that mTvDefault can restore it after another sending
        // address was picked.
        sendLinkName = entity.getSendLinkName();
        sendLinkAddr = entity.getSendLinkAddr();
        sendLinkPhone = entity.getSendLinkPhone();

        mTvName2.setText(sendLinkName);
        mTvPhone2.setText(sendLinkPhone);
        mTvAddress2.setText(sendLinkAddr);

        // The coupon label follows the same "0" rule as the mLayCoupon click.
        if ("0".equals(couponID)) {
            mTvSelectCoupon.setText("无可用优惠券");
        } else {
            mTvSelectCoupon.setText("立减" + coupon + "元");
        }

        // mList is replaced by the entity's list. A null list leaves the adapter's current rows as
        // they are.
        mList = entity.getDataList();
        if (mList != null) {
            mAdapter.setList(mList);
            mAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void addTOrder(PayOrderEntity entity) {
        // An amount of "0" means nothing is left to pay, so order details open with the order id.
        // Otherwise the pay result screen gets the order id, payType and the whole entity, which
        // is serialized into the bundle.
        if ("0".equals(entity.getAmount())) {
            ToastUtil.showShortToast("支付成功");
            startActivity(new Intent(mContext, OrderDetailsActivity.class)
                    .putExtra("id", entity.getOrderID()));

        } else {
            ToastUtil.showShortToast("前去支付");
            Intent intent = new Intent();
            intent.setClass(mContext, PayResultActivity.class);
            intent.putExtra("orderID", entity.getOrderID());
            intent.putExtra("payType", payType);
            Bundle bundle = new Bundle();
            bundle.putSerializable("PayOrderEntity", entity);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // Both branches finish the checkout screen, so it is not returned to after ordering.
        finish();
    }


    private SimpleDateFormat simpleDateFormat;
    private Calendar calendar, startDate, endDate;

    /**
     * Only year, month and day columns are shown. Choices are limited to startDate through
     * endDate. A pick updates the given label and rewrites the shipping note with the chosen date.
     */
    private void selectTime(final TextView textView) {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中回调
                textView.setText(simpleDateFormat.format(date));
                mTvRemark.setText("注：预计在"+simpleDateFormat.format(date) + "之后的"+receivingDays+"个工作日内为您发货！");

            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText("时间选择")
                .setTitleBgColor(0xffFF5E43)
                .setTitleColor(0xffFFFFFF)
                .setRangDate(startDate, endDate)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(20)
                .setTextColorOut(0xff999999)
                .setTextColorCenter(0xff333333)
                .setOutSideCancelable(true)
                .setSubmitColor(0xffFFFFFF)
                .setCancelColor(0xffFFFFFF)
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent, as when a picked screen is left without a result, is ignored. resultCode
        // is not checked, so any result that carries data is applied.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1001:
                // The receiving address fields and addressID come from the picked address. An id
                // other than empty or "0" lets settlemen pass its address check.
                mTvName1.setText(data.getStringExtra("name"));
                mTvPhone1.setText(data.getStringExtra("phone"));
                mTvAddress1.setText(data.getStringExtra("address"));
                addressID = data.getStringExtra("id");
                mLayLocation.setVisibility(View.VISIBLE);
                mTvLocation.setVisibility(View.GONE);
                break;
            case 1002:
                // coupon name, money and id all come from the coupon picker's result.
                mTvSelectCoupon.setText(data.getStringExtra("name"));
                // The new coupon amount is kept so that settlemen and the balance math below use
                // it. The totals and the payment rows are then recomputed the same way as in
                // onClick.
                coupon = data.getStringExtra("money");
                StringUtils.formatMoney("-¥", coupon, mTvCoupon);
                mTvSelectCoupon.setText("立减" + data.getStringExtra("money") + "元");
                couponID = data.getStringExtra("id");

                // Same balance math as the mIvIsBalance case in onClick, re-run with the new
                // coupon. The payment rows are touched only while balance is on.
                if (isBalance) {
                    mLayPay.setVisibility(Double.valueOf(banlance) > Double.valueOf(totalAmount) + Double.valueOf(freight) - Double.valueOf(coupon) ? View.GONE : View.VISIBLE);
                    if (Double.valueOf(banlance) + Double.valueOf(coupon) >= Double.valueOf(totalAmount) + Double.valueOf(freight)) {
                        StringUtils.formatMoney("-¥", Double.valueOf(totalAmount) + Double.valueOf(freight) - Double.valueOf(coupon) + "", mTvDeduction);
                        StringUtils.formatMoney("¥", "0", mTvTotalMoney);
                    } else {
                        StringUtils.formatMoney("-¥", banlance, mTvDeduction);
                        Double totalmoney = Double.valueOf(totalAmount) + Double.valueOf(freight) - Double.valueOf(banlance) - Double.valueOf(coupon);
                        if (totalmoney < 0) {
                            totalmoney = Double.valueOf(0);
                        }
                        StringUtils.formatMoney("¥", totalmoney + "", mTvTotalMoney);
                    }
                } else {
                    // With balance off, the deduction stays 0 and only the amount to pay changes
                    // with the new coupon.
                    StringUtils.formatMoney("-¥", 0 + "", mTvDeduction);
                    Double totalmoney = Double.valueOf(totalAmount) + Double.valueOf(freight) - Double.valueOf(coupon);
                    if (totalmoney < 0) {
                        totalmoney = Double.valueOf(0);
                    }
                    StringUtils.formatMoney("¥", totalmoney + "", mTvTotalMoney);
                }

                break;

            case 1003:

                // The picked sending address replaces the default. Its id goes to addTOrder as
                // sendAddressID.
                mTvName2.setText(data.getStringExtra("name"));
                mTvPhone2.setText(data.getStringExtra("phone"));
                mTvAddress2.setText(data.getStringExtra("address"));
                sendAddressID = data.getStringExtra("id");

                break;

            case 1004:
                // Any data returned from the password screen counts as a password now set. This
                // unblocks the balance toggle in onClick.
                issetPayPass = "1";

                break;
        }
    }
}
