// Stands in for the app's backend: one request as a handler sees it (params, files, asking member).
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * params = query + form-urlencoded + multipart text fields (later ones win), without ts and sig
 * (signature not checked). files = multipart file parts by field name (FJ_1, TP_1, ...), already
 * stored and served under /files/.
 */
public final class Req {
    public final Store store;
    /** "http://HOST:PORT" the request came in on (its Host header), no trailing slash. */
    public final String root;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Upload> files = new LinkedHashMap<>();

    Req(Store store, String root, String path, String rawQuery, String contentType, byte[] body) {
        this.store = store;
        this.root = root;
        this.path = path;
        form(rawQuery);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (ct.startsWith("multipart/")) multipart(body, boundary(contentType));
        else if (body.length > 0 && !ct.contains("json")) form(new String(body, StandardCharsets.UTF_8));
        params.remove("ts");
        params.remove("sig");
    }

    /** The param, or null when absent or empty. */
    public String p(String key) {
        String v = params.get(key);
        return v == null || v.isEmpty() ? null : v;
    }

    public String p(String key, String def) {
        String v = p(key);
        return v == null ? def : v;
    }

    /** The param, or a failure answer naming it. */
    public String need(String key) {
        String v = p(key);
        if (v == null) throw new Reply.Fail("缺少参数 " + key);
        return v;
    }

    public int num(String key, int def) {
        try { return Integer.parseInt(p(key, "" + def).trim()); } catch (NumberFormatException e) { return def; }
    }

    /** The asking member: by openId (the interceptors add it to every call), else by uid / userId; null if none. */
    public Map<String, Object> me() {
        Map<String, Object> m = store.member(p("openId"));
        if (m == null) m = store.memberByUid(p("uid"));
        if (m == null) m = store.memberByUid(p("userId"));
        return m;
    }

    /** The asking member, or a failure answer. */
    public Map<String, Object> meOrFail() {
        Map<String, Object> m = me();
        if (m == null) throw new Reply.Fail("登录信息已失效，请重新登录");
        return m;
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            params.put(dec(k), dec(v));
        }
    }

    private static String dec(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    private static String boundary(String ct) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        return m.find() ? m.group(1) : "";
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\""),
            TYPE = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)");

    private void multipart(byte[] b, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2;
            int next = indexOf(b, delim, start), hdrEnd = indexOf(b, "\r\n\r\n".getBytes(), start);
            if (next < 0 || hdrEnd < 0 || hdrEnd > next) break;
            String head = new String(b, start, hdrEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
            Matcher n = NAME.matcher(head), f = FILE.matcher(head), t = TYPE.matcher(head);
            String name = n.find() ? n.group(1) : "";
            if (f.find()) files.put(name, store.saveFile(name, f.group(1), t.find() ? t.group(1).trim() : "application/octet-stream", content));
            else params.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] x, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (a[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }
}
