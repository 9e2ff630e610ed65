/*
 * Shows a splash image that fades in, starts an auto-login service, and then picks one of two
 * paths when the fade ends. If the stored first-use flag is false, the image is hidden and a pager
 * of three images appears, with a start button on the last page. Otherwise the app is entered at
 * once. enterApp opens the login screen or the home screen, depending on whether App holds user
 * info. It then sets the flag to true and stores the version code, so that later launches skip the
 * pager.
 */
package com.alveno.salesman.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.base.AnimationEndAdapter;
import com.alveno.salesman.service.AutoLoginService;
import com.alveno.salesman.ui.home.activity.HomeActivity;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.UserPrefs;

/**
 * 启动页面
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Each entry becomes one pager page, and only the last index shows the start button.
     */
    public int[] splashImages = {R.drawable.splash_bg1, R.drawable.splash_bg2,
            R.drawable.splash_bg3};

    /**
     * Fade length in milliseconds. It replaces the duration set in the animation resource.
     */
    private int splashDuration = 2000;
    /**
     * Stays -1 until onCreate reads the installed version code. enterApp then saves it to
     * preferences.
     */
    private int appVersionCode = -1;

    @BindView(R.id.iv_splash)
    ImageView mImageView;
    @BindView(R.id.tv_version)
    TextView mVersion;
    @BindView(R.id.vp_splash)
    ViewPager mViewPager;


    private UserInfo userInfo;
    private Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Runs after setContentView so the bound views already exist in the layout.
        ButterKnife.bind(this);
        appVersionCode = CommonUtils.getVersionCode(this);
        mVersion.setText(CommonUtils.getVersionDisplay(this));
        //自动登陆
        startAutoLogin();

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_alpha_in);
        animation.setDuration(splashDuration);
        // setAnimation only schedules the fade, which starts once the view is drawn. That is why
        // attaching the listener afterwards still catches its end.
        mImageView.setAnimation(animation);
        animation.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The value decides the path: false shows the pager, true goes straight to
                // enterApp.
                boolean isFirstUse = UserPrefs.getInstance().isFirstUse();
                UserPrefs.getInstance().getVersionCode();
                Log.i("BBBB", "isFirstUse = " + isFirstUse);
                if (!isFirstUse) {
                    // Hides the splash image, and setting the adapter makes the pager build its
                    // pages.
                    mImageView.setVisibility(View.GONE);
                    mViewPager.setAdapter(new SplashPagerAdapter());
                } else {
                    // Avoids opening the next screen if the activity is already closing before the
                    // fade ends.
                    if (!isFinishing()) {
                        enterApp();
                    }
                }
            }
        });
    }

    /**
     * Starts AutoLoginService alongside the fade. Nothing shown here waits for it before enterApp
     * reads App's user info.
     */
    private void startAutoLogin() {
        Intent intent = new Intent();
        intent.setClass(this, AutoLoginService.class);
        startService(intent);
    }

    /**
     * Reached from the animation end or from the start button on the last page.
     */
    public void enterApp() {
        userInfo = App.getInstance().getUserInfo();
        Intent intent = new Intent();
        // A null UserInfo from App is treated as logged out and leads to LoginActivity; any other
        // value opens HomeActivity.
        if (userInfo == null) {
            intent.setClass(this, LoginActivity.class);
        } else {
            intent.setClass(this, HomeActivity.class);

        }
        startActivity(intent);

        // Setting the flag to true makes onAnimationEnd skip the pager on later launches.
        UserPrefs.getInstance().setFirstUse(true);
        UserPrefs.getInstance().setVersionCode(appVersionCode);
        finish();
    }


    /**
     * Creates pages on demand, one per splash image. Each page's view serves as its own key
     * object.
     */
    class SplashPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public int getCount() {
            return splashImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity comparison matches the
            // page to its key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that createPage added to the container.
            container.removeView((View) object);
        }

        public View createPage(ViewGroup container, int position) {

            // Inflated without a parent and added to the container by hand, as PagerAdapter
            // expects instantiateItem to attach the page.
            View view = LayoutInflater.from(SplashActivity.this).inflate(R.layout.item_splash,
                    null);
            container.addView(view);
            ((ImageView) view.findViewById(R.id.img))
                    .setImageResource(splashImages[position]);
            // The field is overwritten by each page created, so it refers to the most recently
            // created page's button. Every page still gets its own listener.
            startButton = (Button) view.findViewById(R.id.btn_start);
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterApp();
                }
            });
            // With three images, only position 2 shows the button; positions 0 and 1 hide it.
            if (position == splashImages.length - 1) {
                startButton.setVisibility(View.VISIBLE);
            } else {
                startButton.setVisibility(View.GONE);
            }
            return view;
        }
    }


}
