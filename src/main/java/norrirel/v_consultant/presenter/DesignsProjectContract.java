/*
 * Declares the view, presenter and repository roles for listing the sites of one design. The
 * repository reports back through its nested listener, which the presenter implements, with either
 * a list of site entries or a throwable.
 */
package norrirel.v_consultant.presenter;

import java.util.List;

import norrirel.v_consultant.model.SitesResponse;

public interface DesignsProjectContract {

    interface IDesignsProjectView{
void showProgressDialog();
        void hideProgressDialog();

        void setDataToRecyclerView(List<SitesResponse.Datum> data);

        void onResponseFailure(Throwable t);
    }

    interface IDesignsProjectPresenter{
        void callAPI(String designId);
        void onDestroy();


    }

    interface IDesignsProjectsRepository{
        void getDesignsProjects(IDesignsProjectsRepository.OnFinishedListener onFinishedListener, String designId);

        interface OnFinishedListener{
            void onFinished(List<SitesResponse.Datum> sites);

            void onFailure(Throwable t);
        }



    }
}
