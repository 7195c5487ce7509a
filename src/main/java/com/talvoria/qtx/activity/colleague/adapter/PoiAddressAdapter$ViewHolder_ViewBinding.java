/*
 * Connects the six view fields of an address-choice row holder, header parts included, to an
 * inflated row and clears them again on unbind. Each lookup throws, naming the field, if its id is
 * missing or its view has another class.
 */
package com.talvoria.qtx.activity.colleague.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class PoiAddressAdapter$ViewHolder_ViewBinding<T extends PoiAddressAdapter.ViewHolder> implements Unbinder {
    protected T target;
    
    public PoiAddressAdapter$ViewHolder_ViewBinding(T target, View source) {
        // The holder is kept so that unbind can later null the same fields.
        this.target = target;
        
        target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'",
                TextView.class);
        target.img_clear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'img_clear'",
                ImageView.class);
        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'",
                RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.img_choose = Utils.findRequiredViewAsType(source, R.id.img_choose, "field 'img_choose'",
                ImageView.class);
    }
    
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws IllegalStateException instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        target.tv_head_title = null;
        target.img_clear = null;
        target.rl_header = null;
        target.title = null;
        target.address = null;
        target.img_choose = null;
        
        // Clearing the holder reference is what marks this binding as used up.
        this.target = null;
    }
}
