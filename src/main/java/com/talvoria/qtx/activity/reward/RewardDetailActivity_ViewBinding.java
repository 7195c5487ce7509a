package com.talvoria.qtx.activity.reward;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.NoScrollListView;

/**
 * Binds the reward detail's views, the "sure" and "more" clicks and the participant list's item click; unbind() reverses them.
 */
public class RewardDetailActivity_ViewBinding<T extends RewardDetailActivity> extends BaseActivity_ViewBinding<T> {
    private View sureView, participatorView, moreView;

    public RewardDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);
        target.content_title = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'content_title'", TextView.class);
        target.content_content = Utils.findRequiredViewAsType(source, R.id.content_content, "field 'content_content'", TextView.class);
        target.filesLv = Utils.findRequiredViewAsType(source, R.id.files_lv, "field 'filesLv'", NoScrollListView.class);
        target.content_st = Utils.findRequiredViewAsType(source, R.id.content_st, "field 'content_st'", TextView.class);
        target.content_et = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'content_et'", TextView.class);
        target.content_editor = Utils.findRequiredViewAsType(source, R.id.content_editor, "field 'content_editor'", TextView.class);
        target.content_status = Utils.findRequiredViewAsType(source, R.id.content_status, "field 'content_status'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line_over_time, "field 'line'");
        target.content_over_time = Utils.findRequiredViewAsType(source, R.id.content_over_time, "field 'content_over_time'", TextView.class);
        target.ll_content_over_time = Utils.findRequiredViewAsType(source, R.id.ll_content_over_time, "field 'll_content_over_time'", LinearLayout.class);
        target.content_bidder_name = Utils.findRequiredViewAsType(source, R.id.content_bidder_name, "field 'content_bidder_name'", TextView.class);
        target.hs_imgs = Utils.findRequiredViewAsType(source, R.id.hs_imgs, "field 'hs_imgs'", HorizontalScrollView.class);
        target.ll_imgs = Utils.findRequiredViewAsType(source, R.id.ll_imgs, "field 'll_imgs'", LinearLayout.class);
        target.line_choose = Utils.findRequiredView(source, R.id.line_choose, "field 'line_choose'");
        target.ll_participator_choose = Utils.findRequiredViewAsType(source, R.id.ll_participator_choose, "field 'll_participator_choose'", LinearLayout.class);
        target.line_participator = Utils.findRequiredView(source, R.id.line_participator, "field 'line_participator'");
        target.ll_participator_mine = Utils.findRequiredViewAsType(source, R.id.ll_participator_mine, "field 'll_participator_mine'", LinearLayout.class);
        target.participator_title = Utils.findRequiredViewAsType(source, R.id.participator_title, "field 'participator_title'", TextView.class);
        target.content_member = Utils.findRequiredViewAsType(source, R.id.content_member, "field 'content_member'", TextView.class);
        target.line_files = Utils.findRequiredView(source, R.id.line_files, "field 'line_files'");
        target.line_file = Utils.findRequiredView(source, R.id.line_file, "field 'line_file'");
        target.content_tip = Utils.findRequiredViewAsType(source, R.id.content_tip, "field 'content_tip'", TextView.class);
        target.ll_content_tip = Utils.findRequiredViewAsType(source, R.id.ll_content_tip, "field 'll_content_tip'", LinearLayout.class);
        target.line_tip = Utils.findRequiredView(source, R.id.line_tip, "field 'line_tip'");
        target.ll_files = Utils.findRequiredViewAsType(source, R.id.ll_files, "field 'll_files'", LinearLayout.class);
        target.line_name = Utils.findRequiredView(source, R.id.line_bidder_name, "field 'line_name'");
        target.ll_content_bidder_name = Utils.findRequiredViewAsType(source, R.id.ll_content_bidder_name, "field 'll_content_bidder_name'", LinearLayout.class);
        sureView = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'sure'");
        target.sure = Utils.castView(sureView, R.id.sure, "field 'sure'", Button.class);
        sureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sure(Utils.castParam(p0, "doClick", 0, "sure", 0, TextView.class));
            }
        });
        participatorView = Utils.findRequiredView(source, R.id.participator_lv, "field 'participator_lv' and method 'participator_lv'");
        target.participator_lv = Utils.castView(participatorView, R.id.participator_lv, "field 'participator_lv'", NoScrollListView.class);
        ((AdapterView<?>) participatorView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.participator_lv(p0, p1, p2, p3);
            }
        });
        moreView = Utils.findRequiredView(source, R.id.tv_more, "method 'tv_more'");
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_more(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.content_title = null;
        target.content_content = null;
        target.filesLv = null;
        target.content_st = null;
        target.content_et = null;
        target.content_editor = null;
        target.content_status = null;
        target.line = null;
        target.content_over_time = null;
        target.ll_content_over_time = null;
        target.content_bidder_name = null;
        target.hs_imgs = null;
        target.ll_imgs = null;
        target.line_choose = null;
        target.ll_participator_choose = null;
        target.line_participator = null;
        target.ll_participator_mine = null;
        target.participator_title = null;
        target.content_member = null;
        target.line_files = null;
        target.line_file = null;
        target.content_tip = null;
        target.ll_content_tip = null;
        target.line_tip = null;
        target.ll_files = null;
        target.line_name = null;
        target.ll_content_bidder_name = null;
        target.sure = null;
        target.participator_lv = null;
        sureView.setOnClickListener(null);
        sureView = null;
        ((AdapterView<?>) participatorView).setOnItemClickListener(null);
        participatorView = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
