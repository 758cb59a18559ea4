/*
 * Runs one inspection task on screen. The user picks one of the task's points, ticks fault options
 * fetched from the server, attaches up to three photos from the camera or the gallery, and can add
 * a voice note and a text remark. The result is then either uploaded through
 * mAppAction.submitTask_1 or saved as a local draft through TaskDBService. Fault rows, the chosen
 * point and the recording reset are all updated through the main-thread handler. The photo strip
 * depends on two parallel lists, bitmapList and bitmapNameList. A timer-driven handler animates
 * the voice bubble while audio plays.
 */
package com.drararen.inspection.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drararen.inspection.R;
import com.drararen.inspection.adapter.HorizontalListViewAdapter;
import com.drararen.inspection.adapter.Popwindow_adapter;
import com.drararen.inspection.adapter.TaskFaultAdapter;
import com.drararen.inspection.base.BaseActivity;
import com.drararen.inspection.db.entity.TaskEntity;
import com.drararen.inspection.dbpresenter.TaskDBService;
import com.drararen.inspection.listener.TitlebarListener;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.model.MyTaskModel;
import com.drararen.inspection.model.TaskProblemModel;
import com.drararen.inspection.util.CustomDialog;
import com.drararen.inspection.util.DateFormatUtil;
import com.drararen.inspection.util.DoubleClickUtils;
import com.drararen.inspection.util.EdittextUtil;
import com.drararen.inspection.util.L;
import com.drararen.inspection.util.PictureUtils;
import com.drararen.inspection.util.PopupWindowUtil;
import com.drararen.inspection.util.SharedPreferencesUtils;
import com.drararen.inspection.util.ToastUtils;
import com.drararen.inspection.view.HorizontalListView;
import com.drararen.inspection.view.RecordButton;
import com.drararen.inspection.view.TitleBarView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

public class ExecuteTaskActivity extends BaseActivity implements TitlebarListener {


    /**
     * Request code for the camera permission; onRequestPermissionsResult matches on it to start
     * the camera or offer the settings screen.
     */
    private static final int CAMERA_PERSION_STATE = 1000;
    private static final int TASK_POPWINDOW = 10000;
    /**
     * Used both as the RECORD_AUDIO permission request code and as the handler message that
     * restores the record button after a recording is deleted.
     */
    private static final int RECORD_STATE = 10001;
    /**
     * FAULT_PROBLEM and FAULT_NORMAL tell apart a tap on an ordinary fault from a tap on the last
     * ("normal") option, but the handler rebuilds the rows the same way for both.
     */
    private static final int FAULT_PROBLEM = 10002;
    private static final int FAULT_NORMAL = 10003;

    private LayoutInflater inflater;
    private Bitmap bitmap;
    private HorizontalListViewAdapter horizontalListViewAdapter;
    private HorizontalListView horizontalListView;
    /**
     * Points of the current task, taken from MyTaskModel.taskLocList; they fill the point picker
     * popup and their count is shown in executeNumTv.
     */
    private List<MyTaskModel.TaskModel> taskModeldata;
    private TitleBarView titleBarView;
    private String task_name;
    private RecordButton mRecordButton;
    private String time;
    /**
     * mp3_path and recordTime are set when a recording finishes and emptied when it is cancelled
     * or deleted; recordTime is sent with the upload as the voice length.
     */
    private String mp3_path;
    private String recordTime;
    /**
     * Set only when a point is picked in the popup; both submitting and saving a draft refuse to
     * go on while it is empty.
     */
    private String point_id;
    private String task_id;
    /**
     * Fault options from the server; isSelect on each entry is the checkbox state, and the last
     * entry acts as the "normal" option that excludes all others.
     */
    private List<TaskProblemModel> problemlist;
    private String fualtstring;
    /**
     * Set only by Right() after a draft is saved, so that a successful upload deletes exactly that
     * draft instead of searching drafts by point id.
     */
    TaskEntity entity;
    private MyTaskModel myTaskModel;
    private String path;
    /**
     * Position of the long-pressed photo, kept in a field because the delete dialog's button reads
     * it later.
     */
    private int index;
    private TaskDBService taskDBService;
    /**
     * Request codes for startActivityForResult: gallery pick, camera capture, the DrawActivity
     * result, and a fourth code that no branch here handles.
     */
    private static int REQUEST_CODE_PICK_IMAGE = 1;
    private static int REQUEST_CODE_CAMERA = 2;
    private static int REQUEST_CODE_LAST_IMAGE = 3;
    private static int REQUEST_CODE_FINISH = 4;
    private static final String TAG=ExecuteTaskActivity.class.getSimpleName();
    private PopupWindow window;
    private Button video_bt;
    private Button photo_bt;
    private Button picture_bt;
    private Button cancle_bt;
    /**
     * Paths of finished recordings in the order they finish; a saved draft stores only the first
     * one.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Audio path handed to the record button in initView; playVoice reassigns it, and summitTask
     * always sends it under the "vedio" key.
     */
    private String FileName = null;
    private MediaPlayer mPlayer = null;
    private String picName;
    PopupWindowUtil windowUtil;
    private TaskFaultAdapter faultAdapter;

