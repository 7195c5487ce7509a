/*
 * Binds SendColleagueActivity's views by id into its fields and wires three of them, the remind
 * row, the location label and the video preview, to the activity's click handlers through
 * debounced listeners. The constructor does all lookups at bind time, and unbind clears every
 * field and detaches those listeners, so the view references hold only between the two calls.
 */
package com.talvoria.qtx.activity.colleague;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.sound.CommonSoundPlay;

public class SendColleagueActivity_ViewBinding<T extends SendColleagueActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * The three clickable views are kept so that unbind can remove their listeners.
     */
    private View remindView;
    private View locationView;
    private View videoView;

    public SendColleagueActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // ButterKnife's required lookups throw at bind time if an id is missing from the layout or
        // the view has a different type.
        target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cus_topBar, "field 'cusTopBar'", CusTopBar.class);
        target.gv = Utils.findRequiredViewAsType(source, R.id.photo_choose_gv, "field 'gv'", GridView.class);
        // The rl_remind id is bound to the ll_remind field and cast to LinearLayout, so that
        // layout element must be a LinearLayout.
        remindView = Utils.findRequiredView(source, R.id.rl_remind, "field 'll_remind' and method 'rl_reminder'");
        target.ll_remind = Utils.castView(remindView, R.id.rl_remind, "field 'll_remind'", LinearLayout.class);
        // ButterKnife's DebouncingOnClickListener drops a click that follows another too quickly,
        // so a double tap opens the chooser only once.
        remindView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_reminder();
            }
        });
        target.tv_remind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tv_remind'", TextView.class);
        target.cus_commonSoundPlay = Utils.findRequiredViewAsType(source, R.id.cus_commonSoundPlay, "field 'cus_commonSoundPlay'", CommonSoundPlay.class);
        // The location label is both a field and its own click target, which opens the place
        // chooser.
        locationView = Utils.findRequiredView(source, R.id.tv_currrent_location, "field 'tv_currrent_location' and method 'tv_currrent_location'");
        target.tv_currrent_location = Utils.castView(locationView, R.id.tv_currrent_location, "field 'tv_currrent_location'", TextView.class);
        locationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_currrent_location();
            }
        });
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        videoView = Utils.findRequiredView(source, R.id.img_video, "field 'img_video' and method 'img_video'");
        target.img_video = Utils.castView(videoView, R.id.img_video, "field 'img_video'", ImageView.class);
        videoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.img_video();
            }
        });
        target.fl_url = Utils.findRequiredViewAsType(source, R.id.fl_url, "field 'fl_url'", FrameLayout.class);
        target.tv_url = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tv_url'", TextView.class);
        target.img_url = Utils.findRequiredViewAsType(source, R.id.img_url, "field 'img_url'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind so the fields can be cleared on it whatever the
        // parent does with this.target.
        SendColleagueActivity target = this.target;
        super.unbind();

        target.cusTopBar = null;
        target.gv = null;
        target.ll_remind = null;
        target.tv_remind = null;
        target.cus_commonSoundPlay = null;
        target.tv_currrent_location = null;
        target.et_content = null;
        target.img_video = null;
        target.fl_url = null;
        target.tv_url = null;
        target.img_url = null;
        target.tv_title = null;

        // Detaching the listeners drops their references to target before the view fields are
        // released.
        remindView.setOnClickListener(null);
        remindView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        videoView.setOnClickListener(null);
        videoView = null;
    }
}
