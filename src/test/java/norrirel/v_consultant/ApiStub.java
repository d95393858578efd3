package norrirel.v_consultant;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Iterator;
import java.util.function.BooleanSupplier;

import stub.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /** Takes the stub's sites of the status away; returns all its sites for restoreSites. */
    static JsonArray removeSites(String status) {
        JsonArray saved = server.sites.deepCopy();
        for (Iterator<JsonElement> sites = server.sites.iterator(); sites.hasNext(); ) {
            if (sites.next().getAsJsonObject().get("status").getAsString().equals(status)) {
                sites.remove();
            }
        }
        return saved;
    }

    /** Takes the images of the stub's sites with the titles away; returns all its sites for restoreSites. */
    static JsonArray withoutImages(String... titles) {
        JsonArray saved = server.sites.deepCopy();
        for (JsonElement site : server.sites) {
            if (Arrays.asList(titles).contains(site.getAsJsonObject().get("title").getAsString())) {
                site.getAsJsonObject().add("getimages", new JsonArray());
            }
        }
        return saved;
    }

    static void restoreSites(JsonArray saved) {
        while (server.sites.size() > 0) {
            server.sites.remove(0);
        }
        server.sites.addAll(saved);
    }

    /** What a user's pull does: the layout starts refreshing and calls its listener. */
    static void pullToRefresh(SwipeRefreshLayout refresh) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }
}
