/*
 * ArrayAdapter for a SwipeListView of stored push messages, where each row has a front view and a
 * delete button revealed by swiping. getView recycles rows through ViewHolder and wires the delete
 * button to remove the row's record from the push_domain table and dismiss the row.
 * switchModleShow then fills colours, icon, title, note and a relative time. getTimes produces
 * that time by subtracting the parsed send time from the current phone time and reporting whole
 * days, hours, minutes or seconds.
 */
package com.talvoria.qtx.activity.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.dao.message.PushDomainDao;
import com.talvoria.qtx.domain.message.PushDomain;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 *
 * @Description: 带左滑布局的Adapter
 */

public class SwipeAdapter extends ArrayAdapter<PushDomain> {
	
	private static final String TAG = "SwipeAdapter";
	// 上下文
	Context ctx;
	// msg_package_row layout inflater
	private LayoutInflater mInflater;
	//swipeListView
	private SwipeListView mSwipeListView;
	
	/**
	 * The same list passed to the ArrayAdapter super constructor; getCount reads it and treats
	 * null as empty.
	 */
	private List<PushDomain> objects;
	public SwipeAdapter(Context context, int resource, List<PushDomain> objects, SwipeListView swipeListView) {
		super(context, resource, objects);
		//上下文
		ctx = context;
		this.objects = objects;
		this.mSwipeListView = swipeListView;
		// 绑定layout
	    mInflater = (LayoutInflater) ctx
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
    public int getCount() {
		// A null list yields zero rows instead of throwing.
		return objects == null? 0: objects.size();
    }
	
	   @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {

		   	ViewHolder holder;
	        if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.msg_package_row, parent, false);

				 holder = new ViewHolder();
				 
				 holder.front = (RelativeLayout) convertView.findViewById(R.id.front);
				 holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				 holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				 holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
				 holder.tv_time = (TextView) convertView.findViewById(R.id.tv_send_time);
				 holder.mBackDelete = (Button) convertView.findViewById(R.id.example_row_b_action_2);
	            
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        
	        
	        //对展开view进行监听
			holder.mBackDelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The tag is the item _id that switchModleShow set during this same bind.
					Object _id = v.getTag();
					
					PushDomainDao pdDao = new PushDomainDao(ctx);
					
					// Deletes by _id through a fresh DAO that is closed right after; the in-memory
					// list is not changed here.
					pdDao.delete("push_domain", "_id=?", new String[]{_id.toString()});
					
					pdDao.close();
					
					// Any open swipe rows are closed before the row at the position captured at
					// bind time is dismissed.
					mSwipeListView.closeOpenedItems();
					mSwipeListView.dismiss(position);

				}
			});
			
			// 绑定数据
			final PushDomain item = getItem(position);
			
			// 处理不同的 modle控制
			switchModleShow(holder, item);
			
			return convertView;
	    }

	   
	   
	   /**
		 * 处理不同的 modle控制
		 * @param holder
		 * @param item
		 */
		public void switchModleShow(ViewHolder holder, final PushDomain item) {
			
			//根据是否点击了，执行不同的颜色显示
			if(1 == item.getIsClick()){//1是已经点击过了
				holder.tv_title.setTextColor(0xffcedadd);// 已读时的颜色
				holder.tv_time.setTextColor(0xffcedadd);
				holder.tv_msg.setTextColor(0xffcedadd);
			}else{
				holder.tv_title.setTextColor(Color.BLACK);// 未读时的颜色
				holder.tv_time.setTextColor(Color.BLACK);
				holder.tv_msg.setTextColor(Color.BLACK);
			}
			// 显示数据
			Integer limitId = item.get_id();
			holder.mBackDelete.setTag(limitId);
			
			// ---------------------------------------------------------------
			String note = item.getNote();
			String modle_type = item.getModel_type();
			// All four views are cleared first, so a recycled row never keeps the previous item's
			// icon or text when the model type is empty or matches no case.
			holder.iv_icon.setImageDrawable(null);
			holder.tv_title.setText("");
			holder.tv_msg.setText("");
			holder.tv_time.setText("");
			
			// 服务器返回过来的模块类型
			if (modle_type != null && !"".equals(modle_type)) {
				
				// model_type must parse as an integer, or Integer.valueOf throws
				// NumberFormatException.
				Integer modelType = Integer.valueOf(modle_type);
				switch (modelType) {
				// Codes 3, 9, 8 and 10 use a fixed title and 11 uses the sender's user name; each
				// puts the note in the message line, and other codes keep the cleared views.
				case 3:
					holder.iv_icon.setImageDrawable(ctx.getResources()
							.getDrawable(R.drawable.dynamic_news));
					holder.tv_title.setText("\u516c\u53f8\u65b0\u95fb");
					holder.tv_msg.setText(note);
					break;
				case 9:
					holder.iv_icon.setImageDrawable(ctx.getResources()
							.getDrawable(R.drawable.dynamic_discuss));
					holder.tv_title.setText("\u8ba8\u8bba");
					holder.tv_msg.setText(note);
					break;
				case 8: 
					holder.iv_icon.setImageDrawable(ctx.getResources()
							.getDrawable(R.drawable.dynamic_notice));
					holder.tv_title.setText("\u5373\u65f6\u901a\u77e5");
					holder.tv_msg.setText(note);
					break;
				case 10:
					holder.iv_icon.setImageDrawable(ctx.getResources()
							.getDrawable(R.drawable.dynamic_cooperate));
					holder.tv_title.setText("\u7533\u8bf7");
					holder.tv_msg.setText(note);
					break;
				case 11:
					holder.iv_icon.setImageDrawable(ctx.getResources()
							.getDrawable(R.drawable.dynamic_cooperate));
					holder.tv_title.setText(item.getUserName());
					holder.tv_msg.setText(note);
					break;	
					
				}
				
				// Send time is read only when a model type is present; it is trimmed, and a blank
				// value leaves the time view empty.
				String strTime = item.getSend_time().trim();
				
				Log.i(TAG, "\u670d\u52a1\u5668\u4f20\u8fc7\u6765\u7684\u65f6\u95f4"+strTime);
				
				//更新时间
		        if (!"".equals(strTime)) {
		            
		            // The current phone time is formatted with the same pattern getTimes parses,
		            // so both strings are read the same way.
		            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		            
		            String date = sDateFormat.format(new java.util.Date());
		            
		            Log.i(TAG, "\u624b\u673a\u5f53\u524d\u7684\u65f6\u95f4"+date);
		            
		            String t = getTimes(date, strTime);
		            
		            holder.tv_time.setText(t);
		            
		        }
				
			}
			
		}
		
		
		/**
		 * 根据当前时间和字符串时间比较  传入当前和字符串时间
		 * 
		 * @param date
		 * @param strTime
		 * 
		 * @return
		 */
		private String getTimes(String date, String strTime) {
			// Each unit comes from the full difference by integer division, and the largest
			// non-zero unit wins. For example, 2 h 5 min apart gives diff 7,500,000 ms, days 0 and
			// hours 2, so the value 2 with the hour suffix is returned. If either string fails to
			// parse, parse returns null, the resulting exception is caught and an empty string is
			// returned.
			String intIime = "";
			try {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				ParsePosition pos = new ParsePosition(0);
				ParsePosition pos1 = new ParsePosition(0);
				Date dt1 = formatter.parse(date, pos);
				Date dt2 = formatter.parse(strTime, pos1);
				long diff = dt1.getTime() - dt2.getTime();
				// 86400000 is the number of milliseconds in a day.
				long days = diff / ( 86400000 );
				long hours = diff  / (60 * 60 * 1000);
				long minutes = diff / ( 60 * 1000);
				long seconds = diff / 1000;
				if (0==days) {
					if (0==hours) {
						if (0==minutes) {
							intIime = seconds + "\u79d2\u4ee5\u524d";
						}else {
							intIime = minutes + "\u5206\u4ee5\u524d";
						}
					}else {
						intIime = hours +"\u5c0f\u65f6\u4ee5\u524d";
					}
				}else{
					intIime = days +"\u5929\u4ee5\u524d";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return intIime;
		}


		
		/**
		 * Per-row cache of view references, stored as the row's tag in getView.
		 */
		class ViewHolder {

			// 前端显示layout 层布局
			RelativeLayout front;
			
			// iv_icon
			ImageView iv_icon;

			TextView tv_time;

			TextView tv_title;
			
			TextView tv_msg;

			/**
			 * Delete button revealed by swiping; its tag carries the item _id.
			 */
			Button mBackDelete;

		}
		
}
