/*
 * Shows design categories as cards sized from the screen. Each server record in
 * designmodelRespoList is paired with the local DesignDemo entry at the same position, which
 * supplies its image. onBindViewHolder reads both lists by index and sets the card size, image and
 * name. A tap on the shadow view opens DesignsActivity for that category. The item count comes
 * from designmodelRespoList alone, so designDemoList must hold at least as many entries.
 */
package norrirel.v_consultant.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import java.util.List;

import norrirel.v_consultant.R;
import norrirel.v_consultant.activities.DesignsActivity;
import norrirel.v_consultant.model.DesignDemo;
import norrirel.v_consultant.model.DesignmodelRespo;

public class DesignCatAd extends RecyclerView.Adapter<DesignCatAd.MyViewHolder> {

    private Context mContext;
    String type ;
    private List<DesignDemo> designDemoList;
    private List<DesignmodelRespo.Datum> designmodelRespoList;

    public DesignCatAd(Context mContext, List<DesignmodelRespo.Datum> designmodelRespoList, List<DesignDemo> designDemoList, String type) {
        this.mContext = mContext;
        this.designDemoList = designDemoList;
        this.designmodelRespoList = designmodelRespoList;
        this.type = type;
    }

    @NonNull
    @Override
    public DesignCatAd.MyViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_designcat, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull DesignCatAd.MyViewHolder holder,
                                 final int position) {



        DesignDemo designDemo = designDemoList.get(position);
        final DesignmodelRespo.Datum datum = designmodelRespoList.get(position);

        // The context is cast to Activity to reach its window manager, so this adapter must be
        // built with an Activity context or binding throws ClassCastException.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;



        // Each card is five-sixths of the screen width and a third of its height; on a 1080 by
        // 1920 screen that is 900 by 640 pixels.
        holder.card_view.setLayoutParams(new RelativeLayout
                .LayoutParams((int) (width / 1.2), height / 3));


        holder.thumb.setImageResource(designDemo.getImage());
        holder.designname.setText(datum.getSitename());
        holder.shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id goes as a String extra under "id" and the site name under "design";
                // datum.getId() must be non-null or toString throws.
                Intent intent = new Intent(mContext, DesignsActivity.class);
                intent.putExtra("id", datum.getId().toString());
                intent.putExtra("design", datum.getSitename());
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor must be non-null.
        return designmodelRespoList.size();
    }




    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb,shadow;
        TextView designname;

        CardView card_view;
        RelativeLayout relativeLayout;
        public MyViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumbnail);
            shadow = itemView.findViewById(R.id.shadow);
            designname = itemView.findViewById(R.id.name);
            card_view = itemView.findViewById(R.id.card_view);
            relativeLayout = itemView.findViewById(R.id.relative);

        }
    }

}
