/*
 * Wraps a borderless EditText and a remaining-characters counter in a RelativeLayout whose
 * background frames them and changes with focus. The constructors store XML attributes, including
 * inputType, in fields, and onFinishInflate builds the children from them. The text watcher is
 * always attached: it updates the counter only when the limit is positive, and on the next edit it
 * replaces alert styling with the focused background. The focus listener switches between the
 * focused and unfocused backgrounds unless an alert is showing, and it also sets counter
 * visibility. isInputValid treats a zero limit as no limit.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.ViewUtils;

import java.lang.reflect.Field;

public class CusEditTextForLoginAndRegist extends RelativeLayout {

    private EditText editText;
    private Context context;
    private int editTextId;

    private int counterId;
    private int maxLength;
    private TextUtils.TruncateAt ellipsize;
    private int maxLines;
    private int minLines = 1;
    /**
     * -1 means no inputType attribute was given, so the EditText keeps its default input type.
     */
    private int inputType = -1;
    private String hint;
    private TextView counterView;
    /**
     * While true, the focus listener leaves the alert background in place; the next text change
     * clears it.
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
            // A zero limit leaves the counter untouched. Otherwise, for example, a limit of 11
            // with 12 characters shows "-1" in red.
            if (maxLength > 0) {
                int count = s.length();
                int remain = maxLength - count;
                String text = "" + remain;

                counterView.setTextColor(remain < 0 ? ContextCompat.getColor(context, R.color.common_sign_red) : ContextCompat.getColor(context, R.color.common_text_hint));
                counterView.setText(text);
            }

            if (alertShown) {
                // The alert is replaced with the focused background, not the plain one.
                setBackgroundResource(R.drawable.activity_login_input_selected);
                editText.setHintTextColor(ContextCompat.getColor(context, R.color.common_text_hint));
                alertShown = false;
            }
        }
    };

    public CusEditTextForLoginAndRegist(Context context) {
        super(context);
        // Child views are built only in onFinishInflate, so editText and counterView are null
        // until then.
        applyAttributes(null);
    }

    public CusEditTextForLoginAndRegist(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public CusEditTextForLoginAndRegist(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    /**
     * Reads attributes by local name in any namespace; if a name repeats, its last value wins.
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
                // Codes outside 1 to 4 leave ellipsize null, so initViews skips setEllipsize.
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
            } else if ("inputType".equals(attrs.getAttributeName(i))) {
                // Stored as given and applied later only if it differs from -1.
                this.inputType = attrs.getAttributeIntValue(i, -1);
            }
        }
    }


    /**
     * 初始化View
     */
    private void initViews() {
        this.context = getContext();
        // The starting background, which the focus listener replaces with the focused or normal
        // drawable on the first focus change.
        setBackgroundResource(R.drawable.activity_login_input);

        // 生成一个合适的id
        int apiLevel = Build.VERSION.SDK_INT;
        // Both ids are needed before either view is added, because the layout rules below refer to
        // each child by id.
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
        counterView.setTextColor(ContextCompat.getColor(context, R.color.common_text_hint));
        counterView.setTextSize(12.0f);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT, TRUE);
        lp.addRule(ALIGN_BOTTOM, editTextId);
        addView(counterView, 0, lp);
        // editText is still null here, so a positive limit only sets the counter text. The counter
        // ends GONE until a focus change calls updateCounterVisibility.
        setMaxLength(maxLength);

        // 初始化 EditText
        editText = new EditText(context);
        if (apiLevel >= 16) {
            // Clearing the EditText's own background leaves the container's drawable as the only
            // frame.
            editText.setBackground(null);
        } else {
            editText.setBackgroundDrawable(null);
        }
        editText.setId(editTextId);
        editText.setPadding(0, 0, 0, 0);
        editText.setHint(hint);
        editText.setGravity(Gravity.TOP);
        editText.setMinLines(minLines);
        //自定义文本光标样式
        try {
            // Sets the cursor drawable by writing a private TextView field through reflection. If
            // the field is missing or inaccessible, the stack trace is printed and the default
            // cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(editText, R.drawable.common_cursor); //这里设置自定义的样式
        } catch (NoSuchFieldException | IllegalAccessException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        // getDimension returns pixels, so the size is applied in px to avoid scaling it a second
        // time.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.smaller_textSize));
        if (maxLines > 0) {
            // A one-line limit also switches on single-line mode before the line count is capped.
            if (maxLines == 1) {
                editText.setSingleLine(true);
            }
            editText.setMaxLines(maxLines);
        }
        if (ellipsize != null)
            editText.setEllipsize(ellipsize);
        // inputType is applied only when the attribute was present.
        if (-1 != inputType) {
            editText.setInputType(inputType);
        }
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(LEFT_OF, counterId);
        // The EditText takes the width to the left of the counter.
        addView(editText, lp);

        // Attached whatever the limit, because the watcher also clears alerts; the limit check is
        // inside the watcher.
        editText.addTextChangedListener(textWatcher);

        editText.setOnFocusChangeListener((v, hasFocus) -> {
            // While an alert is active, its background survives focus changes.
            if (!alertShown) {
                int bgId = hasFocus ? R.drawable.activity_login_input_selected : R.drawable.activity_login_input_normal;
                setBackgroundResource(bgId);
            }
            updateCounterVisibility(hasFocus);
        });
    }

    /**
     * 设置提醒
     */
    public void setAlert() {
        // Replaces the background at once; the alert lasts until the next text change.
        alertShown = true;
        editText.setHintTextColor(Color.RED);
        setBackgroundResource(R.drawable.cus_et_bg_alert);
    }

    /**
     * 根据焦点状态更新计数器的可见性
     */
    public void updateCounterVisibility(boolean hasFocus) {
        int count = editText.getText().length();
        // Visible while focused, or unfocused when over the limit. With a limit of 0, any text
        // keeps the counter visible, although its text is blank then.
        counterView.setVisibility(hasFocus || count > maxLength ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 当前编辑栏内容是否可以使用
     *
     * @param ignoreEmpty 是否忽略是否为空
     * @return 未设置最大长度或未超过最大长度，且忽略为空或内容不为空时可以使用
     */
    public boolean isInputValid(boolean ignoreEmpty) {
        Editable text = editText.getText();
        // A zero limit means no limit: with maxLength 0, a 500-character text still passes the
        // length check.
        boolean lengthOk = maxLength == 0 || text.length() <= maxLength;
        return ignoreEmpty ? lengthOk : (!TextUtils.isEmpty(text) && lengthOk);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are created only here, from the attributes already stored.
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
        // Because the watcher is always attached, a new limit only updates the counter text and
        // visibility.
        if (maxLength > 0) {
            // Shows the full limit until the next edit changes it to the remainder.
            counterView.setText("" + maxLength);
            if (editText != null) {
                updateCounterVisibility(editText.hasFocus());
                return;
            }
        } else {
            // Blank counter for a zero or negative limit, and the watcher does not write to it in
            // that case.
            counterView.setText("");
        }
        // Reached for a non-positive limit or when the EditText does not exist yet.
        counterView.setVisibility(View.GONE);
    }
}
