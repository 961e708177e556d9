/*
 * Read-only holder for one trade record's amount, time and title, all kept as strings and with no
 * setters.
 */
package com.callaro.tea.entity;

public class TradeDetailEntity {
    private String amount;
    private String addTime;
    private String title;

    public String getAmount() {
        return amount;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getTitle() {
        return title;
    }
}
