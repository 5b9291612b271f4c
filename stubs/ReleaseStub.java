// Local stand-in for the Gitea/GitHub latest-release APIs (UpdateChecker) serving the newest dir/*-vX.Y.Z.apk,
// for runs and tests.
// Run: javac -d target/stubs stubs/*.java && java -cp target/stubs stubs.ReleaseStub 8085 /path/to/apks
package stubs;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

public class ReleaseStub extends Stub {
    private static final Pattern APK = Pattern.compile("[\\w.-]*-v?(\\d+(\\.\\d+)*)\\.apk");
    private final Path dir;
    private volatile String notes = "";

    public ReleaseStub(int port, Path dir) throws IOException { super(port); this.dir = dir; }

    /** Release notes answered as "body". */
    public void notes(String s) { notes = s; }

    /** "1.2.3" for app-v1.2.3.apk; null for other names. */
    static String version(String name) {
        Matcher m = APK.matcher(name);
        return m.matches() ? m.group(1) : null;
    }

    /** Sort key: numbers space-padded, so 1.10 > 1.9. */
    private static String key(String name) {
        return Pattern.compile("\\d+").matcher(version(name)).replaceAll(m -> "%9s".formatted(m.group()));
    }

    @Override protected void handle(HttpExchange ex, Req r) throws IOException {
        String path = ex.getRequestURI().getPath(), base = "http://" + r.header("Host");
        String dl = path.startsWith("/download/") ? path.substring(10) : "";
        Optional<String> n;
        try (var s = Files.list(dir)) {
            // The latest here is the APK with the highest version in dir, while GitHub's latest is
            // the newest full release by creation date.
            n = s.map(x -> x.getFileName().toString()).filter(x -> version(x) != null).max(Comparator.comparing(ReleaseStub::key));
        }
        // Any owner and repo match.
        if (path.matches("(/api/v1)?/repos/[^/]+/[^/]+/releases/latest") && n.isPresent()) {
            String name = n.get(), tag = "v" + version(name);
            json(ex, 200, "{\"tag_name\":\"" + tag + "\",\"body\":\"" + esc(notes)
                    + "\",\"html_url\":\"" + base + "/releases/tag/" + tag + "\",\"assets\":[{\"name\":\"" + name
                    + "\",\"size\":" + Files.size(dir.resolve(name)) + ",\"browser_download_url\":\"" + base + "/download/" + name + "\"}]}");
        } else if (version(dl) != null && Files.isRegularFile(dir.resolve(dl))) {
            // The bytes are sent directly here, while GitHub's browser_download_url answers with a
            // redirect.
            send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(dir.resolve(dl)));
        } else json(ex, 404, "{\"message\":\"Not Found\"}");
    }

    public static void main(String[] a) throws IOException { new ReleaseStub(port(a), Path.of(a.length > 1 ? a[1] : ".")).start(); }
}
