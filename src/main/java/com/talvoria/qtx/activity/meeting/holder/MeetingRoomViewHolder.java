/*
 * Fills one row of the meeting room list with the first photo, name, equipment, capacity and a
 * badge for free, occupied or disabled. Views are bound once in the constructor. Each time the row
 * is reused, initializeViews sets the data and both click handlers for the room it is given.
 * Tapping the row opens an in-app web page for booking the room unless the room is disabled.
 * Tapping the photo opens a MeetingRoomDialog built from the room bean.
 */
package com.talvoria.qtx.activity.meeting.holder;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.widget.dialog.MeetingRoomDialog;
import com.talvoria.qtx.model.meeting.MeetingBean;
import com.talvoria.qtx.model.meeting.MeetingPlaceBean;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MeetingRoomViewHolder extends BaseViewHolder {
    @BindView(R.id.img_room)
    ImageView imgRoom;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_devices)
    TextView tvDevices;
    @BindView(R.id.tv_capacity)
    TextView tvCapacity;
    @BindView(R.id.tv_apply_for)
    TextView tvApplyFor;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * Taken from the item view. The photo click casts it to Activity, so the list must be shown in
     * an Activity context, or that cast throws.
     */
    Context context;

    public MeetingRoomViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.context = itemView.getContext();
    }

    public void initializeViews(MeetingPlaceBean object) {
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 会议室占用
                if ("2".equals(object.getStatus_())) {
                    AppUtils.showToast(itemView.getContext(), "会议室已停用，无法预定");
                    return;
                }
                // The page address carries the room id and the current time in milliseconds, so
                // each tap produces a different URL. The MeetingBean passes on the room's id and
                // name, with "advance" as the last argument.
                context.startActivity(WebViewContainerActivity.getStartIntentForMeeting(context,
                        "预定会议室",
                        UrlConfig.fileUrl("anon/h5/meeting/roomOccupancy?mtgId=" + object.getId_()
                                + "&timestamp=" + System.currentTimeMillis()),
                        new MeetingBean(object.getId_(), object.getName_()),
                        "advance"));
            }
        });
        List<String> imgs = new ArrayList<>();
        // Each attached file becomes one image address, and the directory path gets a slash only
        // if it lacks one. For example, "rooms" with "a.jpg" gives "rooms/a.jpg", and "rooms/"
        // gives the same result.
        for (MeetingPlaceBean.FileTpBean fileTpBean : object.getFile_tp_()) {
            String url = object.getFile_path_();
            imgs.add(UrlConfig.resolveStaticUrl(url + (url.endsWith("/") ? "" : "/") + fileTpBean.getFile_name_()));
        }
        // When the room has no files, a drawable-scheme URI is added, so imgs.get(0) below always
        // has an element.
        if (imgs.size() == 0) {
            imgs.add("drawable://2131231216");
        }
        // Only the first image is shown in the row.
        ImageUtils.displayImage(this.imgRoom, imgs.get(0), ImageUtils.getLoadingOptions());
        tvName.setText(object.getName_());
        tvDevices.setText("设备：" + object.getDevices_());
        tvCapacity.setText("容纳人数：" + object.getCapacity_() + "人");
        imgRoom.setOnClickListener(v -> {
            MeetingRoomDialog dialog = new MeetingRoomDialog();
            dialog.setPlace(object);
            // The dialog is shown through the Activity's framework fragment manager under a fixed
            // tag.
            dialog.show(((Activity) context).getFragmentManager(), "item2131297199");
        });
        // Only status "2" hides the apply button. For other statuses, in_use_ "0" shows free in
        // green, and every other value, null included, shows occupied in grey.
        if ("2".equals(object.getStatus_())) {  // 状态 2：停用
            tvState.setText("停用");
            tvState.setBackgroundResource(R.drawable.meeting_room_state_stop);
            tvApplyFor.setVisibility(View.GONE);
        } else {  // 是否占用
            if ("0".equals(object.getIn_use_())) {  // 0 空闲
                tvState.setText("空闲");
                tvState.setBackgroundResource(R.drawable.meeting_room_state_green);
            } else {
                tvState.setText("占用中");
                tvState.setBackgroundResource(R.drawable.meeting_room_state_grey);
            }
            tvApplyFor.setVisibility(View.VISIBLE);
        }
    }
}
