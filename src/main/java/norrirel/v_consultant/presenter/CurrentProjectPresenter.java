/*
 * Sits between a view and a repository. callAPI shows the progress dialog and asks the repository
 * for sites, passing this presenter as the callback. onFinished or onFailure then hides the dialog
 * and forwards the list or the error. The view reference is the only mutable state, and onDestroy
 * clears it.
 */
package norrirel.v_consultant.presenter;

import java.util.List;

import norrirel.v_consultant.model.SitesResponse;

public class CurrentProjectPresenter implements CurrentProjectMainContract.ICurrentProjectPresenter,CurrentProjectMainContract.ICurrentProjectsRepository.OnFinishedListener{
private CurrentProjectMainContract.ICurrentProjectView iCurrentProjectView;
private CurrentProjectMainContract.ICurrentProjectsRepository iCurrentProjectsRepository;

    public CurrentProjectPresenter(CurrentProjectMainContract.ICurrentProjectView iCurrentProjectView, CurrentProjectMainContract.ICurrentProjectsRepository iCurrentProjectsRepository) {
        this.iCurrentProjectView = iCurrentProjectView;
        this.iCurrentProjectsRepository = iCurrentProjectsRepository;
    }

    @Override
    public void callAPI(){
        if(iCurrentProjectView!=null){
            iCurrentProjectView.showProgressDialog();
        }
        // The repository is called even when no view is attached, and it must be non-null because
        // it is not checked.
        iCurrentProjectsRepository.getCurrentProjects(this);
    }

    @Override
    public void onDestroy() {
        // Nulling the view does not cancel the request; a response that arrives later is simply
        // dropped by the null checks below.
        iCurrentProjectView=null;
    }

    @Override
    public void onFinished(List<SitesResponse.Datum> sites) {
        if (iCurrentProjectView!=null){
            iCurrentProjectView.hideProgressDialog();
            iCurrentProjectView.setDataToRecyclerView(sites);
        }
    }



    @Override
    public void onFailure(Throwable t) {
        if (iCurrentProjectView!=null){
            iCurrentProjectView.hideProgressDialog();
            iCurrentProjectView.onResponseFailure(t);
        }
    }
}
