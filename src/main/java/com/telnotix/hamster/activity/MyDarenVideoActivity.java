/*
 * Plays the video from the "videoPath" extra in the space between a top close button and a bottom
 * bar. It can also pass the same URL to DarenShareUrlActivity for sharing, or start a background
 * download. When the player is prepared, the VideoView is resized to fit the height left after
 * subtracting both bars, keeping the video's aspect ratio. The same resizing runs again on
 * orientation change. The video's size is only stored in onPrepared, so onConfigurationChanged
 * resizes nothing until a video has been prepared.
 */
package com.telnotix.hamster.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.telnotix.hamster.daren.DarenShareUrlActivity;
import com.umeng.message.PushAgent;

import java.math.BigDecimal;

public class MyDarenVideoActivity extends Activity {

    private VideoView videoView;
    private String videoPath;
    private ImageView closeButton;
    /**
     * Pixel size reported by the MediaPlayer in onPrepared; it stays zero until then.
     */
    private int videoHeight;
    private int videoWidth;
    private RelativeLayout bottomBar;
    /**
     * The heights of the close button (standing in for the top strip) and the bottom bar,
     * subtracted from the display height. They stay zero until the views have been laid out.
     */
    private int topBarHeight;
    private int bottomBarHeight;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // These are read straight from the views rather than from the cached fields.
        int topHeight = closeButton.getHeight();
        int bottomHeight = bottomBar.getHeight();

        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){//横向
            String s="videoWidth=="+videoWidth+"---videoHeight=="+videoHeight;
            Display display = getWindowManager().getDefaultDisplay();//得到屏幕
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight()-topHeight-bottomHeight;

            String sss="screenWidth=="+screenWidth+"---screenHeight=="+screenHeight;
            String ssss="videoHeight/videoWidth=="+(float) videoHeight/videoWidth+"---screenHeight/screenWidth=="+(float) screenHeight/screenWidth;

            // In landscape a portrait video always fits the height. For example, with a 720x1280
            // video and 900 px of free height, the width is 720*900/1280 = 506. A square video
            // matches neither branch, and neither does a video that is not prepared yet (0x0), so
            // the layout is left as it was.
            if (videoHeight>videoWidth){
                RelativeLayout.LayoutParams layoutParams1=  new RelativeLayout.LayoutParams(videoWidth*screenHeight/videoHeight,screenHeight);
                videoView.setLayoutParams(layoutParams1);
            }else if (videoHeight<videoWidth){
                //如果视频宽高比大于屏幕宽高比
                if (divideWithScale(videoWidth,videoHeight,10) > divideWithScale(screenWidth,screenHeight,10)){
                    RelativeLayout.LayoutParams layoutParams1=  new RelativeLayout.LayoutParams(screenWidth,videoHeight*screenWidth/videoWidth);
                    videoView.setLayoutParams(layoutParams1);
                }else{
                    RelativeLayout.LayoutParams layoutParams1=  new RelativeLayout.LayoutParams(videoWidth*screenHeight/videoHeight,screenHeight);
                    videoView.setLayoutParams(layoutParams1);
                }
            }

        }else{
            Display display = getWindowManager().getDefaultDisplay();//得到屏幕
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight()-topHeight-bottomHeight;

            // In portrait a tall video fills the height only if it is relatively taller than the
            // free area. For example, a 1080x1920 video gives 1.7777777778, while a 1080x1620 area
            // gives 1.5. So the width becomes 1080*1620/1920 = 911. Otherwise the video fills the
            // width.
            if (videoHeight>videoWidth){
                //如果视频高宽比大于屏幕高宽比
                if (divideWithScale(videoHeight,videoWidth,10) > divideWithScale(screenHeight,screenWidth,10)){
                    RelativeLayout.LayoutParams layoutParams1=  new RelativeLayout.LayoutParams(videoWidth*screenHeight/videoHeight,screenHeight);
                    videoView.setLayoutParams(layoutParams1);
                }else{
                    RelativeLayout.LayoutParams layoutParams1=  new RelativeLayout.LayoutParams(screenWidth,videoHeight*screenWidth/videoWidth);
                    videoView.setLayoutParams(layoutParams1);
                }
            }else if (videoHeight<videoWidth){
                // In portrait a wide video always fills the width. For example, a 1280x720 video
                // on a 1080 px wide screen gets a height of 720*1080/1280 = 607.
                RelativeLayout.LayoutParams layoutParams1=  new RelativeLayout.LayoutParams(screenWidth,videoHeight*screenWidth/videoWidth);
                videoView.setLayoutParams(layoutParams1);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydaren_video);

        PushAgent.getInstance(this).onAppStart();

        videoView = (VideoView) findViewById(R.id.videoview);
        TextView share_btn = (TextView) findViewById(R.id.share_btn);
        TextView download_btn = (TextView) findViewById(R.id.download_btn);
        RelativeLayout topBar = (RelativeLayout) findViewById(R.id.topbar);
        closeButton = (ImageView) findViewById(R.id.close_btn);
         bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);

        // The extra is required: it is parsed as the playback URI, passed to the share screen and
        // used as the download URL.
        videoPath = getIntent().getStringExtra("videoPath");

        Uri uri = Uri.parse(videoPath);

        videoView.setVideoURI(uri);
        videoView.start();
        // Puts the video surface above the window, so it draws over the other views in the layout.
        videoView.setZOrderOnTop(true);
        videoView.requestFocus();
        //视频准备好后按屏幕尺寸调整VideoView大小
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                if (topBarHeight == 0 && bottomBarHeight == 0) {
                    topBarHeight = closeButton.getHeight();
                    bottomBarHeight = bottomBar.getHeight();
                }

                // These locals shadow the fields, which is why the sizes are copied into the
                // fields explicitly. onConfigurationChanged reads them from there.
                int videoHeight = mp.getVideoHeight();
                int videoWidth = mp.getVideoWidth();
                String s="videoWidth=="+videoWidth+"---videoHeight=="+videoHeight;

                MyDarenVideoActivity.this.videoHeight=videoHeight;
                MyDarenVideoActivity.this.videoWidth=videoWidth;

                Display display = getWindowManager().getDefaultDisplay();//得到屏幕

                int screenWidth = display.getWidth();
                // The available height excludes both bars, using the heights captured in
                // onWindowFocusChanged, or read here when the window has not had focus yet.
                int screenHeight = display.getHeight()-topBarHeight-bottomBarHeight;

                String sss="screenWidth=="+screenWidth+"---screenHeight=="+screenHeight;
                String ssss="videoHeight/videoWidth=="+(float) videoHeight/videoWidth+"---screenHeight/screenWidth=="+(float) screenHeight/screenWidth;

                // These are the same rules as the portrait branch of onConfigurationChanged,
                // applied whatever the current orientation is.
                if (videoHeight>videoWidth){
                    //如果视频高宽比大于屏幕高宽比
                    if (divideWithScale(videoHeight,videoWidth,10) > divideWithScale(screenHeight,screenWidth,10)){
                        RelativeLayout.LayoutParams layoutParams1=  new RelativeLayout.LayoutParams(videoWidth*screenHeight/videoHeight,screenHeight);
                        videoView.setLayoutParams(layoutParams1);
                    }else{
                        RelativeLayout.LayoutParams layoutParams1=  new RelativeLayout.LayoutParams(screenWidth,videoHeight*screenWidth/videoWidth);
                        videoView.setLayoutParams(layoutParams1);
                    }

                }else if (videoHeight<videoWidth){
                    RelativeLayout.LayoutParams layoutParams1=  new RelativeLayout.LayoutParams(screenWidth,videoHeight*screenWidth/videoWidth);
                    videoView.setLayoutParams(layoutParams1);

                }

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MyDarenVideoActivity.this, DarenShareUrlActivity.class);
                intent.putExtra("video_url",videoPath);
                startActivity(intent);
                overridePendingTransition(2130772007, 2130772008);

            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MyDarenVideoActivity.this, "开始下载!", Toast.LENGTH_LONG).show();
                // Every tap starts a new thread and an independent download to a freshly named
                // file.
                downloadVideo(MyDarenVideoActivity.this,videoPath);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback whenever the activity returns to the foreground, as well as the start
        // issued in onCreate.
        videoView.start();
        videoView.requestFocus();
    }

    @Override
    public void onWindowFocusChanged(boolean arg0) {
        super.onWindowFocusChanged(arg0);
        // This runs both when focus is gained and when it is lost, refreshing the cached bar
        // heights each time. onPrepared only measures the bars itself while both values are still
        // zero.
        topBarHeight = closeButton.getHeight();
        bottomBarHeight = bottomBar.getHeight();
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divideWithScale(double v1, double v2, int scale) {
        // Going through Double.toString builds each BigDecimal from the double's shortest decimal
        // text rather than its exact binary value. The HALF_UP rounding then fixes the quotient to
        // scale digits. A zero divisor makes divide throw ArithmeticException, and a negative
        // scale is rejected before any arithmetic.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    /**下载达人视频
     * @param context
     * @param videoUrl 达人视频地址
     */
    public void downloadVideo(Context context, String videoUrl) {
        String s = "urll==" + Environment.getExternalStorageDirectory().getAbsolutePath();
        // The download runs on a new plain thread, so this method returns immediately after the
        // start toast.
        Thread thread = new Thread(new VideoDownloadTask(this,videoUrl,context));
        thread.start();

    }
}
