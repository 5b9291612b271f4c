// Shared base of the local stand-in servers in this folder (127.0.0.1 only), for runs and tests.
// Build: javac -d target/stubs stubs/*.java (then run e.g. java -cp target/stubs stubs.BarkStub 8081)
package stubs;

import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.util.List;
import java.util.concurrent.*;
import java.util.function.Predicate;
import java.util.regex.*;

public abstract class Stub {
    /** One received request; header lookup ignores case. */
    public record Req(String method, String uri, Headers headers, String body) {
        public String header(String name) { return headers.getFirst(name); }
    }

    private final HttpServer server;
    private final List<Req> received = new CopyOnWriteArrayList<>();

    protected Stub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            try {
                Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().toString(), ex.getRequestHeaders(),
                        new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
                received.add(r);
                System.out.println(r.method + " " + r.uri + " " + r.body);
                handle(ex, r);
            } catch (Exception e) { e.printStackTrace(); ex.close(); }
        });
    }

    /** Answers a recorded request and closes ex, unless it keeps it open on purpose. */
    protected abstract void handle(HttpExchange ex, Req r) throws IOException;

    public void start() {
        server.start();
        System.out.println(getClass().getSimpleName() + " on http://127.0.0.1:" + port());
    }
    public void stop() { server.stop(0); ((ExecutorService) server.getExecutor()).shutdownNow(); }
    public int port() { return server.getAddress().getPort(); }
    public List<Req> received() { return received; }

    /** Waits up to ms for a received request matching p; null on timeout. */
    public Req await(Predicate<Req> p, long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20))
            for (Req r : received) if (p.test(r)) return r;
        return null;
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    static void json(HttpExchange ex, int code, String s) throws IOException {
        send(ex, code, "application/json; charset=utf-8", s.getBytes("UTF-8"));
    }

    static int port(String[] a) { return a.length > 0 ? Integer.parseInt(a[0]) : 0; }

    /** s JSON-escaped, without quotes. */
    static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray())
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 32 ? String.format("\\u%04x", (int) c) : "" + c);
        return b.toString();
    }

    /** The still-escaped value of the first string field k in JSON s, or null. */
    static String field(String s, String k) {
        // A regex rather than a JSON parser: it takes the first matching string field at any depth
        // and misses numbers and null, unlike a server that parses the body.
        Matcher m = Pattern.compile("\"" + k + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(s);
        return m.find() ? m.group(1) : null;
    }
}
