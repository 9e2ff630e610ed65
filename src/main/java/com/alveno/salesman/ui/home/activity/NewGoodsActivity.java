/*
 * Inflates the activity_new_goods layout and loads no data. onClickEvent is empty, so clicks
 * routed through the base class do nothing here.
 */
package com.alveno.salesman.ui.home.activity;

import android.os.Bundle;
import android.view.View;

import com.alveno.salesman.R;
import com.alveno.salesman.base.BaseActivity;

/**
 * 新品上架
 */
public class NewGoodsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_goods);
    }

    @Override
    public void onClickEvent(View view) {

    }
}
