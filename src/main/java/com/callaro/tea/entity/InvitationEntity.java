package com.callaro.tea.entity;

public class InvitationEntity {
    private String id;
    private String rate;
    private String shareTitle;
    private String shareUrl;
    private String shareDesc;
    private String shareCover;

    public String getId() {
        return id;
    }

    public String getRate() {
        return rate;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareCover() {
        return shareCover;
    }
}
