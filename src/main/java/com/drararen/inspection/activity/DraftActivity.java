/*
 * Lists locally saved inspection tasks as drafts and lets the user view a task's pictures, play
 * its voice remark or upload it. initData reads every task from TaskDBService once into the list
 * behind DraftAdapter, and item clicks are routed by the id of the tapped child view. Playback and
 * its icon animation share mPlayer, mTimer and audioAnimationHandler: a timer thread polls the
 * player every 500 ms and posts frame numbers to a Handler on the UI thread. A successful upload
 * deletes the task from the database and from the list, so its row disappears.
 */
package com.drararen.inspection.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.drararen.inspection.R;
import com.drararen.inspection.adapter.DraftAdapter;
import com.drararen.inspection.base.BaseActivity;
import com.drararen.inspection.db.entity.TaskEntity;
import com.drararen.inspection.dbpresenter.TaskDBService;
import com.drararen.inspection.listener.TitlebarListener;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.util.L;
import com.drararen.inspection.util.SharedPreferencesUtils;
import com.drararen.inspection.util.ToastUtils;
import com.drararen.inspection.view.TitleBarView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

public class DraftActivity extends BaseActivity implements TitlebarListener {
    private TitleBarView titleBarView;
    private TaskDBService taskDBService;
    private XRecyclerView draft_recyclerView;
    private List<TaskEntity> list;
    private DraftAdapter draftAdapter;
    /**
     * Single player reused across rows; null means nothing is loaded, and stopPlayVoice sets it
     * back to null after releasing it.
     */
    private MediaPlayer mPlayer = null;
    private String FileName = null;
    /**
     * Current animation frame, cycled through 0, 1 and 2 by the timer task and sent as the Message
     * what value.
     */
    private int index_voice = 0;
    /**
     * The timer and its task are cancelled and cleared together by stopTimer, so a null timer
     * means no animation is running.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Bound to the TextView of the row being animated; replaced on every new animation, after the
     * old one has been told to reset its icon.
     */
    private AudioAnimationHandler audioAnimationHandler;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_drawf;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initView() {
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        titleBarView.setTitle("草稿箱");
        titleBarView.setTitlebarListener(this);
        titleBarView.setLeftText("返回");
        draft_recyclerView = (XRecyclerView) findViewById(R.id.sql_recyclerview);
    }

    @Override
    protected void initData() {
        taskDBService = TaskDBService.getInstance(this);
        // The list is read only here; refresh and load-more do not reload it, so within this
        // screen it changes only through successful uploads.
        list = taskDBService.getAllTask();
        draftAdapter = new DraftAdapter(this, list);
        draft_recyclerView.setAdapter(draftAdapter);
        // One listener serves every clickable child of a row; the view id selects the action and
        // position indexes into list.
        draftAdapter.setDraftOnClickLister(new DraftAdapter.DraftOnClickLister() {
            @Override
            public void OnItemClick(View v, int position) {
                switch (v.getId()) {
                    case R.id.draft_head_iv:
                        Intent intent = new Intent(DraftActivity.this, TestPicActivity.class);
                        // Passes the picture field as a single string, the same comma-separated
                        // form that uploaadTask splits into files.
                        intent.putExtra("picturelist", list.get(position).getTask_picture());
                        startActivity(intent);
                        break;
                    case R.id.draft_remark_voice:
                        String str = list.get(position).getTask_fault_remark_voice();
                        // Playback starts before the animation, so the first timer tick already
                        // sees a running player.
                        playVoice(str);
                        playAudioAnimation((TextView) v);
                        L.d("lqp", "draft voilcefile=" + str);
                        break;
                    case R.id.draft_commit_bt:
                        uploaadTask(position);
                        break;
                }
            }
        });

        //竖
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        draft_recyclerView.setLayoutManager(layoutManager);
        //设置刷新监听
        draft_recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                draft_recyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                draft_recyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void Left(View v) {
        // Goes back by starting MainActivity, without finishing this activity.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void Mid(View v) {

    }

    @Override
    public void Right(View v) {

    }

    /***
     * 开始播放
     **/
    public synchronized void playVoice(String FileName) {
        // Works as a toggle: with no player it creates one and plays the file; if the player is
        // playing it only stops and releases it; otherwise it replaces the idle player and plays
        // the new file.
        this.FileName = FileName;
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            try {
                if (!mPlayer.isPlaying()) {
                    // prepare blocks until the source is ready, so start plays at once; an
                    // IOException here leaves the player created but not started.
                    mPlayer.setDataSource(FileName);
                    mPlayer.prepare();
                    mPlayer.start();
                }
            } catch (IOException e) {
                ToastUtils.showToast(this, "播放失败", 2000);
            }
        } else {
            L.e("lqp", "voice is not null");
            if (mPlayer.isPlaying()) {
                L.e("lqp", "voice isplaying........2222222222222");
                // A tap on any row while audio is playing only stops playback; the newly tapped
                // file is not started.
                stopPlayVoice();
            } else {
                // An idle player, for example one that has finished its file, is released and a
                // new one is created for the new data source.
                mPlayer.release();
                mPlayer = new MediaPlayer();
                try {
                    if (!mPlayer.isPlaying()) {
                        mPlayer.setDataSource(FileName);
                        mPlayer.prepare();
                        mPlayer.start();
                    } else {
                        L.e("lqp", "voice isplaying....1111111111");
                    }
                } catch (IOException e) {
                    L.e("lqp", "播放失败");
                    ToastUtils.showToast(this, "播放失败", 2000);
                }
            }
        }
    }

