/*
 * Shows a vertical, pull-to-refresh list of site records supplied by a presenter, with a separate
 * layout shown when the list is empty. onViewCreated looks up the views, builds the presenter with
 * `this` as its view and a new repository, and asks for the first load. Each later pull on the
 * swipe layout repeats the same call. The contract methods drive the swipe spinner and replace the
 * list's adapter with each result. onDestroy passes the destroy event on to the presenter.
 */
package norrirel.v_consultant.FragList;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.List;

import norrirel.v_consultant.R;
import norrirel.v_consultant.adapter.CurrentProjectAdapter;
import norrirel.v_consultant.model.SitesResponse;
import norrirel.v_consultant.presenter.CurrentProjectMainContract;
import norrirel.v_consultant.presenter.CurrentProjectPresenter;
import norrirel.v_consultant.repository.CurrentProjectsRepository;

public class CurrentProjectFrag extends Fragment implements CurrentProjectMainContract.ICurrentProjectView {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressBar mProgressBar;
    CurrentProjectAdapter mCurrentProjectAdapter;
    CurrentProjectMainContract.ICurrentProjectPresenter iCurrentProjectPresenter;
    RelativeLayout relativeLayout;

    public CurrentProjectFrag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_current_project, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up before the presenter exists, because its callbacks use
        // mSwipeRefreshLayout, mRecyclerView and relativeLayout.
        initViews(view);
        iCurrentProjectPresenter = new CurrentProjectPresenter(this, new CurrentProjectsRepository());
        iCurrentProjectPresenter.callAPI();

        // Each pull reloads the whole list, and the result replaces the current adapter.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                iCurrentProjectPresenter.callAPI();
            }
        });
    }

    /**
     * Initialize the Views
     */
    private void initViews(View view) {

        mRecyclerView = view.findViewById(R.id.currentPro);
        relativeLayout = view.findViewById(R.id.abc);
        // The empty-state layout stays hidden until a load reports zero rows.
        relativeLayout.setVisibility(View.GONE);
        mProgressBar = view.findViewById(R.id.progressbar);
        mSwipeRefreshLayout = view.findViewById(R.id.refresh);
        // A vertical list that is not reversed, so the first item in the list appears at the top.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void showProgressDialog() {
        // The swipe layout's own spinner serves as the progress indicator, both for the first load
        // and for pulls.
        mSwipeRefreshLayout.setRefreshing(true);

    }

    @Override
    public void hideProgressDialog() {
        mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void setDataToRecyclerView(List<SitesResponse.Datum> datumList) {

        // On an empty list the adapter is taken away, so rows from an earlier non-empty load don't
        // stay under the empty-state layout.
        if (datumList.size() == 0) {
            relativeLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(null);
        } else {
            relativeLayout.setVisibility(View.GONE);
            // A new adapter is built for every non-empty result instead of updating the old one,
            // so the rows reflect only the latest list.
            mCurrentProjectAdapter = new CurrentProjectAdapter(getActivity(), datumList);
            mRecyclerView.setAdapter(mCurrentProjectAdapter);
        }
    }

    @Override
    public void onResponseFailure(Throwable throwable) {
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reached only after super.onDestroy(); it uses the presenter created in onViewCreated.
        iCurrentProjectPresenter.onDestroy();
    }
}
