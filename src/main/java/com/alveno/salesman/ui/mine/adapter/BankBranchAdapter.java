/*
 * Fills each row of a bank-branch list with the item's v field, written into the view tv_bankCity.
 * Row creation and the ViewHolder come from the SimpleListAdapter base.
 */
package com.alveno.salesman.ui.mine.adapter;

import android.content.Context;

import com.alveno.salesman.R;
import com.alveno.salesman.ui.mine.bean.BankBranchBean;
import com.alveno.salesman.ui.order.adapter.SimpleListAdapter;
import com.alveno.salesman.ui.order.adapter.ViewHolder;

import java.util.List;

public class BankBranchAdapter extends SimpleListAdapter<BankBranchBean> {


	public BankBranchAdapter(Context context, List<BankBranchBean> data, int layoutId) {
		super(context, data, layoutId);
	}

	@Override
	public void bindItem(ViewHolder viewHolder, BankBranchBean bankBranchBean) {

		viewHolder.setText(R.id.tv_bankCity,bankBranchBean.v);
	}
}
