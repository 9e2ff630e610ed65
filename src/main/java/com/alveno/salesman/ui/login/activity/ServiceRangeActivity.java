/*
 * Drives a drill-down picker over a region hierarchy of province, city, district and optionally
 * street, fetching each level from the server once the level above is chosen. Intent data decides
 * the mode: single choice through one ListView, a multi-choice district grid, a preset province
 * and city that starts at districts, or a client-address mode that goes on to streets. Three
 * boolean flags, set in order, tell the list click handler which level a tap belongs to, and the
 * reselect tabs clear them. Each level ends by returning the chosen objects as extras and
 * finishing, and a failed load records its level so the refresh button can repeat it.
 */
package com.alveno.salesman.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.request.PostRequest;
import com.alveno.salesman.ui.client.bean.AddClientAddressBean;
import com.alveno.salesman.ui.login.adapter.CityAdapter;
import com.alveno.salesman.ui.login.adapter.DistrictAdapter;
import com.alveno.salesman.ui.login.adapter.ProvinceAdapter;
import com.alveno.salesman.ui.login.adapter.SelectableDistrictAdapter;
import com.alveno.salesman.ui.login.bean.CityData;
import com.alveno.salesman.ui.login.bean.CityInfo;
import com.alveno.salesman.ui.login.bean.DistrictData;
import com.alveno.salesman.ui.login.bean.DistrictInfo;
import com.alveno.salesman.ui.login.bean.ProvidenceData;
import com.alveno.salesman.ui.login.bean.ProvinceInfo;
import com.alveno.salesman.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 服务范围（省、市、区县、街道）选择
 */

public class ServiceRangeActivity extends BaseActivity {

    public static final int RESULT_SINGLE_LEVEL = 1;

    /**
     * Result code for results that carry a district list under SELECTED_DISTRICTS_KEY; single-pick
     * results use RESULT_OK instead.
     */
    public static final int RESULT_MULTI_CHOOSE = 3;
    /**
     * Extra keys shared by both result kinds; the street result is added under the literal key
     * "street" rather than a constant.
     */
    public static final String PROVINCE_KEY = "province";
    public static final String CITY_KEY = "city";
    public static final String DISTRICT_KEY = "district";
    public static final String DISTRICT_CODE_KEY = "districtCode";
    public static final String SELECTED_DISTRICTS_KEY = "selected_districts";

    /**
     * Values stored in loadErrorState to mark which level's request failed, so retryLoad knows
     * which loader to call again.
     */
    private static final int STATE_DISTRICT = 3;
    private static final int STATE_CITY = 2;
    private static final int STATE_PROVINCE = 1;

    /**
     * Filled only by a tap in the list; the preset path sets selectedCityId from the intent and
     * leaves these untouched.
     */
    private ProvinceInfo selectedProvince;
    private int selectedProvinceId;
    private CityInfo selectedCity;
    private int selectedCityId;

    private DistrictInfo selectedDistrict;
    /**
     * The chosen district's id in String form; it is the parent id for the street query and goes
     * back under DISTRICT_CODE_KEY, with "0" used when a city has no districts.
     */
    private String selectedDistrictCode;

    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private DistrictAdapter districtAdapter;

    /**
     * Read from the intent; when true, districts show in the grid with a select-all entry and
     * results use RESULT_MULTI_CHOOSE.
     */
    private boolean isMultiChoose;
    /**
     * Built over the same districts list as districtAdapter and owns the multi-choice selection
     * that the clear, confirm and reselect actions act on.
     */
    SelectableDistrictAdapter districtGridAdapter;

    private DistrictInfo selectedStreet;
    private int selectedStreetId;
    private DistrictAdapter streetAdapter;
    @BindView(R.id.ll_selecteddistrict_container)
    LinearLayout ll_selecteddistrict_container;//选中的县区

    @BindView(R.id.ll_selectedcity_container)
    LinearLayout llselectedcitycontainer;//市的linearlayout

    @BindView(R.id.ll_selectedprovince_container)
    LinearLayout llselectedprovincecontainer;//省的linearlayout

    @BindView(R.id.lv_adress)
    ListView lvadress;//省市地址列表

