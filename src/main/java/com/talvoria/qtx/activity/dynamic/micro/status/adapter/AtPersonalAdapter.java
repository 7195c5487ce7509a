/*
 * Binds a list of User records to rows of a list view, reusing recycled rows through a ViewHolder
 * stored as each row's tag. Each row shows the name and post, loads an icon asynchronously and
 * mirrors its checkbox from the shared static Atutil.flag array, indexed by position. A checkbox
 * click toggles that flag, moves a running count up or down and posts the new count to the
 * Handler. At a count of 9, checking another row is refused. Atutil.flag must be allocated with at
 * least getCount() entries before any row is drawn.
 */
package com.talvoria.qtx.activity.dynamic.micro.status.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.micro.status.util.Atutil;
import com.talvoria.qtx.util.AsynImageLoader;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vo.contact.User;

import java.util.List;

/**
 * @ClassName:AtPersonalAdapter
 * @Description: 根据list数据源来绑定自定义的item界面，再由父视图放入到listview中即可
 */
public class AtPersonalAdapter extends BaseAdapter {

    String defaultText = "qwer";
    private List<User> userList;
    private User user;
    /**
     * Running count of checked rows, seeded by the constructor and changed only by checkbox
     * clicks; each new value is sent to the handler as the message's what.
     */
    int index = 0;

    /**
     * Shared field reassigned on every getView call; the click listeners rely on the captured
     * position and Atutil.flag, not on this field.
     */
    ViewHolder holder = null;
    class ViewHolder {
        ImageView at_image;
        TextView at_name; //姓名
        TextView at_post; //职位
        TextView at_sig;
        CheckBox at_check;
        Button at_btn;
    }

    Context ctx;
    Handler handler;

    ImageGridAdapter.TextCallback textcallback = null;

    public AtPersonalAdapter(Context ctx, List<User> userList, boolean[] flag, Handler handler, int index) {
        this.ctx=ctx;
        this.userList=userList;
        this.handler = handler;
        this.index=index;
    }

    public void setTextCallback(ImageGridAdapter.TextCallback listener) {
        textcallback = listener;
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Child views are looked up only for a freshly inflated row; a recycled row gets its
        // ViewHolder back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.atpersonal_item, null);
            holder.at_image = (ImageView) convertView.findViewById(R.id.at_image);
            holder.at_name = (TextView) convertView.findViewById(R.id.at_name);
            holder.at_post = (TextView) convertView.findViewById(R.id.at_position);
            holder.at_sig = (TextView) convertView.findViewById(R.id.at_sig);
            holder.at_check = (CheckBox) convertView.findViewById(R.id.at_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        user = new User();
        user = userList.get(position);
        //然后将数据绑定到界面
        holder.at_name.setText(user.getRealname()); //姓名
        holder.at_post.setText(user.getOffer());//职位
        // Checked state comes from Atutil.flag rather than from the recycled view, so a reused row
        // shows the state of its new position.
        holder.at_check.setChecked(Atutil.flag[position]);

        AsynImageLoader asynImageLoader = new AsynImageLoader();
        // Icon address is a fixed prefix, the user's icon value and the "_s.jpg" suffix; a new
        // loader is created for each bound row.
        asynImageLoader.showImageAsyn(holder.at_image, "http://203.0.113.67:8887/attach/file"+ user.getIcon()+"_s.jpg",
                R.drawable.setting_img, true, 60,60);

        // Listener is replaced on every bind so the captured position always matches the item now
        // shown in this row.
        holder.at_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 9 already checked, a click on an unchecked row is undone: the handler gets
                // 9, a toast shows and the box is forced off. A checked row can still be cleared
                // at 9.
                if(index==9&&!Atutil.flag[position]){
                    handler.sendEmptyMessage(9);
                    UtilTool.showToast(ctx, "\u6700\u591a\u4e5d\u4e2a\u4eba");
                    ((CheckBox) v).setChecked(false);
                } else {
                    // Toggle example: index 3 with flag false gives flag true and index 4, and the
                    // handler receives 4.
                    if (Atutil.flag[position]) {
                        index--;
                        Atutil.flag[position] = false;
                    } else {
                        index++;
                        Atutil.flag[position] = true;
                    }
                    handler.sendEmptyMessage(index);
                }
            }
        });
        return convertView;
    }


}
