/*
 * Models one node of a tree, each with status, comment, person and timing strings, two flags and a
 * list of child nodes of the same type. The tree travels as a Parcelable. writeToParcel writes the
 * node's ten strings, two flag bytes and then its child list, and each child writes itself the
 * same way. A whole subtree is therefore flattened and rebuilt recursively through CREATOR.
 */
package com.talvoria.qtx.model.apply;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProcNode implements Parcelable {

    private String status_;
    private String comment_;
    private String openid_;
    private String index_;
    private String execution_way_;
    private String mem_name_;
    private String zhiwei_;
    private String head_pic_;
    private String node_name_;
    private String finish_time_;
    /**
     * Starts false. setCurrentDealNode and setIsCurrentDealNode both write this same field.
     */
    private boolean isCurrentDealNode =false;
    /**
     * May be null. setChild stores the given list reference and getChild returns it unchanged, so
     * callers share one list object with the node.
     */
    private List<ProcNode> child;
    private boolean isOpen =false;


    public static final Creator<ProcNode> CREATOR = new Creator<ProcNode>() {
        @Override
        public ProcNode createFromParcel(Parcel in) {
            return new ProcNode(in);
        }

        @Override
        public ProcNode[] newArray(int size) {
            return new ProcNode[size];
        }
    };

    public boolean isCurrentDealNode() {
        return isCurrentDealNode;
    }

    public void setCurrentDealNode(boolean currentDealNode) {
        isCurrentDealNode = currentDealNode;
    }

    /**
     * Second setter for the same flag as setCurrentDealNode; the two behave identically.
     */
    public void setIsCurrentDealNode(boolean currentDealNode) {
        isCurrentDealNode = currentDealNode;
    }

    public List<ProcNode> getChild() {
        return child;
    }

    public void setChild(List<ProcNode> child) {
        this.child = child;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Starts false and, unlike a plain view state, crosses the parcel, so a rebuilt tree keeps
     * which nodes were open.
     */
    public void setIsOpen(boolean open) {
        isOpen = open;
    }

    public ProcNode() {

    }

    public String getStatus_() {
        return status_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public String getComment_() {
        return comment_;
    }

    public void setComment_(String comment_) {
        this.comment_ = comment_;
    }

    public String getOpenid_() {
        return openid_;
    }

    public void setOpenid_(String openid_) {
        this.openid_ = openid_;
    }

    public String getIndex_() {
        return index_;
    }

    public void setIndex_(String index_) {
        this.index_ = index_;
    }

    public String getExecution_way_() {
        return execution_way_;
    }

    public void setExecution_way_(String execution_way_) {
        this.execution_way_ = execution_way_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public String getZhiwei_() {
        return zhiwei_;
    }

    public void setZhiwei_(String zhiwei_) {
        this.zhiwei_ = zhiwei_;
    }

    public String getHead_pic_() {
        return head_pic_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public String getNode_name_() {
        return node_name_;
    }

    public void setNode_name_(String node_name_) {
        this.node_name_ = node_name_;
    }

    public String getFinish_time_() {
        return finish_time_;
    }

    public void setFinish_time_(String finish_time_) {
        this.finish_time_ = finish_time_;
    }
    /**
     * Reads the ten strings, then the two flag bytes, in exactly the order writeToParcel wrote
     * them, before the child list.
     */
    protected ProcNode(Parcel in) {
        status_ = in.readString();
        comment_ = in.readString();
        openid_ = in.readString();
        index_ = in.readString();
        execution_way_ = in.readString();
        mem_name_ = in.readString();
        zhiwei_ = in.readString();
        head_pic_ = in.readString();
        node_name_ = in.readString();
        finish_time_ = in.readString();
        isCurrentDealNode = in.readByte() != 0;
        isOpen = in.readByte() != 0;
        // Rebuilds each child through CREATOR, which re-enters this constructor, so the rebuilt
        // tree has the same depth as the one written. A null list written by writeTypedList comes
        // back as null, not as an empty list.
        child = in.createTypedArrayList(ProcNode.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Child nodes go last, so each child's writeToParcel runs after this node's own fields and
     * recurses into its grandchildren in turn.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status_);
        dest.writeString(comment_);
        dest.writeString(openid_);
        dest.writeString(index_);
        dest.writeString(execution_way_);
        dest.writeString(mem_name_);
        dest.writeString(zhiwei_);
        dest.writeString(head_pic_);
        dest.writeString(node_name_);
        dest.writeString(finish_time_);
        dest.writeByte((byte) (isCurrentDealNode ? 1 : 0));
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeTypedList(child);
    }
}
