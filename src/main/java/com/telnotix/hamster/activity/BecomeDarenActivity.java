/*
 * Presents the screen for becoming a daren: a looping video, a description panel, two icon grids
 * and a join price. onCreate creates a TelnoTixDarenModel with this activity as its listener.
 * findViews then looks up every view, and setupViews sends the drp/application request, starts the
 * video and sizes the panels from the screen width. When that request succeeds, onParserResult
 * fills both grids from the model and shows the price. Taps on the video or the description open
 * detail screens, and the close icon finishes the activity.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.telnotix.component.network.TelnoTixDarenModel;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.TelnoTixMyGridView;
import com.telnotix.hamster.adapter.DarenIconAdapter;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.ScreenUtil;

/**
 * 成为达人
 */

public class BecomeDarenActivity extends BaseActivity implements ResponseListener, OnClickListener {
    private VideoView videoView;
    private RelativeLayout videoLayout;
    private View darenMsgLayout;
    private ImageView ivCover1;
    private ImageView ivCover2;
    // 功能
    private TelnoTixMyGridView emgHead;
    private TelnoTixMyGridView emgTail;
    private TelnoTixDarenModel darenModel;
    private DarenIconAdapter eda;
    private DarenIconAdapter ddda;
    private ImageView iv_close;
    private TextView current_price;
    private RelativeLayout daren_head;
    private LinearLayout daren_content;
    private TextView d_content_t;
    private TextView d_content;
    private LinearLayout daren_desc_content;
    private RelativeLayout daren_bottom;
    private RelativeLayout bottom_join;

