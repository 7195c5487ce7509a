/*
 * Wraps a borderless EditText and a small remaining-characters counter in one RelativeLayout whose
 * own background frames both. The constructors only copy XML attributes into fields, and
 * onFinishInflate then builds the two children from those fields. As the user types, the text
 * watcher sets the counter to the limit minus the text length, turns it red below zero, and drops
 * any alert styling set by setAlert. Focus changes and setMaxLength both set counter visibility
 * through updateCounterVisibility, and isInputValid checks the same limit.
 */
package com.talvoria.qtx.custom.widget.common.table;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.ViewUtils;

public class CusEditText extends RelativeLayout {

    private EditText editText;
    private Context context;
    private int editTextId;

    private int counterId;
    /**
     * Character limit from the maxLength attribute or setMaxLength. It is 0 when unset, and both
     * the counter and isInputValid compare against it.
     */
    private int maxLength;
    /**
     * Stays null unless the ellipsize attribute held one of the codes 1 to 4.
     */
    private TextUtils.TruncateAt ellipsize;
    private int maxLines;
    private int minLines = 1;
    private String hint;
    private TextView counterView;
    /**
     * Set by setAlert and cleared by the watcher on the next text change, so the alert styling
     * lasts only until the text is edited.
     */
    boolean alertShown;

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A background change can replace the view's padding with the drawable's own, so the
            // current padding is saved here and restored at the end.
            int left = getPaddingLeft();
            int top = getPaddingTop();
            int right = getPaddingRight();
            int bottom = getPaddingBottom();

            int count = s.length();
            // For example, a limit of 20 with 23 characters gives remain -3, shown as "-3" in red,
            // while 15 characters gives "5" in the hint color.
            int remain = maxLength - count;
            String text = "" + remain;

            counterView.setTextColor(remain < 0 ? ContextCompat.getColor(context,R.color.common_sign_red) :  ContextCompat.getColor(context,R.color.common_text_hint));
            counterView.setText(text);

