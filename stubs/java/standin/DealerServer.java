// Stand-in for the dealer server, which can't be had: a small local HTTP server answering the app's /api/* calls from stubs/dealer-data.json.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The stand-in dealer server. It listens on 127.0.0.1 only and answers POST /api/&lt;name&gt; with
 * JSON (see DealerApi for the endpoints). Control calls for tests: POST /standin/ping,
 * /standin/reset, /standin/maintenance?on=true|false, /standin/token?dealer=1001.
 *
 * <p>System properties: dealer.port (ensureStarted and main, default 8765), standin.data (data
 * file, default stubs/dealer-data.json relative to the working directory), standin.maintenance
 * (start in maintenance mode), standin.log (print one line per request; on by default in main).
 *
 * <p>When the port is already held by another stand-in server (started by another class loader,
 * e.g. a second Robolectric sandbox, or by another process), ensureStarted returns a handle on
 * that server; reset, setMaintenance and issueToken then go to it over HTTP.
 */
public final class DealerServer {

    private static DealerServer shared;

    private final int port;
    /** Null for a handle on a server that runs elsewhere. */
    private final DealerApi api;
    private HttpServer http;
    private ExecutorService workers;
    private final CountDownLatch stopped = new CountDownLatch(1);
    private volatile boolean log = Boolean.getBoolean("standin.log");

    private DealerServer(DealerApi api, int port) {
        this.api = api;
        this.port = port;
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static DealerServer start(int port) {
        DealerApi api;
        try {
            api = new DealerApi(dataPath());
        } catch (Exception e) {
            throw new IllegalStateException("Stand-in dealer server: can't read data file "
                    + Paths.get(dataPath()).toAbsolutePath() + " (set -Dstandin.data): " + e, e);
        }
        api.maintenance = Boolean.getBoolean("standin.maintenance");
        DealerServer[] made = new DealerServer[1];
        Exception[] failed = new Exception[1];
        // Created from a daemon thread so that the server's own threads are daemons too and never
        // keep a test JVM alive.
        Thread starter = new Thread(() -> {
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
                DealerServer s = new DealerServer(api, http.getAddress().getPort());
                s.http = http;
                s.workers = Executors.newFixedThreadPool(4, r -> {
                    Thread t = new Thread(r, "standin-dealer-server");
                    t.setDaemon(true);
                    return t;
                });
                http.setExecutor(s.workers);
                http.createContext("/", s::serve);
                http.start();
                made[0] = s;
            } catch (Exception e) {
                failed[0] = e;
            }
        }, "standin-dealer-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (failed[0] != null) {
            throw new IllegalStateException("Stand-in dealer server: can't listen on 127.0.0.1:" + port + ": "
                    + failed[0], failed[0]);
        }
        return made[0];
    }

    /**
     * The JVM-wide server on port dealer.port (default 8765), started on first use. Safe to call
     * from every test.
     */
    public static synchronized DealerServer ensureStarted() {
        if (shared != null && shared.stopped.getCount() > 0) {
            return shared;
        }
        int port = Integer.getInteger("dealer.port", 8765);
        try {
            shared = start(port);
        } catch (IllegalStateException e) {
            if (!(e.getCause() instanceof BindException) || !ping(port)) {
                throw e;
            }
            shared = new DealerServer(null, port);
        }
        return shared;
    }

    public int port() {
        return port;
    }

    /** Stops this server (a handle on a server that runs elsewhere only lets go of it). */
    public void stop() {
        if (http != null) {
            http.stop(0);
            workers.shutdownNow();
        }
        stopped.countDown();
    }

    /**
     * Reloads the data file, dropping every change made through the API (notes, tests), and puts
     * maintenance mode back to its start value. Logged-in tokens stay valid.
     */
    public void reset() {
        if (api == null) {
            remote("reset", "");
            return;
        }
        try {
            api.load();
        } catch (Exception e) {
            throw new IllegalStateException("Stand-in dealer server: can't reload " + dataPath() + ": " + e, e);
        }
        api.maintenance = Boolean.getBoolean("standin.maintenance");
    }

