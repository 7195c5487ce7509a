/*
 * Binds RewardParticipateActivity's annotated view fields to views found under the given root and
 * wires its two click handlers, then undoes both in unbind. The constructor looks up each required
 * view by id and casts it to the field's type. The confirm button calls btn_send and the title
 * bar's right text calls btn_message, each through a DebouncingOnClickListener. Both clickable
 * views are kept in private fields, so unbind can remove their listeners after clearing the
 * activity's references.
 */
package com.talvoria.qtx.activity.reward;

import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

/**
 * The type parameter lets a subclass of the activity reuse these bindings.
 */
public class RewardParticipateActivity_ViewBinding<T extends RewardParticipateActivity> extends BaseActivity_ViewBinding<T> {
    public RewardParticipateActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.tv_title=Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_remark=Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        target.files_lv=Utils.findRequiredViewAsType(source, R.id.files_lv, "field 'files_lv'", ListView.class);
        target.photo_choose_gv=Utils.findRequiredViewAsType(source, R.id.photo_choose_gv, "field 'photo_choose_gv'", GridView.class);
        target.hs_image_show=Utils.findRequiredViewAsType(source, R.id.hs_image_show, "field 'hs_image_show'", HorizontalScrollView.class);
        target.ll_participate=Utils.findRequiredViewAsType(source, R.id.ll_participate, "field 'll_participate'", LinearLayout.class);
        target.ll_participate_name= Utils.findRequiredViewAsType(source, R.id.ll_participate_name, "field 'll_participate_name'", LinearLayout.class);
        // Bound as a plain View to match the field's type, so no cast is needed.
        target.v_participation_name= Utils.findRequiredView(source, R.id.v_participation_name, "field 'v_participation_name'");
        target.tv_participation_name= Utils.findRequiredViewAsType(source, R.id.tv_participation_name, "field 'tv_participation_name'", TextView.class);
        View view;
        // The description names both the field and the method, so a missing view's error reports
        // both.
        view = Utils.findRequiredView(source, R.id.btn_message, "field 'btn_message' and method 'btn_send'");
        target.btn_message = Utils.castView(view, R.id.btn_message, "field 'btn_message'", TextView.class);
        messageButton = view;
        messageButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.btn_send();
            }
        });

        // The activity has no field for this view; it is found only to attach the contact handler.
        view = Utils.findRequiredView(source, R.id.tv_common_right_text, "method 'btn_message'");
        rightTextView = view;
        rightTextView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.btn_message();
            }
        });
    }

    @Override
    public void unbind() {
        T target = (T) this.target;
        super.unbind();
        target.tv_title=null;
        target.tv_remark=null;
        target.files_lv=null;
        target.photo_choose_gv=null;
        target.hs_image_show=null;
        target.ll_participate=null;
        target.ll_participate_name=null;
        target.v_participation_name=null;
        target.tv_participation_name=null;
        target.btn_message=null;
        // Removing the listeners stops these views from calling into the activity after unbinding.
        messageButton.setOnClickListener(null);
        messageButton = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
    }

    /**
     * 绑定了点击事件的控件
     */

    private View messageButton;
    private View rightTextView;


}
