// Stands in for the app's backend: teams (search, join, create, invitations, new members, default team),
// the global search, business cards, the "me" profile and phone, and the feedback of the main tabs.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Store.map;
import static stubserver.Store.s;

/**
 * Tables: "join_applies" {org_id_, userid, mem_name_, phone_, zhiwei_, head_pic_, status_ 0/1/2, time_}
 * (shared with CircleModule, which approves/refuses), "invites" {orgId, phone} (a team inviting a phone
 * number), "feedback" {uid, orgId, content, contact}, "cardCollect" {uid, cardId}, "smsCodes" {phone, code} (the
 * codes sent by SMS; unbuildOrg checks the one sendSmsCode stored), "quits" (shared with CircleModule),
 * "collects" {openId, yw_id_, yw_type_, title_, content_, time_, index_} (favourites), "imGroups" {orgId, groupid, groupname,
 * groupLogo} (a team's group chats, found by the global search; no path of the client makes one).
 * A member's business card is made from the member row: cardId "c" + openId. "orgCards" {orgId, cardId, partner, uid}: a card
 * shared to a team (partner: the sharer's name), listed in that team's cards.
 */
public final class MainTabsModule implements Module {
    /** "Sends" a new code to the phone: it is kept in smsCodes, where the checking calls read it. */
    private static Object sendCode(Req q) {
        String phone = q.need("phone");
        q.store.table("smsCodes").removeIf(c -> phone.equals(c.get("phone")));
        q.store.insert("smsCodes", map("phone", phone, "code", String.valueOf(100000 + new java.util.Random().nextInt(900000))));
        return Reply.ok("ok", "验证码已发送");
    }

    /** True when smsCode is the code sendCode kept for the phone; a matching code is used up. */
    static boolean codeOk(Req q, String phone) {
        Map<String, Object> c = q.store.find("smsCodes", "phone", phone);
        return c != null && s(c.get("code")).equals(q.p("smsCode")) && q.store.table("smsCodes").remove(c);
    }

    /** The name of an industry key in hy.json's table (key, name, children), its children looked through too; "" for an unknown key. */
    private static String industryName(List<?> types, String key) {
        for (Object t : types) {
            Map<String, Object> type = Store.cast(t);
            String name = key.equals(s(type.get("key"))) ? s(type.get("name")) : type.get("children") == null ? "" : industryName((List<?>) type.get("children"), key);
            if (!name.isEmpty()) return name;
        }
        return "";
    }

