/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit builds the implementation at
 * runtime, and each call returns a cold RxJava Observable that runs the request only when
 * subscribed and emits one parsed response object. Arguments reach the server in one of four
 * shapes: @Query values appended to the URL, @Field values in a form-encoded body, a caller-built
 * RequestBody sent with a JSON content type, or a multipart part. Relative paths resolve against
 * the base URL of whichever Retrofit instance creates the service, as DownLoadUtils does for the
 * download. Two methods post to submitComment with different parent id types and response beans.
 */
package com.android.vellavio.network.api;

import com.android.vellavio.BuildConfig;
import com.android.vellavio.base.BaseBean;
import com.android.vellavio.comment.bean.CommentListBean;
import com.android.vellavio.comment.bean.SubmitCommentBean;
import com.android.vellavio.greenhouse.bean.SaveAppArticleBean;
import com.android.vellavio.greenhouse.bean.UploadFileBean;
import com.android.vellavio.home.bean.Address;
import com.android.vellavio.home.bean.AllColumnMessage;
import com.android.vellavio.home.bean.ArticleDetail;
import com.android.vellavio.home.bean.CityMedia;
import com.android.vellavio.home.bean.EventBean;
import com.android.vellavio.home.bean.FirstLevelColumn;
import com.android.vellavio.home.bean.IsCollectBean;
import com.android.vellavio.home.bean.MyCollectArticleBean;
import com.android.vellavio.home.bean.ParentColumn;
import com.android.vellavio.home.bean.SubColumns;
import com.android.vellavio.home.bean.VoiceBean;
import com.android.vellavio.user.bean.GetSMSCode;
import com.android.vellavio.user.bean.MyCommentBean;
import com.android.vellavio.usercenter.bean.ChangeUserInfo;
import com.android.vellavio.usercenter.bean.ChangeUserPwd;
import com.android.vellavio.usercenter.bean.CheckPhoneCode;
import com.android.vellavio.usercenter.bean.ForgetPwd;
import com.android.vellavio.usercenter.bean.GetUserInfo;
import com.android.vellavio.usercenter.bean.LoginBean;
import com.android.vellavio.usercenter.bean.RegistBean;
import com.android.vellavio.workenum.bean.CategoryBean;
import com.android.vellavio.workenum.bean.MediaDetailBean;
import com.android.vellavio.workenum.bean.MediaListBean;
import com.android.vellavio.workenum.bean.MediaNewsListBean;
import com.android.vellavio.workenum.bean.WorkerNumBaseBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import vellavio.android.com.depends.bean.AppConfig;

public interface ApiService {

    @Streaming
    @GET    //  动态的Url
    Observable<ResponseBody> download(@Url String url);

    //根据指定id获取文章
    @GET(value = "getArticle")
    Observable<ArticleDetail> getArticle(@Query("aid") int aid);

    //根据指定id获取文章列表
    @GET(value = "getArticles")
    Observable<AllColumnMessage> getArticles(@Query("cid") int cid, @Query("rowNumber") int rowNumber, @Query("lastFileID") int lastFileID, @Query("pageSize") int pageSize);

    //获取城市地址
    @GET(value = "/api/getGlobalConfig?code=global.city.config")
    Observable<Address> getAddress();

    //获取所有一级栏目
    @GET(value = "getColumns")
    Observable<FirstLevelColumn> getColumns(@Query("cid") int cid);

    /**
     * Sends cid and type as query parameters in parameter order; for example, getSubColumns(3, 1)
     * requests getSubColumns?cid=3&type=1 relative to the base URL. This interface puts no limit
     * on either value.
     */
    @GET(value = "getSubColumns")
    Observable<SubColumns> getSubColumns(@Query("cid") int cid, @Query("type") int type);

    //获取栏目信息
    @GET(value = "getColumn")
    Observable<ParentColumn> getColumn(@Query("cid") int cid);

    /**
     * Comments for one root are fetched with the paging values lastFileID and rowNumber, which the
     * interface passes through unchanged. The caller owns those values and must advance them
     * between calls to move through the list.
     */
    @GET(value = "getComments")
    Observable<CommentListBean> getCommentList(@Query("rootID") int rootID,
                                               @Query("type") int type,
                                               @Query("lastFileID") int lastFileID,
                                               @Query("rowNumber") int rowNumber);

    /**
     * The Java parameter is named aid but is sent under the query key rootID, the same key
     * getCommentList uses, so both calls address the same root. Unlike getCommentList, no paging
     * values are sent.
     */
    @GET(value = "getHotComments")
    Observable<CommentListBean> getHotCommentList(@Query("rootID") int aid,
                                                  @Query("type") int type);

