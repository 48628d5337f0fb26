/*
 * Hosts the home screen. When the base activity calls initViewZs, it records the load time,
 * creates the home fragment once, adds it into the frame layout, sets dark status-bar text and
 * marks the home tab selected. Back presses are timed through firstTime, and lastPosition is saved
 * to and restored from the state bundle.
 */
package com.mc.calculator.professional.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.mc.calculator.professional.R;
import com.mc.calculator.professional.ui.base.ZYBaseActivity;
import com.mc.calculator.professional.ui.home.NewHomeFragment;
import com.mc.calculator.professional.util.StyleUtils;

import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;

public final class MainActivity extends ZYBaseActivity {

    public boolean isbz;
    public long firstTime;
    public NewHomeFragment homeFragment;
    public int lastPosition;
    public long loadTime;
    public final Handler handler = new Handler();


    public final Handler getHandler() {
        return this.handler;
    }

    public final boolean getIsbz() {
        return this.isbz;
    }

    public final void setIsbz(boolean isbz) {
        this.isbz = isbz;
    }

    public final long getLoadTime() {
        return this.loadTime;
    }

    public final void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }


    @Override
    public int setZsLayoutId() {
        return 2131427364;
    }

    @Override
    public void initZsData() {
    }


    @Override
    public void initViewZs(Bundle bundle) {
        // Stamped on every view setup and exposed through getLoadTime and setLoadTime.
        this.loadTime = System.currentTimeMillis();
        // Reuses a fragment already held by this instance instead of building a second one.
        if (this.homeFragment == null) {
            this.homeFragment = new NewHomeFragment();
        }
        setDefaultFragment();
    }

    private final void setDefaultFragment() {
        // Dark status-bar icons and text keep them readable on a light background.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameLayout, this.homeFragment);
        transaction.commit();
        ImageView homeTab = findViewById(R.id.iv_three);
        // The icon comes from StyleUtils for this context; setSelected lets a selector drawable
        // show its selected state.
        homeTab.setImageResource(StyleUtils.INSTANCE.getHomeIcon(this));
        homeTab.setSelected(true);
    }

    // Exit only when back is pressed twice within two seconds
    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        // firstTime starts at 0, so the first press always shows the toast and stores the time; a
        // second press 1500 ms later gives 1500, not over 2000, so the activity finishes.
        if (currentTimeMillis - this.firstTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show();
            this.firstTime = currentTimeMillis;
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("last_position", this.lastPosition);
    }


    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // The key must match the one written in onSaveInstanceState.
        this.lastPosition = bundle.getInt("last_position");
    }
}
