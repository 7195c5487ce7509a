/*
 * Connects ModifyUserInfoSettingActivity to its layout. The constructor looks up each required
 * view by id in source and casts it into the matching field of target. For the rows that react to
 * touch, it attaches a listener that forwards to a method on target. Views that carry a listener
 * are also kept in private fields of this class, so unbind can later null every target field and
 * detach each listener attached here.
 */
package com.talvoria.qtx.activity.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

/**
 * T is bound to ModifyUserInfoSettingActivity so the constructor and unbind can write that
 * activity's view fields directly; the target reference itself lives in the base binding and is
 * read back through this.target.
 */
public class ModifyUserInfoSettingActivity_ViewBinding<T extends ModifyUserInfoSettingActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Each of these fields holds a view that got a listener in the constructor and exists only so
     * unbind can detach it; views bound without a listener have no field here.
     */
    private View headIconView;
    private View rlTelView;
    private View rlMemPhoneView;
    private View rlQqView;
    private View rlEmailView;
    private View tvPrivateView;
    private View settingHeadIconView;
    private View rlSignView;
    private View rlRealNameView;
    private View rlPhoneView;
    private View rlSexView;
    private View rlWorkEmailView;
    private View commonLeftView;
    private View rlBirthView;
    private View rlInviteCodeView;

    /**
     * Binding runs once, in the order written. If an id is missing, the lookup throws partway
     * through, so fields bound earlier stay set and later ones stay unset.
     */
    public ModifyUserInfoSettingActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView fails when source lacks the id, and the quoted text only names this
        // binding in that failure. The same view then fills head_icon as a RoundedImageView and
        // receives the tap handler.
        view = Utils.findRequiredView(source, R.id.head_icon, "field 'head_icon' and method 'seeBigImg'");
        target.head_icon = Utils.castView(view, R.id.head_icon, "field 'head_icon'", RoundedImageView.class);
        headIconView = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
        // double tap calls seeBigImg once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.seeBigImg();
            }
        });
        // These lookups only fill target fields and attach no listener, so unbind just nulls them.
        // Note that tvEmail further down reads R.id.work_email, while tv_email here reads
        // R.id.tv_email.
        target.tv_realName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tv_realName'", TextView.class);
        target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tvOrgName'", TextView.class);
        target.rlOrgName = Utils.findRequiredViewAsType(source, R.id.rl_org_name, "field 'rlOrgName'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.rlPosition = Utils.findRequiredViewAsType(source, R.id.rl_position, "field 'rlPosition'", RelativeLayout.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
        // The tel row both fills rlTel and forwards taps to rl_tel. The mem phone, QQ and email
        // rows below repeat this field-plus-listener pattern.
        view = Utils.findRequiredView(source, R.id.rl_tel, "field 'rlTel' and method 'rl_tel'");
        target.rlTel = Utils.castView(view, R.id.rl_tel, "field 'rlTel'", RelativeLayout.class);
        rlTelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_tel();
            }
        });
        target.tvMemPhone = Utils.findRequiredViewAsType(source, R.id.tv_mem_phone, "field 'tvMemPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_mem_phone, "field 'rlMemPhone' and method 'rl_mem_phone'");
        target.rlMemPhone = Utils.castView(view, R.id.rl_mem_phone, "field 'rlMemPhone'", RelativeLayout.class);
        rlMemPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_mem_phone();
            }
        });
        target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_qq, "field 'rlQq' and method 'rl_qq'");
        target.rlQq = Utils.castView(view, R.id.rl_qq, "field 'rlQq'", RelativeLayout.class);
        rlQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_qq();
            }
        });
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.work_email, "field 'tvEmail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_email, "field 'rlEmail' and method 'rl_email'");
        target.rlEmail = Utils.castView(view, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
        rlEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_email();
            }
        });
        // cbSelfContant, code, tv_phone and tvBirth are display-only bindings with no handler.
        target.cbSelfContant = Utils.findRequiredViewAsType(source, R.id.cb_self_contant, "field 'cbSelfContant'", CheckBox.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'code'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
        // From here on, views get a click listener but no target field, so the only reference to
        // them is kept in this class for unbind. The ll_self_contant row is stored in
        // tvPrivateView.
        view = Utils.findRequiredView(source, R.id.ll_self_contant, "method 'private_setting'");
        tvPrivateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.private_setting();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_head_icon, "method 'setting_head_icon'");
        settingHeadIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setting_head_icon();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sign, "method 'rl_sign'");
        rlSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_sign();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_real_name, "method 'rl_real_name'");
        rlRealNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_real_name();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_phone, "method 'rl_phone'");
        rlPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_phone();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sex, "method 'rl_sex'");
        rlSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_sex();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_work_email, "method 'rl_work_email'");
        rlWorkEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_work_email();
            }
        });
        view = Utils.findRequiredView(source, R.id.common_left, "method 'back'");
        commonLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        // Taps on the birth row forward to target.onClick(), which takes no argument and receives
        // no view.
        view = Utils.findRequiredView(source, R.id.rl_birth, "method 'onClick'");
        rlBirthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_invite_code, "method 'invite_code'");
        rlInviteCodeView = view;
        // The invite code row reacts to a long press rather than a tap, and no debouncing applies.
        // The boolean from invite_code goes back to Android, where true marks the long press as
        // consumed so no click follows it.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.invite_code();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before the base unbind, so the resets below use the
        // reference captured here whatever the base class does with its own field.
        T target = this.target;
        super.unbind();

        // Nulling each field drops the activity's hold on its views, so reading one of them after
        // unbind yields null instead of a view from the old layout.
        target.head_icon = null;
        target.tv_realName = null;
        target.tv_email = null;
        target.tv_sex = null;
        target.tvOrgName = null;
        target.rlOrgName = null;
        target.tvName = null;
        target.rlName = null;
        target.tvPosition = null;
        target.rlPosition = null;
        target.tvTel = null;
        target.rlTel = null;
        target.tvMemPhone = null;
        target.rlMemPhone = null;
        target.tvQq = null;
        target.rlQq = null;
        target.tvEmail = null;
        target.rlEmail = null;
        target.cbSelfContant = null;
        target.code = null;
        target.tv_phone = null;
        target.tvBirth = null;

        // Each listener captures target, so clearing it before dropping the view reference removes
        // the link from the view back to the activity. rlInviteCodeView is cleared with
        // setOnLongClickListener to match how it was attached. unbind works at most once: on a
        // second call headIconView is already null and the first setOnClickListener throws
        // NullPointerException.
        headIconView.setOnClickListener(null);
        headIconView = null;
        rlTelView.setOnClickListener(null);
        rlTelView = null;
        rlMemPhoneView.setOnClickListener(null);
        rlMemPhoneView = null;
        rlQqView.setOnClickListener(null);
        rlQqView = null;
        rlEmailView.setOnClickListener(null);
        rlEmailView = null;
        tvPrivateView.setOnClickListener(null);
        tvPrivateView = null;
        settingHeadIconView.setOnClickListener(null);
        settingHeadIconView = null;
        rlSignView.setOnClickListener(null);
        rlSignView = null;
        rlRealNameView.setOnClickListener(null);
        rlRealNameView = null;
        rlPhoneView.setOnClickListener(null);
        rlPhoneView = null;
        rlSexView.setOnClickListener(null);
        rlSexView = null;
        rlWorkEmailView.setOnClickListener(null);
        rlWorkEmailView = null;
        commonLeftView.setOnClickListener(null);
        commonLeftView = null;
        rlBirthView.setOnClickListener(null);
        rlBirthView = null;
        rlInviteCodeView.setOnLongClickListener(null);
        rlInviteCodeView = null;
    }
}
