/*
 * Carries a circle action together with the ColleagueCircleItem it concerns. Both values are given
 * to the constructor and returned by getters unchanged, so a receiver checks the action first and
 * then uses the item.
 */
package com.talvoria.qtx.event;

import com.talvoria.qtx.model.colleague.ColleagueCircleItem;

/**
 * 同事圈相关通知
 */
public class ColleagueCircleEvent extends EventBase {
    public enum CircleAction {REMOVE, CHANGE,FRESH,REMOVE_MSG
        //REMOVE_MSG为了去对话框定位使用
    }

    CircleAction action;
    ColleagueCircleItem item;

    public ColleagueCircleEvent(CircleAction action, ColleagueCircleItem item) {
        this.action = action;
        this.item = item;
    }

    public CircleAction getAction() {
        return action;
    }

    public ColleagueCircleItem getItem() {
        return item;

    }

}
