// Stands in for the app's backend: tasks (任务, app/ms/renwu/*) and reward tasks (悬赏, app/ms/task/xs/*).
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Store.map;
import static stubserver.Store.pick;
import static stubserver.Store.s;

/**
 * Table "renwu": a task {id_, title_, description_, end_time_, priority_, status_ ("1" going, "2" finished), creator_id_,
 * assign_, ids (participants' openIds), time_ (ms), orgId} with tables "renwuFiles" (TaskPicBean rows + type_ TP/FJ) and
 * "renwuDynamics". Table "xs": a reward task {id_ (= xstask_code_), title_, beizhu_, et_, status_ ("1" open, "2" ended),
 * creator (openId), orgId, index_} with "xsJoins" (one per member who joined) and "xsFiles" (works a member uploaded).
 */
public final class TaskModule implements Module {
    private static final String[] TASK_KEYS = {"id_", "title_", "description_", "status_", "priority_", "overdue_", "create_time_",
            "end_time_", "finish_time_", "completion_time_", "creator_id_", "creator_name_", "assign_", "assign_name_", "week_", "time_",
            "all_num_", "new_num_"};

    @Override
    public void register(Routes r) {
        r.on("app/ms/renwu/anon/save", this::saveTask);
        r.on("app/ms/renwu/anon/update", this::updateTask);
        r.on("app/ms/renwu/part/going", q -> tasks(q, false, "1"));
        r.on("app/ms/renwu/part/finish", q -> tasks(q, false, "2"));
        r.on("app/ms/renwu/publish/going", q -> tasks(q, true, "1"));
        r.on("app/ms/renwu/publish/finish", q -> tasks(q, true, "2"));
        r.on("app/ms/renwu/detail", this::taskDetail);
        r.on("app/ms/renwu/finish", q -> setTaskStatus(q, "2", "完成了任务"));
        r.on("app/ms/renwu/cancelFinish", q -> setTaskStatus(q, "1", "重新打开了任务"));
        r.on("app/ms/renwu/delete", this::deleteTask);
        r.on("app/ms/renwu/dynamic", q -> dynamics(q.store, task(q).get("id_"), Store.ms(q.p("time"), Long.MAX_VALUE)));
        r.on("app/ms/renwu/fj", q -> files(q.store, task(q).get("id_"), "FJ"));
        r.on("app/ms/renwu/member", q -> members(q.store, task(q)));
        r.on("app/ms/renwu/anon/uploadFj", q -> {
            Map<String, Object> t = task(q);
            addFiles(q, s(t.get("id_")));
            dynamic(q.store, t, q.meOrFail(), "2", "上传了附件");
            return "ok";
        });
        r.on("app/ms/renwu/anon/deleteFj", q -> {
            task(q);
            q.store.table("renwuFiles").remove(q.store.byId("renwuFiles", q.need("fjId")));
            return "ok";
        });

        r.on("app/ms/task/xs/publishXsTask", this::publishReward);
        r.on("app/ms/task/xs/getXsTaskListMyPublish", q -> rewards(q, null));
        r.on("app/ms/task/xs/getXsTaskListJoin", q -> rewards(q, q.p("jt", "0")));
        r.on("app/ms/task/xs/getXsTaskDetail", this::rewardDetail);
        r.on("app/ms/task/xs/getXsTaskDetailMyPublish", this::rewardDetail);
        r.on("app/ms/task/xs/joinXsTask", this::joinReward);
        r.on("app/ms/task/xs/anon/uploadArtifact", this::uploadWork);
        r.on("app/ms/task/xs/seeXsTaskArtifact", this::seeWork);
        r.on("app/ms/task/xs/chooseBidder", this::chooseBidder);
        r.on("app/ms/task/xs/autoPublishTask", q -> {
            Map<String, Object> x = q.store.byId("xs", q.need("xtc"));
            Map<String, Object> me = q.meOrFail();
            q.store.insert("renwu", map("title_", x.get("title_"), "description_", x.get("beizhu_"), "end_time_", x.get("et_"),
                    "priority_", "2", "status_", "1", "creator_id_", me.get("openId"), "assign_", s(x.get("bidder")),
                    "ids", "", "orgId", me.get("orgId"), "time_", System.currentTimeMillis()));
            return "ok";
        });
        r.on("app/ms/task/xs/rank/bidder", q -> rank(q, "bidder"));
        r.on("app/ms/task/xs/rank/join", q -> rank(q, "join"));
    }