    @Override
    public void register(Routes r) {
        r.on("app/searchOrg", this::searchOrg);
        r.on("app/applyJoinOrg", this::applyJoin);
        r.on("app/cancelJoinOrg", q -> {
            q.store.table("join_applies").removeIf(a -> {
                boolean mine = "0".equals(s(a.get("status_"))) && s(a.get("org_id_")).equals(q.need("orgId")) && s(a.get("userid")).equals(q.need("userId"));
                if (mine) q.store.doneWork(null, "sqjr", s(a.get("id_")));
                return mine;
            });
            return Reply.ok("ok", "已撤销申请");
        });
        r.on("app/getMyMessage", this::myMessage);
        r.on("app/acceptInvite", q -> answerInvite(q, true));
        r.on("app/refuseInvite", q -> answerInvite(q, false));
        r.on("app/aiSearch", this::aiSearch);
        r.on("base/sys/cgi/saveFeedback", q -> {
            Map<String, Object> me = q.meOrFail();
            q.store.insert("feedback", map("uid", me.get("uid"), "orgId", q.p("orgId", ""), "content", q.need("fbc"), "contact", q.p("contact", "")));
            return Reply.ok("ok", "感谢您的反馈");
        });
        r.on("app/buildingOrg", this::buildOrg);
        r.on("base/sys/updateLogo", q -> { // the logo picked for a team: its file name, later sent as the team's logoPic / logo_pic_
            Upload logo = q.files.get("logoPic");
            if (logo == null) throw new Reply.Fail("图片上传失败");
            return serveIn(q.store, "logo", logo);
        });
        r.on("app/clearTmpLogo", q -> { // a logo uploaded before the one picked last
            q.store.dropFile("/logo/" + q.need("logoPicName"));
            return Reply.ok("ok", "删除成功");
        });
        r.on("app/getLicense", q -> { // the team's join agreement (license_), shown before applying when its is_license_ is "1"
            Map<String, Object> org = q.store.org(q.need("orgId"));
            if (org == null) throw new Reply.Fail("团队不存在");
            return s(org.get("license_"));
        });
        r.on("app/getOrgInfo4Mem", this::orgInfo4Mem);
        r.on("app/getOrgInfo", this::orgInfo4Mem);
        r.on("app/updateOrgInfo", q -> {
            Map<String, Object> org = q.store.org(q.need("orgId")), me = q.meOrFail(), admin = null;
            for (Map<String, Object> m : q.store.where("members", "orgId", q.need("orgId")))
                if (s(m.get("uid")).equals(s(me.get("uid"))) && ("1".equals(s(m.get("nature"))) || "2".equals(s(m.get("nature"))))) admin = m;
            if (org == null || admin == null) throw new Reply.Fail("没有权限修改团队信息");
            for (Map.Entry<String, String> e : q.params.entrySet())
                if (e.getKey().equals("org_area_")) { // the picked region "A-B-C", kept as the three parts the team's info reads
                    String[] area = (e.getValue() + "--").split("-");
                    for (int i = 0; i < 3; i++) org.put("org_area" + (i + 1) + "_", i < area.length ? area[i] : "");
                } else if (e.getKey().equals("hy_code_")) { // the picked industry, with its name (hy_name_, what the team's info shows) from the app's industry table
                    org.put("hy_code_", e.getValue());
                    org.put("hy_name_", industryName((List<?>) Store.plain(Store.readJson(java.nio.file.Paths.get("src/main/assets/hy.json"))), e.getValue()));
                } else if (!e.getKey().equals("orgId") && !e.getKey().equals("openId") && !e.getKey().equals("id_"))
                    org.put(e.getKey(), e.getKey().equals("logo_pic_") ? "logo/" + e.getValue() : e.getValue());
            return Reply.ok("ok", "修改成功");
        });
        r.on("app/recordDlsCode", q -> { // the team's invite code, shown at 团队信息 as dls_code_; bound once
            Map<String, Object> org = q.store.org(q.need("orgId"));
            if (org == null) throw new Reply.Fail("团队不存在");
            if (!s(org.get("dls_code_")).isEmpty()) throw new Reply.Fail("邀请码已绑定，不可更改");
            org.put("dls_code_", q.need("dlsCode"));
            return Reply.ok("ok", "绑定成功");
        });
        r.on("app/ms/members/updateInfo", q -> { // a member's (userId) name, department (the team's id: none), position and contact flag in the team
            String orgId = q.need("orgId"), deptId = q.p("deptId", orgId), userId = q.need("userId");
            Map<String, Object> m = null;
            for (Map<String, Object> x : q.store.where("members", "orgId", orgId)) if (s(x.get("uid")).equals(userId)) m = x;
            if (m == null) throw new Reply.Fail("该成员不存在");
            m.put("name", q.need("memname"));
            m.put("deptId", deptId.equals(orgId) ? "" : deptId);
            m.put("zhiwei", q.p("zhiwei", ""));
            LoginModule.settings(m).put("is_open_contact_", q.p("isOpenContact", "1"));
            return Reply.ok("ok", "修改成功");
        });
        r.on("app/appNewMember", this::newMembers);
        r.on("app/ms/collect/doAddCollect", q -> {
            Map<String, Object> me = q.meOrFail();
            String ywId = q.need(""), type = q.need("ywType");
            if (collect(q.store, me, ywId, type) == null) {
                Map<String, Object> src = "xw".equals(type) ? q.store.find("news", "id_", ywId) : null;
                q.store.insert("collects", map("openId", s(me.get("openId")), "yw_id_", ywId, "yw_type_", type, "time_", Store.now(),
                        "index_", q.store.newId(), "title_", src == null ? "" : s(src.get("title_")), "content_", src == null ? "" : s(src.get("content_"))));
            }
            return String.valueOf(q.store.where("collects", "openId", me.get("openId")).size());
        });
        r.on("app/ms/collect/doDelCollect", q -> {
            Map<String, Object> me = q.meOrFail();
            q.store.table("collects").remove(collect(q.store, me, q.need(""), q.need("ywType")));
            return String.valueOf(q.store.where("collects", "openId", me.get("openId")).size());
        });
        r.on("app/ms/collect/queryCollectList", q -> {
            long before = Store.ms(q.p("index"), Long.MAX_VALUE);
            List<Map<String, Object>> rows = q.store.where("collects", "openId", q.meOrFail().get("openId"));
            java.util.Collections.reverse(rows);
            rows.removeIf(c -> Store.ms(c.get("index_"), 0) >= before);
            return map("collectList", new ArrayList<>(rows.subList(0, Math.min(20, rows.size()))));
        });
        r.on("app/shareYq", q -> {
            Map<String, Object> me = q.meOrFail(), org = q.store.org(s(me.get("orgId")));
            return map("title", "邀请您加入" + s(org.get("org_name_")), "content", s(me.get("name")) + "邀请您加入团队",
                    "link", q.store.root + "/web/invite.html?orgId=" + s(org.get("id_")) + "&openId=" + s(me.get("openId")), "pic", s(org.get("logo_pic_")));
        });
        r.on("app/ewmYq", q -> "/qrcode/invite/" + s(q.meOrFail().get("openId")) + ".png");
        r.on("app/quitOrg", q -> {
            Map<String, Object> me = q.meOrFail();
            if ("1".equals(s(me.get("nature")))) throw new Reply.Fail("创建者不能退出团队，请解散团队");
            q.store.table("members").remove(me);
            q.store.table("quits").add(map("orgId", s(me.get("orgId")), "head_pic_", LoginModule.headPic(me), "mem_name_", s(me.get("name")),
                    "openid_", s(me.get("openId")), "time_", Store.now(), "zhiwei_", s(me.get("zhiwei"))));
            return Reply.ok("ok", "已退出团队");
        });
        r.on("app/unbuildOrg", q -> {
            String orgId = q.need("orgId");
            Map<String, Object> creator = null;
            for (Map<String, Object> m : q.store.where("members", "orgId", orgId))
                if ("1".equals(s(m.get("nature"))) && q.need("phone").equals(s(m.get("phone")))) creator = m;
            if (creator == null) throw new Reply.Fail("只有创建者可以解散团队");
            if (!codeOk(q, q.need("phone"))) throw new Reply.Fail("验证码错误");
            q.store.table("members").removeIf(m -> orgId.equals(s(m.get("orgId"))));
            q.store.table("orgs").removeIf(o -> orgId.equals(s(o.get("id_"))));
            return Reply.ok("ok", "团队已解散");
        });
        r.on("app/setMrzs", q -> {
            String orgId = q.p("mrzsOrgId", "");
            for (Map<String, Object> m : q.store.where("members", "uid", q.need("userId"))) m.put("mr", orgId.equals(s(m.get("orgId"))));
            return "ok";
        });
        r.on("app/ms/card/toMyCardHolder", this::myCards);
        r.on("app/ms/card/toTeamCardHolder", q -> {
            List<Object> cards = new ArrayList<>();
            for (Map<String, Object> m : q.store.where("members", "orgId", q.need("orgId"))) cards.add(card(q.store, m, q.need("userId")));
            for (Map<String, Object> c : q.store.where("orgCards", "orgId", q.need("orgId"))) { // cards shared to the team, once each
                Map<String, Object> m = q.store.member(s(c.get("cardId")).substring(1));
                if (m != null && !q.need("orgId").equals(s(m.get("orgId")))) cards.add(card(q.store, m, q.need("userId")));
            }
            return map("status", "1", "serTime", System.currentTimeMillis(), "orgCardList", cards, "orgid", q.need("orgId"));
        });
        r.on("app/ms/card/lookCard", q -> {
            Map<String, Object> m = q.store.member(q.need("cardId").substring(1));
            if (m == null) return Reply.ok("fail_no_data", "该名片已删除");
            return card(q.store, m, q.need("userId"));
        });
        r.on("app/ms/card/shareCard", q -> { // partner: the sharer's real name (CreateNewImActivity)
            String orgId = q.need("orgId"), cardId = q.need("cardId"), uid = s(q.meOrFail().get("uid"));
            Map<String, Object> org = q.store.org(orgId);
            if (org == null || q.store.where("members", "orgId", orgId).stream().noneMatch(m -> uid.equals(s(m.get("uid")))))
                throw new Reply.Fail("你不是该团队的成员");
            if (q.store.member(cardId.substring(1)) == null) return Reply.ok("fail_no_data", "该名片已删除");
            q.store.table("orgCards").removeIf(c -> orgId.equals(s(c.get("orgId"))) && cardId.equals(s(c.get("cardId"))));
            q.store.insert("orgCards", map("orgId", orgId, "cardId", cardId, "partner", q.p("partner", ""), "uid", uid));
            return Reply.ok("ok", "已分享到" + s(org.get("short_name_")) + "的名片夹");
        });
        r.on("app/ms/card/collectCard", q -> {
            String uid = q.need("userId"), cardId = q.need("cardId");
            if (q.store.member(cardId.substring(1)) == null) return Reply.ok("fail_no_data", "该名片已删除");
            q.store.table("cardCollect").removeIf(c -> s(c.get("uid")).equals(uid) && s(c.get("cardId")).equals(cardId));
            if ("1".equals(q.p("flag"))) q.store.insert("cardCollect", map("uid", uid, "cardId", cardId));
            return Reply.ok("ok", "1".equals(q.p("flag")) ? "收藏成功" : "已取消收藏");
        });
        r.on("base/sys/cgi/upLoadHeadPic", q -> { // the picture's address; its last part comes back as head_pic_ (LoginModule.headPic)
            Upload pic = q.files.get("headPic");
            if (pic == null) throw new Reply.Fail("图片上传失败");
            return "/headPic/" + serveIn(q.store, "headPic", pic);
        });
        r.on("app/setting/getUserInfo", q -> LoginModule.userInfo(user(q)));
        r.on("app/setting/setUserInfo", q -> {
            for (Map<String, Object> m : q.store.where("members", "uid", s(user(q).get("uid")))) copy(q, m, USER_KEYS);
            return Reply.ok("ok", "修改成功");
        });
        r.on("app/setting/getSelfMemberInfo", q -> LoginModule.selfInfo(q.meOrFail()));
        r.on("app/setting/setSelfMemberInfo", q -> {
            copy(q, q.meOrFail(), MEMBER_KEYS);
            return Reply.ok("ok", "修改成功");
        });
        r.on("app/setting/setMemberSetting", q -> {
            Map<String, Object> st = LoginModule.settings(q.meOrFail());
            for (String k : st.keySet().toArray(new String[0])) if (q.p(k) != null && !"mem_id_".equals(k)) st.put(k, q.p(k));
            return Reply.ok("ok", "设置成功");
        });
        r.on("app/setting/showHideContactWay", q -> { // 团队信息 → 公开联系方式: soh "s" shows the asker's contact way, "h" hides it
            LoginModule.settings(q.meOrFail()).put("is_open_contact_", "s".equals(q.need("soh")) ? "1" : "0");
            return Reply.ok("ok", "设置成功");
        });
        r.on("app/verifyPw", q -> {
            List<Map<String, Object>> rows = q.store.where("members", "phone", q.need("phone"));
            if (rows.isEmpty() || !s(rows.get(0).get("pw")).equalsIgnoreCase(q.need("pw"))) throw new Reply.Fail("密码错误");
            return Reply.ok("ok", "验证成功");
        });
        r.on("app/sendYzm4ChangePhone", q -> {
            if (!q.store.where("members", "phone", q.need("phone")).isEmpty()) throw new Reply.Fail("该手机号已注册");
            return sendCode(q);
        });
        r.on("app/sendSmsCode", MainTabsModule::sendCode); // registration, password reset, dissolving a team
        r.on("app/changePhone", q -> {
            String phone = q.need("phone");
            if (!codeOk(q, phone)) throw new Reply.Fail("验证码错误");
            for (Map<String, Object> m : q.store.where("members", "uid", q.meOrFail().get("uid"))) m.put("phone", phone);
            return Reply.ok("ok", "手机号修改成功，请重新登录");
        });
    }

