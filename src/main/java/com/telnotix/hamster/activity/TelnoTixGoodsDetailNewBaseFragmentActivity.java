/*
 * Styles the system bars according to the Android version, wraps the base context through
 * LocaleUtils, and adds transition animations to finish and to activity starts. onCreate stores
 * getResources() in the public resources field and then runs applyWindowStyle. Subclasses that
 * override these methods must call super to keep the transitions and the bar styling.
 */
package com.telnotix.hamster.activity;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telnotix.hamster.utils.StatusBarHelper;
import com.telnotix.util.LocaleUtils;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;

public class TelnoTixGoodsDetailNewBaseFragmentActivity extends FragmentActivity {

    public Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resources = getResources();

        applyWindowStyle();

        TelnoTixApplication globleVariable = (TelnoTixApplication) this.getApplication();
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition is called right after super.finish, so the push_right pair
        // replaces the default exit animation.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // startActivity and startActivityForResult apply the same enter and exit animation pair
        // right after launching.
        overridePendingTransition(2130772011, 2130772012);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(2130772011, 2130772012);
    }

    protected void initData() {

    }

    private void applyWindowStyle() {
        // Later steps override earlier ones. KitKat sets a translucent status bar, and on Lollipop
        // and above that flag is cleared again, because setStatusBarColor needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and no translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
                // Outside night mode the navigation bar is white, with light-bar icons and a light
                // grey divider. In night mode the bar and its divider are black.
                // setNavigationBarDividerColor exists only from API 28, which is why it sits under
                // the P check.
                if ((uiModeManager.getNightMode() != UiModeManager.MODE_NIGHT_YES)) {
                    this.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

                    this.getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));

                    this.getWindow().setNavigationBarDividerColor(Color.parseColor("#dddddd"));

                } else {
                    this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    this.getWindow().setNavigationBarColor(Color.parseColor("#000000"));
                    this.getWindow().setNavigationBarDividerColor(Color.parseColor("#000000"));
                }
            } else {
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // A white status bar needs dark icons to stay readable. The M block below and the
            // StatusBarHelper calls supply them.
            this.getWindow().setStatusBarColor(Color.WHITE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // 状态栏使用深色图标; the light navigation bar set above stays, the full-screen layout
                // does not, so the top bar stays below the white status bar.
                window.getDecorView().setSystemUiVisibility(
                        (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            // These helper calls run after the flags above, so where supported they apply their
            // own light mode and dark icons on top.
            if (StatusBarHelper.supportsStatusBarLightMode()) {
                StatusBarHelper.setStatusBarLightMode(this, true);
            }

            if (StatusBarHelper.supportsStatusBarDarkIcons()) {
                StatusBarHelper.setStatusBarDarkIcons(this, true);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Because the context is wrapped here, before onCreate, resources read later, including
        // the resources field, come from the wrapped context.
        super.attachBaseContext(LocaleUtils.wrapContext(newBase));
    }

}
