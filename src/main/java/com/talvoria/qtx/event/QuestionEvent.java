/*
 * Carries a QuestionAction and a text string given to the two-argument constructor.
 */
package com.talvoria.qtx.event;

public class QuestionEvent extends EventBase {
    private QuestionAction action;
    private String text;

    /**
     * Leaves action and text null, so getAction returns null for an event built this way.
     */
    public QuestionEvent() {
    }

    public QuestionEvent(QuestionAction action, String text) {
        this.action = action;
        this.text = text;
    }

    public QuestionAction getAction() {
        return action;
    }

    //问答制定以发布的EventBus
    public enum QuestionAction {
        FINISH_QUESTION_DETAIL, FRESH_QUESTION_LIST
    }
}
