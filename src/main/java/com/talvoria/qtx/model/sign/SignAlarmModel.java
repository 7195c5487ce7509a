/*
 * Stores one set of sign-in and sign-out alarm settings for the current user as a Sugar ORM
 * record, linked to two AlarmRepeatModel records by their ids. The two linked models have no
 * columns of their own. After a record is loaded, callers must call getAlarms to fetch them again
 * by signInId and signOutId. save writes both linked models before this record, and delete removes
 * them through AlarmController once this record is gone.
 */
package com.talvoria.qtx.model.sign;

import com.orm.dsl.Ignore;
import com.orm.SugarRecord;
import com.talvoria.qtx.custom.misc.AlarmController;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.model.alarm.AlarmRepeatModel;

public class SignAlarmModel extends SugarRecord {

    String uid;
    String signInTime;
    String signOutTime;
    String orgId;
    long signInId;
    long signOutId;
    boolean isOpen;
    int delayIn;
    int delayOut;
    String days;

    @Ignore
    AlarmRepeatModel signInModel;
    @Ignore
    AlarmRepeatModel signOutModel;


    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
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

    /**
     * Sets uid from the current user, so a current user has to be available whenever a record is
     * built.
     */
    public SignAlarmModel(){
        uid = AppEnvironment.getCurrentUser().getUid();
    }

    /**
     * Sets uid the same way as the no-argument constructor. signInId and signOutId stay 0 until
     * save copies them from the models.
     */
    public SignAlarmModel(String signInTime, String signOutTime, String orgId, boolean isOpen, int delayIn, int delayOut, String days, AlarmRepeatModel signInModel, AlarmRepeatModel signOutModel) {
        this.signInTime = signInTime;
        this.signOutTime = signOutTime;
        this.orgId = orgId;
        this.isOpen = isOpen;
        this.delayIn = delayIn;
        this.delayOut = delayOut;
        this.days = days;
        this.signInModel = signInModel;
        this.signOutModel = signOutModel;
        uid = AppEnvironment.getCurrentUser().getUid();
    }

    @Override
    public long save() {
        // Without both linked models nothing is saved and 0 is returned, so a caller can tell from
        // the result that the record was skipped.
        if(signInModel==null||signOutModel==null){
            return 0;
        }
        // The ids are read from the models after those models are saved, so new models have theirs.
        signInModel.save();
        signOutModel.save();
        signInId = signInModel.getId();
        signOutId= signOutModel.getId();
        return super.save();
    }

    @Override
    public boolean delete() {
        // The linked models are looked up only if this record was removed, so a failed delete
        // leaves the alarms in place.
        boolean delete = super.delete();
        if (delete){
            // Finds the model again by its stored id instead of using the in-memory field, which
            // is empty on a freshly loaded record.
            signInModel = AlarmRepeatModel.findById(AlarmRepeatModel.class,signInId);
            if(signInModel!=null){
                AlarmController.getInstance().deleteRepeatModel(signInModel);
            }
            signOutModel = AlarmRepeatModel.findById(AlarmRepeatModel.class,signOutId);
            if(signOutModel!=null){
                AlarmController.getInstance().deleteRepeatModel(signOutModel);
            }
        }
        return delete;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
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

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Copies the flag onto whichever linked models are attached but saves nothing; call save to
     * keep the change.
     */
    public void setOpen(boolean open) {
        isOpen = open;
        if(signInModel!=null){
            signInModel.setOpen(open);
        }
        if(signOutModel!=null){
            signOutModel.setOpen(open);
        }
    }

    public AlarmRepeatModel getSignInModel() {
        return signInModel;
    }

    public void setSignInModel(AlarmRepeatModel signInModel) {
        this.signInModel = signInModel;
    }

    public AlarmRepeatModel getSignOutModel() {
        return signOutModel;
    }

    public void setSignOutModel(AlarmRepeatModel signOutModel) {
        this.signOutModel = signOutModel;
    }

    /**
     * Replaces both in-memory models with the stored ones and has each load its own alarms. A
     * model whose id is not found stays null.
     */
    public void getAlarms(){
        signInModel = AlarmRepeatModel.findById(AlarmRepeatModel.class,signInId);
        if(signInModel!=null){
            signInModel.getAlarms();
        }
        signOutModel = AlarmRepeatModel.findById(AlarmRepeatModel.class,signOutId);
        if(signOutModel!=null){
            signOutModel.getAlarms();
        }
    }

    public long getSignInId() {
        return signInId;
    }

    public void setSignInId(long signInId) {
        this.signInId = signInId;
    }

    public long getSignOutId() {
        return signOutId;
    }

    public void setSignOutId(long signOutId) {
        this.signOutId = signOutId;
    }

}
