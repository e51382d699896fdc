/*
 * Shows a paged list of distributor goods that the user can sort by hot, commission or money, and
 * narrow with a keyword search or a separate filter screen. One shared filter object holds the
 * sort key, the keywords and the filter fields, and every load passes it to the goods request.
 * Replies come back through onParserResult, which picks by request path and refreshes the list,
 * the filter option lists or the adapter's config. onCreate wires the views and requests, fetches
 * the filter options and ends with an initial commission sort. The filter screen opens for result
 * with request code 1, and onActivityResult copies its choices back into the shared filter.
 */
package com.telnotix.hamster.daren;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.DrpGoodsRequest;
import com.telnotix.component.network.FilterRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.adapter.DistributorGoodsAdapter;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_FILTER_ATTR;
import com.telnotix.hamster.model.TelnoTix_FILTER_BRAND;
import com.telnotix.hamster.model.TelnoTix_FILTER_CATEGORY;
import com.telnotix.hamster.model.TelnoTix_FILTER_COUNTRY;
import com.telnotix.hamster.model.TelnoTix_FILTER_PARENT;
import com.telnotix.hamster.model.TelnoTix_FILTER_PRICE;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DarenGoodsListActivity extends BaseActivity implements
        TelnoTixXListView.XListViewListener, OnClickListener, ResponseListener {

    private RelativeLayout allTab;
    private FrameLayout animatedLayout, filterMask;

    /**
     * Written to the userInfo preferences under goodlist_type on every pause; nothing in this
     * class changes it from 3.
     */
    public int goodsListType = 3;

    public boolean isAttachingAdapter = false;
    private TelnoTixXListView listView;

    private ConfigRequest configRequest;
    private FilterRequest filterRequest;

    private DrpGoodsRequest goodsRequest;
    private DistributorGoodsAdapter goodsAdapter;

    private SharedPreferences userInfoPrefs;
    private SharedPreferences.Editor prefsEditor;

    private View emptyView;

    private TelnoTixTopView topView;

    public static String SORT_COMMISSION_ASC = "dis_commission_asc";
    public static String SORT_COMMISSION_DESC = "dis_commission_desc";

    public static String SORT_DRP_MONEY_ASC = "drp_money_asc";
    public static String SORT_DRP_MONEY_DESC = "drp_money_desc";

    public static String SORT_IS_HOT = "is_hot";

    private String keyword;

    /**
     * Replaced in onCreate when ConfigProvider has a cached config, otherwise by the shop/config
     * reply.
     */
    private TelnoTix_CONFIG shopConfig = new TelnoTix_CONFIG();
    /**
     * Single query state shared by every load. The sort tabs set sort_by, search sets keywords,
     * and the filter screen sets the category, price, brand, country, partner and attribute
     * fields, so each kind of change keeps the others.
     */
    private TelnoTix_FILTER filter = new TelnoTix_FILTER();
    /**
     * Start offset of the slide in onActivityResult; nothing here changes it from 0, so that
     * translation starts and ends at the same place.
     */
    private float slideOffset = 0;

    private View defaultIndicator, commissionIndicator, moneyIndicator, hotIndicator;
    /**
     * Groups the label, arrow and container of one sort tab so switchSort can recolor labels and
     * swap arrows tab by tab.
     */
    protected class SortTab {
		public TextView label;
		public ImageView arrow;
		public RelativeLayout container;
	}

	private SortTab defaultTab, commissionTab, moneyTab, filterTab;

	/**
	 * Option lists for the filter screen: filled from the drp/goods_filter reply, sent out in
	 * openFilter, and replaced by the lists the filter screen hands back.
	 */
	public ArrayList<TelnoTix_FILTER_CATEGORY> filterCategories = new ArrayList<TelnoTix_FILTER_CATEGORY>();
    public ArrayList<TelnoTix_FILTER_BRAND> filterBrands = new ArrayList<TelnoTix_FILTER_BRAND>();
    public ArrayList<TelnoTix_FILTER_COUNTRY> filterCountries = new ArrayList<TelnoTix_FILTER_COUNTRY>();
    public ArrayList<TelnoTix_FILTER_PARENT> filterParents = new ArrayList<TelnoTix_FILTER_PARENT>();
    public ArrayList<TelnoTix_FILTER_PRICE> filterPrices = new ArrayList<TelnoTix_FILTER_PRICE>();
    public ArrayList<TelnoTix_FILTER_ATTR> filterAttrs = new ArrayList<TelnoTix_FILTER_ATTR>();

    /**
     * Also looks up the mask that dims the list while the filter screen is open, which openFilter
     * and onActivityResult need to be set before they run.
     */
    public void initTopView() {
    	filterMask = (FrameLayout) findViewById(R.id.filterMask);
        topView = (TelnoTixTopView) findViewById(R.id.top_view);
        topView.setTitleText("达人商品");
        topView.setLeftType(1);
        topView.setLeftBackImage(R.drawable.top_back_light, new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onLoadMore(int id) {
        // Asks for the next page with the current filter; the reply arrives as drp/goods in
        // onParserResult, which stops the load-more indicator.
        goodsRequest.loadNextPage(filter);
    }

    @Override
    public void onRefresh(int id) {
        // Reloads with the current filter, passing false where the sort, search and filter paths
        // pass true.
        goodsRequest.loadGoods(filter,false);
    }

    /**
     * Runs after each successful drp/goods reply. An empty goods list hides the list and shows the
     * empty view; otherwise the adapter is handed the request's current list.
     */
    public void refreshList() {
        if (goodsRequest.goodsList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            goodsAdapter.notifyDataSetChanged();
            goodsAdapter.setGoods(goodsRequest.goodsList);
        }
    }

    /**
     * 执行排序
     * @param id
     */
    void switchSort(int id)
    {
    	
    	// Only ids 0, 1 and 5 have branches, so any other id, such as the 3 sent by openFilter,
    	// runs just this log and the color lookup. Each branch highlights its own label, resets
    	// the others, shows only its own indicator and reloads.
    	DebugLog.logDebug("运行==");
    	// Color for every tab that is not the active one.
    	ColorStateList textColor = resources.getColorStateList(R.color.line);
        if (0 == id){
        	defaultTab.arrow.setImageResource(R.drawable.icon_shop_cart_selected);
        	defaultTab.label.setTextColor(getResources().getColor(R.color.bottom_text_color));
        	commissionTab.label.setTextColor(textColor);
        	moneyTab.label.setTextColor(textColor);
        	filterTab.label.setTextColor(textColor);
        	
        	// The default tab always sorts by is_hot and has no direction toggle.
        	filter.setSort_by(SORT_IS_HOT);
         	goodsRequest.loadGoods(filter,true);
         	defaultIndicator.setVisibility(View.VISIBLE);
         	commissionIndicator.setVisibility(View.GONE);
         	moneyIndicator.setVisibility(View.GONE);
         	hotIndicator.setVisibility(View.GONE);
		} else if (1 == id){
			commissionTab.label.setTextColor(getResources().getColor(R.color.bottom_text_color));
			moneyTab.label.setTextColor(textColor);
			filterTab.label.setTextColor(textColor);
			defaultTab.label.setTextColor(textColor);
        	
		    // Toggles direction. Ascending becomes descending with a down arrow. Descending, or
		    // any other key such as is_hot left by the default tab, becomes ascending with an up
		    // arrow.
		    if(filter.getSort_by().equals(SORT_COMMISSION_ASC)){
		    	filter.setSort_by(SORT_COMMISSION_DESC);
		    	commissionTab.arrow.setImageResource(R.drawable.arrow_down);
         	}
         	else if(filter.getSort_by().equals(SORT_COMMISSION_DESC))
         	{
         		filter.setSort_by(SORT_COMMISSION_ASC);
         		commissionTab.arrow.setImageResource(R.drawable.arrow_up);
         	}else{
         		filter.setSort_by(SORT_COMMISSION_ASC);
         		commissionTab.arrow.setImageResource(R.drawable.arrow_up);
         	}
		    
            goodsRequest.loadGoods(filter,true);
            defaultIndicator.setVisibility(View.GONE);
         	commissionIndicator.setVisibility(View.VISIBLE);
         	moneyIndicator.setVisibility(View.GONE);
         	hotIndicator.setVisibility(View.GONE);
		}else if (5 == id){
			moneyTab.label.setTextColor(getResources().getColor(R.color.bottom_text_color));
			commissionTab.label.setTextColor(textColor);
			filterTab.label.setTextColor(textColor);
			defaultTab.label.setTextColor(textColor);
        	
		    // Same toggle as the commission tab, applied to the drp_money keys.
		    if(filter.getSort_by().equals(SORT_DRP_MONEY_ASC)){
		    	filter.setSort_by(SORT_DRP_MONEY_DESC);
		    	moneyTab.arrow.setImageResource(R.drawable.arrow_down);
         	}
         	else if(filter.getSort_by().equals(SORT_DRP_MONEY_DESC))
         	{
         		filter.setSort_by(SORT_DRP_MONEY_ASC);
         		moneyTab.arrow.setImageResource(R.drawable.arrow_up);
         	}else{
         		filter.setSort_by(SORT_DRP_MONEY_ASC);
         		moneyTab.arrow.setImageResource(R.drawable.arrow_up);
         	}
		    
            goodsRequest.loadGoods(filter,true);
            defaultIndicator.setVisibility(View.GONE);
         	commissionIndicator.setVisibility(View.GONE);
         	moneyIndicator.setVisibility(View.VISIBLE);
         	hotIndicator.setVisibility(View.GONE);
		}
    }

    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A search result for request code 100 sets the keywords and reloads; a canceled or
        // data-less result leaves the filter unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK && data!=null) {
            keyword = data.getStringExtra("keyword");
            filter.setKeywords(keyword);
            goodsRequest.loadGoods(filter,true);
        }else if(1 == requestCode){
        	if(null != data){
        		String strFilter = data.getStringExtra("filter");
        		Bundle bundle = data.getBundleExtra("data");
        		
        		// The old option lists are emptied before the fields are pointed at the lists the
        		// filter screen sent back.
        		filterCategories.clear();
        		filterBrands.clear();
        		filterCountries.clear();
        		filterParents.clear();
        		filterPrices.clear();
        		filterAttrs.clear();
        		
        		filterCategories = (ArrayList<TelnoTix_FILTER_CATEGORY>) bundle.getSerializable("category");
        		filterBrands = (ArrayList<TelnoTix_FILTER_BRAND>) bundle.getSerializable("brand");
        		filterCountries = (ArrayList<TelnoTix_FILTER_COUNTRY>) bundle.getSerializable("country");
        		filterParents = (ArrayList<TelnoTix_FILTER_PARENT>) bundle.getSerializable("parent");
        		filterPrices = (ArrayList<TelnoTix_FILTER_PRICE>) bundle.getSerializable("price");
        		filterAttrs = (ArrayList<TelnoTix_FILTER_ATTR>) bundle.getSerializable("filter_attr");
        		if (strFilter != null) {
        			try {
        				// The local filter shadows the field, so this.filter is the shared query.
        				// Only the six filter fields are copied, so the current sort and keywords
        				// survive the change.
        				TelnoTix_FILTER filter = TelnoTix_FILTER.fromJson(new JSONObject(strFilter));
        				this.filter.setCategory_id(filter.getCategory_id());
        				this.filter.setPrice_range(filter.getPrice_range());
        				this.filter.setBrand_id(filter.getBrand_id());
        				this.filter.setCountry_id(filter.getCountry_id());
        				this.filter.setPartner_ru_id(filter.getPartner_ru_id());
        				this.filter.setFilter_attr(filter.getFilter_attr());
        				//重新加载
        				goodsRequest.loadGoods(this.filter, true);
        			} catch (JSONException e) {
        				// A malformed JSON string is only logged, and no reload happens.
        				e.printStackTrace();		
        			}
        		}
        	}
        	
        	//关闭筛选页面并隐藏遮罩曾
        	AlphaAnimation alpha = new AlphaAnimation(1, 0);
    		// A 10 ms fade-out plays, and then the mask is hidden.
    		alpha.setDuration(10);
    		filterMask.setAnimation(alpha);
    		alpha.start();
    		filterMask.setVisibility(View.GONE);
        }


        // This slide runs after every result, whatever the request code; fill-after keeps
        // animatedLayout at its end position once the animation stops.
        TranslateAnimation translate = new TranslateAnimation(0, 0, -slideOffset, 0);
        ScaleAnimation scale = new ScaleAnimation(0.85f, 1, 1, 1);
        TranslateAnimation translate2 = new TranslateAnimation(-150, 0, 0, 0);

        translate.setDuration(200);
        scale.setDuration(150);
        translate2.setDuration(150);

        translate.setFillAfter(true);
        scale.setFillAfter(true);
        translate2.setFillAfter(true);
        animatedLayout.startAnimation(translate);
    }


    @Override
    public void onClick(View view) {
        // Refreshes the resources field that switchSort reads the inactive tab color from.
        resources = this.getBaseContext().getResources();
        resources.getString(R.string.action_search);
        // Only allTab is handled here, and it is also the filter tab's container, so a tap on it
        // opens the filter screen.
        switch (view.getId()) {
            case R.id.allTab:
            	
            	openFilter();
            	break;
            default:
                break;
        }
    }


    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_darengoodslist);

        PushAgent mPushAgent = PushAgent.getInstance(this);
        //推送分析
        mPushAgent.onAppStart();
        
        /**
         * 自定义标题栏
         */
        initTopView();
        
        
        configRequest = new ConfigRequest(this);

        // Requests the shop config only when none is cached. Until "shop/config" returns, the
        // adapter keeps the empty default TelnoTix_CONFIG it was built with.
        if (ConfigProvider.getConfig() == null) {
            configRequest.addResponseListener(this);
            configRequest.requestConfig();
        } else {
            shopConfig = ConfigProvider.getConfig();
        }

        // These are the bars under the tabs; switchSort keeps at most one of them visible.
        defaultIndicator = (View) findViewById(R.id.default_tab_indicator);
        commissionIndicator = (View) findViewById(R.id.commission_tab_indicator);
        moneyIndicator = (View) findViewById(R.id.money_tab_indicator);
        hotIndicator = (View) findViewById(R.id.hot_tab_indicator);
   	
        listView = (TelnoTixXListView) findViewById(R.id.listView);

        animatedLayout = (FrameLayout) findViewById(R.id.animatedFrameLayout);

        userInfoPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        prefsEditor = userInfoPrefs.edit();

        emptyView = (View) findViewById(R.id.no_activity);
        // Pull-to-load starts enabled; each drp/goods reply then turns it on or off depending on
        // whether more pages exist.
        listView.setPullLoadEnable(true);
        listView.setRefreshTime();
        listView.setXListViewListener(this, 1);

        goodsRequest = new DrpGoodsRequest(this);
        goodsRequest.addResponseListener(this);

        if (goodsAdapter == null) {
            // Built with the request's goodsList and the current shopConfig, which may still be
            // the empty default until shop/config answers.
            goodsAdapter = new DistributorGoodsAdapter(this, goodsRequest.goodsList, shopConfig);
        }


        isAttachingAdapter = true;
        if (isAttachingAdapter) {
            listView.setAdapter(goodsAdapter);
            isAttachingAdapter = false;
        }
        
        defaultTab = new SortTab();
        commissionTab = new SortTab();
        moneyTab = new SortTab();
        filterTab = new SortTab();
        
        /**
         * 所有的排序按钮事件的处理
         */
        defaultTab.label = (TextView) findViewById(R.id.defaultLabel);;
  	 	defaultTab.arrow = (ImageView) findViewById(R.id.defaultArrow);
  	 	defaultTab.container = (RelativeLayout) findViewById(R.id.defaultTab);
  	 	defaultTab.container.setOnClickListener(new OnClickListener(){

  	 		@Override
  	 		public void onClick(View v) {
  	 			switchSort(0);
  	 		}
  	    });
  	    
  	 	commissionTab.label = (TextView) findViewById(R.id.commissionLabel);;
  	 	commissionTab.arrow = (ImageView) findViewById(R.id.commissionArrow);
  	 	commissionTab.container = (RelativeLayout) findViewById(R.id.commissionTab);
  	 	commissionTab.container.setOnClickListener(new OnClickListener(){

  	 	@Override
  	 		public void onClick(View v) {
  	 			switchSort(1);
  	 		}
  	 	});
  	 	
  	 	moneyTab.label = (TextView) findViewById(R.id.moneyLabel);;
  	 	moneyTab.arrow = (ImageView) findViewById(R.id.moneyArrow);
  	 	moneyTab.container = (RelativeLayout) findViewById(R.id.moneyTab);
  	 	moneyTab.container.setOnClickListener(new OnClickListener(){

  	 		@Override
  	 		public void onClick(View v) {
  	 			switchSort(5);
  	 		}
  	 	});
  	
        // allTab doubles as filterTab.container, and onClick matches its id to open the filter
        // screen.
        allTab = (RelativeLayout) findViewById(R.id.allTab);
        allTab.setVisibility(View.VISIBLE);
        
   	 	filterTab.label = (TextView) findViewById(R.id.filterLabel);;
  	 	filterTab.arrow = (ImageView) findViewById(R.id.filterArrow);
  	 	filterTab.container = (RelativeLayout) findViewById(R.id.allTab);
  	 	filterTab.container.setOnClickListener(this);
        
     
        // Filter options are fetched once at start so that openFilter has lists to pass; the reply
        // arrives as drp/goods_filter.
        filterRequest = new FilterRequest(this);
        filterRequest.addResponseListener(this);
        filterRequest.requestFilter();
        
        
        // Sort is set to ascending first so that switchSort(1) toggles it to commission
        // descending. That becomes the first load, with the commission tab marked active and a
        // down arrow.
        filter.setSort_by(SORT_COMMISSION_ASC);
     	switchSort(1);
    }

    @Override
    public void onParserResult(String urlString, String resultInfo, TelnoTix_STATUS status) {
        // One listener serves the config, goods and filter requests, told apart by their path.
        switch (urlString) {
            case "shop/config":
                if (status.getSucceed() == 1) {
                    shopConfig = configRequest.config;
                    // The adapter holds the config it was built with, so it is built again.
                    goodsAdapter = new DistributorGoodsAdapter(this, goodsRequest.goodsList, shopConfig);
                    listView.setAdapter(goodsAdapter);
                }
                break;
            case "drp/goods":
            {
                // Both indicators stop whether or not the request succeeded.
                listView.stopRefresh();
                listView.stopLoadMore();
                if (status.getSucceed() == 1) {
                    listView.setRefreshTime();
                    refreshList();

                    // Pull-to-load stays on only while the pagination info says another page
                    // exists.
                    if (goodsRequest.isCanLoadMore(goodsRequest.paginated)) {
                        listView.setPullLoadEnable(true);
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                }
                break;
            }
            case "drp/goods_filter":
            {
            	//不管是否有数据都要刷新
            	filterCategories.clear();
                filterBrands.clear();
                filterCountries.clear();
                filterParents.clear();
                filterPrices.clear();
                filterAttrs.clear();

                // The status is not checked; the content comes straight from the filter request's
                // fields, and the lists are refilled in place.
                filterCategories.addAll(filterRequest.categories);
                filterBrands.addAll(filterRequest.brands);
                filterCountries.addAll(filterRequest.countries);
                filterParents.addAll(filterRequest.parents);
                filterPrices.addAll(filterRequest.prices);
                filterAttrs.addAll(filterRequest.attrs);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // commit writes the value synchronously, so it is stored before the pause completes.
        prefsEditor.putInt("goodlist_type", goodsListType);
        prefsEditor.commit();
    }



    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 显示筛选页面（筛选活动）并传进已获取的筛选条件
     */
    public void openFilter() {
    	switchSort(3);
        // A 10 ms fade-in shows the mask before the filter screen slides in over the list.
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(10);
		filterMask.setAnimation(alpha);
		filterMask.setVisibility(View.VISIBLE);
		alpha.start();
    	
        Intent intent = new Intent(this, DarenFilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", this.filterCategories);
        bundle.putSerializable("brand", this.filterBrands);
        bundle.putSerializable("country", this.filterCountries);
        bundle.putSerializable("parent", this.filterParents);
        bundle.putSerializable("price", this.filterPrices);
        bundle.putSerializable("filter_attr", this.filterAttrs);
        intent.putExtra("data", bundle);
        // Request code 1 sends this screen's result to the filter branch of onActivityResult.
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_left_out);

    }
}