    // ---- tasks ----

    private Object saveTask(Req q) {
        Map<String, Object> me = q.meOrFail();
        String title = q.need("title_");
        Map<String, Object> t = q.store.insert("renwu", map("title_", title, "description_", q.p("description_", ""),
                "end_time_", q.p("end_time_", ""), "priority_", q.p("priority_", "3"), "status_", "1",
                "creator_id_", me.get("openId"), "assign_", q.p("assign_", s(me.get("openId"))), "ids", q.p("ids", ""),
                "orgId", q.p("orgId", s(me.get("orgId"))), "time_", System.currentTimeMillis()));
        addFiles(q, s(t.get("id_")));
        dynamic(q.store, t, me, "1", "创建了任务");
        for (String openId : concerned(t))
            if (!openId.equals(me.get("openId"))) {
                q.store.addMsg(openId, "renwu", s(t.get("id_")), s(me.get("name")) + "给你分配了任务：" + title);
                q.store.addWork(openId, "task_wr", "任务", s(t.get("id_")), title); // 任务发布待接收, until the task is opened
            }
        return new Reply(Reply.OK, "创建成功", "ok");
    }

    private Object updateTask(Req q) {
        Map<String, Object> t = q.store.byId("renwu", q.need("id_"));
        for (String k : new String[]{"title_", "description_", "end_time_", "priority_", "assign_", "ids"})
            if (q.p(k) != null) t.put(k, q.p(k));
        for (String id : q.p("deleteIds", "").split(","))
            if (!id.isEmpty()) q.store.table("renwuFiles").removeIf(f -> id.equals(f.get("id_")));
        addFiles(q, s(t.get("id_")));
        dynamic(q.store, t, q.meOrFail(), "2", "修改了任务");
        return new Reply(Reply.OK, "修改成功", "ok");
    }

    /** The asker's tasks: published ones (creator) or the ones they take part in (assignee or participant); by status, newest first. */
    private Object tasks(Req q, boolean published, String status) {
        String me = s(q.meOrFail().get("openId"));
        String title = q.p("title");
        long before = Store.ms(q.p("time"), Long.MAX_VALUE);
        List<Object> out = new ArrayList<>();
        List<Map<String, Object>> rows = new ArrayList<>(q.store.table("renwu"));
        Collections.reverse(rows);
        String order = q.p("order", "create_time_"); // the list's 按最近发布 / 按截止时间 / 按动态更新时间 / 按优先级; ties stay newest first
        if ("end_time_".equals(order)) rows.sort(Comparator.comparingLong(t -> Store.ms(t.get("end_time_"), Long.MAX_VALUE))); // nearest deadline first, none last
        if ("time_".equals(order)) rows.sort(Comparator.comparingLong((Map<String, Object> t) -> lastDynamic(q.store, t)).reversed());
        if ("priority_".equals(order)) rows.sort(Comparator.comparing(t -> s(t.get("priority_")))); // "1" high, "2" middle, "3" low
        for (Map<String, Object> t : rows) {
            boolean mine = published ? me.equals(t.get("creator_id_")) : concerned(t).contains(me);
            if (!mine || !status.equals(t.get("status_")) || (title != null && !s(t.get("title_")).contains(title))) continue;
            if (Store.ms(t.get("time_"), 0) >= before) continue;
            out.add(pick(listRow(q.store, t), TASK_KEYS));
        }
        return out;
    }

    private Map<String, Object> listRow(Store st, Map<String, Object> t) {
        Map<String, Object> row = new java.util.LinkedHashMap<>(t);
        row.put("creator_name_", name(st, t.get("creator_id_")));
        row.put("assign_name_", name(st, t.get("assign_")));
        row.put("overdue_", Store.ms(t.get("end_time_"), Long.MAX_VALUE) < System.currentTimeMillis() ? "1" : "0");
        row.put("all_num_", concerned(t).size());
        row.put("new_num_", 0);
        row.put("week_", "");
        for (String k : new String[]{"finish_time_", "completion_time_"}) row.putIfAbsent(k, "");
        return row;
    }

