/*
 * Shows wallet figures in a list, pairing each money string with the title at the same position in
 * the titles array.
 */
package com.alveno.salesman.ui.mine.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alveno.salesman.R;

import java.util.List;

public class WalletTitleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    String[] titles;

    public WalletTitleAdapter(int layoutResId, List<String> data, String[] titles) {
	    super(layoutResId, data);
	    this.titles = titles;
    }

	@Override
	protected void convert(BaseViewHolder helper, String money) {
		int position = helper.getAdapterPosition();

		// An empty money string sets nothing, so the previous text stays in place.
		if (!TextUtils.isEmpty(money)){
			helper.setText(R.id.tv_wallet_money,money);
		}
		// titles needs at least one entry per data item, or indexing by adapter position runs past
		// its end.
		helper.setText(R.id.tv_wallet_title,titles[position]);
	}
}
