/*
 * Robolectric tests of DesignsActivity, reached either by tapping a design card on Home or by
 * building the activity directly with an "id" extra. Each test waits for the stub API's answer on
 * the main looper, then checks the title, the listed sites, the empty state or the stopped
 * spinner.
 */
package norrirel.v_consultant;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import norrirel.v_consultant.activities.DesignsActivity;
import norrirel.v_consultant.activities.MainActivity;
import norrirel.v_consultant.activities.SingleSiteDetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DesignsActivityTest {

    @Test
    public void designCardOpensItsCategoryWithItsSites() throws Exception {
        MainActivity home = HomeTest.loaded();
        RecyclerView designs = home.findViewById(R.id.deigningPro);
        designs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shadow).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DesignsActivity.class.getName(), intent.getComponent().getClassName());
        // The first design card passes its category id as the String "1", the same form the
        // category helper puts in directly.
        assertEquals("1", intent.getStringExtra("id"));

        DesignsActivity activity = Robolectric.buildActivity(DesignsActivity.class, intent).setup().get();
        assertEquals("Interior Designing", activity.getTitle().toString());
        RecyclerView sites = activity.findViewById(R.id.designsPro);
        ApiStub.waitUntil(() -> sites.getChildCount() > 0);
        assertEquals(3, sites.getAdapter().getItemCount());
        assertEquals("Orchid Office Fit-out", HomeTest.text(sites, 0, R.id.name));
        assertEquals(View.GONE, activity.findViewById(R.id.abc).getVisibility());

        // The thumbnail inside the card, not the card's root view, receives the click that starts
        // SingleSiteDetails.
        sites.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumbnail).performClick();
        assertEquals(SingleSiteDetails.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryWithoutSitesShowsTheEmptyStateAndAnUnknownOneStopsTheSpinner() throws Exception {
        // Called only to start the stub server and set the API property before any activity builds
        // its client, because Apiclient reads the property only on its first build.
        ApiStub.server();
        // The test expects category 4 to have no sites in the stub data, so the empty-state view
        // must become visible.
        View empty = category("4").findViewById(R.id.abc);
        ApiStub.waitUntil(() -> empty.getVisibility() == View.VISIBLE);

        // Id 99 is expected to match no category. The test passes only if the refresh spinner
        // still stops.
        SwipeRefreshLayout refresh = category("99").findViewById(R.id.refresh);
        ApiStub.waitUntil(() -> !refresh.isRefreshing());
    }

    @Test
    public void siteWithoutImagesIsListed() throws Exception {
        ApiStub.server();
        JsonArray saved = ApiStub.withoutImages("Orchid Office Fit-out");
        try {
            RecyclerView sites = category("1").findViewById(R.id.designsPro);
            ApiStub.waitUntil(() -> sites.getChildCount() > 1);
            // Orchid Office Fit-out must stay first even with an empty getimages list, so a site
            // is not dropped for lacking images.
            assertEquals("Orchid Office Fit-out", HomeTest.text(sites, 0, R.id.name));
        } finally {
            ApiStub.restoreSites(saved);
        }
    }

    /**
     * Builds and fully sets up a DesignsActivity whose only extra is the category id, without
     * going through Home.
     */
    private static DesignsActivity category(String id) {
        return Robolectric.buildActivity(DesignsActivity.class, new Intent().putExtra("id", id)).setup().get();
    }
}
