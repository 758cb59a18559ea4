/*
 * Declares the server's HTTP endpoints for Retrofit, which builds the implementation in
 * ServiceGenerator. Every method is a POST: either form-encoded, where each @Field parameter
 * becomes a form field, or multipart, built from a @PartMap of RequestBody parts. Most return an
 * RxJava Observable of HttpResult, whose status and data fields DyPresenter reads. Such an
 * Observable sends nothing until it is subscribed and then emits the decoded response. Most
 * endpoints take the session token as a form field.
 */
package com.drararen.inspection.net;

import com.drararen.inspection.model.CityModel;
import com.drararen.inspection.model.DyCommentModel;
import com.drararen.inspection.model.DynamicModel;
import com.drararen.inspection.model.Editpwd;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.model.LeaderModel;
import com.drararen.inspection.model.LocalCityModel;
import com.drararen.inspection.model.LoginInfo;
import com.drararen.inspection.model.MessageCode;
import com.drararen.inspection.model.MyTaskModel;
import com.drararen.inspection.model.PiontModel;
import com.drararen.inspection.model.Register;
import com.drararen.inspection.model.TaskProblemModel;
import com.drararen.inspection.model.TaskReleasePeople;
import com.drararen.inspection.model.Task_DetailInfo;
import com.drararen.inspection.model.VisitorModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * Each relative path resolves against the base URL from ServiceGenerator, so "login.login?" lands
 * directly under that base path. Only uploadImage returns a Call, which the caller must execute or
 * enqueue itself. pageNo is an int in getAllDynamic but a String in getLeaderDetail, and both end
 * up as plain text in the form body.
 */
public interface InspectionService {

    /**
     * Sends username and password as form fields and returns a LoginInfo payload.
     */
    @FormUrlEncoded
    @POST("login.login?")
    Observable<HttpResult<LoginInfo>> login(@Field("username") String user_name, @Field("password") String password);

    /**
     * Paged feed: pageNo is sent as its decimal text, so 2 becomes "2".
     */
    @FormUrlEncoded
    @POST("showtasked.dynamic?")
    Observable<HttpResult<List<DynamicModel>>> getAllDynamic(@Field("token") String token, @Field("pageNo") int pageNo);

    /**
     * 获取所有位置信息
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("allpoint.location?")
    Observable<HttpResult<List<PiontModel>>> getAllPiontLocation(@Field("token") String token);

    /**
     * This path and getSelectCityArea's have no trailing "?", unlike most here. The server matches
     * each string exactly, so keep them as written.
     */
    @FormUrlEncoded
    @POST("getCity.location")
    Observable<HttpResult<List<CityModel>>> getCityList(@Field("token") String token);

    /**
     * Looks up one area by name and returns a single LocalCityModel rather than a list.
     */
    @FormUrlEncoded
    @POST("getSelectCity.location")
    Observable<HttpResult<LocalCityModel>> getSelectCityArea(@Field("token")String token,
                                                             @Field("areaname")String areaname);
    /**
     * 我的任务列表
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("myTaskInfo.task?")
    Observable<HttpResult<List<MyTaskModel>>> getAllMyTask_1(@Field("token") String token);

    /**
     * 发送验证码
     *
     * @param username
     * @return
     */
    @FormUrlEncoded
    @POST("sendmessage.register?")
    Observable<HttpResult<MessageCode>> sendMessage(@Field("username") String username);

    /**
     * code carries the verification code that the documented sendMessage endpoint sends out.
     */
    @FormUrlEncoded
    @POST("register.register?")
    Observable<HttpResult<Register>> register(@Field("username") String username, @Field("password") String password,
                                              @Field("code") String code);
    //游客
    @FormUrlEncoded
    @POST("visitorLogin.register?")
    Observable<HttpResult<VisitorModel>> visitorLogin(@Field("username") String username, @Field("code") String code);

    /**
     * Same response type as sendMessage, but on a separate path for the forgotten-password flow.
     */
    @FormUrlEncoded
    @POST("forgotpwdmessage.register?")
    Observable<HttpResult<MessageCode>> forgetPWDSendMessage(@Field("username") String username);

    /**
     * Needs the username, the new password and a verification code but no token. editPwd, by
     * contrast, sends the old password and a token.
     */
    @FormUrlEncoded
    @POST("resetpwd.register?")
    Observable<HttpResult<Editpwd>> changePwd(@Field("username") String username, @Field("password") String password,
                                              @Field("code") String code);

