/*
 * Shows a map on which the user picks inspection points for a new task, or a single point when a
 * task is passed in. initView chooses the mode from the "_task" extra. Without usable coordinates
 * it fetches all points, wraps each located one as a cluster item and posts them to selectHandler,
 * which loads the ClusterManager and wires item taps. Tapping an item fills the header panel and
 * tags the add button with its location id. That button toggles the id in datamap, which drives
 * the badge through message 10000. The title bar's right button and the badge pass the selected
 * ids to TaskDetailActivity.
 */
package com.drararen.inspection.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.drararen.inspection.R;
import com.drararen.inspection.base.BaseActivity;
import com.drararen.inspection.core.AppAction;
import com.drararen.inspection.core.AppActionImpl;
import com.drararen.inspection.listener.TitlebarListener;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.model.MyTaskModel;
import com.drararen.inspection.model.PiontModel;
import com.drararen.inspection.model.Task_DetailInfo;
import com.drararen.inspection.util.L;
import com.drararen.inspection.util.SharedPreferencesUtils;
import com.drararen.inspection.util.ToastUtils;
import com.drararen.inspection.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mapapi.clusterutil.clustering.Cluster;
import mapapi.clusterutil.clustering.ClusterItem;
import mapapi.clusterutil.clustering.ClusterManager;

import rx.Subscriber;

/**
 * 创建任务中 地图的选点
 */
