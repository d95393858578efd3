/*
 * Requests the sites of one design with a Retrofit Call enqueued asynchronously. A successful
 * response forwards its data list, while an HTTP error status and a transport failure both reach
 * the listener's onFailure.
 */
package norrirel.v_consultant.repository;

import norrirel.v_consultant.Network.ApiInterface;
import norrirel.v_consultant.Network.Apiclient;
import norrirel.v_consultant.model.SitesResponse;
import norrirel.v_consultant.presenter.DesignsProjectContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class DesignsProjectsRepository implements DesignsProjectContract.IDesignsProjectsRepository {
    @Override
    public void getDesignsProjects(final OnFinishedListener onFinishedListener, String designId) {
        ApiInterface apiInterface= Apiclient.getClient().create(ApiInterface.class);
        Call<SitesResponse> call= apiInterface.getPerSiteDetail(designId);
        call.enqueue(new Callback<SitesResponse>() {
            @Override
            public void onResponse(Call<SitesResponse> call, Response<SitesResponse> response) {
// An error status comes without a body and is reported as a failure.
if (response.isSuccessful()) {
onFinishedListener.onFinished(response.body().getData());
} else {
// HttpException wraps the response so its status stays readable; for example, a 404 arrives as a
// failure rather than as an empty list.
onFinishedListener.onFailure(new HttpException(response));
}
            }

            @Override
            public void onFailure(Call<SitesResponse> call, Throwable t) {
// Reached when no usable response exists at all, such as on a network error, a timeout or a body
// that cannot be converted.
onFinishedListener.onFailure(t);
            }
        });
    }
}
