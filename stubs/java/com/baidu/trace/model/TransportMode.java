// Stand-in for the Baidu Trace (track) SDK (com.baidu.trace.model.TransportMode).
package com.baidu.trace.model;

public enum TransportMode { walking }
