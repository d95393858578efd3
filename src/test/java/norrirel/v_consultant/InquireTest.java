/*
 * Robolectric tests of MainActivity's inquire tab: form validation and posting to the stub, the
 * repeating shake of the call button and its contact dialog, and an inquiry answered after the
 * activity is destroyed. The first test walks a table of steps. Each step fills one field, taps
 * inquire, checks which field shows which error, then clears that error. Only when every check
 * passes does a post reach the stub's inquiries list. tap opens the contact dialog and picks one
 * option. install registers a fake activity with an intent filter so an intent can resolve to it.
 */
package norrirel.v_consultant;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import norrirel.v_consultant.activities.MainActivity;
import stub.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InquireTest {

    @Test
    public void checksTheFieldsInOrderThenPostsAndClears() throws Exception {
        MainActivity activity = MainActivityTest.start();
        View form = MainActivityTest.select(activity, R.id.navigation_inquire).getView();
        ApiServer server = ApiStub.server();
        // The stub's inquiry list is shared across tests, so counts are taken relative to its size
        // at this point.
        int kept = server.inquiries.size();
        // Each row: the field to fill before the tap, its text, and the field whose error then shows.
        Object[][] steps = {
                {null, null, R.id.input_inquiretitle, "Please enter inquire for."},
                {R.id.input_inquiretitle, " Kitchen interior", R.id.input_name, "Please enter your name."},
                {R.id.input_name, "Asha ", R.id.input_mobile, "Please enter mobile number."},
                {R.id.input_email, "asha@mail", R.id.input_email, "Please enter valid email."},
                {R.id.input_email, "asha@mail.example", R.id.input_mobile, "Please enter mobile number."},
                {R.id.input_mobile, "5876543210", R.id.input_mobile, "Please enter valid mobile number."},
                {R.id.input_mobile, "987654321", R.id.input_mobile, "Please enter valid mobile number."},
                {R.id.input_mobile, "9876543210", R.id.input_inquiredescription, "Please enter description."},
        };
        // Fields keep their text between steps, so the rows fix the order of checks. Title comes
        // first, then name, then a filled email's format before the mobile, then mobile validity,
        // then description. The ten-digit 5876543210 is rejected as well as the nine-digit
        // 987654321.
        for (Object[] step : steps) {
            if (step[0] != null) {
                field(form, (Integer) step[0]).setText((String) step[1]);
            }
            form.findViewById(R.id.inquire).performClick();
            assertEquals(step[3], String.valueOf(field(form, (Integer) step[2]).getError()));
            // The error is cleared because the next row may expect a different message on the same
            // field.
            field(form, (Integer) step[2]).setError(null);
        }
        // No request reaches the stub while any check fails.
        assertEquals(kept, server.inquiries.size());

        field(form, R.id.input_inquiredescription).setText("Two-bedroom flat");
        form.findViewById(R.id.inquire).performClick();
        // The name field emptying is the sign that the response arrived and the form was cleared.
        ApiStub.waitUntil(() -> field(form, R.id.input_name).getText().length() == 0);
        Map<String, String> inquiry = server.inquiries.get(kept);
        // The title is posted with its leading space, while the name arrives without its trailing
        // space.
        assertEquals(" Kitchen interior", inquiry.get("inquiry_for"));
        assertEquals("Asha", inquiry.get("name"));
        assertEquals("9876543210", inquiry.get("mobile"));
        assertEquals("asha@mail.example", inquiry.get("email"));
        assertEquals("Two-bedroom flat", inquiry.get("description"));
        // Name was already covered by the wait above. The other four fields must be empty too.
        for (int id : new int[]{R.id.input_inquiretitle, R.id.input_email, R.id.input_mobile, R.id.input_inquiredescription}) {
            assertEquals("", field(form, id).getText().toString());
        }
        assertEquals("Your Inquiry submitted successfully,We will contact you soon...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shakingCallButtonOpensTheContactOptions() throws Exception {
        MainActivity activity = MainActivityTest.start();
        View callnow = MainActivityTest.select(activity, R.id.navigation_inquire).getView().findViewById(R.id.callnow);
        long[] shakes = new long[2];
        for (int shake = 0; shake < 2; shake++) {
            // Runs main-looper tasks one at a time, first past any running animation, then until a
            // new one starts. Each recorded time is therefore the start of a shake.
            while (callnow.getAnimation() != null) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            while (callnow.getAnimation() == null) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            shakes[shake] = SystemClock.uptimeMillis();
        }
        // Consecutive shakes should start about two seconds apart, with 50 ms of slack for
        // scheduling.
        assertEquals(2000, shakes[1] - shakes[0], 50);

        tap(callnow, R.id.call);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:5550100200"), dial.getData());

        // Neither WhatsApp nor a mail app is installed yet: nothing starts.
        tap(callnow, R.id.whatsapp);
        tap(callnow, R.id.gmail);
        assertNull(shadowOf(activity).getNextStartedActivity());

        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        // Registering activities with matching filters makes the messaging and mail intents
        // resolvable, so the same taps now start them.
        install(packages, new ComponentName("com.whatsapp", "com.whatsapp.Conversation"), Intent.ACTION_VIEW, "https");
        install(packages, new ComponentName("mail.app", "mail.app.Compose"), Intent.ACTION_SENDTO, "mailto");
        tap(callnow, R.id.whatsapp);
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // The messaging intent is aimed at that package directly, with the phone number and an
        // empty text parameter in its URI.
        assertEquals("https://api.whatsapp.com/send?phone=915550100200&text=", whatsapp.getDataString());

        tap(callnow, R.id.gmail);
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("support@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Help for V-Consultant Application", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The dialog's mail intent carries no body, unlike the one composeEmail builds below.
        assertNull(email.getStringExtra(Intent.EXTRA_TEXT));

        // composeEmail is called directly to check that its body holds the version name, followed
        // on the next line by the device model.
        MainActivity.composeEmail(activity, "Feedback", "2.1");
        String body = shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("App version name : 2.1\nDevice Name : " + Build.MODEL));
    }

    @Test
    public void leavingTheFormStopsTheShakeAndStillTellsTheAnswer() throws Exception {
        ApiServer server = ApiStub.server();
        int kept = server.inquiries.size();
        // launch returns the controller so the test can drive the activity's later lifecycle steps
        // itself.
        ActivityController<MainActivity> controller = MainActivityTest.launch();
        View form = MainActivityTest.select(controller.get(), R.id.navigation_inquire).getView();
        field(form, R.id.input_inquiretitle).setText("Vastu check");
        field(form, R.id.input_name).setText("Ravi");
        field(form, R.id.input_mobile).setText("8765432109");
        field(form, R.id.input_inquiredescription).setText("A shop front");
        form.findViewById(R.id.inquire).performClick();
        // The activity is destroyed before the response returns. The toast and the stored inquiry
        // show the answer is still handled.
        controller.pause().stop().destroy();
        ApiStub.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your Inquiry submitted successfully,We will contact you soon...", ShadowToast.getTextOfLatestToast());
        assertEquals(kept + 1, server.inquiries.size());

        View callnow = form.findViewById(R.id.callnow);
        // Clearing the current animation, then idling longer than one two-second shake period,
        // shows that no new shake is scheduled after the activity is gone.
        callnow.clearAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(callnow.getAnimation());
    }

    /** Opens the contact dialog with the call button and taps one option, which closes it. */
    private static void tap(View callnow, int option) {
        callnow.performClick();
        // Reads the dialog that this click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(option).performClick();
        // Each option is expected to dismiss the dialog after handling its tap.
        assertFalse(dialog.isShowing());
    }

    private static void install(ShadowPackageManager packages, ComponentName app, String action, String scheme) throws Exception {
        IntentFilter filter = new IntentFilter(action);
        // CATEGORY_DEFAULT is needed because implicit intents passed to startActivity only match
        // filters that declare it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packages.addActivityIfNotPresent(app);
        packages.addIntentFilterForActivity(app, filter);
    }

    private static EditText field(View form, int id) {
        return form.findViewById(id);
    }
}
