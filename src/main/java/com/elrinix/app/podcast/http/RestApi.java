/*
 * Declares the app's Retrofit HTTP endpoints relative to the configured base URL. They cover
 * sign-in and token refresh, company home pages and categories, podcast and episode details,
 * following, likes, comments, playlists, stats, search and listening analysis. Methods return
 * either an rx Observable, which runs on subscription, or a Call, which runs through execute() or
 * enqueue(). @FormUrlEncoded POSTs send @Field values as a form body, while @Query values are
 * appended to the URL, and Retrofit leaves out any field or query whose argument is null. @Url
 * methods take a full URL that replaces the base URL.
 */
package com.elrinix.app.podcast.http;

import com.elrinix.app.podcast.model.CanChangeProtectedLevelResult;
import com.elrinix.app.podcast.model.HomePageResult;
import com.elrinix.app.podcast.model.ListeningAnalysisResult;
import com.elrinix.app.podcast.model.Organization;
import com.elrinix.app.podcast.model.PodcastCommentsResult;
import com.elrinix.app.podcast.model.PodcastIdListResult;
import com.elrinix.app.podcast.model.SearchAutoBean;
import com.elrinix.app.podcast.model.TokenInfo;
import com.elrinix.app.podcast.model.UploadPlaylistResult;
import com.elrinix.app.podcast.model.json.CategoryResult;
import com.elrinix.app.podcast.model.json.CommentResult;
import com.elrinix.app.podcast.model.json.CommonBean;
import com.elrinix.app.podcast.model.json.DownloadPlaylistResult;
import com.elrinix.app.podcast.model.json.EpisodeIdV2Result;
import com.elrinix.app.podcast.model.json.EpisodeIds;
import com.elrinix.app.podcast.model.json.EpisodeList;
import com.elrinix.app.podcast.model.json.EpisodeObject;
import com.elrinix.app.podcast.model.json.FollowingPodcast;
import com.elrinix.app.podcast.model.json.OrganizationResults;
import com.elrinix.app.podcast.model.json.PodcastInfo;
import com.elrinix.app.podcast.model.json.PodcastsList;
import com.elrinix.app.podcast.model.json.SendCommentResult;
import com.elrinix.app.podcast.model.json.TagsResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface RestApi {

    /**
     * Sends credentials, company and device details as form fields; a null argument, such as a
     * missing push token, leaves its field out of the body.
     */
    @FormUrlEncoded
    @POST("users/login")
    Observable<TokenInfo> login(@Field("email") String email,
                                @Field("password") String password,
                                @Field("company") String company,
                                @Field("scope") String scope,
                                @Field("device") String device,
                                @Field("device_token") String gcmToken,
                                @Field("device_name") String deviceName,
                                @Field("os") String os,
                                @Field("os_version") String osVersion);

    @FormUrlEncoded
    @POST("users/guestSignup")
    Observable<TokenInfo> guestSignup(
                                @Field("device_id") String deviceId,
                                @Field("scope") String scope,
                                @Field("device") String device,
                                @Field("device_token") String deviceToken,
                                @Field("device_name") String deviceName,
                                @Field("os") String os,
                                @Field("os_version") String osVersion,
                                @Field("country") String country,
                                @Field("language") String language);
    @FormUrlEncoded
    @POST("users/signup")
    Observable<TokenInfo> signUp(@Field("email") String email,
                                 @Field("password") String password,
                                 @Field("scope") String scope,
                                 @Field("device") String device,
                                 @Field("device_token") String gcmToken,
                                 @Field("device_name") String deviceName,
                                 @Field("os") String os,
                                 @Field("os_version") String osVersion,
                                 @Field("country") String country,
                                 @Field("language") String language);

    /**
     * Posts to the same users/login path as login, but without the company field.
     */
    @FormUrlEncoded
    @POST("users/login")
    Observable<TokenInfo> signUplogin(@Field("email") String email,
                                 @Field("password") String password,
                                 @Field("scope") String scope,
                                 @Field("device") String device,
                                 @Field("device_token") String gcmToken,
                                 @Field("device_name") String deviceName,
                                 @Field("os") String os,
                                 @Field("os_version") String osVersion);

    /**
     * The Observable form; refreshTokenSync below hits the same endpoint as a Call that can be run
     * with execute() on a background thread.
     */
    @FormUrlEncoded
    @POST("oauth/refresh")
    Observable<TokenInfo> refreshToken(@Field("refresh_token") String refreshToken);

    @FormUrlEncoded
    @POST("oauth/refresh")
    Call<TokenInfo> refreshTokenSync(@Field("refresh_token") String refreshToken);

    @GET("podcast/myCompanyPodcasts")
    Call<PodcastsList> requestCompanyPodcast();

    /**
     * Same path as the overload above, adding company_code; a null code leaves the query parameter
     * out, so the request matches the no-argument form.
     */
    @GET("podcast/myCompanyPodcasts")
    Call<PodcastsList> requestCompanyPodcast(@Query("company_code")String code);

    /**
     * Shares the company/categories path with reqHomepageObject, but sends no parameters and
     * parses the response as CategoryResult.
     */
    @GET("company/categories")
    Observable<CategoryResult> companyCategories();
    @GET("company/categoryPodcasts")
    Call<PodcastsList> requestCompanyPodcastByCategory(@Query("id") String category);

    /**
     * The boolean is written as "true" or "false" in the query string.
     */
    @GET("company/categories")
    Call<HomePageResult> reqHomepageObject(@Query("with_podcasts") boolean withPodcasts, @Query("company_code") String companyCode);

    /**
     * V2 counterpart of reqHomepageObject; the overload below adds company_code.
     */
    @GET("company/categoriesV2")
    Call<HomePageResult> reqHomepageObjectV2(@Query("with_podcasts") boolean withPodcasts);

    @GET("company/categoriesV2")
    Call<HomePageResult> reqHomepageObjectV2(@Query("with_podcasts") boolean withPodcasts, @Query("company_code") String companyCode);
    //podcasts
    @GET("podcasts/{podcast_id}")
    Observable<PodcastInfo> getPdcInfo(@Path("podcast_id") String pdcId, @Query("id_tag") String id_tag);

    @GET("podcasts/{podcast_id}")
    Call<PodcastInfo> getPdcInfoSyn(@Path("podcast_id") String pdcId, @Query("id_tag") String id_tag);

    /**
     * Differs from getPdcInfoSyn by sending a version query and an app_version header; the ints
     * are written as decimal text.
     */
    @GET("podcasts/{podcast_id}")
    Call<PodcastInfo> getPdcInfoSync(@Path("podcast_id") String pdcId, @Query("id_tag") String idTag, @Query("version") int verison, @Header("app_version") int app_version);
    @FormUrlEncoded
    @POST("podcasts/{pdcId}/follow")
    Call<CommonBean> followPdc(@Path("pdcId") String pdcId,@Field("id_tag") String idTag);

    @FormUrlEncoded
    @POST("podcasts/{pdcId}/unfollow")
    Call<CommonBean> unfollowPdc(@Path("pdcId") String pdcId,@Field("id_tag") String idTag);

    /**
     * Pages through episodes, for example offset 20 and limit 20 ask for the second page of 20;
     * requestPodcastEpisodesSyn below is the Call form of the same request.
     */
    @GET("podcasts/{podcast_id}/episodes")
    Observable<EpisodeList> requestPodcastEpisodes(@Path("podcast_id") String podcastId,
                                                   @Query("id_tag") String id_tag, @Query("offset") int offset,
                                                   @Query("limit") int limit, @Query("order") String order);

    @GET("podcasts/{podcast_id}/episodes")
    Call<EpisodeList> requestPodcastEpisodesSyn(@Path("podcast_id") String podcastId,
                                                @Query("id_tag") String id_tag, @Query("offset") int offset,
                                                @Query("limit") int limit, @Query("order") String order);

    @GET("episodes/{episode_id}")
    Observable<EpisodeObject> requestEpisode(@Path("episode_id") String epiId, @Query("id_tag") String idTag);
    @GET("episodes/{episode_id}")
    Call<EpisodeObject> requestEpisodeSync(@Path("episode_id") String epiId, @Query("id_tag") String idTag);
    /**
     * All ids travel in one query string, so the caller does the joining.
     */
    @GET("episode/list")
    Call<EpisodeList> reqEpisodesListByIds(@Query("episodes") String episodesId);
    /**
     * The like argument fills the last path segment, for example "like" gives POST
     * episodes/{epiId}/like; Retrofit URL-encodes path values.
     */
    @FormUrlEncoded
    @POST("episodes/{epiId}/{like}")
    Observable<CommonBean> toggleLikeEpi(@Path("epiId") String epiId,@Field("id_tag") String idTag, @Path("like") String like);

    @GET("users/checkfollowing")
    Call<PodcastIdListResult> followingIds();

    @FormUrlEncoded
    @POST("podcasts/update")
    Call<FollowingPodcast> updateFollowingPodcastsSync(@Field("podcasts") String podcastsInfo);

    /**
     * The stats are sent as a JSON string in the "data" form field, together with a banner field.
     */
    @FormUrlEncoded
    @POST("users/androidEpisodeStatsV2")
    Call<ResponseBody> uploadPlayStatsSync(@Field("data") String json, @Field("banner") String banner);

    @GET("users/retrieve")
    Observable<CommonBean> forgetPwd(@Query("email") String email);

    @FormUrlEncoded
    @POST("users/changeLanguage")
    Call<CommonBean> changeLanguage(@Field("language") String language);

    //update gcm token
    @FormUrlEncoded
    @POST("users/companyDevice")
    Observable<TokenInfo> updateGcmToken(@Field("device_token") String token,
                                @Field("os") String os,
                                @Field("uuid") String uuid,
                                @Field("device") String device,
                                @Field("os_version") String os_version,
                                @Field("device_name") String deviceName);

    @FormUrlEncoded
    @POST("search/clickReport")
    Call<CommonBean> reqClickReport(@Field("keyword") String keyword,
                                  @Field("podcast_id") String podcast_id);

    @GET("company/searchAutoComplete")
    Call<SearchAutoBean> searchAutoComplete(@Query("keyword") String keyword);

    @GET("episode/companysearch")
    Observable<EpisodeList> searchEpisode(@Query("keyword") String query, @Query("offset") int offset, @Query("limit") int limit, @Query("company_code") String company_code);

    @GET("company/searchPodcasts")
    Observable<PodcastsList> searchPodcasts(@Query("keyword") String query);



    /**
     * Takes an absolute URL, and each map entry becomes a query parameter; Retrofit rejects a null
     * map or a null value in it with an exception.
     */
    @GET
    Call<ResponseBody> uploadsStats(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Absolute URL, with the code sent as login_code; reqOrganizationByName below sends keywords
     * the same way.
     */
    @GET
    Call<Organization> reqOrganizationByCode(@Url String url, @Query("login_code")String code);

    @GET
    Call<OrganizationResults> reqOrganizationByName(@Url String url, @Query("keywords")String q);

    // Download playlist related apis
    @GET("playlists")
    Call<DownloadPlaylistResult> reqPlaylist();

    /**
     * Both the playlist and its protection level are form fields; the playlist is passed as a
     * single string.
     */
    @FormUrlEncoded
    @POST("playlists")
    Call<UploadPlaylistResult> uploadPlaylist(@Field("playlist") String playlist, @Field("protected_level") String protected_level);

    @GET("playlist/canChangeProtectedLevel")
    Call<CanChangeProtectedLevelResult> reqCanChangeProtectedLevel();

    @FormUrlEncoded
    @POST("playlists/{playlist_id}/delete")
    Call<CommonBean> delPlaylist(@Path("playlist_id")String plid, @Field("empty")String empty);

    /**
     * The overload below adds tag_id; both target episodeIdListV2, while getEpisodeIdsByPdcId uses
     * the episodeIdList path.
     */
    @GET("podcasts/{podcast_id}/episodeIdListV2")
    Call<EpisodeIdV2Result> reqEpisodesIdList(@Path("podcast_id")String podcastId, @Query("id_tag")String idTag);

    @GET("podcasts/{podcast_id}/episodeIdListV2")
    Call<EpisodeIdV2Result> reqEpisodesIdList(@Path("podcast_id")String podcastId, @Query("id_tag")String idTag, @Query("tag_id")String tagId);

    @GET("podcasts/{podcast_id}/episodeIdList")
    Call<EpisodeIds> getEpisodeIdsByPdcId(@Path("podcast_id")String pdcId);

    //podcast comment

    @GET("episodeComments")
    Observable<CommentResult> requestCommentsOfEpisode(@Query("offset") int offset, @Query("limit") int limit, @Query("episode_id") String epiId, @Query("id_tag") String id_tag);

    /**
     * A null parentId leaves parent_comment_id out of the form body.
     */
    @FormUrlEncoded
    @POST("episodeComments/create")
    Observable<SendCommentResult> sendOneComment(@Field("episode_id") String epiId, @Field("id_tag") String id_tag, @Field("content") String content, @Field("parent_comment_id") String parentId);

    @FormUrlEncoded
    @POST("episodeComments/{comment_id}/delete")
    Observable<CommonBean> deleteOneComment(@Path("comment_id") String commentId, @Field("empty") String empty);

    @FormUrlEncoded
    @POST("episodeComments/{comment_id}/block")
    Observable<CommonBean> blockOneComment(@Path("comment_id") String commentId, @Field("empty") String empty);

    @FormUrlEncoded
    @POST("episodeComments/{comment_id}/like")
    Call<CommonBean> likeOneComment(@Path("comment_id") String commentId, @Field("empty") String empty);

    @FormUrlEncoded
    @POST("episodeComments/{comment_id}/unlike")
    Call<CommonBean> unlikeOneComment(@Path("comment_id") String commentId, @Field("empty") String empty);

    /**
     * Fetches the podcast's tags; id_tag is sent as a query parameter.
     */
    @GET("podcasts/{podcast_id}/tags")
    Call<TagsResult> reqPodcastTags(@Path("podcast_id") String podcastId, @Query("id_tag") String idTag);

    // Podcast comment
    @GET("episodeComments")
    Observable<PodcastCommentsResult> requestCommentsOfPodcast(@Query("offset") int offset, @Query("limit") int limit, @Query("podcast_id") String epiId, @Query("id_tag") String id_tag);

    /**
     * Same create endpoint as sendOneComment, but keyed by podcast_id instead of episode_id.
     */
    @FormUrlEncoded
    @POST("episodeComments/create")
    Observable<SendCommentResult> sendOnePdcComment(@Field("podcast_id") String pdcId, @Field("id_tag") String id_tag, @Field("content") String content, @Field("parent_comment_id") String parentId);


    // listening analysis

    @GET("me/yearListenPodcastsLength")
    Call<ListeningAnalysisResult> reqListeningAnalysis(@Query("year")int year);

}
