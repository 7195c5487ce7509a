/*
 * Builds an empty-state page shown in place of content, such as when there is no network or no
 * data. create and createWithMessage construct the view and call buildLayout. buildLayout inflates
 * one of two layouts into the view, looks up the title, message, image and bottom button, then
 * fills them according to the integer type. A title or message passed by the caller is applied
 * after the type's defaults and replaces them. The setters change text or image afterwards, and
 * setButtonClickFunction reaches the button through a static field.
 */
package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.custom.ColleagueLinkSpan;
import com.talvoria.qtx.custom.config.UrlConfig;

//在没有数据的情况下显示的异常页（断网，无数据）
public class ExceptionView extends LinearLayout {

    /**
     * Because this field is static, it holds the button of the ExceptionView built most recently.
     * setButtonClickFunction therefore affects only that instance, and calling it before any
     * buildLayout finds no button.
     */
    private static Button bottomButton;
    public ExceptionView(Context context) {
        super(context);
    }

    private TextView headView;
    private TextView messageView;
    private ImageView imageView;

    /**
     * Both title and message are null here, so only the type's default image and texts are used.
     */
    public static ExceptionView create(Context context, int defaultExceptionType) {
        return createWithMessage(context, null, null, defaultExceptionType);
    }

    /**
     * s is the message and head the title, and either may be null to keep the type's default;
     * buildLayout takes head before s, the reverse of this signature.
     */
    public static ExceptionView createWithMessage(Context context, String s, String head,
                                                  int defaultExceptionType) {
        ExceptionView exceptionView = new ExceptionView(context);
        exceptionView.buildLayout(context, head, s,
                defaultExceptionType);
        return exceptionView;
    }

    //设置按钮点击事件
    public static void setButtonClickFunction(View.OnClickListener onClickListener){
        bottomButton.setOnClickListener(onClickListener);
    }

