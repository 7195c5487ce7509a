// Stands in for the app's backend: leave (请假, app/ms/qingjia/*), business trips (出行, app/ms/chuxing/*),
// BPM approval forms (微审批, app/ms/form/bpm/*) and work reports (工作汇报, app/ms/form/*).
package stubserver;

import com.google.gson.Gson;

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
 * Tables "qingjia" and "chuxing": one application {id_ (= bpm_id_), proposer_ (openId), org_id_, the sent fields with a trailing "_",
 * bpm_status_ ("0" pending, "1" passed, "2" rejected, "3" terminated), approvers (openIds in order), step (index of the current
 * one), results ({openId: "1"|"2"}), comments ({openId: text}), finish ({openId: time}), copyTo (openIds), cpTime, cpRead}.
 * The default flow has one approver: the organisation's manager (member nature "1"), or the first other member when the
 * applicant is the manager; a custom flow (diyBpData) takes its members in order. Each pending step is a work for the
 * approver on the home feed (qingjia_sp / chuxing_sp) plus a secretary message.
 * Table "formData": BPM form data and reports {id_, kind ("sp" approval | "report"), creator_, form_def_id_, def_name_, summary_,
 * approvers/step/results as above for "sp", copyTo, reads ({openId: ms}), comments [{openId, content, time}]}; forms are
 * filled in H5 pages, so the seed below puts a few in; the app lists, details, comments, copies and deletes them.
 */
public final class ApplyModule implements Module {
    private static final Gson GSON = new Gson();
    private static final String[] LEAVE_TYPES = {"事假", "病假", "年假", "调休", "婚假", "产假"};

    @Override
    public void register(Routes r) {
        for (String k : new String[]{"qingjia", "chuxing"}) {
            String base = "app/ms/" + k + "/";
            boolean qj = k.equals("qingjia");
            r.on(base + (qj ? "toCreateQj" : "toCreateCx"), q -> flowConfig(q, qj));
            r.on(base + "getProcDefNodeInfo", q -> flowNodes(q));
            r.on(base + (qj ? "createQjDo" : "createCxDo"), q -> create(q, k));
            r.on(base + (qj ? "getMySpQjDetail" : "getMySpCxDetail"), q -> detail(q, k));
            r.on(base + "spDo", q -> approve(q, k));
            r.on(base + "terminate", q -> terminate(q, k));
            r.on(base + "getMyNextSp", q -> nextSp(q, k));
            r.on(base + "cptoMembers", q -> list(q, k, "cp"));
            r.on(base + "copy/members", q -> copyMembers(q, byId(q, k, q.p(qj ? "qjId" : "cxId"))));
            r.on(base + "copy/members/create", q -> {
                Map<String, Object> a = byId(q, k, q.need(qj ? "qjId" : "cxId"));
                addCopies(q.store, a, q.p("copyTo"), k);
                return Reply.ok("ok", "抄送成功");
            });
        }
        r.on("app/ms/qingjia/myqjList/v2", q -> list(q, "qingjia", "my"));
        r.on("app/ms/qingjia/mySpQjList/v2", q -> list(q, "qingjia", "sp"));
        r.on("app/ms/qingjia/getOrgQjList", q -> list(q, "qingjia", "org"));
        r.on("app/ms/chuxing/getMyCxList", q -> list(q, "chuxing", "my"));
        r.on("app/ms/chuxing/getAllMySpCxList", q -> list(q, "chuxing", "sp"));
        r.on("app/ms/chuxing/getOrgCxList", q -> list(q, "chuxing", "org"));
        r.on("app/ms/chuxing/sumups/detail", q -> report(byId(q, "chuxing", q.need("cxId"))));
        r.on("app/ms/chuxing/anon/sumups/saveOrUpdate", q -> saveSumup(q));
        r.on("app/ms/chuxing/anon/realaddrs/saveOrupdate", q -> saveRealAddr(q));
        r.on("app/ms/chuxing/getCxStaticMapUrl", q -> {
            String cx = q.need("cxId"), day = q.p("day", "");
            int n = 0;
            for (Map<String, Object> w : q.store.where("wqRecords", "cx_id_", cx))
                if (s(w.get("openId")).equals(q.p("queryOpenId", s(w.get("openId")))) && (day.isEmpty() || day.equals(w.get("record_day_")))) n++;
            return map("url_", "/files/cxmap.png?cxId=" + cx + "&day=" + day, "distance_", -1, "wq_count_", n);
        });

        r.on("app/ms/form/bpm/formDefs/org", q -> defs(q.store, "sp"));
        r.on("app/ms/form/bpm/data/list/sp/v3", q -> forms(q, "sp", "sp"));
        r.on("app/ms/form/bpm/data/list/my", q -> forms(q, "sp", "my"));
        r.on("app/ms/form/bpm/data/list/copyto", q -> forms(q, "sp", "cp"));
        r.on("app/ms/form/bpm/data/detail", q -> formDetail(q));
        r.on("app/ms/form/bpm/data/comments/create", q -> comment(q));
        r.on("app/ms/form/bpm/data/copyto", q -> copyForm(q, q.p("copyto")));
        r.on("app/ms/form/bpm/data/members/cp", q -> copyMembers(q, q.store.byId("formData", q.need("formDataId"))));
        r.on("app/ms/form/formDefs", q -> reportDefs(q));
        r.on("app/ms/form/formDefs/store/market", q -> q.p("channelId") != null ? List.of()
                : List.of(map("id_", "report", "index_", 0, "name_", "工作汇报", "form_defs_", marketDefs(q, false))));
        // formSubs: the team (orgId) uses the market template formid; type 1 uses, 0 stops
        r.on("app/ms/form/formDefs/store/subUnsubscribe", q -> {
            String org = q.need("orgId"), id = q.need("formid");
            q.store.table("formSubs").removeIf(x -> org.equals(x.get("orgId")) && id.equals(x.get("formid")));
            if ("1".equals(q.p("type"))) q.store.insert("formSubs", map("orgId", org, "formid", id));
            return Reply.ok("ok", "操作成功");
        });
        r.on("app/ms/form/getMemberReports", q -> forms(q, "report", "my"));
        r.on("app/ms/form/getCopytoMemberReports", q -> forms(q, "report", "cp"));
        r.on("app/ms/form/formData/detail", q -> formDetail(q));
        r.on("app/ms/form/formData/comment", q -> comment(q));
        r.on("app/ms/form/formData/copyto", q -> copyForm(q, q.p("copyTo")));
        r.on("app/ms/form/formData/cp", q -> copyMembers(q, q.store.byId("formData", q.need("formDataId"))));
        r.on("app/ms/form/formData/delete", q -> {
            Map<String, Object> f = q.store.byId("formData", q.need("formDataId"));
            if (!s(q.meOrFail().get("openId")).equals(f.get("creator_"))) throw new Reply.Fail("只能删除自己的汇报");
            q.store.table("formData").remove(f);
            return Reply.ok("ok", "删除成功");
        });
    }

