/*
 * Press-and-hold voice recorder button. ACTION_DOWN checks the RECORD_AUDIO permission, then opens
 * an indicator dialog and starts a MediaRecorder writing AMR_NB audio to the path from
 * setSavePath. A polling thread turns microphone amplitude into level messages, and
 * ShowVolumeHandler shows them as mic images along with the elapsed seconds. Dragging outside the
 * button marks the take for cancelling; ACTION_UP then either cancels it or finishes it, and a
 * take shorter than 2 s is discarded. The handler also finishes the take by itself at 30 s, and
 * results reach the caller through OnFinishedRecordListener.
 */
package com.drararen.inspection.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drararen.inspection.R;
import com.drararen.inspection.util.L;

import java.io.File;
import java.io.IOException;

public class RecordButton extends Button {
    private static View view;
    private MediaRecorder recorder;
    private ObtainDecibelThread thread;
    /**
     * Limits in milliseconds: at 30000 the handler stops recording by itself and the reported
     * length is capped at 30 s; takes under 2000 are deleted.
     */
    private static final int MAX_INTERVAL_TIME = 30000;
    private static final int MIN_INTERVAL_TIME = 2000;
    private long startTime;
    private long intervalTime;
    private long time;

    private TextView record_message;
    private TextView recordtime_tv;
    private OnFinishedRecordListener finishedListener;
    private Handler volumeHandler;
    private ImageView record_img;
    /**
     * Mic images ordered from quietest to loudest, indexed by volume message codes 0 to 3.
     */
    private static int[] res = new int[]{R.drawable.mic_2, R.drawable.mic_3, R.drawable.mic_4, R.drawable.mic_5};
    private Dialog recordIndicator;
    private String mFileName = null;
    /**
     * Set by handler message 4 (finger outside) and cleared by message 5; read on ACTION_UP to
     * choose cancel over finish.
     */
    private boolean cancalRecord;
    /**
     * True when the last press found the permission missing; MOVE and UP are then ignored for that
     * gesture.
     */
    private boolean nopersion;

