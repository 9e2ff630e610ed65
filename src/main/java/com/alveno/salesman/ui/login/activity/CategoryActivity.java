/*
 * Shows a grid of selectable tiles and returns the choice to the caller through setResult. Flags
 * in the launching intent's "bean" bundle pick the mode. Experience mode (isFromGongZuo) builds
 * five year ranges locally and allows one choice. Tag mode (isFromShanChang) loads categories from
 * the server, preselects the ids in category_tag_ids and returns chosen ids joined by commas. The
 * default mode loads the same categories, restores a passed selection and text, allows five
 * choices and returns both. The selection lives in the adapter; each change is followed by
 * notifyDataSetChanged and updateSureButton.
 */
package com.alveno.salesman.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.ui.login.adapter.CategoryAdapter;
import com.alveno.salesman.ui.login.bean.CateData;
import com.alveno.salesman.ui.login.bean.CategoryInfo;
import com.alveno.salesman.utils.DialogUtils;
import com.alveno.salesman.widget.ClearEditText;
import com.alveno.salesman.widget.WithScrollGridView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CategoryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        initView();
    }

    /**
     * Extra keys shared by the launching bundle and the default-mode result, so a returned result
     * can be passed back in to reopen with the same state.
     */
    public static final String SELECTED_BUSINESS_KEY = "selectedbusiness";
    public static final String OTHER_KEY = "other";

    private WithScrollGridView gridView;
    private ClearEditText searchInput;
    private TextView sureButton, clearButton;
    private CategoryAdapter adapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled or appended to in place, so
     * the adapter keeps seeing this same instance.
     */
    private ArrayList<CategoryInfo> allItems = new ArrayList<>();
    /**
     * Selection passed in by the caller; read only when server categories arrive, to restore the
     * selection.
     */
    private ArrayList<CategoryInfo> selectedItems;
    private String otherInput;
    private List<String> experienceOptions;
    boolean fromShanChang = false;
    boolean fromGongZuo = false;
    /**
     * Preselected experience option from the bundle, 1 to 5; the default 0 preselects nothing.
     */
    int workId = 0;

    public void initView() {
        initToolbarTitle("擅长品类");
        setLeftIconVisibility(View.VISIBLE);
        experienceOptions = new ArrayList<>();
        experienceOptions.add("1-3年");
        experienceOptions.add("3-5年");
        experienceOptions.add("5-10年");
        experienceOptions.add("10-20年");
        experienceOptions.add("更多");
        gridView = (WithScrollGridView) findViewById(R.id.gv_business);
        searchInput = (ClearEditText) findViewById(R.id.cet_business_input);
        clearButton = (TextView) findViewById(R.id.tv_bussness_clear);
        sureButton = (TextView) findViewById(R.id.tv_bussness_sure);

        // Starts disabled. It is enabled once something is selected or, outside experience mode,
        // the search box holds non-blank text.
        sureButton.setEnabled(false);
        // The adapter exists before the text listener is attached, because updateSureButton, which
        // the listener calls, reads the adapter's selection.
        adapter = new CategoryAdapter(this, allItems, R.layout.item_gvbusiness);
        gridView.setAdapter(adapter);
        searchInput.setAfterTextChangedListener(new ClearEditText.AfterTextChangedListener() {
            @Override
            public void onAfterTextChanged(ClearEditText cet, String input, boolean focus) {
                updateSureButton();
            }
        });
        clearButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        Bundle bundle = getIntent().getBundleExtra("bean");
        if (null != bundle) {
            otherInput = bundle.getString(OTHER_KEY);
            searchInput.setText(otherInput);
            selectedItems = (ArrayList<CategoryInfo>) bundle.getSerializable(SELECTED_BUSINESS_KEY);
            // Early enable from the passed selection; updateSureButton later re-evaluates it
            // against the grid's own selection, so in experience mode it turns off again when no
            // option matches workId.
            if (selectedItems != null && selectedItems.size() > 0) {
                sureButton.setEnabled(true);
                clearButton.setTextColor(getResources().getColor(R.color.c_0086ed));
                sureButton.setBackgroundColor(getResources().getColor(R.color.c_0086ed));
            }
            fromShanChang = bundle.getBoolean("isFromShanChang", false);
            categoryTagIds = bundle.getString("category_tag_ids");
            fromGongZuo = bundle.getBoolean("isFromGongZuo", false);
            workId = bundle.getInt("workId");
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Experience mode is single choice: tapping the chosen tile keeps it (no
                // deselect), tapping another replaces it, compared with myEquals.
                if (fromGongZuo) {
                    CategoryInfo info = (CategoryInfo) parent.getAdapter().getItem(position);
                    List<CategoryInfo> list = adapter.getSelected();
                    if (list.size() == 0) {
                        adapter.getSelected().add(info);
                    } else if (!list.get(0).myEquals(info)) {
                        adapter.getSelected().clear();
                        adapter.getSelected().add(info);
                    }
                } else {
                    // Other modes toggle: a tapped tile already selected (per CategoryInfo.equals
                    // via contains) is removed; otherwise it is added while fewer than five are
                    // chosen, and a sixth only shows the limit dialog.
                    CategoryInfo info1 = (CategoryInfo) parent.getAdapter().getItem(position);
                    if (adapter.getSelected().contains(info1)) {
                        adapter.getSelected().remove(info1);
                    } else {
                        if (adapter.getSelected().size() < 5) {
                            adapter.getSelected().add(info1);
                        } else {
                            DialogUtils.showTwoButtonDialog(CategoryActivity.this, "最多可选择5项", "", null,
                                    "确定", new DialogUtils.ConfirmCallback() {
                                        @Override
                                        public void onResult(boolean callBackType) {
                                        }
                                    });
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                updateSureButton();
            }
        });

        // Experience options are built synchronously here; categories arrive later in the network
        // callback.
        if (fromGongZuo) {
            initExperienceOptions(workId);
        } else {
            loadCategories();
        }

    }

    /**
     * Comma-separated category ids from the bundle, consulted only in tag mode when no selection
     * was passed.
     */
    String categoryTagIds;

    private void loadCategories() {
        String param = RequestBuilder.getInstance().encodeSalemanId("0");
        HttpClient.post(ApiEndpoints.getInstance().getAllCategoryTagUrl())
                .tag(this)
                .upJson(param)
                .execute(new BaseCallback<BaseResponse<CateData>>(this, true) {
                    @Override
                    public void onSuccess(BaseResponse<CateData> r, Call call, Response response) {
                        // A response lacking data or its list leaves the grid and the selection
                        // unchanged.
                        if (r.content.data != null && r.content.data.listData != null) {
                            allItems.clear();
                            allItems.addAll(r.content.data.listData);


                            // The selection is rebuilt from scratch: a passed selection takes
                            // priority, and tag ids are used only in tag mode when nothing was
                            // passed.
                            adapter.getSelected().clear();
                            if (selectedItems != null && selectedItems.size() != 0) {
                                adapter.getSelected().addAll(selectedItems);
                            } else {
                                if (fromShanChang) {
                                    List<CategoryInfo> l = filterByTagIds(r.content.data.listData, categoryTagIds);
                                    if (l != null && l.size() > 0) {
                                        adapter.getSelected().addAll(l);
                                    }

                                }
                            }
                            adapter.notifyDataSetChanged();
                            updateSureButton();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 加载经验年数的类型
     */
    public void initExperienceOptions(int type) {
        CategoryInfo info;
        // Builds ids "1" to "5" paired with experienceOptions entries 0 to 4; for example type 3
        // creates id "3" with the third label and selects it.
        for (int i = 1; i < 6; i++) {
            info = new CategoryInfo("" + i, experienceOptions.get(i - 1), type == i);
            allItems.add(info);
            if (type == i) {
                adapter.getSelected().add(info);
            }
        }
        adapter.notifyDataSetChanged();
        updateSureButton();
    }

    /**
     * Returns categories whose categoryTabId equals one of the ids, in the order of the ids: "3,1"
     * over categories 1, 2, 3 gives [3, 1]. An id listed twice adds its category twice; empty or
     * null ids give an empty list, never null.
     */
    public List<CategoryInfo> filterByTagIds(List<CategoryInfo> all, String ids) {
        List<CategoryInfo> list = new ArrayList<>();
        if (!TextUtils.isEmpty(ids)) {
            String[] str = ids.split(",");
            for (String id : str) {
                for (CategoryInfo info : all) {
                    if (info.categoryTabId.equals(id)) {
                        list.add(info);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 根据搜索框内容和已经点击选中的业务更新确定按钮的状态
     */
    public void updateSureButton() {
        // Input made only of whitespace counts as empty. Experience mode returns only the chosen
        // item, so text there does not enable confirm.
        if (adapter.getSelected().size() > 0 || (!fromGongZuo && !TextUtils.isEmpty(searchInput.getText().toString().trim()))) {
            clearButton.setTextColor(getResources().getColor(R.color.c_0086ed));
            sureButton.setBackgroundColor(getResources().getColor(R.color.c_0086ed));
            sureButton.setEnabled(true);
        } else {
            clearButton.setTextColor(getResources().getColor(R.color.gray));
            sureButton.setBackgroundColor(getResources().getColor(R.color.gray));
            sureButton.setEnabled(false);
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_bussness_clear:
                // Clear empties the selection and the search text, then greys out both buttons
                // directly.
                adapter.getSelected().clear();
                adapter.notifyDataSetChanged();
                searchInput.setText("");

                clearButton.setTextColor(getResources().getColor(R.color.gray));
                sureButton.setBackgroundColor(getResources().getColor(R.color.gray));
                sureButton.setEnabled(false);
                break;
            case R.id.tv_bussness_sure:
                // Trimmed, so text made only of whitespace is returned as empty.
                otherInput = searchInput.getText().toString().trim();
                Intent intent = new Intent();
                // The result depends on the mode: tag mode returns comma-joined ids, experience
                // mode the chosen option's workId as an int, the default mode the free text and
                // the selection list.
                if (fromShanChang) {
                    intent.putExtra("chooseItems", joinTagIds(adapter.getSelected()));
                    intent.putExtra("isFromShanChang", fromShanChang);
                } else if (fromGongZuo) {
                    // Confirm is enabled in experience mode only with a selection (see
                    // updateSureButton), so get(0) is the one chosen option.
                    intent.putExtra("chooseWorkId", Integer.parseInt(adapter.getSelected().get(0).workId));
                    intent.putExtra("isFromGongZuo", fromGongZuo);
                } else {
                    intent.putExtra(OTHER_KEY, otherInput);
                    intent.putExtra(SELECTED_BUSINESS_KEY, adapter.getSelected());
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Closes without calling setResult, so the caller receives the canceled result.
            case R.id.finish:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Joins non-empty categoryTabId values with commas and drops the trailing comma: ids "2", "",
     * "7" give "2,7"; an empty list or only empty ids give "".
     */
    private String joinTagIds(ArrayList<CategoryInfo> infos) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < infos.size(); i++) {
            if (!TextUtils.isEmpty(infos.get(i).categoryTabId)) {
                sb.append(infos.get(i).categoryTabId + ",");
            }
        }
        String str = sb.toString();
        if (str.length() > 0) {
            return str.substring(0, str.lastIndexOf(","));
        }
        return "";
    }
}
