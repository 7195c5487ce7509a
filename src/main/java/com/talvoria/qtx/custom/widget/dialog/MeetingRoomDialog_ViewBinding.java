/*
 * Connects MeetingRoomDialog to its inflated layout for ButterKnife. The constructor assigns the
 * six view fields and attaches a debouncing listener to the booking button that calls btn_book.
 * unbind clears those fields and the listener.
 */
package com.talvoria.qtx.custom.widget.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.InfinityViewpager;

public class MeetingRoomDialog_ViewBinding<T extends MeetingRoomDialog> implements Unbinder {
    protected T target;

    private View btnBookView;

    /**
     * findRequiredViewAsType throws if an id is missing or the view has the wrong type.
     */
    public MeetingRoomDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // imageSlidePage, layoutCircleImages and tvTitle are bound here but are not otherwise read
        // by the dialog.
        target.imageSlidePage = Utils.findRequiredViewAsType(source, R.id.image_slide_page, "field 'imageSlidePage'", ViewPager.class);
        target.layoutCircleImages = Utils.findRequiredViewAsType(source, R.id.layout_circle_images, "field 'layoutCircleImages'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.meetingRoomImage = Utils.findRequiredViewAsType(source, R.id.meeting_room_image, "field 'meetingRoomImage'", InfinityViewpager.class);
        // The booking button is kept only for click handling; it has no field on the dialog.
        view = Utils.findRequiredView(source, R.id.btn_book, "method 'btn_book'");
        btnBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_book();
            }
        });
    }

    /**
     * Throws on a second call because target is already null.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.imageSlidePage = null;
        target.layoutCircleImages = null;
        target.tvTitle = null;
        target.tvName = null;
        target.tvContent = null;
        target.meetingRoomImage = null;

        // Removing the listener stops late clicks from reaching a dialog whose fields are now
        // null.
        btnBookView.setOnClickListener(null);
        btnBookView = null;

        this.target = null;
    }
}
