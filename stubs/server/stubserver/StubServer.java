package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend: JSON endpoints under /Handler/Interface/, HTML pages under
 * /FrontPage/ and uploaded files under /Upload/, all served from in-memory data seeded from
 * stubs/server/data.json. Runs on the JDK's HTTP server on 127.0.0.1.
 */
public class StubServer {

    /** An API endpoint returns an {@link Envelope}; a page returns its HTML as a String. */
    public interface Endpoint {
        Object handle(Request r) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static StubServer fromSetting;

    public final Data data;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Endpoint> apis = new HashMap<>();
    private final Map<String, Endpoint> pages = new HashMap<>();

    private StubServer(int port) throws Exception {
        data = new Data();
        // each area registers its endpoints here
        HomeEndpoints.register(this, data);
        FeedbackEndpoints.register(this, data);
        TrainingEndpoints.register(this, data);
        TemporaryEndpoints.register(this, data);
        TeamEndpoints.register(this, data);
        AttendanceEndpoints.register(this, data);
        WorkEndpoints.register(this, data);
        MakeupPatrolEndpoints.register(this, data);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        server.start();
    }

    public static StubServer start(int port) throws Exception {
        return new StubServer(port);
    }

    /** Starts once per JVM on the port of the system property server.url and returns that instance. */
    public static synchronized StubServer startFromSetting() throws Exception {
        if (fromSetting == null) {
            String url = System.getProperty("server.url", "http://127.0.0.1:8012/");
            fromSetting = start(URI.create(url).getPort());
        }
        return fromSetting;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** name relative to /Handler/Interface/, e.g. "Login.ashx" or "Article/GetArticleInfo.ashx". */
    public void api(String name, Endpoint e) {
        apis.put(name.toLowerCase(), e);
    }

    /** name relative to /FrontPage/, e.g. "InfoList.aspx" or "Article/ArticleList.aspx". */
    public void page(String name, Endpoint e) {
        pages.put(name.toLowerCase(), e);
    }

    private void serve(HttpExchange ex) {
        try {
            // raw target: "//Handler/..." would otherwise parse as an authority
            String raw = ex.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/+", "/");
            String path = URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8");
            String lower = path.toLowerCase();
            Endpoint api = lower.startsWith("/handler/interface/") ? apis.get(lower.substring(19)) : null;
            Endpoint page = lower.startsWith("/frontpage/") ? pages.get(lower.substring(11)) : null;
            byte[] file = lower.startsWith("/upload/") ? data.upload(path) : null;
            if (api != null) {
                Object out;
                int code = 200;
                try {
                    out = api.handle(new Request(ex));
                } catch (Exception e) {
                    e.printStackTrace();
                    out = Envelope.fail(String.valueOf(e));
                    code = 500;
                }
                send(ex, code, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else if (page != null) {
                Object html = page.handle(new Request(ex));
                send(ex, 200, "text/html; charset=utf-8", String.valueOf(html).getBytes(StandardCharsets.UTF_8));
            } else if (file != null) {
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, 200, type == null ? "application/octet-stream" : type, file);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A whole HTML page: title as heading, then body (already HTML). */
    public static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body
                // ComWebActivity has no header: the page takes the user back through its "returnApp" handler
                + "<p><button onclick=\"window.AppBridge && AppBridge.send('returnApp', '')\">返回</button></p></body></html>";
    }

    /** The rows as an HTML list, one item per row showing the given keys. */
    public static String list(List<Map<String, String>> rows, String... keys) {
        StringBuilder sb = new StringBuilder("<ul>");
        for (Map<String, String> row : rows) {
            sb.append("<li>");
            for (String k : keys) sb.append("<span class=\"").append(k).append("\">").append(esc(row.get(k))).append("</span> ");
            sb.append("</li>");
        }
        return sb.append("</ul>").toString();
    }

    public static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 && args[0].matches("\\d+") ? Integer.parseInt(args[0]) : 8012);
        System.out.println("Stub server at http://127.0.0.1:" + s.port() + "/");
        Thread.currentThread().join();
    }
}
