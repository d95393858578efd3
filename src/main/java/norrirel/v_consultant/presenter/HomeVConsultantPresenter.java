/*
 * Drives the home screen. callAPI shows progress and asks the repository for the combined
 * HomePageModel, registering this presenter as the listener. onFinished splits the model into the
 * three view lists, and onFailure hides progress and reports the error. onDestroy drops the view,
 * so results that arrive afterwards are ignored.
 */
package norrirel.v_consultant.presenter;

import android.util.Log;

public class HomeVConsultantPresenter implements HomeVConsultantMainContract.IHomeProjectPresenter, HomeVConsultantMainContract.IHomeRepository.OnFinishedListener {

    HomeVConsultantMainContract.IHomeRepository iHomeRepository;
    HomeVConsultantMainContract.IHomeProjectView iHomeProjectView;
    public HomeVConsultantPresenter(HomeVConsultantMainContract.IHomeProjectView iHomeProjectView,HomeVConsultantMainContract.IHomeRepository iHomeRepository) {
        this.iHomeProjectView=iHomeProjectView;
        this.iHomeRepository = iHomeRepository;
    }

    @Override
    public void callAPI() {
        if(iHomeProjectView!=null){
            iHomeProjectView.showProgressDialog();
        }
// The repository must be non-null; unlike the view, it is never checked.
iHomeRepository.getUpdatedProjects(this);
    }

    @Override
    public void onDestroy() {
        iHomeProjectView=null;
    }

    @Override
    public void onFinished(HomePageModel homePageModel) {
        if(iHomeProjectView!=null){
            // Each response's getData() must be non-null here, since size() is called on it for
            // logging before any list reaches the view.
            Log.d("data", "onFinished: "+ homePageModel.mCompleteModel.getData().size());
            Log.d("data", "onFinished: "+ homePageModel.mDesignmodelModel.getData().size());
            Log.d("data", "onFinished: "+ homePageModel.mUpcomingModel.getData().size());


            // The dialog is hidden first, then each list goes to its own setter in the order
            // designs, upcoming, completed.
            iHomeProjectView.hideProgressDialog();
            iHomeProjectView.setDesignsToRecyclerView(homePageModel.mDesignmodelModel.getData());
            iHomeProjectView.setUpcominProjectToRecyclerView(homePageModel.mUpcomingModel.getData());
            iHomeProjectView.setCompletedProjectsToRecyclerView(homePageModel.mCompleteModel.getData());
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if(iHomeProjectView!=null){
            iHomeProjectView.hideProgressDialog();
iHomeProjectView.onResponseFailure(t);
        }
    }

}