    /**
     * Does nothing unless audio is playing; then it releases the player, tells the current handler
     * to show the resting icon (what 3) and cancels the animation timer.
     */
    private synchronized void stopPlayVoice() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            if(audioAnimationHandler != null){
                Message msg = new Message();
                msg.what = 3;
                audioAnimationHandler.sendMessage(msg);
            }
            stopTimer();
        }
    }

    /**
     * Builds the file map and form fields from the task at position and submits them through
     * mAppAction.submitTask_1; the subscriber shows the loading view on start and hides it on
     * completion or error.
     */
    private void uploaadTask(final int position) {
        // the row's place may change before the reply, when another upload's reply comes first
        final TaskEntity uploaded = list.get(position);
        Subscriber<HttpResult> subscriber1 = new Subscriber<HttpResult>() {

            @Override
            public void onCompleted() {
                hideLoadView();
            }

            @Override
            public void onError(Throwable e) {
                L.d("lqp", "error=" + e.toString());
                ToastUtils.showToast(DraftActivity.this, "提交失败", 2000);
                hideLoadView();
            }

            @Override
            public void onNext(HttpResult httpResult) {
                L.d("lqp", "draft=" + httpResult.toString());
                // Status "1" means the upload was accepted; any other status only shows the
                // server's info text and keeps the draft.
                if (httpResult.status.equals("1")) {
                    ToastUtils.showToast(DraftActivity.this, httpResult.info, 2000);

                    //删除数据库
                    taskDBService.deleteTask(uploaded);
                    list.remove(uploaded);
                    //刷新列表
                    draftAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(DraftActivity.this, httpResult.info, 2000);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadView();
            }
        };
        TaskEntity entity = list.get(position);
        Map<String, String> fileParams = new HashMap<>();
        //图片
        String[] picturefile = entity.getTask_picture().split(",");

        if (picturefile != null && picturefile.length > 0) {
            for (int i = 0; i < picturefile.length; i++) {
                File file = new File(picturefile[i]);
                fileParams.put("pic" + i, file.getAbsolutePath());
                L.d("lqp", "picture=" + i + "---" + file.getAbsolutePath());
            }
        }

        //声音
        String voicePath = entity.getTask_fault_remark_voice();
        if (!TextUtils.isEmpty(voicePath)) {
            File file = new File(voicePath);
            // The voice file is added under the key "vedio", and only when a path is stored.
            fileParams.put("vedio", file.getPath());
            L.d("lqp", "voice---" + file.getPath());
        }

        // A token missing from shared preferences falls back to an empty string, which is still
        // sent.
        String token = (String) SharedPreferencesUtils.get(DraftActivity.this, "token", "");

        L.d("lqp", "entity pictureFile=" + entity.getTask_picture());
        L.d("lqp", "entity Loc_name=" + entity.getLoc_name());
        L.d("lqp", "entity Loc_id=" + entity.getLoc_id());
        L.d("lqp", "entity fault_name=" + entity.getTask_fault_name());
        L.d("lqp", "entity fault_id=" + entity.getTask_fault_id());
        L.d("lqp", "entity Task_pointId=" + entity.getTask_pointId());
        L.d("lqp", "entity pointName=" + entity.getTask_pointName());
        L.d("lqp", "entity remark_word=" + entity.getTask_fault_remark_word());
        L.d("lqp", "entity remark_voice=" + entity.getTask_fault_remark_voice());
        L.d("lqp", "entity remark_voice_time=" + entity.getTask_fault_remark_voice_time());
        // the token itself is never written to the log
        L.d("lqp", "entity token" + (TextUtils.isEmpty(token) ? "" : "***"));


        // The task id sent to the server is the entity's Loc_id converted to text.
        String task_id = String.valueOf(entity.getLoc_id());
        String piont_id = entity.getTask_pointId();
        String fualt_id = entity.getTask_fault_id();

        String remark = entity.getTask_fault_remark_word();
        // Missing remark text and a missing recording time are sent as empty strings instead of
        // null.
        if (TextUtils.isEmpty(remark)) {
            remark = "";
        }

        String recorderTime = entity.getTask_fault_remark_voice_time();
        if (TextUtils.isEmpty(recorderTime)) {
            recorderTime = "";
        }
        // The task, point and fault ids are all required; if any is empty nothing is sent and the
        // user is told the data is incomplete.
        if (!TextUtils.isEmpty(task_id) && !TextUtils.isEmpty(piont_id) && !TextUtils.isEmpty(fualt_id)) {
            mAppAction.submitTask_1(fileParams, recorderTime, token, task_id, piont_id, fualt_id, remark, subscriber1);
        } else {
            ToastUtils.showToast(this, "您的信息不完整 无法上传", 2000);
        }
    }

    /***
     * 播放动画
     */
    private synchronized void playAudioAnimation(TextView imageView) {
        // Any earlier animation timer is cancelled first, so only one task updates the icons.
        stopTimer();
        // A tap that stopped playback, or a file that failed to play, leaves nothing to animate,
        // and a timer would wait for playback forever.
        if (mPlayer == null || !mPlayer.isPlaying()) {
            return;
        }
        mTimer = new Timer();
        // The previous row's handler is sent what 3 so its icon returns to the resting drawable
        // before the handler is replaced.
        if(audioAnimationHandler != null){
            Message msg = new Message();
            msg.what = 3;
            audioAnimationHandler.sendMessage(msg);
        }
        // Created on the UI thread, so its messages run there and may touch the view, while the
        // TimerTask runs on the timer's own thread.
        audioAnimationHandler = new AudioAnimationHandler(imageView);
        mTimerTask = new TimerTask() {
            // Becomes true on the first tick that sees playback; the timer stops only after
            // playback has been seen and then ended.
            public boolean hasPlayed = false;

            @Override
            public void run() {
                // Runs under the activity's lock, as playVoice, stopPlayVoice and
                // playAudioAnimation do, so the player is never released while it is checked
                // here; a task that was cancelled while it waited for the lock stops at once.
                synchronized (DraftActivity.this) {
                    if (mTimerTask != this) return;
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        hasPlayed = true;
                        // While audio plays, the frame advances every 500 ms and wraps after 2,
                        // continuing from the value already in index_voice.
                        index_voice = (index_voice + 1) % 3;
                        Message msg = new Message();
                        msg.what = index_voice;
                        audioAnimationHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 3;
                        audioAnimationHandler.sendMessage(msg);
                        if (hasPlayed) {
                            stopTimer();
                        }
                    }
                }
            }
        };

        // First run is immediate, then one run every 500 ms.
        mTimer.schedule(mTimerTask, 0, 500);
    }

    /**
     * Also called from inside the timer task itself; when nothing is running it does nothing.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Maps frame numbers to drawables: 0 to voice, 1 to voice2 and 2 to voice3; 3 and any other
     * value show voice3 as the resting icon.
     */
    class AudioAnimationHandler extends Handler {
        TextView imageView;

        public AudioAnimationHandler(TextView voiceimageView) {
            super();
            this.imageView = voiceimageView;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    imageView.setBackgroundResource(R.drawable.voice);
                    break;
                case 1:
                    imageView.setBackgroundResource(R.drawable.voice2);
                    break;
                case 2:
                    imageView.setBackgroundResource(R.drawable.voice3);
                    break;
                case 3:
                    imageView.setBackgroundResource(R.drawable.voice3);
                    break;
                default:
                    imageView.setBackgroundResource(R.drawable.voice3);
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the playing audio and its animation; nothing happens while
        // audio is idle.
        stopPlayVoice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlayVoice();
    }
}
