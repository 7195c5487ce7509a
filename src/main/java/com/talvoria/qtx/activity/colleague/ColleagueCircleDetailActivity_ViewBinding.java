/*
 * Binds ColleagueCircleDetailActivity's ll_real_content, rl_comment and et_comment fields and its
 * three click handlers to views in the source layout through ButterKnife, and clears them again in
 * unbind. Views that carry listeners are kept in private fields so unbind can detach them. As a
 * result unbind must follow the constructor and run only once.
 */
package com.talvoria.qtx.activity.colleague;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class ColleagueCircleDetailActivity_ViewBinding<T extends ColleagueCircleDetailActivity> extends BaseActivity_ViewBinding<T> {
    private View rlCommentView;
    private View flBottomView;
    private View btnSubmitView;

    public ColleagueCircleDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.ll_real_content = Utils.findRequiredViewAsType(source, R.id.ll_real_content, "field 'll_real_content'", LinearLayout.class);
        // rl_comment is both a field and a click target, so one required lookup feeds both the
        // cast and the listener. A tap on it hides the comment box through dismissCommentClick.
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
        // fl_bottom and btn_submit are looked up only to attach listeners; the activity keeps no
        // field for them.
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
        ColleagueCircleDetailActivity target = (ColleagueCircleDetailActivity)this.target;
        super.unbind();

        target.ll_real_content = null;
        target.rl_comment = null;
        target.et_comment = null;

        // Each listener is detached before its reference is nulled, so the views stop calling into
        // the activity.
        rlCommentView.setOnClickListener(null);
        rlCommentView = null;
        flBottomView.setOnClickListener(null);
        flBottomView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
