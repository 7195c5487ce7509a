/*
 * Lists chosen attachment paths and, while fewer than maxCount are held, puts an "add" row at
 * position 0 ahead of them. getCount, getFileAt and getView each repeat the files.size() >=
 * maxCount test, so they agree on whether positions map directly or are shifted by one. File rows
 * show the last path segment, and tapping their icon deletes the entry from the shared list and
 * refreshes.
 */
package com.talvoria.qtx.activity.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;

import java.util.ArrayList;

public class ChooseFileAdapter extends BaseAdapter{
    private Context context;
    /**
     * The add row disappears once files.size() reaches this value.
     */
    private int maxCount;
    private ArrayList<String> files;
    private boolean visible = true;


    public ChooseFileAdapter(Context context , ArrayList<String> files  ,int maxCount){
        this.context = context ;
        this.files = files ;
        this.maxCount = maxCount;
    }

    /**
     * Example with maxCount 3 and [a, b]: pos 0 gives the "null" marker and pos 2 gives b; with
     * [a, b, c] pos 2 gives c.
     */
    public String getFileAt(int pos){
        if (files.size() >= maxCount){
            return files.get(pos);
        }else {
            // below the limit, position 0 is the "add" entry
            if (pos == 0 ){
                return "null";
            }
            return files.get(pos - 1);
        }
    }

    @Override
    public int getCount() {
        // A null list still shows the add row alone.
        if (files == null ){
            return 1 ;
        }else if (files.size() >= maxCount){

            return files.size();
        }else {
            return files.size()+1;
        }
    }

    @Override
    public Object getItem(int position) {
        return getFileAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoler holder ;
        if (convertView == null){
            holder = new ViewHoler();
            // The holder is bound once at inflation and kept in the tag, so reused rows skip the
            // view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_file,null);
            ButterKnife.bind(holder,convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHoler) convertView.getTag();
        }
        // Only position 0 below the limit is the add row; every other case is a file row.
        if (files.size() >= maxCount  || position != 0){
            if (files.size() >= maxCount ){
                holder.img.setImageResource(R.drawable.news_upload_delete_img);
                convertView.setVisibility(View.VISIBLE);
                holder.name.setTextColor(ContextCompat.getColor(context,R.color.black));
                // Keeps the text after the last "/", e.g. "/sdcard/docs/a.pdf" shows as "a.pdf".
                holder.name.setText(files.get(position).split("/")[files.get(position).split("/").length-1]);
                holder.img.setOnClickListener(v -> {
                    // notifyDataSetChanged rebinds every visible row, so listeners are reset with
                    // current positions after each removal.
                    files.remove(position);
                    notifyDataSetChanged();
                });
            }else {
                holder.img.setImageResource(R.drawable.news_upload_delete_img);
                convertView.setVisibility(View.VISIBLE);
                holder.name.setTextColor(ContextCompat.getColor(context,R.color.black));
                holder.name.setText(files.get(position-1).split("/")[files.get(position-1).split("/").length-1]);
                holder.img.setOnClickListener(v -> {
                    files.remove(position-1);
                    notifyDataSetChanged();
                });
            }

            Drawable drawable = ContextCompat.getDrawable(context,R.drawable.activity_download_img);
            holder.name.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);


        }else {
            // Same "null" string that getFileAt returns for this row.
            holder.img.setTag("null");
            holder.img.setImageResource(R.drawable.blue_circle_add);
            if(!visible){
                convertView.setVisibility(View.GONE);
            }else {
                convertView.setVisibility(View.VISIBLE);
            }
            holder.name.setText("请选择附件");
            holder.name.setTextColor(ContextCompat.getColor(context,R.color.common_text_hint));
            // A reused file row left its icon clickable through the delete listener; this turns
            // that off.
            holder.img.setClickable(false);
            holder.name.setCompoundDrawables(null,null,null,null);
        }
        return convertView;
    }

    public class ViewHoler{
        @BindView(R.id.state)
        ImageView img;
        @BindView(R.id.name)
        TextView name;
    }
}
