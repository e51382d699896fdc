/*
 * Splash ad screen. It runs full screen, asks the server for a start image and target URL, shows a
 * skip countdown, and moves to TelnoTixMainActivity after 5 s unless the user acts first. Skip,
 * Back and a tap on the ad each remove the pending redirect before leaving, so the main screen
 * starts only once. The countdown Timer and the redirect Handler run independently of each other,
 * and onParserResult fills openUrl and imageUrl when the request succeeds.
 */
package com.telnotix.hamster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.UrlRouter;

import java.util.Timer;
import java.util.TimerTask;

import ru.truba.touchgallery.R;

public class StartHuodongActivity extends Activity implements ResponseListener {

    private ImageView adImage;
    Timer timer = new Timer();
    /**
     * Counts down from 6: the first tick after 1 s shows 5, so by the time the 5 s redirect fires
     * the text reads about 1.
     */
    private int countdown = 6;
    private Handler handler;
    private Runnable skipRunnable;
    private ConfigRequest request;
    private String openUrl;
    private String imageUrl;
    protected ImageLoaderHelper imageLoader;
    private TextView skipText;

    /**
     * Timer ticks run on a background thread, so the text update is posted to the UI thread. Once
     * countdown drops below 0, on the seventh tick, the timer is cancelled and the text hidden.
     */
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    countdown--;
                    skipText.setText("跳过 " + countdown);
                    if (countdown < 0) {
                        timer.cancel();
                        skipText.setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.start_huodong_activity);
        request = new ConfigRequest(this);
        request.addResponseListener(this);
        request.requestStartInfo();
        adImage = (ImageView) findViewById(R.id.start_ad_image);
        //跳过
        skipText = (TextView) findViewById(R.id.start_ad_text);
        // handler is only assigned later in onCreate, but clicks arrive after onCreate returns, so
        // it is set by then.
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartHuodongActivity.this, TelnoTixMainActivity.class);
                startActivity(intent);
                StartHuodongActivity.this.finish();
                // The pending auto-redirect is removed so that TelnoTixMainActivity is not started a
                // second time.
                if (skipRunnable != null) {
                    handler.removeCallbacks(skipRunnable);
                }
            }
        });
        imageLoader = ImageLoaderHelper.getInstance(StartHuodongActivity.this);


        // First tick after 1 s, then one every second.
        timer.schedule(countdownTask, 1000, 1000);

        handler = new Handler();
        handler.postDelayed(skipRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(StartHuodongActivity.this, TelnoTixMainActivity.class);
                startActivity(intent);
                StartHuodongActivity.this.finish();
            }
        }, 5000);

        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a successful start_info answer sets a non-empty openUrl.
                if (openUrl != null && !openUrl.equals("")) {
                    if (skipRunnable != null) {
                        handler.removeCallbacks(skipRunnable);
                    }
                    // The main screen goes under the ad page, so Back from the ad lands on it.
                    startActivity(new Intent(StartHuodongActivity.this, TelnoTixMainActivity.class));
                    // For goods_list targets the selector_flag parameter is appended after '&'.
                    if (openUrl.contains("goods_list")) {
                        UrlRouter.getOpener().open(StartHuodongActivity.this, openUrl+"&selector_flag=yes");
                        DebugLog.logDebug("TelnoTixOpenType===" + openUrl);

                    } else {
                        UrlRouter.getOpener().open(StartHuodongActivity.this, openUrl);
                        DebugLog.logDebug("TelnoTixOpenType===" + openUrl);
                    }

                    StartHuodongActivity.this.finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: it cancels the redirect and opens the main screen with a slide
        // animation in place of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (skipRunnable != null) {
                handler.removeCallbacks(skipRunnable);
            }
            startActivity(new Intent(this, TelnoTixMainActivity.class));
            overridePendingTransition(R.anim.activity_down_in, R.anim.activity_up_out);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onParserResult(String urlString, String resultString, TelnoTix_STATUS statusModel) {
        // Only start_info answers are handled. On failure openUrl stays null, so the ad cannot be
        // tapped, while the 5 s redirect still runs.
        if (urlString.equals("app/start_info")) {
            if (statusModel.getSucceed() == 1) {
                openUrl = request.openUrl;
                imageUrl = request.imageUrl;

                imageLoader.displayImage2(adImage, imageUrl);
            }
        }
    }
}
