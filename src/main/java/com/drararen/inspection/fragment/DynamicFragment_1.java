/*
 * Shows a feed of dynamic posts. When the network is up, it asks mAppAction for the list, builds a
 * fresh adapter over the result and routes item clicks to toasts or voice playback; offline, it
 * shows a separate layout. DyPresenter reports likes, comments and collections back through the
 * update2… callbacks, which edit the adapter's lists and refresh it. updateEditTextBodyVisible
 * opens the comment box and stores the target in circlePosition and dyCommentModel; a
 * global-layout listener then measures the keyboard and uses them to scroll the post above the
 * box. Voice clips share one MediaPlayer, a Timer and a Handler that animates the tapped view,
 * with the voice methods and timer task synchronizing on the fragment.
 */
package com.drararen.inspection.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.inspection.R;
import com.drararen.inspection.adapter.Dynamic_newAdapter_1;
import com.drararen.inspection.base.BaseFragment;
import com.drararen.inspection.listener.TitlebarListener;
import com.drararen.inspection.model.DyCommentModel;
import com.drararen.inspection.model.DyThumbModel;
import com.drararen.inspection.model.DynamicModel;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.mvp.contract.DyContract;
import com.drararen.inspection.mvp.presenter.DyPresenter;
import com.drararen.inspection.util.CommonUtils;
import com.drararen.inspection.util.L;
import com.drararen.inspection.util.SharedPreferencesUtils;
import com.drararen.inspection.util.ToastUtils;
import com.drararen.inspection.util.Utils;
import com.drararen.inspection.view.CommentListView;
import com.drararen.inspection.view.TitleBarView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