    private static final String[] USER_KEYS = {"realname_", "name", "nickname_", "nickname", "email_", "email", "sex_", "sex", "birthday_", "birthday", "head_pic_", "head_pic"},
            MEMBER_KEYS = {"mem_name_", "name", "zhiwei_", "zhiwei", "email_", "email", "qq_", "qq", "tel_", "tel", "mem_phone_", "memPhone"};

    /** Serves the upload at /dir/NAME too (NAME: its file id and name, one path part, as the app keeps it) and returns NAME. */
    private static String serveIn(Store st, String dir, Upload u) {
        String name = u.url.substring("/files/".length()).replace('/', '_');
        st.serveAt("/" + dir + "/" + name, u);
        return name;
    }

    /** The member's favourite of (ywId, ywType), or null. */
    static Map<String, Object> collect(Store st, Map<String, Object> me, String ywId, String type) {
        for (Map<String, Object> c : st.where("collects", "openId", me.get("openId")))
            if (ywId.equals(s(c.get("yw_id_"))) && type.equals(s(c.get("yw_type_")))) return c;
        return null;
    }

    /** Copies the sent params named at even places of keys to the row fields that follow them. */
    private static void copy(Req q, Map<String, Object> row, String[] keys) {
        for (int i = 0; i < keys.length; i += 2) if (q.params.containsKey(keys[i])) row.put(keys[i + 1], q.params.get(keys[i]));
    }