    // ---- leave and trip: flow ----

    /** showDiy: the organisation's setting "showDiy" ("1": the applicant sets his approvers, a custom flow);
     *  need_jk_ of a trip: its setting "cxNeedJk" ("1": trips are tracked). */
    private static Object flowConfig(Req q, boolean qj) {
        Map<String, Object> org = q.store.org(s(q.meOrFail().get("orgId")));
        List<Object> types = new ArrayList<>();
        for (int i = 0; i < LEAVE_TYPES.length; i++) types.add(map("dc", String.valueOf(i + 1), "dd", "", "dn", LEAVE_TYPES[i]));
        return map("defaultProcDefId", "default", "need_jk_", qj ? "0" : cxNeedJk(org), "showChoose", "0", "showDiy", org == null ? "0" : s(org.getOrDefault("showDiy", "0")),
                "procDefIdList", List.of(map("procDefId", "default", "procName", "默认流程", "yw_type_", qj ? "qingjia" : "chuxing")),
                "qjTypeList", qj ? types : new ArrayList<>());
    }

    private static String cxNeedJk(Map<String, Object> org) {
        return org == null ? "0" : s(org.getOrDefault("cxNeedJk", "0"));
    }

    /** The default flow's approver for member m. */
    private static Map<String, Object> defaultApprover(Store st, Map<String, Object> m) {
        Map<String, Object> other = null;
        for (Map<String, Object> x : st.where("members", "orgId", m.get("orgId"))) {
            if (x == m) continue;
            if ("1".equals(s(x.get("nature")))) return x;
            if (other == null) other = x;
        }
        return other == null ? m : other;
    }

    private static Object flowNodes(Req q) {
        Map<String, Object> a = defaultApprover(q.store, q.meOrFail());
        return List.of(map("index_", "1", "node_name_", "审批", "execution_way_", "1", "executor_", map("R", "", "U", s(a.get("name")))));
    }

    @SuppressWarnings("unchecked")
    private static List<String> approvers(Req q, Map<String, Object> me) {
        List<String> out = new ArrayList<>();
        String diy = q.p("diyBpData");
        if (diy != null)
            for (Object node : GSON.fromJson(diy, List.class))
                for (Object mem : (List<Object>) ((Map<String, Object>) node).getOrDefault("mems", new ArrayList<>()))
                    out.add(s(((Map<String, Object>) mem).get("memId")));
        if (out.isEmpty()) out.add(s(defaultApprover(q.store, me).get("openId")));
        return out;
    }

