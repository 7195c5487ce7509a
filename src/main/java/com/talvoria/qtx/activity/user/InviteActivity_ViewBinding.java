/*
 * Binds the views of InviteActivity. The constructor binds common_title and attaches a
 * DebouncingOnClickListener to each of four layout views, and each listener forwards to the
 * matching InviteActivity method. Every listened view is kept in a field so that unbind can detach
 * its listener before dropping the reference. unbind also clears the activity's bound title field
 * after the base unbind has run.
 */
package com.talvoria.qtx.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

/**
 * 邀请Activity
 */
public class InviteActivity_ViewBinding<T extends InviteActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View inviteContactsView;
    private View shareLinkView;
    private View shareQrcodeView;
    private View shareQrcodeInnerView;


    public InviteActivity_ViewBinding(final T target, View source) {
        super(target, source);
        target.common_title = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'common_title'",
                TextView.class);

        View inviteContactsRaw = Utils.findRequiredView(source, R.id.layout_invite_contacts, "method 'layout_invite_contacts'");
        this.inviteContactsView = inviteContactsRaw;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap runs the handler only once.
        inviteContactsRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The contacts handler takes no view, while the three share handlers receive the
                // clicked view as the popup anchor.
                target.layout_invite_contacts();
            }
        });

        View linkRaw = Utils.findRequiredView(source, R.id.layout_share_link, "method 'layout_share_link'");
        this.shareLinkView = linkRaw;
        linkRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.layout_share_link(v);
            }
        });

        View qrcodeRaw = Utils.findRequiredView(source, R.id.layout_share_qrcode, "method 'layout_share_qrcode'");
        this.shareQrcodeView = qrcodeRaw;
        qrcodeRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.layout_share_qrcode(v);
            }
        });

        View qrcodeInnerRaw = Utils.findRequiredView(source, R.id.layout_share_qrcode_inner, "method 'layout_share_qrcode_inner'");
        this.shareQrcodeInnerView = qrcodeInnerRaw;
        qrcodeInnerRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.layout_share_qrcode_inner(v);
            }
        });

    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind, so the title field can still be cleared
        // afterwards.
        InviteActivity target = (InviteActivity) this.target;
        super.unbind();

        target.common_title = null;

        // Each listener is detached before its reference is nulled, so the view no longer calls
        // into the activity.
        inviteContactsView.setOnClickListener(null);
        inviteContactsView = null;

        shareLinkView.setOnClickListener(null);
        shareLinkView = null;

        shareQrcodeView.setOnClickListener(null);
        shareQrcodeView = null;

        shareQrcodeInnerView.setOnClickListener(null);
        shareQrcodeInnerView = null;
    }
}