    /** The user row of the asker (userId, else the asking member). */
    private static Map<String, Object> user(Req q) {
        Map<String, Object> m = q.p("userId") == null ? q.meOrFail() : q.store.memberByUid(q.p("userId"));
        if (m == null) throw new Reply.Fail("用户不存在");
        return m;
    }

    /** Creates the team (org_nature_ "2", a team: its members may leave it; the seed company is "1"; hy the industry name) with the creator
     *  (creatorId) as its first member and creator (nature 1): {orgId, adminOpenId}. */
    private Object buildOrg(Req q) {
        Map<String, Object> user = phoneOwner(q.store, q.need("creatorId"));
        if (user == null) throw new Reply.Fail("用户不存在");
        String[] area = (q.p("orgArea", "") + "--").split("-");
        Map<String, Object> org = q.store.insert("orgs", map("org_name_", q.p("orgName", q.need("shortName")), "short_name_", q.need("shortName"),
                "logo_pic_", q.p("logoPic") == null ? "" : "logo/" + q.p("logoPic"), "diy_pic_", "", "is_rz_", "0", "status_", "1", "org_nature_", "2", "hy_name_", q.p("hy", ""),
                "org_address_", q.p("orgAddress", ""), "org_area1_", area[0], "org_area2_", area.length > 1 ? area[1] : "",
                "org_area3_", area.length > 2 ? area[2] : "", "lxr_name_", q.p("lxrName", ""), "lxr_phone_", q.p("lxrPhone", ""), "fax_", ""));
        Map<String, Object> m = new java.util.LinkedHashMap<>(user);
        m.keySet().retainAll(java.util.Arrays.asList("uid", "name", "phone", "pw", "sex", "email"));
        String orgId = s(org.get("id_")), openId = "o" + orgId + s(user.get("uid"));
        m.putAll(map("orgId", orgId, "openId", openId, "deptId", "", "zhiwei", "", "nature", "1", "roles", new ArrayList<>(),
                "joinTime", Store.now(), "jf", 0, "fuliNum", 0));
        q.store.table("members").add(m);
        LoginModule.makeDefault(q.store, m);
        return map("orgId", orgId, "adminOpenId", openId);
    }

