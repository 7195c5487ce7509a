/*
 * Collects independent static helpers for views, text and dialogs. Most act directly on the view
 * or text they receive and keep no state; the exceptions are an atomic id counter and a public
 * density field. Text helpers add or rewrite spans on Spannable text. Input helpers attach touch
 * listeners and filters to EditText fields, and feedback helpers change backgrounds, add overlays
 * or animate views.
 */
package com.talvoria.qtx.custom.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.transition.ChangeBounds;
import android.support.transition.Fade;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.BoundsImageSpan;
import com.talvoria.qtx.custom.widget.TextLengthFilter;
import com.talvoria.qtx.custom.widget.WebLinkSpan;
import com.talvoria.qtx.custom.widget.common.NoUnderlineUrlSpan;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewUtils {

    public static void applyListPadding(AbsListView listView, int... viewIds) {
    }

    public static void resetView(View rootView) {
    }

    public static float density;

    /**
     * Starts at 1, so the first id handed out is 1.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    // Hands out sequential ids, wrapping back to 1 after 0x00FFFFFF
    public static int nextId(){
        // If another thread changes the counter between get and compareAndSet, the loop retries,
        // so concurrent callers never receive the same id; the value returned is the one read
        // before the update, so a counter at 0x00FFFFFF returns that value and stores 1.
        for(;;){
            int result = idCounter.get();
            int newValue = result + 1;
            if(newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            if(idCounter.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static RecyclerView.ItemDecoration createItemDecoration(Context context) {
        // Uses a fully transparent drawable with the size from getDividerWidth; the plain variant
        // below passes 0 instead.
        return new DividerItemDecoration(context, 1,
                new ColorDrawable(0), getDividerWidth());
    }

    public static int getDividerWidth() {
        // 5.3 dp converted to pixels by AppUtils.dpToPx.
        return AppUtils.dpToPx(5.3f);
    }

    public static RecyclerView.ItemDecoration createPlainItemDecoration(Context context) {
        return new DividerItemDecoration(context, 1,
                new ColorDrawable(0), 0);
    }

    // Marks every URL-like part of the text with a clickable span
    public static Spannable linkifyUrls(Context mContext, Spannable spannable) {
        return linkifyUrls(mContext, spannable, true);
    }

    public static Spannable linkifyUrls(Context mContext, Spannable spannable, boolean needUnderline) {
        // A match has an optional scheme, then either a dotted name ending in a 2 to 6 letter
        // suffix or four dot-separated numbers, an optional port of up to 5 digits, and then any
        // run of non-whitespace; a file name such as report.docx also matches.
        Pattern URLPattern = Pattern.compile("((https?|ftp|news|thunder|ed2k|MMS)://)?" +
                "(([/a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|" +
                "([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))" +
                "(:[0-9]{1,5})?([\\S^\\?]+)?(\\?)?([\\S]+)?");
        String content = spannable.toString();
        Matcher matcher = URLPattern.matcher(content);
        while (matcher.find()) {
            String url = content.substring(matcher.start(), matcher.end());
            Log.v("TAG", url);
            // Each match gets a WebLinkSpan holding the matched text, and EXCLUSIVE_EXCLUSIVE
            // keeps text typed at either edge out of the span; the given spannable is changed in
            // place and returned.
            spannable.setSpan(new WebLinkSpan(mContext, url, needUnderline),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static Spannable linkifyUrls(Context mContext, String text) {
        return linkifyUrls(mContext, new SpannableString(text));
    }

    // Dismisses a showing dialog unless its activity is no longer usable
    public static void dismissSafely(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            // The cast requires the dialog context to be a ContextWrapper; dismissal goes ahead
            // only when the base context is a live activity or is not an activity at all.
            Context dialogContext = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (dialogContext instanceof Activity) {
                // Check if activity is still valid
                if (AppUtils.isActivityAlive((Activity) dialogContext)) {
                    dismissQuietly(dialog);
                }
            } else {
                dismissQuietly(dialog);
            }
        }
    }

    // Helper for dismissing dialogs quietly
    private static void dismissQuietly(Dialog dialog) {
        try {
            // Any exception thrown by dismiss is swallowed.
            dialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets up a password field whose right-hand icon toggles the text visibility
     */
    public static void setupPasswordToggle(Context context, EditText et_password) {
        et_password.setTransformationMethod(new PasswordTransformationMethod());
        et_password.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(context, R.drawable.activity_login_pass_no_see),
                null);
        et_password.setCompoundDrawablePadding(AppUtils.dpToPx(10f));
        et_password.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 is the right-hand drawable. A release counts as a tap on the icon when x
                // is at least the view width minus the icon width minus 20 px; for a width of 400
                // and an icon of 60 the threshold is 320. Returning false lets the EditText handle
                // the touch as usual.
                Drawable drawableRight = et_password.getCompoundDrawables()[2];
                if (motionEvent.getX() >= et_password.getRight() - et_password.getLeft() -
                        drawableRight.getBounds().width() - 20) {
                    togglePasswordVisibility(context, et_password);
                }
            }
            return false;
        });
    }

    /**
     * Helper for password visibility toggle
     */
    private static void togglePasswordVisibility(Context context, EditText et_password) {
        // A null transformation method means the text is currently shown, so this branch hides it
        // again; the icon is swapped together with the mode.
        if (et_password.getTransformationMethod() == null) {
            et_password.setTransformationMethod(new PasswordTransformationMethod());
            et_password.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(context, R.drawable.activity_login_pass_no_see), null);
        } else {
            et_password.setTransformationMethod(null);
            et_password.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(context, R.drawable.activity_login_pass_see), null);
        }
    }

    public static void addInputFilter(Context context, EditText editText, int maxLen) {
        addInputFilter(context, editText, maxLen, "");
    }

    public static void addInputFilter(Context context, EditText editText, int maxLen, String fieldName) {
        // The existing filters are kept and the length filter goes last, so the earlier filters
        // run first; two existing filters give a three-element array.
        InputFilter[] existingFilters = editText.getFilters();
        InputFilter newFilter = new TextLengthFilter(context, maxLen, fieldName);

        // Append the new filter after the existing ones
        if (existingFilters == null) {
            editText.setFilters(new InputFilter[]{newFilter});
        } else {
            InputFilter[] newFilters = new InputFilter[existingFilters.length + 1];
            System.arraycopy(existingFilters, 0, newFilters, 0, existingFilters.length);
            newFilters[newFilters.length - 1] = newFilter;
            editText.setFilters(newFilters);
        }
    }

    public static void addDimOverlay(Context c, FrameLayout f) {
        // Adds a full-size view of translucent black on top of the other children, fading it in.
        Animation anim = AnimationUtils.loadAnimation(c, android.R.anim.fade_in);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        View v = new View(c);
        v.setBackgroundColor(Color.parseColor("#70000000"));
        v.startAnimation(anim);
        f.addView(v, params);
    }

    public static void removeDimOverlay(Context c, FrameLayout f) {
        // Expects the overlay to be the last child, as addDimOverlay leaves it.
        f.removeViewAt(f.getChildCount() - 1);
    }

    // Long click copies the content, unless the viewer is not authorized to see it
    public static void setContactLongClick(Context context, String isQTXAuth,
                                           View tv, String content, String toastMsg) {
        tv.setOnLongClickListener(view -> {
            // Only the exact string "0" blocks copying, and null or any other value copies;
            // returning true consumes the long click.
            if ("0".equals(isQTXAuth)) {
                AppUtils.showToast(context, context.getString(R.string.userinfo_no_auth_show_contact));
            } else {
                AppUtils.copyToClipboard(context, content);
                AppUtils.showToast(context, toastMsg);
            }
            return true;
        });
    }

    // Applies the input background and colors while keeping the padding
    public static void applyEditTextStyle(View v) {
        if (v instanceof TextView) {
            // Setting a background resource can replace the view's padding with the drawable's
            // padding, so the four values are saved first and restored afterwards.
            int paddingLeft = v.getPaddingLeft();
            int paddingTop = v.getPaddingTop();
            int paddingRight = v.getPaddingRight();
            int paddingBottom = v.getPaddingBottom();

            v.setBackgroundResource(R.drawable.cus_et_bg);
            ((TextView) v).setTextColor(ContextCompat.getColor(v.getContext(), R.color.text_grey_dark));
            ((TextView) v).setHintTextColor(ContextCompat.getColor(v.getContext(), R.color.common_text_hint));
            v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    public static void shakeWithDelay(View v, long delayTime) {
        // After the delay, text views get the alert background and a red hint, then any view
        // slides 30 px right, left, right and back over 150 ms.
        v.postDelayed(() -> {
            if (v instanceof TextView) {
                v.setBackgroundResource(R.drawable.cus_et_bg_alert);
                ((TextView) v).setHintTextColor(Color.RED);
            }

            ObjectAnimator.ofFloat(v, "translationX", new float[]{0.0F, 30.0F, -30.0F, 30.0F, 0.0F})
                    .setDuration(150L)
                    .start();
        }, delayTime);
    }

    public static void shake(View v) {
        shakeWithDelay(v, 0);
    }

    // 递归设置控件可用状态
    public static void setEnabledRecursive(ViewGroup parent) {
        // Enables the parent and every descendant; nothing here disables a view, so a disabled
        // button two levels down becomes enabled.
        parent.setEnabled(true);

        for (int cCount = 0; cCount < parent.getChildCount(); cCount++) {
            View child = parent.getChildAt(cCount);
            if (child instanceof ViewGroup) {
                setEnabledRecursive((ViewGroup) child);
            } else {
                child.setEnabled(true);
            }
        }
    }

    public static void animateGroupChanges(ViewGroup parent) {
        // beginDelayedTransition animates the next layout change of parent, so it must be called
        // just before the children change: Fade handles views that appear or vanish, and
        // ChangeBounds handles views that move or resize.
        TransitionSet transition = new TransitionSet();
        transition.addTransition(new Fade());
        transition.addTransition(new ChangeBounds());
        TransitionManager.beginDelayedTransition(parent, transition);
    }

    public static void setupTextRendering(TextView textView) {
        // OR adds the underline flag and keeps the flags already set.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }

    // Replaces every URLSpan with a NoUnderlineUrlSpan for the same URL
    public static void replaceUrlSpans(CharSequence text) {
        // Text that is not Spannable is left unchanged.
        Spannable sp = (text instanceof Spannable) ? (Spannable) text : null;
        if (sp == null)
            return;

        URLSpan[] urlSpans = sp.getSpans(0, sp.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            // Start and end are read before removeSpan, because a removed span no longer reports
            // its range.
            int start = sp.getSpanStart(urlSpan);
            int end = sp.getSpanEnd(urlSpan);
            sp.removeSpan(urlSpan);
            sp.setSpan(new NoUnderlineUrlSpan(urlSpan.getURL()), start, end, 0);
        }
    }

    public static void addStrikeThrough(TextView tv) {
        tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static void removeStrikeThrough(TextView tv) {
        // AND with the complement clears only the strike-through bit and keeps the other paint
        // flags.
        tv.setPaintFlags(tv.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
    }

    // Adds a certification badge before or after the name when the state is "1"
    public static void setCertifiedText(String liveName, String cunzai_state,
                                        TextView tv, boolean isPrePosition) {
        Spannable span = new SpannableString(liveName);
        // The badge text "[认证]" is 4 characters, so the image covers 0 to 4 when placed first, or
        // runs from the name length plus 1 to plus 5 after the space; the name "ABC" gives "ABC
        // [认证]" with the image over 4 to 8.
        if ("1".equals(cunzai_state)) {
            if (isPrePosition) {
                span = new SpannableString("[认证] " + liveName);
                span.setSpan(new BoundsImageSpan(AppUtils.appContext,
                        R.drawable.company_confirm), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                span = new SpannableString(liveName + " [认证]");
                span.setSpan(new BoundsImageSpan(AppUtils.appContext,
                        R.drawable.company_confirm), liveName.length() + 1,
                        liveName.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tv.setText(span);
    }

    public static boolean isViewOnScreen(Activity activity, View v) {
        Point pt = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(pt);
        Rect rect = new Rect(0, 0, pt.x, pt.y);
        // getLocalVisibleRect fills rect with the visible area of v, so the screen-size values set
        // above are overwritten; the result is whether any part of v is visible.
        return v.getLocalVisibleRect(rect);
    }

    /**
     * Rebuilds the text with explicit line breaks where it would wrap. Carriage returns are
     * dropped, and any line wider than the content width is broken character by character; each
     * line gets a newline afterwards.
     */
    public static String getWrappedText(TextView textView) {
        String before = textView.getText().toString();
        Paint paint = textView.getPaint();
        float textViewWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        String textAfterReplace = before.replaceAll("\r", "");
        String[] content = textAfterReplace.split("\n");
        StringBuilder textToDraw = new StringBuilder();
        for (String text : content) {
            if (paint.measureText(text) <= textViewWidth) {
                textToDraw.append(text);
            } else {
                float width = 0;
                for (int i = 0; i != text.length(); i++) {
                    char c = text.charAt(i);
                    width += paint.measureText(String.valueOf(c));
                    if (width <= textViewWidth) {
                        textToDraw.append(c);
                    } else {
                        textToDraw.append("\n");
                        // i-- measures the overflowing character again at the start of the new
                        // line; with a width of 100 and characters 40 wide, two fit and the third
                        // starts a new line.
                        i--;
                        width = 0;
                    }
                }
            }
            textToDraw.append("\n");
        }

        // Drops the newline added after the last line unless the original text ended with one.
        if (!before.endsWith("\n")) {
            textToDraw.deleteCharAt(textToDraw.length() - 1);
        }
        return textToDraw.toString();
    }
}
