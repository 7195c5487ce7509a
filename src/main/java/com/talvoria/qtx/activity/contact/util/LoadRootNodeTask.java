/*
 * Builds the root of the contact organisation tree in the background and installs it in the
 * contact tab's list. doInBackground first reads the local contact tables. If they hold a
 * top-level group, that group becomes the root with its stored sub-groups and users attached.
 * Otherwise it fetches the first level from the web service, stores it, takes the first group as
 * root, fetches that group's children, stores them and attaches them. onPostExecute wraps the root
 * in an OrgTreeAdapter, binds it and a ClickNodeListener to the list and registers
 * pull-to-refresh. The refresh runs GetRefreshDatas, which clears the tables, refetches both
 * levels and hands the new root to the same adapter through the shared fields.
 */
package com.talvoria.qtx.activity.contact.util;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ListView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contact.adapter.OrgTreeAdapter;
import com.talvoria.qtx.activity.index.TabContactActivity;
import com.talvoria.qtx.customView.contact.RefreshableView;
import com.talvoria.qtx.dao.contact.OrganizationDao;
import com.talvoria.qtx.dao.user.UserDao;
import com.talvoria.qtx.domain.contact.OrgAndUserData;
import com.talvoria.qtx.domain.contact.OrgNode;
import com.talvoria.qtx.domain.contact.Organization;
import com.talvoria.qtx.http.HttpUtil;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.ProgressBars;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vo.contact.User;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadRootNodeTask extends AsyncTask<String, Void, OrgNode> {
    private static final String TAG = "LoadRootNodeTask";
    /**
     * Company key placed in the first-level URL path and parameter map, for both the initial load
     * and every refresh.
     */
    String companykey = "";
    /**
     * Id requested for the first level on both the initial and refresh fetches; nothing in this
     * class changes it.
     */
    String oid = "0";
    ListView code_list;
    RefreshableView refreshableView;
    /**
     * Id of the current root group. It starts as "-1", the key used to read top-level groups from
     * the tables, and is replaced by the root group's id once one is found. Second-level rows are
     * stored with that id as their orgid.
     */
    private String flags = "-1";
    private TabContactActivity oThis;
    //数据加载进度条
    ProgressBars progress;

    /**
     * Created in onPostExecute only when a root was built. The refresh listener is registered in
     * that same branch, so GetRefreshDatas always finds this adapter set.
     */
    private OrgTreeAdapter ta;
    /**
     * Total from the latest web response. User nodes built from web data get it as their count,
     * while user nodes read from the tables get an empty string.
     */
    String number = "";
    /**
     * Created and shown in onPreExecute, dismissed as soon as data is found or at the latest in
     * onPostExecute.
     */
    ProgressDialog progressDialog;// 加载进度条

    public LoadRootNodeTask(TabContactActivity oThis, String companykey) {
        this.oThis = oThis;
        this.companykey = companykey;
    }

    @Override
    protected OrgNode doInBackground(String... params) {
        OrgNode root = null;
        OrganizationDao orgdao = new OrganizationDao(oThis.getActivity());
        // Groups stored under "-1" are the top-level rows written on an earlier web load, so a
        // non-empty list lets the tree be built without the network.
        List<Organization> listorganization = orgdao.getOrganization("-1");
        if (listorganization.size() != 0) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            List<Organization> orgList = listorganization;
            if (!orgList.isEmpty()) {
                // Only the first top-level group becomes the root; any further top-level groups
                // are not placed in the tree.
                Organization org = orgList.get(0);
                root = new OrgNode(org.getName(), org.getUsercount(), org);
                flags = org.getId();
                OrganizationDao orgdao1 = new OrganizationDao(oThis.getActivity());
                // Children are looked up with the root's id, the same value written as orgid for
                // second-level rows in the web branch.
                List<Organization> orgList1 = orgdao1.getOrganization(flags);
                UserDao userdao = new UserDao(oThis.getActivity());
                List<User> listusers = userdao.getUser(flags);
                for (Organization org2 : orgList1) {
                    OrgNode children = new OrgNode(org2.getName(), org2.getUsercount(), org2);
                    children.setParent(root);
                    root.add(children);
                }
                for (User user : listusers) {
                    if (user != null) {
                        String name;
                        // Names longer than three characters are cut to three plus two dots. For
                        // example, a five-character name shows its first three characters followed
                        // by "..".
                        if (user.getRealname().length() > 3) {
                            name = user.getRealname().substring(0, 3) + "..";
                        } else {
                            name = user.getRealname();
                        }
                        // Users read from the tables get an empty count, unlike the web branch,
                        // which passes number.
                        OrgNode children = new OrgNode(name, "", user);
                        children.setIspeople(true);
                        children.setIcon(user.getIcon());
                        children.setParent(root);
                        root.add(children);
                    }
                }
            }
        } else {
            String url = "http://203.0.113.10:8889/app/webservice/organization/nextOrganizationListAndUserList/{companykey}/{oid}";
            // Fills both path placeholders; the same company key and oid also go in the parameter
            // map passed to getUrlWithSig.
            String loadAllOrgAndUserUrl = url.replace("{companykey}", companykey).replace("{oid}", oid);
            Map<String, String> params1 = new HashMap<>();
            params1.put("companykey", companykey);
            params1.put("oid", oid);
            params1.put("nextOrganizationListAndUserList", "nextOrganizationListAndUserList4234");
            String json = null;

            try {
                // 4，加载第一级数据，获取根节点
                json = HttpUtil.getUrlWithSig(loadAllOrgAndUserUrl, params1);
            } catch (IOException e1) {
                // An IOException leaves json null, which the emptiness check below treats the same
                // as an empty body.
                e1.printStackTrace();
            }
            // TextUtils.isEmpty covers both null and an empty body. Either way a null root is
            // returned, and onPostExecute shows an error toast.
            if (TextUtils.isEmpty(json)) {
                // 没有获取到根节点，则返回
                return root;
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                OrgAndUserData orgAndUserData = FastjsonUtil.json2object(json, OrgAndUserData.class);
                // The first level is stored before flags is updated, so these rows carry orgid
                // "-1" and are what the local branch finds on the next load.
                addContactSqlite(orgAndUserData, flags);
                List<Organization> orgList = orgAndUserData.getOrganizationList();
                number = orgAndUserData.getTotal();
                // An empty group list leaves root null, which onPostExecute reports as an error.
                if (!orgList.isEmpty()) {
                    // 5，获取到根节点
                    Organization org = orgList.get(0);
                    flags = org.getId();
                    root = new OrgNode(org.getName(), org.getUsercount(), org);
                    // 6，加载第二级数据，分别加载根节点下的各个子节点
                    String companykey2 = org.getCompanykey();
                    // The root group's own company key and id address the second-level request.
                    String oid2 = org.getId();
                    String url1 = "http://203.0.113.10:8889/app/webservice/organization/nextOrganizationListAndUserList/{companykey}/{oid}";
                    String loadCh = url1.replace("{companykey}", companykey2).replace("{oid}", oid2);
                    Map<String, String> params2 = new HashMap<>();
                    params2.put("companykey", companykey2);
                    params2.put("oid", oid2);
                    params2.put("nextOrganizationListAndUserList", "nextOrganizationListAndUserList4234");

                    try {
                        // 7，加载第二级数据子节点
                        json = HttpUtil.getUrlWithSig(loadCh, params2);
                    } catch (IOException e) {
                        // Replacing json with an empty string makes the check below catch the
                        // failure instead of reusing the first-level body.
                        json = "";
                        e.printStackTrace();
                    }
                    // When the second request fails, root is still returned with no children, so
                    // the list shows only the root.
                    if (json.equals("")) {
                        UtilTool.showToast(oThis.getActivity(), "解析错误");
                    } else {
                        // error starts at -1, so a body that fails to parse or lacks the error
                        // field falls into the failure branch.
                        int error = -1;
                        String tip = "";
                        try {
                            JSONObject jsonObj = new JSONObject(json);
                            error = jsonObj.getInt("error");
                            tip = jsonObj.getString("tip");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only error code 0 counts as success; any other value shows the server's
                        // tip text.
                        if (error == 0) {
                            // 8,遍历第一数据的全部子节点
                            OrgAndUserData orgAndUserData2 = FastjsonUtil.json2object(json, OrgAndUserData.class);
                            number = orgAndUserData2.getTotal();
                            // Second-level rows are stored with the root's id as orgid, which
                            // links them to the root for the local branch.
                            addContactSqlite(orgAndUserData2, flags);
                            for (Organization organization : orgAndUserData2.getOrganizationList()) {
                                OrgNode children = new OrgNode(organization.getName(), organization.getUsercount(), organization);
                                children.setParent(root);
                                root.add(children);
                            }
                            for (User user : orgAndUserData2.getUserList()) {
                                if (user != null) {
                                    String name;
                                    if (user.getRealname().length() > 3) {
                                        name = user.getRealname().substring(0, 3) + "..";
                                    } else {
                                        name = user.getRealname();
                                    }
                                    // Users from this response get the second-level total as their
                                    // count.
                                    OrgNode children = new OrgNode(name, number, user);
                                    children.setIspeople(true);
                                    children.setIcon(user.getIcon());
                                    children.setParent(root);
                                    root.add(children);
                                }
                            }
                        } else {
                            UtilTool.showToast(oThis.getActivity(), tip);
                        }
                    }
                }
            }
        }
        // root is null after a network or parse failure, and childless when only the second
        // request failed.
        return root;
    }

    // 加载progressdialog
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground, so the dialog exists when the background
        // code checks it.
        progressDialog = new ProgressDialog(oThis.getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("提示");

        progressDialog.setMessage("正在提交数据，请稍后...");
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(OrgNode root) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // A null root leaves the list untouched and only shows an error toast.
        if (root != null) {
            ta = new OrgTreeAdapter(oThis, root);
            ta.setCheckBox(false);
            ta.setExpandedCollapsedIcon(R.drawable.tree_ex, R.drawable.tree_ec);
            ta.setExpandLevel(1);
            // The views are looked up through oThis.getView() and kept in fields, because the
            // refresh task later calls finishRefreshing on refreshableView.
            refreshableView = (RefreshableView) oThis.getView().findViewById(R.id.refreshable_view);
            code_list = (ListView) oThis.getView().findViewById(R.id.contactList);
            code_list.setAdapter(ta);
            code_list.setOnItemClickListener(new ClickNodeListener(oThis,
                    ta));
            // Each pull starts a new GetRefreshDatas, which reuses this task's ta, companykey, oid
            // and refreshableView fields.
            refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
                @Override
                public void onRefresh() {
                    new GetRefreshDatas().execute();
                }
            }, 0);
        } else {
            UtilTool.showToast(oThis.getActivity(), "解析错误");
        }
    }

    /**
     * Inserts each group of the response into contact_group and each non-null user into
     * contact_user, giving every row the passed flags value as orgid. It only inserts, and old
     * rows are cleared separately by delFavories before a refresh stores new data.
     */
    private void addContactSqlite(OrgAndUserData orgAndUserData,
                                  String flags) {
        String total = orgAndUserData.getTotal();
        for (Organization organization : orgAndUserData.getOrganizationList()) {
            ContentValues sec_initialize = new ContentValues();
            sec_initialize.put("id", organization.getId());
            sec_initialize.put("orgname", organization.getName());
            sec_initialize.put("orgnum", organization.getUsercount());
            sec_initialize.put("orgid", flags);
            sec_initialize.put("orgcompanykey", organization.getCompanykey());
            sec_initialize.put("orgpid", organization.getPid());
            sec_initialize.put("orgcids", organization.getCids());
            sec_initialize.put("orguids", organization.getUids());
            OrganizationDao orgdao = new OrganizationDao(oThis.getActivity());
            orgdao.insert("contact_group", sec_initialize);

        }

        for (User user : orgAndUserData.getUserList()) {
            if (user != null) {
                ContentValues sec_initialize2 = new ContentValues();
                sec_initialize2.put("realname", user.getRealname());
                sec_initialize2.put("offer", user.getOffer());
                sec_initialize2.put("orgid", flags);
                sec_initialize2.put("phone", user.getMobilephone());
                UserDao userdao = new UserDao(oThis.getActivity());
                userdao.insert("contact_user", sec_initialize2);
            }
        }
    }

    /**
     * Clears both contact tables, passing null as the selection and its arguments. It is called
     * only from the refresh path, before the new first level is stored.
     */
    private void delFavories() {
        OrganizationDao orgdao = new OrganizationDao(oThis.getActivity());
        orgdao.delete("contact_group", null, null);
        UserDao userdao = new UserDao(oThis.getActivity());
        userdao.delete("contact_user", null, null);
    }

    /**
     * Pull-to-refresh task that always goes to the web, skipping the local tables, and gives the
     * new root to the existing adapter instead of building a new one.
     */
    private class GetRefreshDatas extends AsyncTask<String, Void, OrgNode> {

        @Override
        protected OrgNode doInBackground(String... params) {

            OrgNode root = null;

            String url = "http://203.0.113.10:8889/app/webservice/organization/nextOrganizationListAndUserList/{companykey}/{oid}";
            String loadAllOrgAndUserUrl = url.replace("{companykey}", companykey).replace("{oid}", oid);
            Map<String, String> params1 = new HashMap<>();
            params1.put("companykey", companykey);
            params1.put("oid", oid);
            params1.put("nextOrganizationListAndUserList", "nextOrganizationListAndUserList4234");
            String json = null;

            try {
                // 4，加载第一级数据，获取根节点
                json = HttpUtil.getUrlWithSig(loadAllOrgAndUserUrl, params1);
            } catch (IOException e1) {

                e1.printStackTrace();
            }
            if (TextUtils.isEmpty(json)) {
                return root;
            }
            // 删除progressdialog

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            OrgAndUserData jsgc = FastjsonUtil.json2object(json, OrgAndUserData.class);
            // The tables are cleared only after a non-empty first response, so a failed fetch
            // keeps the stored data.
            delFavories();
            // Passing "-1" explicitly marks these rows as top level, as the initial load does
            // through the starting value of flags.
            addContactSqlite(jsgc, "-1");
            List<Organization> orgList = jsgc.getOrganizationList();
            number = jsgc.getTotal();
            if (!orgList.isEmpty()) {
                // 5，获取到根节点
                Organization org = orgList.get(0);
                flags = org.getId();
                root = new OrgNode(org.getName(), org.getUsercount(), org);
                // 6，加载第二级数据，分别加载根节点下的各个子节点
                String companykey2 = org.getCompanykey();
                String oid2 = org.getId();
                String url1 = "http://203.0.113.10:8889/app/webservice/organization/nextOrganizationListAndUserList/{companykey}/{oid}";
                String loadCh = url1.replace("{companykey}", companykey2).replace("{oid}", oid2);
                Map<String, String> params2 = new HashMap<>();
                params2.put("companykey", companykey2);
                params2.put("oid", oid2);
                params2.put("nextOrganizationListAndUserList", "nextOrganizationListAndUserList4234");

                try {
                    // 7，加载第二级数据子节点
                    json = HttpUtil.getUrlWithSig(loadCh, params2);
                    System.out.println("json4  " + json);
                } catch (IOException e) {
                    json = "";
                    e.printStackTrace();
                }
                if (json.equals("")) {
                    UtilTool.showToast(oThis.getActivity(), "解析错误");
                } else {
                    int error = -1;
                    String tip = "";
                    try {
                        JSONObject jsonObj = new JSONObject(json);
                        error = jsonObj.getInt("error");
                        tip = jsonObj.getString("tip");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (error == 0) {
                        // 8,遍历第一数据的全部子节点
                        OrgAndUserData orgAndUserData2 = FastjsonUtil.json2object(json, OrgAndUserData.class);
                        // number is not updated from this response, so the user nodes below get
                        // the first-level total.
                        addContactSqlite(orgAndUserData2, flags);
                        for (Organization organization : orgAndUserData2.getOrganizationList()) {
                            OrgNode children = new OrgNode(organization.getName(), organization.getUsercount(), organization);
                            children.setParent(root);
                            root.add(children);
                        }
                        for (User user : orgAndUserData2.getUserList()) {
                            if (user != null) {
                                String name;
                                if (user.getRealname().length() > 3) {
                                    name = user.getRealname().substring(0, 3) + "..";
                                } else {
                                    name = user.getRealname();
                                }
                                OrgNode children = new OrgNode(name, number, user);
                                children.setIspeople(true);
                                children.setIcon(user.getIcon());
                                children.setParent(root);
                                root.add(children);
                            }
                        }
                    } else {
                        UtilTool.showToast(oThis.getActivity(), tip);
                    }
                }
            }

            return root;
        }

        @Override
        protected void onPostExecute(OrgNode result) {
            if (result != null) {
                // The adapter takes the new root, and the same settings as the first load are
                // applied again.
                ta.notifyDataSetChangedEx(result);
                ta.setCheckBox(false);
                ta.setExpandedCollapsedIcon(R.drawable.tree_ex, R.drawable.tree_ec);
                ta.setExpandLevel(1);
            }

            // finishRefreshing runs whether or not a root arrived, so the pull indicator always
            // stops.
            refreshableView.finishRefreshing();
        }

    }
}
