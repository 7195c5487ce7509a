/*
 * Describes one step of a flow: an execution way, an index, a node name, and a nested FlowExcutor.
 * Each field has an unchecked getter and setter, and stays null until set.
 */
package com.talvoria.qtx.model.flow;

public class FlowItem {
    private String execution_way_;
    private FlowExcutor executor_;
    /**
     * Held as a String, so sorting items by it is by characters unless a caller converts it; "10"
     * comes before "9".
     */
    private String index_;
    private String node_name_;

    public String getExecution_way_() {
        return execution_way_;
    }

    public FlowExcutor getExecutor_() {
        return executor_;
    }

    public String getIndex_() {
        return index_;
    }

    public String getNode_name_() {
        return node_name_;
    }

    public void setExecution_way_(String execution_way_) {
        this.execution_way_ = execution_way_;
    }

    /**
     * Stores the given object by reference, so later changes made to it through another holder
     * show through this item.
     */
    public void setExecutor_(FlowExcutor executor_) {
        this.executor_ = executor_;
    }

    public void setIndex_(String index_) {
        this.index_ = index_;
    }

    public void setNode_name_(String node_name_) {
        this.node_name_ = node_name_;
    }
}
