/*
 * Persistent alarm record stored through Sugar ORM's SugarRecord and passable between Android
 * components as a Parcelable. Each constructor captures the current user's uid, or null when no
 * user is signed in. The two full constructors also copy AppEnvironment.installTime. save, update
 * and delete each run the ORM operation first and then call AlarmController.loadAllAlarms, so the
 * controller reloads after every write. Alarms created by an AlarmRepeatModel point back to it
 * through parentId.
 */
package com.talvoria.qtx.model.alarm;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.SugarRecord;
import com.talvoria.qtx.custom.misc.AlarmController;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.DateUtils;

import java.util.Date;

public class AlarmModel extends SugarRecord implements Parcelable {

    /**
     * 闹钟显示的标题
     */
    private String title;

    /**
     * 闹钟请求code
     */
    private int requestCode;
    /**
     * 闹钟时间
     */
    private long alarmTime;

    /**
     * 闹钟每次重复的时间间隔(单位：毫秒)
     */
    private long repeatTime;
    /**
     * 是否震动
     */
    private boolean vibrate;
    /**
     * 是否响铃
     */
    private boolean sound;
    /**
     * 开关
     */
    private boolean isOpen;
    /**
     * 项目安装时间
     */
    private long installTime;
    /**
     * 操作动作
     */
    private String action;
    /**
     * 用户uid
     */
    private String uid;
    /**
     * 父闹钟id
     */
    private Long parentId;

    /**
     * Sets only uid; installTime stays 0, unlike the two full constructors.
     */
    public AlarmModel() {
        this.uid = AppEnvironment.getCurrentUser() != null ? AppEnvironment.getCurrentUser().getUid() : null;
    }

    /**
     * Creates a top-level alarm: parentId is left null.
     */
    public AlarmModel(String title, int requestCode, long alarmTime, long repeatTime,
                      boolean vibrate, boolean sound, boolean isOpen, String action) {
        this.title = title;
        this.requestCode = requestCode;
        this.alarmTime = alarmTime;
        this.repeatTime = repeatTime;
        this.vibrate = vibrate;
        this.sound = sound;
        this.isOpen = isOpen;
        this.installTime = AppEnvironment.installTime;
        this.action = action;
        this.uid = AppEnvironment.getCurrentUser() != null ? AppEnvironment.getCurrentUser().getUid() : null;
    }

    /**
     * Same as the constructor above, but links the alarm to a parent record id. Passing null gives
     * the same result as the other form.
     */
    public AlarmModel(String title, int requestCode, long alarmTime, long repeatTime,
                      boolean vibrate, boolean sound, boolean isOpen, Long parentId, String action) {
        this.title = title;
        this.requestCode = requestCode;
        this.alarmTime = alarmTime;
        this.repeatTime = repeatTime;
        this.vibrate = vibrate;
        this.sound = sound;
        this.isOpen = isOpen;
        this.installTime = AppEnvironment.installTime;
        this.parentId = parentId;
        this.action = action;
        this.uid = AppEnvironment.getCurrentUser() != null ? AppEnvironment.getCurrentUser().getUid() : null;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field in
     * only one of the two methods shifts every later read. The SugarRecord id is not in the
     * parcel, so the copy does not carry the database id.
     */
    protected AlarmModel(Parcel in) {
        title = in.readString();
        requestCode = in.readInt();
        alarmTime = in.readLong();
        repeatTime = in.readLong();
        // Each boolean travels as one byte, 1 or 0, and any nonzero byte reads back as true.
        vibrate = in.readByte() != 0;
        sound = in.readByte() != 0;
        isOpen = in.readByte() != 0;
        installTime = in.readLong();
        // readValue pairs with writeValue so that a null parentId survives the round trip;
        // readLong and writeLong cannot carry null.
        parentId = (Long) in.readValue(Long.class.getClassLoader());
        action = in.readString();
        uid = in.readString();
    }

    public static final Creator<AlarmModel> CREATOR = new Creator<AlarmModel>() {
        @Override
        public AlarmModel createFromParcel(Parcel in) {
            return new AlarmModel(in);
        }

        @Override
        public AlarmModel[] newArray(int size) {
            return new AlarmModel[size];
        }
    };

    /**
     * The row is deleted before the reload, so the controller no longer sees it. The reload runs
     * even when super.delete returns false.
     */
    @Override
    public boolean delete() {
        boolean save = super.delete();
        AlarmController.loadAllAlarms();
        return save;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAction() {
        return action;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public long getInstallTime() {
        return installTime;
    }

    public Long getParentId() {
        return parentId;
    }

    public long getRepeatTime() {
        return repeatTime;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isSound() {
        return sound;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    /**
     * Returns the id from super.save. The reload comes after the write so the controller reads the
     * new state. AlarmRepeatModel.save calls this once per child, so one reload runs for each
     * child.
     */
    @Override
    public long save() {
        long save = super.save();
        AlarmController.loadAllAlarms();
        return save;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setRepeatTime(long repeatTime) {
        this.repeatTime = repeatTime;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    /**
     * Both timestamps are formatted through DateUtils. An installTime of 0 from the no-argument
     * constructor prints as the epoch instant rather than as an empty value.
     */
    @Override
    public String toString() {
        return "AlarmModel{" +
                "title='" + title + '\'' +
                ", requestCode=" + requestCode +
                ", alarmTime=" + DateUtils.formatDate(new Date(alarmTime), "yyyy-MM-dd HH:mm:ss") +
                ", repeatTime=" + repeatTime +
                ", vibrate=" + vibrate +
                ", sound=" + sound +
                ", isOpen=" + isOpen +
                ", installTime=" + DateUtils.formatDate(new Date(installTime), "yyyy-MM-dd HH:mm:ss") +
                ", parentId=" + parentId +
                ", action=" + action +
                ", uid=" + uid +
                '}';
    }

    /**
     * Same write-then-reload order as save, and the value from super.update is passed through
     * unchanged.
     */
    @Override
    public long update() {
        long save = super.update();
        AlarmController.loadAllAlarms();
        return save;
    }

    /**
     * The write order here is the read order in the Parcel constructor: title, requestCode,
     * alarmTime, repeatTime, three flag bytes, installTime, parentId, action, uid.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(requestCode);
        dest.writeLong(alarmTime);
        dest.writeLong(repeatTime);
        dest.writeByte((byte) (vibrate ? 1 : 0));
        dest.writeByte((byte) (sound ? 1 : 0));
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeLong(installTime);
        dest.writeValue(parentId);
        dest.writeString(action);
        dest.writeString(uid);
    }
}
