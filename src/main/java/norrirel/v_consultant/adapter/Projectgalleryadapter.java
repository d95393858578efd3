/*
 * Shows a site's images as a gallery, loading each one from the server with Glide at full size
 * into a row's ImageView. onBindViewHolder builds the image path from getimages and hands Glide a
 * custom target that shows the bitmap and tracks it in the shared bitmaps list. It also sets a
 * click that opens ImageActivity with the same path, using a shared-element transition. The
 * context starts the activity and drives Glide, while activity is used only to build the
 * transition options.
 */
package norrirel.v_consultant.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import norrirel.v_consultant.R;
import norrirel.v_consultant.activities.ImageActivity;
import norrirel.v_consultant.model.SitesResponse;

public class Projectgalleryadapter extends RecyclerView.Adapter<Projectgalleryadapter.ViewHolder> {
    Context context ;

    AppCompatActivity activity ;
    List<SitesResponse.Getimage> getimages ;
    /**
     * Filled by completed loads in the order they finish, not by position; a row's bitmap leaves
     * when its load is cleared, as when the row is bound again.
     */
    List<Bitmap> bitmaps = new ArrayList<>();

    public Projectgalleryadapter(Context context, List<SitesResponse.Getimage> getimages, AppCompatActivity activity) {
        this.context = context;
        this.getimages = getimages;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
         View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_imageload,viewGroup,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        final SitesResponse.Getimage singleImage = getimages.get(position);

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeholder);
        requestOptions.error(R.drawable.placeholder);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true);
        // Loads at original size rather than the ImageView's size.
        requestOptions.override(Target.SIZE_ORIGINAL);
        // The custom target sets the bitmap itself and records it in bitmaps. It is tied to the
        // ImageView, so binding the row again clears its earlier load.
        Glide.with(context)
                .asBitmap()
                .load("http://files.example/VConsultant/public/"+getimages.get(position).getImagePath().replaceAll("\\\\","/"))
                .apply(requestOptions)
                .into(new CustomViewTarget<ImageView, Bitmap>(viewHolder.imageview) {
                    // Remembers this target's last bitmap so onResourceCleared can remove that
                    // exact object from bitmaps.
                    Bitmap loaded;

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Glide does not set the view itself for a CustomViewTarget, so the bitmap
                        // is applied here before being recorded.
                        viewHolder.imageview.setImageBitmap(resource);
                        bitmaps.add(resource);
                        loaded = resource;

                    }

                    // The error drawable handed in is not applied and nothing is added to bitmaps,
                    // so a failed row keeps whatever the view last showed.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        // Called when Glide clears the request, such as on a rebind; the view must
                        // stop showing the bitmap here because Glide may reuse it.
                        viewHolder.imageview.setImageDrawable(placeholder);
                        // If no load ever finished, loaded is null and remove finds nothing to
                        // take out.
                        bitmaps.remove(loaded);
                    }
                });


        viewHolder.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageActivity.class);
                // Rebuilds the same path as the load, with backslashes turned into slashes, using
                // the position captured at bind time.
                intent.putExtra("imgurl", "http://files.example/VConsultant/public/"+getimages.get(position).getImagePath().replaceAll("\\\\","/"));
                // Pairs the tapped view with the transition name "image", so the opened activity
                // can animate a view of that name from it.
                Pair<View, String> p1 = Pair.create(viewHolder.imageview, "image");

                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        p1);
                ActivityCompat.startActivity(context, intent, options.toBundle());

            }
        });

    }

    @Override
    public int getItemCount() {
        // Throws if getimages is null; the list passed to the constructor must be non-null.
        return getimages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageview ;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageview = itemView.findViewById(R.id.img_view);

        }

    }


}
