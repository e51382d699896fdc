/*
 * Drives a shopping-category screen with a category list on the left and one of three content
 * panes on the right. onCreateView loads cached categories and starts network requests for
 * categories and, if the application has none cached, the shop config, with this fragment
 * registered as the listener. Every response comes back through onParserResult, which dispatches
 * on the request path string. The category click handler switches between a recommendation pane,
 * an A–Z brand index and a subcategory pane. It records the chosen pane in categoryMode, and later
 * brand responses read that field to decide which pane to fill. The brand index is built in the
 * shared cities and letters lists, which back the RecyclerView adapter and the wave side bar.
 */
package com.telnotix.hamster.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnotix.component.network.BrandFilterRequest;
import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.TelnoTixMyGridView;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.hamster.activity.BrandDetailActivity;
import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.activity.TelnoTixSearchNewActivity;
import com.telnotix.hamster.adapter.SearchSuggestAdapter;
import com.telnotix.hamster.adapter.CategoryAdapter2;
import com.telnotix.hamster.adapter.CategoryAdapter3;
import com.telnotix.hamster.adapter.BrandCityAdapter;
import com.telnotix.hamster.adapter.BrandAdapter;
import com.telnotix.hamster.adapter.SearchSuggestAdapter2;
import com.telnotix.hamster.model.City;
import com.telnotix.hamster.model.TelnoTix_BRANDPARENT;
import com.telnotix.hamster.model.TelnoTix_CATEGORY;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_MyBrandList;
import com.telnotix.hamster.model.TelnoTix_SEARCHHOTBRAND;
import com.telnotix.hamster.model.TelnoTix_SEARCHSUGGEST;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.HotBrand;
import com.telnotix.hamster.view.WaveSideBarView;
import com.telnotix.util.ScreenUtil;
import com.telnotix.util.ImageLoaderHelper;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import widget.recycler.decoration.SectionItemDecoration;

public class TelnoTixSearchFragment extends Fragment implements ResponseListener {
	private View rootView;
    private ListView categoryList;
	private CategoryAdapter2 categoryAdapter;
	private CategoryAdapter3 childAdapter;


	private BrandCityAdapter brandIndexAdapter;

	private ArrayList<TelnoTix_CATEGORY> childCategories;
	private BrandFilterRequest categoryRequest;
	/**
	 * Backing list for BrandListAdapter; rows with a non-empty info string act as letter headers
	 * and the rest as brands.
	 */
	private List<TelnoTix_BRANDPARENT> brandParents = new ArrayList<TelnoTix_BRANDPARENT>();
	/**
	 * Flattened rows for the brand index RecyclerView. Type 1 is a section header, type 0 is a
	 * brand, and type 2 holds the whole hot-brand list in one row. Each section's last row is
	 * flagged as its bottom. The same instance is handed to BrandCityAdapter, so changes made here
	 * are what the list shows.
	 */
	final List<City> cities = new ArrayList<City>();

	private LinearLayout subcategoryLayout;
	private LinearLayout hotBrandLayout;
	
	private ImageView categoryImage;
	private RelativeLayout categoryImageLayout;
	private RelativeLayout bannerLayout;
	private String categoryImageUrl;
	private RelativeLayout letterBarContainer;
	private String selectedCategoryName;
	private String categoryName;
    private int categoryId;


	private ScrollView mainScrollView;
	private TelnoTixMyListView childListView;

	
	/**
	 * Header height in pixels, read from a dimension resource and subtracted when sizing the
	 * category banner.
	 */
	private int topOffset;
	private TelnoTix_MyBrandList brandList = new TelnoTix_MyBrandList();


	private int categoryMode = 1;  // 1 - 全部模式 2 - 品牌模式 3 - 分类模式
	/**
	 * Set after the first brand-mode hot-brand response, so the index is cleared and the full
	 * brand list is requested only once per fragment instance.
	 */
	private boolean hotBrandsLoaded;

	private EditText searchEdit;

	private ConfigRequest configRequest;

