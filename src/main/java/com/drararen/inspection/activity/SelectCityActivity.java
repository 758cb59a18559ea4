/*
 * Lets the user pick a city and hands it back to the calling screen as the "selectCityName" extra,
 * plus "selectCityArea" when a district is picked. Every exit uses result code 50000. Each time
 * the activity starts, it fetches the city list through AppAction and flattens every group into
 * CitySortModel rows keyed by their pinyin initial. It sorts those rows into SourceDateList and
 * shows them under a header that holds hot cities, the located city and the previously selected
 * city. The side bar, the search box, the list rows and the header widgets all end by calling
 * finish() with a result. A located city is obtained from Baidu's LocationClient once
 * coarse-location permission is granted.
 */
package com.drararen.inspection.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.drararen.inspection.R;
import com.drararen.inspection.adapter.AreaAdapter;
import com.drararen.inspection.adapter.CityAdapter;
import com.drararen.inspection.adapter.SortAdapter;
import com.drararen.inspection.base.BaseActivity;
import com.drararen.inspection.core.AppAction;
import com.drararen.inspection.core.AppActionImpl;
import com.drararen.inspection.listener.CityLoctionListerer;
import com.drararen.inspection.listener.PinyinComparator;
import com.drararen.inspection.model.CityInfo;
import com.drararen.inspection.model.CityModel;
import com.drararen.inspection.model.CitySortModel;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.model.LocalCityModel;
import com.drararen.inspection.util.L;
import com.drararen.inspection.util.PinyinUtils;
import com.drararen.inspection.util.SharedPreferencesUtils;
import com.drararen.inspection.util.ToastUtils;
import com.drararen.inspection.view.EditTextWithDelForCity;
import com.drararen.inspection.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;

public class SelectCityActivity extends BaseActivity {

    private static final String TAG = SelectCityActivity.class.getName();

    private EditTextWithDelForCity mEtCityName;//城市名输入
    private SideBar sideBar; //快速检索索引
    private TextView dialog; //当前索引头母高亮显示
    private TextView mTvTitle; //当前选中城市名
    //listview展示数据，适配器
    private ListView sortListView;
    private SortAdapter adapter = null;
    /**
     * Master list of all cities: each getCityData reply replaces it, and filterData builds every
     * filtered view from it.
     */
    private List<CitySortModel> SourceDateList = new ArrayList<CitySortModel>(); //汉字转换成拼音排序
    private TextView left_tv; //标题栏返回按钮

    //HeadView 热门城市GridView
    private View headView;
    private GridView mGvCity; //热门城市
    private CityAdapter adapter_grid; //热门城市适配器
    private ArrayList<String> cityList; //热门城市集合
    /**
     * Toggled by each tap on showArea_tv; true means the area grid is visible and a district
     * request has been issued.
     */
    private boolean flag;//用以切换区域信息的显示
    private AreaAdapter areaAdapter;

    //地区
    private Button loc_bt;
    private TextView loc_tv;
    /**
     * Comes from the "localcity" extra and is later replaced by the location listener; an empty
     * value makes the header show the relocate button.
     */
    private String locCity;
    /**
     * Comes from the "selectcity" extra and is shown in tvSelectCity, which gates the district
     * feature.
     */
    private String selectCity;
    private String locLat; //定位出来的纬度值
    private String locLng;//定位出来的经度值
    private String token;
    private TextView tvSelectCity;//选择的具体城市
    private String temp;
    private TextView showArea_tv;//展示区域信息
    private ArrayList<String> seletList_area; //区域集合
    private GridView mGSelectCityArea; //区域

