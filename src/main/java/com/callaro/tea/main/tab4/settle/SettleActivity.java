/*
 * Checkout screen for the items whose shopping-bag IDs arrive in the launching intent. It asks the
 * presenter for settlement data, then shows the addresses, the coupon, the freight and the total
 * in getPayinfo. The user can pick a receiving address, a sender address and a coupon through
 * other screens, which report back by request code in onActivityResult. The user can also pick a
 * ship-after date within a window fixed in setContentView. submit checks that a receiving address
 * and a date are set, places the order, and hands the new order ID to the payment-type screen.
 */
package com.callaro.tea.main.tab4.settle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.callaro.tea.R;
import com.callaro.tea.entity.PayOrderEntity;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.entity.SettlementEntity;
import com.callaro.tea.main.tab4.adapter.CommodityAdapter;
import com.callaro.tea.main.tab4.selectPayType.SelectPayTypeActivity;
import com.callaro.tea.main.tab5.coupon.MyCouponActivity;
import com.callaro.tea.main.tab5.shoppingAddress.ShoppingAddressActivity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.ScreenUtil;
import com.callaro.tea.utils.StringUtils;
import com.callaro.tea.utils.ToastUtil;
import com.callaro.tea.widget.CustomLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @Description 结算中心
 */
public class SettleActivity extends BaseMVPActivity<SettlePresenter, SettleModel> implements SettleContract.View, View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvNotice2;
    private TextView mTvNotice1;
    private TextView mTvTime;
    private TextView mTvSelectCoupon;
    private EditText mEtRemark;
    private LinearLayout mLayLocation;
    private TextView mTvLocation;
    private RecyclerView mRecyclerView;
    private TextView mTvRemark;
    private LinearLayout mLayBottom;
    private TextView mTvFreightType;
    private TextView mTvName2;
    private TextView mTvPhone2;
    private TextView mTvAddress2;
    private TextView mTvName1;
    private TextView mTvPhone1;
    private TextView mTvAddress1;
    private TextView mTvFreight;
    private TextView mTvCoupon;
    private TextView mTvTotalMoney;
    /**
     * Set from the server in getPayinfo; the value "0" means no coupon can be used, and then the
     * coupon picker stays closed.
     */
    private String couponID = "";
    /**
     * The value "0" or an empty string means no receiving address is chosen, and submit refuses to
     * place the order.
     */
    private String addressID = "";
    /**
     * The value "0" selects the server's default sender; it is reset to "0" when mTvDefault is
     * tapped, and replaced by a picked address ID from request 1003.
     */
    private String sendAddressID = "0";
    /**
     * Kept from getPayinfo so that mTvDefault can restore the default sender's details after
     * another sender was picked.
     */
    private String sendLinkName;
    private String sendLinkAddr;
    private String sendLinkPhone;
    private TextView mTvTotalAmount;
    /**
     * Raw extra passed through unchanged to both the settlement request and the order request.
     */
    private String shoppingbagIDList;
    private String receivingDays;
    /**
     * Moved forward one day in initViews, so later reads, such as the note built in getPayinfo,
     * see tomorrow's date.
     */
    private Calendar calendar;
    private Calendar startDate;
    private Calendar endDate;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Product total from the server, defaulted to "0" when empty; it is also sent to the coupon
     * picker as amountLimit.
     */
    private String totalAmount;
    private String freight;
    private String coupon;
    private List<ProductEntity> mList = new ArrayList<>();
    private CommodityAdapter mAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_settle);
        calendar = Calendar.getInstance();
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Earliest selectable date is tomorrow; Calendar rolls over a day past the month's end, so
        // 31 January gives 1 February.
        startDate.set(currentYear, currentMonth, currentDay+1);
        // In December the window ends on the day after today's day-of-month in January of next
        // year. In any other month the day is pushed 31 past today and the lenient Calendar rolls
        // it into the next month. For example, 10 March gives day 41 of March, which is 10 April.
        if (currentMonth == Calendar.DECEMBER){
            endDate.set(currentYear+1,Calendar.JANUARY,currentDay+1);
        }else
            endDate.set(currentYear,currentMonth,currentDay+31);
    }

    @Override
    public void initViews() {
        mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("结算中心");
        mTvNotice1 = getView(R.id.mTvNotice1);
        mTvNotice2 = getView(R.id.mTvNotice2);
        mTvName1 = getView(R.id.mTvName1);
        mTvName2 = getView(R.id.mTvName2);
        mTvPhone1 = getView(R.id.mTvPhone1);
        mTvPhone2 = getView(R.id.mTvPhone2);
        mTvAddress1 = getView(R.id.mTvAddress1);
        mTvAddress2 = getView(R.id.mTvAddress2);
        mTvFreightType = getView(R.id.mTvFreightType);
        mTvSelectCoupon = getView(R.id.mTvSelectCoupon);
        mTvTime = getView(R.id.mTvTime);
        mTvRemark = getView(R.id.mTvRemark);
        mTvTotalAmount = getView(R.id.mTvTotalAmount);
        mTvFreight = getView(R.id.mTvFreight);
        mTvCoupon = getView(R.id.mTvCoupon);
        mTvTotalMoney = getView(R.id.mTvTotalMoney);
        mEtRemark = getView(R.id.mEtRemark);
        // Caps the order remark at 45 characters.
        mEtRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(45)});
        mLayBottom = getView(R.id.mLayBottom);
        mTvLocation = getView(R.id.mTvLocation);
        mLayLocation = getView(R.id.mLayLocation);
        mRecyclerView = getView(R.id.mRecyclerView);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CommodityAdapter(mContext, mList);
        mRecyclerView.setAdapter(mAdapter);

        SpannableStringBuilder builder = new SpannableStringBuilder(mTvNotice1.getText().toString());
        // The first two characters of each notice get one colour and the rest get c999; the text
        // comes from the layout, so it must be at least two characters long.
        SpannableStringBuilder textBuilder = StringUtils.setSpan(mContext, builder, 0, 2, R.color.title_color);
        mTvNotice1.setText(StringUtils.setSpan(mContext, textBuilder, 2, mTvNotice1.getText().toString().length(), R.color.c999));

        SpannableStringBuilder builder1 = new SpannableStringBuilder(mTvNotice2.getText().toString());
        SpannableStringBuilder textBuilder1 = StringUtils.setSpan(mContext, builder1, 0, 2, R.color.title_colors);
        mTvNotice2.setText(StringUtils.setSpan(mContext, textBuilder1, 2, mTvNotice2.getText().toString().length(), R.color.c999));
        // Shows tomorrow as the default date, which matches startDate, so submit normally has a
        // non-empty receivingTime even if the picker is never opened.
        calendar.add(Calendar.DATE, 1);
        mTvTime.setText(simpleDateFormat.format(calendar.getTime()));
    }

    @Override
    public void initListeners() {
        ScreenUtil screenUtil = new ScreenUtil(this);
        screenUtil.observeInputlayout(getView(R.id.layout_main), new ScreenUtil.OnInputActionListener() {
            @Override
            public void onOpen() {
                // While the observed input area reports open, the bottom bar with the settle
                // button is hidden, and onClose shows it again.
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
        shoppingbagIDList = getIntent().getStringExtra("shoppingbagIDList");
        // The result arrives asynchronously in getPayinfo, which fills every price and address
        // field.
        mPresenter.getPayinfo(mContext, shoppingbagIDList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mLayAddress1:
                // Request code 1001 sets the receiving address and 1003 sets the sender address;
                // both open the same address screen with type 1.
                startActivityForResult(new Intent(mContext, ShoppingAddressActivity.class).putExtra("type", 1), 1001);
                break;
            case R.id.mTvDefault:
                // Restores the server's default sender details saved in getPayinfo.
                mTvName2.setText(sendLinkName);
                mTvPhone2.setText(sendLinkPhone);
                mTvAddress2.setText(sendLinkAddr);
                sendAddressID = "0";
                break;
            case R.id.mLayAddress2:
                startActivityForResult(new Intent(mContext, ShoppingAddressActivity.class).putExtra("type", 1), 1003);
                break;
            case R.id.mLayCoupon:
                // The picker only opens when the server reported a usable coupon, meaning couponID
                // is not "0".
                if (!"0".equals(couponID)) {
                    startActivityForResult(new Intent(mContext, MyCouponActivity.class).putExtra("type", 1).putExtra("amountLimit", totalAmount), 1002);
                }
                break;
            case R.id.mLayoutTime:
                selectTime(mTvTime);
                break;
            case R.id.mTvSettlemen:
                submit();
                break;
        }
    }

    /**
     * Date-only picker limited to the window from startDate to endDate. A pick writes the date
     * into the given view and rebuilds the shipping note with receivingDays from the settlement
     * data.
     */
    private void selectTime(final TextView textView) {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                textView.setText(simpleDateFormat.format(date));
                mTvRemark.setText("注：预计在"+simpleDateFormat.format(date)+"之后的"+receivingDays+"个工作日内为您发货！");
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText("时间选择")
                .setTitleBgColor(0xFFFF5E43)
                .setTitleColor(0xFFFFFFFF)
                .setRangDate(startDate, endDate)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(20)
                .setTextColorOut(0xFF999999)
                .setTextColorCenter(0xFF333333)
                .setOutSideCancelable(true)
                .setSubmitColor(0xFFFFFFFF)
                .setCancelColor(0xFFFFFFFF)
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result returns early, so the stored IDs and fields keep their previous values.
        if (data == null)
            return;
        switch (requestCode) {
            case 1001:
                mTvName1.setText(data.getStringExtra("name"));
                mTvPhone1.setText(data.getStringExtra("phone"));
                mTvAddress1.setText(data.getStringExtra("address"));
                // Choosing an address swaps the "no address" prompt for the address block, and
                // submit then accepts the order.
                addressID = data.getStringExtra("id");
                mLayLocation.setVisibility(View.VISIBLE);
                mTvLocation.setVisibility(View.GONE);
                break;
            case 1002:
                mTvSelectCoupon.setText(data.getStringExtra("name"));
                // The coupon's money value is kept for the total and for submit, and the label
                // shows it as a discount.
                coupon = data.getStringExtra("money");
                StringUtils.formatMoney("-¥", coupon, mTvCoupon);
                mTvSelectCoupon.setText("立减"+data.getStringExtra("money")+"元");
                couponID = data.getStringExtra("id");
                // The payable total is the product total plus freight minus the coupon, and it
                // never goes below zero. For example, 100 + 10 − 120 = −10, which is shown as 0.0.
                // The same formula is used in getPayinfo.
                Double totalmoney = Double.valueOf(totalAmount) + Double.valueOf(freight) - Double.valueOf(coupon);
                if (totalmoney < 0){
                    totalmoney = 0.0;
                }
                StringUtils.formatMoney("¥", totalmoney + "", mTvTotalMoney);
                break;
            case 1003:
                mTvName2.setText(data.getStringExtra("name"));
                mTvPhone2.setText(data.getStringExtra("phone"));
                mTvAddress2.setText(data.getStringExtra("address"));
                sendAddressID = data.getStringExtra("id");
                break;
        }
    }

    /**
     * 提交订单
     */
    private void submit(){
        // The date comes from the displayed text, so it is whatever initViews or the picker last
        // wrote.
        String receivingTime = mTvTime.getText().toString();
        String remarks = mEtRemark.getText().toString();
        // freight and coupon are read back from the displayed amounts with the currency prefix
        // stripped.
        freight = mTvFreight.getText().toString().replace("¥","");
        coupon = mTvCoupon.getText().toString().replace("-¥","");
        // The address check comes before the date check, so with neither set only the address
        // toast appears.
        if (!addressID.isEmpty() && !addressID.equals("0")) {
            if (receivingTime.isEmpty()) {
                ToastUtil.showShortToast("您还未选择发货时间");
                return;
            }
            // The fixed arguments are useUserAmount "0", payPassword empty and paymentTerms "1";
            // on success the presenter calls addTOrder.
            mPresenter.addTOrder(mContext, shoppingbagIDList, "0", addressID, sendAddressID, couponID, receivingTime, remarks, "", "1");
        } else {
            ToastUtil.showShortToast("您还未选择收货地址");
        }
    }

    /**
     * 获取结算信息
     * @param settlementEntity
     */
    @Override
    public void getPayinfo(SettlementEntity settlementEntity) {
        freight = settlementEntity.getFreight();
        addressID = settlementEntity.getAddressID();
        couponID = settlementEntity.getCouponID();
        totalAmount = settlementEntity.getProductTotalPrice();
        coupon = settlementEntity.getCouponPrice();
        receivingDays = settlementEntity.getReceivingDays();
        // Uses the calendar already moved to tomorrow, so the note matches the default date in
        // mTvTime.
        mTvRemark.setText("注：预计在"+simpleDateFormat.format(calendar.getTime())+"之后的"+receivingDays+"个工作日内为您发货！");
        // Only totalAmount is defaulted; freight and coupon must arrive as numeric strings, or
        // Double.valueOf below throws NumberFormatException.
        if (TextUtils.isEmpty(totalAmount) || totalAmount == null)
            totalAmount = "0";
        // A freight of "0" is labelled as paid by the seller, and any other value as paid by the
        // buyer.
        if ("0".equals(freight))
            mTvFreightType.setText("卖家承担");
        else
            mTvFreightType.setText("买家承担");
        StringUtils.formatMoney("¥", totalAmount, mTvTotalAmount);
        StringUtils.formatMoney("-¥", coupon, mTvCoupon);
        StringUtils.formatMoney("¥", freight, mTvFreight);
        Double totalmoney = Double.valueOf(totalAmount) + Double.valueOf(freight) - Double.valueOf(coupon);
        if (totalmoney < 0){
            totalmoney = 0.0;
        }
        StringUtils.formatMoney("¥", totalmoney + "", mTvTotalMoney);
        // An addressID of "0" means the user has no saved address, so the address block is hidden
        // and the prompt mTvLocation is shown.
        mLayLocation.setVisibility(addressID.equals("0") ? View.GONE : View.VISIBLE);
        mTvLocation.setVisibility(addressID.equals("0") ? View.VISIBLE : View.GONE);
        mTvName1.setText(settlementEntity.getRealName());
        mTvPhone1.setText(settlementEntity.getPhone());
        mTvAddress1.setText(settlementEntity.getProvince() + settlementEntity.getCity() + settlementEntity.getArea()
                + settlementEntity.getAddress());
        sendLinkName = settlementEntity.getSendLinkName();
        sendLinkAddr = settlementEntity.getSendLinkAddr();
        sendLinkPhone = settlementEntity.getSendLinkPhone();
        mTvName2.setText(sendLinkName);
        mTvPhone2.setText(sendLinkPhone);
        mTvAddress2.setText(sendLinkAddr);
        // A couponID of "0" marks no usable coupon, which also disables the coupon picker in
        // onClick.
        if ("0".equals(couponID)){
            mTvSelectCoupon.setText("无可用优惠券");
        }else{
            mTvSelectCoupon.setText("立减"+coupon+"元");
        }
        // A null list leaves the adapter showing what it had before.
        mList = settlementEntity.getDataList();
        if (mList != null) {
            mAdapter.setList(mList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addTOrder(PayOrderEntity payOrderEntity) {
        // finish removes the checkout screen, so going back from payment does not return to this
        // screen for the same order.
        startActivity(new Intent(mContext, SelectPayTypeActivity.class).putExtra("id", payOrderEntity.getOrderID()));
        finish();
    }
}
