/*
 * Builds a home screen with three sections: design categories, upcoming sites and completed sites.
 * All three are filled from a single presenter load. onViewCreated looks up the views, gives each
 * list its layout manager, then creates the presenter with `this` as its view and starts the load.
 * A pull on the swipe layout repeats that load. Each section setter hides its header container and
 * its list when its data is empty. Otherwise it shows both and installs a fresh adapter. The
 * design adapter also gets four fixed cards built by loadData, each with a name and a drawable.
 */
package norrirel.v_consultant.FragList;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import norrirel.v_consultant.R;
import norrirel.v_consultant.adapter.CompletedProjectAd;
import norrirel.v_consultant.adapter.DesignCatAd;
import norrirel.v_consultant.adapter.UpcomingProjectAd;
import norrirel.v_consultant.model.DesignDemo;
import norrirel.v_consultant.model.DesignmodelRespo;
import norrirel.v_consultant.model.SitesResponse;
import norrirel.v_consultant.presenter.HomeVConsultantMainContract;
import norrirel.v_consultant.presenter.HomeVConsultantPresenter;
import norrirel.v_consultant.repository.HomeVConsultantRespository;

import pl.droidsonroids.gif.GifImageView;

public class HomeVconsultantFrag extends Fragment implements HomeVConsultantMainContract.IHomeProjectView {

    /**
     * One list per section: designs, completed sites and upcoming sites.
     */
    private RecyclerView recyclerViewDesign, recyclerViewcompletedPro, recyclerViewUpComingPro;
    private ProgressBar mProgressBar;
    SwipeRefreshLayout swiperefresh;
    DesignCatAd adapter;
    UpcomingProjectAd upcomingProjectAd;
    CompletedProjectAd completedProjectAd;
    Button viewall_design, viewall_upcoming, viewall_completed;
    GifImageView gifloader;
    HomeVConsultantMainContract.IHomeProjectPresenter iHomeProjectPresenter;
    LinearLayout linearLayout;
    /**
     * Holds the fixed cards for the design adapter; loadData rebuilds it every time designs
     * arrive.
     */
    private List<DesignDemo> designDemoList = new ArrayList<>();
    private List<DesignDemo> array1 = new ArrayList<>();
    private List<DesignDemo> array2 = new ArrayList<>();

    /**
     * Header containers paired with the three lists; each is hidden or shown together with its
     * list.
     */
    RelativeLayout designRelative, upcomingRelative, completedRelative;


