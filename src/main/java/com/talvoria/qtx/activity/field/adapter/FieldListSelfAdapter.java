/*
 * Renders FieldRecord sign-in entries as a timeline. Each row shows the sign time, site name, an
 * index number, an optional tip text and photo, and an optional errand link. A large date header
 * appears on the first row and wherever a record's day differs from the row above. getView
 * recycles rows through a ViewHolder kept in the view's tag, and bindView resets the row's text,
 * visibility and listeners. The first bind measures column widths from a sample date and caches
 * them in fields that later binds and ODRelativeLayout.addLine reuse.
 */
package com.talvoria.qtx.activity.field.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.telbelix.view.apply.errand.ErrandDetailActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.image.ImagePagerActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.widget.ODRelativeLayout;
import com.talvoria.qtx.model.field.FieldRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FieldListSelfAdapter extends BaseAdapter {

    private Context context;
    private List<FieldRecord> records;

    /**
     * When true, bindView hides the errand section on every row, whatever the record's cx_name_.
     */
    boolean errandHidden;
    private LayoutInflater inflater;

    /**
     * Resolved once in the constructor: dark grey colours the day number, light grey the month,
     * and the lightest grey the weekday line of the date header.
     */
    int lightGreyColor;
    int darkGreyColor;
    int lightLightGreyColor;

    /**
     * Zero means not measured yet; the first bindView measures it once and keeps it for every
     * later row.
     */
    float dateTextWidth;//日期文字宽度
    /**
     * Set for the row being bound (18dp at position 0, otherwise 0) and passed on to addLine.
     */
    int firstTopMargin;
    int padding;
    /**
     * dateWidth is the measured date text plus the 25dp padding; contentWidth is the screen width
     * minus that column and a further 86dp, and it sets the tip photo size.
     */
    int dateWidth;
    int contentWidth;


    /**
     * When set, the last row passes a 52dp bottom value to addLine.
     */
    boolean extraBottom=false;
    public FieldListSelfAdapter(Context context, List<FieldRecord> list, String userId){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.records = list;
        this.userId=userId;
        padding = AppUtils.dpToPx(25);
        darkGreyColor = ContextCompat.getColor(context, R.color.common_dark_grey);
        lightGreyColor = ContextCompat.getColor(context, R.color.common_text_light_grey);
        lightLightGreyColor = ContextCompat.getColor(context, R.color.common_text_light_light_grey);
    }

    public String userId ;
    /**
     * This is the same instance as DateUtils.dateTimeFormat, which buildDateSpan also uses.
     * SimpleDateFormat keeps parse state, so calls must not run on several threads at once.
     */
    SimpleDateFormat dateFormat = DateUtils.dateTimeFormat;

    /**
     * 构建日期Span
     * @param date 日期
     */
    private SpannableStringBuilder buildDateSpan(String date) throws Exception{
        // Parses the full timestamp into three parts: the day of month formatted with the "00"
        // pattern, the month name from DateUtils.monthNames, and a newline followed by 今天 for
        // today or else the weekday name. A parse failure is only printed, and d stays null.
        Date d = null;
        try {
            d = DateUtils.dateTimeFormat.parse(date);
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        String day = AppUtils.formatDecimalDeprecated(calendar.get(Calendar.DAY_OF_MONTH),"00");
        String month = DateUtils.monthNames[calendar.get(Calendar.MONTH)];
        String dayOfWeek = DateUtils.isToday(calendar.getTimeInMillis())? "\n今天":"\n"+DateUtils.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK));

        // For a two-character month name, a padding 白 is added to both the month and the weekday
        // part; below, each gets size 30 in white.
        boolean twoWord = false;
        if(month.length()==2){
            twoWord = true;
            month += "白";
            dayOfWeek += "白";
        }


        // Example, assuming a two-character day text, a two-character month and today's date:
        // month becomes three characters and "\n今天白" is four, so dateString has nine. The day
        // spans 0–2, the month 2–5 and the weekday part 5–9, with padding at 4 and 8.
        String dateString =  day+month+dayOfWeek;

        SpannableStringBuilder dateSpan = new SpannableStringBuilder(dateString);

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

        ForegroundColorSpan darkColorSpan = colorSpan(darkGreyColor);
        ForegroundColorSpan lightColorSpan = colorSpan(lightGreyColor);
        ForegroundColorSpan lightLightColorSpan = colorSpan(lightLightGreyColor);
        AbsoluteSizeSpan  DaySizeSpan = sizeSpan(60);
        AbsoluteSizeSpan  MonthSizeSpan = sizeSpan(30);
        AbsoluteSizeSpan DateSizeSpan = sizeSpan(50);
        dateSpan.setSpan(darkColorSpan, 0, day.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        dateSpan.setSpan(boldSpan, 0, day.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        dateSpan.setSpan(DaySizeSpan, 0, day.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        dateSpan.setSpan(lightColorSpan, day.length(), day.length() + month.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        dateSpan.setSpan(MonthSizeSpan, day.length(), day.length() + month.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The weekday range starts right after the month, so the month's padding character keeps
        // the month's size and grey until the twoWord block overrides it.
        dateSpan.setSpan(DateSizeSpan, month.length() + day.length(), dateString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        dateSpan.setSpan(new StyleSpan(Typeface.BOLD), month.length() + day.length(), dateString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // When padded, the lightest grey stops one character short, which leaves the trailing
        // padding to the white span.
        dateSpan.setSpan(lightLightColorSpan, month.length() + day.length(), dateString.length()-(twoWord?1:0), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        if(twoWord){
            // These spans are added after the grey ones and cover only the two padding characters.
            dateSpan.setSpan(sizeSpan(30), month.length() + day.length()-1, month.length() + day.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            dateSpan.setSpan(colorSpan(Color.WHITE), month.length() + day.length()-1, month.length() + day.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


            dateSpan.setSpan(sizeSpan(30), dateString.length()-1, dateString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            dateSpan.setSpan(colorSpan(Color.WHITE), dateString.length()-1, dateString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return dateSpan;
    }

    private ForegroundColorSpan colorSpan(int color){
        return new ForegroundColorSpan(color);
    }

    /**
     * dip=false makes the size raw pixels, so the header sizes of 60, 30 and 50 do not scale with
     * screen density.
     */
    private AbsoluteSizeSpan sizeSpan(int size){
        return new AbsoluteSizeSpan(size,false);
    }





    /**
     * The fields are package-private so the binding class in this package can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder{
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.ll_state)
        LinearLayout llState;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.v_small_point)
        View vSmallPoint;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.ll_tip)
        RelativeLayout llTip;
        @BindView(R.id.ll_errand)
        LinearLayout llErrand;
        @BindView(R.id.tv_sign_time)
        TextView tv_sign_time;
        @BindView(R.id.line_tip)
        View line_tip;
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.line_errand)
        View line_errand;
        @BindView(R.id.tv_errand)
        TextView tvErrand;
        @BindView(R.id.ll_content)
        LinearLayout ll_content;
        @BindView(R.id.rl_item)
        ODRelativeLayout rl_item;
        @BindView(R.id.img_tip)
        ImageView img_tip;
        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Joins record_day_ and record_time_ with a space, in the form that dateFormat parses.
     */
    private String formatRecordTime(FieldRecord item){
        return item.getRecord_day_()+" "+item.getRecord_time_();
    }

    private void bindView(final int position, ViewHolder holder){

        // firstTopMargin is a shared field, so it is set for this row first; addLine reads it at
        // the end of the method.
        firstTopMargin = position==0 ? AppUtils.dpToPx(18):0;
        // Measured only once, from a span for a fixed sample timestamp: the first five characters
        // are measured with this row's tvDate paint. Every later row then shares dateTextWidth,
        // dateWidth and contentWidth.
        if(0f==dateTextWidth){
            SpannableStringBuilder s = null;
            try {
                s = buildDateSpan("2017-12-20 00:00:00");
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            dateTextWidth = holder.tvDate.getPaint().measureText(s, 0, 5);
            dateWidth= (int) (dateTextWidth +padding);
            // Example: if dpToPx(25) gives 75 and dpToPx(86) gives 258, then on a 1080px screen
            // with a measured width of 100, dateWidth is 175 and contentWidth is 1080−175−258 =
            // 647.
            contentWidth= AppUtils.screenWidth-dateWidth-AppUtils.dpToPx(86);

        }
        final FieldRecord record = getRecord(position);

        if(position==0){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.tvDate.getLayoutParams();
            lp.topMargin= AppUtils.dpToPx(18);
            holder.tvDate.setLayoutParams(lp);
        }else{
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.tvDate.getLayoutParams();
            lp.topMargin= AppUtils.dpToPx(0);
            holder.tvDate.setLayoutParams(lp);
        }
        String formatRecordTime =formatRecordTime(record);
        //添加日期
        Date date = null;
        try {
            date = dateFormat.parse(formatRecordTime);
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }
        holder.tv_sign_time.setText(DateUtils.formatDate(date,"HH:mm:ss"));
        try{
            // The first row always gets the header. Other rows compare their day with the previous
            // record and stay blank on the same day, so one day's records must be adjacent to get
            // one header. A failure while parsing or building the span blanks the header.
            if (position == 0) {
                holder.tvDate.setText(buildDateSpan(formatRecordTime));
            } else {
                Date currentDate = dateFormat.parse(formatRecordTime(record));
                Date lastDate = dateFormat.parse(formatRecordTime(getRecord(position - 1)));
                if (DateUtils.isSameDay(currentDate,lastDate)) {
                    holder.tvDate.setText("");
                } else {
                    holder.tvDate.setText(buildDateSpan(formatRecordTime));
                }
            }
        }catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
            holder.tvDate.setText("");
        }catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            holder.tvDate.setText("");
        }

        //添加地址
        holder.tvAddress.setText(record.getRecord_site_name_());

        // The tip area and its divider are hidden only when both the tip text and the joined image
        // path are empty; otherwise at least one branch below makes llTip visible.
        String tip_ = record.getTip_();
        final String imageFile=record.getImg_file_path_()+record.getImg_file_name_();


        if(TextUtils.isEmpty(tip_)&&TextUtils.isEmpty(imageFile)){
            holder.llTip.setVisibility(View.GONE);
            holder.line_tip.setVisibility(View.GONE);
        }else {
            if(TextUtils.isEmpty(tip_)){
                holder.tvTip.setVisibility(View.GONE);
            }else {
                holder.tvTip.setText(tip_);
                holder.tvTip.setVisibility(View.VISIBLE);
                holder.llTip.setVisibility(View.VISIBLE);
            }
            if(TextUtils.isEmpty(imageFile)){
                holder.img_tip.setVisibility(View.GONE);
            }else {
                holder.img_tip.setVisibility(View.VISIBLE);
                holder.llTip.setVisibility(View.VISIBLE);
                //处理图片比例

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.img_tip.getLayoutParams();
                // The photo height keeps a 16:9 ratio with integer division: contentWidth 647
                // gives 647/16 = 40, and 40 × 9 = 360.
                layoutParams.height = contentWidth/16*9;

                AppLog.verbose("图片比例: "+contentWidth+" : "+layoutParams.height);
                holder.img_tip.setLayoutParams(layoutParams);
                ImageUtils.displayImage(holder.img_tip, UrlConfig.resolveStaticUrl(imageFile), ImageUtils.getIconOptions());
                holder.img_tip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<String> list =new ArrayList<String>();
                        list.add(UrlConfig.resolveStaticUrl(imageFile));
                        ImagePagerActivity.start(context, 0, list);
                    }
                });
            }
            holder.line_tip.setVisibility(View.VISIBLE);
        }
        String cx_name_ = record.getCx_name_();
        // The click listener is cleared as well, so a recycled row cannot keep an earlier record's
        // handler.
        if(TextUtils.isEmpty(cx_name_)||errandHidden){
            holder.llErrand.setVisibility(View.GONE);
            holder.line_errand.setVisibility(View.GONE);
            holder.tvErrand.setOnClickListener(null);
        }else {
            holder.tvErrand.setText(cx_name_);
            holder.llErrand.setVisibility(View.VISIBLE);
            holder.line_errand.setVisibility(View.VISIBLE);
            holder.tvErrand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userId != null && AppEnvironment.getInstance().getOpenId().equals(userId)) {
                        context.startActivity(ErrandDetailActivity.createIntent(context, record.getCx_id_()));
                    } else {
                        context.startActivity(ErrandDetailActivity.createIntent(context, record.getCx_id_()));
                    }
                }
            });
        }

        // addLine gets 52dp only on the last row, and only when extraBottom is set; otherwise it
        // gets 0.
        int bottom =0;
        if(extraBottom){
            bottom = position== getCount()-1? AppUtils.dpToPx(52):0;
        }



        // The params are written back only when the top margin or width changed, which avoids a
        // layout request on every bind. Fixing the width to dateTextWidth keeps the date column
        // the same across rows.
        boolean chageParams = false;
        RelativeLayout.LayoutParams lp;
        if(position==0){
            lp = (RelativeLayout.LayoutParams) holder.tvDate.getLayoutParams();
            if(lp.topMargin!=firstTopMargin){
                chageParams = true;
                lp.topMargin = firstTopMargin;
            }
            if(lp.width!=(int)dateTextWidth){
                chageParams = true;
                lp.width = (int)dateTextWidth;
            }
        }else{
            lp = (RelativeLayout.LayoutParams) holder.tvDate.getLayoutParams();
            if(lp.topMargin!=0){
                chageParams = true;
                lp.topMargin =0;
            }
            if(lp.width!=(int)dateTextWidth){
                chageParams = true;
                lp.width = (int)dateTextWidth;
            }
        }

        if(chageParams){
            holder.tvDate.setLayoutParams(lp);
        }

        int lineColor = ContextCompat.getColor(context, R.color.common_text_blue);



        // Concatenating with an empty string hands setText a String built from the index.
        holder.tvState.setText(""+record.getIndex());

        // Passes the date column width, this row's top margin, the bottom value and the blue line
        // colour to the row's ODRelativeLayout.
        holder.rl_item.addLine(dateWidth,firstTopMargin,bottom,lineColor);
    }



    /**
     * Returns null when AppUtils.isEmpty reports no records; otherwise position must be within the
     * list.
     */
    public FieldRecord getRecord(final int position){
        if(AppUtils.isEmpty(records)){
            return null;
        }
        return records.get(position);
    }
    /**
     * Read during each bindView, so rows already shown change only when they are bound again.
     */
    public void setErrandHidden(boolean errandHidden) {
        this.errandHidden = errandHidden;
    }

    public void setExtraBottom(boolean extraBottom){
        this.extraBottom = extraBottom;
    }

    @Override
    public int getCount() {
        if(AppUtils.isEmpty(records)){
            return 0;
        }
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if(convertView==null){
            // A new row is inflated only when the ListView passes no recycled view; the holder
            // lives in the view's tag.
            convertView = inflater.inflate(R.layout.item_field_record_history,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        bindView(position, holder);
        return convertView;
    }


}
