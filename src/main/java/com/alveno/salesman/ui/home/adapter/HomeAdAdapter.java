/*
 * Fills each ad row of the list with the ad's image. When the ad has a link, tapping the image
 * opens an in-app web page whose address is the web root URL followed by the ad's path.
 */
package com.alveno.salesman.ui.home.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.R;
import com.alveno.salesman.ui.h5.bean.WebBean;
import com.alveno.salesman.ui.home.bean.HomeAdBean;
import com.alveno.salesman.utils.ImageLoader;
import com.alveno.salesman.utils.IntentUtils;

import java.util.List;

public class HomeAdAdapter extends BaseQuickAdapter<HomeAdBean, BaseViewHolder> {
    public HomeAdAdapter(@LayoutRes int layoutResId, @Nullable List<HomeAdBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeAdBean bean) {
        final ImageView imageView = helper.getView(R.id.iv_ad);
        ImageLoader.load(mContext, bean.img, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad with an empty or null web_url still shows its image, but taps on it do
                // nothing.
                if (!TextUtils.isEmpty(bean.web_url)) {
                    // The ad's link is relative, so webRootUrl is put in front of it; the other
                    // WebBean arguments are empty or null.
                    IntentUtils.startActivity(mContext, new WebBean("", ApiEndpoints.webRootUrl + bean.web_url, "", null));
                }
            }
        });
    }
}
