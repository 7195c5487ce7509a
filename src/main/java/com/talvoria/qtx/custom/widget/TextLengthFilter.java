/*
 * Length filter that toasts how far an edit overshoots the limit, prefixed with label, and leaves
 * truncation to LengthFilter.
 */
package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;

/**
 * 自定义输入框长度过滤器
 */
public class TextLengthFilter extends InputFilter.LengthFilter {

    private int maxLength;
    private Context context;
    private String label = "";

    public TextLengthFilter(Context context, int maxLength, String label) {
        super(maxLength);
        this.context = context;
        this.maxLength = maxLength;
        this.label = label;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        AppLog.error("CommonTextLengthFilter.filter,dest.length()=" + dest.length() + ";source.length()=" + source.length() + ";start=" + start + ";end=" + end + ";dstart=" + dstart + ";dend=" + dend);
        // keepLen is the old text minus the range being replaced, and insertLen counts the whole
        // source. Example: a limit of 10, 9 characters kept and 3 pasted give newLen 12 and
        // overflow 2. The toast then names both the limit and the 2 extra characters.
        int keepLen = dest.length() - (dend - dstart);
        int insertLen = source.length();
        int newLen = keepLen + insertLen;
        AppLog.error("CommonTextLengthFilter.filter,keepLen=" + keepLen + ";insertLen=" + insertLen + ";newLen=" + newLen);
        int overflow = newLen - maxLength;
        if (overflow > 1) {
            // A null label yields an empty toast text. An overflow of exactly 1 shows the shorter
            // message without a count.
            AppUtils.showToastWithDuration(context, label != null ? label + "最多输入" + maxLength + "个字,超出" + overflow + "个字" : "", Toast.LENGTH_SHORT);
        } else if (overflow == 1)
            AppUtils.showToastWithDuration(context, label != null ? label + "最多输入" + maxLength + "个字" : "", Toast.LENGTH_SHORT);
        // The actual cut to maxLength is done here by LengthFilter.
        return super.filter(source, start, end, dest, dstart, dend);
    }
}