    public String video_url = "https://img.demoshop.example/demoshop_daren/daren_new_read.mp4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.becomedaren_new);
        // The model and its listener must be in place before setupViews, whose first step sends
        // the request.
        if (darenModel == null) {
            darenModel = new TelnoTixDarenModel(this);
            darenModel.addResponseListener(this);
        }
        // findViews has to run before setupViews, which reads and resizes the views that findViews
        // stores.
        findViews();
        setupViews();
    }

    private void findViews() {
        videoView = (VideoView) findViewById(R.id.videoView);
        videoLayout = (RelativeLayout) findViewById(R.id.daren_top);
        darenMsgLayout = findViewById(R.id.daren_desc);
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        ivCover2 = (ImageView) findViewById(R.id.daren_land_pic_bg);
        ivCover1 = (ImageView) findViewById(R.id.daren_background);
        emgHead = (TelnoTixMyGridView) findViewById(R.id.daren_function_head);
        emgTail = (TelnoTixMyGridView) findViewById(R.id.daren_function_tail);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        current_price = (TextView) findViewById(R.id.current_price);
        daren_head = (RelativeLayout) findViewById(R.id.daren_head);
        daren_content = (LinearLayout) findViewById(R.id.daren_content);
        d_content_t = (TextView) findViewById(R.id.d_content_t);
        d_content = (TextView) findViewById(R.id.d_content);
        daren_desc_content = (LinearLayout) findViewById(R.id.daren_desc_content);
        daren_bottom = (RelativeLayout) findViewById(R.id.daren_bottom);
        bottom_join = (RelativeLayout) findViewById(R.id.bottom_join);
    }

    private void setupViews() {
        darenModel.darenAllJieshao();
        Uri uri = Uri.parse(video_url);
        videoView.setVideoURI(uri);
        // Restarting on completion makes the video loop.
        videoView.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
                videoView.requestFocus();
            }
        });
        videoView.start();
        videoView.requestFocus();
        // The sizes below are computed from the screen width and ScreenUtil scaling rather than
        // taken from the layout file. The top panel keeps a 1065:567 width-to-height ratio. If
        // scaleTo1080Design(16, this) gave 16 on a 1080-pixel screen, the panel would be 1064 wide
        // and round(1064 × 567 / 1065) = round(566.47) = 566 tall.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = Math.round((width - ScreenUtil.scaleTo1080Design(16, this)) * 567 / 1065f);
        // These casts require a LinearLayout parent; a different parent type would make
        // getLayoutParams return another class and throw ClassCastException.
        LinearLayout.LayoutParams buttleparmas = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
        buttleparmas.height = height;
        buttleparmas.width = width - ScreenUtil.scaleTo1080Design(16, this);
        buttleparmas.setMargins(ScreenUtil.scaleTo1080Design(8, this), ScreenUtil.scaleTo1080Design(10, this), ScreenUtil.scaleTo1080Design(8, this), 0);
        videoLayout.setLayoutParams(buttleparmas);

        // Same width as the video panel but a 1065:600 ratio; with the 1064-pixel width above,
        // round(1064 × 600 / 1065) = round(599.44) = 599.
        int desc_height = Math.round((width - ScreenUtil.scaleTo1080Design(16, this)) * 600 / 1065f);
        LinearLayout.LayoutParams buttleparmas1 = (LinearLayout.LayoutParams) darenMsgLayout.getLayoutParams();
        buttleparmas1.height = desc_height;
        buttleparmas1.width = width - ScreenUtil.scaleTo1080Design(16, this);
        buttleparmas1.setMargins(ScreenUtil.scaleTo1080Design(8, this), ScreenUtil.scaleTo1080Design(10, this), ScreenUtil.scaleTo1080Design(8, this), 0);
        darenMsgLayout.setLayoutParams(buttleparmas1);

        int jiecao_width = ScreenUtil.scaleTo1080Design(73, this);
        // Height keeps an 85:73 ratio to the scaled width, so a width of 73 gives 85.
        int jiecao_height = Math.round(jiecao_width * 85 / 73f);
        LinearLayout.LayoutParams buttleparmas2 = (LinearLayout.LayoutParams) ivCover2.getLayoutParams();
        buttleparmas2.height = jiecao_height;
        buttleparmas2.width = jiecao_width;
        ivCover2.setLayoutParams(buttleparmas2);

        int top_current_width = ScreenUtil.scaleTo1080Design(105, this);
        // Height keeps a 78:105 ratio, so a width of 105 gives 78.
        int top_current_height = Math.round(top_current_width * 78 / 105f);
        LinearLayout.LayoutParams buttleparmas3 = (LinearLayout.LayoutParams) ivCover1.getLayoutParams();
        buttleparmas3.height = top_current_height;
        buttleparmas3.width = top_current_width;
        ivCover1.setLayoutParams(buttleparmas3);

        LinearLayout.LayoutParams buttleparmas5 = (LinearLayout.LayoutParams) daren_head.getLayoutParams();
        // The negative top margin pulls the head panel up by the scaled 120, so it overlaps the
        // bottom of the view above it.
        buttleparmas5.setMargins(ScreenUtil.scaleTo1080Design(8, this),-ScreenUtil.scaleTo1080Design(120, this), ScreenUtil.scaleTo1080Design(8, this), 0);
        buttleparmas5.height = ScreenUtil.scaleTo1080Design(230, this);
        buttleparmas5.width = width - ScreenUtil.scaleTo1080Design(16, this);
        daren_head.setLayoutParams(buttleparmas5);

        LinearLayout.LayoutParams buttleparmas6 = (LinearLayout.LayoutParams) daren_bottom.getLayoutParams();
        buttleparmas6.height = ScreenUtil.scaleTo1080Design(200, this);
        daren_bottom.setLayoutParams(buttleparmas6);

        // bottom_join and daren_content are cast to RelativeLayout.LayoutParams, so they require a
        // RelativeLayout parent.
        RelativeLayout.LayoutParams buttleparmas7 = (RelativeLayout.LayoutParams) bottom_join.getLayoutParams();
        buttleparmas7.height = ScreenUtil.scaleTo1080Design(48, this);
        buttleparmas7.setMargins(0, ScreenUtil.scaleTo1080Design(10, this), 0, 0);
        bottom_join.setLayoutParams(buttleparmas7);

        RelativeLayout.LayoutParams buttleparmas8 = (RelativeLayout.LayoutParams) daren_content.getLayoutParams();
        buttleparmas8.height = ScreenUtil.scaleTo1080Design(40, this);
        buttleparmas8.setMargins(ScreenUtil.scaleTo1080Design(8, this), 0, ScreenUtil.scaleTo1080Design(8, this), 0);
        daren_content.setLayoutParams(buttleparmas8);

        // setTextSize(float) treats its argument as scaled pixels.
        d_content_t.setTextSize(ScreenUtil.scaleFontTo1080Design(17, this));
        d_content.setTextSize(ScreenUtil.scaleFontTo1080Design(13, this));

        daren_desc_content.setPadding(ScreenUtil.scaleTo1080Design(8, this), ScreenUtil.scaleTo1080Design(8, this), ScreenUtil.scaleTo1080Design(8, this), ScreenUtil.scaleTo1080Design(8, this));
        RelativeLayout.LayoutParams buttleparmas9 = (RelativeLayout.LayoutParams) daren_desc_content.getLayoutParams();
        buttleparmas9.height = ScreenUtil.scaleTo1080Design(185, this);
        daren_desc_content.setLayoutParams(buttleparmas9);


        iv_close.setOnClickListener(this);

        // The video and description panels share onClick with the close icon; the method reference
        // has the same effect as passing this.
        videoLayout.setOnClickListener(this::onClick);

        darenMsgLayout.setOnClickListener(this::onClick);


    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_close) {
            finish();
            return;

        } else if (i == R.id.daren_desc) {
            Intent it = new Intent(BecomeDarenActivity.this, CheckDarenMsgActivity.class);
            // The price is passed only once the drp/application response has arrived; the screen
            // opens either way.
            if (darenModel.becomedaren_msg != null && darenModel.becomedaren_msg.getData() != null
                    && darenModel.becomedaren_msg.getData().getSummary() != null) {
                it.putExtra("price", darenModel.becomedaren_msg.getData().getSummary().getVip_price());
            }
            startActivity(it);

        } else if (i == R.id.daren_top) {
            // The video panel opens the general description screen with no extras.
            Intent it = new Intent(BecomeDarenActivity.this, TelnoTixCheckGeneralDarenMsgActivity.class);
            startActivity(it);
        }
    }


    @Override
    public void onParserResult(String tag, String error_msg, TelnoTix_STATUS code) {
        // Only a successful drp/application reply is handled. Other tags and failures leave the
        // grids without adapters and the price text as the layout set it.
        if (tag.equals("drp/application")) {
            if (code.getSucceed() == 1) {

                // Both grids read the same model; their adapters differ only in the mode argument,
                // 1 for the head grid and 2 for the tail grid.
                eda = new DarenIconAdapter(darenModel, this, 1);
                emgHead.setAdapter(eda);

                ddda = new DarenIconAdapter(darenModel, this, 2);
                emgTail.setAdapter(ddda);

                // This reads the nested summary without null checks, so on a successful reply the
                // model must hold data and a summary.
                current_price.setText("立即开通 ￥" + darenModel.becomedaren_msg.getData().getSummary().getVip_price());

            }

        }

    }

    @Override
    protected void onResume() {
        // Starts playback again each time the screen comes to the front, in addition to the start
        // in setupViews.
        super.onResume();
        videoView.start();
        videoView.requestFocus();
    }
}
