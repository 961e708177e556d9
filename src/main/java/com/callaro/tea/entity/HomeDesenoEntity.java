package com.callaro.tea.entity;

import java.util.List;

public class HomeDesenoEntity {
    private List<DatalistBean> datalist;
    private Long countdown;

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public Long getCountdown() {
        return countdown;
    }

    public static class DatalistBean {
        private String id;
        private String cover;
        private String title;
        private String tag_color;
        private String distributionPrice;
        private String price;
        private String discount;

        public String getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getTag_color() {
            return tag_color;
        }

        public String getDistributionPrice() {
            return distributionPrice;
        }

        public String getPrice() {
            return price;
        }

        public String getDiscount() {
            return discount;
        }
    }
}
