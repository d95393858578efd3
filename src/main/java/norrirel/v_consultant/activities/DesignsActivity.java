/*
 * Shows the sites for one design id as a vertical list, with pull-to-refresh and an empty-state
 * view. The activity is the view of a presenter built on a repository. It asks the presenter to
 * load by the "id" extra, and the presenter answers through the view methods here. The two
 * progress methods drive the refresh spinner, setDataToRecyclerView fills or empties the list, and
 * onResponseFailure logs the error.
 */
package norrirel.v_consultant.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import norrirel.v_consultant.R;
import norrirel.v_consultant.adapter.DesignsProjectAdapter;
import norrirel.v_consultant.model.SitesResponse;
import norrirel.v_consultant.presenter.DesignProjectPresenter;
import norrirel.v_consultant.presenter.DesignsProjectContract;
import norrirel.v_consultant.repository.DesignsProjectsRepository;

public class DesignsActivity extends AppCompatActivity implements DesignsProjectContract.IDesignsProjectView {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    DesignsProjectContract.IDesignsProjectPresenter iDesignsProjectPresenter;
    DesignsProjectAdapter mdesignsProjectAdapter;
    RelativeLayout relativeLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.designs_project);

        // The optional "design" extra becomes the screen title; without it the default title
        // stays.
        if (getIntent().getStringExtra("design") != null) {
            setTitle(getIntent().getStringExtra("design"));
        }
        relativeLayout = findViewById(R.id.abc);
        // The empty-state view starts hidden and is shown only when a load returns no items.
        relativeLayout.setVisibility(View.GONE);
        mSwipeRefreshLayout = findViewById(R.id.refresh);
        mRecyclerView = findViewById(R.id.designsPro);


        // The presenter gets this activity as its view, so it has to exist before callAPI runs
        // below.
        iDesignsProjectPresenter = new DesignProjectPresenter(this, new DesignsProjectsRepository());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Without an "id" extra nothing is loaded, and the list stays blank with no empty-state
        // view.
        if (getIntent().getStringExtra("id") != null) {
            iDesignsProjectPresenter.callAPI(getIntent().getStringExtra("id"));
        }

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // A swipe asks again for the same id, and a new adapter is built from the
                        // fresh result.
                        if (getIntent().getStringExtra("id") != null) {
                            iDesignsProjectPresenter.callAPI(getIntent().getStringExtra("id"));
                        }
                    }
                }
        );
    }

    @Override
    public void showProgressDialog() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgressDialog() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setDataToRecyclerView(List<SitesResponse.Datum> datumList) {

        // An empty result reveals the empty-state view and takes away an adapter set by an earlier
        // load.
        if (datumList.size() == 0) {
            relativeLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(null);
        } else {
            relativeLayout.setVisibility(View.GONE);
            mdesignsProjectAdapter = new DesignsProjectAdapter(this, datumList);
            mRecyclerView.setAdapter(mdesignsProjectAdapter);
        }
    }

    /**
     * A failure is only logged; the list and the empty-state view keep whatever the last load set.
     */
    @Override
    public void onResponseFailure(Throwable throwable) {
        Log.e("DesignAct", "onResponseFailure: " + throwable.getMessage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's own teardown runs after the activity's.
        iDesignsProjectPresenter.onDestroy();
    }
}
