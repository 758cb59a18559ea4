/*
 * A task-setup screen. It lists the location groups passed in under "alldata" and gathers their
 * child location ids into one comma-separated string. The user picks an executor from another
 * activity, start and end dates from a date picker, a remark and an optional voice recording. The
 * title bar's right button opens a popup whose click runs UpLoader, which sends everything through
 * AppAction.CreateTask3 only when executor, dates, location ids and a stored token are all
 * present. Tapping the play view toggles a MediaPlayer on FileName while a Timer cycles the view's
 * icon through AudioAnimationHandler. Player and timer code synchronize on the activity so the
 * player is never released while another of these methods checks it.
 */
package com.drararen.inspection.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.inspection.R;
import com.drararen.inspection.base.BaseActivity;
import com.drararen.inspection.core.AppAction;
import com.drararen.inspection.core.AppActionImpl;
import com.drararen.inspection.listener.TitlebarListener;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.model.Task_DetailInfo;
import com.drararen.inspection.util.CustomDialog;
import com.drararen.inspection.util.DateFormatUtil;
import com.drararen.inspection.util.DoubleClickUtils;
import com.drararen.inspection.util.L;
import com.drararen.inspection.util.PictureUtils;
import com.drararen.inspection.util.PopupWindowUtil;
import com.drararen.inspection.util.SharedPreferencesUtils;
import com.drararen.inspection.util.ToastUtils;
import com.drararen.inspection.view.RecordButton;
import com.drararen.inspection.view.TitleBarView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

public class Task_ReleaseActivity extends BaseActivity implements TitlebarListener {

