package com.talvoria.qtx.model.track;

/**
 * One monitoring window of jk_date_list_, start and end in ms.
 */
public class JKTime {
    private long start;
    private long end;

    public JKTime(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
