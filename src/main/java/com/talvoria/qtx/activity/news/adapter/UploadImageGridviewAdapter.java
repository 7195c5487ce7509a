package com.talvoria.qtx.activity.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.image.ImagePagerActivity;

import java.util.ArrayList;

public class UploadImageGridviewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> imagePaths;
    /**
     * Kept in step with imagePaths on delete: a removed path is taken out of both lists.
     */
    private ArrayList<String> selectedPaths;
    private boolean addEnabled = true;
    private boolean deleteEnabled = true;
    /**
     * -1 means no custom icon, so the default add drawable is shown.
     */
    int addImageResId = -1;

    public UploadImageGridviewAdapter(Context context, ArrayList<String> imagePaths, ArrayList<String> selectedPaths) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.selectedPaths = selectedPaths;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public void setAddImageResId(int addImageResId) {
        this.addImageResId = addImageResId;
        notifyDataSetChanged();
    }

    /**
     * Unlike setAddImageResId, no refresh happens here; the grid updates on the next
     * notifyDataSetChanged.
     */
    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public void setAddEnabled(boolean addEnabled) {
        this.addEnabled = addEnabled;
    }

    public String getPathAt(int pos) {
        // Example with addEnabled and two paths: getCount is 3, so pos 2 returns the "null" marker
        // and pos 0 and 1 return paths; with addEnabled false every position maps to a path.
        if(!addEnabled || pos != getCount() - 1){
            if (imagePaths != null) {
                return imagePaths.get(pos);
            }
            return null;
        }else {
            return "null";
        }
    }

    @Override
    public int getCount() {
        if (addEnabled) {
            if (imagePaths != null) {
                return imagePaths.size() + 1;
            } else {
                return 1;
            }
        }
        // With add disabled, imagePaths must not be null, since size() is called on it directly.
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return getPathAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoler holder;
        if (convertView == null) {
            holder = new ViewHoler();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_imgs_gridview, null);
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHoler) convertView.getTag();
        }
        // Set on every bind so a changed addImageResId also reaches reused cells.
        holder.add.setImageResource(-1 == addImageResId ? R.drawable.news_upload_add_img : addImageResId);
        if (position == getCount() - 1 && addEnabled) {
            holder.img.setTag("null");
            holder.delete.setVisibility(View.GONE);
            holder.img.setVisibility(View.GONE);
            holder.add.setVisibility(View.VISIBLE);
            if (!addEnabled) {
                convertView.setVisibility(View.GONE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.img.setTag(imagePaths.get(position));
            holder.delete.setVisibility(View.VISIBLE);
            holder.img.setVisibility(View.VISIBLE);
            holder.add.setVisibility(View.GONE);
            convertView.setVisibility(View.VISIBLE);
        }
        if (holder.img.getTag() != null) {
            if (String.valueOf(holder.img.getTag()).startsWith("http")) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(String.valueOf(holder.img.getTag()), holder.img);
            } else {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file://" + holder.img.getTag(), holder.img);
            }
            holder.img.setOnClickListener(v -> {
                // Applies the same prefix rule to every image so the pager gets loadable URIs, and
                // starts it at this cell's position.
                ArrayList<String> mAllList = new ArrayList<>();
                for (String path : imagePaths) {
                    if (!path.startsWith("http")) {
                        path = "file://" + path;
                    }
                    mAllList.add(path);
                }
                ImagePagerActivity.startWithView(context, position, mAllList, holder.img);
            });
        } else {
            holder.img.setOnClickListener(null);
        }
        // The add cell never shows a delete icon, and no cell does when deleteEnabled is false.
        if ((addEnabled && position == getCount() - 1) || !deleteEnabled) {
            holder.delete.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by value, so the same string is dropped from selectedPaths too; with
                    // duplicate paths, remove(Object) drops the first match in each list.
                    String path = imagePaths.get(position);
                    imagePaths.remove(path);
                    selectedPaths.remove(path);
                    // Re-enables the add cell before the refresh, so it reappears after any
                    // delete.
                    addEnabled = true;
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    public class ViewHoler {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.delete)
        ImageView delete;
        @BindView(R.id.add)
        ImageView add;
    }
}