	private TelnoTixMyGridView hotBrandGrid;
	private TelnoTix_SEARCHSUGGEST searchSuggest;

	private TelnoTixMyGridView oneGrid;

	private TelnoTixMyGridView countryGrid;

	private TelnoTixMyGridView twoGrid;

	private TelnoTixMyListView recommendList;
	private WaveSideBarView sideBar;
	private RecyclerView brandRecyclerView;

	private BrandAdapter hotBrandAdapter;
	private TelnoTix_SEARCHHOTBRAND hotBrands;
	public TelnoTixApplication app;
	/**
	 * Starts as an empty config so the suggestion adapters get a non-null object before the config
	 * response arrives.
	 */
	private TelnoTix_CONFIG config = new TelnoTix_CONFIG();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_categoryfragment,null);
		getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		topOffset = (int) getActivity().getResources().getDimension(R.dimen.telnotix_category_selector_header_height);        // 顶部区域的高度

		// The cached categories are read first so the category list can show them before the
		// network reply arrives. initViews reads categoryRequest.categories, so this must run
		// before initViews.
		if (categoryRequest == null){
			categoryRequest = new BrandFilterRequest(getActivity());
			categoryRequest.readCategoryCache();
		}else {
			categoryRequest.readCategoryCache();
		}
		app = (TelnoTixApplication) getActivity().getApplicationContext();
		// Registering this fragment means the categories response reaches onParserResult under the
		// path "goods/category".
		categoryRequest.addResponseListener(this);
		categoryRequest.requestCategories();

		configRequest = new ConfigRequest(getActivity());
		// A config held by the application is reused directly. Otherwise the "shop/config"
		// response fills the config field later.
		if (app.getConfig() == null){
			configRequest.addResponseListener(this);
			configRequest.requestConfig();
		}else {
			config = app.getConfig();
		}

		initViews();

		return rootView;
	}

	@Override
	public void onParserResult(String url, String result,TelnoTix_STATUS status) {
		// Responses are matched by exact path string. A path that matches none of the branches
		// below is ignored.
		if (url.equals("goods/category")){
			if (status.getSucceed() == 1){

                // With more than one category the first entry is marked chosen and the
                // recommendation pane is shown. With one or none, the category banner is hidden
                // instead.
                if (categoryRequest.categories.size() > 1){
                    categoryRequest.categories.get(0).setChoose(true);
                    subcategoryLayout.setVisibility(View.GONE);
                    hotBrandLayout.setVisibility(View.GONE);
                    mainScrollView.setVisibility(View.VISIBLE);

                }else {
                    categoryImageLayout.setVisibility(View.GONE);
                }

				categoryAdapter.notifyDataSetChanged();

			}
		}

		if (url.equals("brand/list")) {

			String data= "eee=="+result;


			if (status.getSucceed() == 1) {
				// The raw JSON is parsed again here rather than read from the request object. Each
				// group's info string serves as both its section label and its side bar letter.
				brandList = new Gson().fromJson(result,TelnoTix_MyBrandList.class);
				for (int i = 0; i < brandList.getData().size(); i++) {
					String pys =  brandList.getData().get(i).getInfo();

					// Each group adds one header row and then one row per brand. For example,
					// group "A" with two brands adds header(A), brand(bottom=false),
					// brand(bottom=true), and "A" goes into letters.
					City city_group = new City();
					city_group.setPys(pys);
					city_group.setType(1);
					city_group.setCityBottom(false);
					letters.add(pys);
					cities.add(city_group);

					for (int k = 0; k < brandList.getData().get(i).getList().size(); k++) {
						String pys_child =  brandList.getData().get(i).getInfo();
						String data2= "eee==" + "brandlist_child==" + brandList.getData().get(i).getList().size();
						City city_child = new City();
						city_child.setName(brandList.getData().get(i).getList().get(k).getBrand_name());
						city_child.setPys(pys_child);
						city_child.setType(0);
						city_child.setId(brandList.getData().get(i).getList().get(k).getBrand_id());
						city_child.setLogo(brandList.getData().get(i).getList().get(k).getBrand_logo());
						// Only the last brand in a group is marked as bottom, so the adapter can
						// draw the section's closing row differently.
						if (k == brandList.getData().get(i).getList().size()-1){
							city_child.setCityBottom(true);
						}else {
							city_child.setCityBottom(false);
						}
						cities.add(city_child);
					}
				}
				// A new adapter and a new SectionItemDecoration are attached on every successful
				// brand list, and the decoration takes its section labels from that adapter.
				sideBar.setLetters(letters);
				brandIndexAdapter = new BrandCityAdapter(getActivity(), cities);
				brandRecyclerView.setAdapter(brandIndexAdapter);
				brandIndexAdapter.setCityData(cities, getActivity());

				SectionItemDecoration decoration = new SectionItemDecoration(brandIndexAdapter);
				brandRecyclerView.addItemDecoration(decoration);

			}
		}
		// The same suggestion data feeds three grids and one list. The second argument picks which
		// section each grid shows, and the current config is passed along, so a config that has
		// not arrived yet stays empty.
		if (url.equals("recommend/links")){
			searchSuggest = new Gson().fromJson(result, TelnoTix_SEARCHSUGGEST.class);
			SearchSuggestAdapter2 oneAdapter = new SearchSuggestAdapter2(getActivity(), searchSuggest
					, "one",config,oneGrid);
			oneGrid.setAdapter(oneAdapter);

			SearchSuggestAdapter2 countryAdapter = new SearchSuggestAdapter2(getActivity(), searchSuggest
					, "country",config,countryGrid);
			countryGrid.setAdapter(countryAdapter);

			SearchSuggestAdapter2 twoAdapter = new SearchSuggestAdapter2(getActivity(), searchSuggest
					, "two",config,twoGrid);
			twoGrid.setAdapter(twoAdapter);

			SearchSuggestAdapter recommendAdapter = new SearchSuggestAdapter(getActivity(), searchSuggest,config);
			recommendList.setAdapter(recommendAdapter);

		}
		// Only the config held by the request object is taken, and only when the request reports
		// success.
		if (url.equals("shop/config")){
			if (status.getSucceed() == 1){
				config = configRequest.config;
			}
		}
		if (url.equals("goods/category_brand")){
			if (status.getSucceed() == 1){
				hotBrands =  new Gson().fromJson(result, TelnoTix_SEARCHHOTBRAND.class);

				// What to do with hot brands depends on the pane the user last selected. Mode 1
				// ignores the response.
				if (categoryMode == 2){

					// The first time through, the index is rebuilt with a single "热门品牌" section.
					// That section is a header row plus one type-2 row carrying every hot brand,
					// and the side bar gets just "热". The full brand list is requested afterwards,
					// and its "brand/list" response appends the A–Z groups behind this section.
					if (!hotBrandsLoaded){
						cities.clear();
						City city = new City();
						city.setPys("热门品牌");
						city.setType(1);
						city.setCityBottom(false);
						cities.add(city);

						City city2 = new City();
						city2.setType(2);
						city2.setPys("热门品牌");
						List<HotBrand> hotList = new ArrayList<HotBrand>();

						for (int i = 0; i < hotBrands.getData().size(); i++) {
							HotBrand hotbrand = new HotBrand();
							// The empty-string concatenation turns each field into a String
							// whatever type the model returns.
							hotbrand.setBrand_id("" + hotBrands.getData().get(i).getBrand_id());
							hotbrand.setBrand_name("" + hotBrands.getData().get(i).getBrand_name());
							hotbrand.setBrand_img("" + hotBrands.getData().get(i).getLogo_img());
							hotList.add(hotbrand);
						}
						city2.setList(hotList);
						city2.setCityBottom(true);
						cities.add(city2);

						letters.clear();
						letters.add("热");

						if (categoryRequest == null){
							categoryRequest = new BrandFilterRequest(getActivity());
							categoryRequest.requestBrandList();
						}else {
							categoryRequest.requestBrandList();
						}

					}
					// Set whether or not this branch rebuilt the list, so later visits to brand
					// mode keep the existing index and do not request the brand list again.
					hotBrandsLoaded = true;

				}else if (categoryMode == 3){
					// In subcategory mode the hot-brand grid adapter gets the new data and is
					// redrawn in place.
					hotBrandAdapter.updateBrands(hotBrands);
					hotBrandAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPageEnd here pairs with onPageStart in onResume, so the analytics page time covers
		// only the visible period.
		MobclickAgent.onPageEnd("Search");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Search");
	}

	private void initViews(){
		mainScrollView = (ScrollView) rootView.findViewById(R.id.main_scrollview);

		letterBarContainer = (RelativeLayout) rootView.findViewById(R.id.letter_bar_container);

		brandRecyclerView = (RecyclerView) rootView.findViewById(R.id.brand_recyclerview);
		brandRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


		childListView = (TelnoTixMyListView) rootView.findViewById(R.id.category_child_list);
		hotBrandGrid = (TelnoTixMyGridView) rootView.findViewById(R.id.category_hotbrand_grid);

		sideBar = (WaveSideBarView) rootView.findViewById(R.id.side_bar);
		// When the view is built again while the fragment already holds a brand adapter, the new
		// RecyclerView and side bar are wired to that adapter and to the existing letters instead
		// of waiting for another response.
		if (brandIndexAdapter != null){
			sideBar.setLetters(letters);
			brandRecyclerView.setAdapter(brandIndexAdapter);
			brandRecyclerView.addItemDecoration(new SectionItemDecoration(brandIndexAdapter));
		}
		ViewTreeObserver vto = sideBar.getViewTreeObserver();
		// The container width follows the side bar text width, which is converted from dp to
		// pixels. It is set only when it changes: setting it lays the screen out again.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) letterBarContainer.getLayoutParams();
				int width = ScreenUtil.dpToPx(getActivity(),sideBar.getTextWidth());
				if (lp.width != width) {
					lp.width = width;
					letterBarContainer.setLayoutParams(lp);
				}

			}
		});
		sideBar.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {

			@Override
			public void onLetterChange(String letter) {
				// getPositionForLetter returns -1 for a letter with no section, and then nothing
				// scrolls. Before any brand data arrives the adapter is null and is treated the
				// same way.
				int position = brandIndexAdapter == null ? -1 : brandIndexAdapter.getPositionForLetter(letter);
				if(position != -1){
					brandRecyclerView.scrollToPosition(position);//recyclerview跳转效果
					RecyclerView.LayoutManager mLayoutManager = brandRecyclerView.getLayoutManager();
					LinearLayoutManager Layoutmanager = (LinearLayoutManager) mLayoutManager;
					// scrollToPositionWithOffset with offset 0 puts the section header at the very
					// top. scrollToPosition alone only makes it visible somewhere on screen.
					Layoutmanager.scrollToPositionWithOffset(position, 0);
				}

			}
		});
		categoryImageLayout = (RelativeLayout) rootView.findViewById(R.id.category_image_banner);
		bannerLayout = (RelativeLayout) rootView.findViewById(R.id.banner_layout);
		categoryImage = (ImageView) rootView.findViewById(R.id.category_banner_img);

		// The banner height comes from the shorter screen side. For example, with a shorter side
		// of 1080 and topOffset 120, (1080*3/4 - 120)*3/7 = 690*3/7 = 295 pixels after integer
		// division. The same params object is shared by the image and its container.
		int img_ratio_height = (getMinScreenSize() * 3 / 4 - topOffset) * 3 / 7;
		RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, img_ratio_height);
		imgParams.setMargins(0, 0, 0, ScreenUtil.dpToPx(getActivity(), 3));
		categoryImage.setLayoutParams(imgParams);
		bannerLayout.setLayoutParams(imgParams);

		// The banner is shown only if a category image URL was stored by an earlier category
		// click, so a rebuilt view shows the last chosen banner again.
		if(!TextUtils.isEmpty(categoryImageUrl)&&categoryImageUrl.length()!= 0){
			categoryImageLayout.setVisibility(View.VISIBLE);
			ImageLoaderHelper.getInstance(getActivity()).displayImage(categoryImage, categoryImageUrl);

		}

		// Opens the goods list for the category id stored by the last subcategory-mode selection,
		// adding the "selector_flag" extra.
		categoryImageLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), TelnoTixGoodsListActivity.class);
				intent.putExtra("category_id", ""+ categoryId);
				intent.putExtra("selector_flag", "yes");
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_to_left);
			}
		});

		categoryList = (ListView) rootView.findViewById(R.id.category_fi_listdiv);
		subcategoryLayout = (LinearLayout) rootView.findViewById(R.id.category_subcategory_layout);
		hotBrandLayout = (LinearLayout) rootView.findViewById(R.id.category_hotbrand_layout);

		new BrandListAdapter();
		oneGrid = (TelnoTixMyGridView) rootView.findViewById(R.id.category_one_grid);
		countryGrid = (TelnoTixMyGridView) rootView.findViewById(R.id.category_country_grid);
		twoGrid = (TelnoTixMyGridView) rootView.findViewById(R.id.category_two_grid);
		recommendList = (TelnoTixMyListView) rootView.findViewById(R.id.category_recommend_list);

		// Adapters are created only once and kept across view rebuilds. The category adapter wraps
		// the request's own category list, so when that list is filled later, notifyDataSetChanged
		// is enough to show it.
		if (categoryAdapter == null){
			categoryAdapter = new CategoryAdapter2(categoryRequest.categories, getActivity());

		}
		categoryList.setAdapter(categoryAdapter);

		// The child list starts with the first category's children, or an empty list when no
		// categories are cached yet.
		if (categoryRequest.categories.size() > 0) {
			childCategories = categoryRequest.categories.get(0).getChildren();
		} else {
			childCategories = new ArrayList<TelnoTix_CATEGORY>();
		}
		if (childAdapter == null){
			childAdapter = new CategoryAdapter3(getActivity(), childCategories);
		}

        if (hotBrandAdapter == null){
            hotBrandAdapter = new BrandAdapter(getActivity(), hotBrands);
        }
        // hotBrands may still be null here, because it is filled only by a later
        // "goods/category_brand" response that calls updateBrands.
        hotBrandGrid.setAdapter(hotBrandAdapter);

		childListView.setAdapter(childAdapter);

        categoryAdapter.setOnItemClickListener(new CategoryAdapter2.OnItemClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onItemClick(View view, int position) {
                // Only taps on the title region of a row are handled. Other click targets inside
                // the row do nothing.
                if (view.getId() == R.id.category_title_region) {

                    if (categoryAdapter.categories.size() > 0){
                        // Position 0 is the recommendation pane and position 1 is the brand index.
                        // Every later position is a real category with its own subcategories.
                        if (position == 0){
                            categoryMode = 1;
                            subcategoryLayout.setVisibility(View.GONE);
                            hotBrandLayout.setVisibility(View.GONE);
                            mainScrollView.setVisibility(View.VISIBLE);

                        }else if (position == 1){
                            categoryMode = 2;
                            // An empty id asks for hot brands across all categories, and the
                            // response builds the brand index in mode 2.
                            categoryRequest.requestCategoryBrands("");
                            subcategoryLayout.setVisibility(View.GONE);
                            mainScrollView.setVisibility(View.GONE);
                            hotBrandLayout.setVisibility(View.VISIBLE);

                        }else {
                            // A category is first assumed to have subcategories. The check below
                            // falls back to mode 1 if it has none.
                            categoryMode = 3;
                            subcategoryLayout.setVisibility(View.VISIBLE);
                            hotBrandLayout.setVisibility(View.GONE);
                            mainScrollView.setVisibility(View.GONE);

                            // A category with no children is never shown as a pane. The selection
                            // goes back to the first row, the recommendation pane returns, and the
                            // goods list for that category opens directly. The early return skips
                            // the selection code below.
                            if(categoryAdapter.categories.get(position).getChildren().size() == 0){

                                categoryMode = 1;
                                subcategoryLayout.setVisibility(View.GONE);
                                hotBrandLayout.setVisibility(View.GONE);
                                mainScrollView.setVisibility(View.VISIBLE);

                                for (int i = 0; i < categoryAdapter.categories.size(); i++) {
                                    categoryAdapter.categories.get(i).setChoose(false);
                                }

                                categoryAdapter.categories.get(0).setChoose(true);

                                categoryAdapter.notifyDataSetChanged();
                                childAdapter.notifyDataSetChanged();

                                categoryList.smoothScrollToPositionFromTop(0, 0);

                                Intent intent = new Intent(getActivity(), TelnoTixGoodsListActivity.class);
                                intent.putExtra("category_id", String.valueOf(categoryAdapter.categories.get(position).getId()));
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_to_left);

                                return;
                            }

                            // Asks for this category's hot brands. In mode 3 the response
                            // refreshes hotBrandAdapter.
                            categoryRequest.requestCategoryBrands(String.valueOf(categoryAdapter.categories.get(position).getId()));

                            // The child adapter's list is changed in place because the adapter
                            // holds that same list object.
                            childAdapter.categories.clear();
                            childAdapter.categories.addAll(categoryAdapter.categories.get(position).getChildren());
                            categoryName = categoryAdapter.categories.get(position).getName();

                            categoryImageLayout.setVisibility(View.VISIBLE);
                            ImageLoaderHelper.getInstance(getActivity()).displayImage(categoryImage, categoryAdapter.categories.get(position).getImage());
                            categoryImageUrl = categoryAdapter.categories.get(position).getImage();
                            // These stored values feed the banner click and the banner shown again
                            // when the view is rebuilt.
                            categoryId = categoryAdapter.categories.get(position).getId();

                            selectedCategoryName = categoryAdapter.categories.get(position).getName();

                        }

                        // Exactly one category is marked chosen, the tapped one, so the adapter
                        // highlights a single row.
                        for (int i = 0; i < categoryAdapter.categories.size(); i++) {
                            categoryAdapter.categories.get(i).setChoose(false);
                        }

                        categoryAdapter.categories.get(position).setChoose(true);
                    }else {
                        // With an empty category list there is nothing to select, so only the
                        // banner is hidden.
                        categoryImageLayout.setVisibility(View.GONE);
                    }

                    categoryAdapter.notifyDataSetChanged();
                    childAdapter.notifyDataSetChanged();
                    // Scrolls the tapped row to the top of the category list.
                    categoryList.smoothScrollToPositionFromTop(position, 0);

                }
            }
        });

		//搜索框被点击时
		searchEdit = (EditText) rootView.findViewById(R.id.search_edit);
		// The field is made non-focusable so a tap never opens the keyboard here. The click opens
		// the dedicated search screen instead.
		searchEdit.setFocusable(false);
		searchEdit.setOnClickListener(new View.OnClickListener() {
			
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity().getApplicationContext(), TelnoTixSearchNewActivity.class);
				// Started for a result with request code 100, so the reply comes back to this
				// fragment.
				startActivityForResult(intent,100);
			}
		});
		
	}

	/**
	 * Uses the smaller of the display's width and height, so the banner size is the same in either
	 * orientation.
	 */
	public int getMinScreenSize() {
		return Math.min(getActivity().getWindowManager().getDefaultDisplay().getWidth(),getActivity().getWindowManager().getDefaultDisplay().getHeight());
	}


	/**
	 * ListView adapter over brandParents with two row layouts. Letter headers show the info text,
	 * and brand rows show logo, name and a click area that opens the brand detail screen.
	 */
	class BrandListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return brandParents.size();
		}

		@Override
		public Object getItem(int position) {
			return brandParents.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			GroupViewHolder groupViewHolder = null;
			BrandViewHolder brandViewHolder = null;

			// A new row is inflated by type and its holder is stored under a type-specific tag
			// key. A recycled row gets its holder back from the same key, and the binding below
			// runs on both paths.
			if (convertView == null) {   /*获取view通过是否为空判断是否已经在屏幕中有该view存在*/
				int type = getItemViewType(position);
				if (type == 0){
					 groupViewHolder = new GroupViewHolder();

					/* 将指定xml作为View对象创建 */
					view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_feature, null);

					groupViewHolder.titleText = (TextView) view.findViewById(R.id.alphabetic_txt);
					groupViewHolder.titleText.setText(brandParents.get(position).getInfo());

					view.setTag(R.id.view_tag_feature, groupViewHolder);

				}else if (type == 1){
					brandViewHolder = new BrandViewHolder();

					/* 将指定xml作为View对象创建 */
					view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_brand, null);

					brandViewHolder.logoImage = (ImageView) view.findViewById(R.id.brand_logo);
					brandViewHolder.nameText = (TextView) view.findViewById(R.id.brand_name);
					brandViewHolder.infoText = (TextView) view.findViewById(R.id.brand_letter);
					brandViewHolder.clickArea = (LinearLayout) view.findViewById(R.id.brand_click_area);

					view.setTag(R.id.view_tag_brand, brandViewHolder);

					String logo = brandParents.get(position).getBrand_logo();
					// An empty logo string skips the image load.
					if (!logo.equals("")){
						ImageLoaderHelper.getInstance(getActivity()).displayImage(brandViewHolder.logoImage, logo);
					}
					String name = brandParents.get(position).getBrand_name();
					brandViewHolder.nameText.setText(name);
					final String brandId = brandParents.get(position).getBrand_id();
					brandViewHolder.clickArea.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), BrandDetailActivity.class);
							intent.putExtra("id", brandId);
							startActivity(intent);
						}
					});


				}else {
					view = convertView;
				}
			} else {   /*否则复用convertView*/
				view = convertView;
				int type = getItemViewType(position);
				if (type == 0){
					/*通过viewHolder避免每次滚动都要调用findViewById()来寻找控件*/
					 groupViewHolder = (GroupViewHolder) view.getTag(R.id.view_tag_feature);


				}else if (type == 1){
					brandViewHolder = (BrandViewHolder) view.getTag(R.id.view_tag_brand);

				}

			}

			// Rebinds the row for the current position, because a recycled view may still show
			// another item. The click listener is replaced so it captures this row's brand id.
			int type2 = getItemViewType(position);
			if (type2 == 0){
				groupViewHolder.titleText.setText(brandParents.get(position).getInfo());
			}else if (type2 == 1){
				String logo = brandParents.get(position).getBrand_logo();
				if (!logo.equals("")){
					ImageLoaderHelper.getInstance(getActivity()).displayImage(brandViewHolder.logoImage, logo);
				}
				String name = brandParents.get(position).getBrand_name();
				brandViewHolder.nameText.setText(name);
				final String brandId = brandParents.get(position).getBrand_id();
				brandViewHolder.clickArea.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), BrandDetailActivity.class);
						intent.putExtra("id", brandId);
						startActivity(intent);
					}
				});
			}

			return view;
		}

		class GroupViewHolder {
			private TextView titleText;
		}

		class BrandViewHolder {
			private ImageView logoImage;
			private TextView nameText;
			private TextView infoText;
			private LinearLayout clickArea;
		}

		/**
		 * Two view types keep ListView recycling header views and brand views apart, so a cached
		 * view always matches the tag it is read with.
		 */
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// A non-null, non-empty info marks a header (type 0). Anything else is a brand row
			// (type 1). For example, info "B" gives 0, and info "" or null gives 1.
			if (brandParents.get(position).getInfo() != null && !brandParents.get(position).getInfo().equals("")) {

				return 0;
			} else {

				return 1;
			}
		}



	}

	/**
	 * Side bar letters in section order. They are filled by the brand list and hot brand responses
	 * and reset to "热" when the hot-brand section is built.
	 */
	private List<String> letters = new ArrayList<String>();

}