    /** OrgInfo4Mem {orgInfo, orgUserInfo {isMr, nature}, orgExtInfo, csInfo, applyInfo} of orgId (else the team of the inviter
     *  otherOpenId, whose QR code was scanned) as seen by userId. */
    private Object orgInfo4Mem(Req q) {
        Map<String, Object> inviter = q.store.member(q.p("otherOpenId"));
        Map<String, Object> org = q.store.org(q.p("orgId", inviter == null ? null : s(inviter.get("orgId"))));
        if (org == null) throw new Reply.Fail("团队不存在");
        Map<String, Object> mem = null;
        for (Map<String, Object> m : q.store.where("members", "orgId", s(org.get("id_")))) if (s(m.get("uid")).equals(q.p("userId"))) mem = m;
        boolean applied = false;
        for (Map<String, Object> a : q.store.where("join_applies", "userid", q.p("userId", "")))
            applied |= s(a.get("org_id_")).equals(s(org.get("id_"))) && "0".equals(s(a.get("status_")));
        String nature = mem == null ? "" : s(mem.get("nature"));
        Map<String, Object> info = new java.util.LinkedHashMap<>(org);
        info.putIfAbsent("invite_code_", "");
        info.putIfAbsent("is_license_", "0");
        return map("orgInfo", info, "orgUserInfo", map("isMr", mem != null && Boolean.TRUE.equals(mem.get("mr")) ? "1" : "0",
                "nature", "1".equals(nature) ? "创建者" : "2".equals(nature) ? "管理员" : mem == null ? "" : "成员"),
                "orgExtInfo", map("orgExtInfo", ""), "csInfo", map("phone", s(org.get("lxr_phone_")), "showName", s(org.get("lxr_name_"))),
                "applyInfo", map("is_applied_join_", applied ? 1 : 0, "is_org_mem_", mem == null ? 0 : 1));
    }

