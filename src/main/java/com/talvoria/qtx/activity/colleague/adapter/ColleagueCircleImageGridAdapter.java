/*
 * Supplies image cells for a grid of a post's files, each cell a square of imageSize pixels. A
 * cell's image address is built from the given prefix, an m_ marker and the file name. It is then
 * passed through UrlConfig.resolveBaseUrl before ImageUtils loads it.
 */
package com.talvoria.qtx.activity.colleague.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.model.colleague.ColleagueCircleFile;

import java.util.List;

public class ColleagueCircleImageGridAdapter extends BaseAdapter {

    Context context;
    List<ColleagueCircleFile> files;
    String urlPrefix;
    int imageSize, spacing;

    public ColleagueCircleImageGridAdapter(Context context, List<ColleagueCircleFile> files, String urlPrefix, int imageSize) {
        this.context = context;
        this.files = files;
        this.urlPrefix = urlPrefix;
        this.imageSize = imageSize;
        this.spacing = AppUtils.dpToPx(4.0F);
    }

    public ColleagueCircleFile getFile(int index) {
        // A null or empty list gives null here and zero from getCount; on a non-empty list an
        // out-of-range index still throws.
        if (AppUtils.isEmpty(files)) return null;
        return files.get(index);
    }

    @Override
    public int getCount() {
        if (AppUtils.isEmpty(files)) return 0;
        return files.size();
    }

    @Override
    public Object getItem(int i) {
        return getFile(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_gridview_img, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, view);
            // The size is fixed only when a cell is first inflated; recycled cells keep the square
            // they were given.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(imageSize, imageSize);
            view.setLayoutParams(lp);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // With prefix p/ and file name a.jpg this gives p/m_a.jpg before base-url resolution.
        String imgUrl = urlPrefix + "m_" + getFile(i).getFile_name_();
        imgUrl = UrlConfig.resolveBaseUrl(imgUrl);

        ImageUtils.displayImage(holder.imageView, imgUrl, ImageUtils.getColleagueOptions());


        return view;
    }

    class ViewHolder {
        @BindView(R.id.img)
        ImageView imageView;
    }
}
