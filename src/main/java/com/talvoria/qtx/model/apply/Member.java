/*
 * Pairs a list of MemberInfoForAssessor entries with a way string and is Serializable, so the list
 * and its elements must be Serializable too, as MemberInfoForAssessor is.
 */
package com.talvoria.qtx.model.apply;

import java.io.Serializable;
import java.util.List;

public class Member implements Serializable {
    public static String RELATIVE_AND = "1";//交集

    public static String RELATIVE_OR = "0";//和集

    private List<MemberInfoForAssessor> mems;

    private String way;

    public Member() {
    }

    /**
     * Stores the given list reference without copying, so later changes to that list show through
     * getMems.
     */
    public Member(List<MemberInfoForAssessor> mems, String way) {
        this.mems = mems;
        this.way = way;
    }

    public void setMems(List<MemberInfoForAssessor> mems) {
        this.mems = mems;
    }

    public List<MemberInfoForAssessor> getMems() {
        return this.mems;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getWay() {
        return this.way;
    }

}
