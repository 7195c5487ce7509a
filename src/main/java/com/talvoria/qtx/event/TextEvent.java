/*
 * Carries a single String fixed at construction and read back with getText.
 */
package com.talvoria.qtx.event;

public class TextEvent extends EventBase {
    private String text;

    public TextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
