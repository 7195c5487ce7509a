/*
 * Feeds a ListView of sent notices from a caller-supplied list of SendedListItem. getView inflates
 * a row once, binds its five TextViews into a ViewHolder stored as the view's tag, and recycled
 * rows reuse that holder. Each row then shows the title, tag name, formatted creation time, read
 * percentage and an attachment marker. A null list gives a count of zero.
 */
package com.talvoria.qtx.activity.notify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.model.SendedListItem;

import java.util.List;

public class SendedNoticeAdapter extends BaseAdapter {
    /**
     * The annotated fields are filled by the matching ViewBinding class when getView calls
     * ButterKnife.bind on a freshly inflated row.
     */
    class ViewHolder {
        @BindView(R.id.notice_name)
        TextView name;

        @BindView(R.id.notice_subject)
        TextView subject;

        @BindView(R.id.notice_file)
        TextView file;

        @BindView(R.id.notice_read)
        TextView read;

        @BindView(R.id.notice_time)
        TextView time;
    }

    private Context context;
    private List<SendedListItem> items;

    public SendedNoticeAdapter(Context context, List<SendedListItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * A null list gives null for any position; otherwise an out-of-range position throws from
     * List.get.
     */
    public SendedListItem getItemAt(int position) {
        if (this.items == null) {
            return null;
        }

        return this.items.get(position);
    }

    @Override
    public int getCount() {
        if (this.items == null) {
            return 0;
        }

        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * The row position itself serves as the id, so ids follow list order rather than item
     * identity.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Only a freshly inflated row is bound; a recycled row already carries its holder as its
        // tag from the first time it was built.
        if (convertView == null) {

            // Inflating with a null parent means the layout's root layout parameters are not
            // applied against the list.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_focus, null);

            holder = new ViewHolder();

            ButterKnife.bind(holder, convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SendedListItem item = this.items.get(position);
        holder.name.setText(item.getTitle_());
        holder.subject.setText(item.getTag_name_());
        holder.time.setText(DateUtils.formatDateString(item.getCreate_time_(), "yyyy-MM-dd HH:mm:ss"));

        // The cast drops any fractional part, so a read percentage of 66.7 is shown as "66%".
        int read_percent = (int) item.getReadpercent();

        holder.read.setText(read_percent + "%");

        // The file marker is shown only when the attachment count is positive and is hidden with
        // GONE otherwise, so a recycled row never keeps the previous item's state.
        if (item.getFjnum() > 0) {
            holder.file.setVisibility(View.VISIBLE);
        } else {
            holder.file.setVisibility(View.GONE);
        }

        return convertView;
    }
}
