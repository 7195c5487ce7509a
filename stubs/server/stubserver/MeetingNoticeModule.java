// Stands in for the app's backend: meetings (app/ms/meetings/*), notices (通知 app/ms/notice/*, app1/ms/notice/doAddNotice),
// announcements (公告 app/ms/gonggao/*) and news headlines (头条 app/ms/news/*).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.map;
import static stubserver.Store.pick;
import static stubserver.Store.s;

/**
 * Tables: "mtgPlaces" (the team's rooms, seeded: no screen adds one; listed all at once, the app sends no page), "mtg" (meeting) + "mtgMembers" {mtgId, openId, type_ "1" canyu / "2" copy, status_ "0" wait / "1" accept / "2" reject,
 * msg_, signed} + "mtgComments" + "mtgReports" (summary) + "mtgReads"; "notices" + "noticeReads" {noticeId, openId, read};
 * "gonggao"; "news" {status_ "0" waiting review, "1" published, "4" revoked; readers: openIds} + "newsReplies". Files of a record in "mtgFiles",
 * "noticeFiles", "newsFiles", "gonggaoFiles" (rows keyed by ywId).
 */
public final class MeetingNoticeModule implements Module {
    @Override
    public void register(Routes r) {
        r.on("app/ms/meetings/anon/create", this::createMeeting);
        r.on("app/ms/meetings/list/org", q -> meetings(q, false));
        r.on("app/ms/meetings/list/member", q -> meetings(q, true));
        r.on("app/ms/meetings/places/list", q -> q.store.where("mtgPlaces", "org_id_", q.p("orgId", s(q.meOrFail().get("orgId")))));
        r.on("anon/h5/meeting/roomOccupancy", this::roomPage);
        r.on("app/ms/meetings/detail", this::meetingDetail);
        r.on("app/ms/meetings/canyu", this::attend);
        r.on("app/ms/meetings/cancel", q -> {
            Map<String, Object> m = meeting(q);
            if (!q.meOrFail().get("openId").equals(m.get("creator_"))) throw new Reply.Fail("只有会议发起人可以取消会议");
            m.put("status_", "0");
            return "ok";
        });
        r.on("app/ms/meetings/{mtgId}/edit", this::editMeeting);
        r.on("app/ms/meetings/members", q -> {
            Map<String, Object> m = meeting(q);
            return map("mtg_m_cy_", members(q.store, m, "1", null), "mtg_m_cp_", members(q.store, m, "2", null));
        });
        r.on("app/ms/meetings/members/canyu", q -> memberGroups(q.store, meeting(q)));
        r.on("app/ms/meetings/members/copy", q -> members(q.store, meeting(q), "2", null));
        r.on("app/ms/meetings/members/sign", q -> signList(q.store, meeting(q)));
        r.on("app/ms/meetings/sign", q -> sign(q, q.p("signOpenId", s(q.meOrFail().get("openId")))));
        r.on("app/ms/meetings/sign/qr", this::qrSign);
        r.on("app/ms/meetings/sign/qrcode", q -> {
            Map<String, Object> m = meeting(q);
            m.put("signCode", q.store.newId());
            return map("code", m.get("signCode"), "orgId", m.get("org_id_"), "expire", 60);
        });
        r.on("app/ms/meetings/hurry", q -> {
            Map<String, Object> m = meeting(q);
            for (Map<String, Object> mm : q.store.where("mtgMembers", "mtgId", m.get("id_")))
                if ("0".equals(mm.get("status_"))) q.store.addMsg(s(mm.get("openId")), "mtg", s(m.get("id_")), "请尽快回复会议：" + m.get("subject_"));
            return "ok";
        });
        r.on("app/ms/meetings/grantMtgAdmin", q -> {
            meeting(q).put("admin_", q.need("toMember"));
            return "ok";
        });
        r.on("app/ms/meetings/comments/list", q -> {
            List<Object> out = new ArrayList<>(); // newest first; with time, the ones older than it
            for (Map<String, Object> c : newest(q.store.where("mtgComments", "mtg_id_", meeting(q).get("id_"))))
                if (q.p("time") == null || s(c.get("time_")).compareTo(q.p("time")) < 0) out.add(c);
            return out;
        });
        r.on("app/ms/meetings/comments/create", q -> {
            Map<String, Object> m = meeting(q), me = q.meOrFail();
            Map<String, Object> c = q.store.insert("mtgComments", map("mtg_id_", m.get("id_"), "msg_", q.need("msg"), "time_", Store.now(), "mem_id_", me.get("openId"),
                    "status_", "1", "mem_name_", me.get("name"), "mem_head_pic_", "", "userid_", me.get("uid")));
            return map("id", c.get("id_"), "time", c.get("time_"));
        });
        r.on("app/ms/meetings/comments/delete", q -> {
            Map<String, Object> c = q.store.byId("mtgComments", q.need("commentsId"));
            if (!q.meOrFail().get("openId").equals(c.get("mem_id_"))) throw new Reply.Fail("只能删除自己的评论");
            q.store.table("mtgComments").remove(c);
            return "ok";
        });
        r.on("app/ms/meetings/anon/reports/create", this::createReport);
        r.on("app/ms/meetings/reports/detail", this::reportDetail);
        r.on("app/ms/meetings/reports/delete", q -> {
            q.store.table("mtgReports").removeIf(x -> x.get("mtg_id_").equals(q.p("mtgId")));
            return "ok";
        });
        r.on("app/ms/meetings/reports/readmembers", this::reportReaders);
        r.on("app/ms/meetings/reports/doHurry", q -> { // members: the ids picked (催读已选); none: every member yet to read (催读全部)
            Map<String, Object> m = meeting(q);
            String picked = q.p("members", "");
            for (Map<String, Object> mm : q.store.where("mtgMembers", "mtgId", m.get("id_")))
                if (picked.isEmpty() ? readMark(q.store, m, mm.get("openId")) == null : listed(picked, mm.get("id_")))
                    q.store.addMsg(s(mm.get("openId")), "mtg_report", s(m.get("id_")), "请查看会议纪要：" + m.get("subject_"));
            return "ok";
        });

        r.on("app/ms/notice/tags/list", q -> q.store.table("noticeTags").isEmpty() ? seedTags(q.store) : q.store.table("noticeTags"));
        r.on("app1/ms/notice/doAddNotice", this::addNotice);
        r.on("app/ms/notice/queryNoticeList", this::noticeList);
        r.on("app/ms/notice/getMyPublish", this::myNotices);
        r.on("app/ms/notice/getNoticeDetail", this::noticeDetail);
        r.on("app/ms/notice/queryReadList", q -> readers(q, true));
        r.on("app/ms/notice/queryNotReadList", q -> map("notReadList", readers(q, false)));
        r.on("app/ms/notice/doHurry", q -> {
            Map<String, Object> n = q.store.byId("notices", q.need("noticeId"));
            for (Map<String, Object> rd : q.store.where("noticeReads", "noticeId", n.get("id_")))
                if (!Boolean.TRUE.equals(rd.get("read")) && ("1".equals(q.p("notifyAllMembers")) || q.p("memberIds", "").contains(s(rd.get("openId")))))
                    q.store.addMsg(s(rd.get("openId")), "tz", s(n.get("id_")), "请查看通知：" + n.get("title_"));
            return "ok";
        });
        r.on("app/ms/notice/revokeNotice", q -> {
            Map<String, Object> n = q.store.byId("notices", q.need("nid"));
            if (!q.meOrFail().get("openId").equals(n.get("creator_"))) throw new Reply.Fail("只能撤回自己发布的通知");
            n.put("status_", "2");
            return "ok";
        });

        r.on("app/ms/gonggao/list", q -> gonggao(q, false));
        r.on("app/ms/gonggao/history/list", q -> gonggao(q, true));
        r.on("app/ms/gonggao/detail", q -> {
            Map<String, Object> g = q.store.byId("gonggao", q.need("ggid"));
            Map<String, Object> d = new LinkedHashMap<>(g);
            d.put("newsFile", files(q.store, "gonggaoFiles", g.get("id_")));
            d.put("create_time_", Store.ms(g.get("create_time_"), 0));
            return d;
        });

        r.on("app/ms/news/v2/getNewsChannel", q -> channels());
        r.on("app/ms/news/v2/getNewsList", this::newsList);
        r.on("app/ms/news/v2/getNewsPhb", q -> {
            List<Object> rows = newsRows(q, n -> "1".equals(n.get("status_")));
            return map("rm", rows, "rp", rows);
        });
        r.on("app/ms/news/getNewsDetail", this::newsDetail);
        r.on("app/ms/news/doNewsReply", q -> {
            Map<String, Object> n = q.store.byId("news", q.need("newsId")), me = q.meOrFail();
            return q.store.insert("newsReplies", map("newsId", n.get("id_"), "content_", q.need("content"), "time_", Store.now(),
                    "mem_id_", me.get("openId"), "mem_name_", me.get("name"), "head_pic_", "", "index_", q.store.newId()));
        });
        r.on("app/ms/news/deleteNewsReply", q -> {
            Map<String, Object> c = q.store.byId("newsReplies", q.need("commentId"));
            if (!q.meOrFail().get("openId").equals(c.get("mem_id_"))) throw new Reply.Fail("只能删除自己的评论");
            q.store.table("newsReplies").remove(c);
            return "ok";
        });
        r.on("app/ms/news/v2/anon/publishNews", q -> saveNews(q, "1"));
        r.on("app/ms/news/v2/anon/submit", q -> saveNews(q, "0"));
        r.on("app/ms/news/v2/submitableOrg/list", q -> { // 抄送到其他团队: the asker's other teams, as ChoicePeopleOrCarBean {id_, name, subName}
            Map<String, Object> me = q.meOrFail();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : q.store.where("members", "uid", me.get("uid"))) {
                Map<String, Object> org = q.store.org(s(m.get("orgId")));
                if (org != null && !s(org.get("id_")).equals(s(me.get("orgId"))))
                    out.add(map("id_", s(org.get("id_")), "name", s(org.get("org_name_")), "subName", s(org.get("short_name_"))));
            }
            return out;
        });
        r.on("app/ms/news/v2/mysubmit/list", q -> contributions(q, n -> q.meOrFail().get("openId").equals(n.get("creator_"))
                && (!"1".equals(q.p("type")) || !"4".equals(n.get("status_"))))); // type 1 (已发头条): revoked ones are under 撤回头条
        r.on("app/ms/news/v2/mysp/list", q -> contributions(q, n -> "0".equals(n.get("status_"))
                && q.meOrFail().get("orgId").equals(n.get("orgId"))));
        r.on("app/ms/news/v2/revoke/list", q -> contributions(q, n -> "4".equals(n.get("status_"))));
        r.on("app/ms/news/v2/submit/sp", q -> {
            Map<String, Object> n = q.store.byId("news", q.need("newsId"));
            n.put("status_", "1".equals(q.p("approved")) ? "1" : "2");
            if (q.p("channel") != null) n.put("channel_", q.p("channel"));
            n.put("lbt_", q.p("lbt", "0")); // the reviewer's 添加到轮播图 and 可分享
            n.put("sharable_", q.p("sharable", "0"));
            n.put("orgIds", q.p("orgIds", "")); // the reviewer's 抄送到其他团队 (a contribution picks none)
            return "ok";
        });
        r.on("app/ms/news/v2/submit/revoke", q -> revokeNews(q, q.need("newsId")));
        r.on("app/ms/news/revokeNews", q -> revokeNews(q, q.need("nid")));
    }

    // ---- meetings ----

    private Object createMeeting(Req q) {
        Map<String, Object> me = q.meOrFail();
        Map<String, Object> m = q.store.insert("mtg", map("subject_", q.need("subject_"), "describe_", q.p("describe_", ""),
                "important_", q.p("important_", "0"), "private_", q.p("private_", "0"), "st_", q.need("st_"), "et_", q.p("et_", ""),
                "creator_", me.get("openId"), "creator_name_", me.get("name"), "admin_", me.get("openId"), "status_", "1",
                "org_id_", q.p("orgId", s(me.get("orgId"))), "mtg_p_id_", q.p("mtg_p_id_", ""), "mtg_p_type_", q.p("mtg_p_id_") == null ? "dp" : "r", "mtg_p_name_", q.p("name_", ""),
                "mtg_p_site_", q.p("site_", ""), "mtg_p_site_name_", q.p("site_name_", ""), "sign_time_", ""));
        String id = s(m.get("id_"));
        setMembers(q.store, m, s(me.get("openId")), q.p("canyu", ""), q.p("copy", ""));
        for (Upload u : q.files.values())
            q.store.insert("mtgFiles", map("ywId", id, "file_name_", u.url.substring(1), "original_name_", u.fileName,
                    "file_size_", u.kb(), "type_", u.field.startsWith("TP") ? "TP" : "FJ", "yw_type_", "mtg"));
        return new Reply(Reply.OK, "创建成功", "ok");
    }

    /** The initiator moves the times and adds members (the app sends only the added ones). */
    private Object editMeeting(Req q) {
        Map<String, Object> m = q.store.byId("mtg", q.path.split("/")[3]);
        if (!q.meOrFail().get("openId").equals(m.get("creator_"))) throw new Reply.Fail("只有会议发起人可以编辑会议");
        m.put("st_", q.need("st"));
        m.put("et_", q.p("et", s(m.get("et_"))));
        String[][] added = {q.p("canyuMembers", "").split(","), q.p("copyMembers", "").split(",")};
        for (int t = 0; t < 2; t++)
            for (String o : added[t])
                if (!o.isEmpty() && memberOf(q.store, m, o) == null) {
                    q.store.insert("mtgMembers", map("mtgId", m.get("id_"), "openId", o, "type_", t == 0 ? "1" : "2", "status_", t == 0 ? "0" : "1", "msg_", ""));
                    if (t == 0) q.store.addWork(o, "mtg", "会议", s(m.get("id_")), s(m.get("subject_")));
                }
        return new Reply(Reply.OK, "修改成功", "ok");
    }

    /** The creator accepts; each canyu member waits for an answer (a pending work item), each copy member is told. */
    private static void setMembers(Store st, Map<String, Object> m, String creator, String canyu, String copy) {
        String id = s(m.get("id_"));
        st.table("mtgMembers").removeIf(x -> id.equals(x.get("mtgId")));
        st.insert("mtgMembers", map("mtgId", id, "openId", creator, "type_", "1", "status_", "1", "msg_", ""));
        for (String o : canyu.split(","))
            if (!o.isEmpty() && !o.equals(creator)) {
                st.insert("mtgMembers", map("mtgId", id, "openId", o, "type_", "1", "status_", "0", "msg_", ""));
                st.addWork(o, "mtg", "会议", id, s(m.get("subject_")));
            }
        for (String o : copy.split(","))
            if (!o.isEmpty()) {
                st.insert("mtgMembers", map("mtgId", id, "openId", o, "type_", "2", "status_", "1", "msg_", ""));
                st.addMsg(o, "mtg", id, "抄送给你的会议：" + m.get("subject_"));
            }
    }

    /** A room's booking page (the server's H5, opened at anon/h5/meeting/roomOccupancy?mtgId=ROOM): a plain page of the room and its state. */
    private Object roomPage(Req q) {
        Map<String, Object> p = q.store.byId("mtgPlaces", q.need("mtgId"));
        String page = "<html><head><title>预定会议室</title></head><body><h3>" + p.get("name_") + "</h3><p>"
                + ("2".equals(p.get("status_")) ? "停用" : "0".equals(p.get("in_use_")) ? "空闲" : "占用中") + "</p></body></html>";
        return new Upload("", "roomOccupancy.html", "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8), "");
    }

    /** By organisation (any meeting not private, or one the asker is in) or the asker's own; newest start first; type "0" the ones
     *  before the given (st_ time, create_time_ createTime), "1" the ones after it. */
    private Object meetings(Req q, boolean mine) {
        Map<String, Object> me = q.meOrFail();
        List<Object> out = new ArrayList<>();
        String type = q.p("type", ""), time = q.p("time", ""), ct = q.p("createTime", "");
        String orgId = q.p("orgId", s(me.get("orgId")));
        List<Map<String, Object>> rows = new ArrayList<>(q.store.table("mtg"));
        rows.sort((a, b) -> s(b.get("st_")).compareTo(s(a.get("st_"))));
        for (Map<String, Object> m : rows) {
            Map<String, Object> mm = memberOf(q.store, m, s(me.get("openId")));
            if (mine ? mm == null : !orgId.equals(m.get("org_id_")) || ("1".equals(m.get("private_")) && mm == null)) continue;
            int c = !s(m.get("st_")).equals(time) ? s(m.get("st_")).compareTo(time) : s(m.get("create_time_")).compareTo(ct);
            if ("0".equals(type) ? c <= 0 : "1".equals(type) && c >= 0) continue;
            out.add(listRow(q.store, m, mm));
        }
        return out;
    }

    private static Map<String, Object> listRow(Store st, Map<String, Object> m, Map<String, Object> mm) {
        Map<String, Object> row = new LinkedHashMap<>(m);
        // the app's member types: "0" invited, "1" copied, "2" the initiator
        row.put("mtg_m_type_", mm == null ? "" : m.get("creator_").equals(mm.get("openId")) ? "2" : "1".equals(mm.get("type_")) ? "0" : "1");
        row.put("mtg_m_status_", mm == null ? "" : mm.get("status_"));
        row.put("mtg_m_status_v2", mm == null ? "" : mm.get("status_"));
        row.put("sign_time_", mm == null ? "" : s(mm.get("signed")));
        Map<String, Object> rep = st.find("mtgReports", "mtg_id_", m.get("id_"));
        row.put("mtg_r_id_", rep == null ? "" : rep.get("id_"));
        row.remove("signCode");
        return row;
    }

    private Object meetingDetail(Req q) {
        Map<String, Object> m = meeting(q);
        Map<String, Object> mm = memberOf(q.store, m, s(q.meOrFail().get("openId")));
        Map<String, Object> d = listRow(q.store, m, mm);
        String id = s(m.get("id_"));
        List<Object> tp = new ArrayList<>(), fj = new ArrayList<>();
        for (Map<String, Object> f : q.store.where("mtgFiles", "ywId", id))
            ("TP".equals(f.get("type_")) ? tp : fj).add(pick(f, "id_", "file_size_", "yw_type_", "type_", "original_name_", "file_name_"));
        d.put("mtg_m_msg_", mm == null ? "" : mm.get("msg_"));
        d.put("mtg_f_path_", "");
        d.put("mtg_m_cy_", names(q.store, m, "1"));
        d.put("mtg_m_cp_", names(q.store, m, "2"));
        d.put("mtg_comments_count_", String.valueOf(q.store.where("mtgComments", "mtg_id_", id).size()));
        d.put("mtg_f_tp_", tp);
        d.put("mtg_f_fj_", fj);
        if (mm != null) q.store.doneWork(s(mm.get("openId")), "mtg", id);
        return d;
    }

    private Object attend(Req q) {
        Map<String, Object> m = meeting(q);
        Map<String, Object> mm = memberOf(q.store, m, s(q.meOrFail().get("openId")));
        if (mm == null || !"1".equals(mm.get("type_"))) throw new Reply.Fail("您不是该会议的参会人员");
        if ("0".equals(m.get("status_"))) throw new Reply.Fail("会议已取消");
        mm.put("status_", "1".equals(q.p("type")) ? "1" : "2");
        mm.put("msg_", q.p("msg", ""));
        q.store.doneWork(s(mm.get("openId")), "mtg", s(m.get("id_")));
        return "ok";
    }

    private Object sign(Req q, String openId) {
        Map<String, Object> m = meeting(q);
        if ("1".equals(q.p("all"))) {
            for (Map<String, Object> mm : q.store.where("mtgMembers", "mtgId", m.get("id_")))
                if ("1".equals(mm.get("type_"))) mm.put("signed", Store.now());
            return "ok";
        }
        if (q.p("code") != null && !q.p("code").equals(s(m.get("signCode")))) throw new Reply.Fail("签到码已失效，请重新扫码");
        Map<String, Object> mm = memberOf(q.store, m, openId);
        if (mm == null || !"1".equals(mm.get("type_"))) throw new Reply.Fail("您不是该会议的参会人员");
        mm.put("signed", Store.now());
        mm.put("site", q.p("site", ""));
        return "ok";
    }

    /** MeetingSignBean {subject, errorCode}: a scanned sign-in code's outcome. */
    private Object qrSign(Req q) {
        Map<String, Object> m = meeting(q), mm = memberOf(q.store, m, q.need("signOpenId"));
        String code = "0".equals(m.get("status_")) ? "fail_canceled" : !s(m.get("signCode")).equals(q.p("code")) ? "fail_invalidCode"
                : mm == null ? "fail_not_mem" : "2".equals(mm.get("type_")) ? "fail_copy" : "2".equals(mm.get("status_")) ? "fail_rejected"
                : mm.containsKey("signed") ? "fail_alreadSign" : "ok";
        if ("ok".equals(code)) {
            mm.put("signed", Store.now());
            mm.put("site", q.p("site", ""));
        }
        return map("subject", m.get("subject_"), "errorCode", code);
    }

    private static List<Object> signList(Store st, Map<String, Object> m) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> mm : st.where("mtgMembers", "mtgId", m.get("id_"))) {
            if (!"1".equals(mm.get("type_"))) continue;
            Map<String, Object> p = st.member(s(mm.get("openId")));
            out.add(map("id_", mm.get("id_"), "mem_id_", mm.get("openId"), "realname_", s(p.get("name")), "zhiwei_", s(p.get("zhiwei")),
                    "head_pic_", "", "status_", mm.containsKey("signed") ? "1" : "0", "type_", "1", "sign_time_", s(mm.get("signed")),
                    "sign_distance_", "0"));
        }
        return out;
    }

    private static Map<String, Object> memberGroups(Store st, Map<String, Object> m) {
        return map("creator_", m.get("creator_"), "admin_", m.get("admin_"), "mtg_m_accept_", members(st, m, "1", "1"),
                "mtg_m_reject_", members(st, m, "1", "2"), "mtg_m_wait_", members(st, m, "1", "0"));
    }

    private static List<Object> members(Store st, Map<String, Object> m, String type, String status) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> mm : st.where("mtgMembers", "mtgId", m.get("id_"))) {
            if (!type.equals(mm.get("type_")) || (status != null && !status.equals(mm.get("status_")))) continue;
            Map<String, Object> p = st.member(s(mm.get("openId")));
            out.add(map("id_", mm.get("id_"), "mem_id_", mm.get("openId"), "status_", mm.get("status_"), "realname_", s(p.get("name")),
                    "type_", type, "head_pic_", "", "zhiwei_", s(p.get("zhiwei")), "msg_", mm.get("msg_")));
        }
        return out;
    }

    private static String names(Store st, Map<String, Object> m, String type) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> mm : st.where("mtgMembers", "mtgId", m.get("id_")))
            if (type.equals(mm.get("type_"))) out.add(s(st.member(s(mm.get("openId"))).get("name")));
        return String.join(",", out);
    }

    private static Map<String, Object> memberOf(Store st, Map<String, Object> m, String openId) {
        for (Map<String, Object> mm : st.where("mtgMembers", "mtgId", m.get("id_"))) if (openId.equals(mm.get("openId"))) return mm;
        return null;
    }

    /** Whether id is one of the comma-joined ids. */
    private static boolean listed(Object ids, Object id) {
        return ("," + ids + ",").contains("," + id + ",");
    }

    private static Map<String, Object> meeting(Req q) {
        return q.store.byId("mtg", q.need("mtgId"));
    }

    private Object createReport(Req q) {
        Map<String, Object> m = meeting(q), me = q.meOrFail();
        q.store.table("mtgReports").removeIf(x -> x.get("mtg_id_").equals(m.get("id_")));
        q.store.insert("mtgReports", map("mtg_id_", m.get("id_"), "title_", q.p("title_", s(m.get("subject_"))), "content_", q.p("content_", ""),
                "creator_", me.get("openId"), "creator_name_", me.get("name"), "status_", "1"));
        q.store.table("mtgReads").removeIf(x -> x.get("mtgId").equals(m.get("id_")));
        return "ok";
    }

    private Object reportDetail(Req q) {
        Map<String, Object> m = meeting(q), me = q.meOrFail();
        Map<String, Object> rep = q.store.find("mtgReports", "mtg_id_", m.get("id_"));
        if (rep == null) return new Reply(Reply.ERROR, "暂无会议总结", "fail");
        if (readMark(q.store, m, me.get("openId")) == null)
            q.store.insert("mtgReads", map("key", m.get("id_") + "/" + me.get("openId"), "mtgId", m.get("id_"), "openId", me.get("openId")));
        int read = q.store.where("mtgReads", "mtgId", m.get("id_")).size(), all = q.store.where("mtgMembers", "mtgId", m.get("id_")).size();
        Map<String, Object> d = new LinkedHashMap<>(rep);
        d.put("mtg_creator_", m.get("creator_"));
        d.put("mtg_admin_", m.get("admin_"));
        d.put("creator_dept_", q.store.deptName(q.store.member(s(rep.get("creator_")))));
        d.put("readnum", read);
        d.put("notreadnum", Math.max(0, all - read));
        d.put("mtg_f_path_", "");
        d.put("mtg_f_fj_", new ArrayList<>());
        d.put("mtg_f_tp_", new ArrayList<>());
        return d;
    }

    /** The member's mark that he has read the meeting's summary, or null. */
    private static Map<String, Object> readMark(Store st, Map<String, Object> m, Object openId) {
        return st.find("mtgReads", "key", m.get("id_") + "/" + openId);
    }

    /** type 1: members who read the summary, else the ones who did not. */
    private Object reportReaders(Req q) {
        Map<String, Object> m = meeting(q);
        boolean read = "1".equals(q.p("type"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> mm : q.store.where("mtgMembers", "mtgId", m.get("id_"))) {
            Map<String, Object> rd = readMark(q.store, m, mm.get("openId"));
            if ((rd != null) != read) continue;
            Map<String, Object> p = q.store.member(s(mm.get("openId")));
            out.add(map("id_", mm.get("id_"), "openid", mm.get("openId"), "memname", s(p.get("name")), "head_pic_", "", "im_", "",
                    "zhiwei_", s(p.get("zhiwei")), "phone_", s(p.get("phone")), "is_open_contact_", "1", "status_", "1", "type_", mm.get("type_"),
                    "report_read_time_", rd == null ? "" : s(rd.get("create_time_")), "msg_", ""));
        }
        return out;
    }

    // ---- notices ----

    private static List<Map<String, Object>> seedTags(Store st) {
        st.insert("noticeTags", map("id_", "unread", "index_", 0, "name_", "未读", "status_", "1")); // the app puts its own 全部 first
        return st.table("noticeTags");
    }

    private Object addNotice(Req q) {
        Map<String, Object> me = q.meOrFail();
        String orgId = q.p("orgId", s(me.get("orgId")));
        String content = q.p("content_", "");
        Map<String, Object> n = q.store.insert("notices", map("title_", q.need("title_"), "content_", content,
                "summary_", content.length() > 50 ? content.substring(0, 50) : content, "creator_", me.get("openId"),
                "mem_name_", me.get("name"), "orgId", orgId, "tag_id_", "", "tag_name_", "通知", "status_", "1", "index_", q.store.newId()));
        String id = s(n.get("id_"));
        for (Upload u : q.files.values())
            q.store.insert("noticeFiles", map("ywId", id, "type_", u.type.startsWith("image") ? "TP" : "FJ", "file_name_", u.url.substring(1),
                    "original_name_", u.fileName, "file_size_", u.kb()));
        String ids = q.p("memberIds", "");
        for (Map<String, Object> m : q.store.where("members", "orgId", orgId)) {
            String o = s(m.get("openId"));
            if (!ids.isEmpty() && !listed(ids, o) && !o.equals(me.get("openId"))) continue;
            q.store.insert("noticeReads", map("noticeId", id, "openId", o, "read", o.equals(me.get("openId"))));
            if (!o.equals(me.get("openId"))) q.store.addWork(o, "tz", "通知", id, s(n.get("title_")));
        }
        return new Reply(Reply.OK, "发布成功", "ok");
    }

    private static Map<String, Object> readOf(Store st, Object noticeId, Object openId) {
        for (Map<String, Object> rd : st.where("noticeReads", "noticeId", noticeId)) if (s(openId).equals(rd.get("openId"))) return rd;
        return null;
    }

    private static double percent(Store st, Object noticeId) {
        List<Map<String, Object>> all = st.where("noticeReads", "noticeId", noticeId);
        int read = 0;
        for (Map<String, Object> rd : all) if (Boolean.TRUE.equals(rd.get("read"))) read++;
        return all.isEmpty() ? 0 : Math.round(read * 100.0 / all.size());
    }

    /** NoticesData {noticeList}: the notices addressed to the asker, newest first; tag "unread" keeps the unread ones; index pages. */
    private Object noticeList(Req q) {
        Map<String, Object> me = q.meOrFail();
        long before = q.num("index", -1) < 0 ? Long.MAX_VALUE : q.num("index", -1);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : newest(q.store.table("notices"))) {
            Map<String, Object> rd = readOf(q.store, n.get("id_"), me.get("openId"));
            if (rd == null || !"1".equals(n.get("status_")) || Store.ms(n.get("index_"), 0) >= before) continue;
            if ("unread".equals(q.p("tag")) && Boolean.TRUE.equals(rd.get("read"))) continue;
            if (q.p("title") != null && !s(n.get("title_")).contains(q.p("title"))) continue;
            Map<String, Object> row = pick(n, "id_", "title_", "content_", "summary_", "create_time_", "tag_id_", "tag_name_");
            row.put("index_", Integer.parseInt(s(n.get("index_"))));
            row.put("flag", "");
            row.put("readpercent", percent(q.store, n.get("id_")));
            row.put("tpnum", count(q.store, "noticeFiles", n.get("id_"), "TP"));
            row.put("fjnum", count(q.store, "noticeFiles", n.get("id_"), "FJ"));
            row.put("bg_color_", "40,120,200"); // the tag's colour as "r,g,b", which the list parses
            row.put("font_color_", "");
            row.put("readflag", Boolean.TRUE.equals(rd.get("read")) ? "Y" : "N");
            out.add(row);
        }
        return map("noticeList", out);
    }

    private Object myNotices(Req q) {
        Map<String, Object> me = q.meOrFail();
        int index = q.num("index", -1);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : newest(q.store.table("notices"))) {
            if (!me.get("openId").equals(n.get("creator_")) || (index >= 0 && Store.ms(n.get("index_"), 0) >= index)) continue;
            Map<String, Object> row = pick(n, "id_", "title_", "summary_", "create_time_", "index_", "tag_id_", "tag_name_", "status_");
            row.put("mem_num_", q.store.where("noticeReads", "noticeId", n.get("id_")).size());
            row.put("channel_", "");
            row.put("fjnum", count(q.store, "noticeFiles", n.get("id_"), "FJ"));
            row.put("tpnum", count(q.store, "noticeFiles", n.get("id_"), "TP"));
            row.put("readpercent", percent(q.store, n.get("id_")));
            out.add(row);
        }
        return map("noticeList", out);
    }

    /** NoticeBean {noticeMain:[{mid_, ...}], noticeFile, noticeReadMsg:[{readnum, notreadnum}], iscollect}; reading it marks it read. */
    private Object noticeDetail(Req q) {
        Map<String, Object> n = q.store.byId("notices", q.need("noticeId")), me = q.meOrFail();
        Map<String, Object> rd = readOf(q.store, n.get("id_"), me.get("openId"));
        if (rd == null && !me.get("openId").equals(n.get("creator_"))) throw new Reply.Fail("无权查看此通知");
        if (rd != null) rd.put("read", true);
        q.store.doneWork(s(me.get("openId")), "tz", s(n.get("id_")));
        int read = 0, all = 0;
        for (Map<String, Object> x : q.store.where("noticeReads", "noticeId", n.get("id_"))) {
            all++;
            if (Boolean.TRUE.equals(x.get("read"))) read++;
        }
        Map<String, Object> main = pick(n, "create_time_", "mem_name_", "tag_id_", "title_", "content_", "tag_name_", "creator_");
        main.put("mid_", n.get("id_"));
        return map("noticeMain", Collections.singletonList(main), "noticeFile", files(q.store, "noticeFiles", n.get("id_")),
                "noticeReadMsg", Collections.singletonList(map("readnum", read, "notreadnum", all - read)), "iscollect", "no");
    }

    /** Members who read the notice (or not yet); index pages: the rows after the last one shown (its index_, -1 for the first page). */
    private Object readers(Req q, boolean read) {
        Map<String, Object> n = q.store.byId("notices", q.need("noticeId"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> rd : q.store.where("noticeReads", "noticeId", n.get("id_"))) {
            if (Boolean.TRUE.equals(rd.get("read")) != read || Store.ms(rd.get("id_"), 0) <= q.num("index", -1)) continue;
            Map<String, Object> m = q.store.member(s(rd.get("openId")));
            out.add(map("openid_", rd.get("openId"), "mem_name_", s(m.get("name")), "head_pic_", "", "im", "", "index_", rd.get("id_"),
                    "phone_", s(m.get("phone")), "zhiwei", s(m.get("zhiwei")), "isOpenContact", "1"));
        }
        return out;
    }

    private Object gonggao(Req q, boolean history) {
        List<Object> out = new ArrayList<>();
        long before = Store.ms(q.p("createTime"), Long.MAX_VALUE);
        for (Map<String, Object> g : newest(q.store.table("gonggao"))) {
            boolean open = Store.ms(g.get("et_"), Long.MAX_VALUE) >= System.currentTimeMillis();
            if (open == history || Store.ms(g.get("create_time_"), 0) >= before) continue;
            Map<String, Object> row = pick(g, "id_", "title_", "st_");
            row.put("create_time_", Store.ms(g.get("create_time_"), 0));
            out.add(row);
        }
        return out;
    }

    // ---- news ----

    private static List<Object> channels() {
        List<Object> out = new ArrayList<>();
        out.add(map("code_", "1", "name_", "公司新闻"));
        out.add(map("code_", "2", "name_", "行业动态"));
        out.add(map("code_", "ph", "name_", "排行榜"));
        return out;
    }

    private Object saveNews(Req q, String status) {
        Map<String, Object> me = q.meOrFail();
        Map<String, Object> n = q.store.insert("news", map("title_", q.need("title_"), "content_", q.p("content_", ""),
                "channel_", q.p("channel_", "1"), "lbt_", q.p("lbt_", "0"), "sharable_", q.p("sharable_", "1"), "status_", status,
                "creator_", me.get("openId"), "author_id_", me.get("openId"), "mem_name_", me.get("name"), "author_name_", me.get("name"),
                "author_dept_name_", q.store.deptName(me), "orgId", q.p("orgId", s(me.get("orgId"))), "click_num_", 0, "index_", q.store.newId(),
                "orgIds", q.p("orgIds", ""))); // 抄送到其他团队: their org ids, comma-joined
        for (Upload u : q.files.values())
            q.store.insert("newsFiles", map("ywId", n.get("id_"), "type_", u.field.startsWith("TP") ? "TP" : "FJ",
                    "file_name_", u.url.substring(1), "original_name_", u.fileName, "file_size_", u.kb()));
        if ("0".equals(status))
            for (Map<String, Object> m : q.store.where("members", "orgId", n.get("orgId")))
                if (s(m.get("roles")).contains("SYS_APP_NEWS_ALL_ID") && !m.get("openId").equals(me.get("openId")))
                    q.store.addWork(s(m.get("openId")), "xw_sp", "头条审核", s(n.get("id_")), s(n.get("title_")));
        return new Reply(Reply.OK, "0".equals(status) ? "投稿成功" : "发布成功", "ok");
    }

    private List<Object> newsRows(Req q, java.util.function.Predicate<Map<String, Object>> keep) {
        Object orgId = q.meOrFail().get("orgId");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : newest(q.store.table("news"))) {
            if (!orgId.equals(n.get("orgId")) && !listed(n.get("orgIds"), orgId) || !keep.test(n)) continue;
            Map<String, Object> row = pick(n, "channel_", "click_num_", "create_time_", "id_", "mem_name_", "title_");
            row.put("index_", s(n.get("index_")));
            row.put("plNum", q.store.where("newsReplies", "newsId", n.get("id_")).size());
            row.put("onePic", firstPic(q.store, n.get("id_")));
            row.put("isRead", newsReaders(n).contains(s(q.meOrFail().get("openId"))) ? "1" : "0");
            out.add(row);
        }
        return out;
    }

    /** NewsListBean {lbtData (carousel, first page only: published with lbt_ 1 and a picture), newsData} of channel nc (sy: every channel, the search), after index_, by title. */
    private Object newsList(Req q) {
        long before = Store.ms(q.p("index_"), Long.MAX_VALUE);
        String nc = q.p("nc"), title = q.p("title");
        List<Object> data = newsRows(q, n -> "1".equals(n.get("status_")) && (nc == null || "sy".equals(nc) || nc.equals(n.get("channel_")))
                && Store.ms(n.get("index_"), 0) < (before <= 0 ? Long.MAX_VALUE : before) && (title == null || s(n.get("title_")).contains(title)));
        List<Object> lbt = new ArrayList<>();
        if (before <= 0) // the first page (index_ -1) brings the carousel; later pages add to the list only
            for (Map<String, Object> n : q.store.table("news"))
                if ("1".equals(n.get("status_")) && "1".equals(n.get("lbt_")) && !firstPic(q.store, n.get("id_")).isEmpty())
                    lbt.add(map("file_name_", firstPic(q.store, n.get("id_")), "news_id_", n.get("id_"), "title_", n.get("title_")));
        return map("lbtData", lbt, "newsData", data);
    }

    private Object newsDetail(Req q) {
        Map<String, Object> n = q.store.byId("news", q.need("newsId"));
        n.put("click_num_", Store.ms(n.get("click_num_"), 0) + 1);
        Map<String, Object> me = q.me();
        if (me != null && !newsReaders(n).contains(s(me.get("openId")))) newsReaders(n).add(s(me.get("openId")));
        List<Object> files = files(q.store, "newsFiles", n.get("id_")), replies = new ArrayList<>();
        for (Map<String, Object> c : q.store.where("newsReplies", "newsId", n.get("id_")))
            replies.add(0, pick(c, "id_", "content_", "time_", "mem_id_", "mem_name_", "head_pic_", "index_"));
        Map<String, Object> main = pick(n, "id_", "title_", "content_", "click_num_", "mem_name_", "author_name_", "author_dept_name_",
                "create_time_", "channel_", "author_id_", "creator_", "sharable_", "status_");
        for (Object c : channels()) if (((Map<?, ?>) c).get("code_").equals(n.get("channel_"))) main.put("channel_", ((Map<?, ?>) c).get("name_"));
        boolean collected = me != null && MainTabsModule.collect(q.store, me, s(n.get("id_")), "xw") != null; // among the asker's favourites
        return map("newsMain", Collections.singletonList(main), "newsFile", files, "newsReply", replies, "iscollect", collected ? "yes" : "no");
    }

    private Object contributions(Req q, java.util.function.Predicate<Map<String, Object>> keep) {
        int index = q.num("index", -1);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : newest(q.store.table("news"))) {
            if (!keep.test(n) || (index > 0 && Store.ms(n.get("index_"), 0) >= index)) continue;
            Map<String, Object> row = pick(n, "create_time_", "id_", "status_", "title_");
            row.put("index_", s(n.get("index_")));
            row.put("cover_pic_", firstPic(q.store, n.get("id_")));
            out.add(row);
        }
        return out;
    }

    private Object revokeNews(Req q, String id) {
        Map<String, Object> n = q.store.byId("news", id);
        Map<String, Object> me = q.meOrFail();
        if (!me.get("openId").equals(n.get("creator_")) && !s(me.get("roles")).contains("SYS_APP_NEWS_ALL_ID"))
            throw new Reply.Fail("无权撤回");
        n.put("status_", "4");
        return "ok";
    }

    /** The openIds of the members who opened the headline. */
    @SuppressWarnings("unchecked")
    private static List<String> newsReaders(Map<String, Object> news) {
        return (List<String>) news.computeIfAbsent("readers", k -> new ArrayList<String>());
    }

    private static String firstPic(Store st, Object newsId) {
        for (Map<String, Object> f : st.where("newsFiles", "ywId", newsId)) if ("TP".equals(f.get("type_"))) return s(f.get("file_name_"));
        return "";
    }

    // ---- helpers ----

    /** A record's files (rows of the table keyed by its ywId), as its detail lists them. */
    private static List<Object> files(Store st, String table, Object ywId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : st.where(table, "ywId", ywId)) out.add(pick(f, "id_", "type_", "file_name_", "original_name_", "file_size_"));
        return out;
    }

    private static int count(Store st, String table, Object ywId, String type) {
        int n = 0;
        for (Map<String, Object> f : st.where(table, "ywId", ywId)) if (type.equals(f.get("type_"))) n++;
        return n;
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }
}
