/*
 * EventBase subtype carrying a string list in a public field, which getTags also returns.
 */
package com.telbelix.holder;

import com.talvoria.qtx.event.EventBase;

import java.util.List;

public class StringListHolder extends EventBase {

    public List<String> tags;

    public StringListHolder(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getTags() {
        return tags;
    }
}
