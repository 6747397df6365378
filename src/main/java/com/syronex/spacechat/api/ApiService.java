/*
 * Declares the app's HTTP endpoints as a Retrofit interface; HttpManager.createService turns it
 * into a working implementation whose methods return RxJava Observables that issue the request
 * when subscribed and emit the parsed reply. Every path is relative, with no leading slash, so it
 * resolves under the configured base URL. Paths under "us/api/v1" carry login, account and profile
 * calls, and those under "ms/api/v1" carry timelines, beacons, albums, posts and moderation. Most
 * replies are wrapped in BaseModel, but uploadFiles, getRegions and getCaptcha return their model
 * directly. Callers build JSON bodies as RequestBody themselves, and the shared client adds the
 * auth, location and device headers to every call.
 */
package com.syronex.spacechat.api;

import com.syronex.spacechat.base.BaseModel;
import com.syronex.spacechat.model.Beancon;
import com.syronex.spacechat.model.Captcha;
import com.syronex.spacechat.model.City;
import com.syronex.spacechat.model.ClubPhoto;
import com.syronex.spacechat.model.CommentInfo;
import com.syronex.spacechat.model.GroupBeaconInfo;
import com.syronex.spacechat.model.LoginInfo;
import com.syronex.spacechat.model.TimeLine;
import com.syronex.spacechat.model.Upload;
import com.syronex.spacechat.model.UserInfo;
import com.syronex.spacechat.model.Version;
import com.syronex.spacechat.model.WechatLogin;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    @GET("us/api/v1/info")
    Observable<BaseModel<UserInfo>> getUserInfo();
    @GET("ms/api/v1/ptimeline")
    Observable<BaseModel<TimeLine> > getPersonalTimeline(@Query("page") int page, @Query("pageSize") int pageSize, @Query("targetUid") String targetUid);
    @POST("ms/api/v1/ignore/{uid}")
    Observable<BaseModel> ignoreUser(@Path("uid") String uid);
    @GET("ms/api/v1/{bid}/album")
    Observable<BaseModel<ClubPhoto>> getClubAlbum(@Path("bid") String bid,@Query("page") int page, @Query("pageSize") int pageSize);
    @PUT("ms/api/v1/beacon/")
    Observable<BaseModel> updateBeacon(@Query("bid") String bid, @Query("name") String name, @Query("description") String description, @Query("notification") String notification);
    /**
     * This hits the same PUT path as updateBeacon, but as a multipart body carrying the background
     * and logo image parts, while bid stays a query parameter.
     */
    @Multipart
    @PUT("ms/api/v1/beacon/")
    Observable<BaseModel> uploadBeaconImages(@Query("bid") String bid, @Part MultipartBody.Part bgImg, @Part MultipartBody.Part logoImg);
    /**
     * Each Part in the list becomes one section of the multipart body; the Upload reply is parsed
     * without a BaseModel wrapper.
     */
    @Multipart
    @POST("ms/api/v1/common/upload")
    Observable<Upload> uploadFiles(@Part List<MultipartBody.Part> fileLists);
    @PUT("us/api/v1/info")
    @FormUrlEncoded
    Observable<BaseModel<UserInfo>> updateUserInfo(@FieldMap Map<String, Object> body);
    /**
     * This shares the PUT "us/api/v1/info" path with updateUserInfo but sends a multipart body
     * holding only the avatar part.
     */
    @PUT("us/api/v1/info")
    @Multipart
    Observable<BaseModel<UserInfo>> uploadAvatar(@Part MultipartBody.Part avatar);
    @POST("ms/api/v1/remark")
    Observable<BaseModel<CommentInfo>> addComment(@Body RequestBody commentContent);
    @POST("us/api/v1/logout")
    Observable<BaseModel> logout();
    @GET("ms/api/v1/beacons")
    Observable<BaseModel<Beancon>> getBeacons(@Query("page") int page, @Query("pageSize") int pageSize);
    /**
     * getAlbumTimeline calls the same "ms/api/v1/album" path; the converter parses this reply as
     * ClubPhoto and that one as TimeLine, following each declared return type.
     */
    @GET("ms/api/v1/album")
    Observable<BaseModel<ClubPhoto>> getAlbum(@Query("page") int page, @Query("pageSize") int pageSize, @Query("targetUid") String targetUid);
    @GET("ms/api/v1/beacon/{bid}")
    Observable<BaseModel<GroupBeaconInfo>> getBeaconInfo(@Path("bid") String bid);
    @GET("ms/api/v1/{bid}/timeline")
    Observable<BaseModel<TimeLine> > getClubTimeline(@Path("bid") String bid,@Query("page") int page, @Query("pageSize") int pageSize);
    @POST("us/api/v1/bind_phone")
    Observable<BaseModel<WechatLogin>> bindPhone(@Body RequestBody wxInfo);
    /**
     * This path starts with "user/" rather than "us/", and its City reply comes back unwrapped.
     */
    @GET("user/api/v1/common/region")
    Observable<City> getRegions();
    @GET("ms/api/v1/timeline")
    Observable<BaseModel<TimeLine> > getTimeline(@Query("page") int page, @Query("pageSize") int pageSize);
    @GET("ms/api/v1/album")
    Observable<BaseModel<TimeLine> > getAlbumTimeline(@Query("page") int page, @Query("pageSize") int pageSize,@Query("targetUid") String targetUid);
    @GET("ms/api/v1/{bid}/}album")
    Observable<BaseModel<TimeLine> > getBeaconTimeline(@Path("bid") String bid, @Query("page") int page, @Query("pageSize") int pageSize);
    @POST("us/api/v1/wechat_login")
    Observable<BaseModel> wechatLogin(@Body RequestBody wxInfo);
    @GET("ms/api/v1/btimeline")
    Observable<BaseModel<TimeLine> >getBroadcastTimeline(@Query("page") int page, @Query("pageSize") int pageSize);
    @GET("us/api/v1/{uid}/info")
    Observable<BaseModel<UserInfo>> getUserInfoById(@Path("uid") String uid);
    @POST("ms/api/v1/thumbsup")
    Observable<BaseModel> thumbsUp(@Body RequestBody thumbsUpRequestBody);
    @POST("us/api/v1/destroy")
    Observable<BaseModel> destroy();
    /**
     * DELETE and the POST in addUser share "ms/api/v1/user/{uid}"; only the HTTP method tells
     * removal from adding.
     */
    @DELETE("ms/api/v1/user/{uid}")
    Observable<BaseModel> removeUser(@Path("uid") String uid);
    @POST("ms/api/v1/beacongroup")
    Observable<BaseModel<GroupBeaconInfo>> createBeaconGroup(@Body RequestBody createGroupRequestBody);
    @POST("ms/api/v1/exitbecon/{bid}")
    Observable<BaseModel> exitBeacon(@Path("bid") String bid);
    @POST("ms/api/v1/delete")
    Observable<BaseModel> deleteContent(@Body RequestBody deleteContentRequestBody);
    /**
     * The parameter is named id, but the annotation binds it to the {uid} segment.
     */
    @POST("ms/api/v1/user/{uid}")
    Observable<BaseModel> addUser(@Path("uid") String id);
    /**
     * The Captcha reply is parsed directly, not inside a BaseModel.
     */
    @POST("us/api/v1/captcha")
    Observable<Captcha> getCaptcha(@Body RequestBody captchaRequestData);
    @GET("us/api/v1/version")
    Observable<BaseModel<Version>> getVersion();
    @POST("ms/api/v1/{bid}/join")
    Observable<BaseModel> joinBeacon(@Path("bid") String bid);
    @POST("ms/api/v1/claimbeacon")
    Observable<BaseModel<GroupBeaconInfo>> claimBeacon(@Body RequestBody claimBeaconRequestBody);
    @POST("us/api/v1/login")
    Observable<BaseModel<LoginInfo>> login(@Body RequestBody loginRequestBody);
    @POST("ms/api/v1/publish")
    Observable<BaseModel> publish(@Body RequestBody publishBlogRequestBody);
    @POST("ms/api/v1/common/complain")
    Observable<BaseModel> complain(@Body RequestBody complainRequestBody);
}