    public HomeVconsultantFrag() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_vconsultant, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Created after initViews, because the presenter's callbacks touch the swipe layout and
        // all three lists.
        iHomeProjectPresenter = new HomeVConsultantPresenter(this, new HomeVConsultantRespository());
        iHomeProjectPresenter.callAPI();


    }

    /**
     * Initialize the Views
     */
    private void initViews(View view) {
        recyclerViewDesign = view.findViewById(R.id.deigningPro);
        recyclerViewcompletedPro = view.findViewById(R.id.completedPro);
        recyclerViewUpComingPro = view.findViewById(R.id.UpComingPro);
        mProgressBar = view.findViewById(R.id.progressbar);
        linearLayout = view.findViewById(R.id.rootLayoutinner);
        swiperefresh = view.findViewById(R.id.refresh);
        designRelative = view.findViewById(R.id.designingRelative);
        upcomingRelative = view.findViewById(R.id.upcomingRelative);
        completedRelative = view.findViewById(R.id.completeRelative);
        viewall_design = view.findViewById(R.id.viewall_design);
        viewall_upcoming = view.findViewById(R.id.viewall_upcoming);
        viewall_completed = view.findViewById(R.id.viewall_complete);


        // Each RecyclerView gets its own LayoutManager instance, because RecyclerView rejects a
        // manager that is already attached to another list.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewUpComingPro.setLayoutManager(mLayoutManager);
        recyclerViewUpComingPro.setItemAnimator(new DefaultItemAnimator());

        // Completed sites scroll vertically, while upcoming sites and designs scroll horizontally.
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewcompletedPro.setLayoutManager(mLayoutManager1);
        recyclerViewcompletedPro.setItemAnimator(new DefaultItemAnimator());

        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewDesign.setLayoutManager(mLayoutManager2);
        recyclerViewDesign.setItemAnimator(new DefaultItemAnimator());


        // The listener reads iHomeProjectPresenter only when a pull happens. By then onViewCreated
        // has assigned it, even though the listener is set before the presenter exists.
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                iHomeProjectPresenter.callAPI();
            }
        });
    }

    @Override
    public void showProgressDialog() {
        // One spinner covers the whole three-section load.
        swiperefresh.setRefreshing(true);

    }

    @Override
    public void hideProgressDialog() {
        swiperefresh.setRefreshing(false);

    }

    @Override
    public void setDesignsToRecyclerView(List<DesignmodelRespo.Datum> designList) {
        // Both the header and the list are hidden, so an empty category leaves no bare section
        // title behind.
        if (designList.size() == 0) {
            designRelative.setVisibility(View.GONE);
            recyclerViewDesign.setVisibility(View.GONE);
        } else {
            designRelative.setVisibility(View.VISIBLE);
            recyclerViewDesign.setVisibility(View.VISIBLE);
            // The cards are rebuilt before the adapter is constructed, so the adapter receives all
            // four. For example, a designList of 2 items is still paired with 4 cards.
            loadData();
            adapter = new DesignCatAd(getActivity(), designList, designDemoList, "1");
            recyclerViewDesign.setAdapter(adapter);
        }

    }

    @Override
    public void setUpcominProjectToRecyclerView(List<SitesResponse.Datum> upcomingProjectList) {
        // Same show-or-hide rule as the design section, applied to upcoming sites.
        if (upcomingProjectList.size() == 0) {
            upcomingRelative.setVisibility(View.GONE);
            recyclerViewUpComingPro.setVisibility(View.GONE);
        } else {
            upcomingRelative.setVisibility(View.VISIBLE);
            recyclerViewUpComingPro.setVisibility(View.VISIBLE);
            // A new adapter replaces whatever the previous load installed.
            upcomingProjectAd = new UpcomingProjectAd(getActivity(), upcomingProjectList);
            recyclerViewUpComingPro.setAdapter(upcomingProjectAd);
        }

    }

    @Override
    public void setCompletedProjectsToRecyclerView(List<SitesResponse.Datum> completedProjectList) {
        // Same rule again, for completed sites.
        if (completedProjectList.size() == 0) {
            completedRelative.setVisibility(View.GONE);
            recyclerViewcompletedPro.setVisibility(View.GONE);
        } else {
            completedRelative.setVisibility(View.VISIBLE);
            recyclerViewcompletedPro.setVisibility(View.VISIBLE);
            completedProjectAd = new CompletedProjectAd(getActivity(), completedProjectList);
            recyclerViewcompletedPro.setAdapter(completedProjectAd);
        }

    }

    @Override
    public void onResponseFailure(Throwable throwable) {

        // Failures are only logged under the tag "data"; the three sections keep what they showed
        // before.
        Log.d("data", "onResponseFailure: "+throwable.getMessage());
    }

    private void loadData() {
        // designDemoList is a field reused across refreshes. Without clear(), each refresh would
        // append four more cards (4, 8, 12, and so on).
        designDemoList.clear();
        // The order of the drawables matches the order of the cards below: index 0 is the interior
        // card, 1 exterior, 2 Vastu and 3 the 3D card.
        int[] covers = new int[]{
                R.drawable.interior,
                R.drawable.exterior,
                R.drawable.vastu,
                R.drawable.threeddesign

        };

        // Every card is a new DesignDemo. Reusing one object would put the same instance in the
        // list four times, all carrying the last name and image.
        DesignDemo designDemo = new DesignDemo();
        designDemo.setName("Interior Designing");

        designDemo.setImage(covers[0]);

        designDemoList.add(designDemo);


        designDemo = new DesignDemo();
        designDemo.setName("Exterior Designing");

        designDemo.setImage(covers[1]);

        designDemoList.add(designDemo);
        designDemo = new DesignDemo();
        designDemo.setName("Vastu");

        designDemo.setImage(covers[2]);

        designDemoList.add(designDemo);

        designDemo = new DesignDemo();
        designDemo.setName("3D Designs");

        designDemo.setImage(covers[3]);

        designDemoList.add(designDemo);


    }
}
