// Stand-in for the Baidu Trace (track) SDK (com.baidu.trace.Trace): what to track.
package com.baidu.trace;

import android.app.Notification;

public class Trace {
    public void setServiceId(long serviceId) { }
    public void setEntityName(String entityName) { }
    public void setNotification(Notification notification) { }
}
