/*
 * Butter Knife binding for SignAddressManagerActivity. It runs before the activity uses its views:
 * it looks up each required view by id and casts it to the field type. It loads the two switch
 * drawables and wires the save button to onBtnSaveClick. unbind clears those same references
 * again.
 */
package com.talvoria.qtx.activity.sign;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.NoScrollListView;

public class SignAddressManagerActivity_ViewBinding<T extends SignAddressManagerActivity> extends BaseActivity_ViewBinding<T> {
    public SignAddressManagerActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, so layout changes surface here and not later as a null field.
        target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.rlInTime = Utils.findRequiredViewAsType(source, R.id.rl_in_time, "field 'rlInTime'", RelativeLayout.class);
        target.tvInTime = Utils.findRequiredViewAsType(source, R.id.tv_in_time, "field 'tvInTime'", TextView.class);
        target.rlOutTime = Utils.findRequiredViewAsType(source, R.id.rl_out_time, "field 'rlOutTime'", RelativeLayout.class);
        target.tvOutTime = Utils.findRequiredViewAsType(source, R.id.tv_out_time, "field 'tvOutTime'", TextView.class);
        target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.rlRound = Utils.findRequiredViewAsType(source, R.id.rl_round, "field 'rlRound'", RelativeLayout.class);
        target.tvRound = Utils.findRequiredViewAsType(source, R.id.tv_round, "field 'tvRound'", TextView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", NoScrollListView.class);
        target.tvEnable = Utils.findRequiredViewAsType(source, R.id.tv_enable, "field 'tvEnable'", TextView.class);
        // cbEnable is bound as a plain TextView; the activity draws its on/off state itself
        // through compound drawables.
        target.cbEnable = Utils.findRequiredViewAsType(source, R.id.cb_enable, "field 'cbEnable'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);

        Context context = source.getContext();
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        // Fresh drawables are loaded from the binding view's context; the activity sets their
        // bounds before using them.
        target.swicherDefault = android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.swicher_default);
        target.swicherChecked = android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.swicher_checked);

        // The view is kept in a field so unbind can detach the listener afterwards.
        View view = Utils.findRequiredView(source, R.id.btn_save, "method 'onBtnSaveClick'");
        viewBtnSave = view;
        // Butter Knife's debouncing listener drops clicks that arrive during the same frame, so a
        // double tap starts one save, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnSaveClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Takes a typed local reference first, then lets the base class release its bindings
        // before the fields here are cleared.
        SignAddressManagerActivity target = (SignAddressManagerActivity) this.target;
        super.unbind();

        // Nulling every bound field lets the views be collected after unbind; the drawables are
        // left as they are.
        target.rlName = null;
        target.tvName = null;
        target.rlInTime = null;
        target.tvInTime = null;
        target.rlOutTime = null;
        target.tvOutTime = null;
        target.rlAddress = null;
        target.tvAddress = null;
        target.rlRound = null;
        target.tvRound = null;
        target.lv = null;
        target.tvEnable = null;
        target.cbEnable = null;
        target.tvTip = null;
        // Detaching the listener drops the listener's reference to the activity before the view
        // reference itself is released.
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
    }

    private View viewBtnSave;
}
