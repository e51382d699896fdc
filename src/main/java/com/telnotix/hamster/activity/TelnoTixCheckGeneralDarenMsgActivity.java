/*
 * Shows an info screen whose list and embedded web page are filled from one network request.
 * onCreate builds a TelnoTixDarenModel with this activity as its response listener, binds the
 * views in initViews, then setupLayout sends the drp_ordinary_info request and adjusts margins and
 * title size. When onParserResult gets a successful reply for that request, it sets the list
 * adapter and loads the returned introduce address into the WebView. The title bar turns opaque
 * once the page scrolls far enough, and the action button's target depends on the "is_show_become"
 * intent extra.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnotix.component.network.TelnoTixDarenModel;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.hamster.adapter.IconMenuAdapter;
import com.telnotix.hamster.daren.IdentityInforActivity;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.ScreenUtil;

public class TelnoTixCheckGeneralDarenMsgActivity extends BaseActivity implements ResponseListener,View.OnClickListener {

	private ImageView iconView;
	private LinearLayout headerLayout;
	private TextView titleText;
	private ImageView backButton;
	private TextView actionButton;
	private TelnoTixMyListView listView;
	private RelativeLayout titleBar;
	private ScrollView scrollView;
	/**
	 * Created and registered once in onCreate; the adapter and the WebView both read their data
	 * from it after the reply arrives.
	 */
	private TelnoTixDarenModel darenModel;
	private WebView webView;
	
	/**
	 * Raw "is_show_become" intent extra; it may be null when the extra is absent.
	 */
	private String isShowBecome;
	
	private void setupLayout() {
		// The request goes out before the layout tweaks below, so darenModel must already exist,
		// and the views used in onParserResult must already be bound by initViews.
		darenModel.drp_ordinary_info();
		LinearLayout.LayoutParams headerLayoutParams = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
		int top=ScreenUtil.scaleTo1080Design(15,this);
		headerLayoutParams.setMargins(0, top, 0, 0);
		headerLayout.setLayoutParams(headerLayoutParams);
		
		
		
		int icon_w=ScreenUtil.scaleTo1080Design(25,this);
		
		LinearLayout.LayoutParams icon_params = (LinearLayout.LayoutParams) iconView.getLayoutParams();	
		iconView.setLayoutParams(icon_params);
		
		titleText.setTextSize(ScreenUtil.scaleFontTo1080Design(14,this));
		
		// 滚动时切换标题栏背景色
		scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			
			@Override
			public void onScrollChange(View v, int i, int i1, int i2, int i3) {
				// i1 is the new vertical scroll offset: from 0 to 199 the bar stays transparent,
				// and from 200 upward it turns green, so scrolling back above 200 clears it again.
				if(i1<200){
					titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
				}else{
					titleBar.setBackgroundColor(getResources().getColor(R.color.coolbg_green));
				}
				
			}
		});
		
		
		
		
		int tq=ScreenUtil.scaleTo1080Design(10,this);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listView.getLayoutParams();
		lp.setMargins(0, tq, 0, 0);
		listView.setLayoutParams(lp);
		
		
	}
	
	private void initViews() {
		iconView = (ImageView) findViewById(R.id.icon_view);
		headerLayout = (LinearLayout) findViewById(R.id.header_layout_view);
		backButton = (ImageView) findViewById(R.id.back_button);
		actionButton = (TextView) findViewById(R.id.action_button);
		RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		webView = (WebView) findViewById(R.id.web_view1);
		listView =(TelnoTixMyListView) findViewById(R.id.telnotix_listView1);
		scrollView =(ScrollView)findViewById(R.id.telnotix_scroll);
		titleText = (TextView)findViewById(R.id.title_text);
		ImageView telnotix_webview_image = (ImageView)findViewById(R.id.telnotix_webview_image);

		
		backButton.setOnClickListener(this);
		
		// JavaScript and DOM storage are enabled before any page loads, so the introduce page can
		// run its scripts and use web storage.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);

		// UA 标识
		String userAgentString = "User-Agent:Android";
		webSettings.setUserAgentString(userAgentString);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient(){

			/**
			 * 页面装载完ui回调
			 */
			@Override
			public void onPageFinished(WebView view, String url) {
				
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)webView.getLayoutParams(); //取控件webView当前的布局参数
				// The width is the screen width less 16 design units, scaled for the device, so on
				// a 1080‑wide screen it is 1080 minus scaleTo1080Design(16).
				int width=ScreenUtil.getScreenWidth(TelnoTixCheckGeneralDarenMsgActivity.this)-ScreenUtil.scaleTo1080Design(16,TelnoTixCheckGeneralDarenMsgActivity.this);

				linearParams.width = width;

				webView.setLayoutParams(linearParams);
			}

			/**
			 * 页面开始加载
			 */
			@Override
			public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
				super.onPageStarted(arg0, arg1, arg2);
			}

			/**
			 * 加载异常onReceivedError 回调
			 */
			@Override
			public void onReceivedError(WebView arg0, WebResourceRequest arg1, WebResourceError arg2) {
				super.onReceivedError(arg0, arg1, arg2);
			}

			/**
			 * 回调对地址重载
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded in this same WebView; returning true tells the WebView the
				// app has handled the navigation itself.
				webView.loadUrl(url);
				return true;
			}

		});
		webView.getSettings().setJavaScriptEnabled(true);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telnotix_check_daren_msg);
		// Registering the listener makes this activity's onParserResult receive the model's parsed
		// replies.
		if (darenModel == null) {
            darenModel = new TelnoTixDarenModel(TelnoTixCheckGeneralDarenMsgActivity.this);
            darenModel.addResponseListener(TelnoTixCheckGeneralDarenMsgActivity.this);
        }
		isShowBecome=getIntent().getStringExtra("is_show_become");

		initViews();
		setupLayout();
		
		// Only the value "0" picks the upgrade path with a new label. A null extra or any other
		// value opens IdentityInforActivity with request code 1.
		if(isShowBecome!=null){
			if(isShowBecome.equals("0")){
				actionButton.setText("\u5347\u7ea7\u6210\u4e3a\u9ad8\u7ea7\u5206\u4eab\u8fbe\u4eba");
				actionButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(TelnoTixCheckGeneralDarenMsgActivity.this, CheckDarenMsgActivity.class));
						// This screen is closed after starting the next one, so Back does not
						// return here.
						finish();
					}
				});
			}else{
				actionButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(TelnoTixCheckGeneralDarenMsgActivity.this, IdentityInforActivity.class);
						startActivityForResult(intent, 1);
					}
				});
			}
		}else{
			actionButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(TelnoTixCheckGeneralDarenMsgActivity.this, IdentityInforActivity.class);
					startActivityForResult(intent, 1);
				}
			});
		}
	}

	@Override
	public void onParserResult(String result, String pars, TelnoTix_STATUS status) {
		// result names the request that finished; other names are ignored. A failed status leaves
		// the list and web page empty.
		if (result.equals("drp/ordinary_info")) {
            if (status.getSucceed() == 1) {
            	
            	IconMenuAdapter adapter=new IconMenuAdapter(darenModel, this,1);
            	listView.setAdapter(adapter);
            	
    			// The introduce text from the reply is used directly as the address to load.
    			webView.loadUrl(darenModel.ordinary_msg.getData().getIntroduce());
            	
                return;
            }
        }
	}

	@SuppressLint("NewApi")
	@Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused and resumed along with the activity, so its page work stops while
        // the screen is hidden.
        webView.onPause();
    }

	@SuppressLint("NewApi")
	@Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }
	
	
}
