/*
 * An about screen: the back icon finishes the activity. initZsData pads the top bar for the status
 * bar, sets status-bar dark mode, fills the title and shows the app version name prefixed with
 * 'V'.
 */
package com.mc.calculator.professional.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mc.calculator.professional.R;
import com.mc.calculator.professional.ui.base.ZYBaseActivity;
import com.mc.calculator.professional.util.AppUtils;
import com.mc.calculator.professional.util.StatusBarUtil;

import kotlin.jvm.internal.Intrinsics;

public final class ZYAboutUsActivity extends ZYBaseActivity {

    @Override
    public int setZsLayoutId() {
        return 2131427359;
    }

    @Override
    public void initViewZs(Bundle savedInstanceState) {
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ZYAboutUsActivity.this.finish();
            }
        });
    }

    @Override
    public void initZsData() {
        // Each lookup is asserted non-null, so a layout without rl_top, tv_title or tv_version
        // fails here with that name in the message.
        RelativeLayout relativeLayout = findViewById(R.id.rl_top);
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "rl_top");
        StatusBarUtil.INSTANCE.setPaddingSmart(this, relativeLayout);
        StatusBarUtil.INSTANCE.darkMode(this, true);
        TextView textView = findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_title");
        textView.setText("关于我们");
        TextView versionView = findViewById(R.id.tv_version);
        Intrinsics.checkNotNullExpressionValue(versionView, "tv_version");
        // Example: a version name of 1.4.2 is shown as V1.4.2.
        StringBuilder sb = new StringBuilder();
        sb.append('V');
        sb.append(AppUtils.getAppVersionName());
        versionView.setText(sb.toString());
    }
}
