/*
 * Holds the account state shown for a company: a balance, a label and value for the open-until
 * date, a product name, a state label and a status. As in the sample, all of these are strings,
 * stored as given; balance and dayValue are not parsed here.
 */
package com.talvoria.qtx.model;

/**
 * 账户管理
 */
public class CompanyAccountBean {

    /**
     * balance : 0.0
     * dayShow : 已开通至
     * dayValue : 2016-08-16 23:59:59
     * productName : 物联网
     * stateShow : 续费/升级
     * status : -1
     */

    private String balance;
    private String dayShow;
    private String dayValue;
    private String productName;
    private String stateShow;
    private String status;
    /**
     * arrears is a primitive boolean, so it reads false until it is set; it has no entry in the
     * sample above.
     */
    private boolean arrears;

    public String getBalance() {
        return balance;
    }

    public String getDayShow() {
        return dayShow;
    }

    public String getDayValue() {
        return dayValue;
    }

    public String getProductName() {
        return productName;
    }

    public String getStateShow() {
        return stateShow;
    }

    public String getStatus() {
        return status;
    }

    public boolean isArrears() {
        return arrears;
    }

    public void setArrears(boolean arrears) {
        this.arrears = arrears;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setDayShow(String dayShow) {
        this.dayShow = dayShow;
    }

    public void setDayValue(String dayValue) {
        this.dayValue = dayValue;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setStateShow(String stateShow) {
        this.stateShow = stateShow;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
