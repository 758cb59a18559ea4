/*
 * Drives the home screen: a horizontal module strip, a task list whose content depends on the
 * stored role_id, a city label filled by location or by the city picker, and voice clips played
 * with an animated speaker icon. onCreate starts location and network monitoring, initView reads
 * token and role_id from shared preferences and loads the list, and initData wires pull-to-refresh
 * and load-more. Role "4" gets the employee list, replaced wholesale on each response, while other
 * roles get the leader list, fetched by page and appended into leadlist. playVoice, stopPlayVoice,
 * playAudioAnimation and the timer task share mPlayer, mTimer and mTimerTask under the fragment's
 * lock, and a Handler applies icon frames on the main thread.
 */
package com.drararen.inspection.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.drararen.inspection.R;
import com.drararen.inspection.activity.DraftActivity;
import com.drararen.inspection.activity.ExecuteTaskActivity;
import com.drararen.inspection.activity.HomeSearchActivity;
import com.drararen.inspection.activity.SelectCityActivity;
import com.drararen.inspection.activity.TaskSelectActivity;
import com.drararen.inspection.adapter.HomeLeaderTaskAdapter;
import com.drararen.inspection.adapter.HomeTaskAdapter;
import com.drararen.inspection.adapter.ModuleAdapter;
import com.drararen.inspection.animator.ModuleitemAnimator;
import com.drararen.inspection.base.BaseFragment;
import com.drararen.inspection.broadcast.NetWorkBroadcast;
import com.drararen.inspection.core.AppActionImpl;
import com.drararen.inspection.listener.CityLoctionListerer;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.model.LeaderModel;
import com.drararen.inspection.model.MyTaskModel;
import com.drararen.inspection.util.DateFormatUtil;
import com.drararen.inspection.util.L;
import com.drararen.inspection.util.SharedPreferencesUtils;
import com.drararen.inspection.util.ToastUtils;
import com.drararen.inspection.util.Utils;
import com.drararen.libzxing.zxing.activity.CaptureActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

/**
 * Receives connectivity changes as a NetWorkBroadcast.NetWorkInterfaceListener; registerReceiver
 * hands this fragment to the broadcast, which then calls getNetWorkState.
 */
public class HomeFragment extends BaseFragment implements NetWorkBroadcast.NetWorkInterfaceListener {
    /**
     * Used by the left and right date arrows: the middle label is parsed to a number by
     * DateFormatUtil, moved by this amount and formatted back, so each tap steps the label by one
     * day.
     */
    public static final long ONEDAYTIME = 86400; //一天时间，单位s 60*60*24
    /**
     * Bundle key written by onSaveInstanceState and read back in onCreate to restore whether the
     * fragment was hidden.
     */
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    private static final DateFormat FORMATTER = SimpleDateFormat.getDateInstance();
    private static final String TAG = HomeFragment.class.getName();
    @BindView(R.id.lab_left_tv)
    TextView labLeftTv;
    @BindView(R.id.lab_mid_tv)
    TextView labMidTv;
    @BindView(R.id.lab_right_tv)
    TextView labRightTv;
    @BindView(R.id.lab_time_layout)
    LinearLayout labTimeLayout;
    @BindView(R.id.network_tv)
    TextView networkTv;
    @BindView(R.id.home_city_tv)
    TextView homeCityTv;
    @BindView(R.id.home_search_btn)
    TextView homeSearchBtn;
    @BindView(R.id.qr_search)
    ImageButton qrSearch;
    @BindView(R.id.home_module_recyclerview)
    RecyclerView homeModuleRecyclerview;
    @BindView(R.id.task_recycler)
    XRecyclerView mTaskRecycler;
    @BindView(R.id.no_line_tv)
    ImageView noLineTv;
    public AlertDialog.Builder builder;
    public AlertDialog dialog;
    public MaterialCalendarView widget;
    private HomeTaskAdapter homeTaskAdapter;

