package com.callaro.tea.entity;

import java.util.List;

public class RecordEntity {
    private List<TradeDetailEntity> datalist;
    private PageBean page;
    private String totalAmount;

    public List<TradeDetailEntity> getDatalist() {
        return datalist;
    }

    public PageBean getPage() {
        return page;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public static class PageBean {
        private int tp;

        public int getTp() {
            return tp;
        }
    }
}
