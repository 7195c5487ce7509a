// Stand-in for the Baidu Trace (track) SDK (com.baidu.trace.api.track.HistoryTrackRequest): whose points, between which
// times (seconds), which page of what size.
package com.baidu.trace.api.track;

import com.baidu.trace.model.ProcessOption;

public class HistoryTrackRequest {
    private String entityName;
    private long startTime, endTime;
    private int pageIndex = 1, pageSize = 100;

    public void setProcessOption(ProcessOption option) { }
    public void setServiceId(long serviceId) { }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public void setProcessed(boolean processed) { }

    public String getEntityName() { return entityName; }
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
    public int getPageIndex() { return pageIndex; }
    public int getPageSize() { return pageSize; }
}
