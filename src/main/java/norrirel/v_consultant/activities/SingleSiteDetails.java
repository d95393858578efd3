/*
 * Shows one site passed in the intent: a Datum parcelable supplies the texts, and a separate image
 * list supplies the count and the header picture. The header loads the first image through Glide,
 * and tapping view1 passes the same image list on to ProjectGalleryActivity. A missing extra
 * throws NullPointerException, which is caught and logged, and the fields after that point stay
 * unfilled.
 */
package norrirel.v_consultant.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import norrirel.v_consultant.R;
import norrirel.v_consultant.model.SitesResponse;

public class SingleSiteDetails extends AppCompatActivity implements View.OnClickListener {

    TextView title, approxtime, location, description, image_count;
    ImageView siteImage;
    View view;
    SitesResponse.Datum datum;
    /**
     * Set from the intent in onCreate; it stays null when that step fails, which onClick checks.
     */
    private List<SitesResponse.Getimage> getimages;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singlesitedetails);
        title = findViewById(R.id.title);
        approxtime = findViewById(R.id.approxtime);
        location = findViewById(R.id.location);
        description = findViewById(R.id.description);
        image_count = findViewById(R.id.image_count);
        siteImage = findViewById(R.id.siteimage);
        view = findViewById(R.id.view1);
        view.setOnClickListener(this);
        try {
            datum = getIntent().getParcelableExtra("singleSiteResponse");
            title.setText(datum.getTitle());
            approxtime.setText("Approx time to complete this project : \n" + datum.getApproxTime());
            location.setText(datum.getLocation());
            description.setText(datum.getDescription());
            getimages = getIntent().getParcelableArrayListExtra("singleSiteResponseImages");
            // The count serves as both the plural quantity and the format argument, so 3 images
            // select the resource's plural form and print 3.
            image_count.setText(getResources().getQuantityString(R.plurals.photos, getimages.size(), getimages.size()));
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.placeholder);
            requestOptions.error(R.drawable.placeholder);
            // The placeholder shows while loading and on failure. The disk cache keeps the decoded
            // resource, and the memory cache is skipped.
            requestOptions
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(true);
            // A site without images keeps the placeholder
            if (!getimages.isEmpty()) {
                // The regex turns each backslash in the stored path into a forward slash, so
                // sites\a.jpg becomes sites/a.jpg before it is joined to the base address.
                Glide.with(this).asBitmap().load("http://media.example/public/" + getimages.get(0).getImagePath().replaceAll("\\\\", "\\/")).apply(requestOptions).into(siteImage);
            }
        } catch (Resources.NotFoundException | NullPointerException e) {
            e.printStackTrace();
            Log.e("SingleSite", "onCreate: " + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == view) {
            if (getimages != null) {
                Intent intent = new Intent(this, ProjectGalleryActivity.class);
                // getParcelableArrayListExtra returns an ArrayList, so the cast holds for the list
                // read in onCreate.
                intent.putParcelableArrayListExtra("singleSiteResponseImages", (ArrayList<? extends Parcelable>) getimages);
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up button acts like back. Every item returns true, so all menu
            // selections count as handled here.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return true;
    }
}