    /**
     * 新闻发表评论
     */
    @FormUrlEncoded
    @POST("submitComment")
    Observable<SubmitCommentBean> postComment(@Field("sid") int sid,
                                              @Field("rootID") int rootID,
                                              @Field("type") int type,
                                              @Field("parentID") int parentID,
                                              @Field("userID") int userID,
                                              @Field("userName") String userName,
                                              @Field("content") String content);

    /**
     * 获取验证码
     */
    @POST("getSMSCode")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<GetSMSCode> getSMSCode(@Body RequestBody requestBody);

    /**
     * 手机号登录
     */
    @FormUrlEncoded
    @POST("login")
    Observable<LoginBean> login(@Field("sid") int sid,
                                @Field("mobile") String mobile,
                                @Field("password") String password,
                                @Field("sign") String sign);

    /**
     * 第三方用户登录
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("loginByOtherEx")
    Observable<LoginBean> loginByOtherEx(@Body RequestBody requestBody);

    /**
     * 检查验证码是否正确
     */
    @GET(value = "checkPhoneCode")
    Observable<CheckPhoneCode> checkPhoneCode(@Query("code") String code, @Query("mobile") String mobile);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("registerEx?")
    Observable<RegistBean> regist(@Body RequestBody requestBody);

    /**
     * Follows the same JSON-body pattern as regist. Nothing here checks or shapes the body, so
     * field names and any signing belong to whoever builds the RequestBody.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("forgetPassword?")
    Observable<ForgetPwd> forgetUserPwd(@Body RequestBody requestBody);


    /**
     * The uid query parameter is appended after the question mark already in the path, so uid 42
     * yields getUserBaseInfo?uid=42. This is a plain GET with no body, unlike the neighbouring
     * JSON posts.
     */
    @GET(value = "getUserBaseInfo?")
    Observable<GetUserInfo> getUserInfo(@Query("uid") int uid);

    /**
     * 修改用户基本信息||
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("modifyUserInfo?")
    Observable<ChangeUserInfo> changeUserInfo(@Body RequestBody requestBody);


    /**
     * 上传文件
     */
    @POST(BuildConfig.app_global_live_address + "cmsapi/uploadFile?sid=1&dir=user")
    @Multipart
    Observable<UploadFileBean> uploadFile(@Part MultipartBody.Part part);


    /**
     * The path is the concatenation of BuildConfig.app_global_live_address and
     * cmsapi/appSaveArticle, fixed at compile time. Changing that build field therefore moves this
     * endpoint together with uploadFile and every media endpoint that uses the same prefix. The
     * JSON body is built by the caller.
     */
    @POST(value = BuildConfig.app_global_live_address + "cmsapi/appSaveArticle")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<SaveAppArticleBean> saveArticle(@Body RequestBody body);

    /**
     * 修改用户密码||
     */
    @FormUrlEncoded
    @POST("modifyPassword?")
    Observable<ChangeUserPwd> changeUserPwd(@Field("uid") int uid,
                                            @Field("oldPassword") String oldPassword,
                                            @Field("newPassword") String password);

    /**
     * Uses the same build-time prefix as saveArticle. Retrofit URL-encodes the city query value by
     * default, so a name containing spaces or non-ASCII characters is sent percent-encoded instead
     * of breaking the URL.
     */
    @GET(BuildConfig.app_global_live_address + "media/cityMedia")
    Observable<CityMedia> getCityMedia(@Query("city") String city);

    /**
     * 获取配置
     */
    @GET("getConfig")
    Observable<AppConfig> getConfig(@Query("sid") String sid);

    /**
     * 语音播报
     */
    @GET("getVoiceArticle?")
    Observable<VoiceBean> getVoiceBean(@Query("aid") int aid,
                                       @Query("cid") int cid);


    /**
     * 收藏文章
     */
    @GET(value = "favoriteArticle")
    Observable<BaseBean> collectArticle(@Query("aid") int aid,
                                        @Query("uid") int uid,
                                        @Query("operate") int operate,
                                        @Query("type") int type);

    /**
     * 判断是否收藏
     */
    @GET(value = "isFavoriteArticle")
    Observable<IsCollectBean> getIsCollection(@Query("aid") int id,
                                              @Query("uid") int uid,
                                              @Query("type") int type);

    /**
     * 获取我收藏的文章
     */
    @GET(value = "getMyFavoriteArticle")
    Observable<MyCollectArticleBean> getMyCollect(@Query("uid") int uid,
                                                  @Query("rowNumber") int rowNumber,
                                                  @Query("pageSize") int pageSize);

    /**
     * 获取我创建的文章
     */
    @GET(value = "getMyArticles")
    Observable<MyCollectArticleBean> getMyCreatArticle(@Query("uid") int uid,
                                                       @Query("rowNumber") int rowNumber,
                                                       @Query("pageSize") int pageSize);

