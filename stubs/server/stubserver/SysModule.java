// Stands in for the app's backend: QR scan login, team (DIY) apps, the pickers' org data, the city-east home.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.map;
import static stubserver.Store.s;

/**
 * Tables: "qrLogins" {scanId, uid, serTime, status_ scanned|confirmed} (a web page's login code as the
 * phone scans and confirms it); "diyAppSubs" {openId, app_code_} (team apps a member added); team apps
 * themselves are the seed table "diyApps" {app_code_, app_name_, app_icon_, app_url_, app_descript_, orgId};
 * "groups" {id_, name_, orgId, members:[openId]} (member groups of the people picker, may be empty).
 */
public final class SysModule implements Module {
    @Override
    public void register(Routes r) {
        r.on("smdl/scan", this::scan);
        r.on("smdl/sureQrCodeLogin", this::sureLogin);
        r.on("app/open/orgDiyApp/list", this::diyList);
        r.on("app/open/orgDiyApp/oneAppInfo", q -> diyApp(q, q.need("appCode")));
        r.on("app/open/orgDiyApp/getDiyAppUrl", q -> s(diyApp(q, q.need("appCode")).get("app_url_")));
        r.on("app/open/orgDiyApp/dy/oneapp", q -> {
            Map<String, Object> me = q.meOrFail();
            String code = s(diyApp(q, q.need("appCode")).get("app_code_"));
            if (subscribed(q.store, me, code)) return Reply.ok("ok", "该应用已添加");
            q.store.insert("diyAppSubs", map("openId", me.get("openId"), "app_code_", code));
            return Reply.ok("ok", "添加成功");
        });
        r.on("app/open/orgDiyApp/cancleDy/oneapp", q -> {
            Map<String, Object> me = q.meOrFail();
            String code = q.need("appCode");
            q.store.table("diyAppSubs").removeIf(d -> s(d.get("openId")).equals(s(me.get("openId"))) && s(d.get("app_code_")).equals(code));
            return Reply.ok("ok", "移除成功");
        });
        r.on("app/ms/comp/select/depts", q -> deptTree(q.store, q.p("orgId", s(q.meOrFail().get("orgId"))), null));
        r.on("app/ms/comp/select/member/selectMembersByDept", this::membersByDept);
        r.on("app/ms/comp/select/member/queryMemberByOpenids", q -> {
            List<Object> out = new ArrayList<>();
            for (String id : q.p("queryOpenids", "").split(",")) {
                Map<String, Object> m = q.store.member(id.trim());
                if (m != null) out.add(forSelect(q.store, m, true)); // the picker's chosen members, as its selected list shows them
            }
            return out;
        });
        r.on("app/ms/comp/select/member/getExtraSelectType", q -> {
            String orgId = q.p("orgId", s(q.meOrFail().get("orgId")));
            return Arrays.asList(map("type_", "group", "name_", "按分组选择", "count_", groups(q.store, orgId).size()),
                    map("type_", "nature", "name_", "按角色选择", "count_", natures(q.store, orgId).size()));
        });
        r.on("app/ms/comp/select/member/getMemberSummaryByType", q -> {
            String orgId = q.p("orgId", s(q.meOrFail().get("orgId")));
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : ("group".equals(q.p("type")) ? groups(q.store, orgId) : natures(q.store, orgId)).entrySet())
                out.add(map("id_", e.getKey(), "name_", label(q.store, q.p("type"), e.getKey()), "mem_count_", s(e.getValue().size())));
            return out;
        });
        r.on("app/ms/comp/select/member/selectMembersByType", q -> {
            String orgId = q.p("orgId", s(q.meOrFail().get("orgId")));
            Map<String, List<Map<String, Object>>> all = "group".equals(q.p("type")) ? groups(q.store, orgId) : natures(q.store, orgId);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : all.getOrDefault(q.need("typeId"), new ArrayList<>())) out.add(forSelect(q.store, m, false));
            return out;
        });
        r.on("app/custom/chengdong/getNewsIndexPage", this::cityEast);
    }

    // ---- QR login ----

    /** The phone scanned a web page's code: the code is bound to the member; data {serTime} to confirm with. */
    private Object scan(Req q) {
        String scanId = q.need("scanId"), uid = q.need("uid");
        if (q.store.memberByUid(uid) == null) throw new Reply.Fail("登录信息已失效，请重新登录");
        Map<String, Object> row = q.store.find("qrLogins", "scanId", scanId);
        if (row == null) row = q.store.insert("qrLogins", map("scanId", scanId));
        if ("confirmed".equals(row.get("status_"))) throw new Reply.Fail("二维码已失效，请刷新网页后重新扫描");
        String serTime = s(System.currentTimeMillis());
        row.put("uid", uid);
        row.put("serTime", serTime);
        row.put("status_", "scanned");
        return map("serTime", serTime);
    }

    private Object sureLogin(Req q) {
        Map<String, Object> row = q.store.find("qrLogins", "scanId", q.need("scanId"));
        if (row == null || !"scanned".equals(row.get("status_")) || !s(row.get("uid")).equals(q.need("uid"))
                || !s(row.get("serTime")).equals(q.p("reqTime")))
            throw new Reply.Fail("二维码已失效，请刷新网页后重新扫描");
        row.put("status_", "confirmed");
        return Reply.ok("ok", "登录成功");
    }

    // ---- team apps ----

    /** AppListBean {dyAppList, unDyAppList, orgAppList} of the asker's organisation. */
    private Object diyList(Req q) {
        Map<String, Object> me = q.meOrFail();
        List<Object> dy = new ArrayList<>(), undy = new ArrayList<>(), all = new ArrayList<>();
        for (Map<String, Object> a : q.store.table("diyApps")) {
            if (!s(a.get("orgId")).isEmpty() && !s(a.get("orgId")).equals(s(me.get("orgId")))) continue;
            boolean sub = subscribed(q.store, me, s(a.get("app_code_")));
            Map<String, Object> item = appItem(q, a, sub);
            all.add(item);
            (sub ? dy : undy).add(item);
        }
        return map("dyAppList", dy, "unDyAppList", undy, "orgAppList", all);
    }

    private static Map<String, Object> diyApp(Req q, String code) {
        Map<String, Object> a = q.store.find("diyApps", "app_code_", code);
        if (a == null) throw new Reply.Fail("该应用不存在");
        return appItem(q, a, false);
    }

    /** app_url_ as an address the web container opens: a path of the seed is put on the host the request came in on. */
    private static Map<String, Object> appItem(Req q, Map<String, Object> a, boolean sub) {
        String url = s(a.get("app_url_"));
        return map("app_code_", s(a.get("app_code_")), "app_name_", s(a.get("app_name_")), "app_icon_", s(a.get("app_icon_")),
                "app_url_", url.startsWith("/") ? q.root + url : url, "app_descript_", s(a.get("app_descript_")), "isSub", sub,
                "is_need_cache_", "0", "is_need_head_", "1", "sign_ou_info_", "0");
    }

    private static boolean subscribed(Store st, Map<String, Object> me, String code) {
        for (Map<String, Object> d : st.where("diyAppSubs", "openId", me.get("openId"))) if (code.equals(s(d.get("app_code_")))) return true;
        return false;
    }

    // ---- pickers ----

    /** {parentId: [DeptBean {deptId, deptPid, deptName}]}: "" holds the root (the organisation, or the given root dept). */
    private static Map<String, Object> deptTree(Store st, String orgId, Map<String, Object> root) {
        Map<String, Object> out = new LinkedHashMap<>();
        List<Object> top = new ArrayList<>();
        String rootId;
        if (root == null) {
            Map<String, Object> org = st.org(orgId);
            if (org == null) throw new Reply.Fail("团队不存在");
            rootId = orgId;
            top.add(map("deptId", orgId, "deptPid", "", "deptName", s(org.get("org_name_"))));
        } else {
            rootId = s(root.get("deptId"));
            top.add(map("deptId", rootId, "deptPid", "", "deptName", s(root.get("deptName"))));
        }
        out.put("", top);
        List<String> open = new ArrayList<>(Arrays.asList(rootId));
        while (!open.isEmpty()) {
            String id = open.remove(0);
            List<Object> kids = new ArrayList<>();
            for (Map<String, Object> d : st.where("depts", "deptPid", id)) {
                kids.add(map("deptId", s(d.get("deptId")), "deptPid", id, "deptName", s(d.get("deptName"))));
                open.add(s(d.get("deptId")));
            }
            if (!kids.isEmpty()) out.put(id, kids);
        }
        return out;
    }

    /** [DeptMember] in the dept (the org id = the root), its sub-departments too when deepAll is "1". */
    private Object membersByDept(Req q) {
        String orgId = q.need("orgId"), dept = q.p("dept", orgId);
        boolean deep = "1".equals(q.p("deepAll"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : q.store.where("members", "orgId", orgId)) {
            String at = s(m.get("deptId")).isEmpty() ? orgId : s(m.get("deptId"));
            boolean in = at.equals(dept);
            if (!in && deep) for (Object node : ContactsModule.path(q.store, m)) in |= dept.equals(s(Store.cast(node).get("deptId")));
            if (in) out.add(ContactsModule.deptMember(q.store, m));
        }
        return out;
    }

    private static Map<String, Object> forSelect(Store st, Map<String, Object> m, boolean checked) {
        Map<String, Object> o = ContactsModule.deptMember(st, m);
        o.put("checked", checked);
        return o;
    }

    /** Members by group id (table "groups"). */
    private static Map<String, List<Map<String, Object>>> groups(Store st, String orgId) {
        Map<String, List<Map<String, Object>>> out = new LinkedHashMap<>();
        for (Map<String, Object> g : st.where("groups", "orgId", orgId)) {
            List<Map<String, Object>> ms = new ArrayList<>();
            for (Object id : g.get("members") instanceof List ? (List<?>) g.get("members") : new ArrayList<>()) {
                Map<String, Object> m = st.member(s(id));
                if (m != null) ms.add(m);
            }
            out.put(s(g.get("id_")), ms);
        }
        return out;
    }

    /** Members by role ("nature": 1 creator, 2 manager, else member). */
    private static Map<String, List<Map<String, Object>>> natures(Store st, String orgId) {
        Map<String, List<Map<String, Object>>> out = new LinkedHashMap<>();
        for (Map<String, Object> m : st.where("members", "orgId", orgId)) {
            String n = s(m.get("nature"));
            out.computeIfAbsent("1".equals(n) || "2".equals(n) ? n : "3", k -> new ArrayList<>()).add(m);
        }
        return out;
    }

    private static String label(Store st, String type, String id) {
        if ("group".equals(type)) return s(st.find("groups", "id_", id).get("name_"));
        return "1".equals(id) ? "创建者" : "2".equals(id) ? "管理员" : "普通成员";
    }

    // ---- city-east home ----

    /** CityEastBean: channels (table "newsTypes" {code_, name_}), the organisation's news (table "news"), pictures of those that have one. */
    private Object cityEast(Req q) {
        String orgId = q.p("orgId", s(q.meOrFail().get("orgId")));
        List<Object> types = new ArrayList<>(), news = new ArrayList<>(), lbt = new ArrayList<>();
        for (Map<String, Object> t : q.store.table("newsTypes"))
            types.add(map("code_", s(t.get("code_")), "name_", s(t.get("name_"))));
        for (Map<String, Object> n : q.store.table("news")) {
            String org = s(n.get("org_id_")).isEmpty() ? s(n.get("orgId")) : s(n.get("org_id_"));
            if (!org.isEmpty() && !org.equals(orgId)) continue;
            news.add(map("id_", s(n.get("id_")), "title_", s(n.get("title_")), "create_time_", s(n.get("create_time_")),
                    "mem_name_", s(n.get("mem_name_")), "click_num_", s(n.get("click_num_")), "channel_", s(n.get("channel_")),
                    "index_", news.size(), "isRead", "0", "onePic", s(n.get("onePic"))));
            if (!s(n.get("onePic")).isEmpty())
                lbt.add(map("file_name_", s(n.get("onePic")), "news_id_", s(n.get("id_")), "title_", s(n.get("title_"))));
        }
        return map("cdDtnl", "dtnl", "cdDtnlName", "动态", "cdNc", types.isEmpty() ? new ArrayList<>()
                : Arrays.asList(map("nc1Code", "news", "nc1Name", "新闻", "nc1Son", types)), "newsData", news, "lbtData", lbt);
    }
}
