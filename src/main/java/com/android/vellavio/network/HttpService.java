/*
 * Single app-wide gateway to the backend REST API. A holder class creates one HttpService on the
 * first getInstance call. Its constructor builds an OkHttp client with a body-level logging
 * interceptor and a Retrofit instance that uses Gson conversion and RxJava2 call adapters against
 * the base URL from BuildConfig. Each public method forwards to the matching ApiService call and
 * returns its Observable, which Retrofit's RxJava2 adapter runs only when subscribed. Methods that
 * post JSON collect their fields in a HashMap, turn it into JSON with Gson and wrap it as an
 * application/json UTF-8 RequestBody; uploadFile sends a multipart part instead.
 */
package com.android.vellavio.network;

import com.android.vellavio.BuildConfig;
import com.android.vellavio.base.BaseBean;
import com.android.vellavio.comment.bean.CommentListBean;
import com.android.vellavio.comment.bean.SubmitCommentBean;
import com.android.vellavio.greenhouse.bean.ImageBean;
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
import com.android.vellavio.network.api.ApiService;
import com.android.vellavio.network.netutils.UploadFileRequestBody;
import com.android.vellavio.user.bean.GetSMSCode;
import com.android.vellavio.user.bean.MyCommentBean;
import com.android.vellavio.usercenter.bean.ChangeUserInfo;
import com.android.vellavio.usercenter.bean.CheckPhoneCode;
import com.android.vellavio.usercenter.bean.ForgetPwd;
import com.android.vellavio.usercenter.bean.LoginBean;
import com.android.vellavio.usercenter.bean.RegistBean;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.workenum.bean.CategoryBean;
import com.android.vellavio.workenum.bean.MediaDetailBean;
import com.android.vellavio.workenum.bean.MediaListBean;
import com.android.vellavio.workenum.bean.MediaNewsListBean;
import com.android.vellavio.workenum.bean.WorkerNumBaseBean;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import vellavio.android.com.depends.bean.AppConfig;

public class HttpService {

    /**
     * Fixed at build time; Retrofit rejects a base URL whose path does not end in "/".
     */
    private static final String BaseUrl = BuildConfig.app_global_address;

    /**
     * Retrofit-generated implementation of ApiService; every request in this class goes through
     * it.
     */
    private ApiService apiService;

    /**
     * The JVM initializes Wrapper, and so builds the instance, only on the first getInstance call,
     * and class initialization is thread-safe, so exactly one instance is created without explicit
     * locking.
     */
    private static class Wrapper {
        static HttpService httpService = new HttpService();
    }

    private HttpService() {
        // interceptor is declared below this constructor, but instance field initializers run
        // before the constructor body, so it is already set here; BODY level logs headers and full
        // bodies of every request and response.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);

    }

