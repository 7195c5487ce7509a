// Stands in for the app's backend: the path table of the stand-in server.
package stubserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Paths are written as the app builds them below its root, without the leading slash and with
 * "//" collapsed: "app/appLogin", "app/ms/notice/queryNoticeList", "app1/ms/notice/doAddNotice".
 * Any HTTP verb reaches the handler. A "{name}" segment matches any one segment. A path registered twice stops the start with both owners named.
 */
public final class Routes {
    public interface Handler {
        /** Returns the data (or a Reply); may throw Reply.Fail. */
        Object handle(Req q) throws Exception;
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, String> owners = new HashMap<>();
    private final Map<String, Handler> patterns = new HashMap<>();
    String owner = "";

    public void on(String path, Handler h) {
        String prev = owners.put(path, owner);
        if (prev != null) throw new IllegalStateException(path + " registered by " + prev + " and " + owner);
        if (path.contains("{")) patterns.put(path.replaceAll("\\{[^/]+}", "[^/]+"), h); // a path value: the handler reads q.path
        else handlers.put(path, h);
    }

    Handler get(String path) {
        Handler h = handlers.get(path);
        for (Map.Entry<String, Handler> e : patterns.entrySet()) if (h == null && path.matches(e.getKey())) h = e.getValue();
        return h;
    }

    int size() { return handlers.size() + patterns.size(); }
}
