/*
 * Connects UploadNewsActivity's annotated fields and click methods to views in the given root by
 * resource id. The constructor looks up each required view, casts it into the activity field, and
 * wraps each click method in a DebouncingOnClickListener, which drops rapid repeat taps. Views
 * that carry a listener are also kept here so unbind can detach them. unbind clears every bound
 * field on the activity and then removes and forgets those listeners.
 */
package com.talvoria.qtx.activity.news;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;
import com.talvoria.qtx.custom.widget.common.table.CusTableRow;

/**
 * These six fields keep only the views that have a click listener attached, so unbind can remove
 * the listeners later.
 */
public class UploadNewsActivity_ViewBinding<T extends UploadNewsActivity> extends BaseActivity_ViewBinding<T> {
    private View chooseTypeView;
    private View sendView;
    private View copyToView;
    private View shareHelpView;
    private View addMainView;
    private View canShareView;

    public UploadNewsActivity_ViewBinding(T target, View view) {
        super(target, view);

        target.cusTopBar = Utils.findRequiredViewAsType(view, R.id.cus_top_bar, "field 'cusTopBar'", CusTopBar.class);
        target.gv = Utils.findRequiredViewAsType(view, R.id.photo_choose_gv, "field 'gv'", GridView.class);
        target.et_title = Utils.findRequiredViewAsType(view, R.id.et_title, "field 'et_title'", CusEditText.class);
        target.et_content = Utils.findRequiredViewAsType(view, R.id.et_content, "field 'et_content'", CusEditText.class);
        target.cus_row_title = Utils.findRequiredViewAsType(view, R.id.cus_row_title, "field 'cus_row_title'", CusTableRow.class);
        target.cus_row_content = Utils.findRequiredViewAsType(view, R.id.cus_row_content, "field 'cus_row_content'", CusTableRow.class);
        target.files_lv = Utils.findRequiredViewAsType(view, R.id.files_lv, "field 'files_lv'", NoScrollListView.class);
        // Fetched once as a plain View because it both fills tv_news_type and carries the
        // choiceNewsType listener. The cast follows as a separate checked step.
        View v = Utils.findRequiredView(view, R.id.tv_news_type, "field 'tv_news_type' and method 'choiceNewsType'");
        target.tv_news_type = Utils.castView(v, R.id.tv_news_type, "field 'tv_news_type'", TextView.class);
        chooseTypeView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choiceNewsType();
            }
        });

        target.sv_content = Utils.findRequiredViewAsType(view, R.id.sv_content, "field 'sv_content'", NestedScrollView.class);
        target.tv_choose_copy = Utils.findRequiredViewAsType(view, R.id.tv_choose_copy, "field 'tv_choose_copy'", TextView.class);
        // The send button is debounced like the others, so a quick double tap calls send once
        // rather than twice.
        v = Utils.findRequiredView(view, R.id.btn_send, "field 'btn_send' and method 'send'");
        target.btn_send = Utils.castView(v, R.id.btn_send, "field 'btn_send'", Button.class);
        sendView = v;

        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.send();
            }
        });

        target.cb_isAddMain = Utils.findRequiredViewAsType(view, R.id.cb_isAddMain, "field 'cb_isAddMain'", CheckBox.class);
        target.cb_isCanShare = Utils.findRequiredViewAsType(view, R.id.cb_isCanShare, "field 'cb_isCanShare'", CheckBox.class);

        // Only a click method is bound here, so the row is kept in this class and never stored on
        // the activity.
        copyToView = Utils.findRequiredView(view, R.id.cusrow_copyto, "method 'cusrow_copyto'");

        copyToView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cusrow_copyto();
            }
        });

        shareHelpView = Utils.findRequiredView(view, R.id.img_share_help, "method 'img_share_help'");

        shareHelpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.img_share_help();
            }
        });

        addMainView = Utils.findRequiredView(view, R.id.rl_isAddMain, "method 'rl_isAddMain'");

        addMainView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_isAddMain();
            }
        });

        canShareView = Utils.findRequiredView(view, R.id.rl_isCanShare, "method 'rl_isCanShare'");

        canShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_isCanShare();
            }
        });
    }

    @Override
    public void unbind() {
        // The generic target is cast back so the activity's package-visible view fields can be set
        // to null.
        UploadNewsActivity target = (UploadNewsActivity) this.target;

        super.unbind();

        target.cusTopBar = null;
        target.gv = null;
        target.et_title = null;
        target.et_content = null;
        target.cus_row_title = null;
        target.cus_row_content = null;
        target.files_lv = null;
        target.tv_news_type = null;
        target.sv_content = null;
        target.tv_choose_copy = null;
        target.btn_send = null;
        target.cb_isAddMain = null;
        target.cb_isCanShare = null;
        // Each listener is removed before its reference is dropped, so the view no longer calls
        // into the activity after unbind.
        chooseTypeView.setOnClickListener(null);
        chooseTypeView = null;

        sendView.setOnClickListener(null);
        sendView = null;

        copyToView.setOnClickListener(null);
        copyToView = null;
        shareHelpView.setOnClickListener(null);
        shareHelpView = null;
        addMainView.setOnClickListener(null);
        addMainView = null;
        canShareView.setOnClickListener(null);
        canShareView = null;
    }
}
