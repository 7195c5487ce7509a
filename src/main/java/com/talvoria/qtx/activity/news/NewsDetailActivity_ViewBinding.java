/*
 * Binds the views of the news detail screen to NewsDetailActivity fields and wires eleven click
 * handlers to the activity's methods. Each clicked view is kept in a private field of this binding
 * so that unbind can remove its listener. Six of them (rl_isCanShare, the write-comment button,
 * submit, reply back, copy-to and share help) have no field on the activity and are held only
 * here. unbind runs the base unbind, sets the activity fields to null, and then detaches and drops
 * every stored click view.
 */
package com.talvoria.qtx.activity.news;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.webview.CusWebView;
import com.talvoria.qtx.custom.widget.InfinityViewpager;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class NewsDetailActivity_ViewBinding<T extends NewsDetailActivity> extends BaseActivity_ViewBinding<T> {
    public NewsDetailActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredView without a type leaves list_top1 and list_top as plain View fields, so
        // no cast is checked.
        target.list_top1 = Utils.findRequiredView(source, R.id.list_top1, "field 'list_top1'");
        target.list_top = Utils.findRequiredView(source, R.id.list_top, "field 'list_top'");
        target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.common_top, "field 'cusTopBar'", CusTopBar.class);
        // A scratch variable reused for each clickable view: it is found first, then cast into the
        // field, stored, and given its listener.
        View view;
        // The message names both the field and the method, so an error for a missing id reports
        // both uses of this view.
        view = Utils.findRequiredView(source, R.id.common_menu_tv1, "field 'commonMenuTv1' and method 'tv_common_right_text'");
        // castView throws, naming the id and the field, if the view found is not a TextView.
        target.commonMenuTv1 = Utils.castView(view, R.id.common_menu_tv1, "field 'commonMenuTv1'", TextView.class);
        // Kept only so that unbind can remove the listener set below.
        commonMenuView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive before the previous
        // debounced click has been re-enabled, so a quick double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This handler takes no arguments, so the clicked view is not passed on.
                target.tv_common_right_text();
            }
        });
        target.guidePages = Utils.findRequiredViewAsType(source, R.id.image_slide_page, "field 'guidePages'", ViewPager.class);
        target.new_listview = Utils.findRequiredViewAsType(source, R.id.new_listview, "field 'new_listview'", ListView.class);
        target.down_listview = Utils.findRequiredViewAsType(source, R.id.down_listview, "field 'down_listview'", ListView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.new_main_comment = Utils.findRequiredViewAsType(source, R.id.new_main_comment, "field 'new_main_comment'", LinearLayout.class);
        target.new_edit = Utils.findRequiredViewAsType(source, R.id.new_edit, "field 'new_edit'", EditText.class);
        target.new_detail_main = Utils.findRequiredViewAsType(source, R.id.new_detail_main, "field 'new_detail_main'", TextView.class);
        target.new_detail_title = Utils.findRequiredViewAsType(source, R.id.new_detail_title, "field 'new_detail_title'", TextView.class);
        target.new_detail_content = Utils.findRequiredViewAsType(source, R.id.new_detail_content, "field 'new_detail_content'", CusWebView.class);
        // The collect button is both a field and a click target, and the same found view serves
        // both.
        view = Utils.findRequiredView(source, R.id.button_collect, "field 'button_collect' and method 'button_collect'");
        target.button_collect = Utils.castView(view, R.id.button_collect, "field 'button_collect'", Button.class);
        buttonCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // button_collect receives the clicked view, unlike most of the handlers here.
                target.button_collect(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_comment, "field 'button_comment' and method 'button_comment'");
        target.button_comment = Utils.castView(view, R.id.button_comment, "field 'button_comment'", Button.class);
        buttonCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The comment button calls button_comment with no arguments.
                target.button_comment();
            }
        });
        target.button_bar_group = Utils.findRequiredViewAsType(source, R.id.button_bar_group, "field 'button_bar_group'", LinearLayout.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
        target.btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btn_left'", Button.class);
        target.btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btn_right'", Button.class);
        target.tv_choose_copy = Utils.findRequiredViewAsType(source, R.id.tv_choose_copy, "field 'tv_choose_copy'", TextView.class);
        // Tapping the news-type text calls choiceNewsType.
        view = Utils.findRequiredView(source, R.id.tv_news_type, "field 'tv_news_type' and method 'choiceNewsType'");
        target.tv_news_type = Utils.castView(view, R.id.tv_news_type, "field 'tv_news_type'", TextView.class);
        newsTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choiceNewsType();
            }
        });
        target.button_clicknum = Utils.findRequiredViewAsType(source, R.id.button_clicknum, "field 'button_clicknum'", Button.class);
        target.infinityViewpager = Utils.findRequiredViewAsType(source, R.id.infinityViewpager, "field 'infinityViewpager'", InfinityViewpager.class);
        // The checkbox is bound on its own, while taps on the surrounding row go to rl_isAddMain
        // below.
        target.cb_isAddMain = Utils.findRequiredViewAsType(source, R.id.cb_isAddMain, "field 'cb_isAddMain'", CheckBox.class);
        // The whole rl_isAddMain row is clickable and is also stored on the activity as a
        // RelativeLayout.
        view = Utils.findRequiredView(source, R.id.rl_isAddMain, "field 'rl_isAddMain' and method 'rl_isAddMain'");
        target.rl_isAddMain = Utils.castView(view, R.id.rl_isAddMain, "field 'rl_isAddMain'", RelativeLayout.class);
        isAddMainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_isAddMain();
            }
        });
        // Unlike the add-to-main row, the share row below has no field on the activity; only this
        // checkbox is bound.
        target.cb_isCanShare = Utils.findRequiredViewAsType(source, R.id.cb_isCanShare, "field 'cb_isCanShare'", CheckBox.class);
        target.v_topline_llcheck = Utils.findRequiredView(source, R.id.v_topline_llcheck, "field 'v_topline_llcheck'");
        // Only a method is bound here: the view is not assigned to the activity and is held only
        // in isCanShareView.
        view = Utils.findRequiredView(source, R.id.rl_isCanShare, "method 'rl_isCanShare'");
        isCanShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_isCanShare();
            }
        });
        // The write-comment button is bound only for its click, which calls button_write_comment.
        view = Utils.findRequiredView(source, R.id.button_write_comment, "method 'button_write_comment'");
        writeCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.button_write_comment();
            }
        });
        // submit_button also receives the clicked view.
        view = Utils.findRequiredView(source, R.id.submit_button, "method 'submit_button'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit_button(v);
            }
        });
        // Only the click is bound; it calls new_reply_back.
        view = Utils.findRequiredView(source, R.id.new_reply_back, "method 'new_reply_back'");
        replyBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.new_reply_back();
            }
        });
        // The copy-to row is bound only for its click, which goes to cusrow_copyto.
        view = Utils.findRequiredView(source, R.id.cusrow_copyto, "method 'cusrow_copyto'");
        copyToView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cusrow_copyto();
            }
        });
        // The last click binding, for the share-help image, calls img_share_help.
        view = Utils.findRequiredView(source, R.id.img_share_help, "method 'img_share_help'");
        shareHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.img_share_help();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The local copy taken before super.unbind keeps target reachable for the clearing below.
        super.unbind();

        // Every activity field set in the constructor is set to null here, including the plain
        // View fields and the views that also had listeners.
        target.list_top1 = null;
        target.list_top = null;
        target.cusTopBar = null;
        target.commonMenuTv1 = null;
        target.guidePages = null;
        target.new_listview = null;
        target.down_listview = null;
        target.scrollView = null;
        target.new_main_comment = null;
        target.new_edit = null;
        target.new_detail_main = null;
        target.new_detail_title = null;
        target.new_detail_content = null;
        target.button_collect = null;
        target.button_comment = null;
        target.button_bar_group = null;
        target.ll_bottom = null;
        target.ll_check = null;
        target.btn_left = null;
        target.btn_right = null;
        target.tv_choose_copy = null;
        target.tv_news_type = null;
        target.button_clicknum = null;
        target.infinityViewpager = null;
        target.cb_isAddMain = null;
        target.rl_isAddMain = null;
        target.cb_isCanShare = null;
        target.v_topline_llcheck = null;

        // Each stored click view has its listener removed and its reference dropped, so neither
        // the activity nor this binding stays reachable through a view.
        commonMenuView.setOnClickListener(null);
        commonMenuView = null;
        buttonCollectView.setOnClickListener(null);
        buttonCollectView = null;
        buttonCommentView.setOnClickListener(null);
        buttonCommentView = null;
        newsTypeView.setOnClickListener(null);
        newsTypeView = null;
        isAddMainView.setOnClickListener(null);
        isAddMainView = null;
        isCanShareView.setOnClickListener(null);
        isCanShareView = null;
        writeCommentView.setOnClickListener(null);
        writeCommentView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        replyBackView.setOnClickListener(null);
        replyBackView = null;
        copyToView.setOnClickListener(null);
        copyToView = null;
        shareHelpView.setOnClickListener(null);
        shareHelpView = null;
    }

    /**
     * One field per clickable view, read only by unbind to detach listeners, including the six
     * views that are not on the activity.
     */
    private View commonMenuView;
    private View buttonCollectView;
    private View buttonCommentView;
    private View newsTypeView;
    private View isAddMainView;
    private View isCanShareView;
    private View writeCommentView;
    private View submitView;
    private View replyBackView;
    private View copyToView;
    private View shareHelpView;
}