            // The first edit after an alert brings back the normal background and hint color and
            // lowers the flag, so this runs once per alert.
            if (alertShown) {
                setBackgroundResource(R.drawable.cus_et_bg);
                editText.setHintTextColor(ContextCompat.getColor(context,R.color.common_text_hint));
                alertShown = false;
            }
            setPadding(left, top, right, bottom);
        }
    };

    public CusEditText(Context context) {
        super(context);
        // With no attributes every field keeps its default. The child views are still built only
        // in onFinishInflate, so editText and counterView are null until then.
        applyAttributes(null);
    }

    public CusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public CusEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    /**
     * Matches attributes by local name only, in any namespace. If a name repeats, its last value
     * wins.
     */
    private void applyAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        int count = attrs.getAttributeCount();

        for (int i = 0; i < count; i++) {
            if ("maxLength".equals(attrs.getAttributeName(i))) {
                maxLength = attrs.getAttributeIntValue(i, 0);
            } else if ("hint".equals(attrs.getAttributeName(i))) {
                int hintRes = attrs.getAttributeResourceValue(i, 0);
                // A resource reference is resolved to its string; otherwise the literal attribute
                // text is used.
                this.hint = hintRes != 0 ? getContext().getString(hintRes) : attrs.getAttributeValue(i);
            } else if ("maxLines".equals(attrs.getAttributeName(i))) {
                this.maxLines = attrs.getAttributeIntValue(i, 0);
            } else if ("minLines".equals(attrs.getAttributeName(i))) {
                this.minLines = attrs.getAttributeIntValue(i, 1);
            } else if ("ellipsize".equals(attrs.getAttributeName(i))) {
                int ellipsize = attrs.getAttributeIntValue(i, 0);
                // Codes outside 1 to 4 match no case and leave ellipsize null, so initViews
                // applies no ellipsizing.
                switch (ellipsize) {
                    case 1:
                        this.ellipsize = TextUtils.TruncateAt.START;
                        break;
                    case 2:
                        this.ellipsize = TextUtils.TruncateAt.MIDDLE;
                        break;
                    case 3:
                        this.ellipsize = TextUtils.TruncateAt.END;
                        break;
                    case 4:
                        this.ellipsize = TextUtils.TruncateAt.MARQUEE;
                        break;
                }
            }
        }
    }


    /**
     * 初始化View
     */
    private void initViews() {
        this.context = getContext();
        setBackgroundResource(R.drawable.cus_et_bg);

        // 生成一个合适的id
        int apiLevel = Build.VERSION.SDK_INT;
        // Both ids must exist before either view is added, because the RelativeLayout rules below
        // refer to each child by id.
        if (apiLevel >= 17) {
            this.counterId = View.generateViewId();
            this.editTextId = View.generateViewId();
        } else {
            counterId = ViewUtils.nextId();
            editTextId = ViewUtils.nextId();
        }

        // 初始化计数TextView
        counterView = new TextView(context);
        counterView.setGravity(Gravity.RIGHT);
        counterView.setId(counterId);
        counterView.setVisibility(View.INVISIBLE);
        counterView.setTextColor(ContextCompat.getColor(context,R.color.common_text_hint));
        counterView.setTextSize(12.0f);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT, TRUE);
        // The EditText does not exist yet. The rule stores only the id, and RelativeLayout
        // resolves it at layout time.
        lp.addRule(ALIGN_BOTTOM, editTextId);
        addView(counterView, 0, lp);
        // editText is still null here, so even a positive limit skips the listener branch and the
        // counter ends GONE. The focus listener later switches it to VISIBLE or INVISIBLE.
        setMaxLength(maxLength);

        // 初始化 EditText
        editText = new EditText(context);
        if (apiLevel >= 16) {
            // Clearing the EditText's own background lets the container's drawable act as the
            // single frame.
            editText.setBackground(null);
        } else {
            editText.setBackgroundDrawable(null);
        }
        editText.setId(editTextId);
        editText.setPadding(0, 0, 0, 0);
        editText.setHint(hint);
        editText.setGravity(Gravity.TOP);
        editText.setMinLines(minLines);
        if (maxLines > 0) {
            // A one-line limit also switches on single-line mode before the line count is capped.
            if (maxLines == 1) {
                editText.setSingleLine(true);
            }
            editText.setMaxLines(maxLines);
        }
        if (ellipsize != null)
            editText.setEllipsize(ellipsize);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The EditText takes the width to the left of the counter.
        lp.addRule(LEFT_OF, counterId);
        addView(editText, lp);

        // The watcher is attached here only if maxLength was positive at inflation. A later
        // setMaxLength with a positive value attaches it.
        if (maxLength > 0)
            editText.addTextChangedListener(textWatcher);

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The EditText's padding is captured here and written back after the visibility
                // update.
                int left = v.getPaddingLeft();
                int top = v.getPaddingTop();
                int right = v.getPaddingRight();
                int bottom = v.getPaddingBottom();

                updateCounterVisibility(hasFocus);

                v.setPadding(left, top, right, bottom);
            }
        });
    }

    /**
     * 设置提醒
     */
    public void setAlert() {
        // The red hint and alert background are reverted only by the text watcher, which is
        // attached only when the limit is positive.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        alertShown = true;
        editText.setHintTextColor(Color.RED);
        setBackgroundResource(R.drawable.cus_et_bg_alert);
        // 恢复设置背景之前的内边距
        setPadding(left, top, right, bottom);
    }

    /**
     * 根据焦点状态更新计数器的可见性
     */
    public void updateCounterVisibility(boolean hasFocus){
        int count = editText.getText().length();
        // Visible while focused, and also unfocused when over the limit. With a limit of 10, 12
        // characters keep the counter visible after focus leaves, while 8 characters hide it.
        counterView.setVisibility(hasFocus || count > maxLength ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 当前编辑栏内容是否可以使用
     *
     * @param ignoreEmpty 是否忽略是否为空
     * @return 未超过最大长度，且忽略为空或内容不为空时可以使用
     */
    public boolean isInputValid(boolean ignoreEmpty) {
        Editable text = editText.getText();
        // A limit of 0 therefore accepts only empty text: with maxLength 0, "a" fails.
        boolean lengthOk = text.length() <= maxLength;
        // With ignoreEmpty the length check alone decides; otherwise the text must also be
        // non-empty.
        return ignoreEmpty ? lengthOk : (!TextUtils.isEmpty(text) && lengthOk);
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are created only here, after inflation, so the attributes read in the
        // constructor are already in the fields.
        initViews();
    }

    public EditText getEditText() {
        return editText;
    }

    public int getMaxLength() {
        return maxLength;
    }

    /**
     * 获取当前编辑框内容
     */
    public Editable getText() {
        return this.editText.getText();
    }

    /**
     * 设置计数最大值
     *
     * @param maxLength 最大值
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (maxLength > 0) {
            // Until the first edit, the counter shows the full limit.
            counterView.setText("" + maxLength);
            if (editText != null) {
                // Removing before adding keeps the watcher registered exactly once, however often
                // this is called.
                editText.removeTextChangedListener(textWatcher);
                editText.addTextChangedListener(textWatcher);
                updateCounterVisibility(editText.hasFocus());
                return;
            }
        } else {
            counterView.setText("");
        }
        // Reached when the limit is not positive or when the EditText does not exist yet.
        counterView.setVisibility(View.GONE);
    }
}
