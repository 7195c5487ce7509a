/*
 * Fills the eight view fields of a message row holder by looking each one up by id in the row
 * view, and nulls them again on unbind. MessageAdapter calls ButterKnife.bind on a new holder
 * right after inflating a row, which reaches this constructor. defaultStateColors is not a view
 * and is left for the adapter to set.
 */
package com.talvoria.qtx.activity.user.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class MessageAdapter$ViewHolder_ViewBinding<T extends MessageAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public MessageAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required and typed, so a row layout missing one of these ids, or using
        // another view class there, fails when the row is first inflated.
        target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", ImageView.class);
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
        target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
        target.tv_current_state = Utils.findRequiredViewAsType(source, R.id.tv_current_state, "field 'tv_current_state'", TextView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        target.img_isconfirm = Utils.findRequiredViewAsType(source, R.id.img_isconfirm, "field 'img_isconfirm'", ImageView.class);
        target.btn_agree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btn_agree'", Button.class);
        target.btn_not_agree = Utils.findRequiredViewAsType(source, R.id.btn_not_agree, "field 'btn_not_agree'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.img_logo = null;
        target.tv_message = null;
        target.tv_company_name = null;
        target.tv_current_state = null;
        target.tv_state = null;
        target.img_isconfirm = null;
        target.btn_agree = null;
        target.btn_not_agree = null;

        this.target = null;
    }
}
