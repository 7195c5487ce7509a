/*
 * A mutable holder for a position index and a title. It has no custom constructor, so both values
 * are filled in through setters after the event is created.
 */
package com.talvoria.qtx.event;

public class PositionTitleEvent extends EventBase{
    private int position;
    private String title;

    /**
     * Returns 0 until setPosition is called, while the title stays null until setTitle is called.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle(){
        return title;
    }

}
