// Stands in for the app's backend: the answer envelope {code, msg, data, more} the app parses.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a handler returns when it needs a message or a code other than the default; any other
 * return value becomes {code:1, msg:"操作成功", data:value}. data is never null (the app's parsers
 * call data.toString()). Success for the app: code 1 and data not "fail"/"fail_..."/"ex"/"no auth".
 */
public final class Reply {
    public static final int OK = 1, ERROR = -1;
    public final int code;
    public final String msg;
    public final Object data;

    public Reply(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg == null ? "" : msg;
        this.data = data == null ? "ok" : data;
    }

    public static Reply ok(Object data, String msg) { return new Reply(OK, msg, data); }

    public static Reply fail(String msg) { return new Reply(ERROR, msg, "fail"); }

    Map<String, Object> envelope() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data); // first "data": key of the text (DataResponse looks it up textually)
        m.put("more", 0);
        return m;
    }

    /** Thrown by a handler to answer {code:-1, msg, data:"fail"}. */
    public static final class Fail extends RuntimeException {
        public Fail(String msg) { super(msg, null, false, false); }
    }
}
