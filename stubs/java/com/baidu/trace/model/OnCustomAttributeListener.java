// Stand-in for the Baidu Trace (track) SDK (com.baidu.trace.model.OnCustomAttributeListener).
package com.baidu.trace.model;

import java.util.Map;

public interface OnCustomAttributeListener {
    Map<String, String> onTrackAttributeCallback();

    Map<String, String> onTrackAttributeCallback(long locTime);
}
