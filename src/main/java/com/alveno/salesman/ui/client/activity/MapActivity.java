/*
 * Shows the device's position on a map, lists nearby points of interest, and records a check-in,
 * either by posting it to the server or by returning coordinates to the calling activity. Startup
 * runs onCreate, then the runtime permission request on API 23 and later, then initViews, which
 * wires the list and map and calls checkGpsEnabled, which may detour through system settings
 * before startLocation. MyLocationListener stores latitude, longitude, address and latLng, stops
 * the client, and posts searchPoi to the main-thread handler. searchPoi chains one nearby search
 * per keyword through onGetPoiResult, and the last result sends MSG_POI_RESULTS, whose handler
 * deduplicates and sorts into nearPois, the list the adapter shows. A toolbar tap or a row tap
 * ends in submitVisit.
 */
package com.alveno.salesman.ui.client.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.loading.LoadingDialog;
import com.alveno.salesman.network.request.PostRequest;
import com.alveno.salesman.ui.client.ClientBean;
import com.alveno.salesman.ui.client.adapter.PoiAdapter;
import com.alveno.salesman.ui.client.bean.MyPoiInfo;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.DialogUtils;
import com.alveno.salesman.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MapActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, OnGetPoiSearchResultListener {

    /**
     * The four view fields are assigned by MapActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.tv_rightText)
    TextView tv_rightText;
    @BindView(R.id.fl_right)
    FrameLayout fl_right;
    @BindView(R.id.mapview_location)
    MapView mMapView;
    @BindView(R.id.recycle_location_nearby)
    ListView recycle_location_nearby;

    BaiduMap baiduMap;
    /**
     * Only the first accepted fix moves the camera; later fixes update the marker and info window
     * but leave the view where the user put it.
     */
    boolean isFirstLocate = true;
    LocationClient locationClient;
    public BDLocationListener locationListener = new MyLocationListener();
    /**
     * Last accepted fix; null until one arrives, which makes the listener accept the first fix
     * whatever its address.
     */
    public BDLocation location;
    private MyLocationConfiguration.LocationMode locationMode;
    BitmapDescriptor locationIcon = null;
    /**
     * Coordinates of the last accepted fix, 0.0 until then; they centre the nearby search and are
     * what the toolbar button submits.
     */
    public double latitude, longitude;
    public LatLng latLng;
    private PoiSearch poiSearch = null;
    public PoiNearbySearchOption searchOption;
    public int searchRadius = 500;
    /**
     * Searched one after another in this order; the array length also decides when onGetPoiResult
     * ends the chain.
     */
    public String[] keywords = new String[]{"超市", "餐厅", "ktv", "网吧"};
    /**
     * Counts results received, not searches issued, so it reaches keywords.length only after the
     * final callback.
     */
    public int keywordIndex = 0;
    public ClientBean client;
    public String clientSmId;
    public String clientName;
    /**
     * Empty until a fix is accepted, so its emptiness gates the toolbar submit; it is also
     * compared with each new fix to skip repeats at the same address.
     */
    public String address = "";
    private static final int REQUEST_CODE = 0;
    public UserInfo userInfo;
    /**
     * Stays true unless the "bean" extra is the Integer VisitActivity.REQUEST_MAP, so an intent
     * with no extra also takes the server-posting path.
     */
    boolean isFromClientList = true;

    Dialog gpsDialog = null;
    /**
     * Set when the user is sent to location settings; onResume then sees a null locationClient and
     * this flag, and starts location once on return.
     */
    boolean gpsSettingsOpened = false;

    public PoiAdapter adapter;

    /**
     * Only the GPS provider is checked. When it is off, the dialog callback decides: a false
     * result opens the system location settings and sets gpsSettingsOpened, and a true result
     * starts location at once without GPS.
     */
    public void checkGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gpsDialog = DialogUtils.showTwoButtonDialog(this, "为了确保定位准确请打开GPS", "", "取消", "确定", new DialogUtils.ConfirmCallback() {
                @Override
                public void onResult(boolean isConfirm) {
                    if (!isConfirm) {
                        gpsSettingsOpened = true;
                        Intent locationSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(locationSettingsIntent, 0);
                    } else {
                        startLocation();
                    }
                }
            });
        } else {
            startLocation();
        }
    }

    /**
     * Creates a new client on each call and shows the loading dialog that the first location
     * callback dismisses; address and location-description text are requested because
     * MyLocationListener reads both.
     */
    private void startLocation() {
        LoadingDialog.show(this, true);
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setOpenAutoNotifyMode();
        locationClient.setLocOption(option);
        locationClient.start();
        Log.i("BBBB", "mLocClient.start() ");
    }

    @Override
    public void onClickEvent(View v) {
        // Rapid repeat taps are dropped so one tap cannot post two visits.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.fl_right:
                //提交当前位置到后台
                if (!TextUtils.isEmpty(address)) {
                    submitVisit(longitude, latitude, address);
                } else {
                    ToastUtils.showToast(getApplicationContext(),"请获取当前位置");
                }
                break;
        }
    }

    /**
     * The caller supplies the coordinates: the toolbar passes the current fix, a list row passes
     * that point's own location and address. Client-list mode posts them with the client and
     * salesman fields; otherwise they go back to the caller and the activity finishes without any
     * network call.
     */
    public void submitVisit(double lng, double lat, String address) {
        if (isFromClientList) {
            String url = ApiEndpoints.insertVisitUrl;
            // Longitude is passed before latitude here, matching this method's own parameter
            // order.
            String json = RequestBuilder.getInstance().encodeSmLocation(clientSmId, clientName, userInfo.sm_saleman_id, lng, lat, address, client.user_name, client.addressinfo);
            PostRequest postRequest = HttpClient
                    .post(url)
                    .tag(this)
                    .upJson(json);
            postRequest.execute(new BaseCallback<BaseResponse<String>>(this) {

                @Override
                public void onSuccess(BaseResponse<String> response, Call call, okhttp3.Response rawResponse) {
                    // Stays -1 when businessCode is not 1, or when data is not JSON or has no
                    // visitId.
                    int result = -1;
                    int businessCode = response.content.businessCode;
                    String message = response.content.message;
                    if (businessCode == 1) {
                        String data = response.content.data;
                        try {
                            JSONObject object = new JSONObject(data);
                            result = object.getInt("visitId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    handleVisitResult(businessCode, message, result);
                }

                @Override
                public void onError(Call call, okhttp3.Response response, Exception e) {
                    super.onError(call, response, e);
                    ErrorHandler.handleError(MapActivity.this.getContext(), response, activity);
                }
            });
        } else {
            // These three extras are the whole result returned with RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("lng", lng);
            intent.putExtra("lat", lat);
            intent.putExtra("starAddress", address);
            MapActivity.this.setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    //处理签到
    private void handleVisitResult(int businessCode, String message, int visitId) {
        // On success the app-wide client refresh flag is set before finishing; any other code
        // shows the server message and keeps the screen open for another try.
        if (businessCode == 1) {
            ToastUtils.showToast(MapActivity.this, "开始拜访");
            App.getInstance().setClientRefresh(true);
            MapActivity.this.finish();
        } else {
            showToast(message);
        }
    }

    //去掉定位描述首尾的"在"和"附近"
    public String trimLocationDescribe(String describe) {
        // The length check guarantees at least one character survives the cut of one leading and
        // two trailing characters: a 6-character match gives substring(1, 4), the 3 middle
        // characters. Null, empty or unmatched text is returned unchanged.
        if (!TextUtils.isEmpty(describe) && describe.length() > 3 && describe.startsWith("在") && describe.endsWith("附近")) {
            describe = describe.substring(1, describe.length() - 2);
        }
        return describe;
    }

    /**
     * Created once in initViews and handed to the adapter, then only cleared and refilled, never
     * reassigned, so notifyDataSetChanged shows the new contents.
     */
    public List<MyPoiInfo> nearPois;
    /**
     * Names already shown, kept across all keywords; two places with the same name keep only the
     * first one seen.
     */
    public List<String> poiNames = new ArrayList<String>();
    /**
     * This Handler is created during construction on the main thread, so list updates run there,
     * as do the searches it is given to start, which clear the lists the ListView shows.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_POI_RESULTS:
                    // An empty result set leaves the previous list state and visibility untouched.
                    if (!poiResults.isEmpty()) {
                        for (PoiInfo info : poiResults) {
                            if (poiNames.contains(info.name)) {
                                Log.i("BBBB", "重复 myPoiInfo.name = " + info.name);
                            } else {
                                MyPoiInfo myPoiInfo = new MyPoiInfo();
                                myPoiInfo.setName(info.name);
                                myPoiInfo.setAddress(info.address);
                                myPoiInfo.setLatLng(info.location);
                                // Straight-line distance from the current fix, truncated to an int
                                // before sorting.
                                myPoiInfo.setDistance((int) DistanceUtil.getDistance(latLng, info.location));
                                poiNames.add(info.name);
                                nearPois.add(myPoiInfo);
                            }
                        }
                        // Each search comes back sorted near to far, but the merged keywords are
                        // not: 120 from the first keyword followed by 40 from the second must be
                        // reordered to 40, 120.
                        Collections.sort(nearPois, new Comparator() {
                            public int compare(Object o1, Object o2) {
                                MyPoiInfo info1 = (MyPoiInfo) o1;
                                MyPoiInfo info2 = (MyPoiInfo) o2;
                                return compareDistance(info1, info2);
                            }

                            public int compareDistance(MyPoiInfo info1, MyPoiInfo info2) {
                                // Equal distances keep their insertion order because
                                // Collections.sort is stable, so earlier keywords win ties.
                                return new Integer(info1.distance).compareTo(new Integer(info2.distance));
                            }
                        });
                        Log.i("BBBB", "has  messsage and nearList = " + nearPois.size());
                        // The list stays hidden, as initViews left it, when nothing was found.
                        if (!nearPois.isEmpty()) {
                            recycle_location_nearby.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Raw results from every keyword of one chain; searchPoi clears it and the MSG_POI_RESULTS
     * case reads it.
     */
    public List<PoiInfo> poiResults = new ArrayList<PoiInfo>();
    private static final int MSG_POI_RESULTS = 111;

    /**
     * All of these must be granted before initViews runs; one denial leaves the screen without a
     * map setup.
     */
    protected String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    private boolean permissionPending= true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialised before setContentView because the layout inflates the
        // MapView.
        SDKInitializer.initialize(getApplication());
        setContentView(R.layout.activity_map);
        // Below API 23 permissions are granted at install, so views are set up directly; from API
        // 23 initViews waits for the permission result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestMissingPermissions(permissions);
        } else {
            initViews();
        }
    }

    /**
     * Runs at most once per activity, and only with permissions; until then adapter, baiduMap and
     * nearPois are null.
     */
    private void initViews() {
        initToolbarTitle("签到");
        setLeftIconVisibility(View.VISIBLE);
        tv_rightText.setText("确定");
        tv_rightText.setVisibility(View.VISIBLE);
        fl_right.setVisibility(View.VISIBLE);
        fl_right.setOnClickListener(this);

        // The "bean" extra picks the mode: a ClientBean means posting a visit for that client, the
        // REQUEST_MAP Integer means returning a location.
        Object obj = getIntent().getSerializableExtra("bean");
        if (obj instanceof ClientBean) {
            Log.i("BBBB", "来自客户列表");
            client = (ClientBean) obj;
            clientSmId = "" + client.sm_id;
            clientName = client.name;
        } else if (obj instanceof Integer && ((Integer) obj).intValue() == VisitActivity.REQUEST_MAP) {
            Log.i("BBBB", "来自工作拜访");
            isFromClientList = false;
        }
        userInfo = App.getInstance().getUserInfo();

        nearPois = new ArrayList<MyPoiInfo>();
        adapter = new PoiAdapter(this, R.layout.item_near_address, nearPois);
        recycle_location_nearby.setAdapter(adapter);
        recycle_location_nearby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes nearPois directly because the adapter is built on that same
                // list.
                if (nearPois != null && !nearPois.isEmpty()) {
                    MyPoiInfo myPoiInfo = nearPois.get(position);
                    // Rows without an address are ignored rather than submitted.
                    if (!TextUtils.isEmpty(myPoiInfo.getAddress())) {
                        submitVisit(myPoiInfo.getLatLng().longitude, myPoiInfo.getLatLng().latitude, myPoiInfo.getAddress());
                    }
                }
            }
        });
        recycle_location_nearby.setVisibility(View.GONE);

        // The first search object; onGetPoiResult destroys and nulls it after each chain, and
        // searchPoi makes a new one.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        baiduMap = mMapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.location_icon);
        MyLocationConfiguration configuration = new MyLocationConfiguration(locationMode, true, locationIcon);
        baiduMap.setMyLocationConfigeration(configuration);
        // One options object is reused, and within a chain only its keyword changes between
        // searches.
        searchOption = new PoiNearbySearchOption();
        checkGpsEnabled();
    }

    /**
     * Resets all accumulators and the keyword counter before starting the chain with keywords[0].
     * With pageCapacity 10 and 4 keywords, there are at most 40 results before deduplication.
     * A search object released by an earlier round is made anew.
     */
    private void searchPoi() {
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(this);
        }
        poiResults.clear();
        nearPois.clear();
        poiNames.clear();
        // The list is notified right after clearing so old rows vanish while the new chain runs.
        adapter.notifyDataSetChanged();
        keywordIndex = 0;
        searchOption.keyword(keywords[0]);
        searchOption.sortType(PoiSortType.distance_from_near_to_far);
        // Built from the stored fields, so searchPoi must run after the listener has set them.
        searchOption.location(new LatLng(latitude, longitude));
        searchOption.radius(searchRadius);
        searchOption.pageCapacity(10);
        poiSearch.searchNearby(searchOption);
    }

    //依次搜索每个关键词，全部搜索完成后通知刷新列表
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Counted before the null check, so a null or empty answer still moves the chain on; with
        // 4 keywords the 4th callback ends it.
        keywordIndex++;
        if (poiResult != null) {
            if (poiResult.getAllPoi() != null) {
                poiResults.addAll(poiResult.getAllPoi());
            } else {
                Log.i("BBBB", "附近没有超市");
            }
        }
        if (keywordIndex == keywords.length) {
            Message message = new Message();
            message.what = MSG_POI_RESULTS;
            handler.sendMessage(message);
            // Nulling after destroy lets onDestroy skip it and tells searchPoi to create a fresh
            // one.
            poiSearch.destroy();
            poiSearch = null;
        } else {
            // Only the keyword changes; centre, radius, sort and page size carry over from
            // searchPoi.
            searchOption.keyword(keywords[keywordIndex]);
            poiSearch.searchNearby(searchOption);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Dismissed on every callback, including a null fix, so the loading dialog never
            // outlives the first answer.
            if (LoadingDialog.isShowing()) {
                LoadingDialog.dismiss();
            }
            // mMapView is null after onDestroy, which makes a late callback a no-op.
            if (bdLocation == null || mMapView == null) {
                return;
            }
            if (locationClient.isStarted() || bdLocation.getAddress().address != null) {
                // A fix is accepted when it is the first, when it has no address, or when its
                // address differs from the stored one; a repeat at the same address returns
                // without a new search.
                if (location == null || bdLocation.getAddress().address == null || !bdLocation.getAddress().address.equals(address)) {
                    location = bdLocation;
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    address = location.getAddress().address;
                    latLng = new LatLng(latitude, longitude);

                    //在地图上显示当前位置的信息窗
                    View view = View.inflate(getApplicationContext(), R.layout.item_location_pop, null);
                    TextView tv_location_pop = (TextView) view.findViewById(R.id.tv_location_pop);
                    TextView tv_location_describe = (TextView) view.findViewById(R.id.tv_location_describe);
                    tv_location_pop.setText(location.getAddrStr());
                    tv_location_describe.setText(trimLocationDescribe(location.getLocationDescribe()));
                    InfoWindow mInfoWindow = new InfoWindow(view, latLng, -47);
                    baiduMap.showInfoWindow(mInfoWindow);

                    // The accuracy circle is drawn from the fix's radius.
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(bdLocation.getRadius())
                            .latitude(bdLocation.getLatitude())
                            .longitude(bdLocation.getLongitude()).build();
                    baiduMap.setMyLocationData(locData);
                    if (isFirstLocate) {
                        isFirstLocate = false;
                        LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                        MapStatus.Builder builder = new MapStatus.Builder();
                        builder.target(ll).zoom(18.0f);
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    }
                    // Stopped after one accepted fix; onResume restarts the same client, so coming
                    // back to the screen yields a new fix and, if the address changed, a new
                    // search.
                    locationClient.stop();
                } else {
                    return;
                }
            } else {
                return;
            }
            // The search is started on the main thread, after this callback; its results arrive
            // through onGetPoiResult.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    searchPoi();
                }
            });
        }

        public void handleLocation(BDLocation location) {
        }
    }

    @Override
    protected void onPause() {
        // Location updates stop while the screen is hidden and restart in onResume.
        mMapView.onPause();
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // A client that exists is restarted; a null client is started only on return from the GPS
        // settings screen.
        mMapView.onResume();
        if (locationClient != null) {
            if (!locationClient.isStarted()) {
                locationClient.start();
            }
        } else {
            if (gpsSettingsOpened) {
                gpsSettingsOpened = false;
                startLocation();
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.stop();
        }
        if (poiSearch != null) {
            // Destroys a search that is still mid-chain; after a finished chain poiSearch is
            // already null.
            poiSearch.destroy();
        }
        // My-location is disabled before the MapView is destroyed. mMapView is then nulled, so a
        // late location callback returns early. Without the permissions no map was set up.
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }



    /**
     * When nothing is left to request, initViews runs immediately instead of waiting for a
     * callback.
     */
    private void requestMissingPermissions(String... permissions) {
        List<String> permissionsToRequest = filterUngrantedPermissions(permissions);
        if (permissionsToRequest != null && permissionsToRequest.size() > 0) {
            String[] str = permissionsToRequest.toArray(new String[permissionsToRequest.size()]);
            ActivityCompat.requestPermissions(this, str, REQUEST_CODE);
        } else {
            initViews();
        }
    }

    private List<String> filterUngrantedPermissions(String[] permissions) {
        List<String> permissionsToRequest = new ArrayList<String>();
        for (String permission : permissions) {
            // A granted permission is also requested again when a rationale is due.
            if ( ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                permissionsToRequest.add(permission);
            }
        }
        return permissionsToRequest;
    }

    /**
     * An empty grantResults array yields true because the loop never runs.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        boolean isAllGranted = false;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return isAllGranted;
            }
        }
        isAllGranted = true;
        return isAllGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial only shows a toast; initViews never runs, so the map and list stay
        // unconfigured.
        if (requestCode == REQUEST_CODE) {
            if (allPermissionsGranted(grantResults)) {
                initViews();
            } else {
                showToast("权限获取失败");
            }
        }
    }


}
