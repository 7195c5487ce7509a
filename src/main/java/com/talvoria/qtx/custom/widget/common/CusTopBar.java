/*
 * Title bar that, once inflated from XML, inflates its child layout into itself, binds the back,
 * close, title, menu and toolbar views through ButterKnife, and makes the toolbar the support
 * action bar when hosted in an AppCompatActivity. Back and close clicks finish the hosting
 * Activity. Callers restyle it with applyStyle, set a one- or two-line title, and fill two menu
 * slots with an icon or a text button. A title given in the XML attributes is kept and shown only
 * when applyStyle runs.
 */
package com.talvoria.qtx.custom.widget.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.popup.PopupMenu;

/**
 * 自定义标题栏
 */

public class CusTopBar extends RelativeLayout{

    /**
     * Assigned in init(). Resource loading and finishing the Activity both depend on init() having
     * run first.
     */
    Context context;
    @BindView(R.id.common_back)
    TextView commonBack;
    @BindView(R.id.common_close)
    ImageView commonClose;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.common_menu_tv1)
    TextView commonMenuTv1;
    @BindView(R.id.common_menu_tv2)
    TextView commonMenuTv2;
    @BindView(R.id.common_menu)
    ImageView commonMenu;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    PopupMenu popMenu;
    String title;
    int height;

    /**
     * Reads no attributes and does not call init(). A bar built this way has no bound child views
     * until init() is called.
     */
    public CusTopBar(Context context) {
        super(context);
    }

    public CusTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readTitleAttribute(attrs);
    }

    public CusTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readTitleAttribute(attrs);
    }

    /**
     * Scans the raw attributes for the first one whose name is exactly "title", in any namespace,
     * and keeps its raw string value. The title view is not updated here; applyStyle does that
     * later.
     */
    private void readTitleAttribute(AttributeSet attrs) {
        if(attrs==null) return;
        int count = attrs.getAttributeCount();
        for (int i = 0; i < count; i++) {
            String attributeName = attrs.getAttributeName(i);
            if("title".equals(attributeName)){
                title = attrs.getAttributeValue(i);
                break;
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = getHeight();
        height = h;
    }

    public void init() {
        context = getContext();
        // attachToRoot true puts the inflated views directly inside this RelativeLayout, so the
        // bind on the next line can find them by id.
        LayoutInflater.from(context).inflate(R.layout.common_top_bar2,  this, true);
        ButterKnife.bind(this);
        if(context instanceof AppCompatActivity){
            AppCompatActivity activity = (AppCompatActivity) context;
            activity.setSupportActionBar(toolbar);
        }
    }

    @OnClick(R.id.common_back)
    public void common_back(){
        if(context instanceof Activity){
            ((Activity) context).finish();
        }
    }

    @OnClick(R.id.common_close)
    void common_close(){
        if(context instanceof Activity){
            ((Activity) context).finish();
        }
    }

    /**
     * DARK pairs the blue back icon with grey text, and BLACK pairs the black icon with black
     * text. Any other value, including LIGHT or null, gets the white pair. The chosen color goes
     * to the back text, the title and both menu slots.
     */
    public void applyStyle(TopBarStyle style){
        Drawable drawable ;
        int color;
        if(style == TopBarStyle.DARK){
            drawable = ContextCompat.getDrawable(context, R.drawable.common_back_blue_new);
            color = ContextCompat.getColor(context, R.color.text_grey_normal);
        }else if(style == TopBarStyle.BLACK){
            drawable = ContextCompat.getDrawable(context, R.drawable.common_back_black_new);
            color = ContextCompat.getColor(context, R.color.black);
        }else{
            drawable = ContextCompat.getDrawable(context, R.drawable.common_back_white_new);
            color = ContextCompat.getColor(context, R.color.white);
        }
        // setCompoundDrawables draws the drawable with its own bounds, so they are set to its
        // minimum size first. Without bounds the icon would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        commonBack.setCompoundDrawables(drawable, null, null, null);
        commonBack.setTextColor(color);
        commonTitle.setTextColor(color);
        commonMenuTv1.setTextColor(color);
        commonMenuTv2.setTextColor(color);
        // A non-empty XML title overwrites the title text. Otherwise whatever setTitle put there
        // stays.
        if(!TextUtils.isEmpty(title)){
            commonTitle.setText(title);
        }
    }

    /**
     * 通过两行文本设置标题
     */
    public void setTwoLineTitle(CharSequence line1, CharSequence line2){
        // Concatenation produces a plain String, so any spans in the two lines are dropped. For
        // "Run" and "5km" the text is "Run\n5km" (length 7). The 16sp size covers [0,3) and the
        // 10sp size covers [3,7), including the newline.
        String title = line1 + "\n" + line2;
        Spannable span = new SpannableString(title);
        span.setSpan(new AbsoluteSizeSpan(AppUtils.spToPx(context, 16)), 0, line1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(AppUtils.spToPx(context, 10)), line1.length(), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        commonTitle.setText(span, TextView.BufferType.SPANNABLE);
    }

    /**
     * 放置一个图标按钮
     * @param primary true 放在菜单位置1，否则放在菜单位置2
     * @param resId drawRes
     * @param onClickListener   click
     */
    public void setMenuIcon(boolean primary, int resId, OnClickListener onClickListener){
        // The local variable shadows the field and points at slot 1 when primary is true,
        // otherwise at slot 2.
        TextView commonMenuTv1 = primary ? this.commonMenuTv1 : this.commonMenuTv2;
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Clearing the text leaves only the left icon. setMenuText clears the drawable instead, so
        // each call leaves a slot showing either an icon or text.
        commonMenuTv1.setText("");
        commonMenuTv1.setCompoundDrawables(drawable, null, null, null);
        commonMenuTv1.setOnClickListener(onClickListener);
        commonMenuTv1.setVisibility(VISIBLE);
    }

    /**
     * 放置一个文本按钮
     * @param primary true 放在菜单位置1，否则放在菜单位置2
     * @param text  文本
     * @param clr color，0 表示不修改颜色
     * @param onClickListener   click
     */
    public void setMenuText(boolean primary, String text, int clr, OnClickListener onClickListener){
        TextView commonMenuTv1 = primary ? this.commonMenuTv1 : this.commonMenuTv2;
        commonMenuTv1.setText(text);
        commonMenuTv1.setOnClickListener(onClickListener);
        commonMenuTv1.setVisibility(VISIBLE);
        commonMenuTv1.setCompoundDrawables(null, null, null, null);
        if(clr != 0) commonMenuTv1.setTextColor(clr);
    }

    public void setMenuText(boolean primary, String text, OnClickListener onClickListener){
        setMenuText(primary, text, 0, onClickListener);
    }

    /**
     * Affects slot 1 only; slot 2 keeps its visibility.
     */
    public void hideMenu(){
        commonMenuTv1.setVisibility(GONE);
    }

    public void showMenu(){
        commonMenuTv1.setVisibility(VISIBLE);
    }

    public TextView getCommonBack() {
        return commonBack;
    }

    public TextView getCommonMenuTv1() {
        return commonMenuTv1;
    }

    public TextView getCommonTitle() {
        return commonTitle;
    }

    public PopupMenu getPopMenu() {
        return popMenu;
    }

    /**
     * Replaces the listener set by the binding, so clicking back no longer calls common_back().
     */
    public void setBackEvent(OnClickListener onClickListener) {
        this.commonBack.setOnClickListener(onClickListener);
    }

    public void setTitle(CharSequence title){
        this.commonTitle.setText(title);
    }


    /**
     * LIGHT has no branch of its own in applyStyle and gets the white default.
     */
    public enum TopBarStyle{
        LIGHT, DARK, BLACK
    }

}
