/*
 * Lists approver names in a SwipeListView plus one extra row after the last name. getView inflates
 * a row or reuses one through ViewHolder, then sets the "审批人" label and the name. For name rows it
 * also wires the delete button to close any open swipe items and dismiss that position. With no
 * names, the single remaining row has all three of its views hidden.
 */
package com.talvoria.qtx.activity.dynamic.approval.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.talvoria.qtx.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 适配器
 */
public class CustonAdapter extends ArrayAdapter<String> {

    private static final String TAG = "SwipeAdapter";

    /**
     * The same list object is passed to ArrayAdapter's constructor, so both views of the data
     * change together.
     */
    List<String> usernames = new ArrayList<String>();

    private LayoutInflater mInflater;

    private SwipeListView mSwipeListView;
    Context ctx;

    public CustonAdapter(Context context, int textViewResourceId, List<String> usernames,SwipeListView mSwipeListView) {
        super(context, textViewResourceId, usernames);
        this.ctx = context;
        this.usernames = usernames;
        this.mSwipeListView = mSwipeListView;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    
    @Override
    public int getCount() {
      // One more row than there are names: two names give 3 rows, and the last row has no name. A
      // null list gives 0 rows.
      return usernames==null ? 0:usernames.size()+1;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to reuse; a reused view brings its
        // holder back through the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dynamic_approval_add_people, parent, false);
            holder = new ViewHolder();
            holder.textAddPeople1 = (TextView) convertView.findViewById(R.id.tv_title);
            holder.textAddPeople = (TextView) convertView.findViewById(R.id.tv_send_time);
            holder.delete = (Button) convertView.findViewById(R.id.example_row_b_action_2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty list still yields one row, and it shows nothing.
        if (usernames.size() == 0) {
        	holder.textAddPeople1.setVisibility(View.GONE);
        	holder.textAddPeople.setVisibility(View.GONE);
        	holder.delete.setVisibility(View.GONE);
        } else {
        	holder.textAddPeople1.setVisibility(View.VISIBLE);
        	holder.textAddPeople.setVisibility(View.VISIBLE);
        	holder.delete.setVisibility(View.VISIBLE);
        	// With one name, only the label of the extra row is set. The character '2' is appended after the
        	// position, so position 0 gives "审批人02".
        	if (1 == usernames.size() && position >= usernames.size()) {
        		holder.textAddPeople1.setText("审批人"+position+'2');
        	} else {
        		// Name rows get a label, the name and a delete handler. The extra row at position
        		// == size only hides its delete button and sets no text.
        		if (position<usernames.size()) {
        		final String item = usernames.get(position);
        		holder.textAddPeople1.setText("审批人"+position+'2');
            	holder.textAddPeople.setText(item);
            	// 收到点击事件后关闭打开的标签，并删除项目
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.getTag();
                        // The handler captures position from this getView call, so it dismisses
                        // the row at the position this view was last bound to.
                        mSwipeListView.closeOpenedItems();
                        mSwipeListView.dismiss(position);
                    }
                });
        		} else{
        			holder.delete.setVisibility(View.GONE);
        		}
        	}
        }
        
        
        
        
        return convertView;
    }

    class ViewHolder {
        RelativeLayout front;
        TextView textAddPeople1;
        TextView textAddPeople;
        Button delete;
    }

}