    /** MemberBean {applyJoin:[WaitMemberBean] (pending, join_time_ null), newJoin:[WaitMemberBean] (joined members)}. */
    private Object newMembers(Req q) {
        String orgId = q.need("orgId");
        List<Object> apply = new ArrayList<>(), joined = new ArrayList<>();
        for (Map<String, Object> a : q.store.where("join_applies", "org_id_", orgId))
            if ("0".equals(s(a.get("status_")))) apply.add(map("head_pic_", s(a.get("head_pic_")), "mem_name_", s(a.get("mem_name_")),
                    "phone_", s(a.get("phone_")), "mem_id_", "", "userid", s(a.get("userid"))));
        for (Map<String, Object> m : q.store.where("members", "orgId", orgId))
            if (!s(m.get("joinTime")).isEmpty()) joined.add(map("head_pic_", LoginModule.headPic(m), "mem_name_", s(m.get("name")),
                    "phone_", s(m.get("phone")), "mem_id_", s(m.get("openId")), "join_time_", s(m.get("joinTime")), "userid", s(m.get("uid"))));
        return map("applyJoin", apply, "newJoin", joined);
    }

    /** CardCaseMyResult: the user's own cards (one per team) and the cards the user collected. */
    private Object myCards(Req q) {
        String uid = q.need("userId");
        List<Object> mine = new ArrayList<>(), collected = new ArrayList<>();
        for (Map<String, Object> m : q.store.where("members", "uid", uid)) mine.add(card(q.store, m, uid));
        for (Map<String, Object> c : q.store.where("cardCollect", "uid", uid)) {
            Map<String, Object> m = q.store.member(s(c.get("cardId")).substring(1));
            if (m != null && !uid.equals(s(m.get("uid")))) collected.add(card(q.store, m, uid));
        }
        return map("status", mine.isEmpty() ? "0" : "1", "serTime", System.currentTimeMillis(), "myCardList", mine, "collectCardList", collected);
    }

    /** CardCaseNormalItem of member m as seen by user uid. */
    private static Map<String, Object> card(Store st, Map<String, Object> m, String uid) {
        String cardId = "c" + s(m.get("openId"));
        boolean sc = false;
        for (Map<String, Object> c : st.where("cardCollect", "uid", uid)) sc |= cardId.equals(s(c.get("cardId")));
        Map<String, Object> org = st.org(s(m.get("orgId")));
        return map("cardId", cardId, "hp", LoginModule.headPic(m), "xm", s(m.get("name")), "py", "~", "pIndex", "~",
                "oName", org == null ? "" : s(org.get("org_name_")), "orgId", s(m.get("orgId")), "cs", s(m.get("phone")),
                "isMe", uid.equals(s(m.get("uid"))) ? "1" : "0", "isSc", sc ? "1" : "0", "isOrgSc", "1", "job", s(m.get("zhiwei")),
                "email", s(m.get("email")), "tel", s(m.get("tel")));
    }

