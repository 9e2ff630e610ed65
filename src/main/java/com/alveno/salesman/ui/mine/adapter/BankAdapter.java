/*
 * Fills each row of a bank list with the bank's name in tv_bankName. Creating rows and holding
 * their views is left to the SimpleListAdapter base, which supplies the ViewHolder.
 */
package com.alveno.salesman.ui.mine.adapter;

import android.content.Context;

import com.alveno.salesman.R;
import com.alveno.salesman.ui.mine.bean.BankBean;
import com.alveno.salesman.ui.order.adapter.SimpleListAdapter;
import com.alveno.salesman.ui.order.adapter.ViewHolder;

import java.util.List;

public class BankAdapter extends SimpleListAdapter<BankBean> {


	public BankAdapter(Context context, List<BankBean> data, int layoutId) {
		super(context, data, layoutId);
	}

	@Override
	public void bindItem(ViewHolder viewHolder, BankBean bankBean) {

		viewHolder.setText(R.id.tv_bankName,bankBean.name);
	}
}