public class TaskSelectActivity extends BaseActivity implements TitlebarListener {
    private static final String TAG = TaskSelectActivity.class.getSimpleName();
    private TitleBarView title_bar;
    /**
     * Created and started in initMapView, stopped in onDestroy; its reports go to myListener.
     */
    public LocationClient locationClient;
    public BaiduMap baiduMap;
    public MapView mapView;
    /**
     * Map status holding only zoom 14; built in initView for the picker mode and rebuilt when
     * clusters load.
     */
    private MapStatus ms;
    /**
     * Filled by the all-points reply and posted as message 10004; the same list object is passed
     * to the cluster manager.
     */
    private List<MyItem> clusteriItems = new ArrayList<>();
    /**
     * Created only in the all-points branch of initView, which is the only path that posts 10004
     * and calls setMarkListener.
     */
    private ClusterManager<MyItem> mClusterManager;
    /**
     * True until the first location report moves the camera.
     */
    boolean isFirstLoc = true;
    /**
     * Set by the first location report; when clusters load afterwards, a non-null value recenters
     * the map at zoom 14.
     */
    private LatLng centerLL;
    private MyTaskModel myTaskModel;
    /**
     * The one popup shown above a point; replaced on each item tap, and in single-task mode shown
     * again whenever the marker is tapped.
     */
    private InfoWindow mInfoWindow;
    private String single_task;
    /**
     * Passed as the request code when SearchActivity is started and compared against in
     * onActivityResult.
     */
    public final int SERACH_RESULT_CODE = 10000;
    // ui



    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.task_address)
    TextView taskAddress;
    @BindView(R.id.task_name)
    TextView taskName;
    @BindView(R.id.task_detail_num_tv)
    TextView taskDetailNumTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.ding_tv)
    TextView dingTv;
    @BindView(R.id.head_rlayout)
    RelativeLayout headRlayout;
    @BindView(R.id.iv_rlayout)
    RelativeLayout ivRlayout;
    @BindView(R.id.task_search_rlayout)
    RelativeLayout taskSearchRlayout;
    @BindView(R.id.task_detail_rlayout)
    RelativeLayout taskDetailRlayout;
    @BindView(R.id.task_bt_add)
    ImageButton taskBtAdd;
    /**
     * Selected point count shown on the badge: a removal decrements it, and a confirmed add resets
     * it to datamap's size.
     */
    public int i;
    /**
     * Location ids picked for the task; only the keys are used, and a present key means the point
     * is selected. HashMap keeps no order, so the joined id list has none either.
     */
    private Map<String,Boolean> datamap=new HashMap<>();
    private AppAction mAppAction = new AppActionImpl();
    private List<LatLng> latLngs=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Receives reports from locationClient at the scan span set in setLocationOption.
     */
    public BDLocationListener myListener = new BDLocationListener() {


        @Override
        public void onReceiveLocation(BDLocation location) {

            L.d(TAG, "定位数据location=" + location.getLatitude() + "|" + location.getLongitude());
            L.d(TAG, "mapView=" + (mapView == null) + "isFirstLoc=" + isFirstLoc);
            if (location == null || mapView == null)
                return;

            // The location marker is built from fixed coordinates with zero accuracy and
            // direction; the received location is only logged.
            MyLocationData locData = new MyLocationData.Builder().accuracy(0)
                    .direction(0).latitude(22.515364)
                    .longitude(113.925950).build();
            baiduMap.setMyLocationData(locData);
            //不允许旋转，俯视
            baiduMap.getUiSettings().setRotateGesturesEnabled(false);
            baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
            // The first report animates to those same coordinates at zoom 13; later reports do not
            // move the camera.
            if (isFirstLoc) {
                isFirstLoc = false;
                centerLL = new LatLng(22.515364, 113.925950);
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(centerLL, 13);
                baiduMap.animateMapStatus(u);

            } else {
                // A null center sets the flag again so the next report takes the first-report
                // path; otherwise the flag stays false.
                if (centerLL == null) {
                    isFirstLoc = true;
                } else {
                    isFirstLoc = false;
                    L.d(TAG, "centLL not null ,isFirstLoc=" + isFirstLoc);
                }

            }

        }
    };

    /**
     * Requests every point with the stored token. The loading view appears when the subscription
     * starts and is hidden on error, on a refused reply (message 2), or after the clusters load
     * (message 10004).
     */
    private void getAllPoint() {
        Subscriber<HttpResult<List<PiontModel>>> subscriber = new Subscriber<HttpResult<List<PiontModel>>>() {
            @Override
            public void onCompleted() {
                L.d(TAG, "oncompleted");
            }

            @Override
            public void onError(Throwable e) {
                hideLoadView();
                L.d(TAG, "点位数据e=" + e.toString());
                ToastUtils.showToast(TaskSelectActivity.this, "数据异常", 1500);
            }

            @Override
            public void onNext(HttpResult<List<PiontModel>> listHttpResult) {
                L.d(TAG, "地图中的点位数据=" + listHttpResult.toString());
                // Only status "1" is accepted; any other status posts message 2, which only hides
                // the loading view.
                if (listHttpResult.status.equals("1")) {
                    LatLng latLng;
                    for(PiontModel model:listHttpResult.data){
                        // Points with a null or empty latitude or longitude are skipped, so they
                        // never become cluster items.
                        if(model.lat!=null&&model.lng!=null&&!model.lat.equals("")&&!model.lng.equals("")){
                        Double lat = Double.parseDouble(model.lat);
                        Double lng = Double.parseDouble(model.lng);
                         latLng = new LatLng(Double.parseDouble(model.lat), Double.parseDouble(model.lng));
                        clusteriItems.add(new MyItem(latLng,model));}
                    }
                    L.d(TAG, "lat=" + clusteriItems.size());
                    // Cluster and map calls are left to selectHandler's handleMessage instead of
                    // being made in onNext.
                    Message message = Message.obtain();
                    message.what =10004;
                    message.obj =clusteriItems;
                    selectHandler.sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.what =2;
                    selectHandler.sendMessage(message);
                }

            }
            @Override
            public void onStart() {
                super.onStart();
                showLoadView();
            }
        };
        String token = (String) SharedPreferencesUtils.get(this, "token", "");
        mAppAction.getAllPiontLocation(token, subscriber);
    }


    /**
     * Messages are handled on the main thread. 10000 carries an Integer badge count: above 0
     * selects the filled background, 0 or less the empty one. 10004 carries the parsed cluster
     * items. 2, a refused all-points reply, hides the loading view.
     */
    private Handler selectHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
          switch (msg.what){
              case 2:
                  L.d(TAG,"data is 22222222");
                  hideLoadView();
                  break;
              case 10000://每次加减 再次设置角标
                  int piontnum = (int)msg.obj;
                  if(piontnum>0){
                      taskDetailRlayout.setBackgroundResource(R.drawable.task_alldetail);
                  }else {
                      taskDetailRlayout.setBackgroundResource(R.drawable.task_alldetail_null);
                  }
                  taskDetailNumTv.setText(String.valueOf(piontnum));
                  taskDetailNumTv.setBackgroundResource(R.drawable.task_piont_num_bg);
                  break;
              case 10004:
                  L.d(TAG,"data is 111111111111");
                  // The unchecked cast depends on 10004 being posted only by getAllPoint with
                  // clusteriItems.
                  List<MyItem> data = (List< MyItem >)msg.obj;
                  mClusterManager.addItems(data);
                  // Registering the cluster manager for map status changes and marker clicks lets
                  // it regroup items as the map moves and send marker taps to the listeners set in
                  // setMarkListener.
                  baiduMap.setOnMapStatusChangeListener(mClusterManager);
                  baiduMap.setOnMarkerClickListener(mClusterManager);
                  baiduMap.setOnMapStatusChangeListener(mClusterManager);
                  // Two animations run in turn: to centerLL at zoom 14 if a location has arrived,
                  // then to a status that sets only zoom 14.
                  if (centerLL != null) {
                      MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(centerLL, 14);
                      baiduMap.animateMapStatus(u);
                  }
                  ms = new MapStatus.Builder().zoom(14).build();

                  baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));

                  setMarkListener();
                  hideLoadView();
                  break;
          }

        }
    };

    /**
     * Group taps are consumed and only logged. A tap on a single item builds its popup and fills
     * the header panel for that point.
     */
    private void setMarkListener() {


        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyItem> cluster) {
                L.d(TAG, "onClusterClick size=" + cluster.getSize());
                return true;
            }
        });
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(MyItem item) {
                L.d(TAG, "onClusterItemClick" + item.model.toString());
                final PiontModel poi = item.model;
                Button button = new Button(getApplicationContext());
                button.setBackgroundResource(R.drawable.popup);
                // An item without coordinates gets no popup or header, but the tap is still
                // reported as handled.
                if(item.model!=null&&!TextUtils.isEmpty(item.model.lng)&&!TextUtils.isEmpty(item.model.lat)){
                button.setText(poi.loc_name);
                button.setGravity(Gravity.CENTER);
                //设置弹出框点击消失
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baiduMap.hideInfoWindow();
                        headRlayout.setVisibility(View.GONE);
                    }
                });
                //显示地点概要信息
                LatLng ll = item.getPosition();
                mInfoWindow = new InfoWindow(button, ll, -47);
                // With an empty datamap the add icon is left as it was; otherwise it shows the
                // minus image for a selected id and the plus image for any other id.
                if(datamap.size()>0){
                //根据map地图集合设置加减按钮背景
                    if(datamap.containsKey(poi.location_id)){
                        taskBtAdd.setImageResource(R.drawable.task_detail_minute1);
                    }else {
                        taskBtAdd.setImageResource(R.drawable.task_detail_add);
                     }
                }
                // The tag tells the add button which point it acts on; onClick reads it back as
                // the datamap key.
                taskBtAdd.setTag(poi.location_id);
                taskAddress.setText(poi.loc_name);
                taskName.setText(String.format(getResources().getString(R.string.task_name1),poi.principal));
                phoneTv.setText(poi.telephone);
                dingTv.setText(poi.point_num+"个点位");
                baiduMap.showInfoWindow(mInfoWindow);
                headRlayout.setVisibility(View.VISIBLE);}
                return true;
            }
        });
    }

    /**
     * Sets GPS on, high-accuracy mode, bd09ll coordinates, 50000 ms between reports, address
     * lookup on and device direction off.
     */
    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//开启gps
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位
        option.setCoorType("bd09ll");
        option.setScanSpan(50000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(false);
        locationClient.setLocOption(option);

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_task_select;
    }

    @Override
    protected void initView() {
        L.d(TAG, "initView()");
        title_bar = (TitleBarView) findViewById(R.id.title_bar);
        title_bar.setTitlebarListener(this);
        title_bar.setLeftText("返回");
        title_bar.setTitle("创建任务");
        mapView = (MapView) findViewById(R.id.mapView);
        // baiduMap must be set before initMapView, which enables the location layer on it.
        baiduMap = mapView.getMap();
        initMapView();
        myTaskModel = (MyTaskModel) getIntent().getSerializableExtra("_task");
        // A missing task, or one with an empty lat or lng, falls to the picker mode with a "next"
        // button on the right.
        if (myTaskModel == null || TextUtils.isEmpty(myTaskModel.lat)||TextUtils.isEmpty(myTaskModel.lng)) {//标识_task等于null 没有传值过来
            title_bar.setRightText("下一步");
            ms = new MapStatus.Builder().zoom(14).build();
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
            // The ClusterManager is created before getAllPoint because the reply's 10004 message
            // adds items to it.
            mClusterManager = new ClusterManager<MyItem>(this, baiduMap);
            getAllPoint();//点位数据
        } else {//特殊处理 有的点位经纬度获取为null,需要全部排除，才不会引起奔溃
            L.d(TAG, "TaskSelectActivity=_task");
            // Single-task mode hides the selection badge and sets no right-hand text, so no points
            // are gathered for a new task here.
            taskDetailRlayout.setVisibility(View.GONE);
            LatLng singleLL = new LatLng(Double.parseDouble(myTaskModel.lat), Double.parseDouble(myTaskModel.lng));
            BitmapDescriptor bit = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
            OverlayOptions option = new MarkerOptions().position(singleLL)
                    .icon(bit);
           baiduMap.addOverlay(option);
            //显示概要信息
           baiduMap. setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    baiduMap.showInfoWindow(mInfoWindow);
                    return false;
                }
            });
            Button button = new Button(getApplicationContext());
            button.setBackgroundResource(R.drawable.popup);
            button.setText(myTaskModel.loc_name);
            button.setGravity(Gravity.CENTER);
            //设置弹出框点击消失
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    baiduMap.hideInfoWindow();
                    headRlayout.setVisibility(View.GONE);
                    // Dismissing the popup also sets the add button to the minus image; datamap is
                    // not changed.
                    taskBtAdd.setImageResource(R.drawable.task_detail_minute1);
                }
            });
            mInfoWindow = new InfoWindow(button, singleLL, -47);
           // Shown at once, so the point's name is visible without a tap.
           baiduMap.showInfoWindow(mInfoWindow);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.d(TAG, "onStart");
    }

    private void initMapView() {//排除百度logo  地图显示按钮
        // The child at index 1 is hidden only if it is an ImageView or ZoomControls; any other
        // view there is left visible.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showScaleControl(true);
        mapView.showZoomControls(false);
        //显示定位
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(getApplicationContext());
        // The listener and the options are set before start, so the first report already uses
        // both.
        locationClient.registerLocationListener(myListener);
        setLocationOption();
        //设置地图类型 默认普通地图
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        locationClient.start();
    }

    @Override
    protected void initData() {

    }

    /**
     * The title bar's left "back" text closes this screen.
     */
    @Override
    public void Left(View v) {
        this.finish();
    }

    @Override
    public void Mid(View v) {

    }

    @Override
    public void Right(View v) {//跳转任务详情
        Intent intent = new Intent(this,TaskDetailActivity.class);
        //获取map集合中的key，
     if(datamap.size()>0){
         Set< String > keySet = datamap.keySet();
         if(keySet.size()>0){
            StringBuffer sb = new StringBuffer();
            for(String keyName:keySet){
                sb.append(keyName).append(",");
            }
             String _id = sb.substring(0, sb.length()-1);
             Bundle bundle = new Bundle();
             bundle.putString("_ids",_id);
             intent.putExtras(bundle);
         }
     }
        startActivity(intent);
    }

    @OnClick({ R.id.task_search_rlayout, R.id.task_detail_rlayout,R.id.head_rlayout, R.id.task_bt_add})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.task_search_rlayout:
                Intent intent = new Intent(this,SearchActivity.class);
                startActivityForResult(intent, SERACH_RESULT_CODE);


                break;
            case R.id.task_detail_rlayout:
                Intent intent2 = new Intent(this,TaskDetailActivity.class);
                //获取map集合中的key，
                if(datamap.size()>0){
                    Set< String > keySet = datamap.keySet();
                    if(keySet.size()>0){
                        StringBuffer sb = new StringBuffer();
                        for(String keyName:keySet){
                            sb.append(keyName).append(",");
                        }
                        String _id = sb.substring(0, sb.length()-1);
                        Bundle bundle = new Bundle();
                        bundle.putString("_ids",_id);
                        intent2.putExtras(bundle);
                    }
                }
                startActivity(intent2);
                break;
            case R.id.task_bt_add://点位加减
                // The location id stored by the last item tap; before any tap the tag is null.
                String key = (String)taskBtAdd.getTag();
                Message message = Message.obtain();
                message.what=10000;
                // Removal is local and immediate. Adding first asks the server for the point's
                // details and marks the point selected only if the reply qualifies.
                if(datamap.containsKey(key)){
                    taskBtAdd.setImageResource(R.drawable.task_detail_add);
                    datamap.remove(key);
                    // With two points selected, removing one drops i from 2 to 1, and message
                    // 10000 shows 1 on the filled badge background.
                    i--;
                    message.obj = i;
                    selectHandler.sendMessage(message);
                    L.d("lqp","remove key="+datamap.keySet().toString());
                }
                else {
                    getPiontDetail(key);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on the result code and only shows the returned "research" text as a toast.
        switch (resultCode){
            case SERACH_RESULT_CODE:
                ToastUtils.showToast(this,"data="+data.getStringExtra("research"),2000);
                break;
        }
    }

    /**
     * Asks the server for one point's details. A status "1" reply whose first entry has a
     * non-empty childrenList selects the key and updates the badge. An empty childrenList shows
     * the in-progress toast, and an error shows the data-error toast.
     */
    private void getPiontDetail(final String key) {
        Subscriber<HttpResult<List<Task_DetailInfo>>> subcriber = new Subscriber<HttpResult<List<Task_DetailInfo>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(TaskSelectActivity.this, "数据异常", 1500);
            }

            @Override
            public void onNext(HttpResult<List<Task_DetailInfo>> listHttpResult) {
                if (listHttpResult.status.equals("1")) {
                    Message message = Message.obtain();
                    message.what = 10000;

                    if (listHttpResult.data != null && listHttpResult.data.size() > 0) {
                        if(listHttpResult.data.get(0).childrenList!= null && listHttpResult.data.get(0).childrenList.size() > 0)
                        {
                            taskBtAdd.setImageResource(R.drawable.task_detail_minute1);
                            datamap.put(key,true);
                            L.d("lqp","add key="+datamap.keySet().toString());
                            // A second reply for a key already held leaves the count as it is.
                            i = datamap.size();
                            message.obj = i;
                            selectHandler.sendMessage(message);
                        }
                        else {
                               ToastUtils.showToast(TaskSelectActivity.this, "点位任务正在进行", 1500);
                         }
                    }
                }
            }


        };
        String token = (String) SharedPreferencesUtils.get(this, "token", "");
        mAppAction.getPointDetail(key, token, subcriber);

    }
    @Override
    protected void onDestroy() {
        // Location updates stop and the location layer is turned off before the map view is
        // destroyed.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        super.onDestroy();
        mapView.onDestroy();
        // After this, a late location report returns early at the mapView null check in
        // myListener.
        mapView = null;

        L.d(TAG, "onDestroy");
    }

    @Override
    protected void onResume() {
        // The map view is resumed before the activity's onResume and paused after its onPause, so
        // the two calls mirror each other.
        mapView.onResume();
        super.onResume();
        L.d(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        L.d(TAG, "onPause");
    }

    /**
     * Pairs a point's position with its model; the cluster manager reads the position to place the
     * item and the descriptor for its marker image.
     */
    class MyItem implements ClusterItem {
        private final LatLng mPosition;
        private PiontModel model;

        public MyItem(LatLng latLng, PiontModel model) {
            mPosition = latLng;
            this.model=model;
        }


        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        //设置显示的图标
        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            // Each call inflates a new icon layout, sets its text to the point's point_num and
            // renders the view into a bitmap.
            View view = LayoutInflater.from(TaskSelectActivity.this).inflate(R.layout.view_map_icon, null);
            TextView v = (TextView) view.findViewById(R.id.map_tv);
            v.setText(model.point_num);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
            return bitmap;
        }
    }
}
