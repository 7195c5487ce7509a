/*
 * Holds the counts for a team summary board as int fields with plain getters and setters. The
 * counts are all members, joins, member changes, online rate, leaves, quits and two further
 * tallies.
 */
package com.telbelix.model;

public class TeamBoardSummaryBean {
    private int allMember;      //全员
    private int join;           //加入
    private int memberChanges;  //人员异动
    /**
     * Stored as supplied rather than computed from allMember or the other counts; as an int it
     * holds whole numbers only.
     */
    private int onlineRate;     //在线率
    private int outline;        //离开
    private int quit;           //离职
    private int sq;             //签到
    private int yq;             //上线

    public int getAllMember() {
        return allMember;
    }

    public int getJoin() {
        return join;
    }

    public int getMemberChanges() {
        return memberChanges;
    }

    public int getOnlineRate() {
        return onlineRate;
    }

    public int getOutline() {
        return outline;
    }

    public int getQuit() {
        return quit;
    }

    public int getSq() {
        return sq;
    }

    public int getYq() {
        return yq;
    }

    /**
     * Each setter overwrites its own field only, so nothing keeps the counts summing to allMember.
     */
    public void setAllMember(int allMember) {
        this.allMember = allMember;
    }

    public void setJoin(int join) {
        this.join = join;
    }

    public void setMemberChanges(int memberChanges) {
        this.memberChanges = memberChanges;
    }

    public void setOnlineRate(int onlineRate) {
        this.onlineRate = onlineRate;
    }

    public void setOutline(int outline) {
        this.outline = outline;
    }

    public void setQuit(int quit) {
        this.quit = quit;
    }

    public void setSq(int sq) {
        this.sq = sq;
    }

    public void setYq(int yq) {
        this.yq = yq;
    }
}
