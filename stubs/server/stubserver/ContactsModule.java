// Stands in for the app's backend: the contacts tab (organisation tree, search, frequent contacts, a person, following a person's colleague circle).
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.map;
import static stubserver.Store.s;

/**
 * The tree's root node is the organisation itself (deptId = orgId, as CompanyContactsActivity starts
 * there); seed depts hang below it by deptPid; a member sits in deptId (empty = at the root).
 */
public final class ContactsModule implements Module {
    @Override
    public void register(Routes r) {
        r.on("app/txl/getDeptAllInfo", this::deptInfo);
        r.on("app/getDeptMemNumAll", this::deptCounts);
        r.on("app/txl/searchMember", this::search);
        r.on("app/txl/frequent/list", this::frequent);
        r.on("app/txl/frequent/add", this::addFrequent);
        r.on("app/txl/frequent/delete", q -> {
            q.store.table("frequent").removeIf(f -> s(f.get("userId")).equals(q.need("userId")) && s(f.get("otherUserId")).equals(q.need("otherUserId")));
            return Reply.ok("ok", "已取消常用联系人");
        });
        r.on("app/txl/getMemSameOrgInfo", this::sameOrgInfo);
        r.on("app/txl/getMemberBInfo2A", q -> {
            Map<String, Object> b = q.store.member(q.need("memB"));
            if (b == null) throw new Reply.Fail("该成员不存在");
            return memberInfo(q.store, b, q.store.member(q.p("memA")));
        });
        // follows: the asker (openId) follows guanzhu_'s colleague circle; type_ 1 follows, 2 unfollows
        r.on("app/ms/tsq/guanzhu", q -> {
            String me = s(q.meOrFail().get("openId")), to = q.need("guanzhu_");
            if (q.store.member(to) == null) throw new Reply.Fail("该成员不存在");
            q.store.table("follows").removeIf(f -> me.equals(f.get("openId")) && to.equals(f.get("guanzhu_")));
            if ("1".equals(q.p("type_"))) q.store.insert("follows", map("openId", me, "guanzhu_", to));
            return Reply.ok("ok", "1".equals(q.p("type_")) ? "关注成功" : "取消关注成功");
        });
    }

    /** Data {deptMember:[DeptMember], subDept:[{deptId, deptName}]} of one node (openId = the asker). */
    private Object deptInfo(Req q) {
        String orgId = orgOf(q, q.p("deptId"));
        String deptId = q.p("deptId", orgId);
        List<Object> subs = new ArrayList<>(), mems = new ArrayList<>();
        for (Map<String, Object> d : q.store.where("depts", "deptPid", deptId))
            subs.add(map("deptId", s(d.get("deptId")), "deptName", s(d.get("deptName"))));
        for (Map<String, Object> m : q.store.where("members", "orgId", orgId))
            if (deptId.equals(s(m.get("deptId")).isEmpty() ? orgId : s(m.get("deptId")))) mems.add(deptMember(q.store, m));
        return map("deptMember", mems, "subDept", subs);
    }