    /**
     * Request code for TaskReleasePeopleActivity; onActivityResult reads results only for this
     * code.
     */
    public static final int PEOPEL_REQUEST = 10000;
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.task_release_executor)
    TextView taskReleaseExecutor;
    @BindView(R.id.task_release_start)
    TextView taskReleaseStart;
    @BindView(R.id.task_release_end)
    TextView taskReleaseEnd;
    @BindView(R.id.task_release_address)
    LinearLayout taskReleaseAddress;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.task_release_allpoint)
    LinearLayout taskReleaseAllpoint;
    @BindView(R.id.play_ok)
    TextView playOk;
    @BindView(R.id.task_release_remark_edt)
    EditText taskReleaseRemarkEdt;

    private RecordButton mRecordButton;
    PopupWindowUtil popupWindowUtil;
    private AppAction mAppAction = new AppActionImpl();
    /**
     * Computed once in initView. It is the path RecordButton is told to save to, the file
     * startVoice records into and playVoice plays, and the file UpLoader sends as "v1".
     */
    private String FileName = null;
    private MediaPlayer mPlayer = null;
    private MediaRecorder mRecorder = null;
    private String remark;
    private List<Task_DetailInfo> firstDatalist = new ArrayList<>();
    /**
     * Child location ids of every group, joined with commas. It stays null until initData meets a
     * group with children, and UpLoader refuses to send while it is empty.
     */
    private String loc_str_id;
    /**
     * Recording length as reported by RecordButton and shown on playOk. It is emptied when a
     * recording is deleted, and UpLoader sends "" when it is still null.
     */
    private String recorderTime;
    List<String> list = new ArrayList<>();
    /**
     * Chosen in TaskReleasePeopleActivity and required by UpLoader; only the name is shown on
     * screen.
     */
    private String user_id;
    /**
     * Path reported by RecordButton when a recording finishes or is cancelled. Cleared after a
     * long-press deletion so a second deletion does nothing.
     */
    private String mp3_path;
    private Subscriber<HttpResult> subscriber;

    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Message 10001, sent after a long-press deletion, hides the play view and brings the record
     * button back in its stopped state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10001: {
                    playOk.setVisibility(View.GONE);
                    mRecordButton.setVisibility(View.VISIBLE);
                    mRecordButton.stopRecording();
                }
                break;
            }
        }
    };

    private String time;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_release_task;
    }

    @Override
    protected void initView() {
        titleBar.setLeftText("返回");
        titleBar.setTitle("任务设置");
        titleBar.setRightText("确定");
        titleBar.setTitlebarListener(this);
        mRecordButton = (RecordButton) findViewById(R.id.record_button);
        //录音路经
        time = PictureUtils.getSecondDate();
        FileName = PictureUtils.getAudioPath(time);
        mRecordButton.setSavePath(FileName);

        mRecordButton.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, Long time) {
                Log.i("lqp", "finished!!!!!!!!!! save to " + audioPath);
                list.add(audioPath);
                mp3_path = audioPath;
                recorderTime = String.valueOf(time);
                Log.i("lqp", "recorde=" + time);
                playOk.setVisibility(View.VISIBLE);
                playOk.setBackgroundResource(R.drawable.voice3);
                playOk.setText(recorderTime + "''");
                mRecordButton.setVisibility(View.GONE);
            }

            @Override
            public void onNoPerssion(Boolean noperssion) {
                // Request code 2 is the one onRequestPermissionsResult handles.
                L.d("lqp", "perssion" + noperssion);
                ActivityCompat.requestPermissions(Task_ReleaseActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 2);
            }

            @Override
            public void onCancleRecord(String audiopath) {
                // Removes the partial file at the given path. recorderTime is only cleared when a
                // file existed there.
                L.d("lqp", "audiopath=" + audiopath);
                mp3_path = audiopath;
                File file = new File(mp3_path);
                if (file.exists()) {
                    file.delete();
                    recorderTime = "";
                    L.d("lqp", "delete");
                }
                playOk.setVisibility(View.GONE);
            }
        });

        //解决ScrollView里存在多个EditText可以滚动
        taskReleaseRemarkEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the remark box can scroll, its parent is told not to intercept touches, so
                // a drag scrolls the text instead of the surrounding view. The lock is lifted on
                // ACTION_UP. Returning false still lets the EditText handle the event.
                if ((v.getId() == R.id.task_release_remark_edt) && canVerticalScroll(taskReleaseRemarkEdt)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        playOk.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                //长按删除录音

                CustomDialog.Builder dialog = new CustomDialog.Builder(Task_ReleaseActivity.this);
                dialog.setMessage("是否删除录音?");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Playback is stopped before the file is deleted. Message 10001 is sent
                        // even if the file was already gone, so the record button returns either
                        // way.
                        if (!TextUtils.isEmpty(mp3_path)) {
                            File file = new File(mp3_path);
                            if (file.exists()) {
                                stopPlayVoice();
                                file.delete();
                                L.d("lqp", "长按 delete");
                                mp3_path = "";
                                recorderTime = "";
                            }
                            Message message = Message.obtain();
                            message.what = 10001;
                            handler.sendMessage(message);
                        }
                        dialog.dismiss();
                    }
                })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                dialog.create().show();
                // Returning false leaves the long press unconsumed, so lifting the finger may
                // still deliver a click to onClick.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();

        try {
            // The extra must be an ArrayList of Task_DetailInfo. Any failure here, such as missing
            // extras or a wrong type, is caught and printed, and the screen is left without
            // groups.
            firstDatalist = (ArrayList<Task_DetailInfo>) extras.getSerializable("alldata");
            if (firstDatalist.size() > 0) {
                for (int i = 0; i < firstDatalist.size(); i++) {
                    Task_DetailInfo info = firstDatalist.get(i);
                    // One card per group is inflated and appended to taskReleaseAllpoint. Its
                    // texts come from format strings filled with the group's name, selected child
                    // count, principal, phone and total point count.
                    View v = LayoutInflater.from(this).inflate(R.layout.view_task_allpoint, null);
                    TextView taskReleaseName = (TextView) v.findViewById(R.id.task_release_name);
                    TextView taskSelectedPoint = (TextView) v.findViewById(R.id.task_selected_point);
                    TextView taskReleasePrincipal = (TextView) v.findViewById(R.id.task_release_principal);
                    TextView taskReleaseTelephone = (TextView) v.findViewById(R.id.task_release_telephone);
                    TextView taskPointNum = (TextView) v.findViewById(R.id.task_point_num);
                    taskReleaseName.setText(info.loc_name);
                    // The bracketed count is childrenList.size(), the selected points, while
                    // point_num is shown separately as the total.
                    String point_num = String.format(getResources().getString(R.string.task_select_piont), info.childrenList.size());
                    taskSelectedPoint.setText("(" + point_num + ")");
                    taskReleasePrincipal.setText(String.format(getResources().getString(R.string.task_task_principal), info.principal));
                    taskReleaseTelephone.setText(String.format(getResources().getString(R.string.task_task_phone), info.telephone));
                    taskPointNum.setText(String.format(getResources().getString(R.string.task_all_point), info.point_num));
                    taskReleaseAllpoint.addView(v);
                    // A group without children adds a card but no ids.
                    if (info.childrenList.size() > 0) {
                        StringBuffer sb = new StringBuffer();
                        for (int j = 0; j < info.childrenList.size(); j++) {
                            Task_DetailInfo.Task_SecondInfo info2 = info.getChildItem(j);
                            sb.append(info2.location_id).append(",");
                        }
                        // Drops the trailing comma: ids 3, 7, 9 give "3,7,9". Each group's ids
                        // are appended to those of the groups before it.
                        loc_str_id = (loc_str_id == null ? "" : loc_str_id + ",") + sb.substring(0, sb.length() - 1).toString();
                        L.d("lqp", "loc_str_id=" + loc_str_id);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground.
        stopPlayVoice();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlayVoice();
        // A finished player is kept by stopPlayVoice, so it is released here.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * One handler serves all four clickable views, told apart by id.
     */
    @OnClick({R.id.task_release_executor, R.id.task_release_start, R.id.task_release_end, R.id.play_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.task_release_executor:
                SelectExecutor();
                break;
            case R.id.task_release_start:
                showData(R.id.task_release_start);
                break;
            case R.id.task_release_end:
                showData(R.id.task_release_end);
                break;
            case R.id.play_ok:
                //播放录音
                if (DoubleClickUtils.isDoubleClick()) {
                    // playVoice toggles: a tap while playing stops playback, otherwise the file
                    // starts from the beginning. playAudioAnimation then starts the icon cycle
                    // only if the player is actually playing.
                    playVoice();
                    playAudioAnimation(playOk);
                }
                break;
        }
    }

    private void SelectExecutor() {
        Intent executorIntent = new Intent(Task_ReleaseActivity.this, TaskReleasePeopleActivity.class);
        startActivityForResult(executorIntent, PEOPEL_REQUEST);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.d("lqp", "resultCode=" + resultCode + "|数据是否为空=" + (data == null) + "|requestCode=" + requestCode);
        // Only PEOPLE_RESULT is read; any other result leaves the executor as it was.
        if (requestCode == PEOPEL_REQUEST) {
            switch (resultCode) {
                case TaskReleasePeopleActivity.PEOPLE_RESULT:
                    // user_id is what gets uploaded; the name is only displayed.
                    user_id = data.getStringExtra("user_id");
                    L.d("lqp", "user_id=" + user_id);
                    String name = data.getStringExtra("name");
                    taskReleaseExecutor.setText(name);
                    break;
            }
        }

    }

    @Override
    public void Left(View v) {
        finish();
    }

    @Override
    public void Mid(View v) {

    }

    @Override
    public void Right(View v) {
        // The popup acts as a confirmation. The upload runs only when its view is clicked, and the
        // popup is then dismissed.
        popupWindowUtil = new PopupWindowUtil(Task_ReleaseActivity.this, this.getWindow(), 0,
                new PopupWindowUtil.PopViewOnClickListener() {

                    @Override
                    public void PopViewOnClick(View v) {
                        UpLoader();
                        popupWindowUtil.dismiss();
                    }
                });
    }

    private void UpLoader() {
        // A fresh subscriber is made for each attempt. onStart shows the loading view and either
        // onCompleted or onError hides it. A status of "1" leads to MainActivity; any other status
        // shows the server's info text.
        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
                L.d("lqp", "onCompleted");
                hideLoadView();
            }

            @Override
            public void onError(Throwable e) {
                L.d("lqp", "e=" + e.toString());
                ToastUtils.showToast(Task_ReleaseActivity.this, "上传失败", 2000);
                hideLoadView();
            }

            @Override
            public void onNext(HttpResult httpResult) {
                L.d("lqp", "onNext=" + httpResult.toString());
                if (httpResult.status.equals("1")) {
                    ToastUtils.showToast(Task_ReleaseActivity.this, "上传成功", 2000);
                    startActivity(new Intent(Task_ReleaseActivity.this, MainActivity.class));
                } else {
                    ToastUtils.showToast(Task_ReleaseActivity.this, httpResult.info, 2000);
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadView();
            }
        };
        Map<String, String> fileParams = new HashMap<>();
        // The audio file is named here whether or not anything was recorded.
        File file = new File(FileName);
        fileParams.put("v1", file.getAbsolutePath());
        remark = taskReleaseRemarkEdt.getText().toString().trim();
        // Only the dates the screen shows are sent; a refused pick is not.
        time_start = taskReleaseStart.getText().toString();
        time_end = taskReleaseEnd.getText().toString();
        // A missing token defaults to "", which fails the check below.
        String token = (String) SharedPreferencesUtils.get(Task_ReleaseActivity.this, "token", "");
        L.d("lqp", "file=" + file.getAbsolutePath() + "|user_id=" + user_id + "|loc_str_id=" + loc_str_id + "recorderTime=" + recorderTime);

        // Executor, both dates, location ids and token must all be non-empty, while the remark may
        // be empty. For example, with no executor chosen a toast asks for the missing information
        // and nothing is sent.
        if (!TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(time_start) && !TextUtils.isEmpty(time_end) && !TextUtils.isEmpty(loc_str_id) && !TextUtils.isEmpty(token)
                ) {
            // recorderTime is still null when nothing was recorded and is replaced with "" before
            // sending.
            if (TextUtils.isEmpty(recorderTime))
                recorderTime = "";
            mAppAction.CreateTask3(fileParams, recorderTime, user_id, time_start, time_end, loc_str_id, token, remark, subscriber);
        } else {
            ToastUtils.showToast(this, "请填写完信息", 2000);
        }
    }

    /**
     * The recorder is configured in the order MediaRecorder requires: source, format, output file,
     * then encoder, before prepare().
     */
    public void startVoice() {
        if (mRecorder == null)
            mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mRecorder.setOutputFile(FileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            L.e("lqp", "prepare() failed");
            // An unprepared recorder cannot start, so it is released and recording does not begin.
            mRecorder.release();
            mRecorder = null;
            return;
        }

        mRecorder.start();
    }

    public void endVoice() {
        // If stop or release throws, the exception is printed and the field keeps its value.
        try {
            if (mRecorder != null) {
                mRecorder.stop();
                mRecorder.release();
            }
            mRecorder = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With no player, one is created and FileName is played. An idle player is released and
     * replaced, so each playback starts from a newly prepared file. A playing player is stopped
     * through stopPlayVoice, which makes the same tap a toggle.
     */
    public synchronized void playVoice() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            L.e("lqp", "mplayer=" + mPlayer.isPlaying());
            try {
                if (!mPlayer.isPlaying()) {
                    mPlayer.setDataSource(FileName);
                    mPlayer.prepare();
                    mPlayer.start();
                }
            } catch (IOException e) {
                L.e("lqp", "播放失败");
            }
        } else {
            if (!mPlayer.isPlaying()) {
                mPlayer.release();
                mPlayer = new MediaPlayer();
                L.e("lqp", "mplayer=" + mPlayer.isPlaying());
                try {
                    if (!mPlayer.isPlaying()) {
                        mPlayer.setDataSource(FileName);
                        mPlayer.prepare();
                        mPlayer.start();
                    }
                } catch (IOException e) {
                    L.e("lqp", "播放失败");
                }
            } else {
                stopPlayVoice();

            }
        }

    }

    public synchronized void stopPlayVoice() {
        // Only a playing player is stopped, released and cleared; message 3 resets the icon and
        // the timer is cancelled. A finished player is left for the next playVoice or for
        // onDestroy.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
                if (audioAnimationHandler != null) {
                    Message msg = new Message();
                    // What 3 falls to the handler's default case, the static voice3 icon.
                    msg.what = 3;
                    audioAnimationHandler.sendMessage(msg);
                }
                stopTimer();
            }
        }
    }

    private String time_start;
    private String time_end;
    /**
     * Read once when the activity is created. It supplies the picker's initial date and also the
     * "today" that start dates must not precede.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Values from DateFormatUtil.transForMilliSecondByTim for the chosen start, today and the
     * chosen end; they are only compared with each other.
     */
    private Integer start;
    private Integer loc;
    private Integer end;
    /**
     * Today formatted as yyyy-MM-dd, rebuilt on each start pick.
     */
    private String time_loc = "";

    /**
     * 选择开始或结束日期
     *
     * @param viewid 被点击的日期控件 id
     */
    private void showData(final int viewid) {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            // Taken from calendar each time showData creates a listener, so "today" stays the day
            // the activity was created.
            int locyear = calendar.get(Calendar.YEAR);
            int locmonth = calendar.get(Calendar.MONTH);
            int locday = calendar.get(Calendar.DAY_OF_MONTH);

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                switch (viewid) {
                    case R.id.task_release_start:
                        L.d("lqp", "locyear=" + locyear + "locmonth=" + locmonth + "locday=" + locday);
                        L.d("lqp", "start_year=" + year + "start_month=" + monthOfYear+"start_day="+dayOfMonth);

                        StringBuffer str1 = new StringBuffer();
                        StringBuffer str2 = new StringBuffer();

                        // Builds yyyy-MM-dd with zero padding. DatePicker months count from 0, so
                        // a month index of 8 with day 7 becomes "09" and "07".
                        time_start = (str1).append(year).append("-").
                                append((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1))
                                .append("-").append((dayOfMonth < 10)
                                ? "0" + (dayOfMonth) : (dayOfMonth)).toString();
                        time_loc = (str2).append(locyear).append("-").
                                append((locmonth + 1) < 10 ? "0" + (locmonth + 1) : (locmonth + 1))
                                .append("-").append((locday < 10)
                                ? "0" + (locday) : (locday)).toString();
                         L.d("lqp","time_start="+time_start);
                         L.d("lqp","time_loc="+time_loc);

                        start = DateFormatUtil.transForMilliSecondByTim(time_start,"yyyy-MM-dd");
                         loc = DateFormatUtil.transForMilliSecondByTim(time_loc,"yyyy-MM-dd");
                        // The end date already shown, or null when none is; a start after it is
                        // refused below.
                        Integer c = DateFormatUtil.transForMilliSecondByTim(taskReleaseEnd.getText().toString(),"yyyy-MM-dd");

                        L.d("lqp", "time_start=" + String.valueOf(start));
                        L.d("lqp", "time_loc=" + String.valueOf(loc));
                        L.d("lqp", "c=" + c);
                        // The start date must be today or later and not after a shown end date; equal
                        // day values pass because both sides are midnight of a yyyy-MM-dd date.
                        if (start>=loc && (c == null || start <= c)){
                            taskReleaseStart.setText(time_start);
                        }else {
                            // If the start passed the today check, the failure came from the end
                            // check, so the end-before-start message is shown; otherwise the
                            // before-today message is.
                            ToastUtils.showToast(Task_ReleaseActivity.this, start>=loc ? "结束时间不能比开始时间早哟" : "开始时间不能比今天早哟",2000);
                        }
                        break;
                    case R.id.task_release_end:
                        // An end can only be picked after a start is shown. It is compared with
                        // the start text on screen, which holds only an accepted start.
                        if (!TextUtils.isEmpty(taskReleaseStart.getText().toString())) {
                            time_end = (new StringBuffer()).append(year).append("-").
                                    append((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1))
                                    .append("-").append((dayOfMonth < 10)
                                            ? "0" + (dayOfMonth) : (dayOfMonth)).toString();
                            L.d("lqp", "time_end=" + time_end);
                            end = DateFormatUtil.transForMilliSecondByTim(time_end,"yyyy-MM-dd");

                            Integer e = DateFormatUtil.transForMilliSecondByTim(taskReleaseStart.getText().toString(),"yyyy-MM-dd");
                            L.d("lqp", "end=" + String.valueOf(end));
                            L.d("lqp", "e=" + e);

                            // Equal days pass, so a task may start and end on the same day.
                            if (end>=e){
                                taskReleaseEnd.setText(time_end);
                            }else {
                                ToastUtils.showToast(Task_ReleaseActivity.this,"结束时间不能比开始时间早哟",2000);
                            }
                        } else {
                            ToastUtils.showToast(Task_ReleaseActivity.this, "请先选择开始时间", 2000);
                        }
                        break;
                }

            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

    }

//解决scrollview与EditText共同监听touch事件
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        // True when the text is scrolled away from the top or still has room below. For 300 px of
        // text in a 200 px box the difference is 100, so at scrollY 0 it is true because 0 < 99.
        // Text shorter than the box gives a negative difference, and at scrollY 0 both tests fail.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 2 matches the request made in onNoPerssion.
            case 2:
                //grantResults[0] 是否被允许，res的值为PackageManager.PERMISSION_GRANTED或PackageManager.PERMISSION_DENIED；
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    //判断是否勾选禁止后不再询问
                    boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);
                    // A false rationale after a denial means the system will not ask again, so the
                    // dialog offers the app's settings page through a package: URI instead.
                    if (!showRequestPermission) {
                        new AlertDialog.Builder(this).setMessage("应用需要开启权限才能使用此功能").setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", null).create().show();
                    }
                }
                break;
        }
    }

    /**
     * Current frame, 0 to 2. It is shared across playbacks, so a new playback continues from
     * wherever the last one stopped.
     */
    private int index = 0;

    /**
     * Frames 0, 1 and 2 map to three icons, and any other code, in practice 3, to the static
     * voice3 icon. It is built on the main thread in playAudioAnimation, so messages sent from the
     * Timer thread change the view on the main thread.
     */
    class AudioAnimationHandler extends Handler {

        TextView imageView;

        public AudioAnimationHandler(TextView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            L.d("lqp", "msg=" + msg.what);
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
                default:
                    imageView.setBackgroundResource(R.drawable.voice3);
                    break;
            }
        }
    }

    private AudioAnimationHandler audioAnimationHandler;

    /**
     * 播放音频动画
     */
    private synchronized void playAudioAnimation(final TextView imageView) {
        // Cancelling first means repeated taps never leave two timers running.
        stopTimer();
        // A tap that stopped the recording, or a file that failed to play, leaves nothing to
        // animate, and a timer would wait for playback forever.
        if (mPlayer == null || !mPlayer.isPlaying()) {
            return;
        }
        mTimer = new Timer();
        if (audioAnimationHandler != null) {
            // The previous handler, possibly for another view, is told to show the static icon
            // before it is replaced.
            Message msg = new Message();
            msg.what = 3;//带静态图标
            audioAnimationHandler.sendMessage(msg);
        }
        audioAnimationHandler = new AudioAnimationHandler(imageView);
        mTimerTask = new TimerTask() {
            // The timer stops only after it has seen playback at least once; before that, an idle
            // player just keeps the static icon.
            public boolean hasPlayed = false;

            @Override
            public void run() {
                // Runs under the activity's lock, as playVoice, stopPlayVoice and
                // playAudioAnimation do, so the player is never released while it is checked
                // here; a task that was cancelled while it waited for the lock stops at once.
                synchronized (Task_ReleaseActivity.this) {
                    if (mTimerTask != this) return;
                    L.d("lqp", "mtimer");
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        hasPlayed = true;
                        // Cycles 1, 2, 0, 1, and so on, one step every 500 ms; from index 2 the
                        // next frame is 0.
                        index = (index + 1) % 3;
                        Message msg = new Message();
                        msg.what = index;
                        L.d("lqp", "mtimer=" + index);
                        audioAnimationHandler.sendMessage(msg);
                    } else {
                        //带静态图标
                        Message msg = new Message();
                        msg.what = 3;//带静态图标
                        audioAnimationHandler.sendMessage(msg);
                        if (hasPlayed) {
                            // stopTimer clears mTimerTask, so any queued run of this task returns
                            // at the identity check.
                            stopTimer();
                        }
                    }
                }
            }
        };
        // The first run happens at once and then every 500 ms on the Timer's own thread.
        mTimer.schedule(mTimerTask, 0, 500);
    }

    /**
     * Both fields are nulled as well as cancelled. The identity check in the timer task relies on
     * mTimerTask changing so a task already waiting for the lock does nothing.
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
}
