/*
 * Lists commission totals by period. Each item's date is split into year and month labels, the
 * commission income and sales amount are shown, and the marker colour cycles by row. Tapping a row
 * opens a detail screen for that period.
 */
package com.alveno.salesman.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alveno.salesman.R;
import com.alveno.salesman.ui.mine.activity.TichengInfoActivity;
import com.alveno.salesman.ui.mine.bean.TichengBean;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.IntentUtils;

import java.util.List;

public class TichengAdapter extends BaseQuickAdapter<TichengBean, BaseViewHolder> {
    private Context context;

    public TichengAdapter(Context context, int layoutResId, List<TichengBean> data) {
        super(layoutResId, data);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, final TichengBean item) {

	    // The date is split at its first hyphen: the text after it becomes the month label and the
	    // text before it the year label, so "Y-M" shows "M月" and "Y年". With no hyphen, indexOf
	    // returns -1, so the month label shows the whole string and substring(0, -1) for the year
	    // throws.
	    helper.setText(R.id.tv_ticheng_time_month,item.date.substring(item.date.indexOf("-")+1) + "月");

        helper.setText(R.id.tv_ticheng_time_year, item.date.substring(0, item.date.indexOf("-")) + "年");

        helper.setText(R.id.tv_ticheng_yongjinMoney,"佣金收入：￥" + CommonUtils.formatMoney(item.all_commission));

        helper.setText(R.id.tv_ticheng_saleMoney, "销售额:：￥" + CommonUtils.formatMoney(item.amount));

        // the marker colour cycles through three shades by position
        int position = helper.getAdapterPosition();
        // Rows 0, 3 and 6 take the first shade, rows 1 and 4 the second, and rows 2 and 5 the
        // third.
        if (position % 3 == 0) {
	        helper.setBackgroundRes(R.id.view, R.color.c_efca00);
        } else if (position % 3 == 1) {
	        helper.setBackgroundRes(R.id.view, R.color.c_ef9d00);
        } else if (position % 3 == 2) {
	        helper.setBackgroundRes(R.id.view, R.color.c_ea7900);
        }
	    LinearLayout llTichengContent = helper.getView(R.id.ll_ticheng_content);
	    llTichengContent.setOnClickListener(new View.OnClickListener(){
		    @Override
		    public void onClick(View view){
			    // The date string is the only value handed to the detail screen.
			    IntentUtils.startActivity(context, TichengInfoActivity.class,item.date);
		    }
	    });
    }
}
