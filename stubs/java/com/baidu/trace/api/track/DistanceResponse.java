// Stand-in for the Baidu Trace (track) SDK (com.baidu.trace.api.track.DistanceResponse).
package com.baidu.trace.api.track;

public class DistanceResponse {
}
