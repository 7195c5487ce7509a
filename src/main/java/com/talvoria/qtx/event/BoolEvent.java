/*
 * Wraps a single boolean that is set once in the constructor and read back through getFlag.
 */
package com.talvoria.qtx.event;

public class BoolEvent extends EventBase {
    boolean flag = false;

    public BoolEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
