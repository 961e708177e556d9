/*
 * Read-only bag of a user's profile, account, membership, order-count, invitation, distribution,
 * shop and sharing values. Every field is a private String with only a getter and no constructor
 * or setter, so values can only reach an instance through reflection-based mapping such as Gson,
 * which BaseHandler uses to turn a reply's data into a class. Numeric-looking values such as
 * amount, point, rate and the counts stay as text, so callers must parse them themselves and
 * handle null, empty or non-numeric text.
 */
package com.callaro.tea.entity;

public class UserEntity {
    private String id;
    private String realname;
    private String sex;
    private String phone;
    private String companyName;
    private String email;
    private String province;
    private String city;
    private String area;
    private String headPortrait;
    private String addTime;
    private String amount;
    private String point;
    private String vipTime;
    /**
     * Unlike its siblings, this name uses an underscore, and its getter is getVip_name. Gson
     * matches fields by name by default, so the source key must be vip_name as written.
     */
    private String vip_name;
    private String degree;
    private String nextVipDegree;
    private String grade;
    private String rate;
    private String inviteCount;
    /**
     * The three order counts are plain text, so a missing key leaves null rather than zero.
     */
    private String noPayCount;
    private String noDeliverCount;
    private String noReceiveCount;
    /**
     * Flags such as isPartner and showInvitePrice are strings rather than booleans, so callers
     * compare them as text.
     */
    private String isPartner;
    private String showInvitePrice;
    private String inviteRate;
    /**
     * The three distribution levels are separate fields, not a list, so adding a level means
     * adding a field and a getter.
     */
    private String distributionLv1;
    private String distributionLv2;
    private String distributionLv3;
    private String shopUrl;
    private String shopName;
    private String scoreUrl;
    private String shareTitle;
    private String shareUrl;
    private String shareDesc;
    private String shareCover;
    private String inviteCode;
    private String qrCode;
    private String serviceTel;

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEmail() {
        return email;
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

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getAmount() {
        return amount;
    }

    public String getPoint() {
        return point;
    }

    public String getVipTime() {
        return vipTime;
    }

    public String getVip_name() {
        return vip_name;
    }

    public String getDegree() {
        return degree;
    }

    public String getNextVipDegree() {
        return nextVipDegree;
    }

    public String getGrade() {
        return grade;
    }

    public String getRate() {
        return rate;
    }

    public String getInviteCount() {
        return inviteCount;
    }

    public String getNoPayCount() {
        return noPayCount;
    }

    public String getNoDeliverCount() {
        return noDeliverCount;
    }

    public String getNoReceiveCount() {
        return noReceiveCount;
    }

    public String getIsPartner() {
        return isPartner;
    }

    public String getShowInvitePrice() {
        return showInvitePrice;
    }

    public String getInviteRate() {
        return inviteRate;
    }

    public String getDistributionLv1() {
        return distributionLv1;
    }

    public String getDistributionLv2() {
        return distributionLv2;
    }

    public String getDistributionLv3() {
        return distributionLv3;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public String getScoreUrl() {
        return scoreUrl;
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

    public String getInviteCode() {
        return inviteCode;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    /**
     * The getter order does not follow the field order, and shopName's getter comes last.
     */
    public String getShopName() {
        return shopName;
    }
}
