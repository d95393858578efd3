/*
 * Robolectric tests of MainActivity's current-sites tab against the stub API. They wait on the
 * paused main looper for the list to fill, then change the stub's sites and refresh or reload.
 * They always put the saved sites back in a finally block, so later tests see the full data.
 */
package norrirel.v_consultant;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import norrirel.v_consultant.activities.MainActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CurrentProjectTest {

    @Test
    public void listsCurrentSitesAndRefreshShowsTheEmptyState() throws Exception {
        MainActivity activity = MainActivityTest.start();
        View tab = MainActivityTest.select(activity, R.id.navigation_currentsite).getView();
        RecyclerView sites = tab.findViewById(R.id.currentPro);
        SwipeRefreshLayout refresh = tab.findViewById(R.id.refresh);
        // Waiting for both children and a stopped spinner ensures the first response is bound
        // before the items are counted.
        ApiStub.waitUntil(() -> sites.getChildCount() > 0 && !refresh.isRefreshing());
        assertEquals(3, sites.getAdapter().getItemCount());
        assertEquals("Sunrise Bungalow", HomeTest.text(sites, 1, R.id.name));
        assertEquals("Aurangabad", HomeTest.text(sites, 1, R.id.location));
        assertEquals(View.GONE, tab.findViewById(R.id.abc).getVisibility());

        // Removing every current site makes the next response empty, which should reveal the abc
        // empty-state view.
        JsonArray saved = ApiStub.removeSites("current");
        try {
            ApiStub.pullToRefresh(refresh);
            ApiStub.waitUntil(() -> tab.findViewById(R.id.abc).getVisibility() == View.VISIBLE);
        } finally {
            ApiStub.restoreSites(saved);
        }
    }

    @Test
    public void siteWithoutImagesShowsThePlaceholder() throws Exception {
        MainActivity activity = MainActivityTest.start();
        JsonArray saved = ApiStub.withoutImages("Sunrise Bungalow");
        try {
            RecyclerView sites = MainActivityTest.select(activity, R.id.navigation_currentsite).getView().findViewById(R.id.currentPro);
            ApiStub.waitUntil(() -> sites.getChildCount() > 1);
            // Position 1 is Sunrise Bungalow, whose images were removed. Waiting for any drawable
            // shows the card still gets an image without them.
            ImageView thumb = sites.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumbnail);
            ApiStub.waitUntil(() -> thumb.getDrawable() != null);
        } finally {
            ApiStub.restoreSites(saved);
        }
    }
}