    private String selectCityName;
    private String token, role_id;
    /**
     * Employee tasks for role "4". onNext assigns a new list object on each response, so the item
     * click handlers read this field rather than a captured copy and index the rows the current
     * adapter shows.
     */
    private List<MyTaskModel> list = new ArrayList<>();
    /**
     * Leader tasks for the other roles. Pages are appended here and the leader adapter holds this
     * same instance, so a refresh clears it in place rather than reassigning it.
     */
    private List<LeaderModel> leadlist = new ArrayList<>();

    /**
     * Set true by a pull refresh; while true, the subscribers skip the full-screen loading view
     * because the list header shows its own spinner. Only the declaration sets it false, so after
     * the first pull refresh later requests also skip the loading view.
     */
    private boolean pulltoRefersh = false;
    /**
     * Tells the leader onNext to scroll to the end of the list after a load-more page; a pull
     * refresh sets it back to false.
     */
    private boolean loadMoreRefersh = false;



    private HomeLeaderTaskAdapter leaderTaskAdapter;
    private ModuleAdapter moduleAdapter;

    /**
     * Icons for the module strip; their order fixes the positions handled in getModule's click
     * switch: 0 issues tasks, 1 opens drafts, 2 and 3 only show a toast.
     */
    private int[] src = {R.drawable.module_task, R.drawable.module_draft, R.drawable.module_datareport,
            R.drawable.module_add};

    private int pageNo = 0;
    /**
     * Leader page counter passed to getLeaderDataFormNewWork: pull refresh resets it to 0 and each
     * load-more adds 1, so the third load-more after a refresh asks for page 3. It is not rolled
     * back when a page comes back empty.
     */
    int page = 0;
    private List<LeaderModel> datalist = new ArrayList<>();
    private String selectCityArea;


    /**
     * Kept so unregisterReceiver can detach the same instance; it is null before registration and
     * after unregistering.
     */
    private NetWorkBroadcast netWorkbroadcast;


    /**
     * Configures the client before start(): GPS on, high accuracy, bd09ll coordinates, a request
     * every 5000 ms and address details, which onReceiveLocation needs to read the city name.
     */
    private void setLocationOption() {
        //定位初始化
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式 高精度
        option.setCoorType("bd09ll"); //返回百度经纬度默认值gcj02
        option.setScanSpan(5000);//设置发起定位请求的间隔时间毫秒为单位
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setNeedDeviceDirect(false);//可选设置是否需要设备方向结果
        locationClient.setLocOption(option);
    }

    /**
     * Last located city and coordinates as strings, passed on to the city picker; they stay null
     * until a fix carrying a city arrives.
     */
    private String locCity, locLng, locLat;
    public LocationClient locationClient;
    boolean isFirstLoc = true; // 是否首次定位

    /**
     * Location callback. Only a result that carries a city updates these fields and the city label
     * and stops the client; results without a city leave the client running, so it tries again
     * every 5000 ms.
     */
    public CityLoctionListerer myListener = new CityLoctionListerer() {
        //定位请求回调
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                if (location.getCity() != null) {
                    locCity = location.getCity();
                    locLng = String.valueOf(location.getLongitude());
                    locLat = String.valueOf(location.getLatitude());
                    selectCityName = location.getCity();
                    homeCityTv.setText(selectCityName);
                    L.d(TAG, "selectCityName=" + selectCityName);
                    locationClient.stop();//定位成功之后关闭定位
                }
                if (isFirstLoc) {
                    isFirstLoc = false;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mAppAction is created here, before initView sends any request through it.
        mAppAction = new AppActionImpl();
        //定位城市
        locationClient = new LocationClient(getActivity());//声明locationClient类
        locationClient.registerLocationListener(myListener);//注册监听函数
        setLocationOption();
        locationClient.start(); //开启定位
        // On recreation the saved hidden flag is replayed through a transaction, so the restored
        // fragment keeps the visibility it had before.
        if (savedInstanceState != null) {
            // 恢复之前的隐藏状态

            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }

            ft.commit();
        }
        // The receiver is registered on the activity and removed later by unregisterReceiver from
        // onDestroyView or onDestroy.
        registerReceiver();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        getActivity().getIntent();
        // Both values fall back to "" when absent; role_id decides which list, adapter and paging
        // model the screen uses.
        token = (String) SharedPreferencesUtils.get(mActivity, "token", "");
        role_id = (String) SharedPreferencesUtils.get(mActivity, "role_id", "");
        // The task list is requested first, then the module strip is built.
        getUIFromNetWork(role_id);
        getModule();
    }

