// Stand-in for the Baidu Trace (track) SDK (com.baidu.trace.LBSTraceClient). Nothing is gathered or uploaded: each
// start/stop is answered with status 0 and every history query with an empty track (status 0,
// no points), posted to the main thread as the SDK does.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.LocationMode;
import com.baidu.trace.model.OnCustomAttributeListener;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.ProtocolType;

public class LBSTraceClient {
    private static final String MESSAGE = "no trace service in this build";
    private final Handler main = new Handler(Looper.getMainLooper());

    public LBSTraceClient(Context context) {
    }

    public void setInterval(int gatherInterval, int packInterval) { }
    public void setProtocolType(ProtocolType type) { }
    public void setLocationMode(LocationMode mode) { }
    public void setOnTraceListener(OnTraceListener listener) { }
    public void setOnCustomAttributeListener(OnCustomAttributeListener listener) { }

    public void startTrace(Trace trace, OnTraceListener listener) {
        main.post(() -> listener.onStartTraceCallback(0, MESSAGE));
    }

    public void stopTrace(Trace trace, OnTraceListener listener) {
        main.post(() -> listener.onStopTraceCallback(0, MESSAGE));
    }

    public void startGather(OnTraceListener listener) {
        main.post(() -> listener.onStartGatherCallback(0, MESSAGE));
    }

    public void stopGather(OnTraceListener listener) {
        main.post(() -> listener.onStopGatherCallback(0, MESSAGE));
    }

    public void queryHistoryTrack(HistoryTrackRequest request, OnTrackListener listener) {
        main.post(() -> listener.onHistoryTrackCallback(new HistoryTrackResponse(0, 0, MESSAGE)));
    }
}
