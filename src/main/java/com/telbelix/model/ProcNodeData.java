/*
 * Models one node of a process tree for display in a multi-type list. Child branches sit in nodes
 * and member entries in memberNodes, both lists of this same type, so trees nest to any depth.
 * writeToParcel and the Parcel constructor walk the same field sequence and recurse into both
 * lists. lines and isLast are assigned from outside and stay out of the parcel.
 */
package com.telbelix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talvoria.qtx.custom.widget.ODRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter view is decided by itemType. The TYPE_ constants are only values a caller passes to
 * setItemType.
 */
public class ProcNodeData implements Parcelable, MultiItemEntity {
    /**
     * title，标题节点类型
     */
    public static final int TYPE_TITLE = 1;
    /**
     * sub_title  副标题节点类型
     */
    public static final int TYPE_SUB_TITLE = 2;
    /**
     * AND-NODE，有分支的并列节点类型
     */
    public static final int TYPE_AND = 3;
    /**
     * OR-NODE  有分支的或签节点类型
     */
    public static final int TYPE_OR = 4;
    /**
     * NODE 普通节点类型
     */
    public static final int TYPE_SINGLE = 5;

    /**
     * 前台展示时用
     */
    private int index = -1;
    /**
     * "0"表示无分支节点， "1"表示并列， "2"表示或签
     */
    private int status;
    /**
     * 节点头像名字
     */
    private String memName;
    /**
     * 节点头像的openid
     */
    private String openId;
    /**
     * 分支节点
     */
    private List<ProcNodeData> nodes;
    /**
     * 离开或者入职
     */
    private String nodeName;
    /**
     * 节点状态：“paused”表示暂停节点 ,"unfinished"表示未走到的节点，"passed"表示已走到的节点
     */
    private String executionWay;
    /**
     * 节点对应的信息；NODE/SUB-TITLE  节点此部分信息为null
     */
    private List<ProcNodeData> memberNodes;
    /**
     * 节点对应的信息,备注信息
     */
    private String comment;
    /**
     * 节点对应的信息,职位
     */
    private String zhiwei;
    /**
     * 节点对应的信息,头像pic
     */
    private String headPic;
    /**
     * 节点对应的信息,完成时间
     */
    private String finishTime;
    /**
     * 节点的其他描述信息
     */
    private String nodeInfo;


    /**
     * 以下字段为外部赋值
     */
    List<ODRelativeLayout.LineSegment> lines;

    /**
     * lines is assigned by callers and is not parcelled, so a parcelled copy has it null.
     */
    public void setLines(List<ODRelativeLayout.LineSegment> lines) {
        this.lines = lines;
    }

    public List<ODRelativeLayout.LineSegment> getLines() {
        return lines;
    }

    /**
     * 是否为最后一个节点
     */
    boolean isLast;

    /**
     * isLast defaults to false and is also left out of the parcel, so it reads false on a rebuilt
     * copy.
     */
    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    /**
     * Returns the stored value rather than deriving one from status or the child lists. A node
     * never passed to setItemType reports 0, which matches none of the TYPE_ constants.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    int itemType;  //item类型，标题/节点

    public String getMemName() {
        return memName;
    }

    public void setMemName(String memName) {
        this.memName = memName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public List<ProcNodeData> getNodes() {
        return nodes;
    }

    public void setNodes(List<ProcNodeData> nodes) {
        this.nodes = nodes;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getExecutionWay() {
        return executionWay;
    }

    public void setExecutionWay(String executionWay) {
        this.executionWay = executionWay;
    }

    public List<ProcNodeData> getMemberNodes() {
        return memberNodes;
    }

    public void setMemberNodes(List<ProcNodeData> memberNodes) {
        this.memberNodes = memberNodes;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getNodeInfo() {
        return nodeInfo;
    }

    public void setNodeInfo(String nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * -1 until setIndex is called; the value is parcelled, so it survives a round trip.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Leaves every reference field null and index at -1, whereas the Parcel constructor starts
     * both lists as empty ArrayLists.
     */
    public ProcNodeData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the format the Parcel constructor reads: index, status, memName, openId,
     * nodes, nodeName, executionWay, memberNodes, five strings, then itemType.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeInt(this.status);
        dest.writeString(this.memName);
        dest.writeString(this.openId);
        // writeList writes each child with writeValue, which for a Parcelable records its class
        // name and calls its writeToParcel, so nested nodes are written recursively. A null list
        // is written as length -1.
        dest.writeList(this.nodes);
        dest.writeString(this.nodeName);
        dest.writeString(this.executionWay);
        dest.writeList(this.memberNodes);
        dest.writeString(this.comment);
        dest.writeString(this.zhiwei);
        dest.writeString(this.headPic);
        dest.writeString(this.finishTime);
        dest.writeString(this.nodeInfo);
        dest.writeInt(this.itemType);
    }

    /**
     * Reads in the order writeToParcel wrote, so a new field must be added at the same position on
     * both sides.
     */
    protected ProcNodeData(Parcel in) {
        this.index = in.readInt();
        this.status = in.readInt();
        this.memName = in.readString();
        this.openId = in.readString();
        // readList appends into the given list and finds each element's CREATOR through this class
        // loader. A list written as null has length -1, so nothing is appended and the field ends
        // up empty rather than null.
        this.nodes = new ArrayList<ProcNodeData>();
        in.readList(this.nodes, ProcNodeData.class.getClassLoader());
        this.nodeName = in.readString();
        this.executionWay = in.readString();
        this.memberNodes = new ArrayList<ProcNodeData>();
        in.readList(this.memberNodes, ProcNodeData.class.getClassLoader());
        this.comment = in.readString();
        this.zhiwei = in.readString();
        this.headPic = in.readString();
        this.finishTime = in.readString();
        this.nodeInfo = in.readString();
        this.itemType = in.readInt();
    }

    /**
     * Found by name when a ProcNodeData is read back, including each nested element read by
     * readList.
     */
    public static final Parcelable.Creator<ProcNodeData> CREATOR = new Parcelable.Creator<ProcNodeData>() {
        @Override
        public ProcNodeData createFromParcel(Parcel source) {
            return new ProcNodeData(source);
        }

        @Override
        public ProcNodeData[] newArray(int size) {
            return new ProcNodeData[size];
        }
    };
}
