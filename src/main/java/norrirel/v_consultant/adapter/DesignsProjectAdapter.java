/*
 * Shows site records as cards with a title, a location and the first image, using the same layout
 * and bind steps as CurrentProjectAdapter. onCreateViewHolder inflates the card and MyViewHolder
 * caches its views. onBindViewHolder fills them from datumList and wires a thumbnail tap that
 * opens SingleSiteDetails with the record and its images. getItemCount also shows a toast when no
 * list was given.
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import norrirel.v_consultant.R;
import norrirel.v_consultant.activities.SingleSiteDetails;
import norrirel.v_consultant.model.SitesResponse;
import norrirel.v_consultant.utility.AppConstants;

public class DesignsProjectAdapter extends RecyclerView.Adapter<DesignsProjectAdapter.MyViewHolder> {
    /**
     * Passed to AppConstants.setAnimation on each bind; no code here changes it from -1.
     */
    private int lastPosition = -1 ;
    private Context mContext;
    private List<SitesResponse.Datum> datumList;


    public DesignsProjectAdapter(Context mContext, List<SitesResponse.Datum> datumList) {
        this.mContext = mContext;
        this.datumList = datumList;
    }

    @NonNull
    @Override
    public DesignsProjectAdapter.MyViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_currentpro, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull DesignsProjectAdapter.MyViewHolder holder,
                                 final int position) {




        // Only called for positions below getItemCount, which is 0 when datumList is null, so the
        // list is non-null here.
        final SitesResponse.Datum datum = datumList.get(position);




        holder.designname.setText(datum.getTitle());
        holder.location.setText(datum.getLocation());
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeholder);
        requestOptions.error(R.drawable.placeholder);
        // The disk cache keeps the decoded image while the memory cache is skipped, so scrolling
        // back to a card reloads its image from disk.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true);
        // A site without images loads nothing and shows the placeholder. Backslashes become
        // slashes, e.g. "a\b.jpg" loads as "a/b.jpg".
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
                // The cast needs an ArrayList at runtime; any other List type throws
                // ClassCastException on tap.
                intent.putParcelableArrayListExtra("singleSiteResponseImages", (ArrayList<? extends Parcelable>) datum.getGetimages());
                mContext.startActivity(intent);


            }
        });
        AppConstants.setAnimation(mContext, holder.itemView,position,lastPosition);

    }

    @Override
    public int getItemCount() {
       int count =0;

        if (datumList !=null){
            count = datumList.size();
        }
        else
        {
            // With no list the count is 0 and a short toast with the text "00" is shown;
            // RecyclerView can ask for the count many times, so the toast may appear more than
            // once.
            Toast.makeText(mContext, "00", Toast.LENGTH_SHORT).show();
        }
        return count;
    }




    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView designname;
        TextView location;
        CardView card_view;
        RelativeLayout relativeLayout;
        /**
         * Views are looked up once per inflated card and reused by each bind.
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