    /**
     * Both password-change endpoints return Editpwd.
     */
    @FormUrlEncoded
    @POST("editpwd.register?")
    Observable<HttpResult<Editpwd>> editPwd(@Field("oldpwd") String oldpwd, @Field("newpwd") String newpwd, @Field("token") String token);

    /**
     * 获取地点信息详情
     *
     * @param location_id 地点id
     * @param token       token
     * @return
     */
    @FormUrlEncoded
    @POST("pointInfo.location?")
    Observable<HttpResult<List<Task_DetailInfo>>> getPointDetail(@Field("location_id") String location_id,
                                                                 @Field("token") String token);

    /**
     * 获取类型问题列表
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("problemList.task?")
    Observable<HttpResult<List<TaskProblemModel>>> getProblemList(@Field("token") String token);

    /**
     * 提交任务
     *
     * @return
     */
    @FormUrlEncoded
    @POST("submit.uptask?")
    Observable<HttpResult> submitTask(@Field("token") String token, @Field("task_id") String task_id,
                                      @Field("loc_id") String loc_id, @Field("fault_str_id") String fault_str_id,
                                      @Field("remark") String remark);


    /**
     * retrofit2上传单张图片
     *
     * @param map
     * @param user_num
     * @return
     */
    @Multipart
    @POST("api/interface/upload_user_image")
    Call<HttpResult<String>> uploadImage(@PartMap Map<String, RequestBody> map,
                                         @Part("user_num") RequestBody user_num);

    /**
     * 创建任务
     *
     * @param map
     * @return
     */
    @Multipart
    @POST("taskInfo.uptask?")
    Observable<HttpResult> CreateTask3(@PartMap Map<String, RequestBody> map);


    /**
     * 提交任务
     *
     * @param map
     * @return
     */
    @Multipart
    @POST("submit.uptask?")
    Observable<HttpResult> submitTask_1(@PartMap Map<String, RequestBody> map);

    /**
     * 巡检人员列表
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("userList.task?")
    Observable<HttpResult<List<TaskReleasePeople>>> getUserList(@Field("token") String token);

    /**
     * 领导任务查看
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("Leader.task?")
    Observable<HttpResult<List<LeaderModel>>> getLeaderDetail(@Field("token") String token, @Field("pageNo") String pageNo);

    /**
     * 退出登录
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("loginout.logout")
    Observable<HttpResult> loginOut(@Field("token") String token);

    /**
     * 动态网络请求
     */
    @FormUrlEncoded
    @POST("discuss.dynamic")
    Observable<HttpResult<DyCommentModel>> addCommon(@Field("token") String token,
                                                     @Field("execute_id") Integer execute_id,
                                                     @Field("discuss_from_id") Integer discuss_from_id,
                                                     @Field("discuss_text") String discuss_text);
    /**
     * 动态网络请求
     *
     * @param token
     * @param discuss_id
     * @return
     */
    @FormUrlEncoded
    @POST("deleteDiscuss.dynamic")
    Observable<HttpResult> deleteDiscuss(@Field("token") String token, @Field("discuss_id") String discuss_id);

    /**
     * 点赞
     *
     * @param token
     * @param execute_id
     * @return
     */
    @FormUrlEncoded
    @POST("dothumb.dynamic")
    Observable<HttpResult> dothumb(@Field("token") String token, @Field("execute_id") String execute_id);

    /**
     * deleteThumb
     * 取消点赞
     *
     * @param token
     * @param execute_id
     * @return
     */
    @FormUrlEncoded
    @POST("deleteThumb.dynamic")
    Observable<HttpResult> deleteThumb(@Field("token") String token, @Field("execute_id") String execute_id);

    /**
     * collection
     * 收藏动态
     *
     * @param token
     * @param execute_id
     * @return
     */
    @FormUrlEncoded
    @POST("collection.dynamic")
    Observable<HttpResult> addCollection(@Field("token") String token, @Field("execute_id") Integer execute_id);

    /**
     * deleteCollection
     * 删除收藏动态
     *
     * @param token
     * @param execute_id
     * @return
     */
    @FormUrlEncoded
    @POST("deleteCollection.dynamic")
    Observable<HttpResult> deleteCollection(@Field("token") String token, @Field("execute_id") Integer execute_id);



}
