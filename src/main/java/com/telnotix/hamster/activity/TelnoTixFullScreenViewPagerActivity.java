/*
 * Shows pictures full screen in a swipeable gallery with one dot per picture under it. onCreate
 * reads the start position, the URL list, the picture count and a flag from the intent. setupPager
 * builds the URL adapter and the dots. The page listener, registered before that, repaints the
 * dots on each page change. It reads indicatorViews, so initIndicators must run before any page is
 * selected. Tapping the line layout or pressing back closes the screen with a slide-down
 * animation.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class TelnoTixFullScreenViewPagerActivity extends BaseActivity {
	private ImageView backButton;
	private GalleryViewPager galleryViewPager;
	UrlPagerAdapter pagerAdapter;
	ViewGroup indicatorContainer;
	TextView currentIndicator;
	TextView[] indicatorViews;
	int pictureCount;
	List<String> pictureUrls = new ArrayList<String>();
	
	/**
	 * Passed unchanged to UrlPagerAdapter. onCreate overwrites it with the "is_shui" extra, which
	 * is null when the extra is absent.
	 */
	private String shuiFlag = "";
	public void initIndicators() {
		Resources resource = getResources();
		indicatorContainer.removeAllViews();
		// The dot count comes from the "size" extra, not from the URL list's length.
		indicatorViews = new TextView[pictureCount];
		for (int i = 0; i < pictureCount; i++) {
			currentIndicator = new TextView(this);
			// Width and height share one dimension resource, so each dot is square.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) resource.getDimension(R.dimen.gallery_indicator_dimen), (int) resource.getDimension(R.dimen.gallery_indicator_dimen));
			params.setMargins((int) resource.getDimension(R.dimen.gallery_indicator_margin), 0, (int) resource.getDimension(R.dimen.gallery_indicator_margin), 0);
			currentIndicator.setLayoutParams(params);
			indicatorViews[i] = currentIndicator;
			// Dot 0 starts white to match the pager's initial page.
			if (i == 0) {
				indicatorViews[i].setBackgroundResource(R.drawable.white_radius);
			} else {
				indicatorViews[i].setBackgroundResource(R.drawable.gray_radius);
			}
			indicatorContainer.addView(indicatorViews[i]);
		}
		indicatorContainer.invalidate();
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_down_out, R.anim.push_down_out1);
	}

	public void setupPager() {
		pagerAdapter = new UrlPagerAdapter(this,pictureUrls,shuiFlag);
		galleryViewPager.setAdapter(pagerAdapter);
		initIndicators();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fullscreen_view_pager);
		PushAgent.getInstance(this).onAppStart();
		Intent intent = getIntent();
		// Indices past the end wrap later through the modulo: position 7 with size 5 opens page 2.
		int position = intent.getIntExtra("position",0);
		pictureUrls = intent.getStringArrayListExtra("pictures");
		// A size of 0 makes the modulo below throw ArithmeticException.
		pictureCount = intent.getIntExtra("size",0);
		shuiFlag = intent.getStringExtra("is_shui");
		getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		galleryViewPager = (GalleryViewPager)this.findViewById(R.id.viewer);
		indicatorContainer = (ViewGroup) this.findViewById(R.id.indicator_container);
		LinearLayout line = (LinearLayout) findViewById(R.id.line);
		line.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		
		galleryViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
				for(int i = 0;i<indicatorViews.length;i++){
					// Each pass marks the selected dot white and then grays every other one. Only
					// the dot at the selected position ends up white.
					indicatorViews[position].setBackgroundResource(R.drawable.white_radius);
					if (position != i) {
						indicatorViews[i].setBackgroundResource(R.drawable.gray_radius);
					}
					
				}
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		setupPager();
		// Runs after setupPager so the adapter and dots exist before the pager's current item is
		// set.
		galleryViewPager.setCurrentItem(position % pictureCount);
		backButton = (ImageView)findViewById(R.id.back_btn);
		backButton.setVisibility(View.GONE);
	}

	/**
	 * 设置返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.push_down_out, R.anim.push_down_out1);
			// Consuming the back key keeps the default handling from running as well.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
