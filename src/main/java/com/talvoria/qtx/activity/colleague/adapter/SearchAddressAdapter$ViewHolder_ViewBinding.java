/*
 * Connects the four view fields of an address-suggestion row holder to an inflated row and clears
 * them on unbind. Each lookup throws, naming the field, if its id is missing or its view has
 * another class. After the first unbind, target is null and a second call throws.
 */
package com.talvoria.qtx.activity.colleague.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class SearchAddressAdapter$ViewHolder_ViewBinding<T extends SearchAddressAdapter.ViewHolder>
        implements Unbinder
{
    protected T target;
    
    public SearchAddressAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        
        target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.img_choose = Utils.findRequiredViewAsType(source, R.id.img_choose, "field 'img_choose'", ImageView.class);
    }
    
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        target.tv_head_title = null;
        target.title = null;
        target.address = null;
        target.img_choose = null;
        
        // Nulling the holder reference marks the binding as cleared for the guard above.
        this.target = null;
    }
}
