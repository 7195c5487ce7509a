// Stand-in for the Baidu Trace (track) SDK (com.baidu.trace.model.ProcessOption): how a track is cleaned up.
package com.baidu.trace.model;

public class ProcessOption {
    public ProcessOption setNeedDenoise(boolean need) { return this; }
    public ProcessOption setNeedVacuate(boolean need) { return this; }
    public ProcessOption setNeedMapMatch(boolean need) { return this; }
    public ProcessOption setTransportMode(TransportMode mode) { return this; }
}
