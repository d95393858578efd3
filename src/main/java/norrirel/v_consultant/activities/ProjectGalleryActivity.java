/*
 * Reads the parcelled image list once in onCreate and hands it unchanged to Projectgalleryadapter,
 * passing the activity both as context and as the third argument.
 */
package norrirel.v_consultant.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import norrirel.v_consultant.R;
import norrirel.v_consultant.adapter.Projectgalleryadapter;
import norrirel.v_consultant.model.SitesResponse;

/**
 * Grid of all the photos of one site, passed in the extra "singleSiteResponseImages".
 */
public class ProjectGalleryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_gallery);
        // Each element is rebuilt through SitesResponse.Getimage.CREATOR. Without the extra the
        // list is null, and that null goes straight to the adapter.
        List<SitesResponse.Getimage> getimages = getIntent().getParcelableArrayListExtra("singleSiteResponseImages");
        RecyclerView recyclerView = findViewById(R.id.gallery);
        // A span count of 2 lays the photos out in two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new Projectgalleryadapter(this, getimages, this));
    }
}
