/*
 * Callback that ScrollListener uses to request more data, passing the list's total item count,
 * footers included, as page.
 */
package com.c.footer.listener;

public interface OnLoadListener {

    public void onLoad(int page);
}
