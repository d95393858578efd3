/*
 * Shows a list of site records as cards, each with a title, a location and the first site image
 * fetched from the server with Glide. RecyclerView calls onCreateViewHolder to inflate a card, and
 * MyViewHolder looks up the card's views once. onBindViewHolder then fills that card from
 * datumList for a position. A tap on the thumbnail opens SingleSiteDetails with the record and its
 * image list as extras. The context given to the constructor is used both for Glide and for
 * starting that activity.
 */
package norrirel.v_consultant.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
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
import norrirel.v_consultant.utility.AppConstants;

public class CurrentProjectAdapter extends RecyclerView.Adapter<CurrentProjectAdapter.MyViewHolder> {
    /**
     * Passed to AppConstants.setAnimation on each bind; nothing in this class changes it from -1.
     */
    private int lastPosition = -1 ;
    private Context mContext;
    private List<SitesResponse.Datum> datumList;


    public CurrentProjectAdapter(Context mContext, List<SitesResponse.Datum> datumList) {
        this.mContext = mContext;
        this.datumList = datumList;
    }

    @NonNull
    @Override
    public CurrentProjectAdapter.MyViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_currentpro, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull CurrentProjectAdapter.MyViewHolder holder,
                                 final int position) {


        // datumList is non-null here, because getItemCount reports 0 when it is null and so no
        // bind happens then.
        final SitesResponse.Datum datum = datumList.get(position);


        holder.designname.setText(datum.getTitle());
        holder.location.setText(datum.getLocation());
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeholder);
        requestOptions.error(R.drawable.placeholder);
        // RESOURCE keeps the decoded image on disk while skipMemoryCache(true) bypasses the
        // in-memory cache, so a rebind reads from disk rather than RAM.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true);
        // A site without images loads nothing and shows the placeholder. Backslashes in the path
        // become slashes, e.g. "sites\a.jpg" loads as "sites/a.jpg".
        Glide.with(mContext)
                .asBitmap()
                .load(datum.getGetimages().isEmpty() ? null : "http://files.example/VConsultant/public/"+datum.getGetimages().get(0).getImagePath().replaceAll("\\\\","/"))
                .apply(requestOptions)
                .into(holder.thumb);

        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              Intent intent = new Intent(mContext, SingleSiteDetails.class);
                intent.putExtra("singleSiteResponse", datum);
                // The cast requires getGetimages to return an ArrayList at runtime, else a
                // ClassCastException is thrown when the thumbnail is tapped.
                intent.putParcelableArrayListExtra("singleSiteResponseImages", (ArrayList<? extends Parcelable>) datum.getGetimages());
                mContext.startActivity(intent);
            }
        });
        AppConstants.setAnimation(mContext, holder.itemView,position,lastPosition);

    }

    @Override
    public int getItemCount() {
        return (datumList !=null) ? datumList.size() : 0;
    }




    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView designname;
        TextView location;
        CardView card_view;
        RelativeLayout relativeLayout;
        /**
         * Views are found once when the card is inflated and reused by every later bind of this
         * holder.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumbnail);
            designname = itemView.findViewById(R.id.name);
            location = itemView.findViewById(R.id.location);
            card_view = itemView.findViewById(R.id.card_view);
            relativeLayout = itemView.findViewById(R.id.relative);
        }
    }

}
