/*
 * Shows a meeting room's details: a 16:9 image carousel, its name, capacity and equipment, plus a
 * booking button. setPlace must be called before the dialog is shown, because onActivityCreated
 * and the booking handler both read place. Booking opens WebViewContainerActivity on the
 * room-occupancy page, unless the room's status is "2".
 */
package com.talvoria.qtx.custom.widget.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.InfinityViewpager;
import com.talvoria.qtx.model.meeting.MeetingBean;
import com.talvoria.qtx.model.meeting.MeetingPlaceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are bound in onCreateView and filled in onActivityCreated.
 */
public class MeetingRoomDialog extends DialogFragment {

    View rootView;

    /**
     * Required before show(); a null place makes onActivityCreated throw.
     */
    MeetingPlaceBean place;

    @BindView(R.id.image_slide_page)
    ViewPager imageSlidePage;
    @BindView(R.id.layout_circle_images)
    LinearLayout layoutCircleImages;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.meeting_room_image)
    InfinityViewpager meetingRoomImage;

    public void setPlace(MeetingPlaceBean place) {
        this.place = place;
    }

    /**
     * Status "2" shows a toast saying the room is disabled and cannot be booked, and the dialog
     * stays open.
     */
    @OnClick(R.id.btn_book)
    void btn_book() {
        if ("2".equals(place.getStatus_())) {
            AppUtils.showToast(getContext(), "会议室已停用，无法预定");
            return;
        }
        MeetingBean bean = new MeetingBean(place.getId_(), place.getName_());
        // The occupancy URL carries the room id and the current time in milliseconds, so each
        // request URL differs. The room id and name also travel in a MeetingBean.
        getActivity().startActivity(WebViewContainerActivity.getStartIntentForMeeting(getActivity(),
                "预定会议室", UrlConfig.fileUrl("anon/h5/meeting/roomOccupancy?mtgId=" + place.getId_() + "&timestamp=" + System.currentTimeMillis()), bean, "advance"));
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title-less Holo light dialog style.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_meeting_room, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Transparent window background so only the layout's own drawing is visible; getDialog()
        // is available here because the dialog exists before onActivityCreated.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        super.onActivityCreated(savedInstanceState);
        // Height is 9/16 of the screen width; integer division happens first, so a 1080 px screen
        // gives 1080 / 16 = 67, times 9 = 603 px.
        meetingRoomImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (AppUtils.screenWidth / 16) * 9));
        List<String> smallList = new ArrayList<>();
        // Each image entry contributes one URL built from the shared file path and its file name.
        for (MeetingPlaceBean.FileTpBean fileTp : place.getFile_tp_()) {
            String url = place.getFile_path_();
            // Adds a slash only when the path lacks one, so both "a/b" and "a/b/" with "x.jpg"
            // give "a/b/x.jpg".
            url += (url.endsWith("/") ? "" : "/") + fileTp.getFile_name_();
            smallList.add(UrlConfig.resolveStaticUrl(url));
        }
        // With no images, one fallback drawable entry is used so the carousel is never empty.
        if (smallList.size() == 0)
            smallList.add("drawable://2131231216");

        meetingRoomImage.setImages(smallList.toArray(new String[smallList.size()]));
        tvName.setText(place.getName_());
        // The first line is the capacity. The text is non-empty after setText, so the newline is
        // always added before the equipment line.
        tvContent.setText("容纳人数：" + place.getCapacity_() + "人");
        if (!TextUtils.isEmpty(tvContent.getText())) tvContent.append("\n");
        tvContent.append("设备：" + place.getDevices_());
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * Only delegates to DialogFragment.show.
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }
}
