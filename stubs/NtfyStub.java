// Local stand-in for an ntfy server (publish, GET /<topic>/json stream), for runs and tests.
// Run: javac -d target/stubs stubs/*.java && java -cp target/stubs stubs.NtfyStub 8082
package stubs;

import com.sun.net.httpserver.HttpExchange;
import java.io.*;
import java.util.*;
import java.util.concurrent.*;

public class NtfyStub extends Stub {
    private final Map<String, List<PrintStream>> subs = new ConcurrentHashMap<>();

    public NtfyStub(int port) throws IOException { super(port); }

    /** Publishes as a POST would (title may be null); returns the message line. */
    public String publish(String topic, String title, String message) {
        return push(esc(topic), title == null ? null : esc(title), esc(message));
    }

    /** Open GET /<topic>/json streams (a closed one is dropped at the next message). */
    public int subscribers(String topic) { return subs.getOrDefault(topic, List.of()).size(); }

    @Override protected void handle(HttpExchange ex, Req r) throws IOException {
        String[] p = ex.getRequestURI().getPath().substring(1).split("/");
        String m = r.method(), b = r.body(), t = field(b, "topic");
        // Streams here carry only the open event and messages, while ntfy also sends keepalive
        // events. ntfy also splits comma-separated topics, which this stub takes as one name.
        if (m.equals("GET") && p.length == 2 && p[1].equals("json")) {
            ex.getResponseHeaders().set("Content-Type", "application/x-ndjson; charset=utf-8");
            ex.sendResponseHeaders(200, 0);
            PrintStream ps = new PrintStream(ex.getResponseBody(), true, "UTF-8");
            ps.print(line(p[0], "open", null, null) + "\n");
            subs.computeIfAbsent(p[0], k -> new CopyOnWriteArrayList<>()).add(ps);
        } else if (m.equals("POST") && p[0].isEmpty() && t != null) {
            String msg = field(b, "message");
            json(ex, 200, push(t, field(b, "title"), msg == null ? "" : msg));
        } else if (m.matches("POST|PUT") && p.length == 1 && !p[0].isEmpty()) {
            // Only Title and X-Title are read here, while ntfy also accepts the short headers t
            // and ti.
            String ti = r.header("Title") != null ? r.header("Title") : r.header("X-Title");
            json(ex, 200, push(p[0], ti == null ? null : esc(ti), esc(b)));
        } else json(ex, m.equals("POST") ? 400 : 404, "{\"error\":\"invalid request\"}");
    }

    /** Values JSON-escaped; sends the message line to the topic's streams and returns it. */
    private String push(String topic, String title, String message) {
        String l = line(topic, "message", title, message);
        List<PrintStream> to = subs.getOrDefault(topic, List.of());
        for (PrintStream ps : to) {
            ps.print(l + "\n");
            if (ps.checkError()) to.remove(ps);
        }
        return l;
    }

    private static String line(String topic, String event, String title, String message) {
        return "{\"id\":\"" + UUID.randomUUID().toString().substring(24) + "\",\"time\":" + System.currentTimeMillis() / 1000
                + ",\"event\":\"" + event + "\",\"topic\":\"" + topic + kv("title", title) + kv("message", message) + "\"}";
    }

    private static String kv(String k, String v) { return v == null ? "" : "\",\"" + k + "\":\"" + v; }

    public static void main(String[] a) throws IOException { new NtfyStub(port(a)).start(); }
}
