/*
 * Hosts four bottom-navigation screens in one container and switches among them by hiding and
 * showing fragments instead of replacing them, so each screen keeps its views once created. Each
 * fragment is added only on its first selection, which the launchingFrag flags record, and the
 * active field tracks the one last shown. After recreation, onCreate takes over the fragments that
 * the fragment manager restored rather than adding new ones. Static helpers build a contact dialog
 * whose three options open the dialer, WhatsApp or an email app.
 */
package norrirel.v_consultant.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.net.URLEncoder;

import norrirel.v_consultant.FragList.CurrentProjectFrag;
import norrirel.v_consultant.FragList.HomeVconsultantFrag;
import norrirel.v_consultant.FragList.Inquire_Frag;
import norrirel.v_consultant.FragList.Profile_Frag;
import norrirel.v_consultant.R;

public class MainActivity extends AppCompatActivity {

    Toolbar toolbar;
    FragmentManager fm;
    /**
     * Each flag is "0" until its fragment has been added to the container and "1" after, so a
     * later selection only shows it. Flag 1 goes with home, 2 with current sites, 3 with about and
     * 4 with inquire.
     */
    String launchingFrag_1 = "0";
    String launchingFrag_2 = "0";
    String launchingFrag_3 = "0";
    String launchingFrag_4 = "0";

