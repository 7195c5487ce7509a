/*
 * Stores sign-in and sign-out alarm settings keyed by an openId as a Sugar ORM record, with no
 * linked alarm models. It holds plain values only: setters change fields, and nothing is written
 * until save is called.
 */
package com.talvoria.qtx.model.sign;

import com.orm.SugarRecord;
import com.talvoria.qtx.custom.config.AppEnvironment;

public class SignAlarmModelV2 extends SugarRecord{
    /**
     * Never filled in by this class; callers set it through setLastRequestDate.
     */
    long lastRequestDate;
    String signInTime;
    String signOutTime;
    String openId;
    boolean isOpen;
    int delayIn;
    int delayOut;

    /**
     * Takes openId from the app environment's instance.
     */
    public SignAlarmModelV2(){
        openId = AppEnvironment.getInstance().getOpenId();
    }

    /**
     * Uses the openId passed in instead of the environment's, and leaves lastRequestDate at 0
     * until it is set.
     */
    public SignAlarmModelV2(String signInTime, String signOutTime, String openId, boolean isOpen, int delayIn, int delayOut) {
        this.signInTime = signInTime;
        this.signOutTime = signOutTime;
        this.openId = openId;
        this.isOpen = isOpen;
        this.delayIn = delayIn;
        this.delayOut = delayOut;
    }

    public long getLastRequestDate() {
        return lastRequestDate;
    }

    public void setLastRequestDate(long lastRequestDate) {
        this.lastRequestDate = lastRequestDate;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public void setSignInTime(String signInTime) {
        this.signInTime = signInTime;
    }

    public String getSignOutTime() {
        return signOutTime;
    }

    public void setSignOutTime(String signOutTime) {
        this.signOutTime = signOutTime;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Only flips the local flag; unlike SignAlarmModel, it passes the flag on to no other model.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getDelayIn() {
        return delayIn;
    }

    public void setDelayIn(int delayIn) {
        this.delayIn = delayIn;
    }

    public int getDelayOut() {
        return delayOut;
    }

    public void setDelayOut(int delayOut) {
        this.delayOut = delayOut;
    }
}
