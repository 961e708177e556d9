package com.callaro.tea.entity;

import java.util.List;

public class OrderEntity {
    private String id;
    private String orderNo;
    private String addTime;
    private String productCount;
    private String buyer;
    private String statusName;
    private String statusColor;
    private String totalAmount;
    private String status;
    private String logisticsUrl;
    private String profitPrice;
    private List<ProductListBean> productList;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getProductCount() {
        return productCount;
    }

    public String getBuyer() {
        return buyer;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getStatus() {
        return status;
    }

    public String getLogisticsUrl() {
        return logisticsUrl;
    }

    public String getProfitPrice() {
        return profitPrice;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public static class ProductListBean {
        private String productID;
        private String cover;
        private String productTitle;
        private String tag_color;
        private String serialNumber;
        private String productAmount;
        private String productCount;
        private String isComment;

        public String getProductID() {
            return productID;
        }

        public String getCover() {
            return cover;
        }

        public String getProductTitle() {
            return productTitle;
        }

        public String getTag_color() {
            return tag_color;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getProductAmount() {
            return productAmount;
        }

        public String getProductCount() {
            return productCount;
        }

        public String getIsComment() {
            return isComment;
        }
    }
}
