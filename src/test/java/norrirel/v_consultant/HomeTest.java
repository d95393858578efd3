/*
 * Robolectric tests of MainActivity's Home tab against the stub API. They cover the designs,
 * upcoming and completed lists, refresh with an emptied section, a stopped server, card clicks,
 * and sites without images. loaded waits until the completed list has an adapter and children,
 * which every test here relies on before reading any section. text binds a fresh view holder with
 * the list's own adapter, so any position can be read whether or not it is laid out. Tests that
 * change the stub data restore it in finally so later tests see the full set.
 */
package norrirel.v_consultant;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import norrirel.v_consultant.activities.MainActivity;
import norrirel.v_consultant.activities.SingleSiteDetails;
import norrirel.v_consultant.adapter.CompletedProjectAd;
import norrirel.v_consultant.model.SitesResponse;
import stub.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void loadsThreeSectionsAndRefreshHidesAnEmptyOne() throws Exception {
        MainActivity activity = loaded();
        RecyclerView designs = activity.findViewById(R.id.deigningPro);
        RecyclerView upcoming = activity.findViewById(R.id.UpComingPro);
        RecyclerView completed = activity.findViewById(R.id.completedPro);
        // The stub data is expected to give four design categories and three upcoming sites.
        assertEquals(4, designs.getAdapter().getItemCount());
        assertEquals("Exterior Designing", text(designs, 1, R.id.name));
        assertEquals(3, upcoming.getAdapter().getItemCount());
        assertEquals("Shanti Row Houses", text(upcoming, 1, R.id.name));
        assertEquals("Nashik", text(upcoming, 1, R.id.location));
        // Completed sites use CompletedProjectAd, which only reuses CurrentProjectAdapter's cards.
        assertTrue(completed.getAdapter() instanceof CompletedProjectAd);
        assertEquals("Hilltop Farmhouse", text(completed, 1, R.id.name));
        assertEquals("Lonavala", text(completed, 1, R.id.location));

        JsonArray saved = ApiStub.removeSites("upcoming");
        try {
            SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh);
            ApiStub.pullToRefresh(refresh);
            // The sites are restored only after the refresh finishes, so the response already
            // reflects the removed upcoming sites.
            ApiStub.waitUntil(() -> !refresh.isRefreshing());
        } finally {
            ApiStub.restoreSites(saved);
        }
        // With no upcoming sites, both the list and its upcomingRelative section are hidden, while
        // completed stays visible.
        assertEquals(View.GONE, upcoming.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.upcomingRelative).getVisibility());
        assertEquals(View.VISIBLE, completed.getVisibility());
    }

    @Test
    public void failureIsLoggedAndTheSpinnerStops() throws Exception {
        MainActivity activity = loaded();
        ApiServer server = ApiStub.server();
        // The port is kept so the server can restart at the same address the cached Retrofit
        // client already uses.
        int port = server.port();
        server.stop();
        try {
            SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh);
            ApiStub.pullToRefresh(refresh);
            // The failure path is detected by a log line under tag "data" that starts with
            // onResponseFailure. The spinner must still stop on that path.
            ApiStub.waitUntil(() -> ShadowLog.getLogsForTag("data").stream()
                    .anyMatch(log -> log.msg.startsWith("onResponseFailure")));
            assertFalse(refresh.isRefreshing());
        } finally {
            // Restarting on the same port lets later tests reach the shared stub again.
            server.start(port);
        }
    }

    @Test
    public void upcomingAndCompletedCardsOpenTheirSite() throws Exception {
        MainActivity activity = loaded();
        RecyclerView upcoming = activity.findViewById(R.id.UpComingPro);
        // Upcoming cards open from thumb2 and completed cards from thumbnail. Both send the whole
        // site as the "singleSiteResponse" Parcelable.
        upcoming.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumb2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleSiteDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals("Lakeview Villas", intent.<SitesResponse.Datum>getParcelableExtra("singleSiteResponse").getTitle());

        RecyclerView completed = activity.findViewById(R.id.completedPro);
        completed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Riverside Cafe", intent.<SitesResponse.Datum>getParcelableExtra("singleSiteResponse").getTitle());
    }

    @Test
    public void upcomingAndCompletedSitesWithoutImagesAreListed() throws Exception {
        ApiStub.server();
        // Images are stripped before loaded starts the activity, so the first Home response
        // already lacks them.
        JsonArray saved = ApiStub.withoutImages("Shanti Row Houses", "Hilltop Farmhouse");
        try {
            MainActivity activity = loaded();
            assertEquals("Shanti Row Houses", text(activity.findViewById(R.id.UpComingPro), 1, R.id.name));
            assertEquals("Hilltop Farmhouse", text(activity.findViewById(R.id.completedPro), 1, R.id.name));
        } finally {
            ApiStub.restoreSites(saved);
        }
    }

    static MainActivity loaded() throws Exception {
        MainActivity activity = MainActivityTest.start();
        RecyclerView completed = activity.findViewById(R.id.completedPro);
        ApiStub.waitUntil(() -> completed.getAdapter() != null && completed.getChildCount() > 0);
        return activity;
    }

    /** The text of a view in the card at the position, bound by the list's own adapter. */
    static String text(RecyclerView list, int position, int id) {
        // Creates a holder with view type 0 and binds it directly, so positions off screen can be
        // read without scrolling.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
