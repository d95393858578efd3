/*
 * Declares the Retrofit calls to a remote API, each path relative to the base URL set where the
 * interface is built. The three site lists and the designs come back as RxJava Observables, while
 * the inquiry and both detail lookups come back as Call objects that the caller must enqueue or
 * execute.
 */
package norrirel.v_consultant.Network;

import io.reactivex.Observable;

import norrirel.v_consultant.model.DesignmodelRespo;
import norrirel.v_consultant.model.InquiryResponse;
import norrirel.v_consultant.model.SitesResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("addInquiry")
    Call<InquiryResponse> addInquiry(
            @Field("inquiry_for") String inquiry_for,
            @Field("name") String name,
            @Field("mobile") String mobile,
            @Field("description") String description,
            @Field("email") String email);

    @GET("getUpcommingSites")
    Observable<SitesResponse> getUpcommingSites();

    @GET("getCurrentSites")
    Observable<SitesResponse> getCurrentSites();

    @GET("getCompletedSites")
    Observable<SitesResponse> getCompletedSites();

    @GET("getDesigns")
    Observable<DesignmodelRespo> getDesigns();

    @FormUrlEncoded
    @POST("getSiteDetail")
    Call<SitesResponse> getSiteDetail(
            @Field("post_id") String post_id);

    /**
     * The id is put into the path, so a value of 7 asks for getPerSiteDetail/7.
     */
    @GET("getPerSiteDetail/{id}")
    Call<SitesResponse> getPerSiteDetail(
            @Path("id") String id);
}
