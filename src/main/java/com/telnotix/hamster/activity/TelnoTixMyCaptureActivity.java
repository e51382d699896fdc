/*
 * A barcode scanner screen built on a portrait capture activity. It styles the system bars to
 * match day or night mode. When a scan is decoded, it routes the text by its URL prefix to a goods
 * detail screen, a goods list screen or a web view. It also stores every scan in the history kept
 * by HistoryDbHelper. handleSweepResult relies on sweepHistoryManager, which is assigned in
 * onCreate.
 */
package com.telnotix.hamster.activity;

import android.app.UiModeManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import cn.itguy.zxingportrait.CaptureActivity;

import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.adapter.HistoryDbHelper;
import com.telnotix.hamster.model.TelnoTix_SWEEP_HISTORY;
import com.google.zxing.Result;
import com.umeng.message.PushAgent;

/**
 * 扫一扫页面，自定义颜色等
 */
public class TelnoTixMyCaptureActivity extends cn.itguy.zxingportrait.CaptureActivity {


    /**
     * A shared instance from HistoryDbHelper.getInstance, set in onCreate; each handled scan adds
     * one record through it.
     */
    private HistoryDbHelper sweepHistoryManager;

    private void setupSystemBars() {

        // The block is limited to API 28 and above because setNavigationBarDividerColor exists
        // only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {


            UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
            int nightMode = uiModeManager.getNightMode();
            // Any mode other than MODE_NIGHT_YES, including auto, gets a white bar whose light
            // flag draws dark icons. Night mode gets a black bar, and LAYOUT_STABLE replaces the
            // flag set so the light flag is cleared.
            if (nightMode != UiModeManager.MODE_NIGHT_YES) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                getWindow().setNavigationBarDividerColor(Color.parseColor("#dddddd"));

            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setNavigationBarColor(Color.parseColor("#000000"));
                getWindow().setNavigationBarDividerColor(Color.parseColor("#000000"));
            }


        }
    }

    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setStatusBarColor takes effect only while the window draws the system bar
            // backgrounds, so this flag is added first.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void a(Result rawResult, Bitmap barcode, float scaleFactor) {
        k.a();

        String raw = rawResult.getText();


        // The lowercase copy is used only for prefix matching, so a scan such as an upper-case URL
        // still matches. The original text is what gets stored and opened.
        handleSweepResult(raw.toLowerCase(), raw);
    }

    public void openGoodsList(String query) {
        Intent intent = new Intent(this, TelnoTixGoodsListActivity.class);
        // replace strips every occurrence of the category prefix, and the rest is passed on as a
        // string. For example, the prefix followed by "12" yields "12", while a trailing "&a=1"
        // would stay in the id.
        String catId = query.replace("http://www.shop.example/category.php?id=", "");
        intent.putExtra("category_id", catId);
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * 打开网页
     */
    public void openWebPage(String hrefUrl) {

        Intent intent = new Intent(this, TelnoTixWebViewActivity.class);
        // Receives any scanned text that matched neither prefix, unchanged, even when it is not a
        // URL.
        intent.putExtra("url", hrefUrl);
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }


    @Override
    public void finish() {
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first; n and m are inherited members and are used only after it.
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();

        setupSystemBars();
        setupStatusBar();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        n.setBackgroundColor(getResources().getColor(R.color.white));

        // Tapping m opens the scan record screen.
        m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(TelnoTixMyCaptureActivity.this, TelnoTixSweepRecordActivity.class);
                startActivity(it);
            }
        });
        sweepHistoryManager = HistoryDbHelper.getInstance(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the left-push animation, and the event is still passed on to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * An indexOf result of 0 means the text starts with that prefix. For example, text starting
     * with the goods prefix gets the title "商品详情" and opens goods detail. Every scan, whatever its
     * branch, is saved once with its raw text after its screen has been started.
     */
    public void handleSweepResult(String query, String raw) {
        TelnoTix_SWEEP_HISTORY sweep_history = new TelnoTix_SWEEP_HISTORY();
        sweep_history.setSweep_content(raw);
        // 按链接前缀区分商品详情、商品列表和其他链接
        if (query.indexOf("http://www.shop.example/goods.php?id=") == 0) {
            sweep_history.setSweep_title("商品详情");
            this.openGoodsDetail(raw);
        } else if (query.indexOf("http://www.shop.example/category.php?id=") == 0) {
            sweep_history.setSweep_title("商品列表");
            this.openGoodsList(raw);
        } else {
            sweep_history.setSweep_title("链接");
            this.openWebPage((raw));
        }
        sweepHistoryManager.addHistory(sweep_history);

    }


    public void openGoodsDetail(String query) {
        Intent intent = new Intent(this, TelnoTixGoodsDetailActivity.class);
        // Strips the goods prefix in the same way as openGoodsList, so "goods_id" is passed as a
        // string, such as "35" from the prefix followed by "35".
        String goodsId = query.replace("http://www.shop.example/goods.php?id=", "");

        intent.putExtra("goods_id", goodsId);
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

    }


}
