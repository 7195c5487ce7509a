/*
 * Callback that receives an integer index when it changes.
 */
package com.talvoria.qtx.custom.widget;

public interface OnIndexChangeListener {
    void onIndexChange(int index);
}
