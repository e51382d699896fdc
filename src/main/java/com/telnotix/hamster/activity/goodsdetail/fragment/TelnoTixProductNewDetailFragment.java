/*
 * Shows the goods description in a WebView and a property list under two tabs. onCreateView reads
 * goods_id from the host intent and wires three elastic scroll views so that pulling past their
 * top sends the host ViewPager back to page 0. It then sets up the web view, the hidden list and
 * the tabs, starting on tab one. While needsLoad is true, each onResume requests the description
 * and the detail. The "goods/desc" response renders the HTML and clears needsLoad only when the
 * description is non-empty. Tab two builds its adapter from the request's goodsDetail.
 */
package com.telnotix.hamster.activity.goodsdetail.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.component.network.GoodsDetailRequest;
import com.telnotix.component.network.ResponseHandler;
import com.telnotix.hamster.activity.goodsdetail.view.TelnoTixNewTopElasticScrollView;
import com.telnotix.hamster.adapter.GoodsPropertyAdapter;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;
import com.meltarix.android.aladingzg.R;

import org.json.JSONException;

public class TelnoTixProductNewDetailFragment extends TelnoTixGoodsDetailBaseFragment implements ResponseHandler.ResponseListener {

    /**
     * This field and recType are read again from the host intent on every loadGoodsDesc call.
     */
    private String objectId;
    private String recType;
    private TextView tabOneText;
    private TextView tabTwoText;
    private RelativeLayout tabOneLayout;
    private RelativeLayout tabTwoLayout;
    private TelnoTixNewTopElasticScrollView firstScrollView;
    private TelnoTixNewTopElasticScrollView secondScrollView;
    private ListView listView;
    private WebView webView;
    private String goodsId;
    private TelnoTixNewTopElasticScrollView topScrollView;

    /**
     * Starts true so the first onResume loads. It stays true after a failed response and is set
     * true on an empty description, so the next onResume retries.
     */
    boolean needsLoad = true;
    /**
     * Created lazily in loadGoodsDesc, so it is null until the first onResume with needsLoad set.
     */
    GoodsDetailRequest goodsDescRequest;

    private void initViews(View view) {
        initWebView(view);
        initListView(view);
        initTabs(view);
    }

    private void loadGoodsDesc() {
        // The request and its listener are created once, so repeated loads do not register this
        // fragment twice.
        if (goodsDescRequest == null) {
            goodsDescRequest = new GoodsDetailRequest(getActivity());
            goodsDescRequest.addResponseListener(this);
        }
        goodsDescRequest.getGoodsDesc(goodsId);
        Intent intent = getActivity().getIntent();
        objectId = intent.getStringExtra("object_id");
        recType = intent.getStringExtra("rec_type");

        // Only the "goods/desc" response is handled in onParserResult. The detail result is read
        // later from goodsDescRequest.goodsDetail when tab two is chosen.
        goodsDescRequest.getGoodsDetail(goodsId, objectId, recType, true);
    }