    /** [CompanyInfo {orgid, orgname, short_name_, logo, is_rz_, is_license_}] whose name contains orgName. */
    private Object searchOrg(Req q) {
        String key = q.p("orgName", "");
        List<Object> out = new ArrayList<>();
        if (!"-1".equals(q.p("lastId", "-1"))) return out; // one page
        for (Map<String, Object> o : q.store.table("orgs"))
            if (!key.isEmpty() && (s(o.get("org_name_")).contains(key) || s(o.get("short_name_")).contains(key)))
                out.add(map("orgid", s(o.get("id_")), "orgname", s(o.get("org_name_")), "short_name_", s(o.get("short_name_")),
                        "logo", s(o.get("logo_pic_")), "is_rz_", s(o.get("is_rz_")), "is_license_", s(o.getOrDefault("is_license_", "0"))));
        return out;
    }

    private Object applyJoin(Req q) {
        String orgId = q.need("orgId"), uid = q.need("userId");
        if (q.store.org(orgId) == null) throw new Reply.Fail("团队不存在");
        for (Map<String, Object> m : q.store.where("members", "uid", uid))
            if (orgId.equals(s(m.get("orgId")))) throw new Reply.Fail("您已是该团队成员");
        for (Map<String, Object> a : q.store.where("join_applies", "userid", uid))
            if (orgId.equals(s(a.get("org_id_"))) && "0".equals(s(a.get("status_")))) return Reply.ok("ok", "申请已提交，请等待管理员审核");
        Map<String, Object> u = phoneOwner(q.store, uid);
        if (u == null) throw new Reply.Fail("用户不存在");
        Map<String, Object> a = q.store.insert("join_applies", map("org_id_", orgId, "userid", uid, "mem_name_", s(u.get("name")), "phone_", s(u.get("phone")),
                "zhiwei_", "", "head_pic_", LoginModule.headPic(u), "status_", "0", "time_", Store.now()));
        for (Map<String, Object> m : q.store.where("members", "orgId", orgId)) // the creator and admins, who see the count at 新成员, until admitted or refused
            if ("1".equals(s(m.get("nature"))) || "2".equals(s(m.get("nature"))))
                q.store.addWork(s(m.get("openId")), "sqjr", "申请加入", s(a.get("id_")), s(u.get("name")) + "申请加入团队");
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
                    "isRz", s(o.get("is_rz_")), "is_license_", s(o.getOrDefault("is_license_", "0"))));
        }
        for (Map<String, Object> a : q.store.where("join_applies", "userid", uid)) {
            Map<String, Object> o = "0".equals(s(a.get("status_"))) ? q.store.org(s(a.get("org_id_"))) : null;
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
        LoginModule.makeDefault(q.store, m);
        return Reply.ok("ok", "已加入团队");
    }

    /** MainSearchBeanForInterface {txl:[DeptMember], imGroup:[GroupChatBean]}: the asker's colleagues and team's group chats matching que. */
    private Object aiSearch(Req q) {
        Map<String, Object> me = q.meOrFail();
        String key = q.p("que", "");
        List<Object> txl = new ArrayList<>(), groups = new ArrayList<>();
        if (!key.isEmpty()) {
            for (Map<String, Object> m : q.store.where("members", "orgId", me.get("orgId")))
                if (s(m.get("name")).contains(key) || s(m.get("phone")).contains(key))
                    txl.add(ContactsModule.deptMember(q.store, m));
            for (Map<String, Object> g : q.store.where("imGroups", "orgId", me.get("orgId")))
                if (s(g.get("groupname")).contains(key)) groups.add(g);
        }
        return map("txl", txl, "imGroup", groups);
    }
}
