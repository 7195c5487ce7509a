// Stand-in for hongyangAndroid FlowLayout (com.zhy.view.flowlayout.TagAdapter): gives TagFlowLayout one view
// per item.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> data;
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public TagAdapter(T[] data) {
        this(Arrays.asList(data));
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tags; the selection is cleared. */
    public void notifyDataChanged() {
        if (layout != null) layout.rebuild();
    }
}
