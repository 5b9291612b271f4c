// Local stand-in for the telemetry endpoint (AnalyticsReporter POSTs JSON events), for runs and tests.
// Run: javac -d target/stubs stubs/*.java && java -cp target/stubs stubs.TelemetryStub 8084
package stubs;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;

public class TelemetryStub extends Stub {
    public TelemetryStub(int port) throws IOException { super(port); }

    @Override protected void handle(HttpExchange ex, Req r) throws IOException {
        System.out.println("  User-Agent: " + r.header("User-Agent"));
        send(ex, r.method().equals("POST") ? 200 : 405, null, new byte[0]);
    }

    public static void main(String[] a) throws IOException { new TelemetryStub(port(a)).start(); }
}
