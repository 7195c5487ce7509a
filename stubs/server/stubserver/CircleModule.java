// Stands in for the app's backend: colleague circle, company activities, welfare coupons, points and the team board.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stubserver.Store.map;
import static stubserver.Store.s;

/**
 * Tables: posts (colleague circle), tsq_msgs, hd (activities, joins = list of openIds), fuli_hd (welfare
 * campaigns, one made per organisation when it has none), fuli (coupons won: wsy unused, ysy used),
 * jf (points history); a late coupon turns the member's late sign-ins of a day (signins, hf 0) to on time; join_applies / invites (team board pending items), quits.
 */
public final class CircleModule implements Module {
    @Override
    public void register(Routes r) {
        // colleague circle (its feed, like and comment paths are not in the client's code)
        r.on("app/ms/tsq/anon/upload", q -> {
            Map<String, Object> me = q.meOrFail();
            Map<String, Object> post = q.store.insert("posts", map("openId", me.get("openId"), "org_id_", me.get("orgId"),
                    "mem_name_", me.get("name"), "text_", q.p("text_", ""), "type_", q.p("type_", ""), "site_name_", q.p("site_name_", ""),
                    "share_json_", q.p("share_json_", ""), "file_path_", "/files/", "files", circleFiles(q)));
            for (String to : q.p("gzMembers", "").split(","))
                if (!to.trim().isEmpty()) tsqMsg(q.store, me, to.trim(), post, "提到了你");
            return Reply.ok(post.get("id_"), "发送成功");
        });
        r.on("app/ms/tsq/messages", q -> {
            List<Map<String, Object>> out = new ArrayList<>(), mine = q.store.where("tsq_msgs", "revice_mem_id_", q.meOrFail().get("openId"));
            Collections.reverse(mine);
            for (Map<String, Object> m : mine)
                if (out.size() < q.num("limit", 10) && ("1".equals(q.p("type")) || "0".equals(m.get("status_")))
                        && (q.p("time") == null || s(m.get("create_time_")).compareTo(q.p("time")) < 0)) out.add(m);
            for (Map<String, Object> m : out) m.put("status_", "1");
            return out;
        });
        // company activities
        r.on("app/ms/hd/createHd", q -> {
            Map<String, Object> me = q.meOrFail();
            Map<String, Object> hd = q.store.insert("hd", map("org_id_", q.p("orgId", s(me.get("orgId"))), "creator_", me.get("name"),
                    "creatorId", me.get("openId"), "hd_name_", q.need("hd_name_"), "hd_descript_", q.p("hd_descript_", ""),
                    "hd_site_name_", q.p("hd_site_name_", ""), "hd_site_", q.p("hd_site_name_", ""), "apply_et_", q.p("apply_et_", ""),
                    "can_apply_num_", (long) q.num("can_apply_num_", 0), "can_apply_scope_", q.p("can_apply_scope_", "1"),
                    "canyu_member_", q.p("canyu_member_", ""), "status_", "1", "joins", new ArrayList<>()));
            hd.put("index_", Long.parseLong(s(hd.get("id_"))));
            for (Map<String, Object> m : q.store.where("members", "orgId", hd.get("org_id_"))) // the colleagues, until they open it
                if (!m.get("openId").equals(me.get("openId"))) q.store.addWork(s(m.get("openId")), "hd_fb", "活动", s(hd.get("id_")), s(hd.get("hd_name_")));
            return Reply.ok("ok", "发布成功");
        });
        r.on("app/ms/hd/getAllHd", q -> hdList(q, false));
        r.on("app/ms/hd/getMyJoinHd", q -> hdList(q, true));
        r.on("app/ms/hd/getHistoryHd", q -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> hd : q.store.where("hd", "org_id_", q.p("orgId", s(q.meOrFail().get("orgId")))))
                if (!"1".equals(hd.get("status_")) || minutesLeft(hd) == 0) {
                    Map<String, Object> row = Store.pick(hd, "id_", "status_", "index_", "hd_name_", "apply_et_", "cancel_time_");
                    row.put("creator_", hd.get("creatorId"));
                    out.add(row);
                }
            return out;
        });
        r.on("app/ms/hd/getHdDetail", q -> {
            Map<String, Object> hd = q.store.byId("hd", q.need("hdId"));
            Map<String, Object> out = Store.pick(hd, "hd_site_", "hd_descript_", "hd_name_", "creator_", "apply_et_", "status_", "org_id_",
                    "can_apply_num_", "hd_site_name_", "can_apply_scope_", "canyu_member_");
            out.put("creator_", hd.get("creatorId"));
            out.put("hdFile", new ArrayList<>());
            out.put("isJoin", joins(hd).contains(s(q.meOrFail().get("openId"))) ? 1 : 0);
            out.put("joinNum", joins(hd).size());
            q.store.doneWork(s(q.meOrFail().get("openId")), "hd_fb", s(hd.get("id_")));
            q.store.doneWork(s(q.meOrFail().get("openId")), "hd_qx", s(hd.get("id_")));
            return out;
        });
        r.on("app/ms/hd/takePartIn", q -> {
            Map<String, Object> hd = q.store.byId("hd", q.need("hdId")), me = q.meOrFail();
            if (!"1".equals(hd.get("status_"))) throw new Reply.Fail("活动已结束");
            long max = Store.ms(hd.get("can_apply_num_"), 0);
            if (max > 0 && joins(hd).size() >= max) throw new Reply.Fail("报名人数已满");
            if (!joins(hd).contains(s(me.get("openId")))) {
                joins(hd).add(s(me.get("openId")));
                hd.put("joined_" + me.get("openId"), Store.now());
                points(q.store, me, 2, "参加活动");
            }
            return Reply.ok("ok", "报名成功");
        });
        r.on("app/ms/hd/cancelTakepartin", q -> {
            joins(q.store.byId("hd", q.need("hdId"))).remove(s(q.meOrFail().get("openId")));
            return Reply.ok("ok", "已取消报名");
        });
        r.on("app/ms/hd/cancelHd", q -> {
            Map<String, Object> hd = q.store.byId("hd", q.need("hdId"));
            if (!s(hd.get("creatorId")).equals(s(q.meOrFail().get("openId")))) throw new Reply.Fail("只有发起人可以取消活动");
            hd.put("status_", "2");
            hd.put("cancel_time_", Store.now());
            for (String o : joins(hd)) q.store.addWork(o, "hd_qx", "活动", s(hd.get("id_")), s(hd.get("hd_name_"))); // those who joined, until they open it
            return Reply.ok("ok", "活动已取消");
        });
        r.on("app/ms/hd/join/members", this::hdMembers);
        r.on("app/ms/hd/getHdJoinList", this::hdMembers);
        // welfare coupons
        r.on("app/ms/fuli/getCanCyHdList", q -> {
            Map<String, Object> me = q.meOrFail();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : campaigns(q.store, s(me.get("orgId")))) {
                if (Store.ms(c.get("hd_id_"), 0) <= Store.ms(q.p("lasti"), -1)) continue; // lasti: the last row shown (its index_)
                Map<String, Object> won = coupon(q.store, c, me);
                Map<String, Object> row = Store.pick(c, "hd_id_", "hd_type_", "hd_st_", "hd_et_", "hd_descript_", "tip_", "zj_num_", "status_");
                row.put("index_", c.get("hd_id_"));
                row.put("server_time_", Store.now());
                row.put("get_time_", won == null ? "" : won.get("get_time_"));
                out.add(row);
            }
            return out;
        });
        r.on("app/ms/fuli/chouFuli", q -> {
            Map<String, Object> me = q.meOrFail(), c = campaign(q);
            if (coupon(q.store, c, me) != null) throw new Reply.Fail("您已经抢过了");
            boolean left = q.store.where("fuli", "hd_id_", c.get("hd_id_")).size() < Store.ms(c.get("zj_num_"), 0);
            if (left) {
                q.store.insert("fuli", map("hd_id_", c.get("hd_id_"), "openId", me.get("openId"), "fl_name_", c.get("jp_name_"),
                        "fl_type_", c.get("jp_type_"), "fl_val_", c.get("jp_val_"), "fl_descript_", c.get("hd_descript_"),
                        "fl_st_", c.get("hd_st_"), "fl_et_", c.get("fl_et_"), "get_time_", Store.now(), "dj_time_", "", "days_", 30L,
                        "status_", "wsy"));
                me.put("fuliNum", Store.ms(me.get("fuliNum"), 0) + 1);
            }
            return map("stDiff", -1, "etDiff", -1, "jp_type_", left ? c.get("jp_type_") : "", "jp_name_", left ? c.get("jp_name_") : "",
                    "jp_val_", left ? c.get("jp_val_") : "");
        });
        r.on("app/ms/fuli/hdDetail", q -> {
            Map<String, Object> me = q.meOrFail(), c = campaign(q), won = coupon(q.store, c, me);
            List<Object> zj = new ArrayList<>();
            for (Map<String, Object> f : q.store.where("fuli", "hd_id_", c.get("hd_id_"))) {
                Map<String, Object> m = q.store.member(s(f.get("openId")));
                zj.add(map("jp_name_", f.get("fl_name_"), "jp_type_", f.get("fl_type_"), "mem_name_", m == null ? "" : m.get("name"),
                        "openid_", f.get("openId"), "get_time_", f.get("get_time_"), "head_pic_", ""));
            }
            return map("is_zj_", won == null ? 0 : 1, "jp_name_", c.get("jp_name_"), "jp_type_", c.get("jp_type_"), "jp_val_", c.get("jp_val_"),
                    "zjList", zj, "tip_", c.get("tip_"), "zj_num_", c.get("zj_num_"), "hd_descript_", c.get("hd_descript_"));
        });
        r.on("app/ms/fuli/myFl", q -> {
            List<Object> wsy = new ArrayList<>(), ysy = new ArrayList<>(), ygq = new ArrayList<>();
            for (Map<String, Object> f : q.store.where("fuli", "openId", q.meOrFail().get("openId")))
                ("ysy".equals(f.get("status_")) ? ysy : Store.now().compareTo(s(f.get("fl_et_"))) > 0 ? ygq : wsy).add(f);
            return map("wsy", wsy, "ysy", ysy, "ygq", ygq);
        });
        r.on("app/ms/fuli/getFlInfoByQrcode", q -> {
            Map<String, Object> f = q.store.byId("fuli", q.need("flId")), m = q.store.member(s(f.get("openId")));
            Map<String, Object> out = new java.util.LinkedHashMap<>(f);
            out.put("mem_id_", f.get("openId"));
            out.put("mem_name_", m == null ? "" : m.get("name"));
            out.put("dept_name_", m == null ? "" : q.store.deptName(m));
            out.put("fl_tip_", f.get("fl_name_"));
            out.put("head_pic_", "");
            return out;
        });
        r.on("app/ms/fuli/useFlByQrcode", q -> useCoupon(q.store, q.store.byId("fuli", q.need("flId"))));
        r.on("app/ms/fuli/late/list", q -> { // the member's late sign-ins (AttendanceModule's "signins", hf 0) as WelfareSign
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> k : q.store.where("signins", "openId", s(q.meOrFail().get("openId"))))
                if ("1".equals(k.get("type")) && "0".equals(k.get("hf")))
                    out.add(map("id_", k.get("id_"), "kq_date_", k.get("day"), "qd_time_", k.get("time"), "qd_site_", k.get("site"), "late_seconds_", 0));
            return out;
        });
        r.on("app/ms/fuli/late/use", q -> {
            Map<String, Object> f = q.store.byId("fuli", q.need("flid"));
            if (!s(f.get("openId")).equals(s(q.meOrFail().get("openId")))) throw new Reply.Fail("不是您的福利券");
            Reply r0 = useCoupon(q.store, f);
            for (Map<String, Object> k : q.store.where("signins", "openId", s(f.get("openId"))))
                if ("1".equals(k.get("type")) && s(k.get("day")).equals(q.p("kqdate"))) { k.put("hf", "1"); k.put("fuli_late_", f.get("id_")); }
            return r0;
        });
        // points
        r.on("app/queryJfList", q -> {
            List<Object> out = new ArrayList<>(q.store.where("jf", "openId", q.meOrFail().get("openId")));
            Collections.reverse(out);
            String last = q.p("lastTime", "-1");
            if (!"-1".equals(last)) out.removeIf(x -> s(Store.cast(x).get("time_")).compareTo(last) >= 0);
            return out;
        });
        // team board
        r.on("app/ms/kb/org/summary", q -> {
            String orgId = q.p("orgId", s(q.meOrFail().get("orgId")));
            int all = q.store.where("members", "orgId", orgId).size(), joined = 0;
            for (Map<String, Object> m : q.store.where("members", "orgId", orgId)) if (!s(m.get("joinTime")).isEmpty()) joined++;
            return map("allMember", all, "join", joined, "memberChanges",
                    q.store.where("quits", "orgId", orgId).size(), "onlineRate", 100, "outline", 0,
                    "quit", q.store.where("quits", "orgId", orgId).size(), "sq", pending(q.store, "join_applies", orgId).size(),
                    "yq", pending(q.store, "invites", orgId).size());
        });
        r.on("app/ms/kb/member/joinorquit", q -> {
            String orgId = q.p("orgId", s(q.meOrFail().get("orgId")));
            List<Object> out = new ArrayList<>();
            if ("1".equals(q.p("type")))
                for (Map<String, Object> m : q.store.where("members", "orgId", orgId))
                    out.add(map("head_pic_", "", "mem_name_", m.get("name"), "openid_", m.get("openId"), "time_", s(m.get("joinTime")), "zhiwei_", m.get("zhiwei")));
            else out.addAll(q.store.where("quits", "orgId", orgId));
            return out;
        });
        r.on("app/ms/kb/member/joinorinvite", q -> { // time and userId of the last row shown: the rows after it
            List<Map<String, Object>> rows = pending(q.store, "1".equals(q.p("type")) ? "join_applies" : "invites", q.p("orgId", s(q.meOrFail().get("orgId"))));
            for (int i = 0; q.p("time") != null && i < rows.size(); i++)
                if (q.p("time").equals(s(rows.get(i).get("time_"))) && s(q.p("userId")).equals(s(rows.get(i).get("userid")))) return new ArrayList<>(rows.subList(i + 1, rows.size()));
            return rows;
        });
        r.on("app/ms/kb/invite/resend", q -> Reply.ok("ok", "已重新发送邀请"));
        r.on("app/ms/kb/invite/cancel", q -> {
            pendingRow(q, "invites").put("status_", "2");
            return Reply.ok("ok", "已取消邀请");
        });
        r.on("app/applyJoinPass", q -> {
            Map<String, Object> a = pendingRow(q, "join_applies");
            a.put("status_", "1");
            q.store.doneWork(null, "sqjr", s(a.get("id_")));
            Map<String, Object> user = q.store.memberByUid(s(a.get("userid"))), m = map("uid", a.get("userid"), "openId", "o" + a.get("org_id_") + a.get("userid"),
                    "orgId", a.get("org_id_"), "deptId", "", "name", a.get("mem_name_"), "phone", a.get("phone_"), "pw", user == null ? "" : user.get("pw"),
                    "zhiwei", a.get("zhiwei_"), "joinTime", Store.now(), "jf", 0, "fuliNum", 0);
            q.store.table("members").add(m);
            LoginModule.makeDefault(q.store, m);
            return Reply.ok("ok", "已同意");
        });
        r.on("app/applyJoinRefuse", q -> {
            Map<String, Object> a = pendingRow(q, "join_applies");
            a.put("status_", "2");
            q.store.doneWork(null, "sqjr", s(a.get("id_")));
            return Reply.ok("ok", "已拒绝");
        });
        r.on("app/ms/comp/select/depts/dyfzr", q -> {
            Map<String, Object> me = q.meOrFail(), d = q.store.dept(s(me.get("deptId")));
            List<Object> depts = new ArrayList<>();
            if (d != null) depts.add(Store.pick(d, "deptId", "deptPid", "deptName"));
            return map("", depts); // the pickers and the team board read the top level under the empty key
        });
    }

    // ---- activities ----

    @SuppressWarnings("unchecked")
    private static List<String> joins(Map<String, Object> hd) {
        return (List<String>) hd.computeIfAbsent("joins", k -> new ArrayList<String>());
    }

    /** Open activities of the organisation (mine = those I joined), newest first, 10 a page after index_. */
    private Object hdList(Req q, boolean mine) {
        String me = s(q.meOrFail().get("openId"));
        List<Object> out = new ArrayList<>();
        List<Map<String, Object>> all = q.store.where("hd", "org_id_", q.p("orgId", s(q.meOrFail().get("orgId"))));
        Collections.reverse(all);
        long before = q.num("index_", 0) > 0 ? q.num("index_", 0) : Long.MAX_VALUE;
        for (Map<String, Object> hd : all) {
            if (Store.ms(hd.get("index_"), 0) >= before || (mine ? !joins(hd).contains(me) : !"1".equals(hd.get("status_")))) continue;
            Map<String, Object> row = Store.pick(hd, "id_", "hd_name_", "index_", "status_", "can_apply_num_");
            row.put("creator_", hd.get("creatorId"));
            row.put("first_img_", "");
            row.put("joinNum", joins(hd).size());
            row.put("can_apply_num_true", Store.ms(hd.get("can_apply_num_"), 0) - joins(hd).size());
            row.put("diif", minutesLeft(hd));
            if (out.size() < 10) out.add(row);
        }
        return out;
    }

    /** Minutes until the activity's apply deadline ("yyyy-MM-dd HH:mm"), 0 once passed. */
    private static long minutesLeft(Map<String, Object> hd) {
        String et = s(hd.get("apply_et_"));
        return Math.max(0, (Store.ms(et.length() == 16 ? et + ":00" : et, 0) - System.currentTimeMillis()) / 60000);
    }

    /** ActivityMemberBean of an activity: {creator_, joinNum, pageData:[PageData]}. */
    private Object hdMembers(Req q) {
        Map<String, Object> hd = q.store.byId("hd", q.need("hdId"));
        List<Object> page = new ArrayList<>();
        List<String> newest = new ArrayList<>(joins(hd));
        Collections.reverse(newest);
        for (String openId : newest) { // newest first, a page is those who joined before ltime
            Map<String, Object> m = q.store.member(openId);
            String time = s(hd.get("joined_" + openId));
            if (q.p("ltime") != null && time.compareTo(q.p("ltime")) >= 0) continue;
            if (m != null) page.add(map("time_", time, "dept_name_", q.store.deptName(m), "head_pic_", "", "mem_id_", openId, "mem_name_", m.get("name")));
        }
        return map("creator_", hd.get("creatorId"), "joinNum", joins(hd).size(), "pageData", page);
    }

    static void points(Store store, Map<String, Object> me, long val, String way) {
        me.put("jf", Store.ms(me.get("jf"), 0) + val);
        store.insert("jf", map("openId", me.get("openId"), "getWay", way, "jf_val_", val, "time_", Store.now()));
    }

    // ---- welfare ----

    private static List<Map<String, Object>> campaigns(Store store, String orgId) {
        List<Map<String, Object>> list = store.where("fuli_hd", "org_id_", orgId);
        if (list.isEmpty()) {
            long now = System.currentTimeMillis(), day = 86400000L;
            Map<String, Object> c = store.insert("fuli_hd", map("org_id_", orgId, "hd_type_", "1", "hd_st_", Store.fmt(now - day),
                    "hd_et_", Store.fmt(now + 7 * day), "fl_et_", Store.fmt(now + 30 * day), "hd_descript_", "迟到白条: 可抵一次迟到",
                    "tip_", "每人限抢一次", "zj_num_", 10L, "jp_name_", "迟到白条", "jp_type_", "LATE", "jp_val_", "1", "status_", "1"));
            c.put("hd_id_", c.get("id_"));
            list = store.where("fuli_hd", "org_id_", orgId);
        }
        return list;
    }

    private static Map<String, Object> campaign(Req q) {
        Map<String, Object> c = q.store.find("fuli_hd", "hd_id_", q.need("hdId"));
        if (c == null) throw new Reply.Fail("活动不存在");
        return c;
    }

    private static Map<String, Object> coupon(Store store, Map<String, Object> c, Map<String, Object> me) {
        for (Map<String, Object> f : store.where("fuli", "hd_id_", c.get("hd_id_"))) if (s(f.get("openId")).equals(s(me.get("openId")))) return f;
        return null;
    }

    private static Reply useCoupon(Store store, Map<String, Object> f) {
        if (!"wsy".equals(f.get("status_"))) throw new Reply.Fail("该福利券已使用");
        if (Store.now().compareTo(s(f.get("fl_et_"))) > 0) throw new Reply.Fail("该福利券已过期");
        f.put("status_", "ysy");
        f.put("dj_time_", Store.now());
        Map<String, Object> m = store.member(s(f.get("openId")));
        if (m != null) m.put("fuliNum", Math.max(0, Store.ms(m.get("fuliNum"), 0) - 1));
        return Reply.ok("ok", "兑换成功");
    }

    // ---- colleague circle / team board ----

    /** The post's uploads as ColleagueCircleFile reads them (names under file_path_); the video's preview goes with the video. */
    private static List<Object> circleFiles(Req q) {
        List<Object> out = new ArrayList<>();
        Upload preview = q.files.get("media_preview_img");
        for (Upload u : new java.util.TreeMap<>(q.files).values())
            if (u != preview) out.add(map("file_name_", u.url.substring(7), "original_name_", u.fileName, "media_length_", q.p("media_length_", ""),
                    "media_preview_img_", preview == null ? "" : preview.url.substring(7)));
        return out;
    }

    /** A message about the post, with the post's preview as ColleagueCircleMsg reads it (tsq_ fields, share_json_). */
    private static void tsqMsg(Store store, Map<String, Object> from, String to, Map<String, Object> post, String text) {
        List<?> files = (List<?>) post.get("files");
        Map<String, Object> file = files.isEmpty() ? map() : Store.cast(files.get(0));
        store.insert("tsq_msgs", map("revice_mem_id_", to, "from_mem_id_", from.get("openId"), "from_mem_name_", from.get("name"),
                "from_dept_", store.deptName(from), "from_zhiwei_", from.get("zhiwei"), "from_head_pic_", "", "tsq_id_", s(post.get("id_")),
                "tsq_type", post.get("type_"), "tsq_text", post.get("text_"), "share_json_", post.get("share_json_"), "tsq_file_path_", post.get("file_path_"),
                "tsq_file_name_", file.get("file_name_"), "tsq_media_preview_img_", file.get("media_preview_img_"),
                "msg_", text, "msg_type_", "needToSee", "status_", "0"));
    }

    private static List<Map<String, Object>> pending(Store store, String table, String orgId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : store.where(table, "org_id_", orgId)) if ("0".equals(s(a.get("status_")))) out.add(a);
        return out;
    }

    private static Map<String, Object> pendingRow(Req q, String table) {
        for (Map<String, Object> a : pending(q.store, table, q.need("orgId"))) if (q.need("userId").equals(s(a.get("userid")))) return a;
        throw new Reply.Fail("该申请已处理");
    }
}
