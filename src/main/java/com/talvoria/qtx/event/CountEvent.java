/*
 * Holds one int count that is set in the constructor and read back through getCount.
 */
package com.talvoria.qtx.event;

/**
 * 代办数量
 */
public class CountEvent extends EventBase {
    private int count = 0;

    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
