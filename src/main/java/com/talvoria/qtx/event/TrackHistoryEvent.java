/*
 * Wraps a Baidu trace HistoryTrackResponse together with a fetched flag. The response can be
 * replaced after construction, but fetched keeps the value it was built with.
 */
package com.talvoria.qtx.event;

import com.baidu.trace.api.track.HistoryTrackResponse;

public class TrackHistoryEvent extends EventBase {
    private HistoryTrackResponse response;
    private boolean fetched;

    /**
     * Leaves response null and fetched false. The response can be filled in later through
     * setResponse, but fetched has no setter and so stays false.
     */
    public TrackHistoryEvent() {
    }

    public TrackHistoryEvent(HistoryTrackResponse response, boolean fetched) {
        this.response = response;
        this.fetched = fetched;
    }

    public HistoryTrackResponse getResponse() {
        return response;
    }

    public void setResponse(HistoryTrackResponse response) {
        this.response = response;
    }

    public boolean getFetched() {
        return fetched;
    }
}