public class DynamicFragment_1 extends BaseFragment implements TitlebarListener, DyContract.View {
    /**
     * Passed to getDynamicDataFormNetwork; nothing in this class changes it from 0.
     */
    private int pageNo = 0;
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.dynamic_recyclerview)
    RecyclerView dynamicRecyclerview;
    @BindView(R.id.layout_online)
    RelativeLayout layoutOnline;
    @BindView(R.id.layout_unline)
    LinearLayout layoutUnline;
    @BindView(R.id.dynamic_search_rlayout)
    RelativeLayout dynamicSearchRlayout;
    @BindView(R.id.circleEt)
    EditText circleEt;
    @BindView(R.id.sendIv)
    ImageView sendIv;
    @BindView(R.id.editTextBodyLl)
    LinearLayout editTextBodyLl;
    private static final String TAG = DynamicFragment_1.class.getName();
    /**
     * Replaced wholesale by each successful load. The item click listener and the delete callbacks
     * index into it by post position.
     */
    private List<DynamicModel> data = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private Dynamic_newAdapter_1 dynamic_newAdapter_1;
    /**
     * Keyboard height, screen height and comment box height are refreshed by the global-layout
     * listener each time the keyboard height changes. getListviewOffset reads them.
     */
    private int currentKeyboardH;
    private int screenHeight;
    private int editTextBodyHeight;
    /**
     * Height of the tapped post and the distance from the tapped comment to that post's bottom.
     * Both are set by measureCircleItemHighAndCommentItemOffset.
     */
    private int selectCircleItemH;
    private int selectCommentItemOffset;
    private DyPresenter dyPresenter;
    /**
     * Post position and comment target of the open comment box. onClick sends the comment with
     * them, and the layout listener scrolls to them. Closing the box sets them to -1 and null.
     */
    private int circlePosition;
    private DyCommentModel dyCommentModel;

    public DynamicFragment_1() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on recreation: the hidden flag saved in onSaveInstanceState is reapplied, so the
        // fragment comes back hidden or shown as it was.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
        // Playback stops when state is saved, just as it does on hide, pause and destroy.
        stopPlayVoice();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_dynamic_1;
    }


    @Override
    protected void initView() {
        // The presenter receives this fragment as its view. setViewTreeObserver needs layoutOnline
        // already bound, since it reads that view's observer at once.
        dyPresenter = new DyPresenter(this, mActivity);
        setViewTreeObserver();
    }

    @Override
    protected void initData() {
        initTitlebarData();
        //获取网络数据请求
        getDifferentUI();
    }

    /**
     * 判断网络连接决定显示ui
     */
    private void getDifferentUI() {
        // Online shows the list layout and starts the load. Offline shows only the offline layout
        // and loads nothing.
        if (Utils.isNetworkConnected(getActivity())) {
            layoutOnline.setVisibility(View.VISIBLE);
            layoutUnline.setVisibility(View.GONE);
            getDynamicDataFormNetwork(pageNo);

        } else {
            layoutOnline.setVisibility(View.GONE);
            layoutUnline.setVisibility(View.VISIBLE);

        }
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        stopPlayVoice();
    }

    /**
     * 从网络上获取动态数据
     *
     * @param pageNo
     */
    private void getDynamicDataFormNetwork(int pageNo) {
        // Each successful response builds a new layout manager and adapter instead of updating the
        // old ones. The measuring code and the layout listener therefore use the manager of the
        // latest load.
        Subscriber<HttpResult<List<DynamicModel>>> subscriber = new Subscriber<HttpResult<List<DynamicModel>>>() {

            @Override
            public void onCompleted() {
                L.d(TAG, "DynamicFragment=ok");
            }

            @Override
            public void onError(Throwable e) {
                L.d(TAG, "DynamicFragment=error+" + e.toString());
                // A failed load only logs and toasts; the list keeps whatever adapter it had.
                ToastUtils.showToast(getActivity(), "加载失败", 1500);

            }

            @Override
            public void onNext(HttpResult<List<DynamicModel>> listHttpResult) {
                // The new list becomes the shared data field and is passed to the adapter's
                // constructor. The click listener reads this field at click time.
                data = listHttpResult.data;
                L.d(TAG, "DynamicFragment=" + listHttpResult.data);
                layoutManager = new LinearLayoutManager(mActivity);
                dynamicRecyclerview.setLayoutManager(layoutManager);
                dynamic_newAdapter_1 = new Dynamic_newAdapter_1(mActivity, data);
                dynamic_newAdapter_1.setDyPresenter(dyPresenter);
                dynamicRecyclerview.setAdapter(dynamic_newAdapter_1);
                //为自己item上的控件添加点击事件监听器
                dynamic_newAdapter_1.setOnItemClickListener(new Dynamic_newAdapter_1.MyOnItemClickListener() {
                    @Override
                    public void OnItemClick(View view, int parentid) {
                        switch (view.getId()) {
                            case R.id.dynamic_sender_image:
                                ToastUtils.showToast(getActivity(), "头像id=" + parentid, 1500);
                                break;
                            case R.id.dynamic_prise_press:
                                ToastUtils.showToast(getActivity(), "点赞id=" + parentid, 1500);
                                break;
                            case R.id.dynamic_collect_press:
                                ToastUtils.showToast(getActivity(), "收藏id=" + parentid, 1500);
                                break;
                            case R.id.dy_voice_time:
                                // A post with an empty voice path does nothing. playVoice must run
                                // before playAudioAnimation, which returns at once unless the
                                // player is already playing.
                                String file = data.get(parentid).voice_path;
                                if (!TextUtils.isEmpty(file)) {
                                    playVoice(file);
                                    playAudioAnimation((TextView) view);
                                }
                                break;
                            default:
                                break;
                        }

                    }


                });

            }
        };

        String token = (String) SharedPreferencesUtils.get(mActivity, "token", "");
        L.d(TAG, "dongtai pageNo=" + pageNo);
        mAppAction.getAllDynamic(token, 0, subscriber);
    }

    /**
     * 初始化标题栏模块
     */
    private void initTitlebarData() {
        titleBar.setTitle("动态");//设置标题
        titleBar.setTitleColor(Color.WHITE);//设置标题的颜色
        titleBar.setTitlebarListener(this);
    }

    @Override
    public void Left(View v) {

    }

    @Override
    public void Mid(View v) {

    }

    @Override
    public void Right(View v) {

    }

    @Override
    public void update2DeleteCircle(String circleId) {
    }

    @Override
    public void update2AddFavorite(int circlePosition, DyThumbModel addItem) {
        // A null item leaves everything untouched. A null or empty like list is replaced by a new
        // list holding just the item; otherwise the item is appended.
        if (addItem != null) {
            List<DyThumbModel> list = dynamic_newAdapter_1.getDatas().get(circlePosition).thumbModel.thumbList;
            if (list != null && list.size() > 0) {
                dynamic_newAdapter_1.getDatas().get(circlePosition).thumbModel.thumbList.add(addItem);
            } else {
                List<DyThumbModel> list2 = new ArrayList<>();
                list2.add(addItem);
                dynamic_newAdapter_1.getDatas().get(circlePosition).thumbModel.thumbList = list2;

            }
            dynamic_newAdapter_1.notifyDataSetChanged();
        }
    }

    @Override
    public void update2DeleteFavort(int circlePosition, String favortId) {
        // The post is looked up in data, not in the adapter. Only the first like whose user id,
        // turned into a string, equals favortId is removed; for example, favortId "42" matches
        // getUser_id() 42. No match leaves the list and the view unchanged.
        DynamicModel item = data.get(circlePosition);
        List<DyThumbModel> items = item.thumbModel.thumbList;
        for (int i = 0; i < items.size(); i++) {
            if (favortId.equals("" + items.get(i).getUser_id())) {
                data.get(circlePosition).thumbModel.thumbList.remove(i);
                dynamic_newAdapter_1.notifyDataSetChanged();
                break;
            }
        }


    }

    @Override
    public void update2AddComment(int circlePosition, DyCommentModel addItem) {
        if (addItem != null) {
            dynamic_newAdapter_1.getDatas().get(circlePosition).commentList.add(addItem);
            dynamic_newAdapter_1.notifyDataSetChanged();
        }
        //发布完消息，清空
        circleEt.setText("");
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        DynamicModel item = data.get(circlePosition);
        for (int i = 0; i < item.commentList.size(); i++) {
            DyCommentModel dy = item.commentList.get(i);
            // Each comment's discuss_id is compared with commentId parsed as an int, so a
            // non-numeric id makes Integer.parseInt throw NumberFormatException. The adapter
            // refresh runs once after the loop, whether or not anything was removed.
            if (dy.discuss_id == Integer.parseInt(commentId)) {
                item.commentList.remove(i);
            }
        }
        dynamic_newAdapter_1.notifyDataSetChanged();
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, DyCommentModel commentConfig, int circlePosition) {
        // Visibility, post position and comment target are stored before anything else, so a later
        // send or layout pass uses these values.
        editTextBodyLl.setVisibility(visibility);
        this.circlePosition = circlePosition;
        this.dyCommentModel =commentConfig;

        // A null commentConfig comes only with GONE: it closes the box and hides the keyboard,
        // without any scroll.
        if (commentConfig == null) {
            L.d("lqp", "显示软键盘 --0000----->");
            CommonUtils.hideSoftInput(circleEt.getContext(), circleEt);
        } else {
            if (commentConfig != null) {
                L.d("lqp", "显示软键盘 --1111----->" + dyCommentModel.toString());
                // Measuring happens here, before the keyboard opens, so the layout listener has
                // the post height and comment offset when the keyboard height changes.
                measureCircleItemHighAndCommentItemOffset(dyCommentModel, circlePosition);
            } else {
                L.d("lqp", "显示软键盘---2222------>");
            }
            if (View.VISIBLE == visibility) {
                circleEt.requestFocus();
                String user_id = (String) SharedPreferencesUtils.get(mActivity,"user_id","");
                // Example: with stored user_id "7" and discuss_user_id 7, the hint names the
                // post's poster, data.get(circlePosition).name. With discuss_user_id 9, it names
                // the comment's author, discuss_name.
                if (String.valueOf(commentConfig.discuss_user_id).equals(user_id)) {
                    circleEt.setHint("回复" + data.get(circlePosition).name);
                } else {
                    circleEt.setHint("回复" + commentConfig.discuss_name);
                }
                //弹出键盘
                CommonUtils.showSoftInput(circleEt.getContext(), circleEt);
            } else if (View.GONE == visibility) {
                //隐藏键盘
                CommonUtils.hideSoftInput(circleEt.getContext(), circleEt);
            }
        }
    }

    @Override
    public void update2loadData(int loadType, List<DynamicModel> datas) {

    }

    @Override
    public void updata2Collection(int circlePosition, String id) {
        // Both collection callbacks store the id the presenter passed as the post's collection
        // flag and redraw the list.
        dynamic_newAdapter_1.getDatas().get(circlePosition).setCollection_flag(id);
        dynamic_newAdapter_1.notifyDataSetChanged();
    }

    @Override
    public void updata2DeleteCollection(int circlePosition, String id) {
        dynamic_newAdapter_1.getDatas().get(circlePosition).setCollection_flag(id);
        dynamic_newAdapter_1.notifyDataSetChanged();
    }


    @OnClick({R.id.sendIv, R.id.layout_unline})
    public void onClick(View view) {
        // Both bound views land here; the offline layout's case has no action.
        switch (view.getId()) {
            case R.id.sendIv:
                if (dyPresenter != null) {
                    String content = circleEt.getText().toString().trim();
                    L.d("lqp", "评论的内容---》" + content);
                    // Blank text shows a toast and returns early, leaving the box and keyboard
                    // open.
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(mActivity, "评论内容不能为空...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    dyPresenter.addComment(circlePosition, content, dyCommentModel);
                }
                // The box closes right after the request is made, before any reply, and also when
                // there is no presenter. This sets circlePosition to -1 and dyCommentModel to
                // null.
                updateEditTextBodyVisible(View.GONE, null,-1);
                break;
            case R.id.layout_unline:
                break;
            default:
                break;
        }

    }

    /**
     * The single shared player, null after a stop or a failed load. After a clip ends on its own,
     * the player stays non-null but idle.
     */
    private MediaPlayer mPlayer;
    private String FileName;
    /**
     * Current animation frame, 0 to 2. It is not reset between clips, so a new clip's cycle
     * continues from the last frame.
     */
    private int index = 0;

    /**
     * A tap while a clip is playing stops it rather than starting the new one, so the voice button
     * works as a toggle. When the player exists but is idle, it is released and a new player
     * replaces it. A clip that fails to load releases and clears its player.
     */
    public synchronized void playVoice(String FileName) {
        this.FileName = FileName;
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            L.e(TAG, "mplayer11=" + mPlayer.isPlaying());
            try {
                if (!mPlayer.isPlaying()) {
                    mPlayer.setDataSource(FileName);
                    // prepare() loads the clip synchronously on the calling thread before start().
                    mPlayer.prepare();
                    mPlayer.start();
                }
            } catch (IOException e) {
                L.e(TAG, "播放失败");
                mPlayer.release();
                mPlayer = null;
                ToastUtils.showToast(getActivity(), "播放失败", 1500);
            }
        } else {
            L.e(TAG, "mplayer is not null");
            if (!mPlayer.isPlaying()) {
                // An idle player is released rather than reused, so setDataSource always runs on a
                // fresh instance.
                mPlayer.release();
                mPlayer = new MediaPlayer();
                L.e(TAG, "mplayer=" + mPlayer.isPlaying());
                try {
                    if (!mPlayer.isPlaying()) {
                        mPlayer.setDataSource(FileName);
                        mPlayer.prepare();
                        mPlayer.start();
                    } else {
                        L.e(TAG, "mplayer is playing 111111");
                    }
                } catch (IOException e) {
                    L.e(TAG, "播放失败");
                    mPlayer.release();
                    mPlayer = null;
                    ToastUtils.showToast(getActivity(), "播放失败", 1500);
                }
            } else {
                L.e(TAG, "mplayer is playing22222");
                stopPlayVoice();
            }
        }
    }

    /**
     * Stops the player if it plays and releases it, an idle one too. After that, the handler is
     * sent message 3 to reset the icon to its resting frame.
     */
    public synchronized void stopPlayVoice() {
        if (mPlayer != null) {
            // stop() is called only while playing; release() then frees the player in either
            // state.
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
            // The handler exists only after a first animation. Message 3 falls to the handler's
            // default case, which shows voice3.
            if (audioAnimationHandler != null) {
                Message msg = new Message();
                msg.what = 3;
                audioAnimationHandler.sendMessage(msg);
            }
            // The timer is stopped only when a player existed; with no player, this method changes
            // nothing.
            stopTimer();
        }
    }

    private TimerTask mTimerTask;


    private AudioAnimationHandler audioAnimationHandler;


    /**
     * 播放语音时的动画
     *
     * @param imageView
     */
    private synchronized void playAudioAnimation(final TextView imageView) {

        // Any previous task and timer are cancelled under the lock first, so at most one animation
        // runs.
        stopTimer();
        // A tap that stopped playback, or a file that failed to play, leaves nothing to animate,
        // and a timer would wait for playback forever.
        if (mPlayer == null || !mPlayer.isPlaying()) {
            return;
        }
        mTimer = new Timer();
        // Before the handler is replaced, the old one gets message 3, so the previously animated
        // view is left on its resting frame instead of mid-cycle.
        if (audioAnimationHandler != null) {
            Message msg = new Message();
            msg.what = 3;
            audioAnimationHandler.sendMessage(msg);
        }
        // A Handler built without a Looper argument binds to the Looper of the thread that
        // constructs it. Messages sent from the timer thread are handled there, not on the timer
        // thread.
        audioAnimationHandler = new AudioAnimationHandler(imageView);
        mTimerTask = new TimerTask() {
            // Records that playback was seen, so the timer stops only after a clip that did play
            // has ended.
            public boolean hasPlayed = false;

            @Override
            public void run() {
                // Runs under the fragment's lock, as playVoice, stopPlayVoice and
                // playAudioAnimation do, so the player is never released while it is checked
                // here; a task that was cancelled while it waited for the lock stops at once.
                synchronized (DynamicFragment_1.this) {
                    if (mTimerTask != this) return;
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        hasPlayed = true;
                        // Frame cycle: from index 0, the ticks send 1, 2, 0, 1…, that is voice2,
                        // voice3, voice, voice2…, one every 500 ms.
                        index = (index + 1) % 3;
                        Message msg = new Message();
                        msg.what = index;
                        audioAnimationHandler.sendMessage(msg);
                    } else {
                        // After playback ends, each tick sends the resting frame. Once the clip
                        // has played, the task stops its own timer; Timer allows cancel from
                        // inside its own task.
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


        // The first run is immediate, then one every 500 ms on the Timer's own thread.
        mTimer.schedule(mTimerTask, 0, 500);
    }

    /**
     * 语音播放的animation
     */
    class AudioAnimationHandler extends Handler {
        TextView imageView;

        public AudioAnimationHandler(TextView imageView) {
            this.imageView = imageView;
        }

        /**
         * Runs on the handler's Looper thread. Values 0, 1 and 2 pick the three frames; any other
         * value, such as the 3 sent on stop, shows voice3.
         */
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
                default:
                    imageView.setBackgroundResource(R.drawable.voice3);
                    break;
            }
        }
    }

    private Timer mTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after super.onCreateView ties the @BindView fields and the @OnClick method to
        // the returned view.
        ButterKnife.bind(this, view);

        return view;
    }

    private void stopTimer() {
        // Both fields are nulled after cancelling, so a repeated call does nothing more. A running
        // task also sees mTimerTask change and stops at its identity check.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private int getListviewOffset(DyCommentModel commentConfig) {
        int listviewOffset = 0;
        if (commentConfig == null) {
            return 0;
        }
        //这里如果你的listview上面还有其它占高度的控件，则需要减掉该控件高度，listview的headview除外。
        listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight - titleBar.getHeight() - dynamicSearchRlayout.getHeight() - Utils.dip2px(getContext(), 32);
        if (!TextUtils.isEmpty(commentConfig.discuss_text)) {
            L.d("lqp", "commentConfig.discuss_text=" + commentConfig.discuss_text);
            //回复评论的情况
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        Log.i(TAG, "listviewOffset : " + listviewOffset);
        return listviewOffset;

    }

    /**
     * 测量偏移量 ，点评评论部分不能遮挡住评论框
     *
     * @param commentConfig
     * @param circlePosition
     */
    private void measureCircleItemHighAndCommentItemOffset(DyCommentModel commentConfig, int circlePosition) {
        if (commentConfig == null) {
            L.d("lqp", "commentConfig == null");
            return;
        }
        // getChildAt counts only attached children, so the post's child index is its position
        // minus the first visible position; for example, post 5 with first visible 3 is child 2.
        // An off-screen post gives null, and selectCircleItemH keeps its previous value.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(circlePosition + 0 - firstPosition);
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        } else {
            L.d("lqp", "selectCircleItem:is null -------------->");

        }

        if (!TextUtils.isEmpty(commentConfig.discuss_text)) {
            // 回复评论的情况
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            //找到要回复的评论view,计算出该view距离所属动态底部的距离
            if (commentLv != null && commentLv.getDatas() != null && !commentLv.getDatas().equals("") && commentLv.getDatas().size() > 0) {
                for (int i = 0; i < commentLv.getDatas().size(); i++) {
                    DyCommentModel model = commentLv.getDatas().get(i);
                    if (model.discuss_id == commentConfig.discuss_id) {
                        // Child i of the comment list is taken as the view for data entry i.
                        View selectCommentItem = commentLv.getChildAt(i);
                        if (selectCommentItem != null) {
                            //选择的commentItem距选择的CircleItem底部的距离
                            selectCommentItemOffset = 0;

                            View parentView = selectCommentItem;
                            // Walks up from the comment to the post, adding each view's gap to its
                            // parent's bottom minus 15. Example: a comment with bottom 200 in a
                            // list of height 300 adds 85, and a list with bottom 500 in a post of
                            // height 520 adds 5, for 90 in all.
                            do {
                                int subItemBottom = parentView.getBottom();
                                parentView = (View) parentView.getParent();
                                if (parentView != null) {
                                    selectCommentItemOffset += (parentView.getHeight() - subItemBottom - 15);
                                }
                            } while (parentView != null && parentView != selectCircleItem);
                        }
                    }
                }

            } else {
                L.d("lqp", "commentLv is null");
            }
        } else {
            L.d("lqp", "commentConfig.discuss_id is null ");
        }
    }


    private void setViewTreeObserver() {

        final ViewTreeObserver swipeRefreshLayoutVTO = layoutOnline.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                layoutOnline.getWindowVisibleDisplayFrame(r);
                //获取状态栏高度
                int statusBarH = getStatusBarHeight();
                //屏幕高度
                int screenH = layoutOnline.getRootView().getHeight();
                if (r.top != statusBarH) {
                    //在沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                    r.top = statusBarH;
                }
                //键盘高度
                int keyboardH = screenH - (r.bottom - r.top);
                Log.d(TAG, "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);

                // Example: screenH 1920 and status bar 60. With the keyboard closed, r.bottom 1920
                // gives 1920 - 1860 = 60, which is under 150, so the box closes. With the keyboard
                // open, r.bottom 1100 gives 880, and the list scrolls.
                if (keyboardH == currentKeyboardH) {
                    //有变化时才处理
                    return;
                }

                // Stored before either branch, so getListviewOffset, reached below, reads the
                // current keyboard and box heights.
                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                editTextBodyHeight = editTextBodyLl.getHeight();

                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    // Closing through updateEditTextBodyVisible clears dyCommentModel, so later
                    // keyboard changes do not scroll until a new target is set.
                    updateEditTextBodyVisible(View.GONE, null, -1);
                    return;
                }
                //偏移listview
                if (layoutManager != null && dyCommentModel != null) {
                    layoutManager.scrollToPositionWithOffset(circlePosition  + 0, getListviewOffset(dyCommentModel));
                }

            }
        });

    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's own status_bar_height dimension. getIdentifier returns 0 when it
        // is absent, and the result then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback and the animation timer stop whenever the fragment pauses or is destroyed.
        stopPlayVoice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayVoice();
    }
}
