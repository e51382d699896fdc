/*
 * Shows the signed-in user's yearly bill as text placed over a tall banner image, and lets the
 * user share a screenshot of it. onCreate builds the HomeDataRequest. It then either asks for the
 * year bill at once or first opens TelnoTixLoginActivity with request code 1, after which
 * onActivityResult asks for the bill or closes the screen. When the "user/year_bill" response
 * arrives, onParserResult reads the request's result fields and adds one positioned view per
 * value, plus a share button. The share click captures the scroll view into the static screenshot
 * field, which TelnoTixOneYearShareActivity reads.
 */
package com.telnotix.hamster.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnotix.component.network.HomeDataRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.ScreenUtil;
import com.telnotix.util.ShareLauncher;

public class TelnoTixOneYearActivity extends BaseActivity implements ResponseListener {


    /**
     * Set only by getInstance; onCreate never assigns it.
     */
    private static TelnoTixOneYearActivity instance;

    private ImageView bannerImage;
    /**
     * Shared by every path in this class: onParserResult reads the response values from its
     * fields, and the share click calls requestYearBillStats on it.
     */
    private HomeDataRequest billRequest;

    private ImageView closeButton;

    private RelativeLayout contentLayout;

    private ScrollView scrollView;

    /**
     * Set by the share click and read by TelnoTixOneYearShareActivity; it stays null until the user
     * taps share, so readers must check for null.
     */
    public static Bitmap screenshot;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the login started from onCreate. Only that request code with result -1
        // goes on to request the year bill; every other result closes the screen.
        if (requestCode != 1 || resultCode != -1) {
            finish();
            return;
        }
        // Built only if still null, so the request made in onCreate is reused and this activity is
        // never added as its listener twice.
        if (this.billRequest == null) {
            this.billRequest = new HomeDataRequest(this);
            this.billRequest.addResponseListener(this);
        }
        this.billRequest.requestYearBill();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecjiaoneyear_activity);
        if (this.billRequest == null) {
            this.billRequest = new HomeDataRequest(this);
            this.billRequest.addResponseListener(this);
        }
        // A missing user or an empty id counts as signed out. The login uses request code 1, which
        // onActivityResult checks for. The rest of this method still runs, so the views exist when
        // a response comes.
        if (UserManager.getUser() == null || TextUtils.isEmpty(UserManager.getUser().getId())) {
            startActivityForResult(new Intent(this, TelnoTixLoginActivity.class), 1);
            overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
        } else {
            this.billRequest.requestYearBill();
        }
        // setStatusBarColor exists only from API 21, so the window flags and the fully transparent
        // (0) status bar color are applied only on those versions.
        if (VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(1280);
            getWindow().setStatusBarColor(0);
        }
        this.scrollView = (ScrollView) findViewById(R.id.scroll_view);
        this.contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        this.bannerImage = (ImageView) findViewById(R.id.banner_image);
        // The banner spans the screen width and keeps a 750:2195 ratio. The int product is formed
        // before the float division, e.g. width 1080 gives 1080 * 2195 = 2370600, / 750 = 3160.8,
        // rounded to 3161 px.
        LayoutParams lp = (LayoutParams) this.bannerImage.getLayoutParams();
        lp.width = ScreenUtil.getScreenWidth(this);
        lp.height = Math.round(ScreenUtil.getScreenWidth(this) * 2195 / 750.0f);
        this.bannerImage.setLayoutParams(lp);
        this.closeButton = (ImageView) findViewById(R.id.close_btn);
        this.closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TelnoTixOneYearActivity.this.finish();
            }
        });
    }

    @Override
    public void onParserResult(String urlStr, String json_str, TelnoTix_STATUS json_status) {
        // Only a successful year-bill response builds views; other URLs and failed statuses do
        // nothing. Views are only added, never removed, so each successful response adds another
        // full set.
        if (urlStr.equals("user/year_bill") && json_status.getSucceed() == 1) {
            // Every value view is placed by left and top margins inside contentLayout, with sizes
            // and margins passed through ScreenUtil.scaleTo750Design, so each sits at a fixed
            // spot; this first one shows billRequest.userSort.
            TextView textViewOrderCount = new TextView(this);
            LayoutParams layoutParams1 = new LayoutParams(ScreenUtil.scaleTo750Design(130, this), ScreenUtil.scaleTo750Design(40, this));
            layoutParams1.setMargins(ScreenUtil.scaleTo750Design(312, this), ScreenUtil.scaleTo750Design(1196, this), 0, 0);
            textViewOrderCount.setLayoutParams(layoutParams1);
            textViewOrderCount.setText(this.billRequest.userSort);
            textViewOrderCount.setTextSize(15.0f);
            textViewOrderCount.setTextColor(Color.parseColor("#C97534"));
            textViewOrderCount.getPaint().setFakeBoldText(true);
            textViewOrderCount.setGravity(Gravity.CENTER);
            this.contentLayout.addView(textViewOrderCount);
            TextView textViewPercentage = new TextView(this);
            LayoutParams layoutParams2 = new LayoutParams(ScreenUtil.scaleTo750Design(56, this), ScreenUtil.scaleTo750Design(40, this));
            layoutParams2.setMargins(ScreenUtil.scaleTo750Design(282, this), ScreenUtil.scaleTo750Design(1269, this), 0, 0);
            textViewPercentage.setLayoutParams(layoutParams2);
            textViewPercentage.setText(this.billRequest.orderNum);
            textViewPercentage.setTextSize(14.0f);
            textViewPercentage.setTextColor(Color.parseColor("#C97534"));
            textViewPercentage.getPaint().setFakeBoldText(true);
            textViewPercentage.setGravity(Gravity.CENTER);
            this.contentLayout.addView(textViewPercentage);
            TextView textViewTotalBatteries = new TextView(this);
            LayoutParams layoutParams3 = new LayoutParams(ScreenUtil.scaleTo750Design(71, this), ScreenUtil.scaleTo750Design(40, this));
            layoutParams3.setMargins(ScreenUtil.scaleTo750Design(223, this), ScreenUtil.scaleTo750Design(1322, this), 0, 0);
            textViewTotalBatteries.setLayoutParams(layoutParams3);
            textViewTotalBatteries.setText(this.billRequest.orderNumDefeatPer + "%");
            textViewTotalBatteries.setTextSize(14.0f);
            textViewTotalBatteries.setTextColor(Color.parseColor("#C97534"));
            textViewTotalBatteries.getPaint().setFakeBoldText(true);
            textViewTotalBatteries.setGravity(Gravity.CENTER);
            this.contentLayout.addView(textViewTotalBatteries);
            TextView textViewTotalSpent = new TextView(this);
            LayoutParams layoutParams4 = new LayoutParams(ScreenUtil.scaleTo750Design(110, this), ScreenUtil.scaleTo750Design(40, this));
            layoutParams4.setMargins(ScreenUtil.scaleTo750Design(200, this), ScreenUtil.scaleTo750Design(1437, this), 0, 0);
            textViewTotalSpent.setLayoutParams(layoutParams4);
            textViewTotalSpent.setText(this.billRequest.saveMoney);
            textViewTotalSpent.setTextSize(14.0f);
            textViewTotalSpent.setTextColor(Color.parseColor("#C97534"));
            textViewTotalSpent.getPaint().setFakeBoldText(true);
            textViewTotalSpent.setGravity(Gravity.CENTER);
            this.contentLayout.addView(textViewTotalSpent);
            TextView textViewMaxPriceGoods = new TextView(this);
            LayoutParams layoutParams5 = new LayoutParams(ScreenUtil.scaleTo750Design(110, this), ScreenUtil.scaleTo750Design(40, this));
            layoutParams5.setMargins(ScreenUtil.scaleTo750Design(200, this), ScreenUtil.scaleTo750Design(1549, this), 0, 0);
            textViewMaxPriceGoods.setLayoutParams(layoutParams5);
            textViewMaxPriceGoods.setText(this.billRequest.moneyMax);
            textViewMaxPriceGoods.setTextSize(14.0f);
            textViewMaxPriceGoods.setTextColor(Color.parseColor("#C97534"));
            textViewMaxPriceGoods.getPaint().setFakeBoldText(true);
            textViewMaxPriceGoods.setGravity(Gravity.CENTER);
            this.contentLayout.addView(textViewMaxPriceGoods);
            TextView textViewMostPurchasedCategory = new TextView(this);
            LayoutParams layoutParams6 = new LayoutParams(ScreenUtil.scaleTo750Design(209, this), ScreenUtil.scaleTo750Design(40, this));
            layoutParams6.setMargins(ScreenUtil.scaleTo750Design(136, this), ScreenUtil.scaleTo750Design(1665, this), 0, 0);
            textViewMostPurchasedCategory.setLayoutParams(layoutParams6);
            textViewMostPurchasedCategory.setText(this.billRequest.favCategory);
            textViewMostPurchasedCategory.setTextSize(13.0f);
            textViewMostPurchasedCategory.setTextColor(Color.parseColor("#C97534"));
            textViewMostPurchasedCategory.getPaint().setFakeBoldText(true);
            // The views above center their text, while the category and brand views use
            // CENTER_VERTICAL, so their text starts at the start edge of the box.
            textViewMostPurchasedCategory.setGravity(Gravity.CENTER_VERTICAL);
            this.contentLayout.addView(textViewMostPurchasedCategory);
            TextView textViewMostPurchasedBrand = new TextView(this);
            // Width -1 is MATCH_PARENT, so the brand view spans the layout minus the two equal
            // side margins; single-line END ellipsizing cuts a long brand with an ellipsis instead
            // of wrapping.
            LayoutParams layoutParams7 = new LayoutParams(-1, ScreenUtil.scaleTo750Design(40, this));
            layoutParams7.setMargins(ScreenUtil.scaleTo750Design(136, this), ScreenUtil.scaleTo750Design(1764, this), ScreenUtil.scaleTo750Design(136, this), 0);
            textViewMostPurchasedBrand.setLayoutParams(layoutParams7);
            textViewMostPurchasedBrand.setText(this.billRequest.favBrand);
            textViewMostPurchasedBrand.setSingleLine(true);
            textViewMostPurchasedBrand.setEllipsize(TruncateAt.END);
            textViewMostPurchasedBrand.setTextSize(13.0f);
            textViewMostPurchasedBrand.setTextColor(Color.parseColor("#C97534"));
            textViewMostPurchasedBrand.getPaint().setFakeBoldText(true);
            textViewMostPurchasedBrand.setGravity(Gravity.CENTER_VERTICAL);
            this.contentLayout.addView(textViewMostPurchasedBrand);

            // Added INVISIBLE rather than GONE so it already holds a laid-out place when the share
            // click makes it visible.
            final ImageView loadingImage = new ImageView(this);
            LayoutParams loadingLayoutParams = new LayoutParams(ScreenUtil.scaleTo750Design(160, this), ScreenUtil.scaleTo750Design(160, this));
            loadingLayoutParams.setMargins(ScreenUtil.scaleTo750Design(295, this), ScreenUtil.scaleTo750Design(1875, this), 0, 0);
            loadingImage.setLayoutParams(loadingLayoutParams);
            loadingImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_loading));
            this.contentLayout.addView(loadingImage);
            loadingImage.setVisibility(View.INVISIBLE);

            final ImageView shareButton = new ImageView(this);
            LayoutParams layoutParams25 = new LayoutParams(ScreenUtil.scaleTo750Design(355, this), ScreenUtil.scaleTo750Design(63, this));
            layoutParams25.setMargins(ScreenUtil.scaleTo750Design(200, this), ScreenUtil.scaleTo750Design(1923, this), 0, 0);
            shareButton.setLayoutParams(layoutParams25);
            shareButton.setImageDrawable(getResources().getDrawable(R.drawable.share_picture));
            this.contentLayout.addView(shareButton);
            shareButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    TelnoTixOneYearActivity.this.billRequest.requestYearBillStats();
                    shareButton.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                    loadingImage.setVisibility(View.VISIBLE);
                    // The capture runs inside this click, before a new layout: each view is drawn
                    // by its visibility now, at its place from the last layout, so the shared
                    // image holds the loading image (laid out while INVISIBLE) and no buttons.
                    TelnoTixOneYearActivity.screenshot = TelnoTixOneYearActivity.captureScrollView(TelnoTixOneYearActivity.this.scrollView);
                    // The screenshot is assigned before ShareLauncher runs, so anything it opens
                    // reads this capture rather than an earlier one or null.
                    new ShareLauncher(TelnoTixOneYearActivity.this).shareOneYear();
                    // Restored within the same click. The loading image ends GONE rather than
                    // INVISIBLE, so later layouts stop reserving its space.
                    closeButton.setVisibility(View.VISIBLE);
                    shareButton.setVisibility(View.VISIBLE);
                    loadingImage.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Renders the scroll view's whole content, not just the visible part, into a new RGB_565
     * bitmap. The width is the scroll view's and the height is the last child's (a ScrollView
     * normally has one). Each child first gets an opaque white background, which stays after the
     * capture, so uncovered areas come out white in a format with no alpha channel. With no child,
     * or before layout while a size is 0, Bitmap.createBitmap throws IllegalArgumentException.
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        Bitmap bitmap = null;
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h = scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Config.RGB_565);
        scrollView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Creates one shared instance with the constructor on the first call and returns that same
     * object on every later call; the context argument is not used.
     */
    public static TelnoTixOneYearActivity getInstance(Context context) {
        if (instance == null) {
            instance = new TelnoTixOneYearActivity();
        }
        return instance;
    }
}
