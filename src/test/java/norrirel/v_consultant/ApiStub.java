package norrirel.v_consultant;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stub.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Starts the stub server once and points the app's API at it; waits for answers on the paused
 * main looper.
 */
final class ApiStub {

    private static ApiServer server;

    static synchronized ApiServer server() throws IOException {
        if (server == null) {
            server = new ApiServer("stubs/data.json");
            System.setProperty("vconsultant.api", server.start(0));
        }
        return server;
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
