/*
 * Shows a single size-chart image loaded by xUtils from the imgUrl intent extra, with a back
 * button that closes the screen.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import org.xutils.x;

/**
 * 查看尺码详情
 */
public class CheckSizeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_size_layout);
        String imgUrl = getIntent().getStringExtra("imgUrl");
        ImageView back = (ImageView) findViewById(R.id.back_button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView imageView = (ImageView) findViewById(R.id.sizeImage);
        // xUtils loads the image from imgUrl and puts it into the view.
        x.image().bind(imageView, imgUrl);
    }
}
