/*
 * Binds the errand map screen's views to fields of an ErrandMapActivity and connects two debounced
 * clicks to it: the back view calls v_back() and the heat view calls v_heat(). The constructor
 * looks up every view in the source view and stores the two clickable views locally. unbind()
 * later clears the target's fields and detaches those listeners, so it depends on the constructor
 * having run first.
 */
package com.telbelix.view.apply.errand;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusBottomDrawer;
import com.talvoria.qtx.custom.widget.common.CusViewPagerPointer;
import com.talvoria.qtx.custom.widget.common.DateChooseTopBar2;

public class ErrandMapActivity_ViewBinding<T extends ErrandMapActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept separately from target.vBack so unbind() can still reach the view to remove its
     * listener after the target's fields are nulled.
     */
    private View backView;
    private View heatView;

    public ErrandMapActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
        View view;
        // findRequiredView fails with the description string when the id is absent, so a layout
        // without v_back cannot bind.
        view = Utils.findRequiredView(source, R.id.v_back, "field 'vBack' and method 'v_back'");
        target.vBack = view;
        backView = view;
        // The debouncing listener drops a rapid second tap instead of calling target.v_back()
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.v_back();
            }
        });
        target.cusDrawer = Utils.findRequiredViewAsType(source, R.id.cus_drawer, "field 'cusDrawer'", CusBottomDrawer.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", CusViewPagerPointer.class);
        target.dateChooseTopBar = Utils.findRequiredViewAsType(source, R.id.cus_date_bar, "field 'dateChooseTopBar'", DateChooseTopBar2.class);
        view = Utils.findRequiredView(source, R.id.v_heat, "field 'v_heat' and method 'v_heat'");
        target.v_heat = view;
        heatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.v_heat();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the fields below can still be
        // cleared through it.
        ErrandMapActivity target = (ErrandMapActivity) this.target;

        super.unbind();

        target.map = null;
        target.vBack = null;
        target.cusDrawer = null;
        target.vp = null;
        target.llPoint = null;
        target.dateChooseTopBar = null;
        target.v_heat = null;


        // Detaching the listeners stops the views from calling back into an activity that has been
        // unbound.
        backView.setOnClickListener(null);
        backView = null;

        heatView.setOnClickListener(null);
        heatView = null;
    }
}
