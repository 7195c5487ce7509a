// Stands in for the app's backend: attendance (sign-in v1 app/ms/signin/*, clock-in v2 app/ms/kq/v2/*),
// field sign-in (app/ms/wq/*) and the work trajectory (app/ms/yingyan/*, app/handleJkApply).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.map;
import static stubserver.Store.s;

/**
 * Rules come from the seed table kqRules (site = [lat, lng], workTimes = [[in, out]], members = openIds).
 * v1 sign-ins are stored in "signins" {openId, orgId, day, type 1 in / 2 out, time, hf 1 on time / 0, site, kqDefId};
 * v2 clock-ins in "kqSigns" {openId, kqRuleId, day, time, actual (ms after day), site, siteName, wifiId};
 * field sign-ins in "wqRecords" (the FieldRecord fields + openId, orgId); a member's chosen default rule in "kqDefaults"
 * {openId, kqRuleId}; schedule adjustments in "kqArrangements" (the sent fields + openId). A rule also keeps its v1 sign
 * Wi-Fi list ("v1Wifi") and, per office place (opId), its v2 wifiSettings; a group is a rule (kqGroupId = rule id).
 */
public final class AttendanceModule implements Module {
    private static final long HOUR = 3600_000L;

    @Override
    public void register(Routes r) {
        r.on("app/ms/signin/getOrgSignMsg", this::orgSignMsg);
        r.on("app/ms/signin/getSignMsg", q -> dayInfo(q, today()));
        r.on("app/ms/signin/kq/getDayData", q -> dayInfo(q, q.p("kqDate", today())));
        r.on("app/ms/signin/doSignInV2", this::signInV1);
        r.on("app/ms/signin/queryKqRecord", this::monthRecords);
        r.on("app/ms/signin/signInTimeRankList", this::signInRank);
        r.on("app/ms/signin/zlwzRankList", this::zlwzRank);
        r.on("app/ms/signin/queryKqRecords", q -> history(q, q.p("time"), 20));
        r.on("app/ms/signin/queryKqSettlement", q -> history(q, q.p("time") == null ? null : q.p("time") + " 00:00:00", 20));
        r.on("app/ms/signin/kq/wifiSettings/add", this::v1Wifi);
        r.on("app/ms/kq/v2/rules/member", this::v2Info);
        r.on("app/ms/kq/v2/doSign", this::v2Sign);
        r.on("app/ms/kq/v2/settlements/member/calendar", this::v2Calendar);
        r.on("app/ms/kq/v2/settlements/member/day", q -> new ArrayList<>(nDays(q, 1).values()));
        r.on("app/ms/kq/v2/settlements/member/ndays", q -> nDays(q, 3));
        r.on("app/ms/kq/v2/rules/members/list", this::ruleList);
        r.on("app/ms/kq/v2/rules/members/setDefault", this::setDefault);
        r.on("app/ms/kq/v2/getMemberKqRuleType", this::ruleType);
        r.on("app/ms/kq/v2/rules/members/default/timesettings", q -> map("timeSettings", currentRule(q) == null ? new ArrayList<>()
                : new ArrayList<>(settlement(q, currentRule(q), midnight(today())).values())));
        r.on("app/ms/kq/v2/officeplaces/list", q -> officePlaces(q, q.p("orgId", s(q.meOrFail().get("orgId"))), null));
        r.on("app/ms/kq/v2/officeplaces/info", q -> {
            List<Object> l = officePlaces(q, null, q.need("opId"));
            if (l.isEmpty()) throw new Reply.Fail("办公地点不存在");
            return l.get(0);
        });
        r.on("app/ms/kq/v2/officeplaces/wifi/update", this::updateWifi);
        r.on("app/ms/kq/v2/groups/man/list", q -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> rule : q.store.table("kqRules"))
                if (((List<?>) rule.get("admins")).contains(s(q.meOrFail().get("openId")))) out.add(map("id_", s(rule.get("id")), "name_", s(rule.get("name"))));
            return out;
        });
        r.on("app/ms/kq/v2/groups/info", this::groupInfo);
        r.on("app/ms/kq/v2/groups/info/members", this::groupMembers);
        r.on("app/ms/kq/v2/groups/arranage", q -> {
            q.store.insert("kqArrangements", new LinkedHashMap<>(q.params)).put("openId", s(q.meOrFail().get("openId")));
            return Reply.ok("ok", "操作成功");
        });
        r.on("app/ms/wq/getTodayKqCount", q -> map("record_count_", q.store.where("wqRecords", "openId", s(q.meOrFail().get("openId")))
                .stream().filter(w -> today().equals(w.get("record_day_"))).count(), "haveKqRole", isAdmin(q) ? 1 : 0));
        r.on("app/ms/wq/anon/doSignin", this::wqSign);
        r.on("app/ms/wq/getMemberWqRecords", this::wqRecords);
        r.on("app/ms/wq/getWqSignConfig", this::wqConfig);
        r.on("app/ms/wq/getOrgRecords", this::wqOrgRecords);
        r.on("app/ms/wq/queryOrgWqInfo", this::wqOrgMembers);
        r.on("app/ms/yingyan/getJkInfoByJkopenId", q -> jkInfo(q, q.store.member(q.need("jkopenId"))));
        r.on("app/ms/yingyan/getJkInfoByJkuserId", q -> jkInfo(q, q.store.memberByUid(q.need("jkuserId"))));
        r.on("app/handleJkApply", this::handleJkApply);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static long midnight(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
        } catch (Exception e) {
            throw new Reply.Fail("日期格式错误");
        }
    }

    private boolean isAdmin(Req q) {
        for (Map<String, Object> rule : q.store.table("kqRules"))
            if (((List<?>) rule.get("admins")).contains(s(q.meOrFail().get("openId")))) return true;
        return false;
    }

    /** The rules that apply to the asking member. */
    private static List<Map<String, Object>> rulesOf(Req q) {
        String openId = s(q.meOrFail().get("openId"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rule : q.store.table("kqRules"))
            if (((List<?>) rule.get("members")).contains(openId)) out.add(rule);
        return out;
    }

    private static String workTime(Map<String, Object> rule, int i) {
        return s(((List<?>) ((List<?>) rule.get("workTimes")).get(0)).get(i));
    }

    private static String lngLat(Map<String, Object> rule) {
        List<?> site = (List<?>) rule.get("site");
        return site.get(1) + "," + site.get(0);
    }

    // ---- v1 ----

    /** SignInfo {queryAddressList: [SignAddress], fwqsj}; the member's first rule is the default place (flag_ 1). */
    private Object orgSignMsg(Req q) {
        List<Object> places = new ArrayList<>();
        for (Map<String, Object> rule : rulesOf(q)) {
            places.add(map("id_", s(rule.get("id")), "org_id_", s(rule.get("orgId")), "def_name_", s(rule.get("name")),
                    "site_", lngLat(rule), "site_name_", s(rule.get("siteName")), "qd_time_", workTime(rule, 0), "qt_time_", workTime(rule, 1),
                    "status_", "1", "kq_site_range_", s(rule.get("range")), "flag_", places.isEmpty() ? "1" : "0",
                    "is_kq_need_wifi_", Boolean.TRUE.equals(rule.get("needWifi")) ? "1" : "0", "wifiSettings", rule.getOrDefault("v1Wifi", new ArrayList<>())));
        }
        return map("queryAddressList", places, "fwqsj", Store.now());
    }

    /** SignInfoForUser of the member for one day: qd_time_/qd_is_hf_ (sign in), qt_time_/qt_is_hf_ (sign out). */
    private Object dayInfo(Req q, String day) {
        Map<String, Object> in = null, out = null;
        for (Map<String, Object> rec : q.store.where("signins", "openId", s(q.meOrFail().get("openId")))) {
            if (!day.equals(rec.get("day"))) continue;
            if ("1".equals(rec.get("type"))) { if (in == null) in = rec; } else out = rec;
        }
        return map("qd_time_", in == null ? "" : s(in.get("time")), "qd_is_hf_", in == null ? "" : s(in.get("hf")),
                "qt_time_", out == null ? "" : s(out.get("time")), "qt_is_hf_", out == null ? "" : s(out.get("hf")), "fwqsj", Store.now());
    }

    private Object signInV1(Req q) {
        Map<String, Object> me = q.meOrFail();
        Map<String, Object> rule = q.store.find("kqRules", "id", q.need("kqDefId"));
        if (rule == null) throw new Reply.Fail("考勤地点不存在");
        String type = q.need("record_type_");
        String time = new SimpleDateFormat("HH:mm").format(new Date());
        boolean onTime = "1".equals(type) ? time.compareTo(workTime(rule, 0)) <= 0 : time.compareTo(workTime(rule, 1)) >= 0;
        q.store.insert("signins", map("openId", s(me.get("openId")), "orgId", q.p("orgId", s(me.get("orgId"))), "day", today(), "type", type,
                "time", time, "hf", onTime ? "1" : "0", "site", q.p("record_site_", ""), "tip", q.p("tip_", ""), "kqDefId", s(rule.get("id")),
                "wifiSettingId", q.p("wifiSettingId", "")));
        return Reply.ok("ok", "1".equals(type) ? "签到成功" : "签退成功");
    }

    /** [SignHistory {kqDate, kqState 1 normal / 0 not}] of the month (param month = yyyy-MM-01). */
    private Object monthRecords(Req q) {
        String month = q.need("month").substring(0, 7);
        Map<String, String> states = new LinkedHashMap<>();
        for (Map<String, Object> rec : q.store.where("signins", "openId", s(q.meOrFail().get("openId")))) {
            String day = s(rec.get("day"));
            if (!day.startsWith(month)) continue;
            states.put(day, "1".equals(rec.get("hf")) && !"0".equals(states.get(day)) ? "1" : "0");
        }
        List<Object> out = new ArrayList<>();
        states.forEach((d, st) -> out.add(map("kqDate", d, "kqState", st)));
        return out;
    }

    private Map<String, Object> memberRow(Req q, String openId) {
        Map<String, Object> m = q.store.member(openId);
        return map("mem_id_", openId, "mem_name_", s(m.get("name")), "head_pic_", LoginModule.headPic(m));
    }

    /** SignInRankInfo: today's sign-ins by time (signInTimeRankList) and the asker's own row (signInTimeUserRank). */
    private Object signInRank(Req q) {
        String me = s(q.meOrFail().get("openId"));
        List<Map<String, Object>> ins = new ArrayList<>();
        for (Map<String, Object> rec : q.store.table("signins"))
            if (today().equals(rec.get("day")) && "1".equals(rec.get("type"))) ins.add(rec);
        ins.sort((a, b) -> s(a.get("time")).compareTo(s(b.get("time"))));
        List<Object> list = new ArrayList<>(), mine = new ArrayList<>();
        for (Map<String, Object> rec : ins) {
            Map<String, Object> row = memberRow(q, s(rec.get("openId")));
            row.put("rank", list.size() + 1);
            row.put("qd_time_", s(rec.get("time")));
            row.put("qd_is_hf_", s(rec.get("hf")));
            list.add(row);
            if (me.equals(rec.get("openId"))) mine.add(row);
        }
        return map("signInTimeRankList", list, "signInTimeUserRank", mine);
    }

    /** SignZLWZRankInfo: members by total hours between sign in and sign out (zlwz "Nh Mm"). */
    private Object zlwzRank(Req q) {
        String me = s(q.meOrFail().get("openId"));
        Map<String, Long> minutes = new LinkedHashMap<>();
        Map<String, String> inTime = new LinkedHashMap<>();
        for (Map<String, Object> rec : q.store.table("signins")) {
            String key = s(rec.get("openId")) + "|" + s(rec.get("day"));
            if ("1".equals(rec.get("type"))) inTime.putIfAbsent(key, s(rec.get("time")));
            else if (inTime.containsKey(key)) minutes.merge(s(rec.get("openId")), mins(s(rec.get("time"))) - mins(inTime.get(key)), Long::sum);
        }
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(minutes.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Object> list = new ArrayList<>(), mine = new ArrayList<>();
        for (Map.Entry<String, Long> e : sorted) {
            Map<String, Object> row = memberRow(q, e.getKey());
            row.put("rank", list.size() + 1);
            row.put("zlwz", e.getValue() / 60 + "小时" + e.getValue() % 60 + "分");
            list.add(row);
            if (me.equals(e.getKey())) mine.add(row);
        }
        return map("zlwzRankList", list, "zlwzUserRank", mine);
    }

    private static long mins(String hhmm) {
        return Long.parseLong(hhmm.substring(0, 2)) * 60 + Long.parseLong(hhmm.substring(3, 5));
    }

    // ---- v2 ----

    private static Map<String, Object> kqRule(Map<String, Object> rule) {
        return Store.pick(rule, "id", "orgId", "name", "opId", "opName", "shId", "needWifi", "range", "site", "siteName", "siteGeoHash",
                "scheduleName", "scheduleType", "calendarId", "wifiSettings");
    }

    private static boolean workDay(Map<String, Object> rule, long dayMs) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayMs);
        int dow = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1; // Monday 1 .. Sunday 7
        for (Object d : (List<?>) rule.get("workDays")) if (((Number) d).intValue() == dow) return true;
        return false;
    }

    /** {<expectSignTime>: KqSettlementDetail} of one rule and day, with the member's clock-ins. */
    private static LinkedHashMap<String, Object> settlement(Req q, Map<String, Object> rule, long dayMs) {
        LinkedHashMap<String, Object> out = new LinkedHashMap<>();
        String openId = s(q.meOrFail().get("openId"));
        for (int i = 0; i < 2; i++) {
            long expect = mins(workTime(rule, i)) * 60_000L;
            long actual = -1L;
            for (Map<String, Object> rec : q.store.where("kqSigns", "openId", openId))
                if (s(rule.get("id")).equals(rec.get("kqRuleId")) && dayMs == Store.ms(rec.get("day"), 0) && expect == Store.ms(rec.get("time"), 0))
                    actual = Store.ms(rec.get("actual"), -1);
            boolean ok = actual != -1 && (i == 0 ? actual <= expect : actual >= expect);
            out.put(String.valueOf(expect), map("signType", String.valueOf(i), "day", dayMs, "expectSignTime", expect, "actualSignTime", actual,
                    "status", actual == -1 ? "0" : ok ? "1" : "2", "fuliLateId", "", "name", i == 0 ? "上班" : "下班",
                    "before", 2 * HOUR, "after", 2 * HOUR, "result", actual == -1 ? "" : ok ? "正常" : i == 0 ? "迟到" : "早退", "tip", ""));
        }
        return out;
    }

    /** SignV2InfoData: the member's rules, the current one (kqRuleId or the first) and today's settlement with the next time to clock. */
    private Object v2Info(Req q) {
        List<Map<String, Object>> rules = rulesOf(q);
        LinkedHashMap<String, Object> kqRules = new LinkedHashMap<>();
        for (Map<String, Object> rule : rules) kqRules.put(s(rule.get("id")), kqRule(rule));
        if (rules.isEmpty()) return map("kqRules", kqRules, "kqSettlement", new LinkedHashMap<>(), "targetDay", 0, "targetTime", 0, "dayType", "1");
        Map<String, Object> cur = q.p("kqRuleId") != null ? q.store.find("kqRules", "id", q.p("kqRuleId")) : currentRule(q);
        if (cur == null) throw new Reply.Fail("考勤规则不存在");
        long day = midnight(today());
        LinkedHashMap<String, Object> st = settlement(q, cur, day);
        long target = 0;
        for (Object d : st.values()) {
            target = Store.ms(Store.cast(d).get("expectSignTime"), 0);
            if (Store.ms(Store.cast(d).get("actualSignTime"), -1) == -1) break;
        }
        return map("targetDay", day, "targetTime", target, "dayType", workDay(cur, day) ? "0" : "1", "curRoleId", s(cur.get("id")),
                "kqRules", kqRules, "kqSettlement", st);
    }

    private Object v2Sign(Req q) {
        Map<String, Object> rule = q.store.find("kqRules", "id", q.need("kqRuleId"));
        if (rule == null) throw new Reply.Fail("考勤规则不存在");
        long day = Long.parseLong(q.need("day")), time = Long.parseLong(q.need("time"));
        q.store.insert("kqSigns", map("openId", s(q.meOrFail().get("openId")), "kqRuleId", s(rule.get("id")), "day", day, "time", time,
                "actual", System.currentTimeMillis() - day, "site", q.p("site_", ""), "siteName", q.p("siteName", ""), "wifiId", q.p("wifi.id", "")));
        LinkedHashMap<String, Object> st = settlement(q, rule, day);
        return Reply.ok(map(String.valueOf(time), st.get(String.valueOf(time))), "打卡成功");
    }

    /** {<yyyy-MM-dd>: KqCalendarData {dayType, status_ 1 normal / 2 abnormal / 0 none, day_}} between st and et. */
    private Object v2Calendar(Req q) {
        Map<String, Object> out = new LinkedHashMap<>();
        List<Map<String, Object>> rules = rulesOf(q);
        if (rules.isEmpty()) return out;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        for (long d = midnight(q.need("st")), end = midnight(q.need("et")); d <= end; d += 24 * HOUR) {
            String status = "0";
            for (Object o : settlement(q, rules.get(0), d).values()) {
                String st = s(Store.cast(o).get("status"));
                if (!"0".equals(st)) status = "2".equals(status) || "2".equals(st) ? "2" : "1";
            }
            out.put(f.format(new Date(d)), map("dayType", workDay(rules.get(0), d) ? "0" : "1", "status_", status, "day_", f.format(new Date(d))));
        }
        return out;
    }

    /** {<day ms>: KqSettlementInfo} for n days back from day (default today). */
    private LinkedHashMap<String, Object> nDays(Req q, int n) {
        Map<String, Object> rule = q.p("kqRuleId") != null ? q.store.find("kqRules", "id", q.p("kqRuleId")) : currentRule(q);
        LinkedHashMap<String, Object> out = new LinkedHashMap<>();
        if (rule == null) return out;
        String dayParam = q.p("day", today());
        long day = dayParam.matches("\\d+") ? Long.parseLong(dayParam) : midnight(dayParam);
        for (int i = 0; i < n; i++, day -= 24 * HOUR) {
            out.put(String.valueOf(day), map("id", s(rule.get("id")) + "-" + day, "orgId", s(rule.get("orgId")), "memId", s(q.meOrFail().get("openId")),
                    "kqRuleId", s(rule.get("id")), "kqRuleName", s(rule.get("name")), "day", day, "dayType", workDay(rule, day) ? "0" : "1",
                    "status", "1", "zlDuration", 0, "wzDuration", 0, "workDuration", 0, "createTime", Store.now(), "detailMap", settlement(q, rule, day)));
        }
        return out;
    }

    /** TrackInfo {user_id_, jk_date_list_: [JKTime {start, end}]}: the tracked periods (table "jkTimes" {openId, start, end}) of the
     *  member that meet the asked range, from st ("yyyy-MM-dd HH:mm") to the end of the days-th day after st's day (days 0: that day). */
    private Object jkInfo(Req q, Map<String, Object> m) {
        if (m == null) throw new Reply.Fail("成员不存在");
        long from = Store.ms(q.need("st") + ":00", 0), to = midnight(q.need("st")) + (Integer.parseInt(q.p("days", "0")) + 1) * 24 * HOUR;
        List<Object> times = new ArrayList<>();
        for (Map<String, Object> t : q.store.where("jkTimes", "openId", s(m.get("openId"))))
            if (Store.ms(t.get("end"), 0) > from && Store.ms(t.get("start"), 0) < to) times.add(Store.pick(t, "start", "end"));
        return map("user_id_", s(m.get("uid")), "jk_date_list_", times);
    }

    /** A pending application (seed table "jkApply" {id_, uid, msg_, state 0 pending / 1 agreed / 2 refused, from, to, days}) to follow
     *  the asking member's track, answered yon "y" / "n"; agreeing adds the member's tracked periods: from..to on each of days days from today. */
    private Object handleJkApply(Req q) {
        Map<String, Object> me = q.meOrFail(), a = q.store.byId("jkApply", q.need("applyId"));
        if (!s(me.get("uid")).equals(s(a.get("uid"))) || !"0".equals(s(a.get("state")))) throw new Reply.Fail("该申请已处理");
        boolean yes = "y".equals(q.need("yon"));
        a.put("state", yes ? "1" : "2");
        long day = midnight(today());
        for (int i = 0; yes && i < Integer.parseInt(s(a.get("days"))); i++, day += 24 * HOUR)
            q.store.insert("jkTimes", map("openId", s(me.get("openId")), "start", day + mins(s(a.get("from"))) * 60_000L, "end", day + mins(s(a.get("to"))) * 60_000L));
        return Reply.ok("ok", yes ? "已同意" : "已拒绝");
    }

    /** The member's default rule (table "kqDefaults" {openId, kqRuleId}), else the first of the member's rules, or null. */
    private static Map<String, Object> currentRule(Req q) {
        List<Map<String, Object>> rules = rulesOf(q);
        Map<String, Object> d = q.store.find("kqDefaults", "openId", s(q.meOrFail().get("openId")));
        for (Map<String, Object> rule : rules) if (d != null && s(rule.get("id")).equals(d.get("kqRuleId"))) return rule;
        return rules.isEmpty() ? null : rules.get(0);
    }

    /** [SignRuleForSettingDefault] of the member's rules; default_ "1" marks the one the member chose. */
    private Object ruleList(Req q) {
        Map<String, Object> d = q.store.find("kqDefaults", "openId", s(q.meOrFail().get("openId")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> rule : rulesOf(q)) {
            List<Object> times = new ArrayList<>();
            for (Object t : (List<?>) rule.get("workTimes"))
                times.add(map("st", mins(s(((List<?>) t).get(0))) * 60_000L, "et", mins(s(((List<?>) t).get(1))) * 60_000L,
                        "beforeSt", 2 * HOUR, "afterSt", 0, "beforeEt", 0, "afterEt", 2 * HOUR));
            out.add(map("rule_id_", s(rule.get("id")), "name_", s(rule.get("name")), "range_", rule.get("range"),
                    "need_wifi_", Boolean.TRUE.equals(rule.get("needWifi")) ? "1" : "0", "default_", d != null && s(rule.get("id")).equals(d.get("kqRuleId")) ? "1" : "0",
                    "schedule_info_", map("id", s(rule.get("shId")), "name", s(rule.get("scheduleName")), "timeSettings", times)));
        }
        return out;
    }

    /** type "1" makes kqRuleId the member's default rule, "0" removes it. */
    private Object setDefault(Req q) {
        String me = s(q.meOrFail().get("openId")), id = q.need("kqRuleId");
        if (rulesOf(q).stream().noneMatch(r -> id.equals(s(r.get("id"))))) throw new Reply.Fail("考勤规则不存在");
        q.store.table("kqDefaults").removeIf(d -> me.equals(d.get("openId")));
        if ("1".equals(q.p("type"))) q.store.insert("kqDefaults", map("openId", me, "kqRuleId", id));
        return Reply.ok("ok", "操作成功");
    }

    /** RuleTypeBean: "-1" no rule, "0" one rule, "1" several (the name is the chosen default's, or ""). */
    private Object ruleType(Req q) {
        List<Map<String, Object>> rules = rulesOf(q);
        if (rules.isEmpty()) return map("kqRuleType", "-1", "kqRuleName", "");
        if (rules.size() == 1) return map("kqRuleType", "0", "kqRuleName", s(rules.get(0).get("name")));
        Map<String, Object> d = q.store.find("kqDefaults", "openId", s(q.meOrFail().get("openId")));
        return map("kqRuleType", "1", "kqRuleName", d == null ? "" : s(currentRule(q).get("name")));
    }

    /** [OfficePlaceInfoBean] of the org's rules (one per opId), or the one place opId; wifi_ from the rule's wifiSettings. */
    private static List<Object> officePlaces(Req q, String orgId, String opId) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map<String, Object> rule : q.store.table("kqRules")) {
            String op = s(rule.get("opId"));
            if (out.containsKey(op) || orgId != null && !orgId.equals(s(rule.get("orgId"))) || opId != null && !opId.equals(op)) continue;
            List<Object> wifi = new ArrayList<>();
            for (Object w : (List<?>) rule.get("wifiSettings"))
                wifi.add(map("id_", s(Store.cast(w).get("id")), "op_id_", op, "name_", s(Store.cast(w).get("name")),
                        "mac_addr_", s(Store.cast(w).get("macAddr")), "status_", "1", "create_time_", ""));
            out.put(op, map("id_", op, "name_", s(rule.get("opName")), "org_id_", s(rule.get("orgId")), "site_", lngLat(rule),
                    "site_name_", s(rule.get("siteName")), "status_", "1", "type_", "1", "index_", String.valueOf(out.size()),
                    "wificount_", String.valueOf(wifi.size()), "create_time_", "", "wifi_", wifi));
        }
        return new ArrayList<>(out.values());
    }

    /** Adds the WifiBeans of createWifiJson to the place's rules and drops the ids of deletedWiFi. */
    @SuppressWarnings("unchecked")
    private Object updateWifi(Req q) {
        String op = q.need("opId");
        List<Map<String, Object>> add = q.p("createWifiJson") == null ? new ArrayList<>()
                : (List<Map<String, Object>>) Store.plain(new com.google.gson.JsonParser().parse(q.p("createWifiJson")));
        List<String> del = List.of(q.p("deletedWiFi", "").split(","));
        boolean found = false;
        for (Map<String, Object> rule : q.store.table("kqRules")) {
            if (!op.equals(s(rule.get("opId")))) continue;
            found = true;
            List<Object> wifi = new ArrayList<>((List<?>) rule.get("wifiSettings"));
            wifi.removeIf(w -> del.contains(s(Store.cast(w).get("id"))));
            for (Map<String, Object> w : add) wifi.add(map("id", q.store.newId(), "name", s(w.get("name_")), "macAddr", s(w.get("mac_addr_"))));
            rule.put("wifiSettings", wifi);
        }
        if (!found) throw new Reply.Fail("办公地点不存在");
        return Reply.ok("ok", "操作成功");
    }

    /** v1 sign place Wi-Fi: is_kq_need_wifi_ and the [SignWifiInfo] list of data, kept on the rule kq_def_id_. */
    @SuppressWarnings("unchecked")
    private Object v1Wifi(Req q) {
        Map<String, Object> rule = q.store.find("kqRules", "id", q.need("kq_def_id_"));
        if (rule == null) throw new Reply.Fail("考勤地点不存在");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> w : (List<Map<String, Object>>) Store.plain(new com.google.gson.JsonParser().parse(q.p("data", "[]")))) {
            w.putIfAbsent("id_", q.store.newId());
            w.put("kq_def_id_", s(rule.get("id")));
            w.put("org_id_", s(rule.get("orgId")));
            list.add(w);
        }
        rule.put("needWifi", "1".equals(q.p("is_kq_need_wifi_")));
        rule.put("v1Wifi", list);
        return Reply.ok("ok", "保存成功");
    }

    /** [SignHistoryListItem] of the member's v1 sign-ins older than before ("yyyy-MM-dd HH:mm:ss"), newest first. */
    private Object history(Req q, String before, int page) {
        List<Map<String, Object>> recs = new ArrayList<>(q.store.where("signins", "openId", s(q.meOrFail().get("openId"))));
        List<Object> out = new ArrayList<>();
        for (int i = recs.size() - 1; i >= 0 && out.size() < page; i--) {
            Map<String, Object> rec = recs.get(i);
            String time = s(rec.get("day")) + " " + s(rec.get("time")) + ":00";
            if (before != null && time.compareTo(before) >= 0) continue;
            Map<String, Object> rule = q.store.find("kqRules", "id", s(rec.get("kqDefId")));
            boolean in = "1".equals(rec.get("type"));
            out.add(map("def_name_", rule == null ? "" : s(rule.get("name")), "record_time_", time, "tip_", s(rec.get("tip")),
                    "record_type_", in ? "qd" : "qt", "result_", "1".equals(rec.get("hf")) ? "1" : in ? "2" : "3", "status_", "1", "fuli_late_", ""));
        }
        return out;
    }

    /** AdjustDetailbean of a group (a rule): its schedule and working times (WorkBean st/et in ms of the day). */
    private Object groupInfo(Req q) {
        Map<String, Object> rule = q.store.find("kqRules", "id", q.need("kqGroupId"));
        if (rule == null) throw new Reply.Fail("考勤组不存在");
        List<Object> times = new ArrayList<>();
        for (Object t : (List<?>) rule.get("workTimes"))
            times.add(map("st", mins(s(((List<?>) t).get(0))) * 60_000L, "et", mins(s(((List<?>) t).get(1))) * 60_000L, "beforeSt", 2 * HOUR, "afterEt", 2 * HOUR));
        return map("id_", s(rule.get("id")), "name_", s(rule.get("name")), "kqRuleId", s(rule.get("id")), "kqScheduleId", s(rule.get("shId")),
                "timeSettings", List.of(map("id", s(rule.get("shId")), "name", s(rule.get("scheduleName")), "timeSettings", times)));
    }

    /** [DeptMember] of a group (the rule's members). */
    private Object groupMembers(Req q) {
        Map<String, Object> rule = q.store.find("kqRules", "id", q.need("kqGroupId"));
        if (rule == null) throw new Reply.Fail("考勤组不存在");
        List<Object> out = new ArrayList<>();
        for (Object id : (List<?>) rule.get("members")) {
            Map<String, Object> m = q.store.member(s(id));
            if (m != null) out.add(map("openid", s(id), "memname", s(m.get("name")), "zhiwei", s(m.get("zhiwei")), "phone", s(m.get("phone")),
                    "headpic", LoginModule.headPic(m), "deptName", q.store.deptName(m)));
        }
        return out;
    }

    // ---- field sign-in ----

    /** FieldConfig of a business trip (cx_id_): the sign range and its places (cx_addrs_ of the trip). */
    private Object wqConfig(Req q) {
        Map<String, Object> cx = q.store.find("chuxing", "id_", q.need("cx_id_"));
        if (cx == null) throw new Reply.Fail("出行记录不存在");
        List<Object> addrs = new ArrayList<>();
        for (Object a : (List<?>) cx.getOrDefault("cx_addrs_", new ArrayList<>())) addrs.add(Store.pick(Store.cast(a), "addr_name_", "addr_site_"));
        return map("hf_distance_", 500, "cx_addrs", addrs);
    }

    /** Today's (time) field sign-ins of the org's members: per member the count and the latest place. */
    private Map<String, Map<String, Object>> orgDay(Req q) {
        String org = q.p("orgId", s(q.meOrFail().get("orgId"))), day = q.p("time", today());
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (Map<String, Object> w : q.store.where("wqRecords", "orgId", org)) {
            if (!day.equals(w.get("record_day_"))) continue;
            Map<String, Object> m = q.store.member(s(w.get("openId")));
            Map<String, Object> row = out.computeIfAbsent(s(w.get("openId")), k -> map("openId", k, "mem_name_", s(m.get("name")),
                    "head_pic_", LoginModule.headPic(m), "record_count_", 0));
            row.put("record_count_", (Integer) row.get("record_count_") + 1);
            row.put("record_site_", s(w.get("record_site_")));
        }
        return out;
    }

    private Object wqOrgRecords(Req q) {
        return map("records", new ArrayList<>(orgDay(q).values()), "today", today(), "nextday", "", "has_more", 0);
    }

    /** [FieldMemberInfo] of the org's members with their field sign-in count that day. */
    private Object wqOrgMembers(Req q) {
        Map<String, Map<String, Object>> day = orgDay(q);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : q.store.where("members", "orgId", q.p("orgId", s(q.meOrFail().get("orgId"))))) {
            Map<String, Object> row = day.get(s(m.get("openId")));
            out.add(map("openId", s(m.get("openId")), "realname_", s(m.get("name")), "head_pic_", LoginModule.headPic(m),
                    "record_count", row == null ? 0 : row.get("record_count_")));
        }
        return out;
    }

    private Object wqSign(Req q) {
        Map<String, Object> me = q.meOrFail();
        Date now = new Date();
        Upload img = q.files.get("wqImgFile");
        q.store.insert("wqRecords", map("id_", Integer.parseInt(q.store.newId()), "openId", s(me.get("openId")), "orgId", q.p("org_id_", s(me.get("orgId"))),
                "mem_name_", s(me.get("name")), "record_day_", today(), "record_time_", new SimpleDateFormat("HH:mm:ss").format(now),
                "record_site_", q.need("record_site_"), "record_site_name_", q.p("record_site_name_", ""), "cx_id_", q.p("cx_id_", ""),
                "cx_name_", q.p("cx_name_", ""), "tip_", q.p("tip_", ""), "img_file_path_", img == null ? "" : img.url.substring(0, img.url.lastIndexOf('/') + 1), "img_file_name_", img == null ? "" : img.url.substring(img.url.lastIndexOf('/') + 1)));
        return Reply.ok("ok", "签到成功");
    }

    /** FieldRecordResult {records (newest first), today, nextday, has_more} of queryOpenId (or the asker) on day time. */
    private Object wqRecords(Req q) {
        String who = q.p("queryOpenId", s(q.meOrFail().get("openId")));
        String day = q.p("time", today());
        List<Object> records = new ArrayList<>();
        for (Map<String, Object> w : q.store.where("wqRecords", "openId", who))
            if (day.equals(w.get("record_day_")) && (q.p("cxId") == null || q.p("cxId").equals(w.get("cx_id_")))) records.add(0, w);
        return map("records", records, "today", today(), "nextday", "", "has_more", 0, "hf_distance_", 0, "cx_addrs", new ArrayList<>());
    }
}
