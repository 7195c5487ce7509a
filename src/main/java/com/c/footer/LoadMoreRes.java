/*
 * Holds the two layout resource ids that the footer code inflates: the loading view and the
 * finished view.
 */
package com.c.footer;

public final class LoadMoreRes {
    public static final class Layout2 {
        public static final int loading = 2131427819;
        public static final int loading_finish = 2131427820;

        public Layout2() {
        }
    }


}
