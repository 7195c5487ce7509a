/*
 * Groups one drawn track on a Baidu map, which is a line overlay with its start and end markers,
 * so the three can be cleared together through removeAll.
 */
package com.talvoria.qtx.model;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

public class TraceOverlayBean {
    /**
     * Package-private, so classes in this package can replace these directly, bypassing the
     * setters.
     */
    Overlay overlayLine;
    Marker start;
    Marker end;

    public TraceOverlayBean(Overlay overlayLine, Marker start, Marker end) {
        this.overlayLine = overlayLine;
        this.start = start;
        this.end = end;
    }

    public Marker getEnd() {
        return end;
    }

    public Overlay getOverlayLine() {
        return overlayLine;
    }

    public Marker getStart() {
        return start;
    }

    /**
     * Each part is removed only when it is non-null, so a trace built without a marker can still
     * be cleared. The references are kept afterwards, so a second call removes the same objects
     * again.
     */
    public void removeAll() {
        if (start != null) {
            start.remove();
        }
        if (end != null) {
            end.remove();
        }
        if (overlayLine != null) {
            overlayLine.remove();
        }
    }

    public void setEnd(Marker end) {
        this.end = end;
    }

    public void setOverlayLine(Overlay overlayLine) {
        this.overlayLine = overlayLine;
    }

    public void setStart(Marker start) {
        this.start = start;
    }
}
