/*
 * Robolectric tests of MainActivity's first screen and its bottom navigation. launch() calls
 * ApiStub.server() and then builds the activity through setup(). select() sets a tab on the
 * BottomNavigationView and drains the main looper. shown() collects the fragments in
 * R.id.container that are not hidden and asserts there is exactly one. start() and select() are
 * package-level and static so SiteTest can reuse them to reach the current sites list.
 */
package norrirel.v_consultant;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import norrirel.v_consultant.FragList.CurrentProjectFrag;
import norrirel.v_consultant.FragList.HomeVconsultantFrag;
import norrirel.v_consultant.FragList.Inquire_Frag;
import norrirel.v_consultant.FragList.Profile_Frag;
import norrirel.v_consultant.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeAndEachTabShowsItsFragmentAlone() throws Exception {
        MainActivity activity = start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(activity.getSupportActionBar());
        assertEquals("V-Consultant", toolbar.getTitle());
        // No tab has been tapped yet, so this checks the fragment the activity shows on its own at
        // start.
        assertEquals(HomeVconsultantFrag.class, shown(activity).getClass());

        // The tabs and the fragments pair by index. The order leaves home and comes back to it,
        // and it visits the current site tab twice, so the last step (i = 4) checks that a
        // fragment can be shown again after others. Each step also relies on shown() rejecting any
        // earlier fragment that is still visible.
        int[] tabs = {R.id.navigation_currentsite, R.id.navigation_inquire, R.id.navigation_about, R.id.navigation_home, R.id.navigation_currentsite};
        Class<?>[] fragments = {CurrentProjectFrag.class, Inquire_Frag.class, Profile_Frag.class, HomeVconsultantFrag.class, CurrentProjectFrag.class};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(fragments[i], select(activity, tabs[i]).getClass());
        }
        // The about fragment's root view is cast to TextView, so this throws ClassCastException if
        // that root is any other kind of view.
        TextView about = (TextView) select(activity, R.id.navigation_about).getView();
        assertEquals(activity.getString(R.string.about), about.getText().toString());
    }

    @Test
    public void recreatedActivityKeepsItsFragmentsAndTab() throws Exception {
        ActivityController<MainActivity> controller = launch();
        select(controller.get(), R.id.navigation_currentsite);
        // recreate() destroys and rebuilds the activity as a configuration change does, so the
        // fragment manager restores its fragments from saved state rather than the activity adding
        // them fresh.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CurrentProjectFrag.class, shown(controller.get()).getClass());
        // After the restore, switching tabs must still leave exactly one fragment visible, which
        // checks the hidden state of the restored fragments.
        assertEquals(HomeVconsultantFrag.class, select(controller.get(), R.id.navigation_home).getClass());
    }

    /** MainActivity as the launcher starts it, against the stub server. */
    static MainActivity start() throws Exception {
        return launch().get();
    }

    static ActivityController<MainActivity> launch() throws Exception {
        ApiStub.server();
        // ApiStub.server() runs before setup(), which takes the activity through create, start and
        // resume, so what it prepares is in place when those callbacks run.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Taps the tab and returns the fragment then shown. */
    static Fragment select(MainActivity activity, int tab) {
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        navigation.setSelectedItemId(tab);
        // A transaction committed with commit() is only posted to the main looper, so idle() runs
        // it before shown() reads the fragment list. Without it, shown() could see the tab's
        // previous state.
        shadowOf(Looper.getMainLooper()).idle();
        return shown(activity);
    }

    /** The one fragment shown in the container; fails when another is shown too. */
    private static Fragment shown(MainActivity activity) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments in other containers, and those hidden with hide(), are left out of the
            // count.
            if (fragment.getId() == R.id.container && !fragment.isHidden()) {
                shown.add(fragment);
            }
        }
        // The list's toString() is the failure message, so a failure names every fragment shown.
        assertEquals(shown.toString(), 1, shown.size());
        return shown.get(0);
    }
}