    /**
     * Not annotated for binding; initViews looks it up by id, and every load callback toggles it.
     */
    LinearLayout noNetworkLayout;//没有网络

    @BindView(R.id.ll_mulitychoose)
    LinearLayout mGvContainer;//多选

    @BindView(R.id.gv_choosedistrct)
    GridView mGvDistrict;//gridview选择

    @BindView(R.id.tv_nointernet_text)
    TextView mTv_noNetwork_message;//没有网络TextView

    @BindView(R.id.tv_refresh)
    TextView mRefresh;//刷新

    @BindView(R.id.tv_multi_clear)
    TextView mTvClear;//清除

    @BindView(R.id.tv_multi_sure)
    TextView mTvSure;//确定

    /**
     * Holds the bean from the intent when one is passed; its province and city fields are copied
     * into the public fields below.
     */
    public AddClientAddressBean addressBean;

    public String provinceName;
    public String cityName;
    public int provinceId;
    public int cityId;

    @BindView(R.id.rl_header)
    RelativeLayout rl_header;//header

    @BindView(R.id.tv_chooseCity)
    TextView tv_chooseCity;//tv-市

    @BindView(R.id.tv_chooseDistrict)
    TextView tv_chooseDistrict;//tv-区

    @BindView(R.id.tv_chooseProvince)
    TextView tv_chooseProvince;

    @BindView(R.id.tv_selecteddistrict)
    TextView tv_selecteddistrict;//tv-展示区

    @BindView(R.id.tv_selectedcity)
    TextView tvselectedcity;//tv-展示市

    @BindView(R.id.tv_selectprovince)
    TextView tvselectprovince;//tv-展示省

    /**
     * -1 means no load has failed yet, which retryLoad matches to no case, so refresh does
     * nothing.
     */
    private int loadErrorState = -1;

    /**
     * Set in order province, city, district; the first false flag decides which level a list tap
     * selects, and reselecting a level clears its flag and those below it.
     */
    private boolean isProvinceChosen = false;
    private boolean isCityChosen = false;
    /**
     * The load callbacks clear and refill these lists in place and then notify the adapter built
     * over each one.
     */
    private ArrayList<ProvinceInfo> provinces = new ArrayList<>(0);
    private ArrayList<CityInfo> cities = new ArrayList<>(0);
    private ArrayList<DistrictInfo> districts = new ArrayList<>(0);

