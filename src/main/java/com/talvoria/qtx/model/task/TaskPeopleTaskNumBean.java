/*
 * Holds one member's task count as a name, an id and an int.
 */
package com.talvoria.qtx.model.task;

public class TaskPeopleTaskNumBean {


    /**
     * Two naming styles sit side by side, memberName and mem_id_; any name-based mapping must use
     * each key exactly as spelled.
     */
    private String memberName;
    private String mem_id_;
    /**
     * Primitive int, so an unset count reads as 0.
     */
    private int num;

    public String getMem_id_() {
        return mem_id_;
    }

    public String getMemberName() {
        return memberName;
    }

    public int getNum() {
        return num;
    }

    public void setMem_id_(String mem_id_) {
        this.mem_id_ = mem_id_;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
