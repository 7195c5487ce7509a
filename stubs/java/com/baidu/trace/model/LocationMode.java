// Stand-in for the Baidu Trace (track) SDK (com.baidu.trace.model.LocationMode).
package com.baidu.trace.model;

public enum LocationMode { High_Accuracy }