    @Override
    public void onParserResult(String hintStr, String jsonString, final TelnoTix_STATUS status) {
        switch (hintStr) {
            case "goods/desc":
                if (status.getSucceed() == 1) {
                    if(!TextUtils.isEmpty(goodsDescRequest.goodsDesc)) {
                        // The HTML string is rendered directly as text/html in UTF-8, with no base
                        // URL and no history URL.
                        webView.loadDataWithBaseURL(null, goodsDescRequest.goodsDesc, "text/html", "utf-8", null);
                        needsLoad = false;
                    }else {
                        // Keeps needsLoad set so that the next onResume requests the description
                        // again.
                        needsLoad = true;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsLoad) {
            loadGoodsDesc();
        }
        DebugLog.logDebug("TelnoTixProductDetailFragment onResume");
    }

    public void initListView(View view) {
        listView = (ListView) view.findViewById(R.id.listview);
        // Hidden until tab two is selected. Switching back to tab one does not hide it again.
        listView.setVisibility(View.GONE);
    }

    public void initWebView(View mView) {
        webView = (WebView) mView.findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns the default WebViewClient result, so the WebView keeps its default
                // URL-loading behavior.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // 设置默认的缩放倍数.
        webView.setInitialScale(25);
        WebSettings ws = webView.getSettings();
        // JavaScript and zoom are enabled. The wide viewport together with overview mode fits the
        // page to the screen width, and SINGLE_COLUMN lays the content out in one column.
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(true);
        ws.setSupportZoom(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout parameters declared on the XML root are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_goods_new_detail, null);
        /**
         * 需要的商品信息
         */
        Intent intent = this.getActivity().getIntent();
        // goodsId must be set here, before initViews and before onResume triggers loadGoodsDesc.
        goodsId = intent.getStringExtra("goods_id");

        topScrollView = (TelnoTixNewTopElasticScrollView) view.findViewById(R.id.scrollview_top);
        firstScrollView = (TelnoTixNewTopElasticScrollView) view.findViewById(R.id.scrollview_first);
        secondScrollView = (TelnoTixNewTopElasticScrollView) view.findViewById(R.id.scrollview_second);

        topScrollView.setOnTopElastic(new TelnoTixNewTopElasticScrollView.TopElasticListener() {
            @Override
            public void onTopElastic() {
                // activity is assigned in the base class's onAttach, which runs before
                // onCreateView.
                activity.viewPager.setCurrentItem(0);
            }
        });

        firstScrollView.setOnTopElastic(new TelnoTixNewTopElasticScrollView.TopElasticListener() {
            @Override
            public void onTopElastic() {
                activity.viewPager.setCurrentItem(0);
            }
        });

        secondScrollView.setOnTopElastic(new TelnoTixNewTopElasticScrollView.TopElasticListener() {
            @Override
            public void onTopElastic() {
                activity.viewPager.setCurrentItem(0);
            }
        });
        // Runs last, because initTabs calls switchTab("one"), which uses all three scroll views
        // assigned above.
        initViews(view);
        return view;
    }

    void initTabs(View mRootView) {
        tabOneLayout = (RelativeLayout) mRootView.findViewById(R.id.tab_one_layout);
        tabTwoLayout = (RelativeLayout) mRootView.findViewById(R.id.tab_two_layout);
        tabOneText = (TextView) mRootView.findViewById(R.id.tab_one_text);
        tabTwoText = (TextView) mRootView.findViewById(R.id.tab_two_text);
        tabOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab("one");
            }
        });
        tabTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab("two");
            }
        });
        switchTab("one");
    }

    private void switchTab(String tabId) {
        // The unselected tab's text uses the base_new_color state list, and the selected tab's
        // text is black.
        ColorStateList csl = getResources().getColorStateList(R.color.base_new_color);
        // Any tabId other than "one" or "two" changes nothing.
        if ("one".equals(tabId)) {
            tabOneText.setTextColor(resources.getColor(R.color.black));
            tabTwoText.setTextColor(csl);
            firstScrollView.setVisibility(View.VISIBLE);
            secondScrollView.setVisibility(View.GONE);
            topScrollView.setVisibility(View.GONE);
        } else if ("two".equals(tabId)) {
            tabOneText.setTextColor(csl);
            tabTwoText.setTextColor(resources.getColor(R.color.black));
            firstScrollView.setVisibility(View.GONE);
            secondScrollView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            topScrollView.setVisibility(View.GONE);
            // goodsDescRequest exists only after loadGoodsDesc has run in onResume, so this branch
            // requires tab two to be chosen after the first resume. A new adapter is built on
            // every switch to tab two.
            GoodsPropertyAdapter adapter = new GoodsPropertyAdapter(goodsDescRequest.goodsDetail, getActivity());
            listView.setAdapter(adapter);
            // toJson may throw JSONException; it is caught and printed so that the tab switch
            // still finishes.
            try {
                String detail = "detail==" + goodsDescRequest.goodsDetail.toJson();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
