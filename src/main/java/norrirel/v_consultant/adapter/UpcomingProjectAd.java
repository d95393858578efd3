/*
 * Shows upcoming site records as cards sized from the screen, each with a title, a location and
 * the first site image from the server. onBindViewHolder reads the record at the position, sizes
 * the card's RelativeLayout, fills in the text and loads the image into thumb with Glide. Taps are
 * taken by a separate view, thumb2, which opens SingleSiteDetails with the record and its images.
 */
package norrirel.v_consultant.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import norrirel.v_consultant.R;
import norrirel.v_consultant.activities.SingleSiteDetails;
import norrirel.v_consultant.model.SitesResponse;

public class UpcomingProjectAd extends RecyclerView.Adapter<UpcomingProjectAd.MyViewHolder> {

    private Context mContext;
    private List<SitesResponse.Datum> datumList;

    public UpcomingProjectAd(Context mContext, List<SitesResponse.Datum> datumList) {
        this.mContext = mContext;
        this.datumList = datumList;
    }

    @NonNull
    @Override
    public UpcomingProjectAd.MyViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_upcomingpro, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull UpcomingProjectAd.MyViewHolder holder,
                                 final int position) {
         // Only reached for positions under getItemCount, which is 0 for a null list.
         final SitesResponse.Datum datum = datumList.get(position);

        // mContext is cast to Activity to read the screen metrics, so a non-Activity context
        // throws ClassCastException on the first bind.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // The layout gets five-sixths of the screen width and the height divided by 2.4, both
        // truncated to int; a 1080 by 1920 screen gives 900 by 800 pixels.
        holder.relativeLayout.setLayoutParams(new RelativeLayout
                .LayoutParams((int) (width / 1.2), (int) (height / 2.4)));

        holder.designname.setText(datum.getTitle());
        holder.location.setText(datum.getLocation());
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeholder);
        requestOptions.error(R.drawable.placeholder);
        // The decoded image is cached on disk while the memory cache is skipped, so each rebind
        // reads from disk.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true);
        // A site without images loads nothing and shows the placeholder; "x\y.png" loads as
        // "x/y.png".
        Glide.with(mContext)
                .asBitmap()
                .load(datum.getGetimages().isEmpty() ? null : "http://files.example/VConsultant/public/"+datum.getGetimages().get(0).getImagePath().replaceAll("\\\\","/"))
                .apply(requestOptions)
                .into(holder.thumb);


        // Taps are taken on thumb2, not on thumb, so the tappable area is whatever the layout
        // gives that view.
        holder.thumb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, SingleSiteDetails.class);
                intent.putExtra("singleSiteResponse", datum);
                // This cast needs an ArrayList at runtime, else the tap throws ClassCastException;
                // the details screen gets the record and its images as two extras.
                intent.putParcelableArrayListExtra("singleSiteResponseImages", (ArrayList<? extends Parcelable>) datum.getGetimages());
                mContext.startActivity(intent);


            }
        });


    }

    @Override
    public int getItemCount() {
        return (datumList !=null) ? datumList.size() : 0;
    }




    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb,thumb2;
        TextView designname;
        TextView location;
        CardView card_view;
        RelativeLayout relativeLayout;
        RelativeLayout relativeLayout1;
        /**
         * Each view is found once per inflated card; relativeLayout is the one resized in every
         * bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumbnail);
            thumb2 = itemView.findViewById(R.id.thumb2);
            designname = itemView.findViewById(R.id.name);
            location = itemView.findViewById(R.id.location);
            card_view = itemView.findViewById(R.id.card_view);
            relativeLayout = itemView.findViewById(R.id.relative);
            relativeLayout1 = itemView.findViewById(R.id.relative1);
        }
    }

}
