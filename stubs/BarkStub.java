// Local stand-in for a Bark server (POST /push with BarkMessage JSON), for runs and tests.
// Run: javac -d target/stubs stubs/*.java && java -cp target/stubs stubs.BarkStub 8081
package stubs;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;

public class BarkStub extends Stub {
    public BarkStub(int port) throws IOException { super(port); }

    @Override protected void handle(HttpExchange ex, Req r) throws IOException {
        long t = System.currentTimeMillis() / 1000;
        // Only /push is served here, while Bark itself also accepts pushes at paths like
        // /<key>/<body>.
        if (!ex.getRequestURI().getPath().equals("/push")) json(ex, 404, "{\"code\":404,\"message\":\"not found\"}");
        else if (field(r.body(), "device_key") == null) json(ex, 400, "{\"code\":400,\"message\":\"device key is empty\",\"timestamp\":" + t + "}");
        else json(ex, 200, "{\"code\":200,\"message\":\"success\",\"timestamp\":" + t + "}");
    }

    public static void main(String[] a) throws IOException { new BarkStub(port(a)).start(); }
}
