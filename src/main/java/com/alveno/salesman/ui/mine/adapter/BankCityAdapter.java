/*
 * Fills each row of a city list with the item's v field in tv_bankCity. Row creation and the
 * ViewHolder come from the SimpleListAdapter base.
 */
package com.alveno.salesman.ui.mine.adapter;

import android.content.Context;

import com.alveno.salesman.R;
import com.alveno.salesman.ui.mine.bean.BankCity;
import com.alveno.salesman.ui.order.adapter.SimpleListAdapter;
import com.alveno.salesman.ui.order.adapter.ViewHolder;

import java.util.List;

public class BankCityAdapter extends SimpleListAdapter<BankCity> {


	public BankCityAdapter(Context context, List<BankCity> data, int layoutId) {
		super(context, data, layoutId);
	}

	@Override
	public void bindItem(ViewHolder viewHolder, BankCity bankCity) {

		viewHolder.setText(R.id.tv_bankCity,bankCity.v);
	}
}
