/*
 * Plays a fixed video in a VideoView that restarts when it completes and again on every resume,
 * and lists more videos fetched through TelnoTixDarenModel under the drp/video_list path. The
 * open_flag extra chooses what sits below the player: 0 shows the video list, and any other value
 * shows an identity button instead. Taps on the play overlay, download, share and identity views
 * all go through onViewClick. A download runs on a new thread, saves the file into external
 * storage, and then broadcasts a media scan.
 */
package com.telnotix.hamster.daren;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.telnotix.component.network.TelnoTixDarenModel;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.adapter.DarenVideoAdapter;
import com.telnotix.hamster.model.TelnoTix_DARENVIDEO;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.umeng.message.PushAgent;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DarenNewReadActivity extends BaseActivity implements
        ResponseListener {

    private LinearLayout playLayout,hintLayout,downloadButton,shareButton;
    private TextView identityButton,emptyText;
    /**
     * The same address is used for playback, download and share; nothing here changes it.
     */
    public String title,  videoUrl = "https://media.shopapp.example/daren/daren_new_read.mp4";
    public VideoView videoView;
    public TelnoTixDarenModel darenModel;
    private TelnoTixMyListView videoListView;
    private DarenVideoAdapter videoAdapter;
    private List<TelnoTix_DARENVIDEO.DataBean> videos = new ArrayList<TelnoTix_DARENVIDEO.DataBean>();
    /**
     * Copy of the open_flag extra, read in onCreate and checked again when the video list arrives.
     */
    private int openFlag=0;

	/**
	 * Single dispatcher for the four click listeners set in onCreate.
	 */
	private void onViewClick(View view) {
        switch (view.getId()) {
            // Starts playback and hides both the play overlay and the hint layout.
            case R.id.play_ll:
                videoView.start();
			    videoView.requestFocus();
			    playLayout.setVisibility(View.GONE);
			    hintLayout.setVisibility(View.GONE);
                break;
            case R.id.download_lay:
                Toast.makeText(DarenNewReadActivity.this, "开始下载!", Toast.LENGTH_LONG).show();
                downloadVideo(this, videoUrl);
                break;
            case R.id.share_lay:
            	// The share screen receives only the video address, under video_url.
            	Intent intent = new Intent(DarenNewReadActivity.this, DarenShareUrlActivity.class);
            	intent.putExtra("video_url", videoUrl);
            	startActivity(intent);
        		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.identity_btn:
                startActivityForResult(new Intent(DarenNewReadActivity.this, IdentityInforActivity.class),1);
                 break;
        }
    }

    @Override
    public void initTopBar() {
        super.initTopBar();

        //	自定义顶部导航栏
        topBar = (TelnoTixTopView) findViewById(R.id.read_top_view);
        // title must already be read from the intent when this runs, which onCreate ensures by
        // reading it first.
        topBar.setTitleText(title);
        topBar.setLeftBackImage(R.drawable.top_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The reply comes back as drp/video_list in onParserResult, which copies darenvideoList into
     * videos.
     */
    void loadVideoList() {
        darenModel = new TelnoTixDarenModel(this);
        darenModel.addResponseListener(this);
        darenModel.daren_video();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daren_new_read);

        PushAgent mPushAgent = PushAgent.getInstance(this);
        //推送分析
        mPushAgent.onAppStart();

        Intent intent = getIntent();
        title = intent.getStringExtra("title");


        initTopBar();
        loadVideoList();

        videoView = (VideoView) this.findViewById(R.id.vv_vedio);
        Uri uri = Uri.parse(videoUrl);
        videoView.setVideoURI(uri);
        // Restarting on completion makes the video loop.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoView.start();
                videoView.requestFocus();
            }
        });

        // Playback starts at once, before the overlay is tapped.
        videoView.start();
        videoView.requestFocus();

        videoListView=(TelnoTixMyListView)findViewById(R.id.daren_video_listView);

        playLayout = (LinearLayout)findViewById(R.id.play_ll);
        hintLayout = (LinearLayout)findViewById(R.id.hint_ll);
        playLayout.setOnClickListener(v->onViewClick(v));

        downloadButton=(LinearLayout)findViewById(R.id.download_lay);
        downloadButton.setOnClickListener(v->onViewClick(v));

        shareButton=(LinearLayout)findViewById(R.id.share_lay);
        shareButton.setOnClickListener(v->onViewClick(v));

        emptyText=(TextView)findViewById(R.id.emptyText);



        identityButton=(TextView)findViewById(R.id.identity_btn);
        identityButton.setOnClickListener(v->onViewClick(v));
        // 0, which is also the default when the extra is missing, shows the list; any other value
        // shows only the identity button.
        openFlag = intent.getIntExtra("open_flag", 0);
        if(openFlag==0){
            identityButton.setVisibility(View.GONE);
            videoListView.setVisibility(View.VISIBLE);
            if(videos.size()>0){
                emptyText.setVisibility(View.VISIBLE);
            }else{
                emptyText.setVisibility(View.GONE);
            }
        }else{
            identityButton.setVisibility(View.VISIBLE);
            videoListView.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }

        videoAdapter = new DarenVideoAdapter(this, videos);
        videoListView.setAdapter(videoAdapter);
    }

    @Override
    public void onParserResult(String urlString, String resultInfo, TelnoTix_STATUS status) {
        switch (urlString) {
            // Listed as a case only; a success here does nothing.
            case "shop/help/detail":
            {
                if (status.getSucceed() == 1) {

                }
                break;
            }
            case "drp/video_list":
            {
            	 if (status.getSucceed() == 1) {
            		 // Cleared and refilled rather than replaced, so the list reference given to
            		 // the adapter in onCreate stays the same.
            		 videos.clear();
            		 videos.addAll(darenModel.darenvideoList);
 	                videoAdapter.notifyDataSetChanged();
 	               // Applies the same open_flag rule as onCreate now that the list has loaded.
 	               if(openFlag==0){
 	                   if(videos.size()>0){
 	                       emptyText.setVisibility(View.VISIBLE);
 	                   }else{
 	                       emptyText.setVisibility(View.GONE);
 	                   }
 	                   videoListView.setVisibility(View.VISIBLE);
 	               }else{
 	                   videoListView.setVisibility(View.GONE);
 	                   emptyText.setVisibility(View.GONE);
 	               }
            	 }
                break;
            }
            default:
                break;
        }
    }


    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        super.onPause();
    }


    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        // 重新开始播放器
        super.onResume();
        // Resumes playback on every return to the screen, including the first resume right after
        // onCreate.
        videoView.start();
        videoView.requestFocus();
    }


    /**
     * Returns at once while the download runs on its own thread. The file name ends in the current
     * time in milliseconds, so each download gets a new file.
     */
    public void downloadVideo(Context mContext, String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetBuilder getBuilder = OkHttpUtils.get();
                getBuilder.url(url);
                // The file is saved in the root of external storage.
                getBuilder.build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "shopapp-video-" + System.currentTimeMillis() + ".mp4") {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        Toast.makeText(DarenNewReadActivity.this, "下载完成!", Toast.LENGTH_LONG).show();
                        // Broadcasts the media scanner action for the storage root path after the
                        // file is written.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath())));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
            }
        }).start();
    }

}
