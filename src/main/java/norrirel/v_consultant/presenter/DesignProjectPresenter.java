/*
 * Runs the same presenter flow for the site list of one design, keyed by the design id that
 * callAPI passes to the repository unchanged. Results go to the view only while it is attached,
 * and onDestroy clears it so later callbacks do nothing.
 */
package norrirel.v_consultant.presenter;

import java.util.List;

import norrirel.v_consultant.model.SitesResponse;

public class DesignProjectPresenter implements DesignsProjectContract.IDesignsProjectPresenter,  DesignsProjectContract.IDesignsProjectsRepository.OnFinishedListener {
private DesignsProjectContract.IDesignsProjectView iDesignsProjectView;
private DesignsProjectContract.IDesignsProjectsRepository iDesignsProjectsRepository;

    public DesignProjectPresenter(DesignsProjectContract.IDesignsProjectView iDesignsProjectView, DesignsProjectContract.IDesignsProjectsRepository iDesignsProjectsRepository) {
        this.iDesignsProjectView = iDesignsProjectView;
        this.iDesignsProjectsRepository = iDesignsProjectsRepository;
    }

    @Override
    public void callAPI(String designId){
        if(iDesignsProjectView!=null){

        iDesignsProjectView.showProgressDialog();
        }
        // designId is forwarded as-is, with no null or empty check here.
        iDesignsProjectsRepository.getDesignsProjects(this,designId);
    }

    @Override
    public void onDestroy() {
iDesignsProjectView=null;
    }

    @Override
    public void onFinished(List<SitesResponse.Datum> data) {
// The dialog is hidden on both the success and the failure path, so it never stays open after a
// response.
if(iDesignsProjectView!=null){
iDesignsProjectView.hideProgressDialog();
iDesignsProjectView.setDataToRecyclerView(data);

}
    }



    @Override
    public void onFailure(Throwable t) {
if(iDesignsProjectView!=null){
    iDesignsProjectView.hideProgressDialog();
    iDesignsProjectView.onResponseFailure(t);
}
    }
}