    /**
     * Any dismissal of the indicator dialog stops the recorder; stopRecording nulls its fields, so
     * a second call right after does nothing.
     */
    private DialogInterface.OnDismissListener onDismiss =
            new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    stopRecording();
                }
            };
    private LayoutInflater inflater;

    public interface OnFinishedRecordListener {
        public void onFinishedRecord(String audioPath, Long record_time);

        public void onCancleRecord(String audioPath);
        
        public void onNoPerssion(Boolean nopersion);
    }

    public RecordButton(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        init();
    }

    /**
     * While this is null, onTouchEvent returns false and the button ignores presses.
     */
    public void setSavePath(String path) {
        mFileName = path;
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
    }

    private void init() {
        // A Handler built with the no-argument constructor binds to the Looper of the thread
        // creating the view, so the polling thread's messages update the views on that thread.
        volumeHandler = new ShowVolumeHandler();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mFileName == null)
            return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            {
                // Without the permission no dialog or recorder is created; the listener is told
                // so, and the flag suppresses the rest of the gesture.
                int permissionCheck = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO);
                
                if(permissionCheck != PackageManager.PERMISSION_GRANTED){
                	L.d("lqp","ACTION_DOWN");
                	nopersion=true;
                	if (finishedListener != null) {
                		L.d("lqp", "finishedListener is not null");
                		finishedListener.onNoPerssion(nopersion);
                	}
                	
                }else{
                	nopersion=false;
                	startTime = 0;
                	startTime = System.currentTimeMillis();
                	L.d("lqp", "start=" + startTime);
                	initDialogAndStartRecord();
                	L.d("lqp"," ACTION_DOWN onTouchEvent2");
                }
            	// Stops parent containers from intercepting the MOVE and UP events of this press;
            	// ACTION_UP releases it again.
            	getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }                
            case MotionEvent.ACTION_UP:
            	L.d("lqp","ACTION_UP cancalRecord="+cancalRecord+"|nopersion="+nopersion);
            	if(!nopersion){
            		// Cancel path: the file is not deleted here; its path goes to onCancleRecord
            		// after the recorder is stopped and the dialog is closed.
            		if (cancalRecord) {
            			cancalRecord = false;
            			if (finishedListener != null) {
            				stopRecording();
            				if (recordIndicator != null)
            					recordIndicator.dismiss();
            				finishedListener.onCancleRecord(mFileName);
            			}
            		} else {
            			finishRecord();
            		}
            	}else{
            		L.d("lqp","nopersion==="+nopersion);
            	}
            	getParent().requestDisallowInterceptTouchEvent(false);
                break;
            // A system cancel discards the take: the recorder is stopped, the dialog dismissed and
            // the file deleted, with no listener call.
            case MotionEvent.ACTION_CANCEL:
            {
            	L.d("lqp","cancle");
            	cancelRecord();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float height = this.getHeight();
                float width = this.getWidth();
                float y = event.getY();
                float x = event.getX();
                // Coordinates are relative to the button. The repeated terms reduce to: y more
                // than one button height above or below, x past the right edge, or x left of -50
                // (or of -width when the button is narrower than 50). Example: for a 200x100
                // button, y = -150 gives -150 < -100, so message 4 is sent.
                if(!nopersion){
                	// moving outside the button shows the "release to cancel" hint
                	if (y < -height || x > width
                			|| y < -height || x < -width
                			|| y > height || x > width
                			|| y > height || x < -width
                			|| x > width || y < -height
                			|| x < -50 || y < -height
                			|| x > width || y > height
                			|| x < -50 || y > height) {
                		volumeHandler.sendEmptyMessage(4);
                	} else {
                		volumeHandler.sendEmptyMessage(5);
                	}
                }
                break;
            }
        }
        return true;
    }

    /**
     * Creates a fresh dialog and view for each press, repointing the time, image and message
     * fields that the handler writes to, then starts recording before showing the dialog.
     */
    private void initDialogAndStartRecord() {
        recordIndicator = new Dialog(getContext(),
                R.style.like_toast_dialog_style);
        view = inflater.inflate(R.layout.view_record, null);

        recordtime_tv = (TextView) view.findViewById(R.id.record_time);
        record_img = (ImageView) view.findViewById(R.id.record_image);
        record_message = (TextView) view.findViewById(R.id.record_message);

        recordIndicator.setContentView(view, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        recordIndicator.setOnDismissListener(onDismiss);
        WindowManager.LayoutParams lp = recordIndicator.getWindow()
                .getAttributes();
        lp.gravity = Gravity.CENTER;
        startRecording();
        recordIndicator.show();
    }

    /**
     * Stops first so the file is complete, then measures the take. Example: 12,345 ms is reported
     * as 12 s, 31,000 ms is capped to 30, and 1,500 ms shows the too-short toast and deletes the
     * file. With no listener, a long-enough file is kept but not reported.
     */
    private void finishRecord() {
        stopRecording();
        intervalTime = System.currentTimeMillis() - startTime;
        L.d("lqp", "stoptime=" + intervalTime);
        if (recordIndicator != null) {
            recordIndicator.dismiss();
        }
        if (intervalTime < MIN_INTERVAL_TIME) {
            Toast.makeText(getContext(), "录音时间太短!", Toast.LENGTH_SHORT).show();
            File file = new File(mFileName);
            file.delete();
        } else if (finishedListener != null) {
            if (intervalTime >= MAX_INTERVAL_TIME) {
                time = MAX_INTERVAL_TIME / 1000;
                L.d("lqp", "maxtime____1=" + time);
                finishedListener.onFinishedRecord(mFileName, time);
            } else {
                time = intervalTime / 1000;
                finishedListener.onFinishedRecord(mFileName, time);
            }
        }
    }

    private void cancelRecord() {
        stopRecording();
        recordIndicator.dismiss();
        File file = new File(mFileName);
        file.delete();
    }

    /**
     * Configures the recorder in the order MediaRecorder requires: source, output format, encoder,
     * output file, then prepare and start; the amplitude thread starts after start.
     */
    private void startRecording() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(mFileName);

        try {
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        recorder.start();
        thread = new ObtainDecibelThread();
        thread.start();
        
    }

    /**
     * Tells the polling thread to exit before the recorder is stopped and released; the null
     * checks make repeated calls do nothing.
     */
    public void stopRecording() {
        if (thread != null) {
            thread.exit();
            thread = null;
        }
        if (recorder != null) {
            recorder.setOnErrorListener(null);
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Polls getMaxAmplitude every 200 ms; the volatile flag lets exit, called from another thread,
     * end the loop, which also checks running and recorder after each sleep.
     */
    private class ObtainDecibelThread extends Thread {
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (recorder == null || !running) {
                    break;
                }
                int x = recorder.getMaxAmplitude();
                // An amplitude of 0 sends nothing. Otherwise f = 10·log10(x): x = 100 gives 20
                // (level 0), 1000 gives 30 (level 1), 5000 gives 36 (level 2) and 10000 gives 40
                // (level 3).
                if (x != 0) {
                    int f = (int) (10 * Math.log(x) / Math.log(10));
                    if (f < 26) {
                        volumeHandler.sendEmptyMessage(0);
                    } else if (f < 32) {
                        volumeHandler.sendEmptyMessage(1);
                    } else if (f < 38) {
                        volumeHandler.sendEmptyMessage(2);
                    } else {
                        volumeHandler.sendEmptyMessage(3);
                    }
                }
            }
        }

    }

    /**
     * Codes 0 to 3 pick a mic image, and codes 4 and 5 set the hint text and the cancel flag.
     * Every message, including those sent on MOVE, also refreshes the elapsed-seconds label and
     * checks the 30 s limit.
     */
    private class ShowVolumeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    record_img.setImageResource(res[0]);
                    break;
                case 1:
                    record_img.setImageResource(res[1]);
                    break;
                case 2:
                    record_img.setImageResource(res[2]);
                    break;
                case 3:
                    record_img.setImageResource(res[3]);
                    break;
                case 4:
                    if (record_message != null) {
                        record_message.setText("松开手指,取消发送");
                        cancalRecord = true;
                    }
                    break;
                case 5:
                    if (record_message != null) {
                        record_message.setText("手指上滑,取消发送");
                        cancalRecord = false;
                    }
                    break;
            }
            // Elapsed time is recomputed on each message, so the label advances only while the
            // thread reports nonzero amplitude or the finger moves.
            intervalTime = System.currentTimeMillis() - startTime;
            if (recordtime_tv != null) {
                recordtime_tv.setText("录音:"
                        + String.valueOf(intervalTime / 1000) + "s");
            }
            // Auto-stop at the limit: finishRecord stops the recorder, reports 30 s and dismisses
            // the dialog.
            if (intervalTime >= MAX_INTERVAL_TIME) {
                L.d("lqp", "success");
                finishRecord();
                if (recordIndicator != null) {
                    recordIndicator.dismiss();
                }
            }
        }
    }
}