    /**
     * 获取我阅读过的
     */
    @GET(value = "getMyReadArticle")
    Observable<MyCollectArticleBean> getMyReadArticlesList(@Query("userID") int userID,
                                                           @Query("userIDSign") String userIDSign,
                                                           @Query("rowNumber") int rowNumber,
                                                           @Query("pageSize") int pageSize);

    /**
     * 获取我的评论
     */
    @GET(value = "getMyComment")
    Observable<MyCommentBean> getMyCommentList(@Query("userID") int userID,
                                               @Query("rowNumber") int rowNumber);

    /**
     * 删除我的评论
     */
    @POST("delMyComment?")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<BaseBean> deletMyComment(@Body RequestBody requestBody);

    /**
     * 获取推送文章
     */
    @GET(value = "getPushArticles")
    Observable<MyCollectArticleBean> getPushArticles(@Query("rowNumber") int rowNumber, @Query("pageSize") int pageSize);

    /**
     * 搜索文章
     */
    @GET(value = "searchAll")
    Observable<AllColumnMessage> searchArticle(@Query("sid") int sid, @Query("keyword") String keyword, @Query("rowNumber") int rowNumber);


    /**
     * 阅读文章
     */
    @GET(value = "readArticle")
    Observable<BaseBean> readArticle(@Query("aid") int aid, @Query("userID") int userID, @Query("userIDSign") String userIDSign, @Query("type") int type);

    /**
     * 上报事件
     */
    @FormUrlEncoded
    @POST("event")
    Observable<EventBean> updateEvent(@Field("sid") int sid, @Field("id") int id, @Field("type") int type, @Field("eventType") int eventType);

    /**
     * 环境号分类
     */
    @GET(BuildConfig.app_global_live_address + "media/getMediaClassify")
    Observable<CategoryBean> getMediaClassify();

    /**
     * 推荐的环境号
     */
    @GET(BuildConfig.app_global_live_address + "media/getRecommendMedia")
    Observable<MediaListBean> getRecommendMedia(@Query("uid") int uid, @Query("sign") String sign);

    /**
     * 我订阅的环境号
     */
    @GET(BuildConfig.app_global_live_address + "media/getMySubMedia")
    Observable<MediaListBean> getMySubMedia(@Query("uid") int uid, @Query("sign") String sign);

    /**
     * 分类下的环境号
     */
    @GET(BuildConfig.app_global_live_address + "media/getCategoryMedia")
    Observable<MediaListBean> getCategoryMedia(@Query("catalogID") int catalogID,
                                               @Query("uid") int uid,
                                               @Query("sign") String sign);

    /**
     * 环境号详情
     */
    @GET(BuildConfig.app_global_live_address + "media/getMediaDetails")
    Observable<MediaDetailBean> getMediaDetails(@Query("mediaID") int mediaID,
                                                @Query("uid") int uid,
                                                @Query("sign") String sign);

    /**
     * 环境号的文章列表，mediaID 为 0 时是全部环境号的
     */
    @GET(BuildConfig.app_global_live_address + "media/getMediaNewsList")
    Observable<MediaNewsListBean> getMediaNewsList(@Query("mediaID") int mediaID,
                                                   @Query("lastArticleID") int lastArticleID,
                                                   @Query("rowNumber") int rowNumber,
                                                   @Query("uid") int uid,
                                                   @Query("sign") String sign);

    /**
     * 我订阅的环境号的文章列表
     */
    @GET(BuildConfig.app_global_live_address + "media/getMySubMediaNewsList")
    Observable<MediaNewsListBean> getMySubMediaNewsList(@Query("uid") int uid,
                                                        @Query("sign") String sign,
                                                        @Query("lastArticleID") int lastArticleID,
                                                        @Query("rowNumber") int rowNumber);

    /**
     * 订阅环境号
     */
    @FormUrlEncoded
    @POST(BuildConfig.app_global_live_address + "media/subscribe")
    Observable<WorkerNumBaseBean> subscribeMedia(@Field("mediaID") int mediaID,
                                                 @Field("uid") int uid,
                                                 @Field("sign") String sign);

    /**
     * 取消订阅环境号
     */
    @FormUrlEncoded
    @POST(BuildConfig.app_global_live_address + "media/unsubscribe")
    Observable<WorkerNumBaseBean> unsubscribeMedia(@Field("mediaID") int mediaID,
                                                   @Field("uid") int uid,
                                                   @Field("sign") String sign);

    /**
     * 环境号文章发表评论
     */
    @FormUrlEncoded
    @POST("submitComment")
    Observable<WorkerNumBaseBean> postMediaComment(@Field("sid") int sid,
                                                   @Field("rootID") int rootID,
                                                   @Field("type") int type,
                                                   @Field("parentID") String parentID,
                                                   @Field("userID") int userID,
                                                   @Field("userName") String userName,
                                                   @Field("content") String content);
}
