/*
 * Runs a two-step pick on one ListView, first a province and then a city, and returns both choices
 * to the caller. The showingCities flag decides what a tap means. In province mode a tap stores
 * the BankProvince, shows its name in the header and calls loadCities. In city mode a tap returns
 * the province and the tapped city with RESULT_OK. Provinces load once in initView into a fresh
 * BankProvinceAdapter, while cities are refilled in place in cityList, which cityAdapter shares.
 * Tapping the selected-province container switches the list back to provinces.
 */
package com.alveno.salesman.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.request.PostRequest;
import com.alveno.salesman.ui.mine.adapter.BankCityAdapter;
import com.alveno.salesman.ui.mine.adapter.BankProvinceAdapter;
import com.alveno.salesman.ui.mine.bean.BankCity;
import com.alveno.salesman.ui.mine.bean.BankProvince;
import com.alveno.salesman.ui.mine.bean.CityListRespose;
import com.alveno.salesman.ui.mine.bean.ProvinceListRespose;
import com.alveno.salesman.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 类功能:    开户城市
 */

public class BankCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Result keys: EXTRA_PROVINCE holds the BankProvince picked first, and EXTRA_CITY holds the
     * BankCity picked second.
     */
    public static final String EXTRA_PROVINCE = "bankProvince";
    public static final String EXTRA_CITY     = "bankCity";
    @BindView(R.id.tv_selectprovince)
    TextView tvSelectprovince;
    @BindView(R.id.tv_chooseProvince)
    TextView tvChooseProvince;
    @BindView(R.id.ll_selectedprovince_container)
    LinearLayout llSelectedprovinceContainer;
    @BindView(R.id.tv_selectedcity)
    TextView tvSelectedcity;
    @BindView(R.id.tv_chooseCity)
    TextView tvChooseCity;
    @BindView(R.id.ll_selectedcity_container)
    LinearLayout llSelectedcityContainer;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.lv_adress)
    ListView lvAdress;

    @BindView(R.id.ll_emptry)
    LinearLayout ll_emptry;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    /**
     * cityAdapter is built over this exact list object. It must only be cleared and refilled,
     * never reassigned, or the adapter would go on showing the old list.
     */
    private List<BankCity> cityList = new ArrayList<>();
    /**
     * Unlike cityList, this is replaced by the province reply, and a new adapter is built over it.
     */
    private List<BankProvince> provinceList = new ArrayList<>();
    private BankProvinceAdapter provinceAdapter;
    private BankCityAdapter cityAdapter;
    private ProvinceListRespose provinceListResponse;
    private CityListRespose cityListResponse;
    /**
     * false while provinces are listed and true once a province was tapped. onItemClick and
     * onClick keep it in step with the adapter on lvAdress.
     */
    private boolean showingCities = false;
    private BankProvince selectedProvince;
    /**
     * Copied from selectedProvince.k and passed to encodePidOnly as the only parameter of the city
     * query.
     */
    private String provinceCode;
    private BankCity selectedCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_bank_city);
        initView();
    }

    @Override
    public void onClickEvent(View v) {

    }

    private void initView() {
        initToolbar("开户城市", R.drawable.title_niv_back, 0);
        // Both selected containers and the header start hidden. The province container and header
        // appear after a province tap, and nothing in this class makes the city container visible.
        llSelectedprovinceContainer.setVisibility(View.GONE);
        llSelectedcityContainer.setVisibility(View.GONE);
        rlHeader.setVisibility(View.GONE);
        loadProvinces();
        // Made here, before any tap can call loadCities, because loadCities notifies and attaches
        // it with no null check.
        cityAdapter = new BankCityAdapter(this, cityList, R.layout.bank_city_item);
        lvAdress.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: a first tap on row 2 of the provinces stores province item 2 and switches to
        // city mode; the next tap, on row 0, returns that province together with city item 0.
        if (!showingCities) {
            //从省列表进行的点击
            showingCities = true;
            selectedProvince = (BankProvince) parent.getAdapter().getItem(position);
            // v is the text put in the header, and k becomes provinceCode for the city query.
            String provinceValue = selectedProvince.v;
            provinceCode = selectedProvince.k;
            llSelectedprovinceContainer.setVisibility(View.VISIBLE);
            rlHeader.setVisibility(View.VISIBLE);
            tvSelectprovince.setText(provinceValue);
            // The city list switches in right away, emptied, and fills when the reply arrives.
            loadCities();
        } else {
            // Paired with the selectedProvince stored by the earlier tap in province mode.
            selectedCity = (BankCity) parent.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_PROVINCE, selectedProvince);
            intent.putExtra(EXTRA_CITY,  selectedCity);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Only the province container has a case; a tap on the city container also reaches this
     * method, matches nothing and does nothing.
     */
    @Override
    @OnClick({R.id.ll_selectedprovince_container, R.id.ll_selectedcity_container})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_selectedprovince_container:
                showingCities = false;
                // Reattaches the adapter made by the province reply, so provinces show again with
                // no new request; selectedProvince and cityList keep their values until the next
                // province tap.
                lvAdress.setVisibility(View.VISIBLE);
                llSelectedprovinceContainer.setVisibility(View.GONE);
                rlHeader.setVisibility(View.GONE);
                lvAdress.setAdapter(provinceAdapter);
                break;
        }
    }

    private void loadProvinces() {
        String url = ApiEndpoints.getInstance().getProvinceListUrl();
        // Provinces take no parameters, so an empty string is posted as the JSON body.
        PostRequest request = HttpClient.post(url).tag(this).upJson("");
        request.execute(new BaseCallback<BaseResponse<ProvinceListRespose>>(this) {
            @Override
            public void onSuccess(BaseResponse<ProvinceListRespose> response, Call call, Response rawResponse) {
                try {
                    if (response.content != null) {
                        // Only business code 1 fills the list; any other code shows the server's
                        // message.
                        switch (response.content.businessCode) {
                            case 1:
                                provinceListResponse = response.content.data;
                                // A missing or empty province list makes ll_emptry the list's
                                // empty view; the adapter is still attached below.
                                if(provinceListResponse.listData==null||provinceListResponse.listData.size()==0){
                                    lvAdress.setEmptyView(ll_emptry);
                                }
                                provinceList = provinceListResponse.listData;
                                provinceAdapter = new BankProvinceAdapter(BankCityActivity.this, provinceList,R.layout.bank_province_item);
                                lvAdress.setAdapter(provinceAdapter);
                                provinceAdapter.notifyDataSetChanged();
                                break;
                            default:
                                showToast(response.content.message);
                                break;
                        }
                    } else {
                        showToast(ErrorHandler.getErrorMessage(response.toString()));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // No adapter is attached on this path, so the error view shows at once, and with
                // no rows there is nothing to tap.
                lvAdress.setEmptyView(ll_error);
                ErrorHandler.handleError(getContext(), response, activity);
            }
        });
    }

    private void loadCities() {
        // The adapter is swapped before the request is sent, so the list is in city mode even if
        // the request fails. The previous province's cities are dropped first, so none of them
        // can be returned with this province.
        cityList.clear();
        cityAdapter.notifyDataSetChanged();
        lvAdress.setAdapter(cityAdapter);
        String url = ApiEndpoints.getInstance().getCityListUrl();
        RequestBuilder builder = RequestBuilder.getInstance();
        // provinceCode is set by onItemClick just before this method is called.
        String params = builder.encodePidOnly(provinceCode);
        PostRequest request = HttpClient.post(url).tag(this).upJson(params);
        request.execute(new BaseCallback<BaseResponse<CityListRespose>>(this) {
            @Override
            public void onSuccess(BaseResponse<CityListRespose> response, Call call, Response rawResponse) {
                try {
                    if (response.content != null) {
                        // Logs the business code, and on success each city, before the list is
                        // touched.
                        LogUtils.info(response.content.businessCode + "");
                        switch (response.content.businessCode) {
                            case 1:
                                cityListResponse = response.content.data;
                                // With no cities, ll_emptry replaces the list, which stays empty.
                                if (cityListResponse.listData == null || cityListResponse.listData.size() == 0) {
                                    lvAdress.setEmptyView(ll_emptry);
                                    break;
                                }
                                for (BankCity city : cityListResponse.listData) {
                                    LogUtils.info(city.toString());
                                }
                                List<BankCity> listData = cityListResponse.listData;
                                // clear then addAll leaves cityList equal to the reply's list
                                // whatever it held before, and notifyDataSetChanged redraws
                                // cityAdapter, which reads this same list.
                                cityList.clear();
                                cityList.addAll(listData);
                                cityAdapter.notifyDataSetChanged();
                                break;
                            default:
                                showToast(response.content.message);
                                break;
                        }
                    } else {
                        showToast(ErrorHandler.getErrorMessage(response.toString()));
                    }
                } catch (Exception e) {
                    // Exceptions while handling the reply are printed, and the list keeps whatever
                    // loadCities left in it.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // No error view is set here. The list stays empty, as loadCities left it.
                ErrorHandler.handleError(getContext(), response, activity);
            }
        });
    }
}
