/*
 * Loads the three home-screen data sets in parallel and joins them into one HomePageModel. Each
 * request subscribes on its own new thread and is observed on the main thread. Observable.zip
 * waits for one item from each of the three sources before it builds the model. The listener
 * therefore gets a single onFinished with all the data, or an onFailure as soon as any source
 * errors.
 */
package norrirel.v_consultant.repository;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import norrirel.v_consultant.Network.ApiInterface;
import norrirel.v_consultant.Network.Apiclient;
import norrirel.v_consultant.model.DesignmodelRespo;
import norrirel.v_consultant.model.SitesResponse;
import norrirel.v_consultant.presenter.HomePageModel;
import norrirel.v_consultant.presenter.HomeVConsultantMainContract;

public class HomeVConsultantRespository implements HomeVConsultantMainContract.IHomeRepository {
    @Override
    public void getUpdatedProjects(final OnFinishedListener onFinishedListener) {

        ApiInterface apiService = Apiclient.getClient().create(ApiInterface.class);
        // Each observable gets its own subscribeOn(newThread), so the three network calls run
        // concurrently rather than one after another.
        Observable<DesignmodelRespo> observableDesign = apiService.getDesigns()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        Observable<SitesResponse> observableUpcoming = apiService.getUpcommingSites()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        final Observable<SitesResponse> observableCompleted = apiService.getCompletedSites()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());


        // zip pairs items by position. If each source emits one response, exactly one
        // HomePageModel is built; an error in any source ends the whole zip before onNext.
        Observable<HomePageModel> observableMerged = Observable.zip(observableDesign, observableUpcoming, observableCompleted, new Function3<DesignmodelRespo, SitesResponse, SitesResponse, HomePageModel>() {
            @Override
            public HomePageModel apply(DesignmodelRespo designmodelRespo, SitesResponse upcomingModel, SitesResponse completeModel) throws Exception {
                //combine the results on this function
                return new HomePageModel(designmodelRespo, upcomingModel, completeModel);
            }});

        // The result is delivered on the main thread because the zipped sources were all moved
        // there by observeOn.
        observableMerged.subscribe(new Observer<HomePageModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomePageModel homePageModel) {
                onFinishedListener.onFinished(homePageModel);
            }

            @Override
            public void onError(Throwable e) {
                onFinishedListener.onFailure(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
