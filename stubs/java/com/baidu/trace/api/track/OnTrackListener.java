// Stand-in for the Baidu Trace (track) SDK (com.baidu.trace.api.track.OnTrackListener).
package com.baidu.trace.api.track;

public abstract class OnTrackListener {
    public void onHistoryTrackCallback(HistoryTrackResponse response) { }
    public void onDistanceCallback(DistanceResponse response) { }
    public void onLatestPointCallback(LatestPointResponse response) { }
}
