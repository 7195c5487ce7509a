/*
 * Parent record for a group of AlarmModel rows, stored through SugarRecord. The children are
 * linked by their parentId column, not stored in this table: alarmModels is marked @Ignore, loaded
 * lazily by a PARENT_ID query, written by save once the parent's id is known, and removed by
 * delete. setTitle and setOpen also push their value into any loaded children, which keep it only
 * after they are saved.
 */
package com.talvoria.qtx.model.alarm;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.talvoria.qtx.custom.config.AppEnvironment;

import java.util.List;

public class AlarmRepeatModel extends SugarRecord {
    int mode;
    String alarmTimeStr;
    String title;
    int type;
    String uid;
    String orgId;
    boolean open;
    @Ignore
    List<AlarmModel> alarmModels;

    /**
     * Requires AppEnvironment.getCurrentUser() and its getMrOrg() to be non-null, because both are
     * dereferenced directly.
     */
    public AlarmRepeatModel() {
        this.orgId = AppEnvironment.getCurrentUser().getMrOrg().getId_();
        this.uid = AppEnvironment.getCurrentUser().getUid();
    }

    /**
     * alarmModels is assigned before setTitle and setOpen run, so those setters copy title and
     * open into every child in the list.
     */
    public AlarmRepeatModel(List<AlarmModel> alarmModels, String alarmTimeStr, String title, String orgId, int type, int mode, boolean open) {
        this.alarmModels = alarmModels;
        this.mode = mode;
        this.type = type;
        this.orgId = orgId;
        this.alarmTimeStr = alarmTimeStr;
        this.uid = AppEnvironment.getCurrentUser().getUid();
        setTitle(title);
        setOpen(open);
    }

    /**
     * No child list is set here, so setTitle and setOpen update only this record's own fields.
     */
    public AlarmRepeatModel(String title, String alarmTimeStr, String orgId, int mode, int type, boolean open) {
        this.mode = mode;
        this.alarmTimeStr = alarmTimeStr;
        this.type = type;
        this.orgId = orgId;
        this.uid = AppEnvironment.getCurrentUser().getUid();
        setTitle(title);
        setOpen(open);
    }

    @Override
    public boolean delete() {
        // Children are removed only after the parent delete succeeds. Each child delete also
        // triggers its own AlarmController reload.
        boolean del = super.delete();
        if (del) {
            // The id is concatenated into the where clause; PARENT_ID is the column holding
            // AlarmModel.parentId.
            String sql = "PARENT_ID=" + String.valueOf(getId());
            for (AlarmModel alarmModel : AlarmModel.find(AlarmModel.class, sql)) {
                alarmModel.delete();
            }
        }
        return del;
    }

    public List<AlarmModel> getAlarmModels() {
        // The children are queried once and then cached, so later table changes are not seen until
        // getAlarms runs. A record that has never been saved returns whatever list was set,
        // possibly null.
        if (alarmModels == null && getId() != null) {
            String sql = "PARENT_ID=" + String.valueOf(getId());
            alarmModels = AlarmModel.find(AlarmModel.class, sql);
        }
        return alarmModels;
    }

    public String getAlarmTimeStr() {
        return alarmTimeStr;
    }

    /**
     * Despite its name, this returns nothing. It re-queries every time and replaces the cached
     * list. With a null id the filter reads PARENT_ID=null, which matches no row in SQL.
     */
    public void getAlarms() {
        String sql = "PARENT_ID=" + String.valueOf(getId());
        alarmModels = AlarmModel.find(AlarmModel.class, sql);
    }

    public int getMode() {
        return mode;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public long save() {
        // The parent is saved first because its returned id becomes each child's parentId. Saving
        // the children first would leave them with the old value, or null on a first save.
        long save = super.save();
        if (alarmModels != null) {
            for (AlarmModel alarmModel : alarmModels) {
                alarmModel.setParentId(save);
                alarmModel.save();
            }
        }
        return save;
    }

    /**
     * getId() is null before the first save, so the children get a null parentId here; save later
     * overwrites it with the real id.
     */
    public void setAlarmModels(List<AlarmModel> alarmModels) {
        this.alarmModels = alarmModels;
        if (alarmModels != null) {
            for (AlarmModel alarmModel : alarmModels) {
                alarmModel.setParentId(getId());
            }
        }
    }

    public void setAlarmTimeStr(String alarmTimeStr) {
        this.alarmTimeStr = alarmTimeStr;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Only children in the loaded list change, and they are written on the next save.
     */
    public void setOpen(boolean open) {
        this.open = open;
        if (alarmModels != null) {
            for (AlarmModel alarmModel : alarmModels) {
                alarmModel.setOpen(open);
            }
        }
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setTitle(String title) {
        this.title = title;
        if (alarmModels != null) {
            for (AlarmModel alarmModel : alarmModels) {
                alarmModel.setTitle(title);
            }
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
