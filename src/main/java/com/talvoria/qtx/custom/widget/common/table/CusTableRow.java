/*
 * A vertical LinearLayout that puts a header row, a red required-field star followed by a title,
 * above the children it holds. The constructors read the title and notnull attributes, store the
 * context, then build the header once and hand it to setTitle, which decides whether it shows. The
 * header is inserted at index 0, so children added afterwards, such as those from XML, appear
 * below it.
 */
package com.talvoria.qtx.custom.widget.common.table;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.qtx.custom.tools.AppUtils;

public class CusTableRow extends LinearLayout {

    private TextView titleView;
    private TextView starView;
    private Context context;
    private LinearLayout container;
    /**
     * Kept so that initViews can reapply the title and flag through setTitle.
     */
    protected CharSequence title;
    protected boolean notNull;
    /**
     * Title size in scaled pixels, applied once when the title view is created.
     */
    float textSize = 13;

    /**
     * No attributes are read here; the header is built empty and stays hidden until setTitle is
     * called.
     */
    public CusTableRow(Context context) {
        super(context);
        this.context = getContext();
        initViews();
    }

    public CusTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // applyAttributes also sets the context and builds the header, so this constructor needs
        // no further setup.
        applyAttributes(attrs);
    }

    public CusTableRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void initViews() {
        setOrientation(VERTICAL);

        // The header is built only once; later calls just reapply the title.
        if (container == null) {
            container = new LinearLayout(context);
            container.setOrientation(HORIZONTAL);
            container.setPadding(0, 0, 0, 0);

            starView = new TextView(context);
            starView.setTextColor(Color.RED);
            starView.setText("*");
            starView.setPadding(0, 0, 0, 0);
            starView.setIncludeFontPadding(false);
            // The star sits in a fixed 8dp slot.
            container.addView(starView, new LayoutParams(AppUtils.dpToPx(8.0f),LayoutParams.WRAP_CONTENT));

            titleView = new TextView(context);
            titleView.setPadding(0, 0, 0, 0);
            titleView.setIncludeFontPadding(false);
            titleView.setTextSize(textSize);
            container.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            addView(container, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Needs container, starView and titleView, which are created above.
        setTitle(title, notNull);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void applyAttributes(AttributeSet attrs) {
        // attrs must not be null. Only title and notnull are read, by local name, and title is
        // taken as the attribute's raw string value.
        int count = attrs.getAttributeCount();

        for (int i = 0; i < count; i++) {
            if ("title".equals(attrs.getAttributeName(i))) {
                title = attrs.getAttributeValue(i);
            } else if ("notnull".equals(attrs.getAttributeName(i))) {
                notNull = attrs.getAttributeBooleanValue(i, false);
            }
        }
        // Assigned before initViews because the header views are created with this context.
        this.context = getContext();
        initViews();
    }

    public void setTitle(CharSequence title, boolean notNull) {
        this.title = title;
        this.notNull = notNull;

        // The header is hidden only when there is neither a title nor a required mark. An empty
        // title with notNull true still shows the header with just the star.
        if (TextUtils.isEmpty(title) && !notNull) {
            container.setVisibility(GONE);
        } else {
            container.setVisibility(VISIBLE);
            titleView.setText(title);
            // INVISIBLE rather than GONE keeps the star's 8dp width, so optional and required
            // titles start at the same place.
            starView.setVisibility(notNull ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
