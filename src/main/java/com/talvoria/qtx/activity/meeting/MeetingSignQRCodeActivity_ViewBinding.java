/*
 * Connects MeetingSignQRCodeActivity to its layout. It finds the QR image and the description
 * text, assigns them to the activity's fields, and gives both views a debounced click listener
 * that calls freshQRCode. unbind undoes this by clearing the fields and the listeners.
 */
package com.talvoria.qtx.activity.meeting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class MeetingSignQRCodeActivity_ViewBinding<T extends MeetingSignQRCodeActivity> extends BaseActivity_ViewBinding<T> {
    private View imgShareQrcodeView;
    private View scanDescView;

    /**
     * findRequiredView throws if the id is absent from the layout; the description string names
     * the field and method in that error.
     */
    public MeetingSignQRCodeActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        view = Utils.findRequiredView(source, R.id.img_share_qrcode, "field 'img_share_qrcode' and method 'freshQRCode'");
        target.img_share_qrcode = Utils.castView(view, R.id.img_share_qrcode, "field 'img_share_qrcode'", ImageView.class);
        imgShareQrcodeView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not send two code
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.freshQRCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_scan_desc, "field 'tv_scan_desc' and method 'freshQRCode'");
        target.tv_scan_desc = Utils.castView(view, R.id.tv_scan_desc, "field 'tv_scan_desc'", TextView.class);
        scanDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.freshQRCode();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind so its fields can still be cleared
        // afterwards.
        MeetingSignQRCodeActivity target = (MeetingSignQRCodeActivity) this.target;
        
        super.unbind();

        target.img_share_qrcode = null;
        target.tv_scan_desc = null;

        // Removing the listeners drops the references to the activity that the anonymous click
        // handlers hold.
        imgShareQrcodeView.setOnClickListener(null);
        imgShareQrcodeView = null;

        scanDescView.setOnClickListener(null);
        scanDescView = null;
    }
}
