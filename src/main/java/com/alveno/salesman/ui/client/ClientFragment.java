/*
 * Shows a paged list of clients, with keyword search, pull-to-refresh and load-more, and routes
 * row taps to client details, the visit flow or a handoff into a separate app. loadClients builds
 * a paged request from pageIndex, pageSize and keyword, and renderClients then replaces or appends
 * to clients, which the adapter displays and the click handler indexes. A visit tap asks the
 * server for today's visit state before it picks a screen. An order tap fetches a token, stores
 * the reply in fields, and handleResultCode then acts on them. loadData must run before any load,
 * since it finds searchInput, reads userInfo and creates the adapter.
 */
package com.alveno.salesman.ui.client;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.umeng.analytics.MobclickAgent;
import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseFragment;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.callback.StringCallback;
import com.alveno.salesman.network.loading.LoadingDialog;
import com.alveno.salesman.network.request.PostRequest;
import com.alveno.salesman.ui.client.activity.ClientDetailActivity;
import com.alveno.salesman.ui.client.activity.MapActivity;
import com.alveno.salesman.ui.client.activity.VisitActivity;
import com.alveno.salesman.ui.client.activity.VisitDetailActivity;
import com.alveno.salesman.ui.client.bean.VisitStateBean;
import com.alveno.salesman.ui.login.activity.LoginActivity;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.DialogUtils;
import com.alveno.salesman.utils.IntentUtils;
import com.alveno.salesman.utils.SharedPreferencesHelper;
import com.alveno.salesman.utils.ToastUtils;
import com.alveno.salesman.widget.AutoEditText;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ClientFragment extends BaseFragment implements View.OnClickListener {
    public ClientAdapter adapter;
    @BindView(R.id.swipe_client)
    SwipeRefreshLayout swipelayout;
    @BindView(R.id.recycle_client)
    RecyclerView recyclerview;
    /**
     * The adapter is built over this list in loadData. The child-click handler reads it by adapter
     * position, so it must hold the same rows in the same order as the adapter shows.
     */
    public ArrayList<ClientBean> clients = new ArrayList<>();
    public String keyword = "";
    /**
     * The 1-based page to request. A reset or pull-to-refresh sets it to 1, loadNextPage raises
     * it, and revertPage lowers it again when that page fails.
     */
    public int pageIndex = 1;
    public int pageSize = 20;
    public ClientBean selectedClient = null;
    AutoEditText searchInput;
    TextView searchButton;
    /**
     * Filled from the token reply by fetchAgentToken, and read by handleResultCode when it
     * launches the other app.
     */
    String token = "";
    String userId = "";
    /**
     * True only while a pull-to-refresh request is in flight. It makes loadClients reread the
     * keyword and renderClients replace the list. It is cleared on success, on refused replies and
     * on errors.
     */
    boolean refreshing = false;
    ClientHomeBean homeData; // 页面数据
    UserInfo userInfo;
    /**
     * Written from the token reply and read by handleResultCode. The value -1 with an empty
     * message falls through to the generic failure toast.
     */
    int resultCode = -1;
    String resultMessage = "";
    boolean showTiCheng = false;
    /**
     * Both stay at -1 until a page arrives. renderClients compares the adapter's count with
     * totalRecord to decide when load-more stops.
     */
    private int totalRecord = -1;
    private int itemCount = -1;

    int mercenaryFlag = 0;// 1 开启佣金查看，0 不开启

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_client, container, false);
        return rootView;
    }

    @Override
    protected void loadData() {
        Log.i("BBBB", " ====initData===== ");
        searchButton = (TextView) rootView.findViewById(R.id.tv_search);
        searchInput = (AutoEditText) rootView.findViewById(R.id.et_main_search);
        searchInput.setHint(getResources().getString(R.string.client_search_hint));
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action with a non-empty keyword starts a search and
                // consumes the event; an empty box leaves the event to the system. The search
                // button, by contrast, reloads even when the box is empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        loadClients(true);
                        return true;
                    }
                }
                return false;

            }
        });
        searchButton.setOnClickListener(this);
        userInfo = App.getInstance().getUserInfo();
        Log.i("BBBB", "userInfo = " + userInfo);

        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ClientAdapter(R.layout.item_client, clients);
        adapter.openLoadAnimation();
        adapter.isFirstOnly(false);
        recyclerview.setAdapter(adapter);

        recyclerview.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!CommonUtils.isFastClick()) {
                    // Kept in a field because handleVisitState reads it after the visit-state
                    // reply arrives, to open the map for this client.
                    selectedClient = clients.get(position);
                    switch (view.getId()) {
                        case R.id.ll_item_client:
                            IntentUtils.startActivity(getActivity(), ClientDetailActivity.class, "" + selectedClient.getSm_id());
                            break;
                        case R.id.bt_client:
                            MobclickAgent.onEvent(getActivity(), "click_agentOrder");
                            fetchAgentToken(clients.get(position));
                            break;
                        case R.id.bt_visit:
                            // A visit already finished today, with a known id, opens its details
                            // without a server call. Every other state asks the server which
                            // screen applies.
                            if (selectedClient.getIs_visit() == 2 && selectedClient.visit_id > 0) {
                                IntentUtils.startActivity(getActivity(), VisitDetailActivity.class, "" + selectedClient.visit_id);
                            } else {
                               checkVisitState(selectedClient);
                            }
                            break;
                    }
                }
            }
        });
        // The same pageSize is also sent with every page request.
        adapter.setPageSize(pageSize);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        });

        swipelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh asks for page 1 with isReset false, so no loading dialog is
                // shown. refreshing still makes the load reread the keyword and replace the list.
                pageIndex = 1;
                refreshing = true;
                loadClients(false);
            }
        });

        setEmptyAndErrorView(recyclerview);
        //刚进来时是查询第一页，重置分页数据
        loadClients(true);
    }

    /**
     * Asks the server for this client's visit state today. A business code of 1 passes the data to
     * handleVisitState; any other code shows the server's message.
     */
    private void checkVisitState(ClientBean client) {
        String url = ApiEndpoints.getTodayIsVisitUrl;
        String params = RequestBuilder.getInstance().encodeSmIdWithSalesman(client.sm_id, userInfo.sm_saleman_id);

        PostRequest request = HttpClient.post(url).tag(this);
        request.upJson(params)
                .execute(new BaseCallback<BaseResponse<VisitStateBean>>(getActivity()) {
                    @Override
                    public void onSuccess(BaseResponse<VisitStateBean> response, Call call, okhttp3.Response rawResponse) {
                        // Null content is shown as "server busy", as the list request does.
                        if (response.content == null) {
                            showToast("服务器繁忙");
                            return;
                        }
                        int code = response.content.businessCode;
                        String msg = response.content.message;
                        if (code == 1) {
                            VisitStateBean visitState = response.content.data;
                            handleVisitState(visitState);
                        } else {
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    }
                });
    }

    /**
     * When isOtherVisitSm is 0, the reply is about this client. Status 0 opens the map for
     * selectedClient, 1 resumes the visit and 2 shows its details; 1 or 2 without a positive visit
     * id only toasts. Otherwise a visit to another client is still open, and confirming the dialog
     * opens that visit so it can be ended.
     */
    private void handleVisitState(VisitStateBean visitState) {
        if (visitState.isOtherVisitSm == 0) {
            switch (visitState.currentVisitStatus) {
                case 0:
                    if (selectedClient != null) {
                        IntentUtils.startActivity(getActivity(), MapActivity.class, selectedClient);
                    }
                    break;
                case 1:
                    if (visitState.currentVisitId > 0) {
                        IntentUtils.startActivity(getActivity(), VisitActivity.class, visitState.currentVisitId);
                    } else {
                        showToast("没有拜访记录...");
                    }
                    break;
                case 2:
                    // VisitDetailActivity gets the id as a string, as the row tap does, while
                    // VisitActivity gets it as an int.
                    if (visitState.currentVisitId > 0) {
                        IntentUtils.startActivity(getActivity(), VisitDetailActivity.class, "" + visitState.currentVisitId);
                    } else {
                        showToast("没有拜访记录...");
                    }
                    break;
            }
        } else {
            String oSmName = visitState.otherVisitSmName;
            if (TextUtils.isEmpty(oSmName)){
                oSmName=findClientName(visitState.otherVisitSmId);
            }
            DialogUtils.showTwoButtonDialog(getActivity(),"有正在拜访的超市",String.format(getResources().getString(R.string.has_visiting_msg),oSmName),"取消","去结束拜访",new DialogUtils.ConfirmCallback(){
                @Override
                public void onResult(boolean isCancel) {
                    if(!isCancel) {
                        if (visitState.otherVisitId > 0) {
                            IntentUtils.startActivity(getActivity(), VisitActivity.class, visitState.otherVisitId);

                        } else {
                            showToast("获取拜访记录失败");
                        }
                    }
                }
            });
        }

    }

    /**
     * Searches the loaded pages in order by sm_id and returns the first match. A client not on any
     * loaded page gets the fixed fallback label.
     */
    private String findClientName(int visitSmId) {
        for (ClientBean bean:clients){
            if (bean.getSm_id()==visitSmId)
                return bean.getName();
        }
        return "超市";
    }

    /**
     * Requests a user id and token for this client and salesman. The reply is parsed into fields,
     * and handleResultCode, called from finally, decides what happens next. A network error goes
     * to ErrorHandler instead and handleResultCode is not called, so the fields keep their earlier
     * values.
     */
    private void fetchAgentToken(ClientBean client) {
        if (client != null) {
            String sm_id = client.getSm_id() + "";
            if (TextUtils.isEmpty(sm_id) || "null".equals(sm_id)) {
                return;
            }
            LoadingDialog.show(getActivity(), true);
            String url = ApiEndpoints.getInstance().getUserTokenUrl();
            String params = RequestBuilder.getInstance().encodeSmIdAndSalemanId(sm_id, userInfo.sm_saleman_id);
            PostRequest request = HttpClient.post(url).tag(this);

            request.upJson(params.toString()).execute(new StringCallback() {
                @Override
                public void onSuccess(String result, Call call, Response response) {
                    try {
                        resultCode = ErrorHandler.getBusinessCode(result);
                        resultMessage = ErrorHandler.getMessage(result);
                        if (resultCode == 1) {
                            String json = ErrorHandler.getData(result);
                            Log.i("BBBB", "json = " + json);
                            JSONObject jobj = new JSONObject(json);
                            // optString and optInt return empty text and 0 for missing keys. So a
                            // reply without ToKen launches nothing, and a missing ssMercenary
                            // counts as 0.
                            userId = jobj.optString("UserId");
                            token = jobj.optString("ToKen");
                            mercenaryFlag = jobj.optInt("ssMercenary");

                        } else {
                            token = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A reply that cannot be read is a failure: no earlier client's token is
                        // launched, and no earlier message is shown.
                        resultCode = -1;
                        resultMessage = "";
                    } finally {
                        // Runs in finally, so it also runs after a parse failure, which then
                        // shows the generic failure toast.
                        handleResultCode();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    Log.i("BBBB", "response = " + response);
                    super.onError(call, response, e);
                    ErrorHandler.handleError(getActivity(), response, this.activity);
                }
            });
        }
    }

    /**
     * Acts on the stored reply. Code 1 launches the other app when a token came back. Code 2 shows
     * the server message and, on confirm, exits and opens login. Code 3 shows the message and, on
     * confirm, reloads the list from page 1. Any other code toasts the message, or a generic
     * failure text when the message is empty.
     */
    public void handleResultCode() {
        switch (resultCode) {
            case 1:
                // For example, code 1 with a reply lacking ToKen leaves token empty, so nothing
                // launches and no toast appears.
                if (!TextUtils.isEmpty(token)) {
                    launchCsApp(userId, userInfo.sm_saleman_id, token);
                }
                break;
            case 2:
                DialogUtils.showSingleButtonDialog(getActivity(), resultMessage, "", "确定",
                        new DialogUtils.ConfirmCallback() {
                            @Override
                            public void onResult(boolean isCancel) {
                                if (!isCancel) {
                                    App.getInstance().exitApp(true);
                                    IntentUtils.startActivity(getActivity(), LoginActivity.class, (Serializable) null);
                                }

                            }
                        });
                break;
            case 3:
                DialogUtils.showSingleButtonDialog(getActivity(), resultMessage, "", "确定",
                        new DialogUtils.ConfirmCallback() {
                            @Override
                            public void onResult(boolean isCancel) {
                                if (!isCancel) {
                                    loadClients(true);
                                }

                            }
                        });
                break;
            default:
                if (!TextUtils.isEmpty(resultMessage)) {
                    showToast(resultMessage);
                } else {
                    ToastUtils.showToast(getActivity(), "获取用户信息失败");
                }
                break;
        }
    }

    /**
     * Hides the keyboard. A reset or pull-to-refresh rereads the search box; a load-more request
     * keeps the keyword of the pages already shown.
     */
    public void loadClients(boolean isReset) {
        CommonUtils.toggleSoftInput(searchInput, false);
        if (isReset || refreshing) {
            keyword = searchInput.getText().toString().trim();
        }
        // Only a reset jumps to page 1 and shows the loading dialog. Load-more and refresh set
        // pageIndex themselves before they call in.
        if (isReset) {
            pageIndex = 1;
            LoadingDialog.show(getActivity(), true);
        }

        String url = ApiEndpoints.getInstance().getCsListUrl();
        String params = RequestBuilder.getInstance().encodeSupermarketPage(userInfo, keyword, pageIndex, pageSize);
        PostRequest request = HttpClient.post(url).tag(this);

        request.upJson(params.toString()).execute(new BaseCallback<BaseResponse<ClientHomeBean>>(activity) {
            @Override
            public void onSuccess(BaseResponse<ClientHomeBean> response, Call call, okhttp3.Response rawResponse) {
                // Null content is shown as "server busy". A non-1 business code shows the server
                // message and leaves the list as it was. Either way the spinner stops.
                if (response.content != null) {
                    int code = response.content.businessCode;
                    String msg = response.content.message;
                    if (code == 1) {
                        homeData = response.content.data;
                        renderClients(isReset);
                    } else {
                        showToast(msg);
                    }
                } else {
                    showToast("服务器繁忙");
                }
                // A next page that was refused is asked for again by the next load-more.
                if (!isReset && !refreshing && (response.content == null || response.content.businessCode != 1)) revertPage();
                if (refreshing) {
                    refreshing = false;
                    swipelayout.setRefreshing(false);
                }

            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                ErrorHandler.handleError(getActivity(), response, this.activity);
                adapter.setEmptyView(errorView);
                adapter.notifyItemChanged(0, 0);
                // A next page that failed is asked for again by the next load-more.
                if (!isReset && !refreshing) revertPage();

                if (refreshing) {
                    refreshing = false;
                    swipelayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Reset and refresh replace clients with the new page and hand the list to the adapter again;
     * load-more appends the page through the adapter. It clears refreshing itself, so the check in
     * onSuccess after it sees false.
     */
    private void renderClients(boolean isReset) {
        if (homeData != null) {
            totalRecord=homeData.totalRecord;
            if (isReset || refreshing) {
                clients.clear();
                clients.addAll(homeData.resultList);
                adapter.setNewData(clients);
            } else {
                adapter.addData(homeData.resultList);
            }
            if (refreshing) {
                refreshing = false;
                swipelayout.setRefreshing(false);
            }

            itemCount = adapter.getItemCount();
            // Once the adapter counts at least totalRecord items, load-more is ended and no
            // further page is requested. A totalRecord of 0 ends it on the first page.
            if (itemCount >= totalRecord) {
                adapter.loadMoreEnd();
            }
        }

        if (clients == null || clients.isEmpty()) {
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * Called by the adapter's load-more listener. It raises pageIndex before the request, and
     * loadClients reverts it if that page fails.
     */
    public void loadNextPage() {
        pageIndex += 1;
        loadClients(false);
    }

    /**
     * Never goes below 1. For example, a failed request for page 3 sets pageIndex back to 2, so
     * the next load-more asks for page 3 again.
     */
    private void revertPage() {
        if (pageIndex > 1) {
            pageIndex -= 1;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                loadClients(true);
                break;

            default:
                break;
        }
    }

    /**
     * Starts the other app's splash screen only if that package is installed with a version code
     * of at least 81. A lower code asks the user to upgrade, and a code of -1 or less asks them to
     * install.
     */
    public void launchCsApp(String userId, String salesmanId, String token) {
        int versionCode = CommonUtils.getVersionCodeOfPackage(getActivity(), "com.alveno.cs");
        if (versionCode > -1) {
            if (userInfo.userType == 1) {
            }
            if (versionCode >= 81) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // FLAG_ACTIVITY_NEW_TASK starts the other app in a task of its own rather than on
                // this app's back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // The receiving app reads these extras by key, so keep the key names, salemaId
                // included, exactly as spelled.
                intent.putExtra("userId", userId);
                intent.putExtra("salemaId", salesmanId);
                intent.putExtra("token", token);
                // Read from preferences at each launch, so a changed setting takes effect on the
                // next tap.
                showTiCheng = SharedPreferencesHelper.getBoolean(getActivity(), "isShowTiCheng");
                intent.putExtra("isShowTiCheng", showTiCheng);
                intent.putExtra("isGhsSalesman", userInfo.userType == 1 ? true : false);
                // Any nonzero mercenaryFlag from the token reply sets showYjGoods. Zero, which is
                // also the value when the key was missing, clears it.
                intent.putExtra("showYjGoods",mercenaryFlag==0?false:true);
                intent.putExtra("shopName", userInfo.shopname);
                intent.putExtra("shopId", userInfo.shopid);

                intent.setComponent(new ComponentName("com.alveno.cs", "com.alveno.cs.activity.SplashActivity"));

                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                ToastUtils.showToast(getActivity(), "请升级最新的 示例购物App");
            }
        } else {
            ToastUtils.showToast(getActivity(), "请安装 示例购物");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so one refresh request set through App triggers
        // only one reload.
        if (App.getInstance().isClientRefresh()) {
            App.getInstance().setClientRefresh(false);
            loadClients(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
