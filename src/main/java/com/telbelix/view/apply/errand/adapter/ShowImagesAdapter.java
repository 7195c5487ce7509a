/*
 * Shows a list of image paths as thumbnails; tapping one opens the image pager at that image, with
 * the whole list available for paging.
 */
package com.telbelix.view.apply.errand.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.image.ImagePagerActivity;
import com.talvoria.qtx.custom.tools.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowImagesAdapter extends BaseQuickAdapter {


    RecyclerView recyclerView;

    public ShowImagesAdapter(int layoutResId, List<String> data, RecyclerView recyclerView) {
        super(layoutResId, data);
        this.recyclerView = recyclerView;
    }

    protected void bindImage(ViewHolder holder, String item) {
        holder.showImage(item);
        holder.itemView.setOnClickListener(view -> {
            // The position is read at tap time, so it matches the row's current place; the data
            // list is cast to ArrayList, so the adapter must be given an ArrayList or the tap
            // throws ClassCastException.
            ImagePagerActivity.start(holder.itemView.getContext(), holder.getLayoutPosition(), (ArrayList<String>) getData());
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindImage((ViewHolder) holder, (String) item);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.img)
        ImageView img;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void showImage(String path) {
            // The path is passed to the loader as given, without resolving it against the static
            // URL, so callers must supply loadable URLs or paths.
            ImageUtils.displayImage(img, path);
        }
    }
}
