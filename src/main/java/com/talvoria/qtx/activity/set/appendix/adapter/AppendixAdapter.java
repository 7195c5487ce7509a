/*
 * Shows stored attachment records in a swipe list, one row each with a shortened title, the file
 * extension and a delete button. switchModleShow fills each row and tags the delete button with
 * that record's id. When the button is tapped, the listener reads that tag, loads the record from
 * the about_acc table, deletes the row and removes the file or folder at its path. It then asks
 * the SwipeListView to dismiss the row. The adapter reads from the list the caller passes in, so
 * AccessoryActivity removes the entry from that same list in its onDismiss handler.
 */
package com.talvoria.qtx.activity.set.appendix.adapter;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.notice.dao.NoticesDetialDao;
import com.talvoria.qtx.vo.contact.About_acc;

import java.io.File;
import java.util.List;

public class AppendixAdapter extends ArrayAdapter<About_acc> {
	private static final String TAG = "AboutAccsAdapter";
	Context ctx;
	/**
	 * The same list instance is handed to super, so getItem and objects.get read the same entries,
	 * and changes the activity makes to that list show up here.
	 */
	private List<About_acc> objects;
	/**
	 * Shared across getView and every click listener, so it holds whichever record was touched
	 * last rather than the record of a particular row.
	 */
	private About_acc acc;
	private LayoutInflater mInflater;
	private SwipeListView mSwipeListView;
	String id;
  
	public AppendixAdapter(Context context, int textViewResourceId,
			List<About_acc> listNotice, SwipeListView mSwipeListView) {
		super(context, textViewResourceId, listNotice);
		ctx = context;
		objects = listNotice;
		this.mSwipeListView = mSwipeListView;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	class ViewHolder {
		TextView tv_title;// 主标题
		TextView appendix_suffix_name;// 文件后缀名
		Button mBackDelete;// 右侧删除
		RelativeLayout front;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
			// A row is inflated only when there is no recycled view; recycled rows get their
			// ViewHolder back from the tag, which skips the findViewById lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.appendix_item, parent,
						false);
				holder = new ViewHolder();
				holder.appendix_suffix_name =(TextView) convertView.findViewById(R.id.appendix_suffix_name);
				holder.tv_title = (TextView) convertView.findViewById(R.id.appendix_item_name);
				holder.mBackDelete = (Button) convertView.findViewById(R.id.example_row_b_action_2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			acc = objects.get(position);
			// 响应事件
			holder.mBackDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String text = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/toc").toString();
					Log.i(TAG, "===========position=" + position);
					Log.i(TAG, "===========id=" + id);
						//将数据库列表中的数据也删除
						Object  id = v.getTag();
						NoticesDetialDao pdDao = new NoticesDetialDao(ctx);
						// The record is loaded before its row is deleted, because its file path is
						// needed afterwards and can't be read once the row is gone.
						acc = getTestData(id);
						pdDao.delete("about_acc", "id=?",
								new String[] { id.toString() });
						pdDao.close();
						//删除本地图片
						String path = acc.getPath();
						File file = new File(path);
						// Handles both a single file and a folder, removing a folder's contents
						// recursively.
						deleteFile(file);;
						mSwipeListView.closeOpenedItems();
						// Uses the position captured when this listener was attached in getView.
						mSwipeListView.dismiss(position);
					}
			});
		About_acc item = getItem(position);
		switchModleShow(holder, item);
		return convertView;
	}

	/**
	 * 颜色处理
	 * 
	 * @param holder
	 * @param item
	 */
	public void switchModleShow(ViewHolder holder, About_acc item) {
		// 附件列表改变颜色设置
		if ("1".equals(item.getIsClick())) {
			holder.tv_title.setTextColor(0xffcedadd);
		} else {
			holder.tv_title.setTextColor(0xff000000);
		}
		
		// The split uses the last dot. For example, "report.final.pdf" has its last dot at index
		// 12, so the title is "report.final" and the suffix is "pdf". A name with no dot keeps the
		// whole name as the title and leaves the suffix label as just ".".
		int filestart=item.getName().lastIndexOf(".");
		String text = filestart < 0 ? item.getName() : item.getName().substring(0,filestart);
		String form = filestart < 0 ? "" : item.getName().substring(filestart+1);
		
		// A title longer than 15 characters is cut to its first 15 characters plus "... ". The
		// trailing space also separates the title from the suffix label.
		if (text.length() > 15) {
			holder.tv_title.setText(text.subSequence(0, 15)+"... ");
		}
		else{
			holder.tv_title.setText(text+" ");
		}
		holder.appendix_suffix_name.setText("."+form);
		// The delete listener reads this tag, so it must be refreshed on every bind, or a recycled
		// row would delete the record it showed earlier.
		holder.mBackDelete.setTag(item.getId());
	}
	
	/**
	 * 从数据库中取出指定id的附件对象
	 * @return
	 */
	private About_acc getTestData(Object id) {
		NoticesDetialDao pdDao = new NoticesDetialDao(ctx);
		About_acc pushDomainList = pdDao.queryObject(About_acc.class, "about_acc", new String[]{"*"}, "id=?", new String[] { id.toString() });
		pdDao.close();
		return pushDomainList;
	}

	/**
	 * Works depth first. The last delete runs for both files and folders, and for a folder it
	 * comes after the children are gone, because File.delete cannot remove a directory that still
	 * has entries.
	 */
	public  void deleteFile(File file) {
		if (file.exists()) { // 判断文件是否存在
			if (file.isFile()) { // 判断是否是文件
				file.delete(); // 删除文件
			} else if (file.isDirectory()) { // 否则如果它是一个目录
				File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
				for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
					deleteFile(files[i]); // 把每个文件用这个方法进行迭代
				}
			}
			file.delete(); // 删除文件夹
		}
	}

}
