/*
 * Shows a single image, whose URL arrives in the launching Intent's "pictures" extra, under a top
 * bar whose back button finishes the activity.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.util.ImageLoaderHelper;

import ru.truba.touchgallery.R;

public class ShuiFeiImgActivity extends BaseActivity {

    private TelnoTixTopView topBar;
    private ImageView imageView;
    private String imageUrl;
    protected ImageLoaderHelper imageLoader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; called afterwards, it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shuifeiimg_activity);

        topBar = (TelnoTixTopView) findViewById(R.id.about_us_topview);
        imageView = (ImageView) findViewById(R.id.auth_img);
        imageUrl = getIntent().getStringExtra("pictures");
        imageLoader = ImageLoaderHelper.getInstance(ShuiFeiImgActivity.this);

        //设置返回键事件
        topBar.setLeftType(1);
        topBar.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The image is loaded through the ImageLoaderHelper instance obtained above.
        imageLoader.displayImage2(imageView, imageUrl);
    }
}
