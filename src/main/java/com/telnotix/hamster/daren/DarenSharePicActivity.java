/*
 * Shows one image full screen, loaded from the URL in the img_url extra through ImageLoaderHelper,
 * and finishes the activity when that image is tapped.
 */
package com.telnotix.hamster.daren;

import android.os.Bundle;
import android.widget.ImageView;

import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.util.ImageLoaderHelper;

/**
 * The share code poster at its full size (extra img_url); a tap closes it.
 */
public class DarenSharePicActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daren_share_pic);
		ImageView picture = (ImageView) findViewById(R.id.share_pic);
		// A missing img_url extra reaches displayImage2 as null.
		ImageLoaderHelper.getInstance(this).displayImage2(picture, getIntent().getStringExtra("img_url"));
		picture.setOnClickListener(v -> finish());
	}
}
