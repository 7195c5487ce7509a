/*
 * Adapts a tree of OrgNode objects to a flat ListView with indented rows that expand, collapse and
 * can be checked. The tree is flattened depth-first into allsCache, and alls holds the currently
 * visible subset in the same order. Expand, collapse, filter and level changes rebuild alls from
 * allsCache and then notify the list. getView binds each visible node: person nodes get phone,
 * message and chat buttons plus post and signature text, while group nodes get a count and an
 * expand icon.
 */
package com.talvoria.qtx.activity.contact.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contact.listener.ChatClickListener;
import com.talvoria.qtx.activity.contact.listener.MessageNumClickListener;
import com.talvoria.qtx.activity.contact.listener.PhoneNumClickListener;
import com.talvoria.qtx.domain.contact.OrgNode;
import com.talvoria.qtx.util.AsynImageLoader;
import com.talvoria.qtx.vo.contact.User;

import java.util.ArrayList;
import java.util.List;

public class OrgTreeAdapter extends BaseAdapter {
	private static final String TAG = "OrgTreeAdapter";
	/**
	 * Every node of the flattened tree in depth-first pre-order, including rows hidden under
	 * collapsed parents; getSeletedNodes reads from here so hidden checked nodes are still
	 * returned.
	 */
	private List<OrgNode> allsCache = new ArrayList<OrgNode>();
	/**
	 * The visible rows in the same order as allsCache; getCount, getItem and ExpandOrCollapse
	 * positions all index this list.
	 */
	private List<OrgNode> alls = new ArrayList<OrgNode>();

    private Fragment con;
	/**
	 * Lets the anonymous checkbox listener in getView call notifyDataSetInvalidated on this
	 * adapter.
	 */
	private OrgTreeAdapter oThis = this;
	private boolean hasCheckBox = true;
	/**
	 * A value of -1 means no image is set, and the ImageView keeps whatever image it already has.
	 */
	private int expandedIcon = -1;
	private int collapsedIcon = -1;
	/**
	 * post and sig hold the values of the last person row bound, and getView writes them into
	 * every row it binds.
	 */
	private String post = "";
	private String sig = "";

	public OrgTreeAdapter(Fragment con, OrgNode rootNode) {
		this.con = con;
		addNode(rootNode);
	}

    /**
     * Clears both lists and flattens a new root in their place, so every node becomes visible
     * again until a filter or level call runs.
     */
    public void notifyDataSetChangedEx(OrgNode node) {
        if (alls != null || allsCache != null) {
            alls.clear();
            allsCache.clear();
        }
        addNode(node);
        notifyDataSetChanged();
    }
	
	/**
	 * Walks the tree in pre-order, appending each node to both lists; the children of person nodes
	 * are never visited.
	 */
	private void addNode(OrgNode node) {

        alls.add(node);
        allsCache.add(node);

		if (!node.isIspeople()) {
			for (int i = 0; i < node.getChildren().size(); i++) {
				addNode((OrgNode) node.getChildren().get(i));
			}
		}
	}

	/**
	 * Returns true only when the node's direct parent exists and is expanded; a node with no
	 * parent yields false.
	 */
	private boolean parentNodeIsExpend(OrgNode parentNode) {
		OrgNode theParentNode = parentNode.getParent();
		if (null != theParentNode) {
				if (theParentNode.isExpanded()) {
					return true;
				}
				parentNodeIsExpend(theParentNode);
		}	
		return false;
	}

	/**
	 * Rebuilds both lists and inserts node directly after its parent, ahead of the parent's
	 * existing children. The node goes into alls only when the parent entry is itself added there,
	 * that is when it is the root or its own parent is expanded. node must have a parent, or
	 * equals throws a NullPointerException. The method does not notify the list, so the caller
	 * must call notifyDataSetChanged.
	 */
	public void addNodeAndUpdate( OrgNode node) {
        List<OrgNode> orgNodeList = new ArrayList<OrgNode> ();
        List<OrgNode> orgNodeCacheList = new ArrayList<OrgNode> ();
        OrgNode parentNode = node.getParent();
        for (OrgNode theNode : allsCache) {
            if (!theNode.isRoot() && !parentNodeIsExpend( theNode)) {
                orgNodeCacheList.add( theNode);
                if (parentNode.equals(theNode)) {
                    orgNodeCacheList.add(node);
                }
            } else {
                orgNodeCacheList.add( theNode);
                orgNodeList.add( theNode);
                if (parentNode.equals(theNode)){
                    orgNodeList.add(node);
                    orgNodeCacheList.add(node);
                }
            }
        }
        alls.clear();
        allsCache.clear();
        alls = orgNodeList;
        allsCache = orgNodeCacheList;
	}
	