    private Object taskDetail(Req q) {
        Map<String, Object> t = task(q);
        Map<String, Object> d = listRow(q.store, t);
        String id = s(t.get("id_"));
        List<Object> pics = files(q.store, id, "TP"), fj = files(q.store, id, "FJ"), mems = members(q.store, t), dyn = dynamics(q.store, id, Long.MAX_VALUE);
        d.put("time_", s(t.get("time_")));
        d.put("fj_num_", fj.size());
        d.put("member_num_", mems.size());
        d.put("dynamic_num_", dyn.size());
        d.put("renwu_pic_", pics);
        d.put("renwu_fj_", fj);
        d.put("renwu_member_", mems);
        d.put("renwu_dynamic_", dyn);
        q.store.doneWork(s(q.meOrFail().get("openId")), "task_wr", id);
        return d;
    }

    private Object setTaskStatus(Req q, String status, String what) {
        Map<String, Object> t = task(q);
        Map<String, Object> me = q.meOrFail();
        if (!concerned(t).contains(s(me.get("openId"))) && !me.get("openId").equals(t.get("creator_id_")))
            throw new Reply.Fail("无权操作此任务");
        t.put("status_", status);
        t.put("finish_time_", "2".equals(status) ? Store.now() : "");
        dynamic(q.store, t, me, "2".equals(status) ? "3" : "4", what); // finished / reopened
        return "ok";
    }

    private Object deleteTask(Req q) {
        Map<String, Object> t = task(q);
        if (!q.meOrFail().get("openId").equals(t.get("creator_id_"))) throw new Reply.Fail("只有创建人可以删除任务");
        q.store.table("renwu").remove(t);
        q.store.doneWork(null, "task_wr", s(t.get("id_")));
        q.store.table("renwuFiles").removeIf(f -> t.get("id_").equals(f.get("yw_id_")));
        q.store.table("renwuDynamics").removeIf(f -> t.get("id_").equals(f.get("rwId")));
        return "ok";
    }

    private static Map<String, Object> task(Req q) {
        return q.store.byId("renwu", q.need("rwId"));
    }

    /** Assignee and participants (openIds). */
    private static List<String> concerned(Map<String, Object> t) {
        List<String> out = new ArrayList<>();
        if (!s(t.get("assign_")).isEmpty()) out.add(s(t.get("assign_")));
        for (String id : s(t.get("ids")).split(","))
            if (!id.isEmpty() && !out.contains(id)) out.add(id);
        return out;
    }

    private static void addFiles(Req q, String taskId) {
        for (Upload u : q.files.values())
            q.store.insert("renwuFiles", map("file_name_", u.url.substring(1), "original_name_", u.fileName, "file_size_", u.kb(),
                    "yw_id_", taskId, "type_", u.field.startsWith("TP") ? "TP" : "FJ"));
    }

