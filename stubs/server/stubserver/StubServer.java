// Stands in for the app's backend (which cannot be had): an in-memory HTTP server on 127.0.0.1.
package stubserver;

/*
 * Pointing the app at it, with no host edited in the code: HttpManager.restoreHost (called by
 * OrderApplication.onCreate at every process start) reads the private SharedPreferences file
 * "system_config" (Context.getSharedPreferences("system_config", MODE_PRIVATE)):
 *   config_last_isrelease  boolean  true                     must equal UrlConfig.useRelease (true);
 *                                                            otherwise restoreHost resets the host
 *   config_last_host       String   "http://127.0.0.1:PORT/" = baseUrl(); the trailing "/" is needed
 *                                                            (the app appends "app/...", Retrofit too)
 *   config_isexperience    absent or false                   (true switches to the production root)
 * restoreHost puts the host into UrlConfig.releaseRoot/rootUrl and rebuilds appUrl, app1Url, baseUrl,
 * the Retrofit base and the OkHttp requesters. app/checkUpdateV2 answers with image/file/web roots
 * "http://127.0.0.1:PORT" (no trailing slash) and no update, so the splash never runs fixErrorHost
 * (which would overwrite config_last_host). Under Robolectric the Application is created before the
 * test body: write the two keys, then call HttpManager.restoreHost(context) again.
 *
 * Start from the project root (seed: -Dstubserver.seed=FILE, default stubs/server/seed.json):
 *   G=~/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar
 *   javac -cp $G -d /tmp/stubserver $(find stubs/server -name '*.java') && java -cp /tmp/stubserver:$G stubserver.StubServer 8765
 * In a test: StubServer s = StubServer.start(0); ... s.baseUrl() ... s.stop();
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

public final class StubServer {
    /** The parts of the stand-in, one line each. */
    static final Class<?>[] MODULES = {
            LoginModule.class,
            MainModule.class,
            ContactsModule.class,
            AttendanceModule.class,
            TaskModule.class,
            MeetingNoticeModule.class,
            CircleModule.class,
            SysModule.class,
            MainTabsModule.class,
            ApplyModule.class,
    };

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService exec = Executors.newSingleThreadExecutor();
    private final Routes routes = new Routes();
    public final Store store;
    /** The paths asked for, in order (what the app sent). */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final AtomicInteger answering = new AtomicInteger();
    /** Run once stop() has stopped the stand-in: the Robolectric tests let the answers still on their way to the app (failed ones
     *  too) reach its screens there, before the next test starts. */
    public static Runnable afterStop = () -> { };
    private volatile long lastAnswer = System.nanoTime();

    private StubServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try {
            store = new Store(Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json")), "http://127.0.0.1:" + port());
            for (Class<?> c : MODULES) {
                routes.owner = c.getSimpleName();
                ((Module) c.getDeclaredConstructor().newInstance()).register(routes);
            }
        } catch (Exception e) {
            http.stop(0);
            exec.shutdownNow();
            throw e;
        }
        http.createContext("/", this::handle);
        http.setExecutor(exec);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start: " + e, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** "http://127.0.0.1:PORT/", the value for config_last_host. */
    public String baseUrl() { return store.root + "/"; }

    /** Waits until the app has gone quiet (nothing asked for 150 ms, at most 3 s), so that no answer is still on its way
     *  to a screen when a test ends, then stops. */
    public void stop() {
        long end = System.nanoTime() + 3_000_000_000L;
        while ((answering.get() > 0 || System.nanoTime() - lastAnswer < 150_000_000L) && System.nanoTime() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        http.stop(0);
        exec.shutdownNow();
        afterStop.run();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stub backend on " + s.baseUrl() + " (" + s.routes.size() + " endpoints); app setting system_config: "
                + "config_last_host=" + s.baseUrl() + ", config_last_isrelease=true");
    }

    private void handle(HttpExchange x) throws IOException {
        answering.incrementAndGet();
        try {
            String path = x.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            Upload file = store.file("/" + path);
            if (file != null) {
                send(x, file.type, file.bytes);
                return;
            }
            Map<String, Object> diy = store.find("diyApps", "app_url_", "/" + path); // a team app's page: its name and description
            if (diy != null) {
                send(x, "text/html;charset=UTF-8", ("<html><head><title>" + diy.get("app_name_") + "</title></head><body><h3>" + diy.get("app_name_")
                        + "</h3><p>" + diy.get("app_descript_") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = x.getRequestBody().readAllBytes();
            if (body.length > 2 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) // the app labels plain bodies gzip; inflate only real gzip
                body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
            requests.add(path);
            String host = x.getRequestHeaders().getFirst("Host");
            Req q = new Req(store, host == null ? store.root : "http://" + host, path, x.getRequestURI().getRawQuery(), x.getRequestHeaders().getFirst("Content-Type"), body);
            Routes.Handler h = routes.get(path);
            Reply r;
            if (h == null) {
                System.err.println("stub backend: no endpoint " + x.getRequestMethod() + " /" + path + " " + q.params.keySet());
                r = Reply.fail("接口不存在: " + path);
            } else {
                try {
                    Object o = h.handle(q);
                    if (o instanceof Upload) { // a page the app opens in its web view, sent as it is
                        send(x, ((Upload) o).type, ((Upload) o).bytes);
                        return;
                    }
                    r = o instanceof Reply ? (Reply) o : Reply.ok(o, "操作成功");
                } catch (Reply.Fail f) {
                    r = Reply.fail(f.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    r = Reply.fail("服务器错误: " + e);
                }
            }
            send(x, "application/json;charset=UTF-8", GSON.toJson(r.envelope()).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw e;
        } finally {
            x.close();
            lastAnswer = System.nanoTime();
            answering.decrementAndGet();
        }
    }

    private static void send(HttpExchange x, String type, byte[] bytes) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(200, bytes.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(bytes);
        }
    }
}