    /** {deptId: "members in its subtree"} for every node of the organisation (orgId = a node id, openId = the asker). */
    private Object deptCounts(Req q) {
        String orgId = orgOf(q, q.p("orgId"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(orgId, 0L);
        for (Map<String, Object> d : q.store.table("depts")) if (orgId.equals(s(d.get("orgId")))) out.put(s(d.get("deptId")), 0L);
        for (Map<String, Object> m : q.store.where("members", "orgId", orgId))
            for (Object node : path(q.store, m)) {
                String id = s(Store.cast(node).get("deptId"));
                out.put(id, (Long) out.getOrDefault(id, 0L) + 1);
            }
        out.replaceAll((k, v) -> s(v));
        return out;
    }

    /** [DeptMember] of the asker's organisation whose name, phone or position contains memberName. */
    private Object search(Req q) {
        String key = q.p("memberName", "");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : q.store.where("members", "orgId", q.meOrFail().get("orgId")))
            if (s(m.get("name")).contains(key) || s(m.get("phone")).contains(key) || s(m.get("zhiwei")).contains(key)) out.add(deptMember(q.store, m));
        return out;
    }

    /** [LxrBean] of userId, newest first, older than time (millis) when given, 20 a page. */
    private Object frequent(Req q) {
        long before = Store.ms(q.p("time"), Long.MAX_VALUE);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> f : q.store.where("frequent", "userId", q.need("userId"))) if (Store.ms(f.get("time"), 0) < before) rows.add(f);
        rows.sort((a, b) -> Long.compare(Store.ms(b.get("time"), 0), Store.ms(a.get("time"), 0)));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : rows.subList(0, Math.min(20, rows.size()))) {
            Map<String, Object> o = q.store.memberByUid(s(f.get("otherUserId")));
            if (o != null) out.add(map("user_id_b_", s(o.get("uid")), "realname_", s(o.get("name")), "headPic", LoginModule.headPic(o),
                    "im_", s(o.get("uid")), "time", f.get("time")));
        }
        return out;
    }

    private Object addFrequent(Req q) {
        String me = q.need("userId"), other = q.need("otherUserId");
        if (q.store.memberByUid(other) == null) throw new Reply.Fail("该用户不存在");
        Iterator<Map<String, Object>> it = q.store.where("frequent", "userId", me).iterator();
        while (it.hasNext()) if (s(it.next().get("otherUserId")).equals(other)) return Reply.ok("ok", "已是常用联系人");
        q.store.insert("frequent", map("userId", me, "otherUserId", other, "time", System.currentTimeMillis()));
        return Reply.ok("ok", "已设为常用联系人");
    }

    /**
     * MemberInfoInSameOrg of a person (the app sends the person's openId or user id under the
     * param name ""; otherUserId / memB also accepted) as seen by the asker: one entry per shared organisation.
     */
    private Object sameOrgInfo(Req q) {
        String who = q.p("", q.p("otherUserId", q.p("memB", "")));
        Map<String, Object> b = q.store.member(who);
        if (b == null) b = q.store.memberByUid(who);
        if (b == null) throw new Reply.Fail("该成员不存在");
        Map<String, Object> me = q.meOrFail();
        List<Object> same = new ArrayList<>();
        for (Map<String, Object> a : q.store.where("members", "uid", me.get("uid")))
            for (Map<String, Object> bb : q.store.where("members", "uid", b.get("uid")))
                if (s(a.get("orgId")).equals(s(bb.get("orgId"))))
                    same.add(map("memA", s(a.get("openId")), "memB", s(bb.get("openId")), "orgId", s(a.get("orgId")),
                            "orgName", s(q.store.org(s(a.get("orgId"))).get("org_name_")), "detail", memberInfo(q.store, bb, a)));
        boolean frequent = false;
        for (Map<String, Object> f : q.store.where("frequent", "userId", me.get("uid"))) frequent |= s(f.get("otherUserId")).equals(s(b.get("uid")));
        return Reply.ok(map("userInfo", map("sex", s(b.get("sex")), "headPic", LoginModule.headPic(b), "realname", s(b.get("name")),
                "isCylxr", frequent ? 1 : 0, "userId", s(b.get("uid"))), "sameOrgInfo", same), same.isEmpty() ? "不在同一企业" : "");
    }

    // ---- shapes ----

    /** DeptMember. */
    static Map<String, Object> deptMember(Store st, Map<String, Object> m) {
        String dept = s(m.get("deptId"));
        return map("openid", s(m.get("openId")), "memname", s(m.get("name")), "zhiwei", s(m.get("zhiwei")), "phone", s(m.get("phone")),
                "headpic", LoginModule.headPic(m), "imUn", s(m.get("uid")), "isOpenContact", s(LoginModule.settings(m).get("is_open_contact_")),
                "parentId", dept.isEmpty() ? s(m.get("orgId")) : dept, "companyId", s(m.get("orgId")), "deptName", st.deptName(m));
    }

    /** MemberInfo of m as seen by viewer (may be null); isGz: the viewer follows m's colleague circle. */
    static Map<String, Object> memberInfo(Store st, Map<String, Object> m, Map<String, Object> viewer) {
        boolean follows = false;
        if (viewer != null) for (Map<String, Object> f : st.where("follows", "openId", viewer.get("openId"))) follows |= s(m.get("openId")).equals(f.get("guanzhu_"));
        return map("openid", s(m.get("openId")), "memname", s(m.get("name")), "zhiwei", s(m.get("zhiwei")), "phone", s(m.get("phone")),
                "headpic", LoginModule.headPic(m), "email", s(m.get("email")), "sex", s(m.get("sex")), "qq", s(m.get("qq")), "tel", s(m.get("tel")),
                "isOpenContact", s(LoginModule.settings(m).get("is_open_contact_")), "imUn", s(m.get("uid")), "birthday", s(m.get("birthday")),
                "user_email", s(m.get("email")), "isGz", follows ? 1 : 0, "deptName", st.deptName(m), "mem_phone_", s(m.getOrDefault("memPhone", m.get("phone"))),
                "tsqPic", circlePictures(st, m), "dept_path_", path(st, m));
    }

    /** [TsqPicBean {tsqPicPath}]: the pictures of m's colleague-circle posts, newest first. */
    static List<Object> circlePictures(Store st, Map<String, Object> m) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> post : st.where("posts", "openId", m.get("openId")))
            if ("image".equals(post.get("type_")))
                for (Object f : (List<?>) post.get("files")) out.add(0, map("tsqPicPath", s(post.get("file_path_")) + s(Store.cast(f).get("file_name_"))));
        return out;
    }

    /** [DeptBean {deptId, deptPid, deptName}] from the organisation root down to m's department. */
    static List<Object> path(Store st, Map<String, Object> m) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d = st.dept(s(m.get("deptId"))); d != null && out.size() < 50; d = st.dept(s(d.get("deptPid"))))
            out.add(map("deptId", s(d.get("deptId")), "deptPid", s(d.get("deptPid")), "deptName", s(d.get("deptName"))));
        Map<String, Object> org = st.org(s(m.get("orgId")));
        out.add(map("deptId", s(m.get("orgId")), "deptPid", "", "deptName", org == null ? "" : s(org.get("org_name_"))));
        Collections.reverse(out);
        return out;
    }

    /** The organisation of the asker, else the one that node (an org id or a dept id) belongs to. */
    private static String orgOf(Req q, String node) {
        Map<String, Object> me = q.me();
        if (me != null) return s(me.get("orgId"));
        if (q.store.org(node) != null) return node;
        Map<String, Object> d = q.store.dept(node);
        if (d == null) throw new Reply.Fail("部门不存在");
        return s(d.get("orgId"));
    }
}