    /**
     * Thumbnails for the horizontal strip. Once the first photo arrives, the last element is
     * always the "plus" placeholder and new photos go in at index 0, so bitmapList holds one more
     * entry than bitmapNameList. Example: two photos give bitmapList size 3 and bitmapNameList
     * size 2.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    /**
     * File paths of the attached photos, in the same order as the first entries of bitmapList;
     * they are uploaded as pic0, pic1, … and joined with commas for a draft.
     */
    private List<String> bitmapNameList = new ArrayList<>();
    /**
     * Upload form built in summitTask: a "vedio" entry plus one "picN" entry per photo path.
     */
    Map<String, String> fileParams;
    private String fualt_id;
    private Subscriber<HttpResult<List<TaskProblemModel>>> subscriber;
    @BindView(R.id.task_camera)
    ImageView taskCamera;
    @BindView(R.id.execute_name_tv)
    TextView executeNameTv;
    @BindView(R.id.execute_select_bt)
    TextView executeSelectBt;
    @BindView(R.id.execute_num_tv)
    TextView executeNumTv;
    @BindView(R.id.execute_select_tv)
    TextView executeSelectTv;
    @BindView(R.id.execute_picture_rlayout)
    LinearLayout executePictureRlayout;
    @BindView(R.id.task_excute_button)
    Button taskExcuteButton;
    @BindView(R.id.task_remark_void_tv)
    TextView taskRemarkVoidTv;
    @BindView(R.id.task_remark_word_et)
    EditText taskRemarkWordEt;
    @BindView(R.id.faultLayout)
    LinearLayout faultLayout;
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    /**
     * Animates the voice bubble; a new one is made for each playback and receives frame numbers
     * from the timer task.
     */
    private AudioAnimationHandler audioAnimationHandler;
    private Timer mTimer;
    private TimerTask mTimerTask;

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onStop() {
        super.onStop();

    }

    private OnDefaultClickListener defaultClickListener;

    interface OnDefaultClickListener {
        void defaultClick(View v, int position);
    }

    public void setOnDefaultListener(OnDefaultClickListener defaultClickListener) {
        this.defaultClickListener = defaultClickListener;
    }

