/*
 * Connects each view field of CompanyUserInfoRxFragment.ViewHolder to the view with the matching
 * id inside a root view, and later clears those fields again. The constructor looks up 37 views
 * under the given source, checks each one's type and stores it in the holder. unbind sets the same
 * 37 fields to null and then drops its own reference to the holder. The binding expects the
 * constructor to run once and unbind to run at most once after it, because a second unbind throws.
 */
package com.talvoria.qtx.activity.contacts.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

/**
 * 绑定 CompanyUserInfoRxFragment 内部静态 ViewHolder 中对应的 view
 */

public class CompanyUserInfoRxFragment$ViewHolder_ViewBinding<T extends CompanyUserInfoRxFragment.ViewHolder> implements Unbinder {
    /**
     * Kept so that unbind can reach the same holder the constructor filled; unbind sets it to null
     * to mark the bindings as cleared.
     */
    protected T target;

    /**
     * source must be the inflated root that contains every id used below, since each lookup
     * searches only under it; the holder's fields are filled in place and nothing is returned.
     */
    public CompanyUserInfoRxFragment$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup fails with an exception if the id is not found under source or the
        // view is not of the given class, and the quoted field description names the holder field
        // in that error, so a layout missing one of these ids fails at bind time.
        target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
        target.tvJobTitle = Utils.findRequiredViewAsType(source, R.id.tv_job_title, "field 'tvJobTitle'", TextView.class);
        target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
        target.rlJob = Utils.findRequiredViewAsType(source, R.id.rl_job, "field 'rlJob'", RelativeLayout.class);
        target.tvDepartmentTitle = Utils.findRequiredViewAsType(source, R.id.tv_department_title, "field 'tvDepartmentTitle'", TextView.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.rlDepartment = Utils.findRequiredViewAsType(source, R.id.rl_department, "field 'rlDepartment'", RelativeLayout.class);
        target.tvTelTitle = Utils.findRequiredViewAsType(source, R.id.tv_tel_title, "field 'tvTelTitle'", TextView.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
        target.rlTel = Utils.findRequiredViewAsType(source, R.id.rl_tel, "field 'rlTel'", RelativeLayout.class);
        target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
        target.tvTelWorkTitle = Utils.findRequiredViewAsType(source, R.id.tv_tel_work_title, "field 'tvTelWorkTitle'", TextView.class);
        target.tvTelWork = Utils.findRequiredViewAsType(source, R.id.tv_tel_work, "field 'tvTelWork'", TextView.class);
        target.rlTelWork = Utils.findRequiredViewAsType(source, R.id.rl_tel_work, "field 'rlTelWork'", RelativeLayout.class);
        target.tvQqTitle = Utils.findRequiredViewAsType(source, R.id.tv_qq_title, "field 'tvQqTitle'", TextView.class);
        target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
        target.rlQq = Utils.findRequiredViewAsType(source, R.id.rl_qq, "field 'rlQq'", RelativeLayout.class);
        target.tvEmailTitle = Utils.findRequiredViewAsType(source, R.id.tv_email_title, "field 'tvEmailTitle'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.rlEmail = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
        target.tvTitleAttention = Utils.findRequiredViewAsType(source, R.id.tv_title_attention, "field 'tvTitleAttention'", TextView.class);
        // The only CheckBox binding; the fragment reads and sets both its checked state and its
        // tag, so the layout view for cb_attention must really be a CheckBox for this cast to
        // pass.
        target.cbAttention = Utils.findRequiredViewAsType(source, R.id.cb_attention, "field 'cbAttention'", CheckBox.class);
        target.rlAttention = Utils.findRequiredViewAsType(source, R.id.rl_attention, "field 'rlAttention'", RelativeLayout.class);
        target.tvTitleColleagueImgs = Utils.findRequiredViewAsType(source, R.id.tv_title_colleague_imgs, "field 'tvTitleColleagueImgs'", TextView.class);
        target.imgColleague1 = Utils.findRequiredViewAsType(source, R.id.img_colleague1, "field 'imgColleague1'", ImageView.class);
        target.imgColleague2 = Utils.findRequiredViewAsType(source, R.id.img_colleague2, "field 'imgColleague2'", ImageView.class);
        target.imgColleague3 = Utils.findRequiredViewAsType(source, R.id.img_colleague3, "field 'imgColleague3'", ImageView.class);
        target.llColleagueImgs = Utils.findRequiredViewAsType(source, R.id.ll_colleague_imgs, "field 'llColleagueImgs'", LinearLayout.class);
        // These five keep the snake_case names of the holder fields exactly as declared, and the
        // description strings match them so that any error names the real field.
        target.rl_person_birthday = Utils.findRequiredViewAsType(source, R.id.rl_person_birthday, "field 'rl_person_birthday'", RelativeLayout.class);
        target.tv_person_birthday = Utils.findRequiredViewAsType(source, R.id.tv_person_birthday, "field 'tv_person_birthday'", TextView.class);
        target.rl_person_email = Utils.findRequiredViewAsType(source, R.id.rl_person_email, "field 'rl_person_email'", RelativeLayout.class);
        target.tv_person_email = Utils.findRequiredViewAsType(source, R.id.tv_person_email, "field 'tv_person_email'", TextView.class);
        target.tv_person_info_group = Utils.findRequiredViewAsType(source, R.id.tv_person_info_group, "field 'tv_person_info_group'", TextView.class);
    }

    /**
     * Releases the holder's view references, typically when the view tree goes away, so the holder
     * no longer keeps those views reachable.
     */
    @Override
    public void unbind() {
        // Reads the field into a local first; a null here means unbind already ran, and a repeat
        // call throws IllegalStateException instead of doing nothing.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field assigned in the constructor is cleared here in the same order; a view added
        // to the constructor needs a matching null line here, or the holder keeps that view after
        // unbinding.
        target.tvNameTitle = null;
        target.tvName = null;
        target.rlName = null;
        target.tvJobTitle = null;
        target.tvJob = null;
        target.rlJob = null;
        target.tvDepartmentTitle = null;
        target.tvDepartment = null;
        target.rlDepartment = null;
        target.tvTelTitle = null;
        target.tvTel = null;
        target.rlTel = null;
        target.tvPhoneTitle = null;
        target.tvPhone = null;
        target.rlPhone = null;
        target.tvTelWorkTitle = null;
        target.tvTelWork = null;
        target.rlTelWork = null;
        target.tvQqTitle = null;
        target.tvQq = null;
        target.rlQq = null;
        target.tvEmailTitle = null;
        target.tvEmail = null;
        target.rlEmail = null;
        target.tvTitleAttention = null;
        target.cbAttention = null;
        target.rlAttention = null;
        target.tvTitleColleagueImgs = null;
        target.imgColleague1 = null;
        target.imgColleague2 = null;
        target.imgColleague3 = null;
        target.llColleagueImgs = null;
        target.rl_person_birthday = null;
        target.tv_person_birthday = null;
        target.rl_person_email = null;
        target.tv_person_email = null;
        target.tv_person_info_group = null;

        // Cleared last, after all holder fields, so that the null check at the top rejects any
        // later call.
        this.target = null;
    }
}
