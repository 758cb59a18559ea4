/*
 * Presenter for the dynamic feed. Each action builds an RxJava Subscriber, reads the stored token
 * through SharedPreferencesUtils, and hands both to the matching AppAction call. When the response
 * status is "1" (addComment does not check it), onNext forwards the result to the matching
 * DyContract.View callback with the caller's circlePosition, so the view can update that row.
 * recycle clears the view, after which late responses skip every view update. Every subscriber
 * except addComment's leaves onCompleted and onError empty, so a failed request changes nothing on
 * screen.
 */
package com.drararen.inspection.mvp.presenter;

import android.content.Context;
import android.view.View;

import com.drararen.inspection.core.AppAction;
import com.drararen.inspection.core.AppActionImpl;
import com.drararen.inspection.model.DyCommentModel;
import com.drararen.inspection.model.DyThumbModel;
import com.drararen.inspection.model.DynamicModel;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.mvp.contract.DyContract;
import com.drararen.inspection.util.L;
import com.drararen.inspection.util.NewWorkUtil;
import com.drararen.inspection.util.SharedPreferencesUtils;
import com.drararen.inspection.util.ToastUtils;

import rx.Subscriber;

public class DyPresenter implements DyContract.Presenter {

    /**
     * Each presenter creates its own AppActionImpl, and every request below goes through it.
     */
    public AppAction mAppAction = new AppActionImpl();
    public DynamicModel model;

    /**
     * Used for both SharedPreferences reads and toasts, so it must stay usable while requests are
     * in flight.
     */
    public Context context;
    /**
     * Cleared by recycle(). Every callback checks it for null before use.
     */
    public DyContract.View view;