    /**
     * inflater and taskDBService are set here because the popups, the photo flow and the upload
     * callbacks use them later.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        taskDBService = TaskDBService.getInstance(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_excute_task;
    }

    @Override
    protected void initView() {
        horizontalListView = (HorizontalListView) findViewById(R.id.picture_horizontallistview);
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        titleBarView.setLeftText("返回");
        titleBarView.setTitle("执行任务");
        titleBar.setRightImage(R.drawable.exexute_task_draft);
        titleBarView.setTitlebarListener(this);

        mRecordButton = (RecordButton) findViewById(R.id.record_button);
        // time comes from PictureUtils.getSecondDate and names the audio file; startTakePhoto
        // later overwrites it with PictureUtils.getDate for the photo path.
        time = PictureUtils.getSecondDate();
        FileName = PictureUtils.getAudioPath(time);
        Log.i("lqp", "FileName" + FileName);
        mRecordButton.setSavePath(FileName);
        mRecordButton.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {

            @Override
            public void onFinishedRecord(String audioPath, Long time) {
                Log.i("lqp", "finished!!!!!!!!!! save to " + audioPath);
                // The finished path is recorded both in list (for drafts) and mp3_path (for
                // deletion).
                list.add(audioPath);
                mp3_path = audioPath;
                recordTime = String.valueOf(time);
                // Shows the voice bubble with its length, for example 7 seconds shows as 7'', and
                // hides the record button, so only one recording exists until it is deleted.
                taskRemarkVoidTv.setVisibility(View.VISIBLE);
                taskRemarkVoidTv.setBackgroundResource(R.drawable.voice3);
                taskRemarkVoidTv.invalidate();
                taskRemarkVoidTv.setText(recordTime + "''");
                mRecordButton.setVisibility(View.GONE);

            }

            @Override
            public void onNoPerssion(Boolean noperssion) {
                L.d("lqp", "perssion" + noperssion);
                // Asks for RECORD_AUDIO; the result arrives in onRequestPermissionsResult under
                // RECORD_STATE, which does nothing on grant, so the user has to press record
                // again.
                ActivityCompat.requestPermissions(ExecuteTaskActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_STATE);
            }

            @Override
            public void onCancleRecord(String audiopath) {
                L.d("lqp", "audiopath=" + audiopath);
                // A cancelled recording is removed from disk and its path and length are emptied,
                // so neither a draft nor playback can pick it up.
                mp3_path = audiopath;
                File file = new File(mp3_path);
                if (file.exists()) {
                    file.delete();
                    L.d("lqp", "delete");
                    mp3_path = "";
                    recordTime = "";
                }
                taskRemarkVoidTv.setVisibility(View.GONE);
            }
        });


        // While a touched view with id task_remark_word_et can still scroll vertically, the
        // parent is told not to intercept touches until the finger lifts, so the text scrolls
        // instead of the page. Returning false leaves normal EditText handling in place.
        taskRemarkWordEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.task_remark_word_et) {
                    if (EdittextUtil.canVerticalScroll(taskRemarkWordEt)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }

                return false;
            }
        });


        // Loads the fault options. onStart shows the loading view, and both onCompleted and
        // onError hide it; rows are built only when status is "1" and the list is not empty.
        subscriber = new Subscriber<HttpResult<List<TaskProblemModel>>>() {
            @Override
            public void onCompleted() {
                hideLoadView();
            }

            @Override
            public void onError(Throwable e) {
                hideLoadView();
            }

            @Override
            public void onNext(HttpResult<List<TaskProblemModel>> listHttpResult) {

                if (listHttpResult.status.equals("1")) {
                    problemlist = listHttpResult.data;
                    if (problemlist != null && problemlist.size() > 0) {

                        for (int i = 0; i < problemlist.size(); i++) {
                            // Each option becomes an inflated row whose checkbox starts from the
                            // model's isSelect flag.
                            View view = LayoutInflater.from(ExecuteTaskActivity.this).inflate(R.layout.item_taskfualt, null);
                            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_cb);
                            final TextView textView = (TextView) view.findViewById(R.id.item_tv);
                            final TaskProblemModel model = problemlist.get(i);

                            textView.setText(model.fault_name);
                            checkBox.setChecked(model.isSelect);
                            // The tag is model_id. The click logic uses it both as a 1-based index
                            // into problemlist (tag - 1) and to spot the last option (tag ==
                            // size), so it relies on model ids running 1..size in list order.
                            view.setTag(model.model_id);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    checkBox.toggle();
                                    // Last option ("normal"). Example with size 5: checking tag 5
                                    // sets isSelect false on entries 0–3 and true on entry 4;
                                    // unchecking it clears only entry 4.
                                    if (((Integer) v.getTag()) == problemlist.size()) {
                                        if (checkBox.isChecked()) {
                                            L.d("lqp", "您已经点击了正常");
                                            for (int k = 0; k < problemlist.size(); k++) {

                                                if (k == problemlist.size() - 1) {
                                                    problemlist.get(k).isSelect = true;
                                                } else {

                                                    problemlist.get(k).isSelect = false;
                                                }
                                            }
                                        } else {
                                            L.d("lqp", "您取消了");
                                            problemlist.get((Integer) v.getTag() - 1).isSelect = false;

                                        }
                                        // The rows are rebuilt through the handler, so every
                                        // checkbox is redrawn from the updated isSelect flags
                                        // rather than only the tapped one.
                                        Message message = Message.obtain();
                                        message.obj = problemlist;
                                        message.what = FAULT_NORMAL;
                                        handler.sendMessage(message);

                                    } else {
                                        L.d("lqp", "您点击的不是---正常");
                                        // Checking an ordinary fault also clears the "normal"
                                        // entry. Example with size 5: checking tag 2 sets entry 1
                                        // true and entry 4 false.
                                        if (checkBox.isChecked()) {
                                            int k = problemlist.size() - 1;
                                            problemlist.get((Integer) v.getTag() - 1).isSelect = true;
                                            problemlist.get(k).isSelect = false;

                                        } else {
                                            problemlist.get((Integer) v.getTag() - 1).isSelect = false;
                                        }
                                        Message message = Message.obtain();
                                        message.obj = problemlist;
                                        message.what = FAULT_PROBLEM;
                                        handler.sendMessage(message);
                                    }
                                }
                            });
                            faultLayout.addView(view);
                        }

                    }

                }

            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadView();
            }
        };
        // The token is read from SharedPreferences with "" as default and sent with the request;
        // the subscriber above handles the reply.
        String token = (String) SharedPreferencesUtils.get(ExecuteTaskActivity.this, "token", "");
        mAppAction.getTaskProblem(token, subscriber);


    }

    /**
     * Rebuilds every fault row from the given list. removeAllViews comes first so rows are not
     * duplicated. The click rules match the first build and write into problemlist, which is the
     * same list object the messages carry.
     */
    private void setDefaultData(List<TaskProblemModel> list) {
        faultLayout.removeAllViews();
        if (list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                View view = LayoutInflater.from(ExecuteTaskActivity.this).inflate(R.layout.item_taskfualt, null);
                final CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_cb);
                final TextView textView = (TextView) view.findViewById(R.id.item_tv);
                final TaskProblemModel modle = list.get(i);

                textView.setText(modle.fault_name);
                checkBox.setChecked(modle.isSelect);
                view.setTag(modle.model_id);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkBox.toggle();

                        if (((Integer) v.getTag()) == problemlist.size()) {
                            if (checkBox.isChecked()) {
                                L.d("lqp", "您已经点击了正常");
                                for (int k = 0; k < problemlist.size(); k++) {

                                    if (k == problemlist.size() - 1) {
                                        problemlist.get(k).isSelect = true;
                                    } else {

                                        problemlist.get(k).isSelect = false;
                                    }
                                }

                            } else {
                                L.d("lqp", "您取消了");

                                problemlist.get((Integer) v.getTag() - 1).isSelect = false;

                            }
                            Message message = Message.obtain();
                            message.obj = problemlist;
                            message.what = FAULT_NORMAL;
                            handler.sendMessage(message);

                        } else {
                            L.d("lqp", "您点击的不是---正常");
                            if (checkBox.isChecked()) {
                                int k = problemlist.size() - 1;

                                problemlist.get((Integer) v.getTag() - 1).isSelect = true;
                                problemlist.get(k).isSelect = false;

                            } else {
                                problemlist.get((Integer) v.getTag() - 1).isSelect = false;
                            }
                            Message message = Message.obtain();
                            message.obj = problemlist;
                            message.what = FAULT_PROBLEM;
                            handler.sendMessage(message);

                        }
                    }
                });
                faultLayout.addView(view);
            }

        }
    }

    /**
     * Created in a field initializer, so it is bound to the main thread's looper and all its cases
     * may touch views, including messages sent from popup and dialog callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TASK_POPWINDOW:
                    // Stores the chosen point's name and loc_id; point_id is what submit and the
                    // draft check for.
                    MyTaskModel.TaskModel taskModel = (MyTaskModel.TaskModel) msg.obj;
                    task_name = taskModel.pointName;
                    point_id = taskModel.loc_id;

                    executeSelectTv.setText(task_name);
                    break;
                case RECORD_STATE:
                    // Runs after a recording is deleted: hides the bubble and brings back the
                    // record button so a new note can be made.
                    taskRemarkVoidTv.setVisibility(View.GONE);
                    mRecordButton.setVisibility(View.VISIBLE);
                    mRecordButton.stopRecording();
                    break;
                case FAULT_PROBLEM:
                    List<TaskProblemModel> data_problem = (List<TaskProblemModel>) msg.obj;
                    setDefaultData(data_problem);
                    break;
                case FAULT_NORMAL:
                    List<TaskProblemModel> data = (List<TaskProblemModel>) msg.obj;
                    setDefaultData(data);
                    break;
                default:
                    break;
            }


        }
    };


    @Override
    protected void initData() {
        // The task arrives as the serializable extra "_task"; its point list drives the picker and
        // its task_id is sent on submit.
        myTaskModel = (MyTaskModel) getIntent().getSerializableExtra("_task");
        L.d("lqp", "execute=" + myTaskModel.toString());
        if (myTaskModel != null) {
            L.d("lqp", "123");
            taskModeldata = myTaskModel.taskLocList;
            executeNameTv.setText(myTaskModel.loc_name);
            executeNumTv.setText(String.valueOf(taskModeldata.size()));
            task_id = String.valueOf(myTaskModel.task_id);

        }

        // Tapping a photo opens ShowImageActivity with that photo's path; tapping the last item
        // (the placeholder) opens the source chooser. Example: with three photos bitmapList has
        // size 4, so the placeholder tap shows the three-photo limit toast instead.
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent showPic = new Intent(ExecuteTaskActivity.this, ShowImageActivity.class);
                if (bitmapList != null && bitmapList.size() > 0) {
                    if (position != bitmapList.size() - 1) {
                        showPic.putExtra("showPic", bitmapNameList.get(position));
                        showPic.addFlags(0);
                        startActivity(showPic);
                    }
                    if (position == bitmapList.size() - 1) {
                        if (bitmapList.size() < 4) {
                            CarmearPopWindow(view);
                        } else {
                            ToastUtils.showToast(ExecuteTaskActivity.this, "最多上传3张照片", 2000);
                        }
                    }
                }
            }

        });
        // Long-press on any item except the placeholder offers deletion of that photo.
        horizontalListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // the long-pressed photo is the one to delete
                index = position;
                if (index != bitmapList.size() - 1) {
                    deleteBuilder = new AlertDialog.Builder(ExecuteTaskActivity.this);
                    deleteBuilder.setTitle("删除");
                    deleteBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Size 2 means the only photo plus the placeholder, so both lists are
                            // emptied (dropping the placeholder too) and the camera icon comes
                            // back; otherwise the photo and its path are removed at the same index
                            // to keep the lists aligned.
                            if (bitmapList.size() == 2) {
                                bitmapNameList.clear();
                                bitmapList.clear();
                                horizontalListViewAdapter.notifyDataSetChanged();
                                taskCamera.setVisibility(View.VISIBLE);
                            } else {
                                bitmapNameList.remove(index);
                                bitmapList.remove(index);
                                horizontalListViewAdapter.notifyDataSetChanged();
                            }

                        }
                    }).create().show();
                }
                // Returning false does not consume the long press.
                return false;
            }
        });
        // Long-press on the voice bubble asks to delete the recording. On confirm, playback is
        // stopped before the file is removed, and RECORD_STATE is posted whenever mp3_path was not
        // empty, even if the file was already gone.
        taskRemarkVoidTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CustomDialog.Builder dialog = new CustomDialog.Builder(ExecuteTaskActivity.this);
                dialog.setMessage("是否删除录音?");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        L.d("lqp", "长按事件");

                        if (!TextUtils.isEmpty(mp3_path)) {
                            L.d("lqp", "长按事件=" + mp3_path);
                            // the deleted note is no longer sent or kept in a draft
                            list.remove(mp3_path);
                            recordTime = "";
                            File file = new File(mp3_path);
                            if (file.exists()) {
                                stopPlayVoice();
                                file.delete();
                                L.d("lqp", "delete1" + "1");
                                mp3_path = "";
                            }
                            Message message1 = Message.obtain();
                            message1.what = RECORD_STATE;
                            handler.sendMessage(message1);
                        }
                        dialog.dismiss();

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();


                return false;
            }

        });

    }

    private AlertDialog.Builder deleteBuilder;
    private AlertDialog.Builder builder;


    /**
     * Builds a PopupWindowUtil-based chooser: the photo button goes through the camera permission
     * check, and cancel updates the camera icon. Every button closes the popup afterwards.
     */
    private void showPop() {
        windowUtil = new PopupWindowUtil(this, getWindow(), 1, new PopupWindowUtil.PopViewOnClickListener() {
            @Override
            public void PopViewOnClick(View v) {
                switch (v.getId()) {
                    case R.id.pop_photo_bt:
                        requestPermission();
                        break;
                    case R.id.pop_cancel_bt:
                        if (bitmapList != null) {
                            L.d("lqp", "bitmap cancle="
                                    + bitmapList.size());
                        }
                        // bitmapList size 2 is one photo plus the placeholder, in which case the
                        // strip replaces the camera icon.
                        if (bitmapList.size() == 2) {
                            taskCamera.setVisibility(View.GONE);
                        } else {
                            taskCamera.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                windowUtil.dismiss();
            }
        });
    }

    /**
     * Shows the task's points in a 520×520 popup dropped below the clicked view. It is focusable
     * and given a background drawable, and an item click posts the chosen point to the handler
     * before dismissing.
     */
    private void showpopWindow(View v) {
        View view = inflater.inflate(R.layout.popwindow_excute_task, null);
        ListView listView = (ListView) view.findViewById(R.id.popwindow_list);
        Popwindow_adapter adapter = new Popwindow_adapter(this, taskModeldata);
        listView.setAdapter(adapter);

        PopupWindow window = new PopupWindow(view, 520, 520);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int xPos = windowManager.getDefaultDisplay().getWidth() / 2
                - window.getWidth() / 2;
        L.d(TAG, "屏幕 = " + windowManager.getDefaultDisplay().getWidth());
        L.d(TAG, "widow = " + window.getWidth());
        L.d(TAG, "d = " + v.getHeight());
        L.d(TAG, "xpos = " + xPos);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);
        window.update();
        window.showAsDropDown(v);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                L.d("lqp", "loc_id=" + taskModeldata.get(position).loc_id);

                Message message = Message.obtain();
                message.what = TASK_POPWINDOW;
                message.obj = taskModeldata.get(position);
                handler.sendMessage(message);

                if (window != null) {
                    window.dismiss();
                }
            }
        });

    }


    /**
     * Butter Knife wires these four ids to this method through the generated binder.
     */
    @OnClick({R.id.execute_select_bt, R.id.task_camera, R.id.task_excute_button, R.id.task_remark_void_tv})

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.execute_select_bt:
                showpopWindow(view);
                break;
            case R.id.task_camera:
                CarmearPopWindow(view);
                break;
            case R.id.task_remark_void_tv:
                // The recording plays only when DoubleClickUtils.isDoubleClick() returns true;
                // when it does, playback and the bubble animation start together.
                if (DoubleClickUtils.isDoubleClick()) {
                    playVoice(FileName);
                    playAudioAnimation(taskRemarkVoidTv);
                }
                break;
            case R.id.task_excute_button:
                summitTask();

                break;
        }
    }

    /**
     * Builds and validates the upload. Pictures, token, task id, point id and at least one ticked
     * fault are all required, and a toast is shown otherwise. On success the related draft is
     * removed and the app returns to MainActivity.
     */
    private void summitTask() {
        Subscriber<HttpResult> subscriber = new Subscriber<HttpResult>() {
            @Override

            public void onCompleted() {
                hideLoadView();
            }

            @Override
            public void onError(Throwable e) {
                L.d("lqp", "error" + e.toString());
                hideLoadView();
                ToastUtils.showToast(ExecuteTaskActivity.this, e.toString(), 2000);
            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.status.equals("1")) {
                    // If this screen saved a draft, that exact entity is deleted; otherwise every
                    // stored draft whose task point id equals point_id is deleted.
                    if (entity != null) {
                        taskDBService.deleteTask(entity);
                    } else {
                        List<TaskEntity> list = taskDBService.getAllTask();
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                TaskEntity te = list.get(i);
                                L.d("lqp", "point_id=" + point_id + "entity Loc_id=" + te.getLoc_id());
                                L.d("lqp", "point_id=" + point_id + "entity Task_pointId=" + te.getTask_pointId());

                                if (point_id.equals(te.getTask_pointId())) {
                                    taskDBService.deleteTask(te);
                                }

                            }
                        }
                        L.d("lqp", "entity is null");
                    }
                    ToastUtils.showToast(ExecuteTaskActivity.this, httpResult.info, 2000);
                    startActivity(new Intent(ExecuteTaskActivity.this, MainActivity.class));
                    finish();
                } else {
                    ToastUtils.showToast(ExecuteTaskActivity.this, httpResult.info, 2000);
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadView();
            }
        };
        fileParams = new HashMap<>();

        // The "vedio" entry is always added, with FileName's path, whether or not a recording
        // exists.
        File vediofile = new File(FileName);
        fileParams.put("vedio", vediofile.getPath());
        L.d("lqp", "vediofile=" + vediofile.getPath());

        // Keys follow list order, for example two photos give pic0 and pic1 with absolute paths.
        for (int i = 0; i < bitmapNameList.size(); i++) {
            String filepath = bitmapNameList.get(i);
            File file1 = new File(filepath);
            fileParams.put("pic" + i, file1.getAbsolutePath());
            L.d("lqp", "filepath=" + file1);
        }
        boolean pic = false;
        String.valueOf(myTaskModel.location_id);
        // pic becomes true when any key contains "pic", so at least one photo is required.
        for (String str : fileParams.keySet()) {
            if (str.contains("pic")) {
                pic = true;
            }
        }
        StringBuffer sb_id = new StringBuffer();
        StringBuffer sb_name = new StringBuffer();
        // Ticked faults are joined with commas and the trailing comma is cut off. Example: ticked
        // ids 2 and 4 give "2,4"; nothing ticked, or no options loaded, gives "" and blocks the
        // upload.
        for (int i = 0; problemlist != null && i < problemlist.size(); i++) {
            if (problemlist.get(i).isSelect) {
                sb_id.append(problemlist.get(i).model_id).append(",");
                sb_name.append(problemlist.get(i).fault_name).append(",");

            }
        }
        if (!TextUtils.isEmpty(sb_id.toString())) {
            fualt_id = sb_id.substring(0, sb_id.length() - 1).toString();
            fualtstring = sb_name.substring(0, sb_name.length() - 1).toString();
        } else {
            fualt_id = "";
            fualtstring = "";
        }
        String token = (String) SharedPreferencesUtils.get(ExecuteTaskActivity.this, "token", "");

        if (!pic || TextUtils.isEmpty(token) || TextUtils.isEmpty(task_id) || TextUtils.isEmpty(point_id) || TextUtils.isEmpty(fualt_id)) {
            ToastUtils.showToast(ExecuteTaskActivity.this, "请填写完您的信息", 2000);
        } else {
            // A missing recording length is sent as an empty string.
            if (TextUtils.isEmpty(recordTime)) {
                recordTime = "";
            }
            mAppAction.submitTask_1(fileParams, recordTime, token, task_id, point_id, fualt_id, taskRemarkWordEt.getText().toString()
                    , subscriber);

        }
    }


    /**
     * Toggles playback of the given file, which also becomes FileName. With no player, a new one
     * plays the file; an idle player is released and replaced by a new one that plays; a playing
     * player is stopped. Errors from setDataSource or prepare are caught as IOException.
     */
    public synchronized void playVoice(String File) {

        FileName = File;
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            try {
                if (!mPlayer.isPlaying()) {
                    mPlayer.setDataSource(FileName);
                    mPlayer.prepare();
                    mPlayer.start();
                }
            } catch (IOException e) {

            }

        } else {
            L.e("lqp", "voice is not null");
            if (!mPlayer.isPlaying()) {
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
                }
            } else {

                L.e("lqp", "voice isplaying........2222222222222");
                stopPlayVoice();
            }
        }

    }

    /**
     * Acts only while audio is playing: stops and releases the player, nulls it so playVoice
     * starts fresh, resets the bubble to its rest frame (message 3) and cancels the animation
     * timer.
     */
    private synchronized void stopPlayVoice() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
                if (audioAnimationHandler != null) {
                    Message msg = new Message();
                    msg.what = 3;
                    audioAnimationHandler.sendMessage(msg);
                }
                stopTimer();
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
        // Photo paths are joined with commas and the trailing comma is removed. Example: two paths
        // a and b give "a,b".
        StringBuffer sb = new StringBuffer();
        String s1 = "";
        if (bitmapNameList != null && bitmapNameList.size() > 0) {
            for (int i = 0; i < bitmapNameList.size(); i++) {
                sb.append(bitmapNameList.get(i).toString()).append(",");
            }
            s1 = sb.substring(0, sb.length() - 1).toString();
        }
        StringBuffer sb_id = new StringBuffer();
        StringBuffer sb_name = new StringBuffer();
        // no options loaded leaves no fault, which the checks below refuse
        for (int i = 0; problemlist != null && i < problemlist.size(); i++) {
            if (problemlist.get(i).isSelect) {
                sb_id.append(problemlist.get(i).model_id).append(",");
                sb_name.append(problemlist.get(i).fault_name).append(",");
            }
        }
        if (!TextUtils.isEmpty(sb_id.toString())) {
            fualt_id = sb_id.substring(0, sb_id.length() - 1).toString();
            fualtstring = sb_name.substring(0, sb_name.length() - 1).toString();
        } else {
            fualt_id = "";
            fualtstring = "";
        }


        if (!TextUtils.isEmpty(sb_id.toString())) {
            fualtstring = sb_name.substring(0, sb_name.length() - 1).toString();
        } else {
            fualtstring = "";
        }


        if (!TextUtils.isEmpty(point_id)) {
            if (!TextUtils.isEmpty(s1)) {
                if (!TextUtils.isEmpty(fualtstring)) {
                    entity = new TaskEntity();
                    entity.setLoc_name(myTaskModel.loc_name);
                    entity.setLoc_num(myTaskModel.taskLocList.size());
                    // The draft's Loc_id holds the task id, which is why submitting matches drafts
                    // by Task_pointId instead.
                    entity.setLoc_id(myTaskModel.task_id.intValue());
                    entity.setTask_pointName(task_name);
                    entity.setTask_pointId(String.valueOf(point_id));

                    entity.setTask_fault_name(fualtstring);
                    entity.setTask_fault_id(fualt_id);
                    entity.setTask_fault_remark_word(taskRemarkWordEt.getText().toString().trim());
                    // Only the first recorded path is stored; with no recording the voice field is
                    // empty.
                    if (list != null && list.size() > 0) {
                        entity.setTask_fault_remark_voice(list.get(0).toString());
                    } else {
                        entity.setTask_fault_remark_voice("");
                    }
                    // Records when the draft was saved, formatted by DateFormatUtil.
                    entity.setUpload_time(DateFormatUtil.formatDate(new Date()));
                    entity.setTask_picture(s1);
                    entity.setTask_fault_remark_voice_time(recordTime);
                    taskDBService.addTask(entity);
                    ToastUtils.showToast(ExecuteTaskActivity.this, "已保存到草稿箱", 2000);
                } else {
                    ToastUtils.showToast(ExecuteTaskActivity.this, "故障问题不能为空", 2000);
                }
            } else {
                ToastUtils.showToast(ExecuteTaskActivity.this, "图片不能为空", 2000);
            }
        } else {
            ToastUtils.showToast(ExecuteTaskActivity.this, "任务不能为空", 2000);
        }


    }

    /**
     * Click handler for the bottom chooser built in CarmearPopWindow. Video only shows an
     * in-development toast, photo goes through the camera permission check, and picture opens the
     * system image picker.
     */
    class MyOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_video_bt:

                    ToastUtils.showToast(ExecuteTaskActivity.this, "开发中。。。", 2000);
                    break;
                case R.id.pop_photo_bt:
                    requestPermission();

                    break;
                case R.id.pop_picture_bt:
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);

                    break;
                // Cancel closes the chooser and shows the camera icon unless exactly one photo
                // (plus the placeholder) is attached.
                case R.id.pop_cancel_bt:
                    window.dismiss();
                    if (bitmapList != null) {
                        L.d("lqp", "bitmap cancle="
                                + bitmapList.size());
                    }
                    if (bitmapList.size() == 2) {
                        taskCamera.setVisibility(View.GONE);
                    } else {
                        taskCamera.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }


    /**
     * Shows the photo-source chooser full width at the bottom of the screen. It is kept in window
     * so cancel and onPause can dismiss it, and each button gets its own MyOnclickListener.
     */
    private void CarmearPopWindow(View view) {
        View view1 = inflater.inflate(R.layout.popwindow_carmer_task, null);
        window = new PopupWindow(view1,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        window.setAnimationStyle(R.style.carmar_popwindow_anim_style);
        window.showAtLocation(view1, Gravity.BOTTOM, 0, 0);

        video_bt = (Button) view1.findViewById(R.id.pop_video_bt);
        photo_bt = (Button) view1.findViewById(R.id.pop_photo_bt);
        picture_bt = (Button) view1.findViewById(R.id.pop_picture_bt);
        cancle_bt = (Button) view1.findViewById(R.id.pop_cancel_bt);
        video_bt.setOnClickListener(new MyOnclickListener());
        photo_bt.setOnClickListener(new MyOnclickListener());
        picture_bt.setOnClickListener(new MyOnclickListener());
        cancle_bt.setOnClickListener(new MyOnclickListener());
    }

    /**
     * Photo flow: a gallery pick is decoded directly, while a camera shot first goes to
     * DrawActivity and the file it returns is then added to the strip. Unsuccessful results are
     * ignored, and unknown request codes show a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                taskCamera.setVisibility(View.GONE);
                PickPhoto(data);
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // DrawActivity gets "execute" as type and the time used for the photo path, so it
                // can find the captured picture.
                Intent intent = new Intent(this, DrawActivity.class);
                intent.putExtra("type", "execute");
                intent.putExtra("date", time);
                startActivityForResult(intent, REQUEST_CODE_LAST_IMAGE);
            }
        } else if (requestCode == REQUEST_CODE_LAST_IMAGE) {

            if (resultCode == Activity.RESULT_OK) {
                taskCamera.setVisibility(View.GONE);
                picName = data.getStringExtra("picName");
                L.d("lqp", "picName:" + picName);
                // The returned name is resolved under the public Pictures directory in a "drararen"
                // folder.
                String path = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getAbsolutePath()
                        + "/drararen/" + picName;

                L.d("lqp", "path:" + path);

                // Path and bitmap are both inserted at index 0 so that the lists stay aligned
                // ahead of the placeholder.
                bitmapNameList.add(0, path);

                File mFile = new File(path);
                // If the file is missing, the bitmap field keeps whatever it held before.
                if (mFile.exists()) {// 若该文件存在
                    bitmap = BitmapFactory.decodeFile(path);
                }
                // On the first photo the placeholder is added before it, which leaves the
                // placeholder last.
                if (bitmapList != null && bitmapList.size() == 0) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.task_plus);
                    bitmapList.add(0, bitmap);
                }
                bitmapList.add(0, bitmap);
                // A fresh adapter is set on every addition.
                horizontalListViewAdapter = new HorizontalListViewAdapter(ExecuteTaskActivity.this, bitmapList);
                horizontalListView.setAdapter(horizontalListViewAdapter);
                horizontalListViewAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showToast(ExecuteTaskActivity.this, "hehehhheh", 2000);
        }
    }

    /**
     * With no photos attached, the camera icon is the only way to add one, so it is shown again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (bitmapList.size() == 0) {
            taskCamera.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Closes the chooser popup and stops any playback when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (window != null) {
            if (window.isShowing()) {
                window.dismiss();
            }
        }
        stopPlayVoice();
    }


    /**
     * Resolves the picked image's file path through the MediaStore DATA column, stores the path,
     * and adds a downsampled, rotated and compressed thumbnail at the front of the strip. A null
     * URI, cursor or path leads to a NullPointerException, which shows the invalid-path toast.
     */
    private void PickPhoto(Intent data) {
        Uri uri = PictureUtils.geturi(data, this);
        L.d("PicUtil", uri.toString());

        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        try {
            //Retrieves the column index of a column with specific name
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            L.d("PicUtil", "column_index:" + column_index);
            cursor.moveToFirst();
            //Returns the value of the requested column as a String.
            path = cursor.getString(column_index);

            L.d("PicUtil", "path=" + path);
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            // Sample size 2 halves each dimension; for example, a 4000×3000 image decodes at
            // 2000×1500.
            bitmapOptions.inSampleSize = 2;
            int degree = PictureUtils.readPictureDegree(path);
            L.d("PicUtil", "path2-----:degree=" + degree);
            Bitmap cameraBitmap = BitmapFactory.decodeFile(path,
                    bitmapOptions);
            // 根据图片的方向旋转bitmap
            Bitmap orignBitmap = PictureUtils.rotaingImageView(degree,
                    cameraBitmap);
            Bitmap newbmp = PictureUtils.compressImage(orignBitmap);
            L.d("lqp", "bitmap size=" + bitmapList.size());
            // As with camera photos, the placeholder is added on the first photo so it stays last.
            if (bitmapList != null && bitmapList.size() == 0) {
                Bitmap bitmap1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.task_plus);
                bitmapList.add(0, bitmap1);
            }
            // the path is stored only with its thumbnail, so a failed decode keeps the lists aligned
            bitmapNameList.add(0, path);
            bitmapList.add(0, newbmp);
            horizontalListViewAdapter = new HorizontalListViewAdapter(ExecuteTaskActivity.this, bitmapList);
            horizontalListView.setAdapter(horizontalListViewAdapter);
        } catch (NullPointerException e) {
            ToastUtils.showToast(ExecuteTaskActivity.this, "图片路径无效", 2000);
        }
    }

    /**
     * Starts the camera directly when the permission is already held; otherwise the request result
     * comes back in onRequestPermissionsResult.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(ExecuteTaskActivity.this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ExecuteTaskActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERSION_STATE);
        } else {
            startTakePhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERSION_STATE:
                // On denial, if the system will no longer show a rationale, the user is offered
                // this app's details screen in Settings to grant the permission by hand.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startTakePhoto();
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(ExecuteTaskActivity.this,
                            Manifest.permission.CAMERA)) {
                        new AlertDialog.Builder(ExecuteTaskActivity.this).setMessage("应用需要开启权限才能使用此功能")
                                .setPositiveButton("设置", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.parse("package:" + ExecuteTaskActivity.this.getPackageName()));
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .create()
                                .show();
                    }
                }
                break;
            case RECORD_STATE:
                // A granted recording permission needs no action here; recording starts on the
                // next press.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(ExecuteTaskActivity.this,
                            Manifest.permission.RECORD_AUDIO)) {
                        new AlertDialog.Builder(ExecuteTaskActivity.this).setMessage("应用需要开启权限才能使用此功能")
                                .setPositiveButton("设置", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.parse("package:" + ExecuteTaskActivity.this.getPackageName()));
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .create()
                                .show();
                    }
                }
                break;
            default:
                ToastUtils.showToast(ExecuteTaskActivity.this, "权限为开启", 2000);
                break;
        }
    }

    /**
     * Generates a new time-based photo path, asks the camera app to write the picture there, and
     * waits for REQUEST_CODE_CAMERA. time is reused when DrawActivity is opened, so it must not
     * change in between. An exception from startActivityForResult is caught, and the camera does
     * not open; the user is told so.
     */
    private void startTakePhoto() {
        Intent camere = new Intent("android.media.action.IMAGE_CAPTURE");
        time = PictureUtils.getDate();
        String path = PictureUtils.getPhotopath(time);
        L.d("lqp", "path111111111= " + path);

        File out = new File(path);
        Uri uriCamera = Uri.fromFile(out);
        camere.putExtra(MediaStore.EXTRA_OUTPUT, uriCamera);
        camere.putExtra("android.intent.extra.videoQuality", 1);
        try {
            startActivityForResult(camere, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            e.getMessage();
            ToastUtils.showToast(ExecuteTaskActivity.this, "相机打开失败", 2000);
        }
    }


    /**
     * Replaces any running animation. The old timer is cancelled; if audio plays, the old bubble
     * is reset, then a new handler is made for the given view and a task runs every 500 ms from
     * now. The handler is created here on the main thread, so frames sent from the timer thread
     * are applied on the UI thread.
     */
    private synchronized void playAudioAnimation(TextView imageView) {
        stopTimer();
        // A tap that stopped playback, or a file that failed to play, leaves nothing to animate,
        // and a timer would wait for playback forever.
        if (mPlayer == null || !mPlayer.isPlaying()) {
            return;
        }
        mTimer = new Timer();

        if (audioAnimationHandler != null) {
            Message msg = new Message();
            msg.what = 3;
            audioAnimationHandler.sendMessage(msg);
        }
        audioAnimationHandler = new AudioAnimationHandler(imageView);

        mTimerTask = new TimerTask() {
            // hasPlayed keeps the timer running until playback has been seen once, so a tick that
            // lands before the player starts does not stop the animation early.
            public boolean hasPlayed = false;

            @Override
            public void run() {
                // Runs under the activity's lock, as playVoice, stopPlayVoice and
                // playAudioAnimation do, so the player is never released while it is checked
                // here; a task that was cancelled while it waited for the lock stops at once.
                synchronized (ExecuteTaskActivity.this) {
                    if (mTimerTask != this) return;
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        hasPlayed = true;
                        // Cycles 0, 1, 2, which the handler shows as voice, voice2 and voice3.
                        // Example: index_voice 2 becomes 0.
                        index_voice = (++index_voice) % 3;

                        Message msg = new Message();
                        msg.what = index_voice;
                        audioAnimationHandler.sendMessage(msg);
                    } else {
                        // When nothing is playing, the bubble is set to its rest frame; after playback
                        // has been seen, the timer is stopped, which ends the animation.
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

        mTimer.schedule(mTimerTask, 0, 500);
    }

    /**
     * Shared across playbacks, so a new animation continues the frame cycle where the last one
     * stopped.
     */
    private int index_voice = 0;

    /**
     * Cancels both the timer and its task and nulls them. It can be called from the main thread or
     * from the timer task itself.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.d(TAG,"onDestroy");
    }


    /**
     * Applies animation frames to the voice bubble: 0, 1 and 2 are the cycling frames, and 3 (or
     * any other value) shows the rest frame voice3.
     */
    class AudioAnimationHandler extends Handler {

        TextView imageView;

        public AudioAnimationHandler(TextView imageView) {
            this.imageView = imageView;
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
}
