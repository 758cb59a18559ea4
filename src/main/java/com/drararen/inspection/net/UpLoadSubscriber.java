/*
 * Subscriber for upload requests. It shows the progress HUD when the subscription starts and hides
 * it when the stream completes or fails, with a short failure toast on error. Emitted results are
 * ignored.
 */
package com.drararen.inspection.net;

import android.content.Context;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.util.ToastUtils;

import rx.Subscriber;

public class UpLoadSubscriber<T> extends Subscriber<HttpResult<T>> {

    private SVProgressHUD mProgressHUD = null;
    private Context mContext = null;
    /**
     * progressHUD must not be null, because onStart, onCompleted and onError all call it
     * unguarded.
     */
    public UpLoadSubscriber(SVProgressHUD progressHUD, Context context){
        mProgressHUD = progressHUD;
        mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips show() when the HUD is already visible, for example when another subscriber shares
        // it.
        if(!mProgressHUD.isShowing()){
            mProgressHUD.show();
        }
    }

    @Override
    public void onCompleted() {
        mProgressHUD.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        mProgressHUD.dismiss();
        ToastUtils.showToast(mContext,"上传失败",Toast.LENGTH_SHORT);
    }

    @Override
    public void onNext(HttpResult<T> t) {

    }
}
