/*
 * Bundles the three home-screen responses, designs, upcoming sites and completed sites, so that
 * one zipped result can be handed to the presenter, which reads these package-private fields
 * directly.
 */
package norrirel.v_consultant.presenter;

import norrirel.v_consultant.model.DesignmodelRespo;
import norrirel.v_consultant.model.SitesResponse;

public class HomePageModel {
    DesignmodelRespo mDesignmodelModel;
    SitesResponse mUpcomingModel;
    SitesResponse mCompleteModel;

    public HomePageModel(DesignmodelRespo designmodelRespo, SitesResponse upcomingModel, SitesResponse completeModel) {
        mDesignmodelModel = designmodelRespo;
        mUpcomingModel = upcomingModel;
        mCompleteModel = completeModel;

    }
}
