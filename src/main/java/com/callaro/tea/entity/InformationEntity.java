package com.callaro.tea.entity;

public class InformationEntity {
    private String picUrl;
    private String title;
    private String abstractStr;
    private String addTime;
    private String link_url;

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getAbstractStr() {
        return abstractStr;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getLink_url() {
        return link_url;
    }
}