	/**
	 * Sets the flag recursively on the whole subtree, including person leaves, so checking a group
	 * also checks everyone under it.
	 */
	private void checkNode(OrgNode node, boolean checked) {
		node.setChecked(checked);

		for (int i = 0; i < node.getChildren().size(); i++) {
			checkNode((OrgNode) node.getChildren().get(i), checked);
		}
	}

	public List<OrgNode> getSeletedNodes() {
		List<OrgNode> nodes = new ArrayList<OrgNode>();
		for (int i = 0; i < allsCache.size(); i++) {
			OrgNode n = allsCache.get(i);
			if (n.isChecked()) {
				nodes.add(n);
			}
		}
		return nodes;
	}

	/**
	 * Rebuilds alls from allsCache while keeping the order. The root is always kept, and any other
	 * node is kept only when OrgNode reports that its parent is not collapsed.
	 */
	private void filterNode() {
		alls.clear();
		for (int i = 0; i < allsCache.size(); i++) {
			OrgNode n = allsCache.get(i);
			if (!n.isParentCollapsed() || n.isRoot()) {
				alls.add(n);
			}
		}
	}

	public void setCheckBox(boolean hasCheckBox) {
		this.hasCheckBox = hasCheckBox;
	}

	public void setExpandedCollapsedIcon(int expandedIO, int collapsedIO) {
		this.expandedIcon = expandedIO;
		this.collapsedIcon = collapsedIO;
	}

