/*
 * Carries out each AppAction request by calling the matching InspectionService method. Rx requests
 * go through toSubscribe: the network work runs on an IO thread and the caller's Subscriber gets
 * the result on the main thread. Upload requests first build multipart maps, using fileParts for
 * the files and textPart for the plain fields. uploadFile alone uses a Retrofit Call with its own
 * callback and reports the server's info text as a toast.
 */
package com.drararen.inspection.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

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
import com.drararen.inspection.net.InspectionService;
import com.drararen.inspection.net.ServiceGenerator;
import com.drararen.inspection.util.L;
import com.drararen.inspection.util.SharedPreferencesUtils;
import com.drararen.inspection.util.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * AppAction 的实现：每个请求在 IO 线程发出，结果回到主线程交给 Subscriber。
 * 参数名按调用者实际传入的值命名（与 AppAction 中的名字不一定相同）。
 */
public class AppActionImpl implements AppAction {
    private static final String TAG = "AppActionImpl";
    /**
     * Built once for each AppActionImpl. BaseActivity and BaseFragment each create their own
     * instance, so every screen has its own service object.
     */
    private InspectionService mInspectionService = new ServiceGenerator().getInspectionService();

    /**
     * subscribeOn moves the request onto the IO scheduler, and observeOn delivers onNext, onError
     * and onCompleted on the main thread, where the Subscriber may update views. No Subscription
     * is returned, so a caller stops delivery through the Subscriber's own unsubscribe.
     */
    private <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 文件存在的每一项作为文件部分（名字为 key，带文件名）；文件不存在的项不上传
     */
    private Map<String, RequestBody> fileParts(Map<String, String> params) {
        Map<String, RequestBody> map = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each value is a file path. A null path makes new File throw, and an empty map gives
            // an empty result.
            File file = new File(entry.getValue());
            if (file.exists()) {
                // The key is built so that, once placed inside a quoted form-data name, it closes
                // the name and adds a filename. For example, key "img" and path /x/a.jpg give the
                // key img"; filename="a.jpg. A HashMap is used, so the parts keep no fixed order.
                map.put(entry.getKey() + "\"; filename=\"" + file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        return map;
    }

    private RequestBody textPart(String value) {
        // Every plain field is sent as a text/plain part in the same multipart body as the files.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Override
    public void uploadFile(String url, Map<String, String> params, final Context context) {
        // The user id comes from shared preferences, with "" as the default when none is stored.
        String user_id = (String) SharedPreferencesUtils.get(context, "user_id", "");
        Call<HttpResult<String>> call = mInspectionService.uploadImage(fileParts(params), textPart(user_id));
        call.enqueue(new Callback<HttpResult<String>>() {
            @Override
            public void onResponse(Call<HttpResult<String>> call, final Response<HttpResult<String>> response) {
                // A response with no body produces no toast. Failures are only logged, so the
                // caller is never told whether the upload worked.
                if (response.body() != null) {
                    // Retrofit calls back on the main thread only on Dalvik; the toast needs it on any VM
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(context, response.body().info, Toast.LENGTH_SHORT);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<HttpResult<String>> call, Throwable t) {
                // Covers network errors and conversion errors. No retry is attempted.
                L.e(TAG, "uploadFile " + t.toString());
            }
        });
    }

    @Override
    public void Login(String username, String userpwd, Subscriber<HttpResult<LoginInfo>> listener) {
        // These single-call methods pass their arguments straight to the service method of the
        // same purpose and then hand the result to toSubscribe.
        toSubscribe(mInspectionService.login(username, userpwd), listener);
    }

    @Override
    public void getAllPiontLocation(String token, Subscriber<HttpResult<List<PiontModel>>> listener) {
        toSubscribe(mInspectionService.getAllPiontLocation(token), listener);
    }

    @Override
    public void getAllMyTask_1(String token, Subscriber<HttpResult<List<MyTaskModel>>> listener) {
        toSubscribe(mInspectionService.getAllMyTask_1(token), listener);
    }

    @Override
    public void CreateTask3(Map<String, String> params, String tf_length, String user_id, String start_time, String end_time,
                            String loc_str_id, String token, String remark, Subscriber<HttpResult> listener) {
        // Starts from the file parts, then adds the text fields to the same map, so everything
        // goes as one multipart request.
        Map<String, RequestBody> map = fileParts(params);
        map.put("tf_length", textPart(tf_length));
        map.put("user_id", textPart(user_id));
        map.put("start_time", textPart(start_time));
        map.put("end_time", textPart(end_time));
        map.put("loc_str_id", textPart(loc_str_id));
        map.put("token", textPart(token));
        map.put("remark", textPart(remark));
        toSubscribe(mInspectionService.CreateTask3(map), listener);
    }

    @Override
    public void submitTask(String token, String task_id, String loc_id, String fault_str_id, String remark, Subscriber<HttpResult> listener) {
        toSubscribe(mInspectionService.submitTask(token, task_id, loc_id, fault_str_id, remark), listener);
    }

    @Override
    public void submitTask_1(Map<String, String> params, String tf_length, String token, String task_id, String loc_id,
                             String fault_str_id, String remark, Subscriber<HttpResult> listener) {
        // Same layout as CreateTask3: the file parts come first, then each text field is added
        // under its own name.
        Map<String, RequestBody> map = fileParts(params);
        map.put("tf_length", textPart(tf_length));
        map.put("token", textPart(token));
        map.put("task_id", textPart(task_id));
        map.put("loc_id", textPart(loc_id));
        map.put("fault_str_id", textPart(fault_str_id));
        map.put("remark", textPart(remark));
        toSubscribe(mInspectionService.submitTask_1(map), listener);
    }

    @Override
    public void getPointDetail(String location_id, String token, Subscriber<HttpResult<List<Task_DetailInfo>>> listener) {
        toSubscribe(mInspectionService.getPointDetail(location_id, token), listener);
    }

    @Override
    public void getUserList(String token, Subscriber<HttpResult<List<TaskReleasePeople>>> listener) {
        toSubscribe(mInspectionService.getUserList(token), listener);
    }

    @Override
    public void visitorLogin(String username, String code, Subscriber<HttpResult<VisitorModel>> listener) {
        toSubscribe(mInspectionService.visitorLogin(username, code), listener);
    }

    @Override
    public void forgetPWDSendMessage(String userphone, Subscriber<HttpResult<MessageCode>> Listener) {
        toSubscribe(mInspectionService.forgetPWDSendMessage(userphone), Listener);
    }

    @Override
    public void Register(String username, String userpwd, String code, Subscriber<HttpResult<Register>> Listener) {
        toSubscribe(mInspectionService.register(username, userpwd, code), Listener);
    }

    @Override
    public void sendMessage(String phone, Subscriber<HttpResult<MessageCode>> Listener) {
        toSubscribe(mInspectionService.sendMessage(phone), Listener);
    }

    @Override
    public void editPwd(String token, String oldpwd, String newpwd, Subscriber<HttpResult<Editpwd>> Listener) {
        // The service takes the token last, so the arguments are reordered here.
        toSubscribe(mInspectionService.editPwd(oldpwd, newpwd, token), Listener);
    }

    @Override
    public void dothumb(String token, String execute_id, Subscriber<HttpResult> listener) {
        toSubscribe(mInspectionService.dothumb(token, execute_id), listener);
    }

    @Override
    public void deleteThumb(String token, String execute_id, Subscriber<HttpResult> listener) {
        toSubscribe(mInspectionService.deleteThumb(token, execute_id), listener);
    }

    @Override
    public void addCommon(String token, Integer execute_id, Integer discuss_from_id, String discuss_text, Subscriber<HttpResult<DyCommentModel>> listener) {
        toSubscribe(mInspectionService.addCommon(token, execute_id, discuss_from_id, discuss_text), listener);
    }

    @Override
    public void deleteDiscuss(String token, String discuss_id, Subscriber<HttpResult> listener) {
        toSubscribe(mInspectionService.deleteDiscuss(token, discuss_id), listener);
    }

    @Override
    public void getLeaderDetail(String token, String pageNo, Subscriber<HttpResult<List<LeaderModel>>> listener) {
        toSubscribe(mInspectionService.getLeaderDetail(token, pageNo), listener);
    }

    @Override
    public void addCollection(String token, Integer execute_id, Subscriber<HttpResult> listener) {
        toSubscribe(mInspectionService.addCollection(token, execute_id), listener);
    }

    @Override
    public void deleteCollection(String token, Integer execute_id, Subscriber<HttpResult> listener) {
        toSubscribe(mInspectionService.deleteCollection(token, execute_id), listener);
    }

    @Override
    public void getAllDynamic(String token, int pageNo, Subscriber<HttpResult<List<DynamicModel>>> listener) {
        toSubscribe(mInspectionService.getAllDynamic(token, pageNo), listener);
    }

    @Override
    public void loginOut(String token, Subscriber<HttpResult> listener) {
        toSubscribe(mInspectionService.loginOut(token), listener);
    }

    @Override
    public void getCityList(String token, Subscriber<HttpResult<List<CityModel>>> listener) {
        toSubscribe(mInspectionService.getCityList(token), listener);
    }

    @Override
    public void getSelectCityArea(String token, String areaName, Subscriber<HttpResult<LocalCityModel>> listener) {
        toSubscribe(mInspectionService.getSelectCityArea(token, areaName), listener);
    }

    @Override
    public void Changepwd(String username, String password, String code, Subscriber<HttpResult<Editpwd>> listener) {
        toSubscribe(mInspectionService.changePwd(username, password, code), listener);
    }

    @Override
    public void getTaskProblem(String token, Subscriber<HttpResult<List<TaskProblemModel>>> listener) {
        toSubscribe(mInspectionService.getProblemList(token), listener);
    }
}
