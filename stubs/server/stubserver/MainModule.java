// Stands in for the app's backend: the main screen's tabs (apps grid, home feed and counts, "me" tab).
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.map;
import static stubserver.Store.pick;
import static stubserver.Store.s;

/**
 * The home tab's counts and lists come from Store.addWork / addMsg, which the parts call when they
 * create something that concerns a member (a notice to read, a leave to approve ...).
 */
public final class MainModule implements Module {
    @Override
    public void register(Routes r) {
        r.on("app/ms/modules/list", this::modules);
        r.on("app/ms/finAccount/orgAccountPromptMsg", this::balance);
        r.on("app/setting/getMyMemSomeInfo", q -> {
            Map<String, Object> m = q.meOrFail();
            return map("fuliNum", Store.ms(m.get("fuliNum"), 0), "myJf", Store.ms(m.get("jf"), 0));
        });
        r.on("app/ms/txm/works/daiban/count", this::workCounts);
        r.on("app/ms/txm/works/daiban", this::works);
        r.on("app/ms/txm/confirmMsgs", this::confirm);
        r.on("app/ms/txm/messages", this::messages);
    }

    /** MoreFragmentReturnBean: the official apps (table "apps") and the team apps (table "diyApps") of the organisation. */
    private Object modules(Req q) {
        String orgId = q.p("orgId", s(q.meOrFail().get("orgId")));
        return map("org_apps_", apps(q.store, "apps", orgId), "diy_apps_", apps(q.store, "diyApps", orgId), "diyapp", "1");
    }

    private static List<Object> apps(Store st, String table, String orgId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : st.table(table))
            if (s(a.get("orgId")).isEmpty() || s(a.get("orgId")).equals(orgId))
                out.add(map("app_code_", s(a.get("app_code_")), "app_name_", s(a.get("app_name_")), "app_icon_", s(a.get("app_icon_")), "isCommonUse", false));
        return out;
    }

    /** BalanceInfo {msg, type}; type "4" = the team's account is closed (the tabs hide the pager, the apps and "+"); "0" = in good standing. */
    private Object balance(Req q) {
        Map<String, Object> org = q.store.org(q.need("orgId"));
        if (org == null) throw new Reply.Fail("团队不存在");
        return map("msg", s(org.get("accountMsg")), "type", org.containsKey("accountType") ? s(org.get("accountType")) : "0");
    }

    /** [SecretaryWorkMsg] per organisation of the user: open works counted by yw_type_. */
    private Object workCounts(Req q) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : q.store.where("members", "uid", q.need("uid"))) {
            Map<String, Map<String, Object>> counts = new LinkedHashMap<>();
            for (Map<String, Object> w : openWorks(q.store, m, null)) {
                Map<String, Object> c = counts.computeIfAbsent(s(w.get("yw_type_")),
                        t -> map("yw_type_", t, "yw_name_", s(w.get("yw_name_")), "yw_count_", 0));
                c.put("yw_count_", (Integer) c.get("yw_count_") + 1);
            }
            Map<String, Object> org = q.store.org(s(m.get("orgId")));
            if (org == null) continue; // a user registered through the form has a row with no team: nothing to count
            out.add(map("org_id_", s(m.get("orgId")), "org_name_", s(org.get("org_name_")), "org_short_name_", s(org.get("short_name_")),
                    "org_icon_", s(org.get("logo_pic_")), "count_list_", new ArrayList<>(counts.values())));
        }
        return out;
    }

    /** The asker's open works of yw_types (comma separated), grouped: [{yw_type_, yw_name_, yw_data_:[{yw_id_, create_time_, title_, yw_type_}]}]. */
    @SuppressWarnings("unchecked")
    private Object works(Req q) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> w : openWorks(q.store, q.meOrFail(), q.p("yw_types"))) {
            Map<String, Object> g = groups.computeIfAbsent(s(w.get("yw_type_")),
                    t -> map("yw_type_", t, "yw_name_", s(w.get("yw_name_")), "yw_data_", new ArrayList<>()));
            ((List<Object>) g.get("yw_data_")).add(pick(w, "yw_id_", "create_time_", "title_", "yw_type_"));
        }
        return new ArrayList<>(groups.values());
    }

    /** Marks the asker's works and messages of ywTypes as done/read. */
    private Object confirm(Req q) {
        Map<String, Object> me = q.meOrFail();
        for (Map<String, Object> w : openWorks(q.store, me, q.p("ywTypes"))) w.put("done", true);
        List<String> types = Arrays.asList(q.p("ywTypes", "").split(","));
        for (Map<String, Object> x : q.store.where("msgs", "openid_", me.get("openId")))
            if (types.contains(s(x.get("yw_type_")))) x.put("status_", "1");
        CircleModule.points(q.store, me, -100, "一键确认"); // the app asks to confirm "-100积分"
        return Reply.ok("ok", "已全部确认");
    }

    private static List<Map<String, Object>> openWorks(Store st, Map<String, Object> m, String types) {
        List<String> only = types == null ? null : Arrays.asList(types.split(","));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : st.where("works", "openId", m.get("openId")))
            if (!Boolean.TRUE.equals(w.get("done")) && (only == null || only.contains(s(w.get("yw_type_"))))) out.add(w);
        return out;
    }

    /** SecretaryBean {fwq_time_, msgs_}: the user's messages older than time (type 1) or newer (type 2), newest first, 20 a page. */
    private Object messages(Req q) {
        long t = Store.ms(q.p("time"), System.currentTimeMillis());
        boolean newer = "2".equals(q.p("type"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> x : q.store.where("msgs", "uid", q.need("uid"))) {
            long c = Store.ms(x.get("create_time_"), 0);
            if (newer ? c > t : c <= t) rows.add(x);
        }
        rows.sort(Comparator.comparingLong((Map<String, Object> x) -> Store.ms(x.get("create_time_"), 0))
                .thenComparingLong(x -> Store.ms(x.get("id_"), 0)).reversed());
        List<Object> msgs = new ArrayList<>();
        for (Map<String, Object> x : rows.subList(0, Math.min(20, rows.size())))
            msgs.add(pick(x, "id_", "msg_content_", "yw_id_", "org_id_", "yw_type_", "status_", "create_time_", "openid_"));
        return map("fwq_time_", Store.now(), "msgs_", msgs);
    }
}
