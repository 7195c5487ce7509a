/*
 * Shows a full-screen dialog whose single image gets the drawable resource passed as the "res"
 * argument. Tapping the image dismisses it, and every dismissal calls the optional
 * DismissCallback.
 */
package com.talvoria.qtx.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;

public class MaskFragment
        extends DialogFragment {

    private Activity activity;
    @BindView(R.id.img_mask)
    ImageView img_mask;


    private DismissCallback dismissCallback;

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }


    @OnClick(R.id.img_mask)
    void img_mask(View v) {
        dismiss();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();

        Bundle args = getArguments();
        // Callers must set arguments containing "res", since getArguments is otherwise null;
        // img_mask is already bound because onCreateView ran first.
        img_mask.setBackgroundResource(args.getInt("res"));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.MY_DIALOG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maskdialog, container);
        // Transparent window background so only the mask image shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs on every dismissal, from the image tap or otherwise; nothing is called when no
        // callback was set.
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }

    }

    public interface DismissCallback {
        public void onDismissed();
    }
}