    /** While on, every endpoint answers {"Code":503,"Message":...}. */
    public void setMaintenance(boolean on) {
        if (api == null) {
            remote("maintenance", "on=" + on);
        } else {
            api.maintenance = on;
        }
    }

    /** A valid {AccessToken, AccessTokenSecret} for the dealer, as if it had logged in. */
    public String[] issueToken(String dealer) {
        if (api != null) {
            return api.issueToken(dealer);
        }
        try {
            JSONObject d = new JSONObject(remote("token", "dealer=" + urlEncode(dealer))).getJSONObject("Data");
            return new String[] {d.getString("AccessToken"), d.getString("AccessTokenSecret")};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("dealer.port", 8765);
        DealerServer s = start(port);
        s.log = !"false".equals(System.getProperty("standin.log"));
        System.out.println("Stand-in dealer server on http://127.0.0.1:" + s.port() + "/api/ (data: "
                + Paths.get(dataPath()).toAbsolutePath() + (s.api.maintenance ? ", maintenance on" : "") + ")");
        s.stopped.await();
    }

    static String dataPath() {
        return System.getProperty("standin.data", "stubs/dealer-data.json");
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            List<String[]> form = decodeForm(new String(body, StandardCharsets.UTF_8));
            JSONObject reply;
            if (path.startsWith("/standin/")) {
                String q = ex.getRequestURI().getRawQuery();
                if (q != null) {
                    form.addAll(decodeForm(q));
                }
                reply = control(path.substring("/standin/".length()), form);
            } else if (path.startsWith("/api/")) {
                String name = path.substring("/api/".length()).replaceAll("/+$", "");
                reply = "POST".equals(ex.getRequestMethod()) ? api.handle(name, form)
                        : DealerApi.reply(405, "Use POST with a form body.");
            } else {
                reply = DealerApi.reply(404, "Unknown path " + path + ".");
            }
            byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
            if (log) {
                System.out.println("standin: " + ex.getRequestMethod() + " " + path + " -> " + reply.optInt("Code")
                        + " " + reply.optString("Message"));
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    private JSONObject control(String what, List<String[]> form) {
        try {
            String arg = form.isEmpty() ? "" : form.get(0)[1];
            switch (what) {
                case "ping": {
                    JSONObject r = DealerApi.reply(200, "standin");
                    JSONObject d = new JSONObject();
                    d.put("port", port);
                    r.put("Data", d);
                    return r;
                }
                case "reset":
                    reset();
                    return DealerApi.reply(200, "reset");
                case "maintenance":
                    setMaintenance(Boolean.parseBoolean(arg));
                    return DealerApi.reply(200, "maintenance " + api.maintenance);
                case "token": {
                    String[] t = issueToken(arg);
                    JSONObject r = DealerApi.reply(200, "token");
                    JSONObject d = new JSONObject();
                    d.put("AccessToken", t[0]);
                    d.put("AccessTokenSecret", t[1]);
                    r.put("Data", d);
                    return r;
                }
                default:
                    return DealerApi.reply(404, "Unknown control call " + what + ".");
            }
        } catch (Exception e) {
            return DealerApi.reply(400, e.toString());
        }
    }

    /** application/x-www-form-urlencoded, UTF-8, '+' is a space. Keeps order and duplicates. */
    static List<String[]> decodeForm(String s) {
        List<String[]> l = new ArrayList<>();
        for (String part : s.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int i = part.indexOf('=');
            l.add(new String[] {decode(i < 0 ? part : part.substring(0, i)), i < 0 ? "" : decode(part.substring(i + 1))});
        }
        return l;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String urlEncode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean ping(int port) {
        try {
            return "standin".equals(new JSONObject(post(port, "ping", "")).optString("Message"));
        } catch (Exception e) {
            return false;
        }
    }

    private String remote(String what, String form) {
        try {
            String r = post(port, what, form);
            if (new JSONObject(r).optInt("Code") != 200) {
                throw new IllegalStateException("stand-in server on port " + port + ": " + r);
            }
            return r;
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException("stand-in server on port " + port + " unreachable: " + e, e);
        }
    }

    private static String post(int port, String what, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/standin/" + what).openConnection();
        c.setConnectTimeout(3000);
        c.setReadTimeout(10000);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }
}
