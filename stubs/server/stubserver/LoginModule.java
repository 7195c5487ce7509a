// Stands in for the app's backend: the start path (update check, login, register / reset password, experience login, permissions, organisation switch).
package stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.Store.map;
import static stubserver.Store.pick;
import static stubserver.Store.s;

/** Also holds the shapes of the people/organisation models that other parts reuse. */
public final class LoginModule implements Module {
    private static final Random RND = new Random();

    @Override
    public void register(Routes r) {
        r.on("app/checkUpdateV2", this::checkUpdate);
        r.on("app/appLogin", this::login);
        r.on("app/ms/auth/getMemberAuth", q -> memAuth(q.store, q.meOrFail()));
        r.on("app/changeDeviceInfo", this::changeDevice);
        r.on("app/getAllOrgsByUserId", q -> orgInfos(q.store, q.need("userId")));
        r.on("app/changeOrg", this::changeOrg);
        r.on("app/phoneRegister", this::phoneRegister);
        r.on("app/modifyPw", this::modifyPw);
        r.on("app/tiyan/bindPhone", this::bindPhone);
    }

    /** UpdateBean: dnurl (else empty: no update) only when the kept appVersion is newer than the app's ver; every root is this server, without trailing slash. */
    private Object checkUpdate(Req q) {
        String root = q.store.root;
        Map<String, Object> v = q.store.table("appVersion").get(0);
        return map("ver", s(v.get("ver")), "dnurl", newer(s(v.get("ver")), q.p("ver", "")) ? root + s(v.get("dnurl")) : "", "force", "0", "changeLog", "", "imgServer", root, "fjServer", root,
                "webServer", root, "server1", root, "fileServer", root, "iwebServer", root, "txmHeadPic", root, "appWebHelperPage", "");
    }

    /** un = phone, pw = lower-case MD5 of the password. Wrong ones answer data "not exists" / "pw error" (what LoginActivity compares). */
    private Object login(Req q) {
        String un = q.p("un", ""), pw = q.p("pw", "");
        List<Map<String, Object>> rows = q.store.where("members", "phone", un);
        if (un.isEmpty() || rows.isEmpty()) return Reply.ok("not exists", "该账号不存在");
        Map<String, Object> m = mr(rows);
        if (!s(m.get("pw")).equalsIgnoreCase(pw)) return Reply.ok("pw error", "密码错误");
        Map<String, Object> org = q.store.org(s(m.get("orgId"))), mrOrg = org == null ? map() : company(org); // no team yet: no id_
        List<Object> yq = new ArrayList<>(), jk = new ArrayList<>();
        for (Map<String, Object> i : q.store.where("yqOrg", "phone", un)) yq.add(pick(i, "orgId", "orgName", "is_license_", "logo"));
        for (Map<String, Object> i : q.store.where("jkApply", "uid", m.get("uid"))) if ("0".equals(s(i.get("state")))) jk.add(pick(i, "id_", "msg_")); // pending ones
        return Reply.ok(map("uid", s(m.get("uid")), "deviceId", s(m.get("deviceId")), "dlsCode", "", "userPhone", un,
                "imUn", s(m.get("uid")), "imPw", "", "userInfo", userInfo(m), "mrOrg", mrOrg, "defaultOrg", mrOrg,
                "currentMemberInfo", selfInfo(m), "currentSetting", settings(m), "orgInfo", orgInfos(q.store, s(m.get("uid"))),
                "yqOrg", yq, "jkApply", jk), "登录成功");
    }

    /** A new user (no team yet) with pw = the MD5 the app sends. */
    private Object phoneRegister(Req q) {
        if (!MainTabsModule.codeOk(q, q.need("phone"))) return Reply.fail("验证码错误");
        if (q.store.find("members", "phone", q.p("phone")) != null) return Reply.fail("该手机号已注册");
        q.store.table("members").add(map("uid", q.store.newId(), "phone", q.p("phone"), "pw", q.need("pw"), "name", q.p("realname", "")));
        return "ok";
    }

    private Object modifyPw(Req q) {
        if (!MainTabsModule.codeOk(q, q.need("phone"))) return Reply.fail("验证码错误");
        List<Map<String, Object>> rows = q.store.where("members", "phone", q.p("phone"));
        if (rows.isEmpty()) return Reply.fail("该账号不存在");
        for (Map<String, Object> m : rows) m.put("pw", q.need("newpw"));
        return "ok";
    }

    /** Experience login: a demo team made for the phone with member "ty" + phone and a fresh password; answers "loginName;password". */
    private Object bindPhone(Req q) {
        if (!MainTabsModule.codeOk(q, q.need("phone"))) return Reply.ok("yzmError", "验证码错误");
        String un = "ty" + q.p("phone"), pw = String.format("%06d", RND.nextInt(1000000));
        Map<String, Object> m = q.store.find("members", "phone", un);
        if (m == null) {
            Map<String, Object> org = q.store.insert("orgs", map("org_name_", "体验团队", "short_name_", "体验团队", "is_rz_", "0", "status_", "1"));
            String uid = q.store.newId();
            q.store.table("members").add(m = map("uid", uid, "openId", "o" + uid, "orgId", org.get("id_"), "name", "体验用户", "phone", un, "nature", "1"));
        }
        m.put("pw", md5(pw));
        return un + ";" + pw;
    }

