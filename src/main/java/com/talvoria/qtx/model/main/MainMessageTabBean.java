/*
 * Persists a user's message tabs through Sugar ORM: tag id and name, owner open id, enabled and
 * in-use flags, a sequence number, and whether the tab can be moved. subTitle is marked @Ignore,
 * so it is kept only in memory and is empty on records read back from storage. The six-argument
 * constructor fills openId from the current AppEnvironment, while the seven-argument one takes it
 * as a parameter.
 */
package com.talvoria.qtx.model.main;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.talvoria.qtx.custom.config.AppEnvironment;

public class MainMessageTabBean extends SugarRecord {
    private String tagId;
    private String openId;
    private String tagName;
    private boolean isEnable;
    private boolean isInUse;
    /**
     * The ordering value; this class does not check it for gaps or duplicates.
     */
    private int seq;
    private boolean canMove;

    @Ignore
    private String subTitle;


    /**
     * Leaves every field at its default, with strings null, flags false and seq 0, for code that
     * fills records through setters.
     */
    public MainMessageTabBean() {
    }

    /**
     * Builds a display-only item: all persisted fields stay at their defaults, so saving it would
     * store a tab with null ids and seq 0.
     */
    public MainMessageTabBean(String subTitle){
        this.subTitle = subTitle;
    }


    public MainMessageTabBean(String tagId, String openId, String tagName, boolean isEnable,
                              boolean isInUse, int seq, boolean canMove) {
        this.tagId = tagId;
        this.openId = openId;
        this.tagName = tagName;
        this.isEnable = isEnable;
        this.isInUse = isInUse;
        this.seq = seq;
        this.canMove = canMove;
    }

    public MainMessageTabBean(String tagId, String tagName, boolean isEnable,
                              boolean isInUse, int seq, boolean canMove) {
        this.tagId = tagId;
        this.tagName = tagName;
        this.isEnable = isEnable;
        this.isInUse = isInUse;
        this.seq = seq;
        this.canMove = canMove;
        // Reads the open id once, at construction, so the record keeps the id that was current
        // then, even if AppEnvironment changes later.
        this.openId = AppEnvironment.getInstance().getOpenId();
    }

    public String getOpenId() {
        return openId;
    }

    public int getSeq() {
        return seq;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public boolean isCanMove() {
        return canMove;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isInUse() {
        return isInUse;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setInUse(boolean inUse) {
        isInUse = inUse;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
