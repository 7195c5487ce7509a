/*
 * Fills one row of the meeting list with start and end time, title, place, organizer, importance
 * and report badges, and a day header above the first meeting of each day. When enabled, it also
 * shows a badge with the user's own status in the meeting. initializeViews takes the row's meeting
 * and the one before it, and the previous start time decides whether the day header appears.
 * setShowStatus must be called before initializeViews for the badge to follow it, because the flag
 * is read only during binding. Tapping the row opens the meeting detail screen for that meeting's
 * id.
 */
package com.talvoria.qtx.activity.meeting.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.meeting.MeetingDetailActivity;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.widget.meeting.MeetingLineRL;
import com.talvoria.qtx.model.meeting.MeetingListBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@Keep
public class MeetingListViewHolder extends BaseViewHolder {
    @BindView(R.id.left)
    MeetingLineRL left;
    @BindView(R.id.tv_s_time)
    TextView tvSTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_zhong)
    TextView tvZhong;
    @BindView(R.id.tv_bao)
    TextView tvBao;
    @BindView(R.id.tv_e_time)
    TextView tvETime;
    @BindView(R.id.tv_admin)
    TextView tvAdmin;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.t_line)
    View tLine;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_ctr)
    TextView tv_ctr;
    /**
     * All three formats use the device's default locale, so the weekday (E) appears in that
     * locale's language. Each holder keeps its own instances.
     */
    SimpleDateFormat ymdf = new SimpleDateFormat("yyyy年MM月dd日 E");
    SimpleDateFormat mdf = new SimpleDateFormat("MM月dd日 E");
    SimpleDateFormat ef = new SimpleDateFormat("E");
    /**
     * Stays false unless setShowStatus(true) is called. While it is false the status badge is
     * always hidden.
     */
    boolean showStatus;

    public MeetingListViewHolder(View view) {
        super(view);
    }

    public void initializeViews(MeetingListBean object, MeetingListBean prev) {
        Context context = itemView.getContext();
        // The listener is replaced on each bind, so a recycled row opens the meeting it currently
        // shows.
        itemView.setOnClickListener(v -> {
            MeetingDetailActivity.launch(context, null, object.getId_());
        });
        // Views are looked up on every bind rather than in the constructor, so the view fields can
        // be used only after initializeViews has run once.
        ButterKnife.bind(this, itemView);
        Date date = null;
        Calendar c1 = null;
        // The previous start is parsed only when this row is not at adapter position 0 and a
        // previous bean was passed. If prev is missing or its start fails to parse, c1 stays null
        // and this row always gets a day header.
        if (getAdapterPosition() != 0 && prev != null) {
            c1 = Calendar.getInstance();
            try {
                c1.setTime(DateUtils.dateTimeFormat.parse(prev.getSt_()));
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                c1 = null;
            }
        }
        try {
            date = DateUtils.dateTimeFormat.parse(object.getSt_());
            Calendar c2 = Calendar.getInstance();
            c2.setTime(date);
            // Rows are grouped by DAY_OF_YEAR alone. When both starts have the same day number,
            // the header and its line are hidden.
            if (c1 != null && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)) {
                tv_date.setVisibility(View.GONE);
                tLine.setVisibility(View.GONE);
            } else {
                tv_date.setVisibility(View.VISIBLE);
                tLine.setVisibility(View.VISIBLE);
                // The header text is relative to now. If today is day 100 of this year, a meeting
                // on day 101 reads tomorrow plus the weekday, day 99 reads yesterday and day 100
                // reads today. Any other day this year gets month, day and weekday, and a meeting
                // in any other year gets the full form with the year.
                Calendar currC = Calendar.getInstance();
                Calendar nextC = Calendar.getInstance();
                nextC.add(Calendar.DAY_OF_YEAR, 1);
                Calendar lastC = Calendar.getInstance();
                lastC.add(Calendar.DAY_OF_YEAR, -1);
                if (c2.get(Calendar.YEAR) == currC.get(Calendar.YEAR)) {
                    if (c2.get(Calendar.DAY_OF_YEAR) == nextC.get(Calendar.DAY_OF_YEAR))
                        tv_date.setText("明天 " + ef.format(date));
                    else if (c2.get(Calendar.DAY_OF_YEAR) == lastC.get(Calendar.DAY_OF_YEAR))
                        tv_date.setText("昨天 " + ef.format(date));
                    else if (c2.get(Calendar.DAY_OF_YEAR) == currC.get(Calendar.DAY_OF_YEAR))
                        tv_date.setText("今天 " + ef.format(date));
                    else
                        tv_date.setText(mdf.format(date));

                } else
                    tv_date.setText(ymdf.format(date));
            }
            // Keeps characters 11 to 15 of each raw time string. For a string laid out as a
            // ten-character date, a space and then HH:mm, this is the hour and minute. A shorter
            // string throws, and the catch below skips the rest of this block.
            tvSTime.setText(object.getSt_().substring(11, 16));
            tvETime.setText(object.getEt_().substring(11, 16));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // An important flag of "1" shows the badge; any other value, null included, hides it.
        if ("1".equals(object.getImportant_())) {
            tvZhong.setVisibility(View.VISIBLE);
        } else {
            tvZhong.setVisibility(View.GONE);
        }
        // The report badge appears whenever mtg_r_id_ is non-empty. TextUtils.isEmpty treats null
        // as empty.
        if (!TextUtils.isEmpty(object.getMtg_r_id_())) {
            tvBao.setVisibility(View.VISIBLE);
        } else {
            tvBao.setVisibility(View.GONE);
        }
        tvTitle.setText(object.getSubject_());
        // Place type "dp" gets the general location label; every other type gets the meeting-room
        // label.
        if ("dp".equals(object.getMtg_p_type_()))
            tvAddress.setText("地点：" + object.getMtg_p_name_());
        else
            tvAddress.setText("会议室：" + object.getMtg_p_name_());
        tvAdmin.setText("发起人：" + object.getCreator_name_());
        // Member type "0" appends an invitation note and type "1" appends a copy note; other types
        // append nothing.
        if ("0".equals(object.getMtg_m_type_())) {
            tvAdmin.append(" 会议邀请");
        } else if ("1".equals(object.getMtg_m_type_())) {
            tvAdmin.append(" 会议抄送");
        }
        if (showStatus) {
            Drawable background = null;
            String text = "";
            // 登录用户参会状态会议服务器端的当前状态
            if ("0".equals(object.getMtg_m_type_())) {
                // The user's own answer in mtg_m_status_ is consulted only for an active meeting
                // with status_ "1".
                if ("1".equals(object.getStatus_())) {
                    // Any value other than "0", "1" or "2" matches no case and leaves background
                    // null, so the badge ends up hidden.
                    switch (String.valueOf(object.getMtg_m_status_())) {
                        case "0":
                            // Once the start time has passed, or is unknown, an undecided invitee
                            // shows signed in or not signed in depending on whether a sign time
                            // exists. Before the start, the badge shows pending confirmation.
                            if (date == null || date.getTime() < System.currentTimeMillis()) {
                                if (TextUtils.isEmpty(object.getSign_time_())) {
                                    text = "未签到";
                                    background = ContextCompat.getDrawable(context, R.drawable.round_orange_bg);
                                } else {
                                    text = "已签到";
                                    background = ContextCompat.getDrawable(context, R.drawable.round_green_meeting_sign_bg);
                                }
                            } else {
                                text = "待确认";
                                background = ContextCompat.getDrawable(context, R.drawable.round_blue_bg);
                            }
                            break;
                        case "1":
                            // An accepted invitee follows the same rule after the start, but
                            // before it the badge shows attending in green.
                            if (date == null || date.getTime() < System.currentTimeMillis()) {
                                if (TextUtils.isEmpty(object.getSign_time_())) {
                                    text = "未签到";
                                    background = ContextCompat.getDrawable(context, R.drawable.round_orange_bg);
                                } else {
                                    text = "已签到";
                                    background = ContextCompat.getDrawable(context, R.drawable.round_green_meeting_sign_bg);
                                }
                            } else {
                                text = "参会";
                                background = ContextCompat.getDrawable(context, R.drawable.round_green_bg);
                            }
                            break;
                        case "2":
                            // A declined invitation gets the same red badge before and after the
                            // start.
                            text = "已拒绝";
                            background = ContextCompat.getDrawable(context, R.drawable.round_red_bg);
                            break;
                    }
                } else if ("0".equals(object.getStatus_())) {
                    text = "已取消";
                    background = ContextCompat.getDrawable(context, R.drawable.round_grey_bg);
                }
                // 抄送
            } else if ("1".equals(object.getMtg_m_type_())) {
                if ("0".equals(object.getStatus_())) {
                    text = "已取消";
                    background = ContextCompat.getDrawable(context, R.drawable.round_grey_bg);
                }
            } else if ("2".equals(object.getMtg_m_type_())) {
                if ("0".equals(object.getStatus_())) {
                    text = "已取消";
                    background = ContextCompat.getDrawable(context, R.drawable.round_grey_bg);
                }
            }
            // A non-null background shows that some case matched. The early return keeps the badge
            // visible, while every unmatched path falls through to hide it.
            if (background != null) {
                tv_ctr.setText(text);
                tv_ctr.setBackground(background);
                tv_ctr.setVisibility(View.VISIBLE);
                return;
            }
        }
        tv_ctr.setVisibility(View.GONE);
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }
}
