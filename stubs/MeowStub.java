// Local stand-in for a Meow push server (PushSender: POST JSON to base and /push, GET with query), for runs and tests.
// Run: javac -d target/stubs stubs/*.java && java -cp target/stubs stubs.MeowStub 8083
package stubs;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;

public class MeowStub extends Stub {
    public MeowStub(int port) throws IOException { super(port); }

    @Override protected void handle(HttpExchange ex, Req r) throws IOException {
        json(ex, 200, "{\"status\":200,\"message\":\"success\"}");
    }

    public static void main(String[] a) throws IOException { new MeowStub(port(a)).start(); }
}
