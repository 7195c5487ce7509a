/*
 * A list adapter that inflates one layout per new row and creates an ItemHolder for it through a
 * constructor that takes the row View. The holder is cached in the view's tag, so recycled rows
 * reuse it, and each row's item is handed to bind, which does nothing in the base class.
 */
package com.talvoria.qtx.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class ListBindingAdapter<T> extends BaseAdapter {

    /**
     * These package-private fields are not assigned in this class and must be set before getView
     * runs.
     */
    LayoutInflater inflater;
    int itemLayoutRes;
    List<T> items;
    Constructor<ItemHolder<T>> holderConstructor;

    @Override
    public int getCount() {
        // A null list reads as empty.
        if (null == items) return 0;
        return items.size();
    }

    @Override
    public T getItem(int position) {
        if (null == items) return null;
        // Position goes straight to List.get, so an out-of-range index throws.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder<T> holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(itemLayoutRes, parent, false);
            try {
                // If construction fails, the trace is printed, no tag is set and the row is
                // returned unbound.
                holder = holderConstructor.newInstance(convertView);
                convertView.setTag(holder);
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
               ThrowableExtension.printStackTrace(e);
            }
        } else {
            // A recycled row whose holder creation failed yields null here, so binding is skipped
            // for it.
            holder = (ItemHolder<T>) convertView.getTag();
        }
        if (null != holder) {
            holder.bind(getItem(position));
        }
        return convertView;
    }


    public static class ItemHolder<T> {
        public void bind(T item) {
        }
    }
}
