package com.callaro.tea.entity;

public class PartnerEntity {
    private String headPortrait;
    private String realname;
    private String memberType;
    private String addTime;
    private String login_time;
    private String month;
    private String endTime;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getRealname() {
        return realname;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getLogin_time() {
        return login_time;
    }

    public String getMonth() {
        return month;
    }

    public String getEndTime() {
        return endTime;
    }
}
