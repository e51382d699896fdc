/*
 * Shows a three-tab contact screen: two tabs show pages in one WebView, and the third shows a
 * panel for editing a wechat id that is sent through TelnoTixDarenModel. onCreate reads the page
 * URLs and the current and referrer wechat values from the launching intent, sets up the WebView
 * and registers this activity as the model's response listener. It then picks the starting tab:
 * the referrer tab when wechat_referrer is non-empty, otherwise the contacts tab. handleClick
 * switches tabs by toggling WebView and panel visibility and restyling the three labels.
 * onParserResult either renders HTML from darenModel.web or reports the wechat update result.
 */
package com.telnotix.hamster.daren;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.network.TelnoTixDarenModel;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.ProfilePhotoManager;
import com.telnotix.util.ScreenUtil;
import com.umeng.message.PushAgent;

/**
 * 达人主页联系我们
 */
public class DarenContactUsActivity extends BaseActivity implements ResponseListener {

    /**
     * Set in onCreate before initTopView reads it for the top bar.
     */
    public String title;
    private WebView webView;

    private LinearLayout contactsTab;
    private LinearLayout drpTab;
    private LinearLayout wechatTab;
    private TextView drpLabel;
    private TextView wechatLabel;
    private TextView contactsLabel;
    /**
     * Both page URLs come from the intent and either may be null. In that case, selecting its tab
     * keeps whatever page the WebView last showed.
     */
    private String contactsUrl;
    private String drpParentUrl;
    private LinearLayout wechatPanel;
    private EditText wechatEdit;
    private TextView saveWechatButton;
    /**
     * newWechat holds the value sent by the last save click, while wechat is the value passed in
     * by the caller and is only used to pre-fill the field.
     */
    public String newWechat;
    public String wechat;
    /**
     * A non-empty value makes drpTab visible and selects it at start; when it is empty, drpTab is
     * hidden.
     */
    public String wechatReferrer;
    public ImageView avatarImage;
    private TextView nickNameText;
    public TelnoTixDarenModel darenModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us_daren);
        // Reports the app start to the Umeng push SDK each time this screen is created.
        PushAgent.getInstance(this).onAppStart();
        Intent intent = getIntent();
        wechat = intent.getStringExtra("wechat");
        wechatReferrer = intent.getStringExtra("wechat_referrer");
        title = "联系我们";
        webView = (WebView) findViewById(R.id.webview);
        contactsUrl = intent.getStringExtra("contacts_url");
        drpParentUrl = intent.getStringExtra("drp_parent_url");
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are turned on so that pages using scripts and local storage
        // can run inside the tabs.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                // Stretches the WebView to the full screen width after each page load. The cast
                // needs the WebView's parent to be a LinearLayout, or it throws
                // ClassCastException.
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) webView.getLayoutParams();
                param.width = ScreenUtil.getScreenWidth(DarenContactUsActivity.this);
                webView.setLayoutParams(param);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // The model must exist, with this activity as its listener, before any tab or save click
        // can send a request.
        darenModel = new TelnoTixDarenModel(this);
        darenModel.addResponseListener(this);
        initTopView();
        initViews();
        initListeners();

        // The wechat panel starts hidden because neither possible starting tab is the wechat tab.
        webView.setVisibility(View.VISIBLE);
        wechatPanel.setVisibility(View.GONE);
        // For example, when wechat_referrer is set and drp_parent_url is present, the screen opens
        // on the referrer tab and loads that URL. When wechat_referrer is absent, drpTab is hidden
        // and contactsUrl loads instead. The selected label gets the highlight drawable and white
        // text, and the others get no background and the hui colour.
        if (!TextUtils.isEmpty(wechatReferrer)) {
            drpTab.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            if (drpParentUrl != null) {
                webView.loadUrl(drpParentUrl);
            }
            drpLabel.setBackgroundResource(R.drawable.address_select_button_default);
            drpLabel.setTextColor(getResources().getColor(R.color.white));
            contactsLabel.setBackgroundResource(0);
            contactsLabel.setTextColor(getResources().getColor(R.color.hui));
            wechatLabel.setBackgroundResource(0);
            wechatLabel.setTextColor(getResources().getColor(R.color.hui));
        } else {
            drpTab.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            if (contactsUrl != null) {
                webView.loadUrl(contactsUrl);
            }
            contactsLabel.setBackgroundResource(R.drawable.address_select_button_default);
            contactsLabel.setTextColor(getResources().getColor(R.color.white));
            drpLabel.setBackgroundResource(0);
            drpLabel.setTextColor(getResources().getColor(R.color.hui));
            wechatLabel.setBackgroundResource(0);
            wechatLabel.setTextColor(getResources().getColor(R.color.hui));
        }
        // The button text shows whether an existing value was passed in, and onParserResult
        // switches it to the modify text after a successful save.
        if (!TextUtils.isEmpty(wechat)) {
            wechatEdit.setText(wechat);
            saveWechatButton.setText("修改微信");
        } else {
            saveWechatButton.setText("添加微信");
        }
        // The displayed name falls back from the nick name to the plain name when the nick name is
        // empty.
        if (!TextUtils.isEmpty(ConfigProvider.getUser().getNick_name())) {
            nickNameText.setText(ConfigProvider.getUser().getNick_name());
        } else {
            nickNameText.setText(ConfigProvider.getUser().getName());
        }

        // Uses the cached profile photo for the current user id when one exists, otherwise the
        // default avatar drawable.
        if (ProfilePhotoManager.getInstance().hasProfilePhoto(ConfigProvider.getUser().getId())) {
            avatarImage.setImageBitmap(
                    ProfilePhotoManager.getInstance().getPhoto(ConfigProvider.getUser().getId()));
        } else {
            avatarImage.setImageResource(R.drawable.nim_avatar_default);
        }

    }


    private void initViews() {
        contactsTab = (LinearLayout) findViewById(R.id.contacts_tab);
        drpTab = (LinearLayout) findViewById(R.id.drp_tab);
        wechatTab = (LinearLayout) findViewById(R.id.wechat_tab);
        wechatPanel = (LinearLayout) findViewById(R.id.wechat_panel);
        contactsLabel = (TextView) findViewById(R.id.contacts_label);
        drpLabel = (TextView) findViewById(R.id.drp_label);
        wechatLabel = (TextView) findViewById(R.id.wechat_label);
        wechatEdit = (EditText) findViewById(R.id.wechat_edit);
        saveWechatButton = (TextView) findViewById(R.id.save_btn);
        avatarImage = (ImageView) findViewById(R.id.avatar_img);
        nickNameText = (TextView) findViewById(R.id.nick_name_text);

        // Sizes the avatar to 110 design units, scaled for this screen by
        // ScreenUtil.scaleTo1080Design. The cast needs the avatar's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)avatarImage.getLayoutParams();
        layoutParams.height = ScreenUtil.scaleTo1080Design(110, DarenContactUsActivity.this);
        layoutParams.width = ScreenUtil.scaleTo1080Design(110, DarenContactUsActivity.this);
        avatarImage.setLayoutParams(layoutParams);
    }

    private void initListeners() {

        contactsTab.setOnClickListener(v -> handleClick(v));
        drpTab.setOnClickListener(v -> handleClick(v));
        wechatTab.setOnClickListener(v -> handleClick(v));
        saveWechatButton.setOnClickListener(v -> handleClick(v));
    }

    @Override
    public void initTopView() {
        // topView is looked up after the base setup and given the title set in onCreate. Its back
        // arrow only finishes the activity.
        super.initTopView();
        topView = (TelnoTixTopView) findViewById(R.id.topview);
        topView.setTitleText(title);
        topView.setLeftBackImage(R.drawable.back_btn_bg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onParserResult(String apiname, String json, TelnoTix_STATUS error_status) {
        // Both help endpoints deliver HTML in darenModel.web, which is rendered with a null base
        // URL. Failed responses from these two endpoints are dropped without any message.
        if (apiname.equals("shop/help/detail")) {
            if (error_status.getSucceed() == 1) {
                webView.loadDataWithBaseURL(null, darenModel.web, "text/html", "utf-8", null);

            }
        } else if (apiname.equals("shop/help/referrer")) {
            if (error_status.getSucceed() == 1) {
                webView.loadDataWithBaseURL(null, darenModel.web, "text/html", "utf-8", null);

            }
        } else {
            // Every other apiname is treated as the wechat update result. Success switches the
            // button to its modify text, and the model's wechat_update_message is shown in both
            // outcomes.
            if (error_status.getSucceed() == 1) {
                saveWechatButton.setText("修改微信");
            }
            MessageToast toast = new MessageToast(DarenContactUsActivity.this, darenModel.wechat_update_message);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(200);
            toast.show();
        }

    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        // Pausing and resuming the WebView together with the activity makes the page's pausable
        // work, such as animations, follow the screen's lifecycle.
        super.onPause();
        webView.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    //点击事件
    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.contacts_tab:
                // The contacts and referrer tabs show the WebView and hide the WeChat panel.
                wechatPanel.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // A null contactsUrl keeps the previous page in place, while the tab styling still
                // changes.
                if (contactsUrl != null) {
                    webView.loadUrl(contactsUrl);
                }
                contactsLabel.setBackgroundResource(R.drawable.address_select_button_default);
                contactsLabel.setTextColor(getResources().getColor(R.color.white));
                drpLabel.setBackgroundResource(0);
                drpLabel.setTextColor(getResources().getColor(R.color.hui));
                wechatLabel.setBackgroundResource(0);
                wechatLabel.setTextColor(getResources().getColor(R.color.hui));
                break;

            case R.id.drp_tab:
                wechatPanel.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                if (drpParentUrl != null) {
                    webView.loadUrl(drpParentUrl);
                }
                drpLabel.setBackgroundResource(R.drawable.address_select_button_default);
                drpLabel.setTextColor(getResources().getColor(R.color.white));
                contactsLabel.setBackgroundResource(0);
                contactsLabel.setTextColor(getResources().getColor(R.color.hui));
                wechatLabel.setBackgroundResource(0);
                wechatLabel.setTextColor(getResources().getColor(R.color.hui));
                break;

            case R.id.wechat_tab:
                // Only this tab hides the WebView. It sends no request, and the panel keeps
                // whatever text the field already holds.
                wechatPanel.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                wechatLabel.setBackgroundResource(R.drawable.address_select_button_default);
                wechatLabel.setTextColor(getResources().getColor(R.color.white));
                drpLabel.setBackgroundResource(0);
                drpLabel.setTextColor(getResources().getColor(R.color.hui));
                contactsLabel.setBackgroundResource(0);
                contactsLabel.setTextColor(getResources().getColor(R.color.hui));
                break;

            case R.id.save_btn:

                // Only emptiness is checked here; the server's answer arrives later in the last
                // branch of onParserResult.
                newWechat = wechatEdit.getText().toString();
                if (TextUtils.isEmpty(newWechat)) {
                    MessageToast toast = new MessageToast(DarenContactUsActivity.this, "请输入微信号");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(200);
                    toast.show();
                } else {
                    darenModel.wechatUpdate(newWechat);
                }

                break;

        }
    }
}
