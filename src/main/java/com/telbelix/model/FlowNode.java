/*
 * Represents one step of a flow as a row of a multi-type list adapter. getItemType picks the row
 * kind from the child list and the way string, and every other member is a plain accessor with no
 * checks.
 */
package com.telbelix.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talvoria.qtx.model.apply.ProcNode;

import java.util.List;

public class FlowNode implements MultiItemEntity {
    public static final int TYPE_OR = 0x1002;
    public static final int TYPE_AND = 0x1003;
    public static final int TYPE_SINGLE = 0x1004;
    String title;
    String index;
    String way;
    String status;
    List<ProcNode> child;

    /**
     * Size is checked first, so exactly one child gives TYPE_SINGLE whatever way holds. Otherwise
     * way "1" gives TYPE_AND, and anything else, null included, gives TYPE_OR: three children with
     * way "2" yield TYPE_OR. Zero children fall through to the way test. child must be set before
     * this runs, since its size is read unconditionally.
     */
    @Override
    public int getItemType() {
        if (getChild().size() == 1) {
            return TYPE_SINGLE;
        } else if ("1".equals(getWay())) {
            return TYPE_AND;
        } else {
            return TYPE_OR;
        }
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public List<ProcNode> getChild() {
        return child;
    }

    public void setChild(List<ProcNode> child) {
        this.child = child;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