    public LinearLayout buildLayout(final Context context, String head, String s, int defaultExceptionType) {
        // Type 16 selects exception_layout_02 and every other type selects exception_layout. With
        // attachToRoot true, inflate returns the root, so linearLayout is this ExceptionView
        // itself.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(defaultExceptionType == 16 ? R.layout.exception_layout_02 : R.layout.exception_layout,
                this, true);
        // These are RelativeLayout params centred in the parent, so this view is expected to sit
        // inside a RelativeLayout, filling it both ways.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setLayoutParams(lp);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The cases below use these views without null checks, so the inflated layout must contain
        // all four ids.
        headView = (TextView) linearLayout.findViewById(R.id.msg_tv_bg);
        messageView = (TextView) linearLayout.findViewById(R.id.msg_tv_small);
        imageView = (ImageView) linearLayout.findViewById(R.id.excption_iv);
        bottomButton = (Button) linearLayout.findViewById(R.id.btn_bottom);
        // Types with no case, such as 6, keep whatever image and text the inflated layout defines.
        switch (defaultExceptionType) {
            case 0:
                imageView.setImageResource(R.drawable.common_exceptionview_nonet);
                // Defaults are written only when both head and s are null. If just one is given,
                // the other view keeps the layout's text, not this type's default.
                if (head == null && s == null) {
                    headView.setText(context.getString(R.string.no_net_head));
                    messageView.setText(context.getString(R.string.no_net_body));
                }
                break;
            case 1:
                imageView.setImageResource(R.drawable.common_exceptionview_nodata);
                if (head == null && s == null) {
                    headView.setText(context.getString(R.string.no_data_head));
                    messageView.setText(context.getString(R.string.no_data_body));
                }
                break;
            case 2:
                imageView.setImageResource(R.drawable.common_exceptionview_nodata);
                if (head == null && s == null) {
                    headView.setText(context.getString(R.string.no_data_head));
                    messageView.setText(context.getString(R.string.no_data_body_forpay));
                }
                break;
            case 3:
                imageView.setImageResource(R.drawable.common_exceptionview_tp_notpublic);
                if (head == null && s == null) {
                    headView.setText(context.getString(R.string.no_date_tp_head));
                    messageView.setText(context.getString(R.string.no_date_tp_body));
                }
                break;
            case 4:
                imageView.setImageResource(R.drawable.common_exceptionview_nodata);
                if (head == null && s == null) {
                    // Type 4 shows a single line: the title is cleared and the no-data title
                    // string becomes the message.
                    headView.setText(null);
                    messageView.setText(context.getString(R.string.no_data_head));
                }
                break;
            case 5:
                imageView.setImageResource(R.drawable.common_exceptionview_nodata);
                if (head == null && s == null) {
                    headView.setText(null);
                    messageView.setText(context.getString(R.string.add_team));
                }
                break;
            case 7:
                imageView.setImageResource(R.drawable.common_exceptionview_nodata);
                if (head == null && s == null) {
                    headView.setText(context.getString(R.string.message_meeting));
                    messageView.setText(context.getString(R.string.no_date_meeting_body));
                }
                break;
            case 8:
                // Type 8 writes its texts without checking head and s, though the lines after the
                // switch can still replace them.
                imageView.setImageResource(R.drawable.card_case_empty);
                headView.setText("您还没有名片");
                messageView.setText("请使用微信小程序");

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("\"示例卡片\"");
                // The span runs from 0 to 6, the six characters of the quoted phrase including
                // both quote marks. The message reads prompt, linked phrase, then trailing text.
                spannableStringBuilder.setSpan(new ColleagueLinkSpan(context), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                messageView.append(spannableStringBuilder);
                messageView.append("制作一张");
                break;
            case 9:
                imageView.setImageResource(R.drawable.card_case_no_bind);
                headView.setText("您未绑定微信小程序");

                SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder("学习如何绑定微信小程序");
                // The span covers the whole text, but the tap itself is handled by the listener
                // below, which opens the binding help page in the in-app web view.
                spannableStringBuilder1.setSpan(new ColleagueLinkSpan(context), 0, spannableStringBuilder1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                messageView.setText(spannableStringBuilder1);
                messageView.setOnClickListener(v -> {
                    context.startActivity(WebViewContainerActivity.getStartIntent(context, "如何绑定小程序名片", UrlConfig.helpPath + "bangdingwxmp.html", true, true));
                });

                break;
            case 11:
                imageView.setImageResource(R.drawable.card_case_empty);
                headView.setText("团队暂无名片");
                messageView.setText("您收藏的名片可以分享给团队，共享人脉资源");
                break;
            case 10:
                imageView.setImageResource(R.drawable.common_exceptionview_nodata);
                // Type 10 always makes the bg view transparent, while types 15 and 16 do so only
                // when neither head nor s is supplied.
                linearLayout.findViewById(R.id.bg).setBackgroundColor(Color.TRANSPARENT);
                if (head == null && s == null) {
                    headView.setText("");
                    messageView.setText("全部应用已关闭，您可联系您的企业管理员\n在企业管理平台开启这些功能");

                }
                break;
            case 13:
                imageView.setImageResource(R.drawable.common_exceptionview_nodata);
                headView.setText("");
                messageView.setText("该工作汇报已被删除");
                break;
            case 12:
                imageView.setImageResource(R.drawable.common_exceptionview_nodata);
                headView.setText("提示");
                messageView.setText("");
                // Type 12 is the only type that shows the bottom button, and its action comes from
                // setButtonClickFunction.
                bottomButton.setVisibility(View.VISIBLE);
                break;
            case 14:
                // Type 14 sets only the image, so title and message come from the layout or from
                // head and s.
                imageView.setImageResource(R.drawable.common_exceptionview_wawawa);
                break;
            case 15:
                imageView.setImageResource(R.drawable.common_exceptionview_nodata);
                if (head == null && s == null) {
                    linearLayout.findViewById(R.id.bg).setBackgroundColor(Color.TRANSPARENT);
                    headView.setText(context.getString(R.string.no_data_head));
                    messageView.setText(context.getString(R.string.no_data_body));
                }
                break;
                case 16:
                imageView.setImageResource(R.drawable.common_exceptionview_nodata);
                if (head == null && s == null) {
                    linearLayout.findViewById(R.id.bg).setBackgroundColor(Color.TRANSPARENT);
                    headView.setText(context.getString(R.string.no_data_head));
                    messageView.setText("");
                }
                break;
        }
        // These run after the switch so caller text overrides every type's defaults, including the
        // fixed texts of types 8, 9, 11, 12 and 13. A non-null s also replaces the spans built for
        // types 8 and 9.
        if (head != null) headView.setText(head);
        if (s != null) messageView.setText(s);

        return linearLayout;
    }

    /**
     * The movement method lets clickable spans in the title respond to taps; the String overload
     * leaves it unset.
     */
    public void setHead(SpannableString head) {
        headView.setMovementMethod(LinkMovementMethod.getInstance());

        headView.setText(head);
    }

    public void setHead(String head) {
        headView.setText(head);
    }

    /**
     * Like the other setters, this needs buildLayout to have run, since the view fields are
     * assigned only there.
     */
    public void setImageBitmap(Bitmap bmp) {
        imageView.setImageBitmap(bmp);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setMessage(String s) {
        messageView.setText(s);
    }
}
