/*
 * Feeds a list of colleague-circle messages into a list view, one row per message. getView
 * inflates a row on first use and keeps a ViewHolder in its tag. bindMsg then fills the avatar, a
 * preview area chosen by post type, the trimmed time, the sender name and department, and either
 * the message text or a like icon chosen by message type. Rows are recycled, so branches restore
 * the preview padding and scale type that the holder recorded at inflation.
 */
package com.talvoria.qtx.activity.colleague.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.model.colleague.ColleagueCircleMsg;

import java.util.List;

/**
 * 类说明：同事圈消息适配器
 */

public class ColleagueCircleMsgAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<ColleagueCircleMsg> msgs;

    /**
     * One placeholder drawable serves for loading, for an empty address and for a failed load of
     * image and video previews.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.colleague_circle_image_default)
            .showImageForEmptyUri(R.drawable.colleague_circle_image_default).showImageOnFail(R.drawable.colleague_circle_image_default).build();


    public ColleagueCircleMsgAdapter(Context context, List<ColleagueCircleMsg> msgs) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.msgs = msgs;
    }

    /**
     * Returns null when AppUtils.isEmpty reports no messages; otherwise the position must be a
     * valid index into the list.
     */
    public ColleagueCircleMsg getMsgAt(int position) {
        if (AppUtils.isEmpty(msgs)) {
            return null;
        }
        return msgs.get(position);
    }

    public List<ColleagueCircleMsg> getMsgs() {
        return msgs;
    }

    /**
     * Swaps the list without notifying the view; callers must call notifyDataSetChanged for the
     * rows to refresh.
     */
    public void setMsgs(List<ColleagueCircleMsg> msgs) {
        this.msgs = msgs;
    }

    @Override
    public int getCount() {
        if (AppUtils.isEmpty(msgs)) {
            return 0;
        }
        return msgs.size();
    }

    @Override
    public Object getItem(int position) {
        return getMsgAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created once per inflated row and stored as its tag, so a recycled
        // convertView reuses it without new view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_colleague_circle_msg, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        bindMsg(getMsgAt(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void bindMsg(ColleagueCircleMsg msg, ViewHolder holder) {

        ImageUtils.displayImage(holder.headIcon, UrlConfig.resolveStaticUrl(msg.getFrom_head_pic_()));

        // For a text post, an empty share payload means plain text shown in tv_preview. A
        // non-empty payload shows a link icon instead, after undoing any audio or video padding
        // and scale type left on this recycled view.
        if ("text".equals(msg.getTsq_type())) {
            if (TextUtils.isEmpty(msg.getShare_json_())) {
                holder.img_preview.setVisibility(View.GONE);
                holder.img_video_front.setVisibility(View.GONE);
                holder.tv_preview.setVisibility(View.VISIBLE);
                holder.tv_preview.setText(msg.getTsq_text());
            } else {
                holder.img_preview.setVisibility(View.VISIBLE);
                holder.img_video_front.setVisibility(View.GONE);
                holder.tv_preview.setVisibility(View.GONE);
                holder.resetPreviewLayout();
                holder.img_preview.setImageResource(R.drawable.colleague_msg_url);
            }
        } else if ("image".equals(msg.getTsq_type())) {
            holder.img_preview.setVisibility(View.VISIBLE);
            holder.img_video_front.setVisibility(View.GONE);
            holder.tv_preview.setVisibility(View.GONE);

            // The image address is the file path joined directly to the file name, then resolved
            // to a static URL.
            String imageUrl = msg.getTsq_file_path_() + msg.getTsq_file_name_();
            holder.resetPreviewLayout();
            ImageUtils.displayImage(holder.img_preview, UrlConfig.resolveStaticUrl(imageUrl), imageOptions);
        } else if ("audio".equals(msg.getTsq_type())) {
            holder.img_preview.setVisibility(View.VISIBLE);
            holder.img_video_front.setVisibility(View.GONE);
            holder.tv_preview.setVisibility(View.GONE);

            holder.img_preview.setImageResource(R.drawable.colleague_circle_msg_audio_icon);
            // Audio clears the padding and stretches the icon. The text and image branches restore
            // the inflated values through resetPreviewLayout when they reuse this view.
            holder.img_preview.setPadding(0, 0, 0, 0);
            holder.img_preview.setScaleType(ImageView.ScaleType.FIT_XY);
        } else if ("video".equals(msg.getTsq_type())) {
            holder.img_preview.setVisibility(View.VISIBLE);
            // Video shows the frame image under the img_video_front overlay. The frame address
            // joins the file path with the preview image name.
            holder.img_video_front.setVisibility(View.VISIBLE);
            holder.tv_preview.setVisibility(View.GONE);

            holder.img_preview.setImageResource(R.drawable.colleague_video_front);

            holder.img_preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.img_preview.setPadding(AppUtils.dpToPx(8.0F), AppUtils.dpToPx(8.0F), AppUtils.dpToPx(8.0F),
                    AppUtils.dpToPx(8.0F));

            String videoFirstFrame = msg.getTsq_file_path_() + msg.getTsq_media_preview_img_();
            ImageUtils.displayImage(holder.img_preview, UrlConfig.resolveStaticUrl(videoFirstFrame), imageOptions);
        }

        // Drops the last five characters of the creation time, so a 19-character value keeps its
        // first 14. The value must be at least five characters long or substring throws.
        holder.tvTime.setText(msg.getCreate_time_().substring(0, msg.getCreate_time_().length() - 5));
        // Returning true consumes the long press on the name, so it is not handled further.
        holder.tvName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 消费长按事件
                return true;
            }
        });
        holder.tvName.setText(AppUtils.createColleagueSpan(context, msg.getFrom_mem_name_(), msg.getFrom_mem_id_()));
        holder.tvDeptName.setText(msg.getFrom_dept_());
        // A zan message shows the like icon and makes the text INVISIBLE, which keeps its space.
        // needToSee, comment and commentReqly show the message text. Any other type leaves both
        // views as the recycled row had them.
        if ("needToSee".equals(msg.getMsg_type_())) {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.imgBravo.setVisibility(View.GONE);
            holder.tvContent.setText(msg.getMsg_());
        } else if ("zan".equals(msg.getMsg_type_())) {
            holder.tvContent.setVisibility(View.INVISIBLE);
            holder.imgBravo.setVisibility(View.VISIBLE);
        } else if ("comment".equals(msg.getMsg_type_()) || "commentReqly".equals(msg.getMsg_type_())) {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.imgBravo.setVisibility(View.GONE);
            holder.tvContent.setText(msg.getMsg_());
        }
    }

    static class ViewHolder {
        @BindView(R.id.head_icon)
        ImageView headIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_dept_name)
        TextView tvDeptName;
        @BindView(R.id.img_bravo)
        ImageView imgBravo;
        @BindView(R.id.img_preview)
        ImageView img_preview;
        @BindView(R.id.img_video_front)
        ImageView img_video_front;
        @BindView(R.id.tv_preview)
        TextView tv_preview;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;

        /**
         * The scale type and padding of img_preview as inflated, read in the constructor before
         * any bind changes them. resetPreviewLayout puts the padding back in left, top, right,
         * bottom order.
         */
        ImageView.ScaleType previewScaleType;
        int[] previewPadding;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            previewScaleType = img_preview.getScaleType();
            previewPadding = new int[]{img_preview.getPaddingLeft(), img_preview.getPaddingTop(),
                    img_preview.getPaddingRight(), img_preview.getPaddingBottom()};
        }

        private void resetPreviewLayout() {
            img_preview.setPadding(previewPadding[0], previewPadding[1], previewPadding[2], previewPadding[3]);
            img_preview.setScaleType(previewScaleType);
        }
    }
}
