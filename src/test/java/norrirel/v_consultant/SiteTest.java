/*
 * Robolectric tests that follow a current site from its card to SingleSiteDetails, then to
 * ProjectGalleryActivity and ImageActivity. details() reaches the list through MainActivityTest's
 * start() and select(), waits for rows, and taps a thumbnail. started() takes the intent that tap
 * recorded, passes it through a Parcel and builds the target activity with setup(). gallery()
 * chains these steps and waits until three photo rows exist. The last test puts HeldLoads in front
 * of Glide's loading of String models, so the test decides the order in which photos arrive.
 */
package norrirel.v_consultant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

import norrirel.v_consultant.activities.ImageActivity;
import norrirel.v_consultant.activities.MainActivity;
import norrirel.v_consultant.activities.ProjectGalleryActivity;
import norrirel.v_consultant.activities.SingleSiteDetails;
import norrirel.v_consultant.adapter.Projectgalleryadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SiteTest {

    @Test
    public void siteCardOpensItsDetails() throws Exception {
        SingleSiteDetails details = details(0);
        assertEquals("Green Park Apartment", text(details, R.id.title));
        // The expected text has a line break between the label and the value.
        assertEquals("Approx time to complete this project : \n3 months", text(details, R.id.approxtime));
        assertEquals("Nagpur", text(details, R.id.location));
        assertEquals("Interiors of a three-bedroom apartment.", text(details, R.id.description));
        // The count switches between plural and singular: the first site's three photos give "3
        // photos", while the site at position 1 gives "1 photo".
        assertEquals("3 photos", text(details, R.id.image_count));
        ImageView photo = details.findViewById(R.id.siteimage);
        // The photo loads asynchronously, so the test waits for a drawable instead of checking
        // right away.
        ApiStub.waitUntil(() -> photo.getDrawable() != null);

        assertEquals("1 photo", text(details(1), R.id.image_count));
    }

    @Test
    public void upGoesBack() throws Exception {
        SingleSiteDetails details = details(0);
        // Up must finish the details screen and start nothing, so it behaves like back rather than
        // launching MainActivity again.
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void detailsOpenTheGalleryWithEveryPhoto() throws Exception {
        RecyclerView photos = gallery().findViewById(R.id.gallery);
        assertTrue(photos.getAdapter() instanceof Projectgalleryadapter);
        // Three rows match the "3 photos" the details screen shows for the same site.
        assertEquals(3, photos.getAdapter().getItemCount());
    }

    @Test
    public void galleryPhotoOpensTheImageViewer() throws Exception {
        ProjectGalleryActivity gallery = gallery();
        RecyclerView photos = gallery.findViewById(R.id.gallery);
        // Rows run hall, kitchen, bedroom, so position 1 carries kitchen.jpg.
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://files.example/VConsultant/public/sites/greenpark/kitchen.jpg", intent.getStringExtra("imgurl"));

        // Built from the intent as it was recorded, without the Parcel round trip that started()
        // uses.
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        ImageView image = viewer.findViewById(R.id.image);
        assertEquals("image", image.getTransitionName());
        ApiStub.waitUntil(() -> image.getDrawable() != null);
    }

    @Test
    public void reboundGalleryRowKeepsOnlyItsOwnPhoto() throws Exception {
        // tearDown() drops the Glide singleton, so Glide.get() builds a new one whose registry
        // takes the prepend. The finally block tears it down again, so later tests get Glide's
        // default loaders without HeldLoads.
        Glide.tearDown();
        HeldLoads loads = new HeldLoads();
        // prepend() puts loads ahead of the registered loaders for String models, so the URL
        // strings go to loads, and the test releases each bitmap with finish().
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry().prepend(String.class, Bitmap.class, loads);
        try {
            RecyclerView photos = gallery().findViewById(R.id.gallery);
            Projectgalleryadapter adapter = (Projectgalleryadapter) photos.getAdapter();
            String site = "http://files.example/VConsultant/public/sites/greenpark/";
            // A row scrolled from the hall to the kitchen before the hall has come.
            Projectgalleryadapter.ViewHolder row = adapter.createViewHolder(photos, 0);
            adapter.bindViewHolder(row, 0);
            // The holder is rebound to position 1 before the hall load for position 0 is finished.
            // The hall bitmap that arrives later must therefore not end up in this row.
            adapter.bindViewHolder(row, 1);
            Bitmap kitchen = loads.finish(site + "kitchen.jpg");
            ApiStub.waitUntil(() -> shows(row, kitchen));
            Bitmap hall = loads.finish(site + "hall.jpg");
            // The late hall bitmap must reach the gallery's own row at position 0, while the
            // rebound row keeps the kitchen.
            ApiStub.waitUntil(() -> shows(photos.findViewHolderForAdapterPosition(0), hall));
            assertTrue(shows(row, kitchen));

            adapter.bindViewHolder(row, 2);
            Bitmap bedroom = loads.finish(site + "bedroom.jpg");
            ApiStub.waitUntil(() -> shows(row, bedroom));
            // Reflection reads the private field by its name, so renaming bitmaps breaks this
            // test. The size stays at 4 even though row was bound three times.
            Field bitmaps = Projectgalleryadapter.class.getDeclaredField("bitmaps");
            bitmaps.setAccessible(true);
            // The gallery's three rows and this one.
            assertEquals(4, ((List<?>) bitmaps.get(adapter)).size());
        } finally {
            Glide.tearDown();
        }
    }

    private static boolean shows(RecyclerView.ViewHolder row, Bitmap bitmap) {
        Drawable shown = ((ImageView) row.itemView).getDrawable();
        // This compares identity with the exact Bitmap that finish() returned, so a different
        // bitmap with the same pixels does not count.
        return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap() == bitmap;
    }

    /** Taps the thumbnail of the current site at the position and opens what it starts. */
    private static SingleSiteDetails details(int position) throws Exception {
        MainActivity activity = MainActivityTest.start();
        RecyclerView sites = MainActivityTest.select(activity, R.id.navigation_currentsite).getView().findViewById(R.id.currentPro);
        // More children than the position must exist; for example, position 1 needs at least two
        // rows.
        ApiStub.waitUntil(() -> sites.getChildCount() > position);
        // The click goes to the thumbnail inside the card, not to the card itself.
        sites.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail).performClick();
        return started(activity, SingleSiteDetails.class).get();
    }

    private static ProjectGalleryActivity gallery() throws Exception {
        SingleSiteDetails details = details(0);
        details.findViewById(R.id.view1).performClick();
        ProjectGalleryActivity gallery = started(details, ProjectGalleryActivity.class).get();
        RecyclerView photos = gallery.findViewById(R.id.gallery);
        // The wait is for exactly three children, the number of the site's photos.
        ApiStub.waitUntil(() -> photos.getChildCount() == 3);
        return gallery;
    }

    /** The activity the tap started, its intent passed through a Parcel as between processes. */
    private static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A tap that started nothing fails here, before the class name is compared.
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Writing leaves the data position at the end of the parcel, so it is reset to 0 for
        // createFromParcel to read from the start.
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(type, Intent.CREATOR.createFromParcel(parcel)).setup();
    }

    private static String text(Activity activity, int id) {
        // The cast assumes the id belongs to a TextView; any other view throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