    private static Object create(Req q, String k) {
        Map<String, Object> me = q.meOrFail();
        boolean qj = k.equals("qingjia");
        String st = q.need("st"), et = q.need("et");
        if (et.compareTo(st) <= 0) throw new Reply.Fail("结束时间必须晚于开始时间");
        // a trip filled in under the team's former tracking setting: the app reloads the form's settings
        if (!qj && !q.p("need_jk_", "0").equals(cxNeedJk(q.store.org(s(me.get("orgId")))))) return Reply.ok("needRefash", "出行设置已更新，请重新提交");
        Map<String, Object> a = map("proposer_", me.get("openId"), "org_id_", me.get("orgId"), "st_", st, "et_", et,
                "beizhu_", q.p("beizhu", ""), "bpm_status_", "0", "approvers", approvers(q, me), "step", 0,
                "results", new LinkedHashMap<String, Object>(), "comments", new LinkedHashMap<String, Object>(),
                "finish", new LinkedHashMap<String, Object>(), "copyTo", new ArrayList<String>(),
                "cpTime", new LinkedHashMap<String, Object>(), "cpRead", new LinkedHashMap<String, Object>());
        if (qj) {
            String type = q.p("qjType", "1");
            int t = Math.max(1, Math.min(LEAVE_TYPES.length, q.num("qjType", 1)));
            a.putAll(map("shiyou_", q.need("shiyou"), "qj_type_", type, "qjtype", LEAVE_TYPES[t - 1], "hours", q.p("hours", ""),
                    "fl_id_", q.p("fl_id_", ""), "fl_val_", q.p("fl_val_", ""), "is_late_", "0"));
        } else {
            a.putAll(map("mudi_", q.need("mudi"), "didian_", q.p("didian", ""), "txr_", q.p("tongxingren", ""),
                    "need_jk_", q.p("need_jk_", "0"), "is_sum_", "0", "has_track_", "0", "has_points_", "0", "is_late_", "0",
                    "cx_addrs_", q.p("chuxingAddrJson") == null ? new ArrayList<>() : GSON.fromJson(q.p("chuxingAddrJson"), List.class)));
        }
        q.store.insert(k, a);
        a.put("bpm_id_", a.get("id_"));
        a.put("bpm_create_time_", a.get("create_time_"));
        notifyStep(q.store, a, k);
        addCopies(q.store, a, q.p("copyTo"), k);
        return Reply.ok("ok", "提交成功");
    }

    private static String title(Map<String, Object> a, String k) {
        return k.equals("qingjia") ? "请假：" + a.get("shiyou_") : "出行：" + a.get("mudi_");
    }

    @SuppressWarnings("unchecked")
    private static String current(Map<String, Object> a) {
        List<String> ap = (List<String>) a.get("approvers");
        int step = ((Number) a.get("step")).intValue();
        return "0".equals(a.get("bpm_status_")) && step < ap.size() ? ap.get(step) : null;
    }

    private static void notifyStep(Store st, Map<String, Object> a, String k) {
        String who = current(a);
        if (who == null) return;
        Map<String, Object> p = st.member(s(a.get("proposer_")));
        String text = (p == null ? "" : s(p.get("name"))) + "提交了" + title(a, k) + "，等待您审批";
        st.addWork(who, k + "_sp", k.equals("qingjia") ? "请假" : "出行", s(a.get("id_")), title(a, k));
        st.addMsg(who, k + "_sp", s(a.get("id_")), text);
    }

    @SuppressWarnings("unchecked")
    private static void addCopies(Store st, Map<String, Object> a, String copyTo, String k) {
        if (copyTo == null) return;
        for (String o : copyTo.split(",")) {
            if (o.isEmpty() || ((List<String>) a.get("copyTo")).contains(o)) continue;
            ((List<String>) a.get("copyTo")).add(o);
            ((Map<String, Object>) a.get("cpTime")).put(o, Store.now());
            st.addMsg(o, k + "_cp", s(a.get("id_")), "抄送给您：" + title(a, k));
            st.addWork(o, k + "_cp", k.equals("qingjia") ? "请假" : "出行", s(a.get("id_")), title(a, k)); // until the copy is read
        }
    }

    private static Map<String, Object> byId(Req q, String k, String id) {
        return q.store.byId(k, id);
    }

    // ---- leave and trip: lists ----

