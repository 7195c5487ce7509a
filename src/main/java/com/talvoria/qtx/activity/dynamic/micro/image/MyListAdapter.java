/*
 * List adapter for feed entries, backed by a List of FirendMicroListDatas whose size gives the row
 * count. The constructors inflate rows from micro_list_item through MyBaseAdapter's init.
 * getViewHolder supplies a fresh ViewHolder whose annotated fields name the row's avatar, name,
 * text, picture grid and two buttons. The two-argument constructor keeps the caller's list
 * reference, so the owner can change that list and then call notifyDataSetChanged.
 */
package com.talvoria.qtx.activity.dynamic.micro.image;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiguolong.myanotation.MyViewAnnotation;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.NoScrollGridView;
import com.talvoria.qtx.activity.dynamic.approval.adapter.MyBaseAdapter;
import com.talvoria.qtx.activity.image.ImagePagerActivity;
import com.talvoria.qtx.domain.micro.FirendMicroListDatas;

import java.util.ArrayList;
import java.util.List;

public class MyListAdapter extends MyBaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<FirendMicroListDatas> listdatas = new ArrayList<FirendMicroListDatas>();


    public List<FirendMicroListDatas> getListdatas() {
		return listdatas;
	}

	public void setListdatas(List<FirendMicroListDatas> listdatas) {
		this.listdatas = listdatas;
	}

	private ArrayList<MyBean> mList;

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return listdatas == null ? 0 : listdatas.size();
    }

    public MyListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init(mContext, R.layout.micro_list_item);
    }

    public MyListAdapter(Context context, List<FirendMicroListDatas> listdatas) {
        // Runs the single-argument setup first, then replaces the default empty list with the
        // caller's list.
        this(context);
        this.listdatas = listdatas;
    }

    @Override
    public void initViewHolder(Object vh, int position) {


    }

	private static class ViewHolder {
		@MyViewAnnotation
		ImageView avator;// 头像
		@MyViewAnnotation
		TextView name;// 姓名
		@MyViewAnnotation
		TextView content;// 内容
		@MyViewAnnotation
		NoScrollGridView gridView;// 配图
		@MyViewAnnotation
		Button btnIgnore;// 忽略
		@MyViewAnnotation
		Button btnComment;// 赞评论
	}

    @Override
    public Object getViewHolder() {
        return new ViewHolder();
    }

    /**
     * Starts the image pager with the URLs and the index to open at, under the keys "image_urls"
     * and "image_index" that the pager reads.
     */
    private void imageBrower(int position, String[] urls) {
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }


}