    /**
     * Shared serializer for the JSON bodies built below; one Gson instance can be used from
     * several threads.
     */
    private Gson gson = new Gson();
    /**
     * Routes every line OkHttp logs to Loger.e under the tag "321".
     */
    private HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Loger.e("321", "retrofitBack =============" + message);
        }
    });

    public static HttpService getInstance() {
        return Wrapper.httpService;
    }

    /**
     * Fetches the app configuration for the given sid; no body is built.
     */
    public Observable<AppConfig> getServerConfiguration(String sid) {
        return apiService.getConfig(sid);
    }

    /**
     * 根据父id 得到被订了的一级栏目
     */
    public Observable<FirstLevelColumn> getColumns(int cid) {
        return apiService.getColumns(cid);
    }

    /**
     * 根据父id 得到被订了的栏目
     */
    public Observable<ParentColumn> getColumn(int cid) {
        return apiService.getColumn(cid);
    }

    /**
     * 得到订阅了的栏目下的文章列表
     */
    public Observable<AllColumnMessage> getArticles(int cid, int rowNumber, int lastFileID) {
        // Forwards cid, rowNumber and lastFileID unchanged and appends a fixed fourth argument of
        // 20.
        return apiService.getArticles(cid, rowNumber, lastFileID, 20);
    }


    /**
     * 文章详情
     */

    public Observable<ArticleDetail> getArticle(int aid) {
        return apiService.getArticle(aid);
    }


    /**
     * 登录
     */
    public Observable<LoginBean> login(int sid, String mobile, String password, String sign, int des) {
        // Sends sid, mobile, password and sign as separate arguments rather than as a JSON body.
        return apiService.login(sid, mobile, password, sign);
    }

    /**
     * 通过第三方登录
     */
    public Observable<LoginBean> loginByOtherEx(int sid, String code, int uType,
                                                String nickName, String faceUrl,
                                                String sign, int des) {
        // The map keys are the JSON field names the server receives; HashMap order does not matter
        // because JSON object members are unordered.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sid", sid);
        map.put("code", code);
        map.put("uType", uType);
        map.put("nickName", nickName);
        map.put("faceUrl", faceUrl);
        map.put("sign", sign);
        map.put("des", des);

        // Gson writes the whole map as one JSON object, numbers as numbers and strings as quoted
        // strings.
        String reqBody = gson.toJson(map);
        // OkHttp encodes the string in the charset named in the media type, here UTF-8, and sends
        // that type as the Content-Type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), reqBody);
        return apiService.loginByOtherEx(body);
    }

    /**
     * 注册
     */
    public Observable<RegistBean> regist(int sid, String mobile, String nickName, String password, String sign, int des) {
        // Same JSON pattern as the third-party login, carrying mobile, nickName and password in
        // place of the third-party fields.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sid", sid);
        map.put("mobile", mobile);
        map.put("nickName", nickName);
        map.put("password", password);
        map.put("sign", sign);
        map.put("des", des);

        String reqBody = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), reqBody);
        return apiService.regist(body);
    }


    public Observable<GetSMSCode> getSMSCode(int sid, String appName, String mobile,
                                             String sign, int des) {
        // The SMS request body carries sid, appName, mobile and sign.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sid", sid);
        map.put("appName", appName);
        map.put("mobile", mobile);
        map.put("sign", sign);
        String reqBody = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), reqBody);
        return apiService.getSMSCode(body);
    }

    public Observable<CheckPhoneCode> checkPhoneCode(String code, String mobile) {
        // Checks an SMS code against a mobile number with plain arguments, without a JSON body.
        return apiService.checkPhoneCode(code, mobile);
    }


    public Observable<CityMedia> getCityMedia(String key) {
        return apiService.getCityMedia(key);
    }

    public Observable<SubmitCommentBean> submitComment(int sid, int rootID,
                                                       int type, int parentID,
                                                       int userID, String userName,
                                                       String content) {
        // All seven values reach postComment in the same order as this method's parameters.
        return apiService.postComment(sid, rootID, type, parentID, userID, userName, content);
    }

    public Observable<CommentListBean> getCommentList(int rootID, int type, int lastFileID, int rowNumber) {
        return apiService.getCommentList(rootID, type, lastFileID, rowNumber);
    }

    public Observable<MyCommentBean> getMyCommentList(int userID, int rowNumber) {
        return apiService.getMyCommentList(userID, rowNumber);
    }

    public Observable<BaseBean> deletMyComment(String ids, int sid, String sign,
                                               int des) {
        // ids goes under "commentID" and the sid parameter under "userID", so callers pass the
        // user's ID as sid.
        HashMap<String, Object> map = new HashMap<>();
        map.put("commentID", ids);
        map.put("userID", sid);
        map.put("sign", sign);
        map.put("des", des);

        String reqBody = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), reqBody);
        return apiService.deletMyComment(body);
    }

    public Observable<CommentListBean> getHotCommentList(int aid, int type) {
        return apiService.getHotCommentList(aid, type);
    }


    public Observable<IsCollectBean> getIsCollection(int aid, int uid, int type) {
        return apiService.getIsCollection(aid, uid, type);
    }

    public Observable<BaseBean> collectArticle(int aid, int uid, int operate, int type) {
        return apiService.collectArticle(aid, uid, operate, type);
    }

    public Observable<MyCollectArticleBean> getMyCollect(int uid,int rowNumber,int pageSize){
        // uid, rowNumber and pageSize are forwarded unchanged; the same three-value shape is used
        // by getMyCreatArticles.
        return apiService.getMyCollect(uid,rowNumber,pageSize);
    }

    //更新订阅的事件
    public Observable<EventBean> updateEvent(int sid, int id, int type, int eventType) {
        return apiService.updateEvent(sid, id, type, eventType);
    }

    /**
     * The SubColumns result holds one column plus a list of groups, each with its own column and
     * article list; SpecialFragment lays these out.
     */
    public Observable<SubColumns> getSubColumns(int cid,int type){
        return apiService.getSubColumns(cid,type);
    }

    public Observable<AllColumnMessage> searchArticles(int sid, String keyword, int rowNumber) {
        // sid, keyword and rowNumber are forwarded unchanged; results come back in the same
        // AllColumnMessage shape as getArticles.
        return apiService.searchArticle(sid, keyword, rowNumber);
    }
    public Observable<SaveAppArticleBean> saveArticle(int columnID, String title,
                                                      int userID, String userIdSign,
                                                      String position, String content,
                                                      String imgUrl, int articleType,
                                                      ArrayList<ImageBean> images,ArrayList<HashMap<String,String>> accessory){
        // A local Gson is used here instead of the shared field; images and accessory become
        // nested JSON arrays, each accessory map turning into an object of string fields.
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        map.put("columnID", columnID);
        map.put("title", title);
        map.put("userID", userID);
        map.put("userIDSign", userIdSign);
        map.put("position", position);
        map.put("content", content);
        map.put("imgUrl", imgUrl);
        map.put("articleType", articleType);
        map.put("images", images);
        map.put("accessory", accessory);
        String reqBody = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), reqBody);
        return apiService.saveArticle(body);
    }

    public Observable<MyCollectArticleBean> getMyCreatArticles(int uid,int rowNumber,int pageSize){
        return apiService.getMyCreatArticle(uid,rowNumber,pageSize);
    }

    public Observable<BaseBean> readArticle(int aid, int userID, String userIDSign, int type) {

        // Sends the user's ID together with userIDSign as plain arguments, not as a JSON body.
        return apiService.readArticle(aid, userID, userIDSign, type);
    }

    public Observable<MyCollectArticleBean> getPushArticles(int rowNumber,int pageSize){
        return apiService.getPushArticles(rowNumber,pageSize);
    }
    public Observable<MyCollectArticleBean> getMyReadArticlesList(int userID, String userIDSign, int rowNumber,int pageSize) {
        return apiService.getMyReadArticlesList(userID,userIDSign,rowNumber,pageSize);
    }

    public Observable<Address> getAddress(){
        return apiService.getAddress();
    }

    public Observable<ForgetPwd> forgetUserPwd(int sid,String mobile,String password,String sign,int type ){
        // The type parameter is sent under the key "des".
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        map.put("sid",sid);
        map.put("mobile",mobile);
        map.put("password",password);
        map.put("sign",sign);
        map.put("des",type);
        String reqBody = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), reqBody);
        return apiService.forgetUserPwd(body);
    }

    public Observable<VoiceBean> getVoicebean(int aid,int cid) {
        return apiService.getVoiceBean(aid,cid);
    }
    public Observable<ResponseBody> downLoad(String  url){
        // Returns the raw ResponseBody, so the caller reads and stores the bytes itself.
        return apiService.download(url);
    }


    public Observable<UploadFileBean> uploadFile(int type ,final String path){
        // The file travels under the multipart form field "image", with the whole path given as
        // the filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", path, new UploadFileRequestBody(new File(path), new UploadFileRequestBody.ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {

            }
        }));
       return apiService.uploadFile(part);
    }


    public static RequestBody getRequestBody(String value) {
        // 普通字段，转成 RequestBody， 指定 MediaType
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), value);
        return body;
    }
    public Observable<ChangeUserInfo> changeUserInfo(int sid,int uid,int uType,String mobile,
                                                      String nickName,String password,String newPassword,
                                                      String address,String faceUrl){
        // Sends the current password and newPassword in the same body as the profile fields, all
        // as one JSON object.
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
     map.put("sid",sid);
     map.put("uid",uid);
     map.put("uType",uType);
     map.put("mobile",mobile);
     map.put("nickName",nickName);
     map.put("password",password);
     map.put("newPassword",newPassword);
     map.put("address",address);
     map.put("faceUrl",faceUrl);
        String reqBody = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), reqBody);
        return apiService.changeUserInfo(body);
    }

    public Observable<CategoryBean> getMediaClassify() {
        return apiService.getMediaClassify();
    }

    /**
     * This call and the media calls below forward uid and sign unchanged alongside their own
     * arguments.
     */
    public Observable<MediaListBean> getRecommendMedia(int uid, String sign) {
        return apiService.getRecommendMedia(uid, sign);
    }

    public Observable<MediaListBean> getMySubMedia(int uid, String sign) {
        return apiService.getMySubMedia(uid, sign);
    }

    public Observable<MediaListBean> getCategoryMedia(int catalogID, int uid, String sign) {
        return apiService.getCategoryMedia(catalogID, uid, sign);
    }

    public Observable<MediaDetailBean> getMediaDetails(int mediaID, int uid, String sign) {
        return apiService.getMediaDetails(mediaID, uid, sign);
    }

    public Observable<MediaNewsListBean> getMediaNewsList(int mediaID, int lastArticleID, int rowNumber, int uid, String sign) {
        // mediaID, lastArticleID and rowNumber are forwarded unchanged, along with uid and sign.
        return apiService.getMediaNewsList(mediaID, lastArticleID, rowNumber, uid, sign);
    }

    public Observable<MediaNewsListBean> getMySubMediaNewsList(int uid, String sign, int lastArticleID, int rowNumber) {
        return apiService.getMySubMediaNewsList(uid, sign, lastArticleID, rowNumber);
    }

    public Observable<WorkerNumBaseBean> subscribeMedia(int mediaID, int uid, String sign) {
        return apiService.subscribeMedia(mediaID, uid, sign);
    }

    public Observable<WorkerNumBaseBean> unsubscribeMedia(int mediaID, int uid, String sign) {
        return apiService.unsubscribeMedia(mediaID, uid, sign);
    }

    public Observable<WorkerNumBaseBean> postMediaComment(int sid, int rootID, int type, String parentID,
                                                          int userID, String userName, String content) {
        // parentID is a String here, unlike the int in submitComment; arguments go through in
        // parameter order.
        return apiService.postMediaComment(sid, rootID, type, parentID, userID, userName, content);
    }

}