    /**
     * Chooses the list by role and network. Offline, only the no-network image is shown and no
     * request is made. Online, the matching list is cleared, and its adapter told, before the
     * request so the first page replaces old rows.
     */
    private void getUIFromNetWork(String role_id) {
        // Role "4" is treated as an employee and the date bar is hidden; every other role,
        // including an empty one, gets the leader list.
        if (role_id != null && role_id.equals("4")) {//不是领导
            labTimeLayout.setVisibility(View.GONE);
            if (Utils.isNetworkConnected(getActivity())) {
                L.d("lqp", "不是领导");
                noLineTv.setVisibility(View.GONE);
                mTaskRecycler.setVisibility(View.VISIBLE);
                list.clear();
                if (homeTaskAdapter != null) homeTaskAdapter.notifyDataSetChanged();
                getDataFromNetWork();
            } else {
                noLineTv.setVisibility(View.VISIBLE);
                mTaskRecycler.setVisibility(View.GONE);
            }
        } else {//领导
            if (Utils.isNetworkConnected(getActivity())) {
                L.d("lqp", "是领导");
                noLineTv.setVisibility(View.GONE);
                mTaskRecycler.setVisibility(View.VISIBLE);
                leadlist.clear();
                if (leaderTaskAdapter != null) leaderTaskAdapter.notifyDataSetChanged();
                // Here leaders always restart at page 0; load-more passes the later pages
                // directly.
                getLeaderDataFormNewWork(0);
            } else {
                noLineTv.setVisibility(View.VISIBLE);
                mTaskRecycler.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called by NetWorkBroadcast on each connectivity change: false shows the no-network banner,
     * true hides it. It does not reload the list; that happens on a tap of the no-network image or
     * on a pull refresh.
     */
    @Override
    public void getNetWorkState(Boolean state) {
        if (state) {
            networkTv.setVisibility(View.GONE);
        } else {
            networkTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 监测网络状态
     */
    private void registerReceiver() {
        // CONNECTIVITY_ACTION fires on each network change, and the broadcast reports the state
        // back through setNetworkListener.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        netWorkbroadcast = new NetWorkBroadcast();
        netWorkbroadcast.setNetworkListener(this);
        getActivity().registerReceiver(netWorkbroadcast, filter);
    }

    private void unregisterReceiver() {
        // 只注销一次，避免重复注销抛出异常
        if (netWorkbroadcast != null) {
            getActivity().unregisterReceiver(netWorkbroadcast);
            // Clearing the field turns the later of the two lifecycle calls into a no-op.
            netWorkbroadcast = null;
        }
    }


    @Override
    protected void initData() {
        // Pull refresh resets the page and reloads through getUIFromNetWork, which clears the
        // current list first. Load-more differs by role: employees request the whole list again,
        // which replaces the rows, while leaders request the next page and the subscriber closes
        // the footer.
        mTaskRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                pulltoRefersh = true;
                loadMoreRefersh = false;
                getUIFromNetWork(role_id);
            }

            @Override
            public void onLoadMore() {
                loadMoreRefersh = true;
                if (role_id != null && role_id.equals("4")) {
                    getDataFromNetWork();
                    // The footer is closed right after the request is sent, not when it answers,
                    // since the employee request takes no page.
                    mTaskRecycler.loadMoreComplete();
                } else {
                    page++;
                    L.d(TAG, "page=" + page);
                    getLeaderDataFormNewWork(page);
                }

            }
        });

    }

    /**
     * The strip scrolls horizontally; ModuleAdapter gets the src icons and reports taps by
     * position.
     */
    private void getModule() {
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        homeModuleRecyclerview.setLayoutManager(layoutManager1);
        layoutManager1.setOrientation(OrientationHelper.HORIZONTAL);//设置为横向滑动列表
        moduleAdapter = new ModuleAdapter(getContext(), src);
        homeModuleRecyclerview.setAdapter(moduleAdapter);
        homeModuleRecyclerview.setItemAnimator(new ModuleitemAnimator());
        if (moduleAdapter != null) {
            moduleAdapter.setOnModuleClickListener(new ModuleAdapter.ModuleOnClickListener() {
                @Override
                public void onModuleItemClick(View view, int position) {
                    Intent intent = null;
                    switch (position) {
                        case 0:
                            // Role "4" may not issue tasks; other roles pass the location
                            // permission check before the task selection screen opens.
                            if (role_id.equals("4")) {
                                ToastUtils.showToast(getActivity(), "你暂时无权限发任务", 2000);
                            } else {
                                LocationPermission();
                            }

                            break;
                        case 1:
                            intent = new Intent(getActivity(), DraftActivity.class);
                            break;
                        case 2:
                            ToastUtils.showToast(getActivity(), "敬请期待", 2000);
                            break;
                        case 3:
                            ToastUtils.showToast(getActivity(), "敬请期待", 2000);
                            break;
                        default:
                            break;
                    }
                    // Only position 1 sets an intent; the other cases act inside the switch.
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            });
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by resultCode; a result code of 50000 carries the selectCityName
        // and selectCityArea extras that update the label.
        switch (resultCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String scanResult = bundle.getString("result");
                }
                break;
            case 50000:
                selectCityName = data.getStringExtra("selectCityName");
                selectCityArea = data.getStringExtra("selectCityArea");
                L.d("lqp", "onActivityResult ...........selectCityName=" + selectCityName);
                // Example: name "A" with area "B" shows "AB"; an empty or missing area shows just
                // "A".
                if (!TextUtils.isEmpty(selectCityArea))
                    homeCityTv.setText(selectCityName + selectCityArea);
                else
                    homeCityTv.setText(selectCityName);
                break;
        }

    }

    @TargetApi(23)
    @OnClick({2131624397, 2131624388, 2131624389, 2131624390, 2131624392, 2131624393, 2131624394, 2131624398})
    public void onClick(View view) {
        switch (view.getId()) {
            // Passes the located city and coordinates (null before any fix), the current selection
            // and the token to the picker, whose answer comes back through onActivityResult.
            case R.id.home_city_tv:
                Intent cityIntent = new Intent(mActivity, SelectCityActivity.class);
                Bundle cityBundle = new Bundle();
                cityBundle.putString("localcity", locCity);
                cityBundle.putString("lng", locLng);
                cityBundle.putString("lat", locLat);
                cityIntent.putExtra("selectcity", selectCityName);
                cityIntent.putExtra("token", token);
                cityIntent.putExtras(cityBundle);
                L.d("lqp", "localcity=" + locCity + ",locLng=" + locLng + ",lat=" + locLat);
                startActivityForResult(cityIntent, 50000);
                break;
            case R.id.home_search_btn:
                ToastUtils.showToast(getContext(), "敬请期待", 1500);
                break;
            case R.id.qr_search:
                ToastUtils.showToast(getContext(), "敬请期待", 1500);
                break;
            // Steps the middle date back one day: the text is parsed with the pattern yyyy年MM月dd,
            // ONEDAYTIME is subtracted and transForDateInChinese_1 formats the result. An empty
            // label is left alone.
            case R.id.lab_left_tv:
                L.d("lqp", "left=" + labMidTv.getText().toString());
                if (!TextUtils.isEmpty(labMidTv.getText().toString())) {
                    Integer time = DateFormatUtil.transForMilliSecondByTim(labMidTv.getText().toString(), "yyyy年MM月dd");
                    Long t = time - ONEDAYTIME;
                    String s = DateFormatUtil.transForDateInChinese_1(t);
                    labMidTv.setText(s);
                }
                break;
            // Opens a calendar dialog; every tap builds a new builder, dialog and widget and
            // replaces the fields.
            case R.id.lab_mid_tv:
                builder = new AlertDialog.Builder(getActivity());
                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_basic,
                        null);
                widget = (MaterialCalendarView) view1.findViewById(R.id.calendarView);
                builder.setView(view1);
                dialog = builder.create();
                dialog.show();
                widget.setOnDateChangedListener(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(@NonNull MaterialCalendarView widget,
                                               @NonNull CalendarDay date, boolean selected) {
                        // Only a selection made while the dialog is still open counts, and
                        // deselection events are ignored. The picked day's time in milliseconds is
                        // formatted with transForDateInChinese_2, a different formatter from the
                        // one the arrows use.
                        if (selected && dialog.isShowing()) {
                            dialog.dismiss();
                            Long time = date.getCalendar().getTimeInMillis();
                            String str = DateFormatUtil.transForDateInChinese_2(time);
                            L.d("lqp", "data=" + str);
                            labMidTv.setText(str);
                        }
                    }
                });
                break;
            // Same as the left arrow but adds ONEDAYTIME, moving the label forward one day.
            case R.id.lab_right_tv:
                L.d("lqp", "right=" + labMidTv.getText().toString());
                if (!TextUtils.isEmpty(labMidTv.getText().toString())) {
                    Integer time = DateFormatUtil.transForMilliSecondByTim(labMidTv.getText().toString(), "yyyy年MM月dd");
                    Long t = time + ONEDAYTIME;
                    String s = DateFormatUtil.transForDateInChinese_1(t);
                    labMidTv.setText(s);
                }
                break;
            // A tap on the no-network image retries the role's list load, which shows the list
            // again once the device is connected.
            case R.id.no_line_tv:
                getUIFromNetWork(role_id);
                break;
        }
    }

    /**
     * Coarse location is requested with code 1 when missing, and then nothing opens; a later tap
     * after the grant starts TaskSelectActivity.
     */
    private void LocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.
                    requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            Intent intent = new Intent(mActivity, TaskSelectActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 二维码扫描
     */
    public void qrSearch() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            // Without camera permission it only asks, with code 0; once granted, CaptureActivity
            // starts for a result with request code 0, which returns through onActivityResult.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 0);
        } else {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            startActivityForResult(intent, 0);
        }
    }


