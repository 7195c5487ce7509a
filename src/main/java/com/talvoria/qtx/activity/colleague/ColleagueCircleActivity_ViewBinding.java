/*
 * Connects ColleagueCircleActivity's annotated fields and click handlers to views in its layout
 * through ButterKnife. The constructor looks up each view by id, assigns it to the target and
 * attaches debounced click listeners, and unbind undoes all of it. The four private View fields
 * remember which views carry listeners so unbind can detach them. Because unbind nulls those
 * fields, it must come after the constructor and run only once.
 */
package com.talvoria.qtx.activity.colleague;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class ColleagueCircleActivity_ViewBinding<T extends ColleagueCircleActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * These views hold click listeners and are kept only so unbind can remove them; the other
     * bound views need no listener cleanup.
     */
    private View rlCommentView;
    private View cusTopBarView;
    private View flBottomView;
    private View btnSubmitView;

    public ColleagueCircleActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.cusRecyclerViewData = Utils.findRequiredViewAsType(source, R.id.cusRecyclerViewData, "field 'cusRecyclerViewData'", CusRecyclerViewData.class);
        target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
        // rl_comment is both a field and a click target, so it is looked up once as a plain View,
        // cast for the field, and reused for the listener; a missing required view makes the
        // lookup throw instead of leaving the field null.
        View view = Utils.findRequiredView(source, R.id.rl_comment, "field 'rl_comment' and method 'dismissCommentClick'");
        target.rl_comment = Utils.castView(view, R.id.rl_comment, "field 'rl_comment'", RelativeLayout.class);
        rlCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismissCommentClick();
            }
        });

        target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cus_top_bar, "field 'cus_top_bar' and method 'doubleClick'");
        target.cus_top_bar = Utils.castView(view, R.id.cus_top_bar, "field 'cus_top_bar'", CusTopBar.class);
        cusTopBarView = view;
        // Unlike the other handlers, doubleClick is passed the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doubleClick(v);
            }
        });

        // fl_bottom and btn_submit are bound only for clicks and are not stored on the target.
        view = Utils.findRequiredView(source, R.id.fl_bottom, "method 'fl_bottom'");
        flBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fl_bottom();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'btn_submit'");
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_submit();
            }
        });
    }

    @Override
    public void unbind() {
        ColleagueCircleActivity target = (ColleagueCircleActivity)this.target;
        super.unbind();

        target.cusRecyclerViewData = null;
        target.rl_all = null;
        target.rl_comment = null;
        target.et_comment = null;
        target.cus_top_bar = null;

        // Each listener is removed before its reference is dropped, so the views stop calling back
        // into the activity.
        rlCommentView.setOnClickListener(null);
        rlCommentView = null;
        cusTopBarView.setOnClickListener(null);
        cusTopBarView = null;
        flBottomView.setOnClickListener(null);
        flBottomView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
