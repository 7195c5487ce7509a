package com.talvoria.qtx.model.reward;

import java.io.Serializable;

/**
 * 竞标人信息
 */
public class BidderInfo implements Serializable {
    private String joinId;
    private String memId;
    private String memName;

    public String getJoinId() {
        return joinId;
    }

    public String getMemId() {
        return memId;
    }

    public String getMemName() {
        return memName;
    }
}