    /**
     * 搜索界面
     */
    public void searchClick() {
        // Opens the search screen with no extras.
        Intent intent = new Intent(getActivity(), HomeSearchActivity.class);
        startActivity(intent);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // isHidden() is saved so onCreate can replay hide or show after the fragment is recreated.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取员工任务列表
     */
    public void getDataFromNetWork() {
        // onStart shows the loading view unless a pull refresh is running; onCompleted and onError
        // both close the refresh header and hide that view, so a failed request does not leave the
        // spinner up.
        Subscriber<HttpResult<List<MyTaskModel>>> subscriber = new Subscriber<HttpResult<List<MyTaskModel>>>() {
            @Override
            public void onCompleted() {
                L.d(TAG, " 员工Fragment onCompleted");
                mTaskRecycler.refreshComplete();
                if (!pulltoRefersh) {
                    hideLoadingView();
                }

            }

            @Override
            public void onError(Throwable e) {
                L.d(TAG, "Fragment onError=" + e.toString());
                mTaskRecycler.refreshComplete();
                if (!pulltoRefersh) {
                    hideLoadingView();
                }
            }

            @Override
            public void onNext(HttpResult<List<MyTaskModel>> listHttpResult) {
                L.d(TAG, " 员工 list=" + listHttpResult.data);
                // A null payload becomes an empty list. A new layout manager and adapter are
                // installed on every response, so the rows are fully replaced rather than
                // appended.
                list = listHttpResult.data != null ? listHttpResult.data : new ArrayList<MyTaskModel>();
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                mTaskRecycler.setLayoutManager(layoutManager);
                homeTaskAdapter = new HomeTaskAdapter(getActivity(), list);
                mTaskRecycler.setAdapter(homeTaskAdapter);
                if (homeTaskAdapter != null) {
                    homeTaskAdapter.setOnItemClickListener(new HomeTaskAdapter.MyOnItemClickListener() {
                        @Override
                        public void OnItemClick(View view, int position, int viewid) {
                            // The adapter reports which child was tapped: the row opens
                            // ExecuteTaskActivity with the task under "_task", the voice label
                            // plays and animates the clip, and the map icon opens
                            // TaskSelectActivity with the task once coarse location is granted, or
                            // else asks for it with code 1.
                            switch (viewid) {
                                case R.id.task_item_model_rlayout:
                                    Intent intent = new Intent(getActivity(), ExecuteTaskActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("_task", (Serializable) list.get(position));
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    break;
                                case R.id.task_voice_tv:
                                    String voice_file = list.get(position).voice_path;
                                    // A task without a voice path ignores a voice tap.
                                    if (!TextUtils.isEmpty(voice_file)) {
                                        playVoice(voice_file);
                                        playAudioAnimation((TextView) view);
                                    }
                                    break;
                                case R.id.task_map_icon:
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) !=
                                            PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                                    } else {
                                        Intent intent1 = new Intent(getActivity(), TaskSelectActivity.class);
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putSerializable("_task", (Serializable) list.get(position));
                                        intent1.putExtras(bundle1);
                                        startActivity(intent1);
                                    }
                                    break;
                            }
                        }
                    });
                }

            }

            @Override
            public void onStart() {
                super.onStart();

                if (!pulltoRefersh) {
                    showLoadingView();
                }
            }
        };
        // Only whether the token is empty is logged, never its value.
        L.d(TAG, "TOKEN==" + (TextUtils.isEmpty(token) ? "empty" : "***"));
        mAppAction.getAllMyTask_1(token, subscriber);
    }


