/*
 * Fills each row of a province list with the item's v field in tv_bankProvince. Row creation and
 * the ViewHolder come from the SimpleListAdapter base.
 */
package com.alveno.salesman.ui.mine.adapter;

import android.content.Context;

import com.alveno.salesman.R;
import com.alveno.salesman.ui.mine.bean.BankProvince;
import com.alveno.salesman.ui.order.adapter.SimpleListAdapter;
import com.alveno.salesman.ui.order.adapter.ViewHolder;

import java.util.List;

public class BankProvinceAdapter extends SimpleListAdapter<BankProvince> {


	public BankProvinceAdapter(Context context, List<BankProvince> data, int layoutId) {
		super(context, data, layoutId);
	}

	@Override
	public void bindItem(ViewHolder viewHolder, BankProvince bankProvince) {

		viewHolder.setText(R.id.tv_bankProvince,bankProvince.v);
	}
}
