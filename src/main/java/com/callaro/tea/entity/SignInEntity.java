package com.callaro.tea.entity;

public class SignInEntity {
    private String integral;
    private String degree;
    private String addTime;
    private String contents;

    public String getIntegral() {
        return integral;
    }

    public String getDegree() {
        return degree;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getContents() {
        return contents;
    }
}