    //百度定位
    private LocationClient locationClient = null;
    private boolean isFirstLoc = true;
    /**
     * Network entry point; results arrive through the rx Subscriber passed to each call.
     */
    public AppAction mAppAction = new AppActionImpl();





    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Non-null only when the activity is recreated; temp is then read from the "temp" key.
        if (savedInstanceState != null){
            temp =  savedInstanceState.getString("temp");
            System.out.println("onCreate: temp = "+ temp);
            L.d(TAG,"状态值：="+temp);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void initView() {
        initViews();
    }

    @Override
    protected void initData() {
        // Extras are optional; without them locCity and selectCity stay null and the header shows
        // the location-failed hint.
        Intent  mIntent = this.getIntent();
        Bundle mBundle =  mIntent.getExtras();
        if (mBundle != null ){
            locCity = mBundle.getString("localcity");
            selectCity = mBundle.getString("selectcity");
            token = (String) SharedPreferencesUtils.get(this, "token", "");
            L.d(TAG,"Selectity initData。。。。="+ locCity);

        }else {
            L.d(TAG,"Selectity initData... bundle is null");
        }
    }




    //获取整个城市信息
    private void getCityData() {

        // onNext flattens the response, and on status "1" it calls initDatas even when data is
        // empty, so the header and listeners are still built.
        Subscriber<HttpResult<List<CityModel>>> mSubscriber = new Subscriber<HttpResult<List<CityModel>>>() {
            @Override
            public void onCompleted() {
                L.d(TAG, "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                L.d(TAG, "onError"+e.toString());
                ToastUtils.showToast(SelectCityActivity.this, "数据异常", 1500);
            }

            @Override
            public void onNext(HttpResult<List<CityModel>> stringHttpResult) {
                L.d(TAG,"city="+String.valueOf(stringHttpResult.data));

                if (stringHttpResult.status.equals("1")){
                    SourceDateList.clear();
                    if (stringHttpResult.data != null && stringHttpResult.data.size() > 0){

                        for (int i = 0; i< stringHttpResult.data.size(); i++){
                            CityModel cityModel = stringHttpResult.data.get(i);

                            for (int j = 0; j< cityModel.list.size(); j++){
                                CitySortModel model = new CitySortModel();
                                model.setName(cityModel.list.get(j).areaname);
                                // The index letter is the upper-cased first pinyin character, e.g.
                                // "beijing" gives "B"; charAt(0) needs a non-empty pinyin on every
                                // entry.
                                model.setSortLetters(cityModel.list.get(j).pinyin.toUpperCase().charAt(0)+"");
                                model.setLat(cityModel.list.get(j).lat);
                                model.setLng(cityModel.list.get(j).lng);
                                SourceDateList.add(model);
                            }
                        }

                    }

                    initDatas();

                }else {
                    L.d(TAG,"数据异常");
                }

            }
        };


        // The token is re-read from preferences on every fetch, so the request uses the value
        // currently stored; the log only records whether it is set.
        token = (String) SharedPreferencesUtils.get(this, "token", "");
        L.d(TAG,"TOKEN = "+(TextUtils.isEmpty(token) ? "empty" : "set"));
        mAppAction.getCityList(token, mSubscriber);
    }



    /**
     * Binds only the views in the activity layout; the header's views are bound later in
     * initHeadView.
     */
    private void initViews() {
        mEtCityName = (EditTextWithDelForCity) findViewById(R.id.et_search);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        left_tv = (TextView) findViewById(R.id.tv_title_left);

    }

    //填充数据到适配器
    private void setAdapter(){
        // Sorting first keeps rows that share a letter next to each other, which the side-bar jump
        // relies on.
        Collections.sort(SourceDateList, new PinyinComparator());     //汉字转换成拼音排序
        adapter = new SortAdapter(this, SourceDateList);
        // A non-null headView means the header was already added, so later calls do not stack a
        // second header.
        if (headView != null){
            L.d(TAG,"headView is not null");
        }else {
            sortListView.addHeaderView(initHeadView());
            L.d(TAG,"headView is null");
        }
        // The header is added before setAdapter, which older ListView versions require.
        sortListView.setAdapter(adapter);
        // Depends on adapter_grid, loc_bt, loc_tv and showArea_tv, which initHeadView has just
        // created.
        setGridViewListener();
    }




    private void initEvents() {
        //右边侧栏字母导航栏事件监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // Adds 1 because the header takes ListView row 0; for example, a first "B" row
                    // at adapter index 3 is ListView row 4.
                    sortListView.setSelection(position + 1);
                }
            }
        });

        //listView item子条目点击事件监听
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (view.getId()){
                    case R.id.tv_city_name:
                       ToastUtils.showToast(SelectCityActivity.this, ((CitySortModel)adapter.getItem(position - 1)).toString(), 2000);
                        break;
                }
                // ListView positions count the header as row 0, so position - 1 gives the adapter
                // index.
                mTvTitle.setText(((CitySortModel) adapter.getItem(position - 1)).getName());
                Intent mIntent = new Intent();
                mIntent.putExtra("selectCityName", ((CitySortModel) adapter.getItem(position - 1)).getName());
                mIntent.putExtra("token", token);
                // This is the same result code as every other exit, so the caller tells the paths
                // apart only by the extras.
                setResult(50000, mIntent);
                finish();

            }
        });

        //过滤输入
        mEtCityName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-filters on every keystroke, using the whole current text.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        left_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefers the selected city, falls back to the located city, and otherwise returns
                // an empty string; onKeyDown uses the same fallback.
                String str ="";
                if (!TextUtils.isEmpty(tvSelectCity.getText())){
                    str = tvSelectCity.getText().toString();
                }else if (!TextUtils.isEmpty(loc_tv.getText().toString())){
                    str = loc_tv.getText().toString();
                }
                Intent intent = new Intent();
                intent.putExtra("selectCityName",str);
                setResult(50000,intent);
                finish();
            }
        });


    }




    /**
     * Attaches the letter popup to the side bar, wires the listeners, then fills the list and
     * header.
     */
    private void initDatas() {
        sideBar.setTextView(dialog);
        initEvents();
        setAdapter();
    }


    //初始化HeadView
    private View initHeadView(){
         // Inflated without a parent, so the ListView owns its layout once it is added as a
         // header.
         headView = getLayoutInflater().inflate(R.layout.headview, null);
        //热门城市
        mGvCity = (GridView) headView.findViewById(R.id.gv_hot_city);
        // Grid positions match indices in cityList, which hotCityOnclick uses to look up the
        // chosen name.
        String[] array = getResources().getStringArray(R.array.city);
        cityList = new ArrayList<String>();
        for (int i = 0; i < array.length; i++){
            cityList.add(array[i]);
        }
        adapter_grid = new CityAdapter(getApplicationContext(),R.layout.gridview_item,cityList);
        mGvCity.setAdapter(adapter_grid);


        //选择的具体地区
        mGSelectCityArea = (GridView) headView.findViewById(R.id.gv_select_city_area);

        //定位信息
        loc_bt = (Button) headView.findViewById(R.id.btn_city_name);
        loc_tv = (TextView) headView.findViewById(R.id.loc_city_name);
        tvSelectCity = (TextView) headView.findViewById(R.id.select_city_name);

        // With no located city, a hint replaces the text and the relocate button is shown.
        if (!TextUtils.isEmpty(locCity)){
            loc_tv.setText(locCity);
            loc_bt.setVisibility(View.GONE);
        }else {
            loc_tv.setHint("定位失败");
            loc_bt.setVisibility(View.VISIBLE);
        }

        tvSelectCity.setText(selectCity);
        // Stays empty until a district response fills it.
        seletList_area = new ArrayList<>();
        showArea_tv = (TextView) headView.findViewById(R.id.show_select_city_area);
        return headView;
    }

    private void setGridViewListener(){
        adapter_grid.setHotCotyOnclickListener(new CityAdapter.HotCityListener() {
            @Override
            public void hotCityOnclick(View v, int p) {
                Intent intent = new Intent();
                // p is the grid position and indexes cityList directly.
                intent.putExtra("selectCityName",cityList.get(p).toString());
                setResult(50000,intent);
                finish();
            }
        });

        //重新定位
        loc_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the permission check before any location request starts.
                LocationPermission();
            }
        });

        //选中当前城市
        loc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getText excludes the hint, so tapping while the failure hint is shown does
                // nothing.
                if (!TextUtils.isEmpty(loc_tv.getText().toString())){
                    Intent intent = new Intent();
                    intent.putExtra("selectCityName",loc_tv.getText().toString());
                    setResult(50000,intent);
                    finish();
                }
            }
        });

        //点击显示区域按钮监听
        showArea_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The district toggle works only once a city is selected; each time it is switched
                // on, a fresh request is made.
                if (!TextUtils.isEmpty(tvSelectCity.getText().toString())){
                    flag = !flag;
                    if (flag){
                        mGSelectCityArea.setVisibility(View.VISIBLE);


                        Subscriber<HttpResult<LocalCityModel>> subscriber = new Subscriber<HttpResult<LocalCityModel>>() {
                            @Override
                            public void onCompleted() {
                                L.d(TAG, "onCompleted");
                                hideLoadView();
                            }

                            @Override
                            public void onError(Throwable e) {
                                L.d(TAG, "onError");
                                hideLoadView();
                            }

                            @Override
                            public void onNext(HttpResult<LocalCityModel> localCityModelHttpResult) {

                                L.d(TAG,"Area="+localCityModelHttpResult.data.toString());
                                if (localCityModelHttpResult.status.equals("1")){
                                    // Cleared only on status "1"; any other status keeps the
                                    // previous entries, but the adapter below is still rebuilt
                                    // from them.
                                    seletList_area.clear();
                                    for (int i=0; i<localCityModelHttpResult.data.areaList.size(); i++){
                                        CityInfo cityInfo = localCityModelHttpResult.data.areaList.get(i);
                                        seletList_area.add(cityInfo.areaname);
                                    }
                                }

                                // A new adapter and listener are created for each response, so p
                                // always indexes the current seletList_area.
                                areaAdapter = new AreaAdapter(getApplicationContext(),R.layout.gridview_item,seletList_area);
                                mGSelectCityArea.setAdapter(areaAdapter);

                                //选定城市地区监听
                                areaAdapter.setSelectCityAreaOnclickListener(new AreaAdapter.SelectCityAreaListener() {
                                    @Override
                                    public void SelectAreaOnclick(View v, int p) {
                                        // Returns the city and district as separate extras.
                                        String cityName = tvSelectCity.getText().toString();
                                        String cityArea = seletList_area.get(p).toString();
                                        Intent intent = new Intent();
                                        intent.putExtra("selectCityName",cityName);
                                        intent.putExtra("selectCityArea",cityArea);
                                        setResult(50000,intent);
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                // Runs when the subscription starts, so the loading view is shown
                                // before the request; onCompleted and onError hide it.
                                showLoadView();
                            }
                        };

                        // This local token shadows the field and is read fresh for this request.
                        String token = (String) SharedPreferencesUtils.get(SelectCityActivity.this, "token", "");
                        mAppAction.getSelectCityArea(token,tvSelectCity.getText().toString(),subscriber);

                    }else {
                        mGSelectCityArea.setVisibility(View.GONE);
                    }
                }else {
                    ToastUtils.showToast(SelectCityActivity.this,"请先选择一个城市",2000);
                }


            }
        });

    }



    //相应返回键发送 选中城市信息
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key itself so that leaving still returns a city, using the same
        // fallback as the title-bar button.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            String str ="";
            if (tvSelectCity == null){
                // The header is not built until the city list loads; use what it would show.
                str = !TextUtils.isEmpty(selectCity) ? selectCity : TextUtils.isEmpty(locCity) ? "" : locCity;
            }else if (!TextUtils.isEmpty(tvSelectCity.getText().toString())){
                str = tvSelectCity.getText().toString();
            }else if (!TextUtils.isEmpty(loc_tv.getText().toString())){
                str = loc_tv.getText().toString();
            }
            Intent intent = new Intent();
            intent.putExtra("selectCityName",str);
            setResult(50000,intent);
            finish();

            return true;
        }


        return super.onKeyDown(keyCode, event);
    }


    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<CitySortModel> filterDateList = new ArrayList<CitySortModel>();

        // Empty input shows the full list again, and filterDateList becomes the same list instance
        // as SourceDateList.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (CitySortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                // A row matches if its name contains the input, ignoring case, or if its pinyin
                // starts with it; for example "bei" matches a name whose pinyin is "beijing".
                if (name.toUpperCase().indexOf(
                        filterStr.toString().toUpperCase()) != -1
                        || PinyinUtils.getPingYin(name).toUpperCase()
                        .startsWith(filterStr.toString().toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, new PinyinComparator());
        adapter.updateListView(filterDateList);
    }

    /**
     * 为ListView填充数据
     */
    private List<CitySortModel> filledData(String[] date) {
        List<CitySortModel> mSortList = new ArrayList<CitySortModel>();
        ArrayList<String> indexString = new ArrayList<String>();
        for (int i = 0; i < date.length; i++) {
            CitySortModel sortModel = new CitySortModel();
            sortModel.setName(date[i]);
            String pinyin = PinyinUtils.getPingYin(date[i]);
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // An initial that is not A–Z, such as a digit, leaves the row with no sort letter and
            // adds nothing to the index, but the row is still kept.
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
                if (!indexString.contains(sortString)) {
                    indexString.add(sortString);
                }
            }
            mSortList.add(sortModel);
        }
        // The index letters are sorted alphabetically before being shown in the side bar.
        Collections.sort(indexString);
        sideBar.setIndexText(indexString);
        return mSortList;

    }




    @Override
    public void onStart() {
        super.onStart();
        L.d(TAG,"onStart。。。。。");
        // Fetches the city list on every start, including a return from the settings screen opened
        // by the permission dialogs.
        getCityData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        L.d(TAG,"onRestart。。。。。");
    }

    @Override
    public void onStop() {
        super.onStop();
        L.d(TAG,"onStop。。。。");
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.d(TAG,"onResume。。。。");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.d(TAG," onDestroy 。。。。");

        // Stops the client only if location was ever started.
        if (locationClient != null){
            locationClient.stop();
        }
    }


    //定位位置监听
    private CityLoctionListerer myListener = new CityLoctionListerer() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null){
                return;
            }else {
                if (location.getCity() != null){
                    locCity = location.getCity();
                    locLng = String.valueOf(location.getLongitude());
                    locLat = String.valueOf(location.getLatitude());
                    loc_tv.setHint("");
                    loc_tv.setText(locCity);
                    loc_tv.invalidate();
                    loc_bt.setVisibility(View.GONE);
                    L.d(TAG,"onReceiveLocation="+locCity);
                    // Stops updates once a city is known, so only the first successful result
                    // updates the header.
                    locationClient.stop();                   //定位到地址后关闭定位服务
                }else {
                    L.d(TAG,"定位失败");
                    locationClient.stop();                   //定位失败也关闭，重新定位按钮可再开
                    // The rationale check is false both when permission was never requested and
                    // when the user chose not to be asked again; in that case, unless permission
                    // is held (then the failure is not a permission one), the dialog points the
                    // user to the app settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(SelectCityActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) ){       //用户此前拒绝过权限
                        L.d(TAG,"定位失败 原因是。。。。");
                    }else if (ContextCompat.checkSelfPermission(SelectCityActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    {
                        new AlertDialog.Builder(SelectCityActivity.this).setMessage("应用需要开启权限才能使用此功能").setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                                // The "package:" URI opens this app's own details page in system
                                // settings.
                                intent.setData(Uri.parse("package:" + getPackageName()));

                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", null).create().show();
                    }
                }
                // Hides the loading view after either outcome, matching showLoadView in
                // LocationPermission.
                hideLoadView();
                if (isFirstLoc){
                    isFirstLoc = false;
                }
            }

        }
    };


    //权限申请
    private void LocationPermission(){
        if (ContextCompat.checkSelfPermission(SelectCityActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            // Request code 1 is the one handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(SelectCityActivity.this,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},1);
        }else {
            showLoadView();
            // When permission is already granted, location starts immediately with the loading
            // view shown.
            startLocation();
        }
    }


    private void startLocation(){
        // A new client is created on each call, after the previous one is stopped; onDestroy
        // stops whichever one is held last.
        if (locationClient != null){
            locationClient.stop();
        }
        locationClient = new LocationClient(getApplicationContext());
        //设置定位参数
        locationClient.registerLocationListener(myListener); // 注册监听函数
        // The options must be set after the client exists and before start().
        setLocationOption();
        //开始定位
        locationClient.start();
    }


    /**
     * 回调请求权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case  1:
                // An empty grantResults array, as when the request is cancelled, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                }else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(SelectCityActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) ){       //用户此前拒绝过权限
                    }else
                    {
                        // Same settings dialog as the location listener uses, shown when no
                        // rationale is offered.
                        new AlertDialog.Builder(SelectCityActivity.this).setMessage("应用需要开启权限才能使用此功能").setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                                intent.setData(Uri.parse("package:" + getPackageName()));

                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", null).create().show();
                    }
                }

                break;

            default:
                break;
        }

    }

    private void setLocationOption(){
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);                                                           // 打开GPS
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);          //高精度定位
        option.setCoorType("bd09ll");                                                      // 使用百度经纬度坐标系
        option.setScanSpan(50000);                                                        //扫描间隔
        // The address is requested because the listener reads location.getCity().
        option.setIsNeedAddress(true);                                                     //获取地址
        option.setNeedDeviceDirect(false);
        locationClient.setLocOption(option);
    }




}
