/*
 * Declares the app's server requests as one interface. Each method takes the request's inputs plus
 * an RxJava Subscriber that receives the response. Most responses are wrapped in HttpResult, typed
 * with the model the call yields, such as a list of PiontModel or a LoginInfo. Calls whose reply
 * carries nothing specific use the raw HttpResult. Every method returns void, so results reach the
 * caller only through the Subscriber.
 */
package com.drararen.inspection.core;

import android.content.Context;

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

import rx.Subscriber;

/**
 * AppAction定义应用中所有专属的服务请求
 * 
 * 
 */
public interface AppAction {
	/**
	 * The only method here without a Subscriber. It takes a url, form params and a Context and
	 * returns nothing, so this signature gives the caller no way to learn the outcome.
	 */
	public void uploadFile(String url, Map<String, String> params,Context context);

	/**
	 * 登陆服务
	 *
	 * @param username
	 * @param userpwd
	 * @param listener
	 */
	public void Login(String username, String userpwd, Subscriber<HttpResult<LoginInfo>> listener);

	/**
	 * 获取巡检地点信息
	 *
	 */
	public void getAllPiontLocation(String userId,Subscriber<HttpResult<List<PiontModel>>> listener);

	/**
	 * 地铁巡检任务
	 */
	public void getAllMyTask_1(String userId,Subscriber<HttpResult<List<MyTaskModel>>> listener);

	/**
	 * 提交巡检地点
	 *
	 */
	public void CreateTask3(Map<String, String> params, String userId, String user_name, String user_phone, String start_time, String end_time, String content, String type, Subscriber<HttpResult> listener);


	/**
	 * 巡检地点提交问题
	 *
	 */
	public void submitTask(String pointId, String fault, String loc_num, String name, String type, Subscriber<HttpResult> listener);

	/**
	 * A variant of submitTask that replaces pointId with task_id and location_id, and adds a
	 * Map<String, String> of extra params next to the named fields. This is the same shape
	 * CreateTask3 uses.
	 */
	public void submitTask_1(Map<String, String> params, String task_id, String fault, String loc_num, String name, String type,String location_id, Subscriber<HttpResult> listener);

	/**
	 * 获取单个任务详情
	 *
	 */
	public void getPointDetail(String userId, String locId, Subscriber<HttpResult<List<Task_DetailInfo>>> listener);

	/**
	 * 获取用户列表
	 */
	public void getUserList(String username, Subscriber<HttpResult<List<TaskReleasePeople>>> listener);

	/**
	 * 游客登录
	 */
	public void visitorLogin(String username, String userpwd, Subscriber<HttpResult<VisitorModel>> listener);

	/**
	 * 忘记密码
	 */

	public void forgetPWDSendMessage(String userphone, Subscriber<HttpResult<MessageCode>> Listener);

	/**
	 * 注册用户
	 */
	public void Register(String username, String userpwd, String phone, Subscriber<HttpResult<Register>> Listener);

	/**
	 * 发送验证码
	 */
	public void sendMessage(String phone,Subscriber<HttpResult<MessageCode>> Listener);

	/**
	 * 修改用户密码
	 */
	public void editPwd(String userName,String oldPWd,String newPwd,Subscriber<HttpResult<Editpwd>> Listener);

	//点赞
	public void dothumb(String userId, String DyId, Subscriber<HttpResult> listener);

	//取消点赞
	public void deleteThumb(String userId, String DyId, Subscriber<HttpResult> listener);

	//发送评论
	public void addCommon(String userId, Integer DyId, Integer seReplyId, String seReplyName, Subscriber<HttpResult<DyCommentModel>> listener);

	//删除评论
	public void deleteDiscuss(String userId, String DiscussId, Subscriber<HttpResult> listener);

	//查询用户信息
	public void getLeaderDetail(String userid, String leaderId, Subscriber<HttpResult<List<LeaderModel>>> listener);

	//收藏帖子
	public void addCollection(String userid, Integer mid, Subscriber<HttpResult> listener);

	//取消收藏
	public void deleteCollection(String userid, Integer mid, Subscriber<HttpResult> listener);

	//获取动态列表
	public void getAllDynamic(String userId, int pageSize, Subscriber<HttpResult<List<DynamicModel>>> listener);

	//退出登录
	public void loginOut(String userId, Subscriber<HttpResult> listener);

	//城市搜索
	public void getCityList(String key, Subscriber<HttpResult<List<CityModel>>> listener);

	//城市查询
	public void getSelectCityArea(String key,String areaName,Subscriber<HttpResult<LocalCityModel>> listener);

	//修改密码
	public void Changepwd(String userId, String password, String new_password, Subscriber<HttpResult<Editpwd>> listener);

	//获取地铁线路问题
	public void getTaskProblem(String task_id,Subscriber<HttpResult<List<TaskProblemModel>>> listener);
}
