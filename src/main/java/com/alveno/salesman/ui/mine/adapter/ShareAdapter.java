/*
 * Shows invitation records: each row has the invitee's avatar, nickname and date, and whether a
 * reward has been paid, with the amount when it has.
 */
package com.alveno.salesman.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alveno.salesman.R;
import com.alveno.salesman.ui.mine.bean.ShareItemBean;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.ImageLoader;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<ShareItemBean, BaseViewHolder> {
	 public Context context;

	public ShareAdapter(Context context, int layoutResId, List<ShareItemBean> data) {
		super(layoutResId, data);
		this.context = context;
	}


	@Override
	protected void convert(BaseViewHolder helper, ShareItemBean item) {
		// The avatar is loaded only when a URL is present; otherwise the image view is left as it
		// was.
		if (!TextUtils.isEmpty(item.head_img)) {
			ImageView ivHomeTouxiang = (ImageView) helper.itemView.findViewById(R.id.iv_home_touxiang);
			ImageLoader.load(context, item.head_img, ivHomeTouxiang);
		}

		helper.setText(R.id.tv_name,item.nickname);
		// create_time is cut down to a date by CommonUtils.formatDateOnly and put into the
		// share_time string template.
		helper.setText(R.id.tv_time,  String.format(context.getResources().getString(R.string.share_time), CommonUtils.formatDateOnly(item.create_time)));
		// status 0: invited only, otherwise the reward has been paid
		if (item.status == 0){

			helper.setGone(R.id.tv_money,false);
			helper.setText(R.id.tv_share_state,"邀请成功");
		}else {
			// Rewarded rows show the money view with the amount, prefixed by a plus sign and
			// followed by the currency unit.
			helper.setGone(R.id.tv_money,true);
			helper.setText(R.id.tv_money,("+" + item.money + "元"));
			helper.setText(R.id.tv_share_state,"已奖励");

		}
	}
}
