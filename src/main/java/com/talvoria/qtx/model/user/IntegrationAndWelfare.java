/*
 * Holds two int values, fuliNum and myJf, with plain getters and setters, and both stay 0 until
 * set.
 */
package com.talvoria.qtx.model.user;

public class IntegrationAndWelfare {
    private int fuliNum;
    private int myJf;

    public int getFuliNum() {
        return fuliNum;
    }

    public int getMyJf() {
        return myJf;
    }

    public void setFuliNum(int fuliNum) {
        this.fuliNum = fuliNum;
    }

    public void setMyJf(int myJf) {
        this.myJf = myJf;
    }
}
