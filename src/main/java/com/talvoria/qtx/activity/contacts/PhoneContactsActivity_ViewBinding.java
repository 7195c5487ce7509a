/*
 * Wires the layout's views into the PhoneContactsActivity fields by id and connects the confirm
 * button to its btn_confirm method; the findRequired calls throw if a view is missing or has the
 * wrong type. unbind sets every bound field to null and removes the click listener, so the
 * activity keeps no references to its views.
 */
package com.talvoria.qtx.activity.contacts;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class PhoneContactsActivity_ViewBinding<T extends PhoneContactsActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so that unbind can remove the listener after the target's own field has been set to
     * null.
     */
    private View confirmButtonView;

    public PhoneContactsActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.cus_lv = Utils.findRequiredViewAsType(source, R.id.lv_contacts, "", CusRecyclerViewData.class);
        target.lvIndex = Utils.findRequiredViewAsType(source, R.id.lv_index, "field 'lvIndex'", NoScrollListView.class);
        target.tv_toast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tv_toast'", TextView.class);
        target.cusSearchBar = Utils.findRequiredViewAsType(source, R.id.search_top_bar, "field 'cusSearchBar'", CusSearchBar.class);
        target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'cusTopBar'", CusTopBar.class);
        target.llSearchFake = Utils.findRequiredView(source, R.id.ll_chat_messageSearch, "field 'llSearchFake'");
        target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
        target.fake_status_bg = Utils.findRequiredView(source, R.id.fake_status_bg, "field 'fake_status_bg'");
        target.fake_padding = Utils.findRequiredView(source, R.id.fake_padding, "field 'fake_padding'");
        target.rlContent = Utils.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
        View view;
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'btn_confirm'");
        target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
        confirmButtonView = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession, so one tap sends
        // one invite request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_confirm();
            }
        });
    }

    @Override
    public void unbind() {
        // Held in a local before super.unbind(), so the fields below are cleared on this same
        // target.
        T target = this.target;

        super.unbind();

        target.cus_lv = null;
        target.lvIndex = null;
        target.tv_toast = null;
        target.cusSearchBar = null;
        target.cusTopBar = null;
        target.llSearchFake = null;
        target.top = null;
        target.fake_status_bg = null;
        target.fake_padding = null;
        target.rlContent = null;
        target.btn_confirm = null;

        // Removing the listener stops a later click from calling btn_confirm on an unbound
        // activity.
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
    }
}
