/*
 * Defines the view, presenter and repository roles for the current-projects screen: the presenter
 * drives the view and passes itself to the repository as the listener that receives either the
 * site list or an error.
 */
package norrirel.v_consultant.presenter;

import java.util.List;

import norrirel.v_consultant.model.SitesResponse;

public interface CurrentProjectMainContract {


    interface ICurrentProjectView{
void    showProgressDialog();
void hideProgressDialog();
void setDataToRecyclerView(List<SitesResponse.Datum> sites);
void onResponseFailure(Throwable t);
    }

    interface ICurrentProjectPresenter{
void callAPI();
        void onDestroy();

    }

    interface ICurrentProjectsRepository{
    void getCurrentProjects(ICurrentProjectsRepository.OnFinishedListener onFinishedListener);

    interface OnFinishedListener{
    void onFinished(List<SitesResponse.Datum> sites);
        void onFailure(Throwable t);
    }
    }

}