    private boolean isDistrictChosen = false;
    private ArrayList<DistrictInfo> streets = new ArrayList<>(0);//街道
    /**
     * True only when the bean supplies both names and positive ids for province and city; the
     * screen then starts at the district level.
     */
    public boolean hasPresetRegion = false;//是否拿到上个界面的所需要的区域
    public String title = "";//标题
    /**
     * When true, choosing a district goes on to load streets instead of returning at once.
     */
    public boolean fromClientAddress = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initViews reads the mode, preset and title set by loadIntentData, and
        // bindListeners needs the views prepared by initViews before it starts the first load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_range);
        loadIntentData();
        initViews();
        bindListeners();
    }

    /**
     * 加载 intent 里面传递的数据
     */
    public void loadIntentData() {
        // The "bean" extra is either an AddClientAddressBean or a Boolean multi-choice flag; any
        // other value leaves multi-choice off and no preset region.
        Serializable is = getIntent().getSerializableExtra("bean");
        if (is instanceof AddClientAddressBean) {
            fromClientAddress = true;
            addressBean = (AddClientAddressBean) is;
            isMultiChoose = addressBean.mIsMulityChoose;
            provinceName = addressBean.pName;
            cityName = addressBean.cName;
            provinceId = addressBean.pId;
            cityId = addressBean.cId;
            // Example: pName "A", cName "B", pId 3, cId 0 fails the check because cId is not
            // positive, so the user starts from the province list.
            if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName)
                && provinceId > 0 && cityId > 0) {
                hasPresetRegion = true;
            }
            title = addressBean.title;
        }else if(is instanceof  Boolean){
            isMultiChoose = (Boolean) is;
        }
        LogUtils.info("传过来的boolean"+isMultiChoose);
    }

    /**
     * 初始化View
     */
    public void initViews() {
        // Multi-choice always uses the default title; single choice uses the passed title unless
        // it is empty, and with no bean title stays "" so the default is used.
        if (isMultiChoose) {
            initToolbarTitle("服务范围");//标题
        } else {
            initToolbarTitle(TextUtils.isEmpty(title) ? "服务范围" : title);//标题
        }
        setLeftIconVisibility(View.VISIBLE);//返回键

        // With a preset region the chosen names are shown and both tabs are disabled, so a
        // disabled tab does not deliver its click and the user cannot change the preset province
        // or city.
        if (hasPresetRegion) {//如果拿到了区域
            llselectedprovincecontainer.setVisibility(View.VISIBLE);
            llselectedcitycontainer.setVisibility(View.VISIBLE);
            rl_header.setVisibility(View.VISIBLE);
            tvselectprovince.setText(provinceName);
            tvselectedcity.setText(cityName);
            tv_chooseProvince.setEnabled(false);
            tv_chooseCity.setEnabled(false);
        } else {
            llselectedprovincecontainer.setVisibility(View.GONE);
            llselectedcitycontainer.setVisibility(View.GONE);
            rl_header.setVisibility(View.GONE);
        }
        // The grid stays hidden until loadDistricts shows it, and confirm stays disabled until at
        // least one district is selected.
        mGvContainer.setVisibility(View.GONE);
        mTvSure.setEnabled(false);
        // 当前数据正加载市区数据时，加载失败，执行重新加载操作
        noNetworkLayout = (LinearLayout) findViewById(R.id.nonetwork);
        noNetworkLayout.setVisibility(View.GONE);
        mRefresh.setOnClickListener(this);
    }

    public void bindListeners() {
        findViewById(R.id.tv_chooseCity).setOnClickListener(this);
        findViewById(R.id.tv_chooseProvince).setOnClickListener(this);
        findViewById(R.id.tv_chooseDistrict).setOnClickListener(this);

        // Streets reuse DistrictAdapter because street rows are DistrictInfo objects too; all four
        // list adapters share the same row layout.
        provinceAdapter = new ProvinceAdapter(this, provinces, R.layout.item_address);
        cityAdapter = new CityAdapter(this, cities, R.layout.item_address);
        districtAdapter = new DistrictAdapter(this, districts, R.layout.item_address);
        streetAdapter = new DistrictAdapter(this, streets, R.layout.item_address);

        // The province adapter is attached first; each load success callback swaps in the adapter
        // for its own level.
        lvadress.setAdapter(provinceAdapter);
        if (!hasPresetRegion) {
            loadProvinces();
        } else {//如果拿到了数据
            // Both flags are set so a list tap is taken as a district choice, and selectedCityId
            // feeds the district request.
            selectedCityId = cityId;
            isProvinceChosen = true;
            isCityChosen = true;
            loadDistricts();
        }

        lvadress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with no flags set, a tap picks a province and loads cities; after the
                // province and city taps the next tap picks a district.
                if (!isProvinceChosen) {
                    isProvinceChosen = true;
                    selectedProvince = provinces.get(position);
                    selectedProvinceId = provinces.get(position).id;
                    llselectedprovincecontainer.setVisibility(View.VISIBLE);
                    rl_header.setVisibility(View.VISIBLE);
                    tvselectprovince.setText(selectedProvince.name);
                    loadCities();
                } else if (!isCityChosen) {
                    isCityChosen = true;
                    selectedCity = cities.get(position);
                    selectedCityId = cities.get(position).id;
                    llselectedcitycontainer.setVisibility(View.VISIBLE);
                    rl_header.setVisibility(View.VISIBLE);
                    tvselectedcity.setText(selectedCity.name);
                    loadDistricts();
                } else if (!isDistrictChosen) {
                    isDistrictChosen = true;
                    selectedDistrict = districts.get(position);
                    selectedDistrictCode = String.valueOf(districts.get(position).id);
                    // Outside client-address mode the district is the final level, so the chosen
                    // province, city and district return at once.
                    if (!fromClientAddress) {
                        Intent i = new Intent();
                        i.putExtra(PROVINCE_KEY, selectedProvince);
                        i.putExtra(CITY_KEY, selectedCity);
                        i.putExtra(DISTRICT_KEY, selectedDistrict);
                        i.putExtra(DISTRICT_CODE_KEY, selectedDistrictCode);
                        setResult(RESULT_OK, i);
                        finish();
                    } else {
                        ll_selecteddistrict_container.setVisibility(View.VISIBLE);
                        rl_header.setVisibility(View.VISIBLE);
                        tv_selecteddistrict.setText(selectedDistrict.name);
                        loadStreets();
                    }
                } else {
                    // Street level, reached only in client-address mode after loadStreets filled
                    // the list; the chosen street goes back with the three higher levels.
                    selectedStreet = streets.get(position);
                    Intent i = new Intent();
                    i.putExtra(PROVINCE_KEY, selectedProvince);
                    i.putExtra(CITY_KEY, selectedCity);
                    i.putExtra(DISTRICT_KEY, selectedDistrict);
                    i.putExtra(DISTRICT_CODE_KEY, selectedDistrictCode);
                    i.putExtra("street", selectedStreet);
                    setResult(RESULT_OK, i);
                    finish();
                }
            }
        });
        // Grid taps toggle entries in the adapter's selection, and position 0 is the select-all
        // entry that loadDistricts inserts in multi-choice mode.
        districtGridAdapter = new SelectableDistrictAdapter(this, districts, R.layout.item_gvbusiness);
        mGvDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第一项为"全选"
                if (position == 0) {
                    // Select-all replaces the selection with every item but the first; with items
                    // [全选, X, Y] the selection becomes [X, Y], and tapping it again gives the same
                    // result rather than clearing.
                    districtGridAdapter.getSelected().clear();
                    List<DistrictInfo> districtInfoList = new ArrayList<>();
                    districtInfoList.addAll(districtGridAdapter.getItems());
                    districtInfoList.remove(0);
                    districtGridAdapter.getSelected().addAll(districtInfoList);
                } else {
                    // Other positions toggle one district in or out of the selection.
                    DistrictInfo district = (DistrictInfo) parent.getAdapter().getItem(position);
                    if (districtGridAdapter.getSelected().contains(district)) {
                        districtGridAdapter.getSelected().remove(district);
                    } else {
                        districtGridAdapter.getSelected().add(district);
                    }
                }
                districtGridAdapter.notifyDataSetChanged();
                // Clear and confirm are coloured and enabled from the selection size after each
                // tap, so confirm can never return an empty selection.
                if (districtGridAdapter.getSelected().size() > 0) {
                    mTvClear.setTextColor(getResources().getColor(R.color.c_0086ed));
                    mTvSure.setBackgroundColor(getResources().getColor(R.color.bg));
                    mTvSure.setEnabled(true);
                } else {
                    mTvClear.setTextColor(getResources().getColor(R.color.gray));
                    mTvSure.setBackgroundColor(getResources().getColor(R.color.gray));
                    mTvSure.setEnabled(false);
                }
            }
        });
        mTvClear.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
    }

    /**
     * 从服务端加载街道数据
     */
    private void loadStreets() {
        //pid要查询的区县ID
        String pid = RequestBuilder.getInstance().encodePidString(selectedDistrictCode);
        // Requests the streets of selectedDistrictCode; the success callback shows them in the
        // list, or returns straight away when the district has none.
        PostRequest request = HttpClient.post(ApiEndpoints.getInstance()
                .getStreetsListByPidUrl)
                .tag(this).upJson(pid);
        request.execute(new BaseCallback<BaseResponse<DistrictData>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<DistrictData> response, Call call, Response response1) {
                // Replacing the street list and attaching streetAdapter happen before the empty
                // check, so the list is ready whichever branch runs.
                noNetworkLayout.setVisibility(View.GONE);
                streets.clear();
                lvadress.setVisibility(View.VISIBLE);
                lvadress.setAdapter(streetAdapter);

                // An empty or missing street list ends the flow with a blank DistrictInfo as the
                // street, so the caller still receives a "street" extra.
                if (response.content.data != null && response.content.data.listData != null
                        && !response.content.data.listData.isEmpty()) {
                    streets.addAll(response.content.data.listData);
                } else {//如果没有街道信息则直接返回结果
                    // 设置地区
                    Intent intent = new Intent();
                    intent.putExtra(PROVINCE_KEY, selectedProvince);
                    intent.putExtra(CITY_KEY, selectedCity);
                    intent.putExtra(DISTRICT_KEY, selectedDistrict);
                    intent.putExtra(DISTRICT_CODE_KEY, selectedDistrictCode);
                    intent.putExtra("street", new DistrictInfo());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                streetAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                // All error handlers hide both the list and the grid and show the no-network
                // layout, whose refresh button calls retryLoad.
                super.onError(call, response, exception);

                lvadress.setVisibility(View.GONE);
                mGvContainer.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.VISIBLE);
                // Refresh reloads the districts, so the district is picked again from that list.
                isDistrictChosen = false;
                loadErrorState = STATE_DISTRICT;
            }
        });

    }

    /**
     * 从服务端加载区县数据
     */
    private void loadDistricts() {
        //pid要查询的市ID
        String pid = RequestBuilder.getInstance().encodePid(selectedCityId);
        // Requests the districts of selectedCityId; this is the first load in the preset path and
        // the one retryLoad repeats for both district and street failures.
        PostRequest request = HttpClient.post(ApiEndpoints.getInstance()
                .getDistrictListByPidUrl())
                .tag(this).upJson(pid);

        request.execute(new BaseCallback<BaseResponse<DistrictData>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<DistrictData> response, Call call, Response response1) {
                noNetworkLayout.setVisibility(View.GONE);
                districts.clear();//清集合
                // Multi-choice shows districts in the grid, single choice in the list; both
                // adapters read the same districts list.
                if (isMultiChoose) {
                    lvadress.setVisibility(View.GONE);
                    mGvContainer.setVisibility(View.VISIBLE);
                    mGvDistrict.setAdapter(districtGridAdapter);
                } else {
                    lvadress.setVisibility(View.VISIBLE);
                    lvadress.setAdapter(districtAdapter);
                }

                if (response.content.data != null && response.content.data.listData != null
                        && !response.content.data.listData.isEmpty()) {
                    // The select-all entry goes in first so it sits at grid position 0, where the
                    // grid click handler expects it.
                    if (isMultiChoose) {
                        DistrictInfo districtAll = new DistrictInfo();
                        districtAll.name = "全选";
                        districts.add(districtAll);
                    }
                    districts.addAll(response.content.data.listData);
                } else {//如果没数据，则直接返回、
                    // A city with no districts ends the flow at once, using the mode's own result
                    // code and extras.
                    if (isMultiChoose) {//现在是多选
                        Intent intent = new Intent();
                        intent.putExtra(PROVINCE_KEY, selectedProvince);
                        intent.putExtra(CITY_KEY, selectedCity);
                        // This local list shadows the districts field, which stays cleared; the
                        // result holds one placeholder entry with an empty name and id 0.
                        ArrayList<DistrictInfo> districts = new ArrayList<DistrictInfo>();
                        DistrictInfo d = new DistrictInfo();
                        d.name = "";
                        d.id = 0;
                        districts.add(d);

                        intent.putExtra(SELECTED_DISTRICTS_KEY, districts);
                        setResult(RESULT_MULTI_CHOOSE, intent);
                        finish();
                    } else {
                        // Single-choice empty result: a blank DistrictInfo and the code "0" stand
                        // for the district.
                        Intent intent = new Intent();
                        intent.putExtra(PROVINCE_KEY, selectedProvince);
                        intent.putExtra(CITY_KEY, selectedCity);
                        intent.putExtra(DISTRICT_KEY, new DistrictInfo());
                        intent.putExtra(DISTRICT_CODE_KEY, "0");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                // Only the adapter for the active view is notified, matching the one attached
                // above.
                if (isMultiChoose) {
                    districtGridAdapter.notifyDataSetChanged();
                } else {
                    districtAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                super.onError(call, response, exception);
                // Marks the district level so refresh reloads districts for the same
                // selectedCityId.
                lvadress.setVisibility(View.GONE);
                mGvContainer.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.VISIBLE);
                loadErrorState = STATE_DISTRICT;
            }
        });
    }

    /**
     * 从服务端加载城市数据
     */
    private void loadCities() {
        // Requests the cities of selectedProvinceId; an empty reply ends the flow at the province
        // level.
        LogUtils.info(selectedProvinceId + "省份id");
        //pid要查询的省id
        String pid = RequestBuilder.getInstance().encodePid(selectedProvinceId);
        PostRequest request = HttpClient.post(ApiEndpoints.getInstance()
                .getCityListByPidUrl())
                .tag(this).upJson(pid);
        request.execute(new BaseCallback<BaseResponse<CityData>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<CityData> response, Call call, Response response1) {
                // The list is cleared and cityAdapter attached before the check, so the tabs can
                // later show these cities again without a new request.
                noNetworkLayout.setVisibility(View.GONE);
                lvadress.setVisibility(View.VISIBLE);
                cities.clear();
                lvadress.setAdapter(cityAdapter);
                LogUtils.info(response.toString());
                if (response.content.data != null && response.content.data.listData != null
                        && !response.content.data.listData.isEmpty()) {
                    cities.addAll(response.content.data.listData);
                    cityAdapter.notifyDataSetChanged();
                } else if (isMultiChoose) {
                    Intent intent = new Intent();
                    intent.putExtra(PROVINCE_KEY, selectedProvince);
                    intent.putExtra(CITY_KEY, "");
                    ArrayList<DistrictInfo> districts = new ArrayList<DistrictInfo>();
                    DistrictInfo d = new DistrictInfo();
                    d.name = "";
                    d.id = 0;
                    districts.add(d);

                    intent.putExtra(SELECTED_DISTRICTS_KEY, districts);
                    setResult(RESULT_MULTI_CHOOSE, intent);
                    finish();
                } else {
                    // Single choice with no cities returns blank city and district objects and the
                    // code "0".
                    Intent intent = new Intent();
                    intent.putExtra(PROVINCE_KEY, selectedProvince);
                    intent.putExtra(CITY_KEY, new CityInfo());
                    intent.putExtra(DISTRICT_KEY, new DistrictInfo());
                    intent.putExtra(DISTRICT_CODE_KEY, "0");
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                // Marks the city level so refresh repeats the request with the same
                // selectedProvinceId.
                super.onError(call, response, exception);
                lvadress.setVisibility(View.GONE);
                mGvContainer.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.VISIBLE);
                loadErrorState = STATE_CITY;
            }
        });
    }

    /**
     * 从服务端加载省份数据
     */
    private void loadProvinces() {
        // Requests all provinces with an empty JSON body; it runs only when no preset region was
        // passed.
        PostRequest request = HttpClient.post(ApiEndpoints.getInstance()
                .getCityProvinceListUrl())
                .tag(this).upJson("");
        request.execute(new BaseCallback<BaseResponse<ProvidenceData>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<ProvidenceData> response, Call call, Response response1) {
                LogUtils.info(response.toString());
                noNetworkLayout.setVisibility(View.GONE);
                lvadress.setVisibility(View.VISIBLE);
                provinces.clear();
                lvadress.setAdapter(provinceAdapter);

                // Unlike the other levels, a missing or empty province list does not finish the
                // screen; the list is simply left empty.
                if (response.content.data != null && response.content.data.listData != null) {
                    provinces.addAll(response.content.data.listData);
                    provinceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                // Marks the province level so refresh repeats the province request.
                super.onError(call, response, exception);
                lvadress.setVisibility(View.GONE);
                mGvContainer.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.VISIBLE);
                loadErrorState = STATE_PROVINCE;
            }
        });
    }

    @Override
    public void onClickEvent(View view) {
        // Handles the header tabs, the multi-choice buttons, refresh and finish, choosing the
        // action by the clicked view's id.
        switch (view.getId()) {
            case R.id.tv_chooseProvince://重新选择省份
                // isCityChosen implies isProvinceChosen, so this branch resets both levels and the
                // district below them. The province list is shown again from provinceAdapter's
                // existing data without a new request.
                if (isCityChosen) {//省市都选择了
                    isProvinceChosen = false;
                    isCityChosen = false;
                    isDistrictChosen = false;
                    lvadress.setVisibility(View.VISIBLE);
                    mGvContainer.setVisibility(View.GONE);
                    noNetworkLayout.setVisibility(View.GONE);
                    llselectedcitycontainer.setVisibility(View.GONE);
                    llselectedprovincecontainer.setVisibility(View.GONE);
                    rl_header.setVisibility(View.GONE);
                } else {//只选择了省份
                    isProvinceChosen = false;
                    lvadress.setVisibility(View.VISIBLE);
                    noNetworkLayout.setVisibility(View.GONE);
                    llselectedprovincecontainer.setVisibility(View.GONE);
                    rl_header.setVisibility(View.GONE);
                }
                // Whichever branch ran, any grid selection is dropped and confirm disabled, so a
                // later confirm cannot return districts from the previous city.
                districtGridAdapter.getSelected().clear();
                mTvClear.setTextColor(getResources().getColor(R.color.gray));
                mTvSure.setBackgroundColor(getResources().getColor(R.color.gray));
                mTvSure.setEnabled(false);
                lvadress.setAdapter(provinceAdapter);
                break;
            case R.id.tv_chooseCity://重新选择城市
                // Drops the city and district choices and shows the cached cities again without a
                // request; the province choice stays.
                isCityChosen = false;
                isDistrictChosen = false;
                lvadress.setVisibility(View.VISIBLE);
                mGvContainer.setVisibility(View.GONE);
                districtGridAdapter.getSelected().clear();
                mTvClear.setTextColor(getResources().getColor(R.color.gray));
                mTvSure.setBackgroundColor(getResources().getColor(R.color.gray));
                mTvSure.setEnabled(false);
                noNetworkLayout.setVisibility(View.GONE);
                llselectedcitycontainer.setVisibility(View.GONE);
                lvadress.setAdapter(cityAdapter);
                break;
            case R.id.tv_chooseDistrict:
                // Drops only the district choice and shows the cached district list again; city
                // and province stay chosen.
                isDistrictChosen = false;
                lvadress.setVisibility(View.VISIBLE);
                noNetworkLayout.setVisibility(View.GONE);
                ll_selecteddistrict_container.setVisibility(View.GONE);
                lvadress.setAdapter(districtAdapter);
                break;
            case R.id.tv_multi_clear:
                // Empties the grid selection and redraws it, then greys out and disables confirm,
                // matching the grid handler's empty state.
                districtGridAdapter.getSelected().clear();
                districtGridAdapter.notifyDataSetChanged();
                mTvClear.setTextColor(getResources().getColor(R.color.gray));
                mTvSure.setBackgroundColor(getResources().getColor(R.color.gray));
                mTvSure.setEnabled(false);
                break;
            case R.id.tv_multi_sure:
                // Returns the current selection with the chosen province and city; confirm is
                // enabled only while the selection is non-empty.
                Intent intent = new Intent();
                intent.putExtra(PROVINCE_KEY, selectedProvince);
                intent.putExtra(CITY_KEY, selectedCity);

                intent.putExtra(SELECTED_DISTRICTS_KEY, districtGridAdapter.getSelected());

                setResult(RESULT_MULTI_CHOOSE, intent);
                finish();
                break;
            case R.id.tv_refresh://刷新
                // The refresh button sits on the no-network layout, which only the error callbacks
                // show.
                retryLoad();
                break;
            // Id handled here alongside the header and multi-choice buttons; it simply closes the
            // screen with no result set.
            case R.id.finish:
                finish();
                break;
        }
    }

    private void retryLoad() {
        // Repeats the failed level's request with the ids saved at that time; a street failure has
        // stored STATE_DISTRICT, so the district list is loaded again.
        switch (loadErrorState) {
            case STATE_PROVINCE:
                loadProvinces();
                break;
            case STATE_CITY:
                loadCities();
                break;
            case STATE_DISTRICT:
                loadDistricts();
                break;
        }
    }
}
