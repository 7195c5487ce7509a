// Stand-in for the Baidu Trace (track) SDK (com.baidu.trace.api.track.TrackPoint).
package com.baidu.trace.api.track;

import com.baidu.trace.model.Point;

public class TrackPoint extends Point {
}
