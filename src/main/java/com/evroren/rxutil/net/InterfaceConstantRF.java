/*
 * Holds the global debug-logging switch; RFUtil.init overwrites it on each call.
 */
package com.evroren.rxutil.net;

public class InterfaceConstantRF {
    @SuppressWarnings("CanBeFinal")
    public static boolean isDebugMode = true;
}
