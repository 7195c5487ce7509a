// Stands in for the app's backend: teams (search, join, create, invitations), the global search and
// the feedback of the main tabs, contacts and "me" screens.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Store.map;
import static stubserver.Store.s;

/**
 * Tables: "joinApplies" {orgId, userId, time_} (a user waiting to be admitted), "invites" {orgId,
 * phone} (a team inviting a phone number), "feedback" {uid, content}.
 */
public final class MainTabsModule implements Module {
    @Override
    public void register(Routes r) {
        r.on("app/searchOrg", this::searchOrg);
        r.on("app/applyJoinOrg", this::applyJoin);
        r.on("app/cancelJoinOrg", q -> {
            q.store.table("joinApplies").removeIf(a -> s(a.get("orgId")).equals(q.need("orgId")) && s(a.get("userId")).equals(q.need("userId")));
            return Reply.ok("ok", "已撤销申请");
        });
        r.on("app/getMyMessage", this::myMessage);
        r.on("app/acceptInvite", q -> answerInvite(q, true));
        r.on("app/refuseInvite", q -> answerInvite(q, false));
        r.on("app/aiSearch", this::aiSearch);
        r.on("base/sys/cgi/saveFeedback", q -> {
            Map<String, Object> me = q.meOrFail();
            q.store.insert("feedback", map("uid", me.get("uid"), "content", q.p("content", "")));
            return Reply.ok("ok", "感谢您的反馈");
        });
    }

    /** [CompanyInfo {orgid, orgname, short_name_, logo, is_rz_, is_license_}] whose name contains orgName. */
    private Object searchOrg(Req q) {
        String key = q.p("orgName", "");
        List<Object> out = new ArrayList<>();
        if (!"-1".equals(q.p("lastId", "-1"))) return out; // one page
        for (Map<String, Object> o : q.store.table("orgs"))
            if (!key.isEmpty() && (s(o.get("org_name_")).contains(key) || s(o.get("short_name_")).contains(key)))
                out.add(map("orgid", s(o.get("id_")), "orgname", s(o.get("org_name_")), "short_name_", s(o.get("short_name_")),
                        "logo", s(o.get("logo_pic_")), "is_rz_", s(o.get("is_rz_")), "is_license_", "0"));
        return out;
    }

    private Object applyJoin(Req q) {
        String orgId = q.need("orgId"), uid = q.need("userId");
        if (q.store.org(orgId) == null) throw new Reply.Fail("团队不存在");
        for (Map<String, Object> m : q.store.where("members", "uid", uid))
            if (orgId.equals(s(m.get("orgId")))) throw new Reply.Fail("您已是该团队成员");
        for (Map<String, Object> a : q.store.where("joinApplies", "userId", uid))
            if (orgId.equals(s(a.get("orgId")))) return Reply.ok("ok", "申请已提交，请等待管理员审核");
        q.store.insert("joinApplies", map("orgId", orgId, "userId", uid, "time_", Store.now()));
        return Reply.ok("ok", "申请已提交，请等待管理员审核");
    }

    private static Map<String, Object> phoneOwner(Store st, String uid) {
        Map<String, Object> m = st.memberByUid(uid);
        if (m == null) m = st.find("users", "uid", uid);
        return m;
    }

    /** MyMessageBean {inviteList:[InviteList], waitJoin:[WaitJoin], userOrgLog:[]} of the user. */
    private Object myMessage(Req q) {
        String uid = q.need("userId");
        Map<String, Object> user = phoneOwner(q.store, uid);
        String phone = user == null ? "" : s(user.get("phone"));
        List<Object> invites = new ArrayList<>(), waits = new ArrayList<>();
        for (Map<String, Object> i : q.store.where("invites", "phone", phone)) {
            Map<String, Object> o = q.store.org(s(i.get("orgId")));
            if (o != null) invites.add(map("orgId", s(o.get("id_")), "orgName", s(o.get("org_name_")), "logo", s(o.get("logo_pic_")),
                    "isRz", s(o.get("is_rz_")), "is_license_", "0"));
        }
        for (Map<String, Object> a : q.store.where("joinApplies", "userId", uid)) {
            Map<String, Object> o = q.store.org(s(a.get("orgId")));
            if (o != null) waits.add(map("org_id_", s(o.get("id_")), "showName", s(o.get("org_name_")), "logo", s(o.get("logo_pic_")),
                    "isRz", s(o.get("is_rz_")), "time_", s(a.get("time_"))));
        }
        return map("inviteList", invites, "waitJoin", waits, "userOrgLog", new ArrayList<>());
    }

    /** Accepting makes the user a member of the team (in its top department); both answers drop the invitation. */
    private Object answerInvite(Req q, boolean accept) {
        String orgId = q.need("orgId"), uid = q.need("userId");
        Map<String, Object> user = phoneOwner(q.store, uid);
        if (user == null) throw new Reply.Fail("用户不存在");
        String phone = s(user.get("phone"));
        if (!q.store.table("invites").removeIf(i -> s(i.get("orgId")).equals(orgId) && s(i.get("phone")).equals(phone)))
            throw new Reply.Fail("邀请不存在或已失效");
        if (!accept) return Reply.ok("ok", "已拒绝邀请");
        Map<String, Object> m = new java.util.LinkedHashMap<>(user);
        m.put("orgId", orgId);
        m.put("openId", "o" + orgId + uid);
        m.put("deptId", "");
        m.put("roles", new ArrayList<>());
        q.store.table("members").add(m);
        return Reply.ok("ok", "已加入团队");
    }

    /** MainSearchBeanForInterface {txl:[DeptMember], imGroup:[]}: the asker's colleagues matching que. */
    private Object aiSearch(Req q) {
        Map<String, Object> me = q.meOrFail();
        String key = q.p("que", "");
        List<Object> txl = new ArrayList<>();
        if (!key.isEmpty())
            for (Map<String, Object> m : q.store.where("members", "orgId", me.get("orgId")))
                if (s(m.get("name")).contains(key) || s(m.get("phone")).contains(key))
                    txl.add(ContactsModule.deptMember(q.store, m));
        return map("txl", txl, "imGroup", new ArrayList<>());
    }
}
