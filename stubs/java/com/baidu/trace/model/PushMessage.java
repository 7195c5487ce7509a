// Stand-in for the Baidu Trace (track) SDK (com.baidu.trace.model.PushMessage): a message from the trace server.
package com.baidu.trace.model;

public class PushMessage {
}
