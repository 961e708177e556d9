package com.callaro.tea.entity;

import java.util.List;

public class ProductEntity {
    private String id;
    private String cover;
    private String title;
    private String tag_color;
    private String price;
    private String priceDiscount;
    private String distributionPrice;
    private String monthlySales;
    private String quantity;
    private String specification;
    private String serialNumber;
    private String count;
    private String contents;
    private String isCollection;
    private String shareUrl;
    private List<String> pics;
    private List<ProductpriceBean> productprice;
    private List<AttributeListBean> attributeList;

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

    public String getPrice() {
        return price;
    }

    public String getPriceDiscount() {
        return priceDiscount;
    }

    public String getDistributionPrice() {
        return distributionPrice;
    }

    public String getMonthlySales() {
        return monthlySales;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSpecification() {
        return specification;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getCount() {
        return count;
    }

    public String getContents() {
        return contents;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<String> getPics() {
        return pics;
    }

    public List<ProductpriceBean> getProductprice() {
        return productprice;
    }

    public List<AttributeListBean> getAttributeList() {
        return attributeList;
    }

    public static class AttributeListBean {
        private String categoryName1;
        private String categoryName2;

        public String getCategoryName1() {
            return categoryName1;
        }

        public String getCategoryName2() {
            return categoryName2;
        }
    }

    public static class ProductpriceBean {
        private String price;
        private String num;

        public String getPrice() {
            return price;
        }

        public String getNum() {
            return num;
        }
    }
}
