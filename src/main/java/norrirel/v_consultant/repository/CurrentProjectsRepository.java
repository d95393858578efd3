/*
 * Fetches the current sites through the Retrofit API as an RxJava Observable. The request runs on
 * the computation scheduler and its results are delivered on the Android main thread. There the
 * listener receives the data list in onNext, or the throwable in onError.
 */
package norrirel.v_consultant.repository;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import norrirel.v_consultant.Network.ApiInterface;
import norrirel.v_consultant.Network.Apiclient;
import norrirel.v_consultant.model.SitesResponse;
import norrirel.v_consultant.presenter.CurrentProjectMainContract;

public class CurrentProjectsRepository implements CurrentProjectMainContract.ICurrentProjectsRepository {
    @Override
    public void getCurrentProjects(final OnFinishedListener onFinishedListener) {
        ApiInterface apiInterface=Apiclient.getClient().create(ApiInterface.class);


        Observable<SitesResponse> observable= apiInterface.getCurrentSites();

        // observeOn(mainThread) puts every observer callback on the UI thread, so the presenter
        // can update views directly.
        observable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SitesResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SitesResponse sitesResponse) {
// Only the data list is forwarded; the rest of the response object is not passed on.
onFinishedListener.onFinished(sitesResponse.getData());
            }

            @Override
            public void onError(Throwable e) {
// After onError the stream ends, so onNext does not run and the listener hears about this request
// only once.
onFinishedListener.onFailure(e);
            }

            @Override
            public void onComplete() {
            }
        });


    }
}
