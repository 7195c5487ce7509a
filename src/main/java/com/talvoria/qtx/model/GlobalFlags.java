/*
 * Holds a single static boolean, starting false, that any code can read or overwrite.
 */
package com.talvoria.qtx.model;

public class GlobalFlags {

    public static boolean flag = false;

}
