package norrirel.v_consultant.adapter;

import android.content.Context;

import java.util.List;

import norrirel.v_consultant.model.SitesResponse;

/**
 * Completed sites on Home use the same cards as the current sites.
 */
public class CompletedProjectAd extends CurrentProjectAdapter {

    public CompletedProjectAd(Context mContext, List<SitesResponse.Datum> datumList) {
        super(mContext, datumList);
    }
}
