package com.talvoria.qtx.domain.contact;

import java.util.ArrayList;
import java.util.List;

/** A node of the older contacts tree: a department or a person, with its children. */
public class OrgNode {
	private OrgNode parent;
	private final List<OrgNode> children = new ArrayList<OrgNode>();
	private String text;
	private String number;
	private Object value;
	private String icon = "";
	private boolean checked;
	private boolean expanded = true;
	private boolean ispeople;
	private boolean hasCheckBox = true;

	public OrgNode(String text, String number, Object value) {
		this.text = text;
		this.number = number;
		this.value = value;
	}

	public void add(OrgNode node) {
		if (!children.contains(node)) {
			children.add(node);
		}
	}

	public List<OrgNode> getChildren() {
		return children;
	}

	public OrgNode getParent() {
		return parent;
	}

	public void setParent(OrgNode parent) {
		this.parent = parent;
	}

	public boolean isRoot() {
		return parent == null;
	}

	public boolean isLeaf() {
		return children.isEmpty();
	}

	public int getLevel() {
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public boolean isParentCollapsed() {
		return parent != null && (!parent.isExpanded() || parent.isParentCollapsed());
	}

	public String getText() {
		return text;
	}

	public String getNumber() {
		return number;
	}

	public Object getValue() {
		return value;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public boolean isIspeople() {
		return ispeople;
	}

	public void setIspeople(boolean ispeople) {
		this.ispeople = ispeople;
	}

	public boolean hasCheckBox() {
		return hasCheckBox;
	}

	public void setCheckBox(boolean hasCheckBox) {
		this.hasCheckBox = hasCheckBox;
	}
}
