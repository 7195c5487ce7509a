// Stand-in for the Baidu Trace (track) SDK (com.baidu.trace.api.track.HistoryTrackRequest).
package com.baidu.trace.api.track;

import com.baidu.trace.model.ProcessOption;

public class HistoryTrackRequest {
    public void setProcessOption(ProcessOption option) { }
    public void setServiceId(long serviceId) { }
    public void setEntityName(String entityName) { }
    public void setStartTime(long startTime) { }
    public void setEndTime(long endTime) { }
    public void setPageIndex(int pageIndex) { }
    public void setPageSize(int pageSize) { }
    public void setProcessed(boolean processed) { }
}
