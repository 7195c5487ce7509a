// Stand-in for the Baidu Trace (track) SDK (com.baidu.trace.Trace): what to track (the entity whose points are recorded).
package com.baidu.trace;

import android.app.Notification;

public class Trace {
    String entityName;

    public void setServiceId(long serviceId) { }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public void setNotification(Notification notification) { }
}
