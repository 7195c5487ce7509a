// Stand-in for the Baidu Trace (track) SDK (com.baidu.trace.api.track.LatestPointResponse).
package com.baidu.trace.api.track;

public class LatestPointResponse {
}
