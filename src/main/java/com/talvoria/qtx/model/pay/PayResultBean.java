/*
 * Holds four strings for one order: orderId, orderName, orderPaySignStr and orderTip. It
 * implements Serializable so it can be passed as a serialized object.
 */
package com.talvoria.qtx.model.pay;

import java.io.Serializable;

public class PayResultBean implements Serializable {

    private String orderId;
    private String orderName;
    /**
     * orderPaySignStr is stored and returned exactly as set; nothing in this class builds or
     * checks it.
     */
    private String orderPaySignStr;
    private String orderTip;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderPaySignStr() {
        return orderPaySignStr;
    }

    public String getOrderTip() {
        return orderTip;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderPaySignStr(String orderPaySignStr) {
        this.orderPaySignStr = orderPaySignStr;
    }

    public void setOrderTip(String orderTip) {
        this.orderTip = orderTip;
    }
}
