/*
 * Carries one Action value fixed in the constructor, so a receiver can branch on which of the four
 * actions was sent.
 */
package com.talvoria.qtx.event;

/**
 * 任务列表刷新或返回表单列表事件
 */

public class ActionEvent extends EventBase {
    public enum Action {
        REFRESH, BACK_TO_FORM, DELETE_RED_POINT, ISREAD
    }

    Action action;

    public ActionEvent(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }
}
