/*
 * Holds a company's staff list as a BaseVo. The setter accepts a raw value and parses its text as
 * a JSON list of User.
 */
package com.talvoria.qtx.vo.contact;

import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.vos.BaseVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 联系人模块 公司下人员列表数据
 * */
public class UserListData extends BaseVo implements Serializable{

	private static final long serialVersionUID = -8373223417685253570L;
	private ArrayList<User> userJsonVoList;
	
	public ArrayList<User> getUserJsonVoList() {
		return userJsonVoList;
	}
	/**
	 * Null or an empty string gives an empty list, so the getter returns non-null after any set.
	 * Any other object is turned to text with toString and parsed by FastjsonUtil.json2list.
	 */
	public void setUserJsonVoList(Object userJsonVoList) {
		if("".equals(userJsonVoList)||userJsonVoList==null){
			this.userJsonVoList=new ArrayList<User>();
		}else{
			this.userJsonVoList=FastjsonUtil.json2list(userJsonVoList.toString(), User.class);
		}
	}
}
