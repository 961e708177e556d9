package com.callaro.tea.entity;

public class AddressEntity {
    private String id;
    private String realName;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String address;
    private String isDefault;
    private String provinceID;
    private String cityID;
    private String areaID;

    public String getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getProvinceID() {
        return provinceID;
    }

    public String getCityID() {
        return cityID;
    }

    public String getAreaID() {
        return areaID;
    }
}
