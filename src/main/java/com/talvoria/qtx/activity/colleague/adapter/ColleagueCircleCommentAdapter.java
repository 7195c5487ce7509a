/*
 * Lists the comments of one post inside that post's row, drawing each comment as a single
 * TextView. The text reads sender name, an optional reply marker with the recipient's name, a
 * colon, then the content, which is itself a span pointing back at the sender. Taps on those spans
 * and on the delete button go to the callback together with the post's TextOnlyHolder, not the
 * comment row. Long-pressing a comment copies only its content.
 */
package com.talvoria.qtx.activity.colleague.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.colleague.adapter.holder.TextOnlyHolder;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.colleague.ColleagueCircleComment;
import com.talvoria.qtx.model.colleague.ColleagueCircleItem;

import java.util.List;

public class ColleagueCircleCommentAdapter extends BaseAdapter {
    private Context context;
    private List<ColleagueCircleComment> comments;
    private TextOnlyHolder holder;
    private ColleagueCircleAdapter.ColleagueCircleCallback callback;
    private ColleagueCircleItem item;

    /**
     * The comment list is read from the holder's current item once, here; giving the holder a new
     * item later does not change what this adapter shows.
     */
    public ColleagueCircleCommentAdapter(Context context, TextOnlyHolder holder, ColleagueCircleAdapter.ColleagueCircleCallback callback) {
        this.context = context;
        this.holder = holder;
        this.callback = callback;
        this.item = holder.getData();
        this.comments = item.getComments();
    }

    /**
     * The span covers the whole content, so tapping anywhere in a comment's text behaves like
     * tapping the sender's name.
     */
    protected SpannableString buildContentSpan(String content, String rep_name, String rep_id) {
        SpannableString ss = new SpannableString(content);
        ss.setSpan(new UserNameSpan(rep_name, rep_id), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows.
        if (AppUtils.isEmpty(comments)) return 0;
        return comments.size();
    }

    public ColleagueCircleComment getComment(int index) {
        if (AppUtils.isEmpty(comments)) return null;
        return comments.get(index);
    }

    @Override
    public Object getItem(int i) {
        return getComment(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled through the view's tag, so every step below must overwrite state left
        // by the comment that used the view before.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_colleague_circle_comment, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ColleagueCircleComment comment = getComment(i);
        // 姓名部分
        holder.tv.setText(AppUtils.createColleagueNameSpan(context, comment.getFrom_mem_name_(), comment.getFrom_id_()));
        // Without a link movement method the name spans would draw but not respond to taps.
        holder.tv.setMovementMethod(LinkMovementMethod.getInstance());
        if (!TextUtils.isEmpty(comment.getTo_mem_name())) {
            holder.tv.append(" 回复 ");
            holder.tv.append(AppUtils.createColleagueNameSpan(context, comment.getTo_mem_name(), comment.getTo_id_()));
        }
        holder.tv.append("：");

        // 内容部分
        if (!TextUtils.isEmpty(comment.getContent_())) {
            holder.tv.append(buildContentSpan(comment.getContent_(), comment.getFrom_mem_name_(), comment.getFrom_id_()));
        }

        // INVISIBLE rather than GONE keeps the button's space, so rows line up whether or not the
        // current user wrote the comment.
        if (comment.getFrom_id_().equals(AppEnvironment.getInstance().getOpenId())) {
            holder.tv_delete.setVisibility(View.VISIBLE);
        } else {
            holder.tv_delete.setVisibility(View.INVISIBLE);
        }
        // The listener is replaced on every bind so it captures this row's comment id, not the one
        // a recycled view last showed.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onCommentDelete(v, ColleagueCircleCommentAdapter.this.holder, comment.getId_());
            }
        });
        holder.tv.setHighlightColor(ContextCompat.getColor(context, R.color.common_copy_bg_blue));
        // The anonymous listener needs a final reference to this row's holder.
        final ViewHolder finalHolder = holder;
        holder.tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppUtils.copyToClipboard(context, comment.getContent_());
                AppUtils.showToast(context, "已复制到剪贴板");
                finalHolder.tv.clearFocus();
                return true;
            }
        });

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.tv_delete)
        TextView tv_delete;
    }

    public class UserNameSpan extends ClickableSpan {
        String name, userId;

        public UserNameSpan(String name, String userId) {
            this.name = name;
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            if (callback != null && ColleagueCircleCommentAdapter.this.holder != null) {
                // Tapping another user's name asks to reply to them; tapping one's own name goes
                // to onNameClick instead.
                if (!userId.equals(AppEnvironment.getInstance().getOpenId()))
                    callback.onReplyNameClick(v, ColleagueCircleCommentAdapter.this.holder, this.name, this.userId);
                else callback.onNameClick(v, ColleagueCircleCommentAdapter.this.holder);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Drawn as grey text without the default link underline.
            ds.setUnderlineText(false);
            ds.setColor(ContextCompat.getColor(context, R.color.text_grey_dark));
        }
    }
}