    /**
     * The instances are created along with the activity; a recreated activity swaps in the ones
     * that the fragment manager restored.
     */
    Fragment fragment1 = new HomeVconsultantFrag();
    Fragment fragment2 = new CurrentProjectFrag();
    Fragment fragment3 = new Profile_Frag();
    Fragment fragment4 = new Inquire_Frag();
    /**
     * The fragment last shown; onCreate and every navigation case update it after their
     * transaction.
     */
    Fragment active = fragment1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        fm = getSupportFragmentManager();
        // A recreated activity takes back the fragments restored with their shown or hidden state,
        // and adds none over them.
        if (savedInstanceState != null) {
            // Each restored fragment is matched by class, replaces the field's fresh instance and
            // has its flag set to "1", so navigation will not add a second copy.
            for (Fragment fragment : fm.getFragments()) {
                if (fragment instanceof HomeVconsultantFrag) {
                    fragment1 = fragment;
                    launchingFrag_1 = "1";
                } else if (fragment instanceof CurrentProjectFrag) {
                    fragment2 = fragment;
                    launchingFrag_2 = "1";
                } else if (fragment instanceof Profile_Frag) {
                    fragment3 = fragment;
                    launchingFrag_3 = "1";
                } else if (fragment instanceof Inquire_Frag) {
                    fragment4 = fragment;
                    launchingFrag_4 = "1";
                }
                // Only a restored fragment in the container that is not hidden becomes active; if
                // none matches, active keeps the instance it got at field setup.
                if (fragment.getId() == R.id.container && !fragment.isHidden()) {
                    active = fragment;
                }
            }
            // Returning here skips the first-start add and show, since the restored fragments
            // already carry that state.
            return;
        }
        // On a first start the home flag is "0", so home is added here.
        //if Launching fragment 1 first time then add and load this fragment else skip it.
        if (!launchingFrag_1.equalsIgnoreCase("1")) {
            //if first time launching any fragment then add in Frame layout
            fm.beginTransaction().add(R.id.container, fragment1).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            launchingFrag_1 = "1";
        }
        // On a first start only home has been added, and this transaction leaves it as the visible
        // fragment.
        if (active != fragment1) {
            //If previous fragment(active) is not home fragment then show home fragment
            fm.beginTransaction().hide(fragment4).hide(fragment3).hide(fragment2).show(fragment1).commit();
        } else {
            //If previous fragment(active) is home fragment then show home fragment
            fm.beginTransaction().hide(fragment4).hide(fragment3).hide(fragment2).show(fragment1).commit();
        }
        //active fragment is always one previous fragment.
        active = fragment1;
    }

    /**
     * Each case adds its fragment on first use, then commits one transaction that shows it and
     * hides the other three, and then stores it in active. The add is committed first, so the show
     * acts on a fragment that is already in the container. Returning true lets the bar mark the
     * item as selected; an unknown id returns false and the selection stays as it was.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    //If previous fragment is not active home fragment.
                    if (active != fragment1) {
                        fm.beginTransaction().hide(fragment4).hide(fragment3).hide(fragment2).show(fragment1).commit();
                    } else
                        //if previous fragment(active fragment) is home fragment.
                        fm.beginTransaction().hide(fragment4).hide(fragment3).hide(fragment2).show(fragment1).commit();
                    //active fragment is always one previous fragment.
                    active = fragment1;

                    return true;
                // The first selection finds flag 2 at "0", adds the fragment and sets the flag; a
                // second selection finds "1" and only runs the show and hide transaction.
                case R.id.navigation_currentsite:
                    if (!launchingFrag_2.equalsIgnoreCase("1")) {
                        //if first time launching fragment then add and load this fragment else skip it.
                        fm.beginTransaction().add(R.id.container, fragment2).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                        launchingFrag_2 = "1";
                    }
                    //This if-else only instantiate/show the new fragment and hide active(previous) fragment.
                    if (active != fragment2) {
                        //if previous fragment(active) is not currentProject fragment then show currentProject fragment
                        fm.beginTransaction().hide(fragment4).hide(fragment3).show(fragment2).hide(fragment1).commit();
                    } else
                        //if previous fragment(active) is currentProject fragment then show currentProject fragment
                        fm.beginTransaction().hide(fragment4).hide(fragment3).show(fragment2).hide(fragment1).commit();
                    //active fragment is always one previous fragment.
                    active = fragment2;

                    return true;
                // Inquire uses fragment4 and flag 4, and about below uses fragment3 and flag 3, so
                // the field numbers follow these ids and not the order of the cases.
                case R.id.navigation_inquire:
                    if (!launchingFrag_4.equalsIgnoreCase("1")) {
                        fm.beginTransaction().add(R.id.container, fragment4).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                        launchingFrag_4 = "1";
                    }
                    if (active != fragment4) {
                        fm.beginTransaction().show(fragment4).hide(fragment3).hide(fragment2).hide(fragment1).commit();
                    } else
                        fm.beginTransaction().show(fragment4).hide(fragment3).hide(fragment2).hide(fragment1).commit();
                    active = fragment4;
                    return true;
                case R.id.navigation_about:
                    if (!launchingFrag_3.equalsIgnoreCase("1")) {
                        fm.beginTransaction().add(R.id.container, fragment3).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                        launchingFrag_3 = "1";
                    }
                    if (active != fragment3) {
                        fm.beginTransaction().hide(fragment4).show(fragment3).hide(fragment2).hide(fragment1).commit();
                    } else
                        fm.beginTransaction().hide(fragment4).show(fragment3).hide(fragment2).hide(fragment1).commit();
                    active = fragment3;
                    return true;
            }
            return false;
        }
    };


    /**
     * Static so any screen can open it with its own context. The dialog has no title, and a touch
     * outside it does not close it. Each option dismisses the dialog before it starts its intent.
     */
    public static void openContactDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.contactus_vc);
        TextView call = dialog.findViewById(R.id.call);
        TextView whatsapp = dialog.findViewById(R.id.whatsapp);
        TextView email = dialog.findViewById(R.id.gmail);

        //Call
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // ACTION_DIAL only fills in the number in the dialer and leaves placing the call
                // to the user, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:5550100200"));
                context.startActivity(callIntent);
            }
        });

        //WhatsApp
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openWhatsApp(context);
            }
        });

        //Email
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The empty app version selects the composeEmail branch that sends only the
                // recipient and the subject.
                composeEmail(context, "Help for V-Consultant Application", "");
            }
        });
        dialog.show();
    }

    /**
     * Opens a WhatsApp chat with the number from the string resource, through the send URL with an
     * empty, URL-encoded message.
     */
    private static void openWhatsApp(Context context) {
        String smsNumber = context.getString(R.string.bharatnumber);
        String message = "";

        PackageManager packageManager = context.getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);

        try {
            String url = "https://api.whatsapp.com/send?phone=" + smsNumber + "&text=" + URLEncoder.encode(message, "UTF-8");
            // Setting the package keeps the link from opening in a browser. If WhatsApp is not
            // installed, resolveActivity returns null and nothing happens.
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));
            if (i.resolveActivity(packageManager) != null) {
                context.startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends a support email through an email app; appversion must not be null, since it is
     * trimmed. A blank appversion, as from the contact dialog, gives the recipient and subject
     * only. Any other value also fills the body with a separator, the version, the device model
     * and a note asking the user to keep that part as it is.
     */
    public static void composeEmail(Context context, String subject, String appversion) {
        if (appversion.trim().isEmpty()) {
            String[] recipients = {"support@mail.example"};
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
            emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            // When no app handles the intent, the method returns without telling the user.
            if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(emailIntent);
            }
        } else {
            String s = "------------------------------------";
            String[] recipients = {"support@mail.example"};
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
            emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            // With appversion "2.1", the body starts with the dash line, followed by lines for
            // version 2.1 and for the device model from Build.MODEL.
            emailIntent.putExtra(Intent.EXTRA_TEXT, s + "\n\nApp version name : " + appversion + "\nDevice Name : " + Build.MODEL + "\n\nKindly Don't edit anything above this line, to help us in improving your experience -----\n\n");
            if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(emailIntent);
            }
        }
    }

}