    private static List<Object> files(Store st, Object taskId, String type) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : st.where("renwuFiles", "yw_id_", taskId))
            if (type.equals(f.get("type_"))) out.add(pick(f, "id_", "file_name_", "original_name_", "file_size_", "yw_id_"));
        return out;
    }

    private static List<Object> members(Store st, Map<String, Object> t) {
        List<Object> out = new ArrayList<>();
        for (String openId : concerned(t)) {
            Map<String, Object> m = st.member(openId);
            if (m != null) out.add(map("mem_id_", openId, "member_name_", s(m.get("name")), "mem_phone_", s(m.get("phone")),
                    "head_pic_", "", "is_open_contact_", "1"));
        }
        return out;
    }

    private static void dynamic(Store st, Map<String, Object> t, Map<String, Object> who, String type, String what) {
        st.insert("renwuDynamics", map("rwId", t.get("id_"), "type_", type, "mem_name_", s(who.get("name")), "description_", what,
                "time_", System.currentTimeMillis()));
    }

    /** Time (ms) of the task's latest dynamic. */
    private static long lastDynamic(Store st, Map<String, Object> t) {
        long last = 0;
        for (Map<String, Object> d : st.where("renwuDynamics", "rwId", t.get("id_"))) last = Math.max(last, Store.ms(d.get("time_"), 0));
        return last;
    }

    private static List<Object> dynamics(Store st, Object taskId, long before) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : st.where("renwuDynamics", "rwId", taskId))
            if (Store.ms(d.get("time_"), 0) < before) out.add(0, pick(d, "type_", "mem_name_", "create_time_", "description_", "time_"));
        return out;
    }

    private static String name(Store st, Object openId) {
        Map<String, Object> m = st.member(s(openId));
        return m == null ? "" : s(m.get("name"));
    }

    // ---- reward tasks ----

    private Object publishReward(Req q) {
        Map<String, Object> me = q.meOrFail();
        q.store.insert("xs", map("title_", q.need("title_"), "beizhu_", q.p("beizhu_", ""), "et_", q.p("et_", ""), "status_", "1",
                "creator", me.get("openId"), "orgId", q.p("orgId", s(me.get("orgId"))), "index_", q.store.newId()));
        return "ok";
    }

    /** jt null: the asker's published rewards; "0": open rewards of the organisation; "1": the ones the asker joined. lasti pages by index_. */
    private Object rewards(Req q, String jt) {
        Map<String, Object> me = q.meOrFail();
        String openId = s(me.get("openId"));
        long before = Store.ms(q.p("lasti"), Long.MAX_VALUE);
        String title = q.p("qxtt");
        List<Object> out = new ArrayList<>();
        List<Map<String, Object>> rows = new ArrayList<>(q.store.table("xs"));
        Collections.reverse(rows);
        for (Map<String, Object> x : rows) {
            boolean joined = joinOf(q.store, x, openId) != null;
            boolean show = jt == null ? openId.equals(x.get("creator"))
                    : "1".equals(jt) ? joined : me.get("orgId").equals(x.get("orgId")) && "1".equals(x.get("status_"));
            if (!show || Store.ms(x.get("index_"), 0) >= before || (title != null && !s(x.get("title_")).contains(title))) continue;
            Map<String, Object> c = q.store.member(s(x.get("creator")));
            long left = Store.ms(x.get("et_"), 0) - System.currentTimeMillis();
            out.add(map("title_", x.get("title_"), "index_", s(x.get("index_")), "mem_name_", s(c.get("name")), "zhiwei_", s(c.get("zhiwei")),
                    "dept_name_", q.store.deptName(c), "head_pic_", "", "xstask_code_", x.get("id_"),
                    "diff_hour_", left / 60000, "status_", x.get("status_")));
        }
        return out;
    }

    private Object rewardDetail(Req q) {
        Map<String, Object> x = q.store.byId("xs", q.need("xtc"));
        Map<String, Object> me = q.meOrFail();
        Map<String, Object> c = q.store.member(s(x.get("creator")));
        Map<String, Object> mine = joinOf(q.store, x, s(me.get("openId")));
        List<Object> joinInfo = new ArrayList<>(), join = new ArrayList<>(), files = new ArrayList<>();
        String lt = q.p("lt");
        for (Map<String, Object> j : q.store.where("xsJoins", "xtc", x.get("id_"))) {
            Map<String, Object> m = q.store.member(s(j.get("openId")));
            join.add(map("head_pic_", "", "mem_name_", s(m.get("name"))));
            if (lt == null || Store.ms(j.get("join_time_"), 0) > Store.ms(lt, 0)) {
                List<Map<String, Object>> work = q.store.where("xsFiles", "joinId", j.get("id_"));
                joinInfo.add(map("id_", j.get("id_"), "mem_id_", j.get("openId"), "mem_name_", s(m.get("name")), "zhiwei_", s(m.get("zhiwei")),
                        "dept_name_", q.store.deptName(m), "head_pic_", "", "join_time_", j.get("join_time_"),
                        "fj_num_", work.stream().filter(f -> "FJ".equals(f.get("file_type_"))).count(),
                        "tp_num_", work.stream().filter(f -> "TP".equals(f.get("file_type_"))).count()));
            }
        }
        if (mine != null)
            for (Map<String, Object> f : q.store.where("xsFiles", "joinId", mine.get("id_")))
                files.add(pick(f, "file_path_", "file_size_", "file_type_", "original_name_"));
        Map<String, Object> bidder = joinOf(q.store, x, s(x.get("bidder")));
        return map("title_", x.get("title_"), "beizhu_", x.get("beizhu_"), "create_time_", x.get("create_time_"), "creator_", x.get("creator"),
                "dept_name_", q.store.deptName(c), "et_", x.get("et_"), "id", x.get("id_"), "mem_name_", s(c.get("name")),
                "zhiwei_", s(c.get("zhiwei")), "status_", x.get("status_"), "win_bid_time_", s(x.get("win_bid_time_")),
                "joinId", mine == null ? "" : mine.get("id_"), "isOver", "2".equals(x.get("status_")), "joinInfo", joinInfo,
                "file", files, "join", join, "tip_", s(x.get("tip_")),
                "bidderInfo", bidder == null ? null : map("joinId", bidder.get("id_"), "memId", bidder.get("openId"),
                        "memName", name(q.store, bidder.get("openId"))));
    }

    private Object joinReward(Req q) {
        Map<String, Object> x = q.store.byId("xs", q.need("xtc"));
        String openId = s(q.meOrFail().get("openId"));
        if (!"1".equals(x.get("status_"))) throw new Reply.Fail("悬赏已结束");
        if (openId.equals(x.get("creator"))) throw new Reply.Fail("不能参与自己发布的悬赏");
        if (joinOf(q.store, x, openId) != null) throw new Reply.Fail("您已参与该悬赏");
        q.store.insert("xsJoins", map("xtc", x.get("id_"), "openId", openId, "join_time_", Store.now()));
        return "ok";
    }

    private Object uploadWork(Req q) {
        Map<String, Object> j = q.store.byId("xsJoins", q.need("joinId"));
        if (!j.get("openId").equals(q.meOrFail().get("openId"))) throw new Reply.Fail("无权操作");
        for (String id : q.p("delFileIds", "").split(","))
            if (!id.isEmpty()) q.store.table("xsFiles").removeIf(f -> id.equals(f.get("id_")) && j.get("id_").equals(f.get("joinId")));
        for (Upload u : q.files.values())
            q.store.insert("xsFiles", map("joinId", j.get("id_"), "file_path_", u.url.substring(1), "file_size_", u.kb(),
                    "file_type_", u.field.startsWith("TP") ? "TP" : "FJ", "original_name_", u.fileName, "index_", q.store.newId()));
        return "ok";
    }

    /** RewardparticipateDetail {auth: "edit" for the member who joined (open reward), "see" for the publisher or after the end, else "none"; af: files}. */
    private Object seeWork(Req q) {
        Map<String, Object> x = q.store.byId("xs", q.need("xtc"));
        Map<String, Object> j = q.store.byId("xsJoins", q.need("joinId"));
        String openId = s(q.meOrFail().get("openId"));
        String auth = openId.equals(j.get("openId")) && "1".equals(x.get("status_")) ? "edit"
                : openId.equals(j.get("openId")) || openId.equals(x.get("creator")) ? "see" : "none";
        List<Object> af = new ArrayList<>();
        if (!"none".equals(auth))
            for (Map<String, Object> f : q.store.where("xsFiles", "joinId", j.get("id_")))
                af.add(pick(f, "id_", "file_path_", "file_size_", "file_type_", "original_name_", "index_"));
        return new Reply(Reply.OK, "none".equals(auth) ? "无权查看" : "操作成功", map("auth", auth, "af", af));
    }

    private Object chooseBidder(Req q) {
        Map<String, Object> x = q.store.byId("xs", q.need("xtc"));
        if (!x.get("creator").equals(q.meOrFail().get("openId"))) throw new Reply.Fail("只有发布人可以完成悬赏");
        x.put("status_", "2");
        x.put("tip_", q.p("tip", ""));
        if (q.p("cmId") == null) return new Reply(Reply.OK, "悬赏已结束", "end");
        x.put("bidder", q.p("cmId"));
        x.put("win_bid_time_", Store.now());
        q.store.addMsg(q.p("cmId"), "xstask_win", s(x.get("id_")), "你中标了悬赏：" + s(x.get("title_")));
        return new Reply(Reply.OK, "已选定中标人", "ok");
    }

    /** Members of the organisation ranked by rewards won ("bidder") or joined ("join"). */
    private Object rank(Req q, String by) {
        String orgId = q.p("orgId", s(q.meOrFail().get("orgId")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : q.store.where("members", "orgId", orgId)) {
            int n = 0;
            for (Map<String, Object> x : q.store.table("xs"))
                if ("bidder".equals(by) ? m.get("openId").equals(x.get("bidder")) : joinOf(q.store, x, s(m.get("openId"))) != null) n++;
            if (n > 0) out.add(map("times", String.valueOf(n), "mem_id_", m.get("openId"), "mem_name_", s(m.get("name")), "head_pic_", "",
                    "dept_name_", q.store.deptName(m), "flag", 0));
        }
        out.sort((a, b) -> Integer.parseInt(s(b.get("times"))) - Integer.parseInt(s(a.get("times"))));
        for (int i = 0; i < out.size(); i++) out.get(i).put("rank_", String.valueOf(i + 1));
        return out;
    }

    private static Map<String, Object> joinOf(Store st, Map<String, Object> x, String openId) {
        for (Map<String, Object> j : st.where("xsJoins", "xtc", x.get("id_"))) if (openId.equals(j.get("openId"))) return j;
        return null;
    }

}
