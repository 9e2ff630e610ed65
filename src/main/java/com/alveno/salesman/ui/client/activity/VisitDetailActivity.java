/*
 * Shows one past sales visit as read-only details. The salesman's name and avatar come from the
 * app-wide session, while the visit's times, addresses, duration, summary and photo groups come
 * from a single POST request. initViews connects the non-editable photo adapter to the shared
 * picInfos list and then starts loadVisitDetail. On a successful reply the callback stores
 * visitDetail and calls showVisitDetail, which fills the text views and appends one
 * VisitPicInfoBean for each photo category that has pictures or a description. Tapping the shop
 * name opens the client's detail screen once visitDetail has arrived.
 */
package com.alveno.salesman.ui.client.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.ui.client.adapter.VisitPicAdapter;
import com.alveno.salesman.ui.client.bean.VisitDetailBean;
import com.alveno.salesman.ui.client.bean.VisitPicInfoBean;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.ImageLoader;
import com.alveno.salesman.utils.IntentUtils;
import com.alveno.salesman.utils.ToastUtils;
import com.alveno.salesman.widget.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class VisitDetailActivity extends BaseActivity {

    UserInfo userInfo;
    /**
     * The loop in showVisitDetail indexes these titles, so their order must match the order in
     * which the five image/description maps are added to its list.
     */
    public String[] visitPicTitles = {"POP", "陈列", "堆头", "门头", "其他"};
    /**
     * Backing list shared with picAdapter. showVisitDetail appends to it and then notifies the
     * adapter, so the list object itself must not be replaced.
     */
    public List<VisitPicInfoBean> picInfos = new ArrayList<>();
    public VisitDetailBean visitDetail;
    @BindView(R.id.cl_visit)
    CustomListView cl_visit;
    @BindView(R.id.ll_visit_detail_images)
    LinearLayout ll_visit_detail_images;
    public VisitPicAdapter picAdapter;
    public String[] picUrls;
    public String[] picNames;
    public String[] picTypes;
    public String[] picDescs;
    public String[] picExtras;
    @BindView(R.id.im_head)
    ImageView im_head;
    @BindView(R.id.tv_visit_name)
    TextView tv_visit_name;//姓名
    @BindView(R.id.tv_visit_detail_time)
    TextView tv_visit_detail_time;//拜访时间
    @BindView(R.id.tv_visit_detail_shop_name)
    TextView tv_visit_detail_shop_name;//拜访店名
    @BindView(R.id.tv_visit_detail_start_time)
    TextView tv_visit_detail_start_time;//拜访开始时间
    @BindView(R.id.tv_visit_detail_start_address)
    TextView tv_visit_detail_start_address;//拜访开始地址
    @BindView(R.id.tv_visit_detail_stay_time)
    TextView tv_visit_detail_stay_time;//拜访时长
    @BindView(R.id.tv_visit_detail_end_time)
    TextView tv_visit_detail_end_time;//拜访结束时间
    @BindView(R.id.tv_visit_detail_end_address)
    TextView tv_visit_detail_end_address;//拜访结束地址
    @BindView(R.id.tv_visit_detail_summary)
    TextView tv_visit_detail_summary;//拜访总结
    public String visitId = "";
    /**
     * Set once any category yields an entry; only then is the images container made visible.
     */
    boolean hasImages = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_detail);
        initViews();

    }

    private void initViews() {
        initToolbarTitle("拜访详情");
        setLeftIconVisibility(View.VISIBLE);
        // Must be read before loadVisitDetail, which sends userInfo.sm_saleman_id.
        userInfo = App.getInstance().getUserInfo();
        // The extra under the key "bean" is cast to String and used as the visit id in the request
        // body.
        visitId = (String) getIntent().getSerializableExtra("bean");
        tv_visit_name.setText(userInfo.sm_saleman_name);
        String str = App.getInstance().getHeadImage();
        // The avatar is loaded only when a head image path is stored; otherwise im_head keeps its
        // layout default.
        if (!TextUtils.isEmpty(str)) {
            ImageLoader.load(getContext(), App.getInstance().getHeadImage(), im_head);
        }

        // The adapter is attached while picInfos is still empty; showVisitDetail later fills the
        // same list and calls notifyDataSetChanged.
        picAdapter = new VisitPicAdapter(VisitDetailActivity.this, picInfos, R.layout.item_visit_pic);
        picAdapter.setEditable(false);
        cl_visit.setAdapter(picAdapter);

        // Registers the activity as the listener; onClickEvent handles this view's id.
        tv_visit_detail_shop_name.setOnClickListener(this);

        loadVisitDetail();
    }

    /**
     * 加载数据
     */
    private void loadVisitDetail() {
        String url = ApiEndpoints.getVisitDetailUrl;
        // The body carries the salesman id and the visit id; the reply is parsed as a BaseResponse
        // wrapping a VisitDetailBean.
        String body = RequestBuilder.getInstance().encodeVisitId(userInfo.sm_saleman_id, visitId);
        HttpClient.post(url).tag(this).upJson(body).execute(new BaseCallback<BaseResponse<VisitDetailBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<VisitDetailBean> result, Call call, Response response) {
                // businessCode 1 marks success. Any other code shows the server's message as a
                // toast and leaves the screen without details.
                if (result.content.businessCode == 1) {

                    VisitDetailActivity.this.visitDetail = result.content.data;
                    showVisitDetail();


                } else {
                    ToastUtils.showToast(VisitDetailActivity.this, result.content.message);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception ex) {
                // Base handling runs first, then ErrorHandler reacts to the HTTP response.
                super.onError(call, response, ex);
                ErrorHandler.handleError(VisitDetailActivity.this.getContext(), response, activity);
            }
        });
    }

    /**
     * 显示详细信息
     */
    private void showVisitDetail() {
        // Covers a successful reply that carries no data; nothing is drawn then.
        if (visitDetail != null) {
            tv_visit_detail_time.setText(CommonUtils.formatDateTimeChinese(visitDetail.createTime));//拜访时间
            tv_visit_detail_shop_name.setText(visitDetail.smName);//拜访店名
            // The start time is taken from createTime, the same value shown as the visit time.
            tv_visit_detail_start_time.setText(CommonUtils.formatDateTimeChinese(visitDetail.createTime));//拜访开始时间
            tv_visit_detail_start_address.setText(visitDetail.startAddress);//拜访开始地址
            // stop is turned into text by formatDuration and inserted into the stop_time string
            // resource.
            tv_visit_detail_stay_time.setText(String.format(getResources().getString(R.string.stop_time), CommonUtils.formatDuration(visitDetail.stop)));//拜访时长
            tv_visit_detail_end_time.setText(CommonUtils.formatDateTimeChinese(visitDetail.endTime));//拜访结束时间
            tv_visit_detail_end_address.setText(visitDetail.endAddress);//拜访结束地址
            tv_visit_detail_summary.setText(visitDetail.visitDesc);//拜访总结

            // One map per photo category, holding its image field under "image" and its
            // description under "desc". The position in this list decides which title each
            // category gets.
            List<Map<String, String>> list = new ArrayList<>(5);
            //POP
            Map<String, String> map0 = new HashMap<>();
            map0.put("image", visitDetail.pop);
            map0.put("desc", visitDetail.popDesc);
            list.add(map0);
            //陈列
            Map<String, String> map1 = new HashMap<>();
            map1.put("image", visitDetail.exhibit);
            map1.put("desc", visitDetail.exhibitDesc);
            list.add(map1);
            //堆头
            Map<String, String> map2 = new HashMap<>();
            map2.put("image", visitDetail.manyExhibit);
            map2.put("desc", visitDetail.manyExhibitDesc);
            list.add(map2);
            //门头
            Map<String, String> map3 = new HashMap<>();
            map3.put("image", visitDetail.door);
            map3.put("desc", visitDetail.doorDesc);
            list.add(map3);
            //其他
            Map<String, String> map4 = new HashMap<>();
            map4.put("image", visitDetail.other);
            map4.put("desc", visitDetail.otherDesc);
            list.add(map4);

            // The bound 5 matches both the list size and the length of visitPicTitles.
            for (int i = 0; i < 5; i++) {
                Map<String, String> iMap = list.get(i);
                String imageUrl = iMap.get("image");
                String description = iMap.get("desc");
                boolean hasPicture = false;
                // A category counts as having a picture when its image string is non-empty, except
                // a lone "|" of length 1, which is rejected.
                if (!TextUtils.isEmpty(imageUrl)) {
                    if (imageUrl.contains("|")) {
                        if (imageUrl.length() > 1) {
                            hasPicture = true;
                        }
                    } else {
                        hasPicture = true;
                    }
                }
                Log.i("BBBB", " b = " + hasPicture);
                // A category is shown if it has a picture or only a description. For example,
                // empty pop with popDesc "ok" still yields an entry titled visitPicTitles[0] with
                // no urls.
                if (hasPicture || !TextUtils.isEmpty(description)) {
                    VisitPicInfoBean infoBean = new VisitPicInfoBean();

                    if(!hasImages){
                        hasImages=true;
                    }
                    infoBean.title = visitPicTitles[i];

                    if (!TextUtils.isEmpty(description)) {
                        infoBean.description = description;
                    }
                    if (!TextUtils.isEmpty(imageUrl)) {
                        if (imageUrl.contains("|")) {
                            // split takes a regex, so the pipe is escaped. "a.jpg|b.jpg" gives
                            // urls [a.jpg, b.jpg], and empty pieces, such as the first one in
                            // "|a.jpg", are skipped.
                            String[] images = imageUrl.split("\\|");
                            for (String image : images) {
                                Log.i("BBBB", "infoBean.title  =  " + infoBean.title + "   image = " + image);
                                if (!TextUtils.isEmpty(image)) {
                                    infoBean.urls.add(image);
                                }
                            }
                        } else {
                            // Without a pipe, the whole string is a single URL.
                            infoBean.urls.add(imageUrl);
                        }
                    }
                    picInfos.add(infoBean);

                }
            }
            Log.i("BBBB","hasImages = "+hasImages);
            // The images container becomes visible only here; if no category had content, it keeps
            // the visibility set in the layout.
            if(hasImages){
                ll_visit_detail_images.setVisibility(View.VISIBLE);
            }
            // A single notify after all categories are appended refreshes the list with every new
            // entry.
            picAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_visit_detail_shop_name:
                // Taps before the reply arrives, or after a failed load, do nothing; otherwise the
                // client screen opens with the visit's smId.
                if (visitDetail != null) {
                    IntentUtils.startActivity(VisitDetailActivity.this, ClientDetailActivity.class, visitDetail.smId);
                }
                break;
        }
    }
}
