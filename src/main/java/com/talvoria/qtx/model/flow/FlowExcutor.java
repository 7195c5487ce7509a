/*
 * Holds two strings, R and U, in a mutable bean whose getters and setters do no checking.
 */
package com.talvoria.qtx.model.flow;

public class FlowExcutor {
    private String R;
    private String U;
    public String getR() {
        return R;
    }

    public String getU() {
        return U;
    }

    public void setR(String r) {
        R = r;
    }

    public void setU(String u) {
        U = u;
    }
}