	/**
	 * Shows every node up to the given depth: shallower nodes are expanded, nodes at that depth
	 * are collapsed and deeper ones are hidden. For example, level 1 expands the root at level 0,
	 * shows the level-1 nodes collapsed and hides level 2 and below.
	 */
	public void setExpandLevel(int level) {
		alls.clear();
		for (int i = 0; i < allsCache.size(); i++) {
			OrgNode n = allsCache.get(i);
			if (n.getLevel() <= level) {
				if (n.getLevel() < level) {
					n.setExpanded(true);
				} else {
					n.setExpanded(false);
				}
				alls.add(n);
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * position indexes the visible list alls; person rows are leaves, so toggling them does
	 * nothing.
	 */
	public void ExpandOrCollapse(int position) {
		OrgNode n = alls.get(position);
		if (n != null) {
			if (!n.isIspeople()) {
				n.setExpanded(!n.isExpanded());
				filterNode();
				this.notifyDataSetChanged();
			}
		}
	}

	@Override
	public int getCount() {
		return alls.size();
	}

	@Override
	public Object getItem(int position) {
		return alls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = ((LayoutInflater) this.con.getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(
							R.layout.tabcontact_org_listview_item_tree, null);
			holder = new ViewHolder();
			holder.chbSelect = (CheckBox) convertView
					.findViewById(R.id.chbSelect);
			// The node is read from the checkbox tag, which getView sets on every bind, so a
			// recycled row always acts on the node it currently shows.
			holder.chbSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OrgNode n = (OrgNode) v.getTag();
					checkNode(n, ((CheckBox) v).isChecked());
					oThis.notifyDataSetInvalidated();
				}
			});
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
			holder.tvTextName = (TextView) convertView.findViewById(R.id.tvTextName);
			holder.tvTextPost = (TextView) convertView.findViewById(R.id.tvTextPost);
			holder.tvTextSig = (TextView) convertView.findViewById(R.id.tvTextSig);
			holder.ivExEc = (ImageView) convertView.findViewById(R.id.ivExEc);
			
			holder.contactPhone = (ImageButton) convertView.findViewById(R.id.ib_org_phone);
			holder.contactMessage = (ImageButton) convertView.findViewById(R.id.ib_org_message);
			holder.contactBtn = (Button) convertView.findViewById(R.id.contactBtn);
			
			holder.tvTextNum = (TextView) convertView.findViewById(R.id.tvTextNum);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		OrgNode n = alls.get(position);
		if (n != null) {
			holder.chbSelect.setTag(n);
			holder.chbSelect.setChecked(n.isChecked());

			// The box shows only when both the adapter-wide switch and the node's own flag allow
			// it.
			if (n.hasCheckBox() && hasCheckBox) {
				holder.chbSelect.setVisibility(View.VISIBLE);
			} else {
				holder.chbSelect.setVisibility(View.GONE);
			}
			
			if(n.isIspeople()) {
				holder.contactPhone.setVisibility(View.VISIBLE);
				holder.contactMessage.setVisibility(View.VISIBLE);
				holder.contactBtn.setVisibility(View.VISIBLE);
				
				holder.tvTextPost.setVisibility(View.VISIBLE);
				holder.tvTextSig.setVisibility(View.VISIBLE);
				holder.tvTextNum.setVisibility(View.GONE);
				
				// The contact details and click listeners are set only when the node's value is a
				// User, so a recycled row keeps its old listeners if the value is something else.
				Object obj = n.getValue();
				if(obj instanceof User){
					User people = (User) obj;
					holder.contactPhone.setTag(people.getMobilephone());
					holder.contactMessage.setTag(people.getMobilephone());
					
					post = people.getOffer();
					sig = people.getSignature();
					holder.contactPhone.setOnClickListener(new PhoneNumClickListener(con.getActivity(), people.getMobilephone()));
					holder.contactMessage.setOnClickListener(new MessageNumClickListener(con.getActivity(),people.getMobilephone()));
					holder.contactBtn.setOnClickListener(new ChatClickListener(con.getActivity(),people));
				}
			} else{
				holder.contactPhone.setVisibility(View.GONE);
				holder.contactMessage.setVisibility(View.GONE);
				holder.contactBtn.setVisibility(View.GONE);
				holder.tvTextPost.setVisibility(View.GONE);
				holder.tvTextSig.setVisibility(View.GONE);
				holder.tvTextNum.setVisibility(View.VISIBLE);
			}
			
			// An icon of "-1" hides the image view. An empty icon leaves the view visible without
			// starting a load. Any other value is put into the URL template, so icon "42" requests
			// ...file42_l.jpg.
			if(n.getIcon().equals("-1")){
				holder.ivIcon.setVisibility(View.GONE);
			} else {
				holder.ivIcon.setVisibility(View.VISIBLE);
				if (null == n.getIcon() || "".equals(n.getIcon())) {
				} else {
					String url = "http://203.0.113.10:8887/attach/file{icon}_l.jpg".replace("{icon}", n.getIcon());
					Log.i(TAG, url);
					AsynImageLoader asynImageLoader = new AsynImageLoader();
					asynImageLoader.showImageAsyn(holder.ivIcon, url,
							R.drawable.setting_img, true, 60, 60);
				}
			}
			
			String strText = n.getText();
			String strNum = n.getNumber();
			// pad short names so they line up with three-character ones
			if (3 != strText.length()) {
				if (2 == strText.length()) {
					strText += "   ";
				} else if (1 == strText.length()) {
					strText += "      ";
				}
			}
			holder.tvTextName.setText(strText);
			holder.tvTextPost.setText(post);
			// Signatures longer than 18 characters keep their first 19 and gain "...", so a
			// 25-character signature shows 19 characters and the ellipsis; null shows a fixed
			// placeholder.
			if(sig != null && sig.length() > 18){
				holder.tvTextSig.setText(sig.substring(0, 19)+"...");
			} else if(sig != null && sig.length() <= 18){
				holder.tvTextSig.setText(sig);
			} else {
				holder.tvTextSig.setText("个性签名");
			}
			// A group with no number shows "0".
			if(strNum == null) {
				holder.tvTextNum.setText( "0");
			} else {
				holder.tvTextNum.setText( strNum);
			}
			
			if (n.isIspeople()) {
				holder.ivExEc.setVisibility(View.GONE);
			} else {
				holder.ivExEc.setVisibility(View.VISIBLE);
				if (n.isExpanded()) {
					if (this.expandedIcon != -1) {
						holder.ivExEc.setImageResource(this.expandedIcon);
					}
				} else {
					if (this.collapsedIcon != -1) {
						holder.ivExEc.setImageResource(this.collapsedIcon);
					}
				}
			}

			// Indents 40 pixels per tree level, so a level-2 node has an 80-pixel left padding.
			convertView.setPadding((n.getLevel()) * 40, 3, 3, 3);
		}

		return convertView;
	}

	public class ViewHolder {
		public CheckBox chbSelect;
		ImageView ivIcon;
		TextView tvTextName;
		TextView tvTextPost;
		TextView tvTextSig;
		ImageView ivExEc;
		ImageButton contactPhone;
		ImageButton contactMessage;
		Button contactBtn;

		TextView tvTextNum;
	}
}