    /**
     * Requests one leader page, with pageNo sent as a string, so page 2 goes out as "2". The first
     * non-empty response creates the adapter on leadlist; later responses append to it and only
     * notify the adapter.
     */
    private void getLeaderDataFormNewWork(final int pageNo) {
        Subscriber<HttpResult<List<LeaderModel>>> subscriber_leader = new Subscriber<HttpResult<List<LeaderModel>>>() {

            @Override
            public void onCompleted() {
                mTaskRecycler.refreshComplete();
                // Both footers are closed because this path serves pull refresh and load-more
                // alike.
                mTaskRecycler.loadMoreComplete();
                if (!pulltoRefersh) {
                    hideLoadingView();
                }
            }

            @Override
            public void onError(Throwable e) {
                L.d(TAG, "e=" + e.toString());
                mTaskRecycler.refreshComplete();
                mTaskRecycler.loadMoreComplete();
                if (!pulltoRefersh) {
                    hideLoadingView();
                }
            }

            @Override
            public void onNext(HttpResult<List<LeaderModel>> listHttpResult) {

                L.d(TAG, "leader:data size---->" + (listHttpResult.data == null ? 0 : listHttpResult.data.size()));
                // On a non-empty page the rows are appended. After a refresh the list scrolls to
                // the top, and after a load-more it scrolls to position leadlist.size(), the end;
                // when both flags are set, the later scroll wins.
                if (listHttpResult.data != null && listHttpResult.data.size() > 0) {
                    List<LeaderModel> data_leader = new ArrayList<>();

                    data_leader.addAll(listHttpResult.data);

                    leadlist.addAll(data_leader);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    mTaskRecycler.setLayoutManager(layoutManager);
                    if (leaderTaskAdapter != null) {
                        leaderTaskAdapter.notifyDataSetChanged();
                        if (pulltoRefersh) {
                            mTaskRecycler.scrollToPosition(0);
                        }
                        if (loadMoreRefersh)
                            mTaskRecycler.scrollToPosition(leadlist.size());
                    } else {
                        leaderTaskAdapter = new HomeLeaderTaskAdapter(getActivity(), leadlist);
                        mTaskRecycler.setAdapter(leaderTaskAdapter);
                    }
                    // The item listener is set again after each page; it reads leadlist by
                    // position, so it also sees newly appended rows.
                    setLeaderLintener();
                } else {
                    // An empty or null page keeps the existing rows and shows the no-more-data
                    // toast; page is not rolled back, so the next load-more asks for the page
                    // after it.
                    L.d(TAG, "no more data!");
                    if (leaderTaskAdapter != null) {
                        leaderTaskAdapter.notifyDataSetChanged();
                    }
                    ToastUtils.showToast(getActivity(), "没有更多数据", 2000);
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                if (!pulltoRefersh) {
                    showLoadingView();
                }
            }
        };
        L.d(TAG, "TOKEN==" + (TextUtils.isEmpty(token) ? "empty" : "***"));
        mAppAction.getLeaderDetail(token, String.valueOf(pageNo), subscriber_leader);
    }


    /**
     * 页面销毁
     */
    @Override
    public void onDestroyView() {
        // Detaches the listener and receiver and stops any voice; onDestroy repeats these steps,
        // and unregisterReceiver's null check makes the second call a no-op.
        super.onDestroyView();
        locationClient.unRegisterLocationListener(myListener);//取消注册的定位监听函数。
        unregisterReceiver();
        L.d(TAG, " onDestroyView()");
        stopPlayVoice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationClient.unRegisterLocationListener(myListener);//取消注册的定位监听函数。
        // Only onDestroy stops the client, which otherwise keeps polling every 5000 ms until a
        // city is found.
        locationClient.stop();
        unregisterReceiver();
        L.d(TAG, " onDestroy()");
        stopPlayVoice();
    }

    @Override
    public void onPause() {
        super.onPause();
        L.d(TAG, "onPause()");
        // Playback and its animation end whenever the fragment leaves the foreground.
        stopPlayVoice();
    }

    /**
     * 领导item监听
     */
    private void setLeaderLintener() {
        // Leader rows only report voice taps: a non-empty voice_path plays the clip and animates
        // the tapped view, which is cast to TextView.
        if (leaderTaskAdapter != null) {
            leaderTaskAdapter.setOnLeaderIntemClickListener(new HomeLeaderTaskAdapter.LeaderItemOnClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    L.d(TAG, "position=" + position);
                    LeaderModel model = leadlist.get(position);
                    L.d(TAG, "voice_path=" + model.voice_path);
                    String voice_file = leadlist.get(position).voice_path;

                    if (!TextUtils.isEmpty(voice_file)) {
                        playVoice(voice_file);
                        playAudioAnimation((TextView) view);
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the root view built by
        // BaseFragment; those views are null until this runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Path of the last clip passed to playVoice.
     */
    private String FileName;
    /**
     * Handler for the current animation. It is replaced for each newly tapped view, and
     * stopPlayVoice uses it to reset that view's icon.
     */
    private AudioAnimationHandler audioAnimationHandler;

    /**
     * Toggle. If nothing is playing, a new MediaPlayer plays FileName. If something is playing,
     * the tap only stops it. prepare() is synchronous and may block while the source loads. On an
     * IOException the fresh player is released and cleared, and a toast tells the user.
     */
    public synchronized void playVoice(String FileName) {
        this.FileName = FileName;
        if (mPlayer == null) {
            //创建
            mPlayer = new MediaPlayer();
            L.e(TAG, "mplayer11=" + mPlayer.isPlaying());
            try {
                // A newly created player is never playing, so this branch always loads FileName.
                if (!mPlayer.isPlaying()) {
                    mPlayer.setDataSource(FileName);
                    mPlayer.prepare();
                    mPlayer.start();
                }
            } catch (IOException e) {
                L.e(TAG, "播放失败");
                mPlayer.release();
                mPlayer = null;
                ToastUtils.showToast(getActivity(), "播放失败", 2000);
            }
        } else {
            L.e(TAG, "mplayer is not null");
            // An idle player is replaced and the new file played. A playing one is only stopped,
            // so a second tap on any voice label stops the current clip without starting the
            // tapped one.
            if (!mPlayer.isPlaying()) {
                // Release the idle player before it is replaced. A new instance is then used, so no
                // state carries over from the last file.
                mPlayer.release();
                //创建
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
                    ToastUtils.showToast(getActivity(), "播放失败", 2000);
                }
            } else {
                L.e(TAG, "mplayer is playing22222");
                // mPlayer is null after this, so the playAudioAnimation call that follows returns
                // without starting a timer.
                stopPlayVoice();
            }

        }
    }

    /**
     * Stops the player if it plays, releases it, even when idle, and nulls it so the next
     * playVoice builds a fresh one, sends 3 to reset the icon, and stops the animation timer.
     * Called from onPause, onDestroyView and onDestroy.
     */
    public synchronized void stopPlayVoice() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
            if (audioAnimationHandler != null) {
                Message msg = new Message();
                // 3 is not a frame index, so the handler's default case sets the idle voice3 icon.
                msg.what = 3;
                audioAnimationHandler.sendMessage(msg);
            }
            stopTimer();
        }
    }

    /**
     * Restarts the speaker animation on the tapped view. A 500 ms timer cycles index 0→1→2→0 while
     * the player runs. When playback has started and then ends, it sends 3 to reset the icon and
     * cancels itself. Before playback starts it keeps sending 3 without cancelling. With nothing
     * playing (the tap stopped it or it failed to load) no timer starts.
     */
    private synchronized void playAudioAnimation(final TextView imageView) {
        // Cancels any timer left over from an earlier tap before deciding whether a new one is
        // needed.
        stopTimer();
        // A tap that stopped playback, or a file that failed to play, leaves nothing to animate,
        // and a timer would wait for playback forever.
        if (mPlayer == null || !mPlayer.isPlaying()) {
            return;
        }
        mTimer = new Timer();
        // Resets the previously animated view to the idle icon before its handler is replaced, so
        // that row does not stay on a middle frame.
        if (audioAnimationHandler != null) {
            Message msg = new Message();
            msg.what = 3;
            audioAnimationHandler.sendMessage(msg);
        }
        // new Handler() binds to the calling thread's Looper; taps arrive on the main thread, so
        // frames are applied there while the timer thread only sends messages.
        audioAnimationHandler = new AudioAnimationHandler(imageView);
        mTimerTask = new TimerTask() {
            // Becomes true on the first tick that sees the player running; until then a player
            // that is not playing is treated as still starting, not as finished.
            public boolean hasPlayed = false;

            @Override
            public void run() {
                // Runs under the fragment's lock, as playVoice, stopPlayVoice and
                // playAudioAnimation do, so the player is never released while it is checked
                // here; a task that was cancelled while it waited for the lock stops at once.
                synchronized (HomeFragment.this) {
                    // stopTimer nulls mTimerTask and a new tap installs another task, so a tick
                    // from an outdated task returns here.
                    if (mTimerTask != this) return;
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        hasPlayed = true;
                        // Cycles the frame: index 2 gives (2+1)%3 = 0, so the frames run voice2,
                        // voice3, voice, voice2 and on. index keeps its value between clips.
                        index = (index + 1) % 3;
                        Message msg = new Message();
                        msg.what = index;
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
        // The first tick runs at once, then every 500 ms on the Timer's own thread.
        mTimer.schedule(mTimerTask, 0, 500);
    }

    /**
     * The single player shared by all rows; null means nothing is loaded. Only the synchronized
     * methods and the locked timer task touch it.
     */
    private MediaPlayer mPlayer = null;
    /**
     * Current animation frame, from 0 to 2, advanced by the timer task.
     */
    private int index = 0;
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Cancels the Timer and its task and clears both fields. It is called with the fragment's lock
     * held, from the synchronized methods and from the task itself, and cancelling a Timer from
     * inside its own task is allowed.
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
     * Runs on the looper it was created on and maps message codes to speaker frames: 0, 1 and 2
     * pick voice, voice2 and voice3, and any other code, such as 3, picks voice3 as the idle icon.
     */
    class AudioAnimationHandler extends Handler {
        /**
         * The tapped view whose background is switched; the handler holds it until a new tap
         * replaces the handler.
         */
        TextView imageView;

        public AudioAnimationHandler(TextView imageView) {
            super();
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
                default:
                    imageView.setBackgroundResource(R.drawable.voice3);
                    break;
            }
        }
    }


}
