package com.telbelix.model;

import com.talvoria.qtx.model.download.CommonDownLoadFile;

import java.io.Serializable;

/**
 * A picture or attachment of a task (renwu_pic_, renwu_fj_, ms/renwu/fj). commonDownLoadFile,
 * canDelete and yw_id_ are filled in by TaskDetailPagerAdapter before the rows are bound.
 */
public class TaskPicBean implements Serializable {
    private String id_;
    private String file_name_;
    private String original_name_;
    private int file_size_;
    private String yw_id_;
    private transient CommonDownLoadFile commonDownLoadFile;
    private boolean canDelete;

    public boolean getCanDelete() {
        return canDelete;
    }

    public CommonDownLoadFile getCommonDownLoadFile() {
        return commonDownLoadFile;
    }

    public String getFile_name_() {
        return file_name_;
    }

    public int getFile_size_() {
        return file_size_;
    }

    public String getId_() {
        return id_;
    }

    public String getOriginal_name_() {
        return original_name_;
    }

    public String getYw_id_() {
        return yw_id_;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setCommonDownLoadFile(CommonDownLoadFile commonDownLoadFile) {
        this.commonDownLoadFile = commonDownLoadFile;
    }

    public void setYw_id_(String yw_id_) {
        this.yw_id_ = yw_id_;
    }
}
