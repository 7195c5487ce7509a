/*
 * Expands one organization node of the contact tree. In the background it reads the node's child
 * organizations and users from the local database, and it fetches them through a signed web
 * request only when both lists are empty. The result map carries the raw JSON and the node: an
 * empty string means local rows exist, and null means the request failed. onPostExecute builds
 * child OrgNodes from either the local rows or the parsed response, stores fetched rows with
 * addContactSqlite, and refreshes the OrgTreeAdapter. orgId is written in doInBackground and read
 * in onPostExecute, so one instance serves one expansion.
 */
package com.talvoria.qtx.vo.contact.sync;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.AsyncTask;

import com.talvoria.qtx.activity.contact.adapter.OrgTreeAdapter;
import com.talvoria.qtx.activity.index.TabContactActivity;
import com.talvoria.qtx.dao.contact.OrganizationDao;
import com.talvoria.qtx.dao.user.UserDao;
import com.talvoria.qtx.domain.contact.OrgAndUserData;
import com.talvoria.qtx.domain.contact.OrgNode;
import com.talvoria.qtx.domain.contact.Organization;
import com.talvoria.qtx.http.HttpUtil;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vo.contact.User;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadOtherNodeTask extends AsyncTask<OrgNode, Void, HashMap<String, Object>> {
	/**
	 * Supplies the context, through getActivity(), for the DAOs, the dialog and the toasts.
	 */
	private TabContactActivity oThis;
	private OrgTreeAdapter ta;
	ProgressDialog progressDialog;
	/**
	 * Id of the node being expanded; it stays "" when the node's value is not an Organization.
	 */
	private String orgId="";
	public LoadOtherNodeTask(TabContactActivity oThis, OrgTreeAdapter ta) {
		this.oThis = oThis;
		this.ta = ta;
	}

	@Override
	protected HashMap<String, Object> doInBackground(OrgNode... n) {
		HashMap<String, Object> map=new HashMap<String, Object>();
		Object obj = n[0].getValue();
		if (obj instanceof Organization) {
			Organization organization = (Organization) obj;
			orgId=organization.getId();
			OrganizationDao org =new OrganizationDao(oThis.getActivity());
			List<Organization> listorganization=org.getNode(orgId);
			UserDao ud = new UserDao(oThis.getActivity());
			List<User> listuser=ud.getUser(orgId);
			// Stays "" when local rows exist, which onPostExecute treats as "build from the
			// database".
			String result="";
			// A request is made only when both counts are zero. For example, 2 local child
			// organizations and 0 users means no request.
			if(listorganization.size()==0&&listuser.size()==0){
				String companykey=organization.getCompanykey();
				String oid=organization.getId();
				// The company key and org id fill the path segments. sigParams carries the same
				// values plus a fixed entry, which HttpUtil.getUrlWithSig uses for signing.
				String loadAllOrgAndUserUrl="http://203.0.113.10:8889/app/webservice/organization/nextOrganizationListAndUserList/{companykey}/{oid}".replace("{companykey}", companykey).replace("{oid}", oid);
				HashMap<String, String> sigParams = new HashMap<String, String>();
				sigParams.put("companykey", companykey);
				sigParams.put("oid", oid);
				sigParams.put("nextOrganizationListAndUserList", "nextOrganizationListAndUserList4234");
				try {
					result=HttpUtil.getUrlWithSig(loadAllOrgAndUserUrl, sigParams);
				} catch (IOException e) {
					e.printStackTrace();
					// Null marks a failed request, kept apart from the "" that means local data.
					result=null;
				}
			}
			map.put("json", result);
			map.put("node", n[0]);
		}
		// The dialog is closed here whether or not a request was made.
		if (progressDialog != null && progressDialog.isShowing())progressDialog.dismiss();
		return map;
	}

	@Override
	protected void onPreExecute() {
		// Created on the UI thread before the background lookup starts.
		progressDialog = new ProgressDialog(oThis.getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("正在加载，请稍后...");
		progressDialog.setIndeterminate(false);
		progressDialog.show();
	}

	@Override
	protected void onPostExecute(HashMap<String, Object> map) {
		if (map != null) {
			String json=(String) map.get("json");
			OrgNode n=(OrgNode) map.get("node");
			if(json==null){
				UtilTool.showToast(oThis.getActivity(), "网络连接失败");
				return;
			}
			// Local path: rows are read again by orgId. Users are added before organizations, so
			// people come first in the node's child order.
			if(json.equals("")){
				OrganizationDao org =new OrganizationDao(oThis.getActivity());
				List<Organization> listorganization=org.getNode(orgId);
				UserDao ud = new UserDao(oThis.getActivity());
				List<User> listu=ud.getUser(orgId);
				for(User user:listu){
					if(user!=null){
						OrgNode child;
						// Labels: a null or empty name becomes "无名氏". A name longer than three
						// characters keeps its first three plus "..", so a five-character name
						// shows as three characters and "..".
						if("".equals(user.getRealname())||user.getRealname()==null){
							child = new OrgNode("无名氏", "", user);
							
						}else{
							if(user.getRealname().length()>3){
								child = new OrgNode(user.getRealname().substring(0, 3)+"..", "", user);
							}else{
								child = new OrgNode(user.getRealname(), "", user);
							}
							
						}
						child.setIspeople(true);
						child.setIcon(user.getIcon());
						child.setParent(n);
						n.add(child);
						ta.addNodeAndUpdate(child);
					}
				}
				for(Organization nextOrg:listorganization){
					if(nextOrg!=null){
						OrgNode child = new OrgNode(nextOrg.getName(), "", nextOrg);
						child.setParent(n);
						// Child organizations are added collapsed.
						child.setExpanded(false);
						n.add(child);
						ta.addNodeAndUpdate(child);
					}
				}
				ta.notifyDataSetChanged();
				return;
			}
			// error defaults to -1. If parsing fails or a field is missing, control reaches the
			// else branch, and the toast shows tip, which may still be "".
			int error=-1;
			String tip="";
			JSONObject resultJson;
			try {
				resultJson = new JSONObject(json);
				error=resultJson.getInt("error");
				tip=resultJson.getString("tip");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(error==0){ 
				// The whole response is mapped to OrgAndUserData and saved locally before any tree
				// nodes are built.
				OrgAndUserData orgAndUserData = FastjsonUtil.json2object(json, OrgAndUserData.class);
				//先把联系人保存好本地sqlite
				addContactSqlite(orgAndUserData, orgId);
						
				for (User user : orgAndUserData.getUserList()) {
					if(user!=null){
						OrgNode child;
						// Same labelling rule as the local path.
						if("".equals(user.getRealname())||user.getRealname()==null){
							child = new OrgNode("无名氏", "", user);
							
						}else{
							if(user.getRealname().length()>3){
								child = new OrgNode(user.getRealname().substring(0, 3)+"..", "", user);
							}else{
								child = new OrgNode(user.getRealname(), "", user);
							}
							
						}
						child.setIspeople(true);
						child.setIcon(user.getIcon());
						child.setParent(n);
						n.add(child);
						ta.addNodeAndUpdate(child);
					}
				}
				// Organizations again follow users, matching the local path's order.
				for (Organization nextOrg : orgAndUserData.getOrganizationList()) {
					if(nextOrg!=null){
						OrgNode child = new OrgNode(nextOrg.getName(), "", nextOrg);
						child.setParent(n);
						child.setExpanded(false);
						n.add(child);
						ta.addNodeAndUpdate(child);
					}
				}
			}else{
				// A non-zero error shows the server's tip. The adapter is still notified
				// afterwards.
				UtilTool.showToast(oThis.getActivity(), tip);
			}
			// 通知Adapter更新Tree
			ta.notifyDataSetChanged();
		}
	}
	
	/**
	 * 保存联系人到本地数据库*/
	private void addContactSqlite(OrgAndUserData orgAndUserData,String orgId){
		// Each child organization goes into contact_group, and each non-null user into
		// contact_user. Both carry the expanded node's id in the orgid column, and each row gets
		// its own new DAO.
		for (Organization nextOrg : orgAndUserData.getOrganizationList()) {
			ContentValues values=new ContentValues();
			values.put("id", nextOrg.getId());
			values.put("orgname", nextOrg.getName());
			values.put("orgid", orgId);
			values.put("orgcompanykey", nextOrg.getCompanykey());
			values.put("orgpid", nextOrg.getPid());
			values.put("orgcids", nextOrg.getCids());
			values.put("orguids", nextOrg.getUids());
			new OrganizationDao(oThis.getActivity()).insert("contact_group", values);
		}
		for (User user : orgAndUserData.getUserList()) {
			if(user!=null){
				ContentValues values=new ContentValues();
				// Only name, offer, orgid and mobile phone are stored for a user.
				values.put("realname", user.getRealname());
				values.put("offer", user.getOffer());
				values.put("orgid", orgId);
				values.put("phone", user.getMobilephone());
				new UserDao(oThis.getActivity()).insert("contact_user", values);
			}
		}
	
	
	}
	
}
