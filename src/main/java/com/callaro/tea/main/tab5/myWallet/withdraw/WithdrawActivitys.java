/*
 * Runs the withdraw screen: it shows the balance passed in the intent, lists saved bank cards,
 * lets the user add, edit or delete a card, and submits a withdraw for a chosen card. Card changes
 * and withdraws go through the presenter. Each success callback either reloads the card list or
 * closes the screen. Two fields carry state between clicks: editID decides whether saving adds or
 * updates a card, and selectCard holds the card that the withdraw is sent to.
 */
package com.callaro.tea.main.tab5.myWallet.withdraw;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.entity.BankCardEntity;
import com.callaro.tea.main.tab5.adapter.BankCardListAdapter;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.StringUtils;
import com.callaro.tea.utils.ToastUtil;
import com.callaro.tea.widget.InfoDialog;

import java.util.List;

/**
 * 提现
 */
public class WithdrawActivitys extends BaseMVPActivity<WithdrawPresenter, WithdrawModel>
        implements WithdrawContract.View, View.OnClickListener {

    private TextView mTvCard, mTvSaveCard;
    private EditText mEtMoney, mEtBankName, mEtRealName, mEtBankNo;
    private BankCardListAdapter mAdapter;
    /**
     * Raw balance string from the intent extra "banlance". The submit check parses it as a double.
     */
    private String banlance;
    /**
     * 选中的银行卡
     */
    private BankCardEntity selectCard;
    /**
     * 正在修改的银行卡 id，"0" 为新增
     */
    private String editID = "0";

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_withdraw);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("提现");
        mTvCard = getView(R.id.mTvCard);
        mTvSaveCard = getView(R.id.mTvSaveCard);
        mEtMoney = getView(R.id.mEtMoney);
        mEtBankName = getView(R.id.mEtBankName);
        mEtRealName = getView(R.id.mEtRealName);
        mEtBankNo = getView(R.id.mEtBankNo);
        RecyclerView mRecyclerView = getView(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter = new BankCardListAdapter(null));
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemClickListener(new BankCardListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a card row selects it for withdrawal and shows its bank name and number.
                selectCard = mAdapter.getData().get(position);
                mTvCard.setText(selectCard.getBankName() + " " + selectCard.getBankNo());
            }

            @Override
            public void onItemClick(int position, int type) {
                final BankCardEntity card = mAdapter.getData().get(position);
                // Type 1 loads the card into the form and puts saving into edit mode with the
                // card's id. Any other type is handled as a delete.
                if (type == 1) {
                    editID = card.getId();
                    mEtBankName.setText(card.getBankName());
                    mEtRealName.setText(card.getRealName());
                    mEtBankNo.setText(card.getBankNo());
                    mTvSaveCard.setText("保存修改");
                } else {
                    final InfoDialog infoDialog = new InfoDialog(mContext, "提示", "是否删除该银行卡？");
                    infoDialog.setCancelButtonText("取消");
                    infoDialog.setConfirmButtonText("确认");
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
                            // If the card about to be deleted is the selected one, the selection
                            // and its label are reset, so submit asks for a card again.
                            if (selectCard != null && selectCard.getId().equals(card.getId())) {
                                selectCard = null;
                                mTvCard.setText("请选择银行卡");
                            }
                            mPresenter.delTBankCard(mContext, card.getId());
                        }
                    });
                    infoDialog.show();
                }
            }
        });
    }

    @Override
    public void initData() {
        // The balance is read once here, and every submit check compares against this value.
        banlance = getIntent().getStringExtra("banlance");
        StringUtils.formatMoney("可提现余额：¥", banlance, (TextView) getView(R.id.mTvBalance));
        mPresenter.getTBankCardList(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvSaveCard:
                String bankName = mEtBankName.getText().toString().trim();
                String realName = mEtRealName.getText().toString().trim();
                String bankNo = mEtBankNo.getText().toString().trim();
                // All three fields must be non-empty after trimming. editID then decides whether
                // the save adds a card ("0") or updates one.
                if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(realName) || TextUtils.isEmpty(bankNo)) {
                    ToastUtil.showShortToast("请填写完整的银行卡信息");
                    return;
                }
                mPresenter.addTBankCard(mContext, editID, bankName, bankNo, realName);
                break;
            case R.id.mTvSubmit:
                String money = mEtMoney.getText().toString();
                // The checks run in order: empty, not above zero, above balance, no card. For
                // example, with banlance "100.00", "0" fails the second check and "150" fails the
                // third. "50" with a selected card is sent as typed.
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showShortToast("请输入提现金额");
                } else if (Double.valueOf(money) <= 0) {
                    ToastUtil.showShortToast("提现金额必须大于0");
                } else if (Double.valueOf(money) > Double.valueOf(banlance)) {
                    ToastUtil.showShortToast("提现金额不能大于可提现余额");
                } else if (selectCard == null) {
                    ToastUtil.showShortToast("请选择银行卡");
                } else {
                    mPresenter.addTWithdraw(mContext, money, selectCard.getId());
                }
                break;
        }
    }

    @Override
    public void getTBankCardList(List<BankCardEntity> list) {
        // Replaces the whole card list, while selectCard keeps whatever card was chosen before.
        mAdapter.setNewData(list);
    }

    @Override
    public void addTBankCard() {
        // The message is chosen before editID is reset, so it reflects the mode the save ran in.
        ToastUtil.showShortToast("0".equals(editID) ? "添加银行卡成功" : "修改银行卡成功");
        // Resetting editID to "0" and clearing the form puts the next save back into add mode.
        editID = "0";
        mEtBankName.setText("");
        mEtRealName.setText("");
        mEtBankNo.setText("");
        mTvSaveCard.setText("添加银行卡");
        mPresenter.getTBankCardList(mContext);
    }

    @Override
    public void delTBankCard() {
        ToastUtil.showShortToast("删除银行卡成功");
        // Reloads so that the deleted card leaves the list.
        mPresenter.getTBankCardList(mContext);
    }

    @Override
    public void addTWithdraw() {
        ToastUtil.showShortToast("提现申请已提交");
        // The screen closes once the withdraw is accepted, and no balance is updated locally.
        finish();
    }
}