    @SuppressWarnings("unchecked")
    private static Object list(Req q, String k, String which) {
        Map<String, Object> me = q.meOrFail();
        String open = s(me.get("openId"));
        String cursor = which.equals("my") ? q.p("create_time_", q.p("createTime", q.p("lastId")))
                : which.equals("sp") ? q.p("bpm_create_time_", q.p("lastId"))
                : which.equals("org") ? q.p("lastId", q.p("time")) : q.p("time_");
        if ("-1".equals(cursor)) cursor = null;
        String kw = q.p("keyword"), status = q.p("spStatus", q.p("sp_status"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : q.store.table(k)) {
            boolean in = which.equals("my") ? open.equals(a.get("proposer_"))
                    : which.equals("sp") ? ((List<String>) a.get("approvers")).contains(open) && (open.equals(current(a)) || ((Map<?, ?>) a.get("results")).containsKey(open))
                    : which.equals("org") ? s(me.get("orgId")).equals(a.get("org_id_"))
                    : ((List<String>) a.get("copyTo")).contains(open);
            if (!in || (kw != null && !(s(a.get("shiyou_")) + s(a.get("mudi_")) + name(q.store, a)).contains(kw))) continue;
            if (status != null && !Arrays.asList(status.split(",")).contains(s(a.get("bpm_status_")))) continue;
            rows.add(a);
        }
        rows.sort(Comparator.comparingLong((Map<String, Object> a) -> Long.parseLong(s(a.get("id_")))).reversed());
        List<Object> out = new ArrayList<>();
        boolean past = cursor == null;
        for (Map<String, Object> a : rows) {
            Map<String, Object> row = row(q.store, a, open);
            if (!past) {
                past = cursor.equals(s(a.get("id_"))) || cursor.equals(s(row.get(which.equals("cp") ? "cp_time_" : "create_time_")));
                continue;
            }
            if (out.size() < 20) out.add(row);
        }
        return out;
    }

    private static String name(Store st, Map<String, Object> a) {
        Map<String, Object> p = st.member(s(a.get("proposer_")));
        return p == null ? "" : s(p.get("name"));
    }

    /** MyLeave / MyErrand for the asker: spStatus is the asker's own result ("0" while it waits for him). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> row(Store st, Map<String, Object> a, String open) {
        Map<String, Object> r = pick(a, "id_", "shiyou_", "mudi_", "bpm_status_", "st_", "et_", "is_late_", "bpm_id_", "proposer_",
                "create_time_", "bpm_create_time_", "is_sum_", "has_track_", "has_points_");
        r.put("qj_type_name_", s(a.get("qjtype")));
        Object mine = ((Map<String, Object>) a.get("results")).get(open);
        r.put("spStatus", mine == null ? "0" : mine);
        r.put("cp_time_", s(((Map<String, Object>) a.get("cpTime")).get(open)));
        r.put("cp_readed_", ((Map<String, Object>) a.get("cpRead")).containsKey(open) ? 1 : 0);
        Map<String, Object> p = st.member(s(a.get("proposer_")));
        r.put("uid", p == null ? "" : s(p.get("uid")));
        r.put("mem_name_", p == null ? "" : s(p.get("name")));
        r.put("dept_name_", p == null ? "" : st.deptName(p));
        r.put("head_pic_", "");
        return r;
    }

    // ---- leave and trip: detail and approval ----

    @SuppressWarnings("unchecked")
    private static Object detail(Req q, String k) {
        String open = s(q.meOrFail().get("openId"));
        Map<String, Object> a = byId(q, k, q.need("ywId"));
        Map<String, Object> d = new LinkedHashMap<>(a);
        for (String x : new String[]{"approvers", "step", "results", "comments", "finish", "copyTo", "cpTime", "cpRead", "sumup", "realAddrs"}) d.remove(x);
        if (a.containsKey("sumup")) d.put("cx_sumup_", report(a));
        if (((List<String>) a.get("copyTo")).contains(open)) {
            ((Map<String, Object>) a.get("cpRead")).put(open, Store.now());
            q.store.doneWork(open, k + "_cp", s(a.get("id_")));
        }
        Map<String, Object> p = q.store.member(s(a.get("proposer_")));
        if (p != null) d.putAll(map("mem_name_", p.get("name"), "zhiwei_", s(p.get("zhiwei")), "phone_", s(p.get("phone")),
                "is_open_contact_", "1", "head_pic_", "", "imun", s(p.get("uid")), "dept_name_", q.store.deptName(p), "user_id_", s(p.get("uid"))));
        d.put("status_", a.get("bpm_status_"));
        d.put("isNeedMeSp", open.equals(current(a)) ? "1" : "0");
        d.put("procDefName", "默认流程");
        List<String> cpNames = new ArrayList<>();
        for (String o : (List<String>) a.get("copyTo")) {
            Map<String, Object> m = q.store.member(o);
            if (m != null) cpNames.add(s(m.get("name")));
        }
        d.put("cp_mems_name_", String.join("、", cpNames));
        d.put("cp_mems_openid_", String.join(",", (List<String>) a.get("copyTo")));
        d.put("spStatus", a.get("bpm_status_"));
        d.put("procNodeDatas", nodes(q.store, a, p));
        return d;
    }

    // ---- trip: summary (sumup {id_, openId, title_, content_, status_ "1" sent | "2" draft, create_time_, files}) and real
    // addresses (realAddrs [{id_, openId, cx_id_, addr_name_, addr_site_, content_, st_, et_, status_ "1" planned | "9" other, file_}];
    // a planned one keeps the id "<cxId>-<index>" of its destination in cx_addrs_) ----

    /** ErrandReport of trip a: its summary, the planned destinations (reported or "0" unchecked), the other and the reported ones. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> report(Map<String, Object> a) {
        Map<String, Object> r = new LinkedHashMap<>((Map<String, Object>) a.getOrDefault("sumup", map("title_", "", "content_", "")));
        List<Map<String, Object>> real = (List<Map<String, Object>>) a.getOrDefault("realAddrs", new ArrayList<>());
        List<Object> plan = new ArrayList<>(), other = new ArrayList<>();
        List<Object> addrs = (List<Object>) a.get("cx_addrs_");
        for (int i = 0; addrs != null && i < addrs.size(); i++) {
            Map<String, Object> x = (Map<String, Object>) addrs.get(i);
            Object done = null;
            for (Map<String, Object> e : real) if ((a.get("id_") + "-" + i).equals(e.get("id_"))) done = e;
            plan.add(done != null ? done : map("id_", a.get("id_") + "-" + i, "cx_id_", a.get("id_"), "addr_name_", s(x.get("addr_name_")),
                    "addr_site_", s(x.get("addr_site_")), "content_", s(x.get("mudi_")), "status_", "0"));
        }
        for (Map<String, Object> e : real) if ("9".equals(e.get("status_"))) other.add(e);
        r.putAll(map("cx_id_", a.get("id_"), "file_path_", "", "cx_addr_plan", plan, "cx_addr_other", other, "cx_addr_real_", new ArrayList<>(real)));
        return r;
    }

    @SuppressWarnings("unchecked")
    private static Object saveSumup(Req q) {
        Map<String, Object> me = q.meOrFail();
        Map<String, Object> a = byId(q, "chuxing", q.need("cxId"));
        Map<String, Object> sum = (Map<String, Object>) a.computeIfAbsent("sumup", k -> map("id_", q.store.newId(), "files", new ArrayList<>()));
        sum.putAll(map("openId", me.get("openId"), "title_", q.p("title_", ""), "content_", q.p("content_", ""),
                "status_", q.p("actionType", "2"), "create_time_", Store.now()));
        List<Map<String, Object>> files = (List<Map<String, Object>>) sum.get("files");
        List<String> gone = Arrays.asList(q.p("deletedFile", "").split(","));
        files.removeIf(f -> gone.contains(s(f.get("id_"))));
        for (Upload u : q.files.values())
            if (u.field.startsWith("TP_")) files.add(map("id_", q.store.newId(), "index_", Integer.parseInt(u.field.substring(3)),
                    "file_size_", String.valueOf(u.kb()), "file_name_", u.url));
        List<String> del = Arrays.asList(q.p("deletedRealAddr", "").split(","));
        ((List<Map<String, Object>>) a.getOrDefault("realAddrs", new ArrayList<>())).removeIf(e -> del.contains(s(e.get("id_"))));
        if ("1".equals(sum.get("status_"))) a.put("is_sum_", "1");
        return Reply.ok("ok", "1".equals(sum.get("status_")) ? "提交成功" : "保存成功");
    }

    @SuppressWarnings("unchecked")
    private static Object saveRealAddr(Req q) {
        Map<String, Object> me = q.meOrFail();
        Map<String, Object> a = byId(q, "chuxing", q.need("cx_id_"));
        List<Map<String, Object>> real = (List<Map<String, Object>>) a.computeIfAbsent("realAddrs", k -> new ArrayList<>());
        String id = q.p("id_", q.store.newId());
        Map<String, Object> e = null;
        for (Map<String, Object> x : real) if (id.equals(x.get("id_"))) e = x;
        if (e == null) real.add(e = map("id_", id, "cx_id_", a.get("id_"), "file_", ""));
        Upload img = q.files.get("imgFile");
        if (img != null || "1".equals(q.p("imgDeleted"))) e.put("file_", img == null ? "" : img.url);
        e.putAll(map("openId", me.get("openId"), "addr_name_", q.p("addr_name_", ""), "addr_site_", q.p("addr_site_", ""),
                "content_", q.p("content_", ""), "st_", q.p("st_", ""), "et_", q.p("et_", ""), "status_", q.p("status_", "1")));
        return Reply.ok(e, "保存成功");
    }

    /** procNodeDatas: one entry a submission (no resubmitting here, so one: index 1, status = bpm_status_, memName/openId of
     *  who refused or terminated it), its steps in "nodes": the applicant's, then one a approver; status 1 done, 2 refused, 0 waiting. */
    @SuppressWarnings("unchecked")
    private static List<Object> nodes(Store st, Map<String, Object> a, Map<String, Object> p) {
        List<Object> steps = new ArrayList<>();
        steps.add(node("发起申请", 1, List.of(member(p, 1, "", s(a.get("create_time_"))))));
        List<String> ap = (List<String>) a.get("approvers");
        Map<String, Object> res = (Map<String, Object>) a.get("results");
        Map<String, Object> by = "3".equals(a.get("bpm_status_")) ? p : null;
        for (String o : ap) {
            Object r = res.get(o);
            int status = r == null ? 0 : "1".equals(r) ? 1 : 2;
            if (status == 2) by = st.member(o);
            steps.add(node("审批", status, List.of(member(st.member(o), status,
                    s(((Map<String, Object>) a.get("comments")).get(o)), s(((Map<String, Object>) a.get("finish")).get(o))))));
        }
        Map<String, Object> submission = member(by, Integer.parseInt(s(a.get("bpm_status_"))), "", "");
        submission.putAll(map("index", 1, "nodes", steps));
        return List.of(submission);
    }

    private static Map<String, Object> node(String name, int status, List<Object> members) {
        return map("nodeName", name, "status", status, "executionWay", "1", "nodes", new ArrayList<>(),
                "memberNodes", new ArrayList<>(members));
    }

    private static Map<String, Object> member(Map<String, Object> m, int status, String comment, String time) {
        return map("memName", m == null ? "" : s(m.get("name")), "openId", m == null ? "" : s(m.get("openId")),
                "zhiwei", m == null ? "" : s(m.get("zhiwei")), "headPic", "", "status", status, "comment", comment,
                "finishTime", time, "nodes", new ArrayList<>(), "memberNodes", new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private static Object approve(Req q, String k) {
        String open = s(q.meOrFail().get("openId"));
        Map<String, Object> a = byId(q, k, q.need("ywId"));
        if (!open.equals(current(a))) throw new Reply.Fail("该申请已处理或无需您审批");
        String result = "2".equals(q.p("sqjg")) ? "2" : "1";
        ((Map<String, Object>) a.get("results")).put(open, result);
        ((Map<String, Object>) a.get("comments")).put(open, q.p("comment", ""));
        ((Map<String, Object>) a.get("finish")).put(open, Store.now());
        q.store.doneWork(open, k + "_sp", s(a.get("id_")));
        int step = ((Number) a.get("step")).intValue() + 1;
        a.put("step", step);
        if (result.equals("2")) a.put("bpm_status_", "2");
        else if (step >= ((List<String>) a.get("approvers")).size()) a.put("bpm_status_", "1");
        else notifyStep(q.store, a, k);
        if (!"0".equals(a.get("bpm_status_")))
            q.store.addMsg(s(a.get("proposer_")), k + "_sq", s(a.get("id_")), "您的" + title(a, k) + ("1".equals(a.get("bpm_status_")) ? "已通过" : "未通过"));
        return Reply.ok("ok", "操作成功");
    }

    private static Object terminate(Req q, String k) {
        Map<String, Object> a = byId(q, k, q.need("ywId"));
        if (!s(q.meOrFail().get("openId")).equals(a.get("proposer_"))) throw new Reply.Fail("只有申请人可以撤销");
        if (!"0".equals(a.get("bpm_status_"))) throw new Reply.Fail("该申请已结束");
        a.put("bpm_status_", "3");
        a.put("zz_reason_", q.p("reason", ""));
        q.store.doneWork(null, k + "_sp", s(a.get("id_")));
        return Reply.ok("ok", "已撤销");
    }

    private static Object nextSp(Req q, String k) {
        String open = s(q.meOrFail().get("openId"));
        for (Map<String, Object> a : q.store.table(k))
            if (open.equals(current(a))) return map("yw_id_", s(a.get("id_")));
        return new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static Object copyMembers(Req q, Map<String, Object> a) {
        List<Object> out = new ArrayList<>();
        if (a != null)
            for (String o : (List<String>) a.get("copyTo")) {
                Map<String, Object> m = q.store.member(o);
                if (m != null) out.add(map("openid_", o, "mem_name_", m.get("name"), "dept_name_", q.store.deptName(m), "head_pic_", ""));
            }
        return out;
    }

    // ---- BPM forms and reports ----

    @SuppressWarnings("unchecked")
    private static void seed(Store st) {
        if (!st.table("formDefs").isEmpty()) return;
        String[][] defs = {{"sp", "费用报销"}, {"sp", "物品领用"}, {"report", "日报"}, {"report", "周报"}};
        for (String[] d : defs)
            st.insert("formDefs", map("kind", d[0], "def_name_", d[1], "descript_", d[1], "icon_", "", "index_", "1", "is_new_", 0,
                    "org_id_", "1001", "status_", "1", "time_", System.currentTimeMillis()));
        List<Map<String, Object>> m = st.table("members");
        if (m.size() < 2) return;
        String a = s(m.get(0).get("openId")), b = s(m.get(1).get("openId"));
        Map<String, Object> f = form(st, "sp", st.table("formDefs").get(0), b, "差旅费 1200 元");
        f.putAll(map("approvers", new ArrayList<>(List.of(a)), "bpm_status_", "0"));
        st.addWork(a, "mp_sp", "微审批", s(f.get("id_")), "费用报销");
        Map<String, Object> r = form(st, "report", st.table("formDefs").get(2), b, "今日完成接口联调");
        ((List<String>) r.get("copyTo")).add(a);
        Map<String, Object> r2 = form(st, "report", st.table("formDefs").get(3), a, "本周完成需求评审");
        ((List<String>) r2.get("copyTo")).add(b);
    }

    private static Map<String, Object> form(Store st, String kind, Map<String, Object> def, String creator, String summary) {
        return st.insert("formData", map("kind", kind, "creator_", creator, "form_def_id_", def.get("id_"), "def_name_", def.get("def_name_"),
                "summary_", summary, "bpm_status_", "1", "approvers", new ArrayList<String>(), "results", new LinkedHashMap<String, Object>(),
                "copyTo", new ArrayList<String>(), "reads", new LinkedHashMap<String, Object>(), "comments", new ArrayList<Object>(),
                "time_", System.currentTimeMillis()));
    }

    private static Object defs(Store st, String kind) {
        seed(st);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : st.where("formDefs", "kind", kind)) out.add(d);
        return out;
    }

    private static Object reportDefs(Req q) {
        return List.of(map("name", "工作汇报", "type", "org_def", "forms", defs(q.store, "report")), map("name", "模板市场", "type", "store_def", "forms", marketDefs(q, true)));
    }

    /** The market's templates, each with is_sub_ 1 when the team (orgId) uses it; with used, only those. */
    private static List<Object> marketDefs(Req q, boolean used) {
        List<Object> out = new ArrayList<>();
        for (Object d : (List<?>) defs(q.store, "report")) {
            Map<String, Object> m = new LinkedHashMap<>(Store.cast(d));
            boolean sub = q.store.where("formSubs", "formid", m.get("id_")).stream().anyMatch(x -> x.get("orgId").equals(q.p("orgId")));
            m.put("is_sub_", sub ? 1 : 0);
            if (sub || !used) out.add(m);
        }
        return out;
    }

    /** ApprovalBean / MyReportBean rows of kind for the asker: "my" created, "sp" to approve (spType 0 waiting, 1 done), "cp" copied. */
    @SuppressWarnings("unchecked")
    private static Object forms(Req q, String kind, String which) {
        seed(q.store);
        String open = s(q.meOrFail().get("openId"));
        String spType = q.p("spType"), kw = q.p("keyword"), def = q.p("formDefId"), status = q.p("spStatus");
        long before = Store.ms(q.p("time", q.p("lastId")), Long.MAX_VALUE);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> f : q.store.where("formData", "kind", kind)) {
            List<String> ap = (List<String>) f.get("approvers");
            boolean waiting = "0".equals(f.get("bpm_status_")) && !ap.isEmpty() && open.equals(ap.get(0));
            boolean in = which.equals("my") ? open.equals(f.get("creator_"))
                    : which.equals("cp") ? ((List<String>) f.get("copyTo")).contains(open)
                    : ap.contains(open) && (spType == null || spType.equals(waiting ? "0" : "1"));
            if (!in || (def != null && !def.equals(s(f.get("form_def_id_")))) || (kw != null && !s(f.get("def_name_")).contains(kw))) continue;
            if (status != null && !Arrays.asList(status.split(",")).contains(s(f.get("bpm_status_")))) continue;
            if ("0".equals(q.p("readType")) && ((Map<String, Object>) f.get("reads")).containsKey(open)) continue; // readType 0: the unread ones
            if (((Number) f.get("time_")).longValue() >= before) continue;
            rows.add(f);
        }
        rows.sort(Comparator.comparingLong((Map<String, Object> f) -> ((Number) f.get("time_")).longValue()).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : rows.subList(0, Math.min(20, rows.size()))) {
            Map<String, Object> r = pick(f, "id_", "create_time_", "creator_", "def_name_", "form_def_id_", "summary_", "bpm_status_", "time_");
            Map<String, Object> c = q.store.member(s(f.get("creator_")));
            r.putAll(map("creator_name_", c == null ? "" : c.get("name"), "dept_name_", c == null ? "" : q.store.deptName(c),
                    "creator_head_pic_", "", "form_def_icon_", "", "bpm_id_", f.get("id_"), "summary_array_", GSON.toJson(List.of(s(f.get("summary_")))), "bpm_create_time_", f.get("time_"),
                    "sp_status_", s(((Map<String, Object>) f.get("results")).getOrDefault(open, "0")),
                    "read_time_", ((Map<String, Object>) f.get("reads")).getOrDefault(open, 0L)));
            out.add(r);
        }
        return out;
    }

    /** AppprovalDetailBean / ReportDetailBean; reading marks it read for the asker. */
    @SuppressWarnings("unchecked")
    private static Object formDetail(Req q) {
        String open = s(q.meOrFail().get("openId"));
        Map<String, Object> f = q.store.byId("formData", q.need("formDataId"));
        if (((List<String>) f.get("copyTo")).contains(open)) {
            ((Map<String, Object>) f.get("reads")).put(open, System.currentTimeMillis());
            q.store.doneWork(open, "sp".equals(f.get("kind")) ? "mp_cp" : "form_cp", s(f.get("id_")));
        }
        Map<String, Object> c = q.store.member(s(f.get("creator_")));
        return map("id_", f.get("id_"), "bpm_status_", f.get("bpm_status_"), "creator_", f.get("creator_"), "form_def_id_", f.get("form_def_id_"),
                "creator_name_", c == null ? "" : c.get("name"), "creator_deptName_", c == null ? "" : q.store.deptName(c),
                "creator_headpic_", "", "creator_imUn_", c == null ? "" : s(c.get("uid")), "creator_phone_", c == null ? "" : s(c.get("phone")),
                "creator_userid_", c == null ? "" : s(c.get("uid")), "is_open_contact_", "1", "editable_", open.equals(f.get("creator_")) ? "1" : "0",
                "form_data_url_", "anon/h5/form/formData/detail?formDataId=" + f.get("id_") + "&openId=" + open);
    }

    @SuppressWarnings("unchecked")
    private static Object comment(Req q) {
        Map<String, Object> me = q.meOrFail();
        Map<String, Object> f = q.store.byId("formData", q.need("formDataId"));
        ((List<Object>) f.get("comments")).add(map("openId", me.get("openId"), "content", q.need("content"), "time", Store.now()));
        if (!s(me.get("openId")).equals(f.get("creator_")))
            q.store.addMsg(s(f.get("creator_")), "form_pl", s(f.get("id_")), me.get("name") + "评论了您的" + f.get("def_name_"));
        return Reply.ok(map("commentRefreshBy", "h5"), "评论成功"); // the page refreshes its own comment list
    }

    @SuppressWarnings("unchecked")
    private static Object copyForm(Req q, String copyTo) {
        q.meOrFail();
        Map<String, Object> f = q.store.byId("formData", q.need("formDataId"));
        if (copyTo != null)
            for (String o : copyTo.split(","))
                if (!o.isEmpty() && !((List<String>) f.get("copyTo")).contains(o)) {
                    ((List<String>) f.get("copyTo")).add(o);
                    q.store.addMsg(o, "form_cp", s(f.get("id_")), "抄送给您：" + f.get("def_name_"));
                    boolean sp = "sp".equals(f.get("kind")); // a copied approval form (微审批) or report (工作汇报), until read
                    q.store.addWork(o, sp ? "mp_cp" : "form_cp", sp ? "微审批" : "工作汇报", s(f.get("id_")), s(f.get("def_name_")));
                }
        return Reply.ok("ok", "抄送成功");
    }
}