    private Object changeDevice(Req q) {
        for (Map<String, Object> m : q.store.where("members", "uid", q.need("userId"))) {
            m.put("deviceId", q.p("deviceId", ""));
            m.put("deviceType", q.p("deviceType", ""));
        }
        return "ok";
    }

    /** toOpenId = the member row in the other organisation; it becomes the user's default organisation. */
    private Object changeOrg(Req q) {
        Map<String, Object> to = q.store.member(q.p("toOpenId"));
        if (to == null) return Reply.ok("no orginfo", "未找到该团队");
        for (Map<String, Object> m : q.store.where("members", "uid", to.get("uid"))) m.put("mr", m == to);
        return map("orgInfo", company(q.store.org(s(to.get("orgId")))), "currentMemberInfo", selfInfo(to), "currentSetting", settings(to));
    }

    /** MemAuth: creator (nature 1) or admin (2); attendance group admin = in a kqRules row's "admins". */
    static Object memAuth(Store st, Map<String, Object> m) {
        boolean admin = "1".equals(s(m.get("nature"))) || "2".equals(s(m.get("nature"))), kqAdmin = false;
        for (Map<String, Object> rule : st.table("kqRules"))
            if (rule.get("admins") instanceof List && ((List<?>) rule.get("admins")).contains(m.get("openId"))) kqAdmin = true;
        return map("openId", m.get("openId"), "haveKqAuth", admin || kqAdmin, "haveKqGrpAdmin", kqAdmin, "creatorOrAdmin", admin);
    }

    /** The user's default member row: the one marked "mr" (by changeOrg, setMrzs, or makeDefault for a team created or joined), else the first. */
    static Map<String, Object> mr(List<Map<String, Object>> rows) {
        for (Map<String, Object> m : rows) if (Boolean.TRUE.equals(m.get("mr"))) return m;
        return rows.get(0);
    }

    /** Marks the member row (a team just created or joined) as the user's default one. */
    static void makeDefault(Store st, Map<String, Object> row) {
        for (Map<String, Object> m : st.where("members", "uid", row.get("uid"))) m.put("mr", m == row);
    }

    // ---- model shapes (field names as the app's model classes read them) ----

    /** CompanyBean (its mid_ is @SerializedName("id_")). */
    static Map<String, Object> company(Map<String, Object> org) {
        return pick(org, "id_", "org_name_", "short_name_", "logo_pic_", "diy_pic_", "is_rz_", "status_", "org_nature_", "org_address_",
                "org_area1_", "org_area2_", "org_area3_", "lxr_name_", "lxr_phone_", "fax_", "create_time_");
    }

    /** UserInfo. */
    static Map<String, Object> userInfo(Map<String, Object> m) {
        return map("userId", s(m.get("uid")), "email_", s(m.get("email")), "nickname_", s(m.get("name")), "realname_", s(m.get("name")),
                "sex_", s(m.get("sex")), "head_pic_", headPic(m), "birthday_", s(m.get("birthday")), "phone_", s(m.get("phone")), "dls_code_", "");
    }

    /** SelfMemberInfo (currentMemberInfo) with roles [{role_id_}]. */
    static Map<String, Object> selfInfo(Map<String, Object> m) {
        List<Object> roles = new ArrayList<>();
        if (m.get("roles") instanceof List) for (Object r : (List<?>) m.get("roles")) roles.add(map("role_id_", s(r)));
        return map("openid", s(m.get("openId")), "mem_name_", s(m.get("name")), "zhiwei_", s(m.get("zhiwei")), "phone_", s(m.get("phone")),
                "head_pic_", headPic(m), "email_", s(m.get("email")), "sex_", s(m.get("sex")), "qq_", s(m.get("qq")), "tel_", s(m.get("tel")),
                "mem_phone_", s(m.getOrDefault("memPhone", m.get("phone"))), "roles", roles);
    }

    /** MemberSettings, kept on the member row ("settings") so settings calls can change it. */
    static Map<String, Object> settings(Map<String, Object> m) {
        Object st = m.get("settings");
        if (!(st instanceof Map)) m.put("settings", st = map("mem_id_", s(m.get("openId")), "is_record_track_", "0",
                "is_open_contact_", "1", "is_open_job_", "1", "auto_clock_in_out_", "0", "work_madman_", "0"));
        return Store.cast(st);
    }

    /** [OrgInfo] of every organisation the user (uid) belongs to. */
    static List<Object> orgInfos(Store st, String uid) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : st.where("members", "uid", uid)) {
            Map<String, Object> o = st.org(s(m.get("orgId")));
            if (o != null) out.add(map("orgId", s(o.get("id_")), "openId", s(m.get("openId")), "org_name_", s(o.get("org_name_")),
                    "short_name_", s(o.get("short_name_")), "logo", s(o.get("logo_pic_")), "is_rz_", s(o.get("is_rz_")), "nature_", s(m.get("nature"))));
        }
        return out;
    }

    /** a newer than b, by dotted numbers ("1.10" > "1.9"). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) return d > 0;
        }
        return false;
    }

    private static int num(String p) {
        String d = p.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    static String md5(String t) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(t.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The address of the member's head picture: head_pic is its file name (what the app sends after upLoadHeadPic). */
    static String headPic(Map<String, Object> m) {
        String h = s(m.get("head_pic"));
        return "/headPic/" + (h.isEmpty() ? "default.png" : h);
    }
}