    public DyPresenter(DyContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadData(int loadType) {
    }

    @Override
    public void deleteCircle(String circleId) {

    }

    /**
     * @param circlePosition 点赞后 view 修改赞 数据
     * @param execute_id     哪条动态
     */
    @Override
    public void addFavort(final int circlePosition, final int execute_id) {
        // Built before the network check but only handed to dothumb when the network is available.
        // Otherwise it is dropped unused.
        Subscriber<HttpResult> subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                L.d("lqp", "点赞=" + httpResult.toString());
                // Any status other than "1" is ignored silently, with no toast and no view change.
                if (httpResult.status.equals("1")) {
                    DyThumbModel model = new DyThumbModel();
                    // The new thumb is built locally from the logged-in user's stored name and id,
                    // not read from the response. user_id must be stored as a decimal string,
                    // because parseInt throws NumberFormatException on anything else, including
                    // the empty default.
                    String name = (String) SharedPreferencesUtils.get(context, "name", "");
                    String user_id = (String) SharedPreferencesUtils.get(context, "user_id", "");
                    model.setExecute_id(execute_id);
                    model.setName(name);
                    model.setUser_id(Integer.parseInt(user_id));
                    // The toast and the view update happen only while a view is attached, and both
                    // are skipped after recycle().
                    if (view != null) {
                        ToastUtils.showToast(context, "点赞成功", 1500);
                        view.update2AddFavorite(circlePosition, model);
                    }
                }
            }
        };
        String token = (String) SharedPreferencesUtils.get(context, "token", "");
        L.d("lqp", "no data1");
        // When offline the request is never sent and only a log line records it. The view is not
        // told.
        if (NewWorkUtil.isNetworkAvailable(context)) {
            mAppAction.dothumb(token, String.valueOf(execute_id), subscriber);
        } else {
            L.d("lqp", "no data ");
        }
    }

    @Override
    public void deleteFavort(final int circlePosition, final int execute_id) {
        // Mirrors addFavort, but the view removes the thumb by the stored user_id string instead
        // of receiving a new DyThumbModel.
        Subscriber<HttpResult> subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.status.equals("1")) {
                    String user_id = (String) SharedPreferencesUtils.get(context, "user_id", "");
                    if (view != null) {
                        view.update2DeleteFavort(circlePosition, user_id);
                        ToastUtils.showToast(context, "取消点赞", 1500);
                    }
                }
            }
        };
        String token = (String) SharedPreferencesUtils.get(context, "token", "");
        // When offline a toast is shown instead of sending, whereas addFavort only logs.
        if (NewWorkUtil.isNetworkAvailable(context)) {
            mAppAction.deleteThumb(token, String.valueOf(execute_id), subscriber);
        } else {
            ToastUtils.showToast(context, "no date 1", 1500);
        }
    }

    @Override
    public void deleteComment(final int circlePosition, final String commentId) {
        // Sent without a network check. Offline failures reach the empty onError, and the comment
        // stays in the view.
        Subscriber<HttpResult> subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                L.d("lqp", "删除评论" + httpResult.toString());
                if (httpResult.status.equals("1")) {
                    if (view != null) {
                        // commentId is the captured argument, not a value taken from the response.
                        view.update2DeleteComment(circlePosition, commentId);
                    }
                }
            }
        };

        String token = (String) SharedPreferencesUtils.get(context, "token", "");
        mAppAction.deleteDiscuss(token, commentId, subscriber);


    }

    @Override
    public void addComment(final int circlePosition, String content, DyCommentModel config) {
        // Without a config there is no target dynamic, so only a log line is written and no
        // request is made.
        if (config == null) {
            L.d("lqp", "重写 添加评论config is null");
        } else {
            L.d("lqp", "重写 添加评论config=" + config.toString());
            // Unlike the other subscribers, this one does not check status. Whatever the
            // response's data holds, even null, goes to update2AddComment.
            Subscriber<HttpResult<DyCommentModel>> subscriber = new Subscriber<HttpResult<DyCommentModel>>() {
                @Override
                public void onCompleted() {
                    L.d("lqp", "oncompleted");
                }

                @Override
                public void onError(Throwable e) {
                    L.d("lqp", "e=" + e.toString());
                }

                @Override
                public void onNext(HttpResult<DyCommentModel> dyCommentModelHttpResult) {
                    L.d("lqp", "评论动态返回的" + dyCommentModelHttpResult.toString());
                    DyCommentModel model = dyCommentModelHttpResult.data;
                    if (view != null) {
                        view.update2AddComment(circlePosition, model);
                    }
                }
            };

            String token = (String) SharedPreferencesUtils.get(context, "token", "");
            String user_id = (String) SharedPreferencesUtils.get(context, "user_id", "");
            //配置文件和系统保存user_id一样
            if (user_id.equals(config.getUser_id())) {
                // When the ids match, discuss_from_id is set to 0 on the caller's own config
                // object, so that object changes too. Otherwise the config's discuss_id is sent in
                // that slot. For example, a matching user sends 0, while a different user whose
                // config has discuss_id 42 sends 42.
                config.discuss_from_id = 0;
                mAppAction.addCommon(token, config.execute_id, config.discuss_from_id, content, subscriber);
            } else {
                mAppAction.addCommon(token, config.execute_id, config.discuss_id, content, subscriber);
            }

        }
    }

    @Override
    public void addCollection(final int circlePosition, int execute_id) {
        // No network check is made here. On success the view receives the literal "0" rather than
        // execute_id, and deleteCollection sends "1" in the same way.
        Subscriber<HttpResult> subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.status.equals("1")) {
                    if (view!=null){
                        view.updata2Collection(circlePosition, "0");
                    }
                }
            }
        };
        String token = (String) SharedPreferencesUtils.get(context, "token", "");
        mAppAction.addCollection(token, execute_id, subscriber);
    }

    @Override
    public void deleteCollection(final int circlePosition, int execute_id) {
        Subscriber<HttpResult> subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.status.equals("1")) {
                    if (view!=null){
                        view.updata2DeleteCollection(circlePosition, "1");
                    }
                }
            }
        };
        String token = (String) SharedPreferencesUtils.get(context, "token", "");
        mAppAction.deleteCollection(token, execute_id, subscriber);
    }



    /**
     * 显示键盘
     *
     * @param postition      位置
     * @param commentConfig
     */
    public void showEditTextBody(int postition, DyCommentModel commentConfig) {
        // Purely local, with no request sent. A null commentConfig still reaches the view; only
        // the log line is skipped.
        if (view != null) {
            if (commentConfig != null) {
                L.d("lqp", "显示键盘带过来的值=" + commentConfig.toString());
            }
            view.updateEditTextBodyVisible(View.VISIBLE, commentConfig, postition);
        }
    }


    /**
     * Subscriptions already in flight are not cancelled. They run on and find a null view.
     */
    public void recycle() {
        view = null;
    }


}
