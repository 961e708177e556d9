package com.callaro.tea.entity;

import java.util.List;

public class RechargeInfoEntity {
    private List<AmountListBean> amountList;
    private List<PayListBean> payList;

    public List<AmountListBean> getAmountList() {
        return amountList;
    }

    public List<PayListBean> getPayList() {
        return payList;
    }

    public static class AmountListBean {
        private String amount;
        private boolean select;

        public String getAmount() {
            return amount;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public static class PayListBean {
        private String title;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
