/*
 * Activity whose only work is one Glide load, run in onCreate, of the URL from the launching
 * intent into its single ImageView.
 */
package norrirel.v_consultant.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import norrirel.v_consultant.R;

/**
 * Shows one photo, from the extra "imgurl", in the view that shares the transition name "image".
 */
public class ImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ImageView imageView = findViewById(R.id.image);
        RequestOptions requestOptions = new RequestOptions();
        // The same drawable is used as placeholder and as error image, so a failed load leaves the
        // same picture as one still pending.
        requestOptions.placeholder(R.drawable.placeholder);
        requestOptions.error(R.drawable.placeholder);
        // with(this) ties the request to this activity's lifecycle.
        Glide.with(this).load(getIntent().getStringExtra("imgurl")).apply(requestOptions).into(imageView);
    }
}
