/*
 * Alarm record kept through Sugar ORM's static API instead of by extending SugarRecord; @Table
 * marks the class for the ORM, and the id field holds the primary key. It also implements
 * Parcelable so alarms can be passed between components. refreshTime moves a missed repeating
 * alarm forward to its next due time and saves it with SugarRecord.save. Unlike AlarmModel,
 * nothing here reloads AlarmController after a write.
 */
package com.talvoria.qtx.model.alarm;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

@Table
public class AlarmModelV2 implements Parcelable {
    /**
     * 主键
     */
    private Long id = null;

    private long time;
    private long repeat;
    private int requestCode;
    private String action;
    private String uid;
    private String openid;
    private String json;
    private boolean vibrate;
    private boolean sound;
    private boolean open;

    public AlarmModelV2() {
    }

    public AlarmModelV2(Long id, long time, long repeat,
                        int requestCode, String action, String uid, String openid,
                        String json, boolean vibrate, boolean sound,
                        boolean open) {
        this.id = id;
        this.time = time;
        this.repeat = repeat;
        this.requestCode = requestCode;
        this.action = action;
        this.uid = uid;
        this.openid = openid;
        this.json = json;
        this.vibrate = vibrate;
        this.sound = sound;
        this.open = open;
    }

    /**
     * Reads in the same order that writeToParcel writes, starting with action. id is neither
     * written nor read, so a copy made through CREATOR has a null id.
     */
    protected AlarmModelV2(Parcel in) {
        action = in.readString();
        time = in.readLong();
        repeat = in.readLong();
        requestCode = in.readInt();
        uid = in.readString();
        openid = in.readString();
        json = in.readString();
        vibrate = in.readByte() != 0;
        sound = in.readByte() != 0;
        open = in.readByte() != 0;
    }

    public static final Creator<AlarmModelV2> CREATOR = new Creator<AlarmModelV2>() {
        @Override
        public AlarmModelV2 createFromParcel(Parcel in) {
            return new AlarmModelV2(in);
        }

        @Override
        public AlarmModelV2[] newArray(int size) {
            return new AlarmModelV2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAction() {
        return action;
    }

    public Long getId() {
        return id;
    }

    public String getJson() {
        return json;
    }

    public String getOpenid() {
        return openid;
    }

    public long getRepeat() {
        return repeat;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public long getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isSound() {
        return sound;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    // ########## api ##########

    /**
     * 刷新闹钟时间（错过的闹钟刷新到下一个重复闹钟，只支持重复闹钟）
     */
    public void refreshTime() {
        // The current time is read once, so every loop step compares against the same instant.
        long nowTime = System.currentTimeMillis();
        // Non-repeating alarms (repeat 0 or less) return here without being saved. This guard also
        // keeps the loop below from running forever, because adding 0 or a negative step never
        // reaches nowTime.
        if (repeat <= 0) {
            return;
        }
        // Example: time 1000, repeat 300 and nowTime 1800 step through 1300 and 1600 and stop at
        // 1900, the first value not earlier than now. A time equal to nowTime is left as it is.
        // Each missed period costs one iteration.
        while (time < nowTime) {
            time += repeat;
        }
        // Saves even when the loop did not move time, that is, when the alarm was already due in
        // the future.
        SugarRecord.save(this);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setRepeat(long repeat) {
        this.repeat = repeat;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    @Override
    public String toString() {
        return "AlarmModelV2{" +
                "id=" + id +
                ", time=" + time +
                ", repeat=" + repeat +
                ", requestCode=" + requestCode +
                ", action='" + action + '\'' +
                ", uid='" + uid + '\'' +
                ", openid='" + openid + '\'' +
                ", json='" + json + '\'' +
                ", vibrate=" + vibrate +
                ", sound=" + sound +
                ", open=" + open +
                '}';
    }

    /**
     * The field order must match the Parcel constructor exactly. A field added here without a
     * matching read there would corrupt every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeLong(time);
        dest.writeLong(repeat);
        dest.writeInt(requestCode);
        dest.writeString(uid);
        dest.writeString(openid);
        dest.writeString(json);
        dest.writeByte((byte) (vibrate ? 1 : 0));
        dest.writeByte((byte) (sound ? 1 : 0));
        dest.writeByte((byte) (open ? 1 : 0));
    }
}
