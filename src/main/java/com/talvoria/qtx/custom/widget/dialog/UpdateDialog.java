/*
 * Shows an app update prompt: version label, scrollable rich-text notes, an update button and,
 * unless forced, a "later" link. Callers set content, version, forced and listener before showing.
 * onActivityCreated binds the views and fills them from those fields. Button clicks go only to the
 * listener; the dialog never dismisses itself.
 */
package com.talvoria.qtx.custom.widget.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;

/**
 * All setters must be called before onActivityCreated runs, because the views are filled once
 * there.
 */
public class UpdateDialog extends DialogFragment {

    View rootView;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(2131297630)
    TextView tvContent;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * Rich text; links in it become clickable through LinkMovementMethod.
     */
    Spanned content;
    UpdateListener listener;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    public void setContent(Spanned content) {
        this.content = content;
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    String version;

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * A forced update hides the cancel button, leaving no button that declines the update.
     */
    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public boolean isForced() {
        return forced;
    }

    /**
     * Defaults to optional updates.
     */
    boolean forced = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_update, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Transparent window background before the superclass call.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        super.onActivityCreated(savedInstanceState);
        // Binding happens after the view exists and before any field is used.
        ButterKnife.bind(this, rootView);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Shown as "(V" + version + ")"; with no version set this reads "(Vnull)".
        tvVersion.setText("(V" + version + ")");
        tvContent.setText(content);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Forced hides the cancel view with GONE; otherwise it shows an underlined "Maybe later"
        // label.
        if (forced) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setText(Html.fromHtml("<u>以后再说</u>"));
            btnCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }

    /**
     * Both buttons only notify the listener; closing the dialog is left to the listener.
     */
    @OnClick({R.id.btn_sure, R.id.btn_cancel})
    public void onClick(View view) {
        // Without a listener, clicks on either button are ignored.
        if (listener == null)
            return;
        switch (view.getId()) {
            case R.id.btn_cancel:
                listener.onCancel();
                break;
            case R.id.btn_sure:
                listener.onUpdate();
                break;
            default:
                break;
        }
    }

    /**
     * onUpdate for the confirm button, onCancel for the "later" button.
     */
    public interface UpdateListener {
        void onUpdate();

        void onCancel();
    }
}
