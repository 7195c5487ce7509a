package com.talvoria.qtx.activity.dynamic.micro.status.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talvoria.qtx.activity.dynamic.micro.status.util.ImageItem;

import java.util.List;

/** Pictures of an album to pick from; a tap selects or unselects one and reports the count. */
public class ImageGridAdapter extends BaseAdapter {

	public interface TextCallback {
		void onListen(int count);
	}

	private final Context context;
	private final List<ImageItem> items;
	private TextCallback textcallback;

	public ImageGridAdapter(Context context, List<ImageItem> items) {
		this.context = context;
		this.items = items;
	}

	public void setTextCallback(TextCallback listener) {
		textcallback = listener;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageView v = convertView == null ? new ImageView(context) : (ImageView) convertView;
		final ImageItem item = items.get(position);
		String path = item.thumbnailPath != null ? item.thumbnailPath : item.imagePath;
		v.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
		v.setBackgroundColor(item.isSelected ? Color.BLUE : Color.TRANSPARENT);
		v.setPadding(4, 4, 4, 4);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				item.isSelected = !item.isSelected;
				v.setBackgroundColor(item.isSelected ? Color.BLUE : Color.TRANSPARENT);
				int count = 0;
				for (ImageItem i : items) if (i.isSelected) count++;
				if (textcallback != null) textcallback.onListen(count);
			}
		});
		return v;
	}
}
