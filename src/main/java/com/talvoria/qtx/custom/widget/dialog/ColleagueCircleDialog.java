/*
 * Shows a full-screen dialog over a blurred backdrop with three sharing entries (text/image,
 * sound, video) and a close button. onCreateView resizes every child except the first to one third
 * of the usable screen width. onActivityCreated binds the click handlers and then slides and fades
 * each of those children in. Each entry opens SendColleagueActivity with its content type and
 * dismisses the dialog.
 */
package com.talvoria.qtx.custom.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.colleague.SendColleagueActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment;

/**
 * The layout's first child (index 0) is never resized or animated; only children from index 1
 * upward are treated as items, so the layout must keep at least two children.
 */
public class ColleagueCircleDialog extends BlurDialogFragment {
    @BindView(R.id.img_close)
    ImageView img_close;
    RelativeLayout container;
    /**
     * Negative height of child 1, used as the start offset of the slide-in; negative translationY
     * places the item above its final position.
     */
    int itemOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL combined with a full-screen, title-less theme.
        this.setStyle(0, android.R.style.Theme_Black_NoTitleBar);
        // Runs before onCreateView, which reads AppUtils.screenWidth.
        AppUtils.initScreenSize(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Makes the window background transparent so only the inflated layout draws over what lies
        // behind the dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x0));
        getDialog().getWindow().setWindowAnimations(R.style.dialog_animation2);
        // Inflated with a null parent, so the root's own XML layout params are dropped; the
        // children keep RelativeLayout.LayoutParams, which the cast below relies on.
        this.container = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_friend_circle, null);
        // Example: on a 1080 px screen where 16 dp converts to 48 px, each item is (1080 - 48) / 3
        // = 344 px wide, with integer division dropping any remainder.
        int wid = (AppUtils.screenWidth - AppUtils.dpToPx(16f)) / 3;
        // Stops at i > 0, leaving child 0 untouched.
        for (int i = this.container.getChildCount() - 1; i > 0; i--) {
            View vChild = this.container.getChildAt(i);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) vChild.getLayoutParams();
            rl.width = wid;
            vChild.setLayoutParams(rl);
        }
        return this.container;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding happens here rather than in onCreateView, after the container has been inflated
        // and assigned.
        ButterKnife.bind(this, container);
        View v1 = container.getChildAt(1);
        // All items start offset by multiples of this one child's height, so the items are assumed
        // to share its height.
        itemOffset = -AppUtils.measureHeight(v1);
        // Walks children from last to first, so the last child gets position 1 and child 1 gets
        // the highest position.
        for (int i = this.container.getChildCount() - 1; i > 0; i--) {
            View vChild = this.container.getChildAt(i);
            animateIn(vChild, container.getChildCount() - i);
        }
    }

    /**
     * position counts from 1 for the last child; a higher position starts further up and lasts
     * longer. With five children, positions 1–4 start at 1, 2, 2 and 3 item heights above (integer
     * division of position / 2, plus 1) and run 450, 500, 550 and 600 ms.
     */
    private void animateIn(View view, int position) {
        ViewHelper.setPivotX(view, 0.0f);
        ViewHelper.setPivotY(view, 0.0f);
        // translationY and alpha are animated together from the offset to 0 and from transparent
        // to opaque.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{itemOffset * ((position / 2) + 1), 0f});
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0f, 1f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationAnimator, alphaAnimator);
        animatorSet.setDuration(400 + (position * 50)).start();
    }

    @OnClick(R.id.tv_send_text)
    void tv_send_text() {
        // Each entry starts the activity first, then dismisses the dialog.
        startActivity(SendColleagueActivity.createIntent(getActivity(), SendColleagueActivity.ContentType.TEXT_IMAGE));
        dismiss();
    }

    @OnClick(R.id.tv_send_sound)
    void tv_send_voice() {
        startActivity(SendColleagueActivity.createIntent(getActivity(), SendColleagueActivity.ContentType.SOUND));
        dismiss();
    }

    @OnClick(R.id.tv_send_video)
    void tv_send_vedio() {
        startActivity(SendColleagueActivity.createIntent(getActivity(), SendColleagueActivity.ContentType.VIDEO));
        dismiss();
    }

    @OnClick(R.id.img_close)
    void img_close() {
        dismiss();
    }
}
