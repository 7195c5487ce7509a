package com.talvoria.qtx.custom.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;

/**
 * Top search bar: back button, search field and a "搜索" button. Text changes, the keyboard's
 * search key and the button are reported to the SearchBarCallback.
 */
public class CusSearchBar extends LinearLayout {

    /** Override what is needed; the back button calls onBackClick, which calls onBack. */
    public static abstract class SearchBarCallback {
        public void onBack() {
        }

        public void onBackClick() {
            onBack();
        }

        public void onTextChanged2(CharSequence s, int start, int before, int count) {
        }

        public void onAfterTextChanged(Editable s) {
        }

        public void onSearch(String text) {
        }
    }

    private final EditText editSearch;
    private SearchBarCallback callback;

    public CusSearchBar(Context context) {
        this(context, null);
    }

    public CusSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, pad, pad);
        setBackgroundColor(ContextCompat.getColor(context, R.color.common_text_blue));

        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.common_back_white_new);
        back.setPadding(pad * 2, pad, pad, pad);
        back.setOnClickListener(v -> {
            if (callback != null) callback.onBackClick();
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editSearch = new EditText(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CusSearchBar);
        editSearch.setId(a.getResourceId(R.styleable.CusSearchBar_fieldId, R.id.edit_search)); // the screen finds the bar's field by this id
        a.recycle();
        editSearch.setSingleLine(true);
        editSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        editSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editSearch.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        editSearch.setPadding(pad, pad / 2, pad, pad / 2);
        editSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.activity_focus_search, 0, 0, 0);
        editSearch.setCompoundDrawablePadding(pad / 2);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (callback != null) callback.onTextChanged2(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (callback != null) callback.onAfterTextChanged(s);
            }
        });
        editSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                search();
                return true;
            }
            return false;
        });
        addView(editSearch, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView searchButton = new TextView(context);
        searchButton.setText("搜索");
        searchButton.setTextColor(ContextCompat.getColor(context, R.color.white));
        searchButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        searchButton.setPadding(pad * 2, pad, 0, pad);
        searchButton.setOnClickListener(v -> search());
        addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void search() {
        hideSoftInput();
        if (callback != null) callback.onSearch(editSearch.getText().toString().trim());
    }

    public EditText getEditSearch() {
        return editSearch;
    }

    public void setHint(String hint) {
        editSearch.setHint(hint);
    }

    public void setSearchBarCallBack(SearchBarCallback callback) {
        this.callback = callback;
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
    }

    public void hideKeyboard() {
        hideSoftInput();
    }
}
