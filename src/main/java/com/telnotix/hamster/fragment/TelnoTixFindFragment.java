/*
 * Find screen: a tab bar, a child fragment listing shops, and a pull-to-refresh list of "hot"
 * suggested goods with a back-to-top button. onCreateView binds the views, then builds the tabs,
 * the button and the list, in that order. List requests go through HomeDataRequest, and
 * onParserResult feeds each successful suggest-list response into the adapter and sets whether
 * more pages can load. The scroll listener and the button share isScrolling, lastScrollPosition
 * and backToTopVisible. onResume selects the tab that matches categoryId.
 */
package com.telnotix.hamster.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TabLayout.Tab;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.component.network.HomeDataRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.network.ResponseRequester;
import com.telnotix.component.view.TelnoTixMyXListView;
import com.telnotix.hamster.activity.TelnoTixSearchNewActivity;
import com.telnotix.hamster.adapter.HotGoodsAdapter;
import com.telnotix.hamster.fragment.homefragment.fragment.TelnoTixFindGoodShopFragment;
import com.telnotix.hamster.model.TelnoTix_CATEGORY;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;
import com.meltarix.android.aladingzg.TelnoTixPushActivity;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;

public class TelnoTixFindFragment extends TelnoTixBaseFragment implements ResponseListener, TelnoTixMyXListView.XListViewListener {
    private Activity attachedActivity;
    private View rootView;

    private ResponseRequester requester;
    private HomeDataRequest hotGoodsRequest;

    private HotGoodsAdapter adapter;
    private TelnoTixMyXListView listView;
    /**
     * First visible item index recorded during the last touch scroll; the button resets it to 0.
     */
    private int lastScrollPosition;
    private boolean isScrolling;
    private ImageView backToTopButton;
    /**
     * Field, not view state, so initBackToTop can restore the button's visibility when the view is
     * recreated.
     */
    private boolean backToTopVisible;

    @BindView(R.id.home_tablayout)
    TabLayout homeTablayout;
    /**
     * Searched in onResume; the category at index i maps to tab i + 1.
     */
    private ArrayList<TelnoTix_CATEGORY> categories = new ArrayList<>();
    String categoryId;


