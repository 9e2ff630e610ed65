/*
 * Static screen that shows the withdrawal description layout under a toolbar titled 提现说明, with a
 * back icon and no right icon; it handles no clicks.
 */
package com.alveno.salesman.ui.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.alveno.salesman.R;
import com.alveno.salesman.base.BaseActivity;

/**
 * 提现介绍
 */
public class WithDrawIntroductActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_introduct);
        initToolbar("提现说明", R.drawable.title_niv_back, 0);
    }

    @Override
    public void onClickEvent(View v) {
    }

}
