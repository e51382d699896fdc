/*
 * A ViewPager built in code, with no layout, pages through PAGES. Each page is an ImageView made
 * on demand and removed when the pager lets it go.
 */
package com.telnotix.hamster.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The app's guide pages, one picture a page; a tap on the last page closes them. Opened from the
 * settings ("isSettingGo"), which flag it clears on closing.
 */
public class TelnoTixGalleryImageActivity extends BaseActivity {

    /**
     * The order of the pages; the last entry is the one whose tap closes the guide.
     */
    private static final int[] PAGES = {R.drawable.icon_start_guide, R.drawable.icon_shop_guide, R.drawable.icon_map_guide};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ViewPager pager = new ViewPager(this);
        setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so a view matches only
                // its own key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView page = new ImageView(TelnoTixGalleryImageActivity.this);
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setImageResource(PAGES[position]);
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on earlier pages do nothing; the user swipes on instead.
                        if (position == PAGES.length - 1) {
                            // Mode 0 is MODE_PRIVATE, the same "userInfo" file that the other
                            // screens open by name.
                            SharedPreferences.Editor editor = getSharedPreferences("userInfo", 0).edit();
                            editor.putBoolean("isSettingGo", false).apply();
                            finish();
                        }
                    }
                });
                // The adapter adds the view to the pager itself, as PagerAdapter requires, before
                // returning it as the key.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
