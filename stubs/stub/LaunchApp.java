/*
 * Runs the app's launcher activity under Robolectric against a local API server, idles the main
 * looper for up to 15 seconds until the completed-sites list has an adapter, prints each Home
 * section's items by binding a fresh view holder per position, then draws the window into a PNG
 * and stops the server.
 */
package stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import norrirel.v_consultant.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host, not a test: starts the stub server, launches the app's launcher
 * activity under Robolectric as a phone's launcher would, waits for Home to load, prints what each
 * Home section shows and saves the screen to target/home.png. Run it with
 * mvn test -Dtest=LaunchApp; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        ApiServer server = new ApiServer("stubs/data.json");
        System.setProperty("vconsultant.api", server.start(0));
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();

        int[] sections = {R.id.deigningPro, R.id.UpComingPro, R.id.completedPro};
        String[] titles = {"Designs", "Upcoming sites", "Completed sites"};
        long deadline = System.currentTimeMillis() + 15000;
        while (((RecyclerView) activity.findViewById(R.id.completedPro)).getAdapter() == null
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (int s = 0; s < sections.length; s++) {
            RecyclerView list = activity.findViewById(sections[s]);
            RecyclerView.Adapter adapter = list.getAdapter();
            System.out.println(titles[s] + (adapter == null ? ": not loaded" : ":"));
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                TextView location = holder.itemView.findViewById(R.id.location);
                System.out.println("  " + ((TextView) holder.itemView.findViewById(R.id.name)).getText()
                        + (location == null ? "" : " - " + location.getText()));
            }
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
        server.stop();
    }
}
