/*
 * Connects MeetingSummaryActivity to its layout. It looks up five views by id with a type check
 * and assigns them to the activity's fields. It also wires the send button to send through a
 * debounced click listener. unbind clears the fields and detaches that listener.
 */
package com.talvoria.qtx.activity.meeting;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.NoScrollListView;

public class MeetingSummaryActivity_ViewBinding<T extends MeetingSummaryActivity> extends BaseActivity_ViewBinding<T> {
    private View sendButton;

    public MeetingSummaryActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class, so a layout mismatch fails while binding.
        target.gv = Utils.findRequiredViewAsType(source, R.id.photo_choose_gv, "field 'gv'", GridView.class);
        target.et_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'et_title'", EditText.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.content, "field 'et_content'", EditText.class);
        target.files_lv = Utils.findRequiredViewAsType(source, R.id.files_lv, "field 'files_lv'", NoScrollListView.class);
        target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", ScrollView.class);
        // The send button has no field in the activity; it is kept here only so unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'send'");
        sendButton = view;
        // Debouncing ignores rapid repeat taps, which keeps a double tap from starting a second
        // compression and upload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.send();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind so that its view fields can be cleared
        // afterwards.
        MeetingSummaryActivity target = (MeetingSummaryActivity) this.target;
        
        super.unbind();

        target.gv = null;
        target.et_title = null;
        target.et_content = null;
        target.files_lv = null;
        target.sv_content = null;

        sendButton.setOnClickListener(null);
        sendButton = null;
    }
}