    /**
     * Each requester is created and registered once, but its requests are sent on every call. The
     * adapter is new each time and reads its rows from hotGoodsRequest.
     */
    private void initListView() {
        if (requester == null) {
            requester = new ResponseRequester(getActivity());
            requester.addResponseListener(this);
        }
        requester.request();

        if (hotGoodsRequest == null) {
            hotGoodsRequest = new HomeDataRequest(attachedActivity);
            hotGoodsRequest.addResponseListener(this);
        }
        hotGoodsRequest.requestHomeData();
        // Loads the first page of "hot" suggestions with an empty second argument; the result
        // arrives in onParserResult as "goods/suggestlist".
        hotGoodsRequest.requestSuggestList("hot","");

        adapter = new HotGoodsAdapter(attachedActivity, hotGoodsRequest);
        listView.setAdapter(adapter);

        listView.setPullLoadEnable(true, true);
        listView.setPullRefreshEnable(true);

        // The id 0 comes back as the id argument of onLoadMore and onRefresh.
        listView.setXListViewListener(this, 0);
        listView.setRefreshTime();
        listView.getXlistviewHeaderContentLin(R.color.telno_tix_find_fragment_color_00e1);
            // 监听滑动事件
        listView.setOnScrollListener(new OnScrollListener() {
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					int height = getScrollY();

					// Only a finger-driven scroll counts; a fling clears the flag, so flinging
					// never shows the button.
					if (isScrolling) {
						// Moving down shows the button (last 3, first 5: show, store 5). An equal
						// index returns without storing; a smaller one only stores it. The button
						// is never hidden here.
						if (firstVisibleItem > lastScrollPosition) {
							backToTopButton.setVisibility(View.VISIBLE);
							backToTopVisible = true;
						} else if (firstVisibleItem >= lastScrollPosition) {
							return;
						}
						lastScrollPosition = firstVisibleItem;
					}
				}

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					switch (scrollState) {
						case OnScrollListener.SCROLL_STATE_FLING:
							isScrolling = false;
							break;
						case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
							isScrolling = true;
							break;
						case OnScrollListener.SCROLL_STATE_IDLE:
							isScrolling = false;
							// Reaching the last item shows the button. The top check runs
							// afterwards, so on a list that fits the screen the button ends up
							// hidden.
							if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
								backToTopButton.setVisibility(View.VISIBLE);
								backToTopVisible = true;
							}
							if (listView.getFirstVisiblePosition() == 0) {
								backToTopButton.setVisibility(View.GONE);
								backToTopVisible = false;
							}

							break;
						default:
							break;
					}
				}
			});
    }

    /**
     * Estimates scroll offset assuming every row is as tall as the first visible child. For
     * example, position 1 with top -30 and height 200 gives 30 + 200 = 230. Past index 1 it
     * returns the fixed 2000, and with no children it returns 0.
     */
    public int getScrollY() {
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();

        // 滚过前两项后返回固定值
        if(firstVisiblePosition > 1){
            return 2000;
        }
        return -top + firstVisiblePosition * c.getHeight();
    }


    /**
     * Must run before the list's scroll listener fires, since that listener uses backToTopButton
     * without a null check.
     */
    void initBackToTop() {
        backToTopButton = (ImageView) rootView.findViewById(R.id.top_view);

        isScrolling = false;
        lastScrollPosition = 0;
        if(backToTopVisible){
            backToTopButton.setVisibility(View.VISIBLE);
        }else{
            backToTopButton.setVisibility(View.GONE);
        }

        backToTopButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Jumps to the top and clears all three shared flags, so the next downward touch
                // scroll can show the button again.
                listView.setSelection(0);
                backToTopButton.setVisibility(View.GONE);
                backToTopVisible = false;
                isScrolling = false;
                lastScrollPosition = 0;
            }
        });
    }


    void initTabs(){
        // The first tab shows the hot goods list, the second the shops list (the child fragment).
        TelnoTixFindGoodShopFragment firstfragment = new TelnoTixFindGoodShopFragment(this);
        // A new child fragment is added on every view creation into the container that the second
        // tab reveals.
        getChildFragmentManager().beginTransaction().add(R.id.find_shop_container, firstfragment).commit();
        homeTablayout.addTab(homeTablayout.newTab().setText(R.string.find_tab_hot));
        homeTablayout.addTab(homeTablayout.newTab().setText(R.string.find_tab_shops));
        // The listener is attached after both tabs exist, so selecting the first tab automatically
        // when it is added does not reach it. The container keeps the layout's initial visibility
        // until a tab is picked.
        homeTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                rootView.findViewById(R.id.find_shop_container).setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });

        homeTablayout.setSelectedTabIndicatorColor(resources.getColor(R.color.theme_color));
        // Selected and unselected text share one color, so only the indicator marks the current
        // tab.
        homeTablayout.setTabTextColors(resources.getColor(R.color.theme_color), resources.getColor(R.color.theme_color));

        homeTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11001:
                // -1 is Activity.RESULT_OK. The "position" extra, default 0, picks the tab; an
                // out-of-range index gives a null tab and is skipped.
                if (resultCode == -1) {
                    if(homeTablayout.getTabCount() > 0){
                        int position = data.getIntExtra("position", 0);
                        Tab tab = homeTablayout.getTabAt(position);
                        if(tab != null){
                            tab.select();
                        }
                    }
                }
                break;

        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The activity is stored before super.onAttach so attachedActivity is set for any later use in
        // this fragment.
        this.attachedActivity = activity;
        super.onAttach(activity);
    }

    @OnClick({R.id.ll_searchBox, R.id.llPush})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_searchBox:
                Intent intent = new Intent();
                intent.setClass(attachedActivity, TelnoTixSearchNewActivity.class);
                intent.putExtra("filter", new TelnoTix_FILTER());
                // Request code 100; the transition below repeats the pair the base override has
                // already applied.
                startActivityForResult(intent, 100);
                attachedActivity.overridePendingTransition(R.anim.main_enter, R.anim.main_exit);

                break;

            case R.id.llPush:
                startActivity(new Intent(getActivity(), TelnoTixPushActivity.class));
                attachedActivity.overridePendingTransition(R.anim.main_enter, R.anim.main_exit);

                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, hence the lint suppression; the container's layout params are
        // not applied to the root.
        rootView = inflater.inflate(R.layout.telnotix_find_fragment, null);
        listView = (TelnoTixMyXListView) rootView.findViewById(R.id.suggest_listview);
        // listView is looked up before binding and homeTablayout is bound here; both must be set
        // before the init calls below use them.
        ButterKnife.bind(this, rootView);

        initTabs();
        initBackToTop();
        initListView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onParserResult(String requestName, String response, TelnoTix_STATUS status) {
        // Only suggest-list responses update the screen; home data and requester responses are
        // ignored here.
        if("goods/suggestlist".equals(requestName)){
            if(status.getSucceed() == 1){
                adapter.updateData(hotGoodsRequest);
                // Both stop calls end whichever indicator is active, whether refresh or load-more.
                listView.stopLoadMore();
                listView.stopRefresh();
                listView.setRefreshTime();
                // A more flag of 0 marks the last page, so pull-to-load is turned off until the
                // next refresh turns it back on.
                if(hotGoodsRequest.paginated.getMore() == 0){
                    listView.setPullLoadEnable(false);
                }else{
                    listView.setPullLoadEnable(true);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The requester is created and fired here only if initListView has not already made one.
        if (requester == null) {
            requester = new ResponseRequester(getActivity());
            requester.addResponseListener(this);
            requester.request();
        }
        if(!TextUtils.isEmpty(categoryId)){
            DebugLog.logDebug("seller size()" + categories.size());

            if (categories.size() > 0) {
                for (int i = 0; i < categories.size(); i++) {
                    DebugLog.logDebug("i==" +  i + "  " + categories.get(i).getName() + "==" +  categories.get(i).getId());

                    // Compares against the category id turned into a string. The first match
                    // selects tab i + 1 and ends the loop.
                    if (categoryId.equals(categories.get(i).getId() + ""  )) {
                        Tab tab = homeTablayout.getTabAt(i + 1);
                        if(tab != null){
                            tab.select();
                        }
                        break;
                    }
                }
            }



        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onLoadMore(int id) {
        // Each pull-up asks for the next "hot" page; the reply goes through onParserResult like
        // the first page.
        hotGoodsRequest.requestSuggestNextPage("hot");
    }

    @Override
    public void onRefresh(int id) {
        // Turns load-more back on in case a last page turned it off, then fetches the first page
        // again.
        listView.setPullLoadEnable(true, true);
        hotGoodsRequest.requestSuggestList("hot","");
    }
}
