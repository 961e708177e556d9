package com.callaro.tea.entity;

public class CategoryEntity {
    private String id;
    private String categoryName;
    private String picUrl;
    private String parentID;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getParentID() {
        return parentID;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
