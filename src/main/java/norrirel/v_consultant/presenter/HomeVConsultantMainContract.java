/*
 * Contract for the home screen. The view fills three lists, designs plus upcoming and completed
 * sites, from one combined HomePageModel. The repository delivers that model through its listener
 * in a single onFinished call, or reports a single onFailure.
 */
package norrirel.v_consultant.presenter;

import java.util.List;

import norrirel.v_consultant.model.DesignmodelRespo;
import norrirel.v_consultant.model.SitesResponse;

public interface HomeVConsultantMainContract {

    interface IHomeProjectView{

void showProgressDialog();
void hideProgressDialog();
void setDesignsToRecyclerView(List<DesignmodelRespo.Datum> data);
void setUpcominProjectToRecyclerView(List<SitesResponse.Datum> sites);
void setCompletedProjectsToRecyclerView(List<SitesResponse.Datum> sites);
void onResponseFailure(Throwable t);

    }

    interface IHomeProjectPresenter{
    void callAPI();
    void onDestroy();

    }

    interface IHomeRepository{
    void getUpdatedProjects( OnFinishedListener onFinishedListener);

        interface OnFinishedListener{
    void onFinished(HomePageModel datas);
        void onFailure(Throwable t);
        }
    }
}
