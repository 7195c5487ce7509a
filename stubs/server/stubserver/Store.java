// Stands in for the app's backend: its data, in memory, seeded from stubs/server/seed.json (and headPic/default.png beside it).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Tables of rows; a row is a map whose keys are the JSON names the app reads, so a row (or a copy
 * of part of it) can be answered as it is. Every top-level list of seed.json becomes a table of the
 * same name (orgs, depts, members, apps, diyApps, kqRules); parts make their own tables by name.
 * Requests are served one at a time (single-thread executor), so handlers need no locking.
 */
public final class Store {
    public final String root; // "http://127.0.0.1:PORT", no trailing slash
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final Map<String, Upload> files = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(10000);

    Store(Path seed, String root) throws IOException {
        this.root = root;
        JsonObject o = readJson(seed).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (e.getValue().isJsonArray()) for (Object row : (List<?>) plain(e.getValue())) table(e.getKey()).add(cast(row));
        Path head = seed.resolveSibling("headPic/default.png"); // the head picture of members without one (LoginModule.headPic)
        if (Files.exists(head)) files.put("/headPic/default.png", new Upload("headPic", "default.png", "image/png", Files.readAllBytes(head), "/headPic/default.png"));
    }

    // ---- tables ----

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds the row, giving it a fresh "id_" (string) and "create_time_" when it has none; returns it. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        row.putIfAbsent("id_", newId());
        row.putIfAbsent("create_time_", now());
        table(table).add(row);
        return row;
    }

    public String newId() { return String.valueOf(ids.incrementAndGet()); }

    public Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> r : table(table)) if (value != null && Objects.equals(s(r.get(key)), s(value))) return r;
        return null;
    }

    public List<Map<String, Object>> where(String table, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(table)) if (Objects.equals(s(r.get(key)), s(value))) out.add(r);
        return out;
    }

    /** The row by "id_", or a failure answer. */
    public Map<String, Object> byId(String table, String id) {
        Map<String, Object> r = find(table, "id_", id);
        if (r == null) throw new Reply.Fail("记录不存在或已删除");
        return r;
    }

    // ---- people and organisation (seed tables) ----

    /** A member row = one person in one organisation: uid (the user), openId (per organisation), orgId, deptId, ... */
    public Map<String, Object> member(String openId) { return find("members", "openId", openId); }

    /** The user's member row in a team (a user registered through the form also has one in none), else any row of the user. */
    public Map<String, Object> memberByUid(String uid) {
        for (Map<String, Object> m : where("members", "uid", uid)) if (org(s(m.get("orgId"))) != null) return m;
        return find("members", "uid", uid);
    }

    public Map<String, Object> org(String orgId) { return find("orgs", "id_", orgId); }

    public Map<String, Object> dept(String deptId) { return find("depts", "deptId", deptId); }

    /** Name of the member's department, or the organisation name when it sits at the root. */
    public String deptName(Map<String, Object> m) {
        Map<String, Object> d = dept(s(m.get("deptId")));
        Map<String, Object> o = org(s(m.get("orgId")));
        return d != null ? s(d.get("deptName")) : o == null ? "" : s(o.get("org_name_"));
    }

    // ---- the home tab's feed: pending work (counts) and secretary messages ----

    /**
     * A pending item for one member, counted by app/ms/txm/works/daiban/count and listed by
     * .../daiban until doneWork or app/ms/txm/confirmMsgs. ywType as the app knows it: tz, gonggao,
     * mtg, xw_sp, qingjia_sp, chuxing_sp, qingjia_cp, chuxing_cp, form_cp, mp_cp, sqjr, hd_fb, hd_qx, task_wr, ...; ywName its heading ("通知").
     */
    public void addWork(String openId, String ywType, String ywName, String ywId, String title) {
        Map<String, Object> m = member(openId);
        if (m == null) return;
        insert("works", map("openId", openId, "org_id_", m.get("orgId"), "yw_type_", ywType, "yw_name_", ywName,
                "yw_id_", ywId, "title_", title, "done", false));
    }

    /** Closes the pending items of ywType/ywId; openId null = for everybody. */
    public void doneWork(String openId, String ywType, String ywId) {
        for (Map<String, Object> w : table("works"))
            if ((openId == null || openId.equals(w.get("openId"))) && ywType.equals(w.get("yw_type_")) && ywId.equals(s(w.get("yw_id_"))))
                w.put("done", true);
    }

    /** A secretary message for one member (app/ms/txm/messages). */
    public void addMsg(String openId, String ywType, String ywId, String content) {
        Map<String, Object> m = member(openId);
        if (m == null) return;
        insert("msgs", map("openid_", openId, "uid", m.get("uid"), "org_id_", m.get("orgId"), "yw_type_", ywType,
                "yw_id_", ywId, "msg_content_", content, "status_", "0"));
    }

    // ---- files ----

    Upload saveFile(String field, String fileName, String type, byte[] bytes) {
        String url = "/files/" + newId() + "/" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        Upload u = new Upload(field, fileName, type, bytes, url);
        files.put(url, u);
        return u;
    }

    Upload file(String url) { return files.get(url); }

    /** Serves the upload at url too, an address the app builds itself ("/logo/NAME" of a team logo). */
    void serveAt(String url, Upload u) { files.put(url, u); }

    /** Forgets the upload served at url, under each of its addresses. */
    void dropFile(String url) {
        Upload u = files.get(url);
        files.values().removeIf(f -> f == u);
    }

    // ---- helpers ----

    private static final ThreadLocal<SimpleDateFormat> FMT = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

    /** "yyyy-MM-dd HH:mm:ss", the date form the app's Gson reads. */
    public static String now() { return fmt(System.currentTimeMillis()); }

    public static String fmt(long ms) { return FMT.get().format(new Date(ms)); }

    /** Millis of a "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd HH:mm", "yyyy-MM-dd") text or a millis number; def if neither. */
    public static long ms(Object v, long def) {
        String t = s(v);
        if (t.isEmpty()) return def;
        try { return Long.parseLong(t); } catch (NumberFormatException ignored) { }
        try { return FMT.get().parse(t.length() == 10 ? t + " 00:00:00" : t.length() == 16 ? t + ":00" : t).getTime(); } catch (Exception e) { return def; }
    }

    /** An ordered map from key, value, key, value ... */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A copy of row with only the given keys (absent ones as ""). */
    public static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, row.containsKey(k) ? row.get(k) : "");
        return m;
    }

    /** The value as text: null is "", whole numbers without ".0". */
    public static String s(Object v) {
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return String.valueOf(v);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> cast(Object o) { return (Map<String, Object>) o; }

    /** A JSON file (UTF-8), parsed. */
    static JsonElement readJson(Path file) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    /** JSON to plain Java: LinkedHashMap, ArrayList, String, Long (whole numbers) / Double, Boolean, null. */
    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) m.put(x.getKey(), plain(x.getValue()));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) l.add(plain(x));
            return l;
        }
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        if (e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        return e.getAsString();
    }
}
