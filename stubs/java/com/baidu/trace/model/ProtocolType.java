// Stand-in for the Baidu Trace (track) SDK (com.baidu.trace.model.ProtocolType).
package com.baidu.trace.model;

public enum ProtocolType { HTTPS }
