/*
 * Shows one topic's goods, with a header image, four sort tabs and a type filter popup, in an
 * XListView with pull-to-refresh and load-more. Every fetch goes through TopicRequest with
 * topicId, typeFilter and sortOrder, and responses come back to onParserResult, which reads
 * topicRequest's topicInfo, goodsList and paginated. The sort tabs exist twice, once as a list
 * header and once in a top bar that appears after scrolling, and selectTab restyles both copies,
 * sets sortOrder and refetches. The title, header image and type popup are set up only on the
 * first successful response.
 */
package com.telnotix.hamster.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.network.TopicRequest;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.adapter.TopicDetailAdapter;
import com.telnotix.hamster.adapter.TopicTypeAdapter;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;
import com.telnotix.util.ImageLoaderHelper;

public class TelnoTixTopicDetailActivity extends BaseActivity implements ResponseListener, TelnoTixXListView.XListViewListener {

    /**
     * Read from the "topic_id" intent extra; getStringExtra gives null if the extra is absent, and
     * it is passed on unchanged.
     */
    private String topicId;
    private TopicDetailAdapter topicAdapter;
    /**
     * Owns goodsList, which the adapter shows directly, plus topicInfo and paginated, which
     * onParserResult reads.
     */
    private TopicRequest topicRequest;

    private View headerView;     //头部图片View
    private ImageView headerImage;   //头部图片
    private TextView titleView;
    private LinearLayout typeFilterButton;
    /**
     * Built by initTypePopup on the first successful response and null until then, which is why
     * the filter button starts unclickable.
     */
    private PopupWindow typePopup;
    private TopicTypeAdapter typeAdapter;

    private TelnoTixXListView listView;
    private FrameLayout emptyView;

    private TelnoTixMyListView typeListView;
    private View popupMask;
    private ImageView popupCloseButton;
    private LinearLayout popupAnchor;

    private ImageView backButton;      //返回按钮
    private View tabHeaderView;      //tab头部栏
    private View filterAnchor;     //过滤器apnchor

    /**
     * Empty means no type filter; the popup sets it from the chosen type's text.
     */
    private String typeFilter = "";   //过滤参数
    /**
     * Replaced by "new" when initViews calls selectTab("one"), before the first request goes out.
     */
    private String sortOrder = "hot";    //排序参数

    private LinearLayout topBar;
    /**
     * Pinned copies of the sort tabs inside topBar.
     */
    private RelativeLayout tabOne, tabTwo, tabThree, tabFour;
    /**
     * Copies of the sort tabs inside tabHeaderView, the list header; only these get background
     * colors in selectTab.
     */
    private RelativeLayout headerTabOne, headerTabTwo, headerTabThree, headerTabFour;

    private TextView tabTextOne, tabTextTwo, tabTextThree, tabTextFour;
    private TextView headerTextOne, headerTextTwo, headerTextThree, headerTextFour;
    private View indicatorOne, indicatorTwo, indicatorThree, indicatorFour;
    private View headerIndicatorOne, headerIndicatorTwo, headerIndicatorThree, headerIndicatorFour;

    /**
     * Loaded in initViews before selectTab first uses them.
     */
    private int colorSelectedText, colorNormalText, colorSelectedBg, colorNormalBg;

    /**
     * Order matters: the listener is registered, colors loaded and both headers inflated before
     * anything reads them, and selectTab("one") comes last because it styles every tab view and
     * sends the first request.
     */
    private void initViews() {
        topicId = this.getIntent().getStringExtra("topic_id");
        this.topicRequest = new TopicRequest(this);
        this.topicRequest.addResponseListener(this);

        //初始化颜色
        colorSelectedText = resources.getColor(R.color.tab_active_text_color);
        colorNormalText = resources.getColor(R.color.telnotix_title);
        colorSelectedBg = resources.getColor(R.color.tab_active_bg_color);
        colorNormalBg = resources.getColor(R.color.background);

        createImageHeader();
        createTabHeader();

        this.backButton = findViewById(R.id.topic_detail_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.popupAnchor = findViewById(R.id.topic_type_list_anchor);
        FrameLayout topBarAnchor = findViewById(R.id.topic_top_bar_anchor);
        this.titleView = findViewById(R.id.top_title_text);

        this.filterAnchor = findViewById(R.id.topic_filter_anchor);
        this.typeFilterButton = findViewById(R.id.topic_type_filter_button);
        this.typeFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the type list only when the topic has types; typePopup exists by then
                // because initTypePopup is what makes this button clickable.
                if (topicRequest.topicInfo.getTopic_types().size() > 0) {
                    typePopup.showAsDropDown(filterAnchor);
                    typeFilterButton.setBackgroundResource(R.drawable.arrow_up);
                }
            }
        });
        // Comes after setOnClickListener, which makes a view clickable again, so the button stays
        // disabled until initTypePopup enables it.
        this.typeFilterButton.setClickable(false);

        this.listView = findViewById(R.id.topic_more_content);
        this.listView.addHeaderView(headerView);   //添加头部图片
        this.listView.addHeaderView(tabHeaderView);   //添加头部按钮
        this.listView.setXListViewListener(this, 1);

        this.topBar = findViewById(R.id.topic_top_bar);
        // Hidden until the list scrolls; onScroll below toggles it.
        this.topBar.setVisibility(View.GONE);

        // Stays off until a response reports more pages.
        this.listView.setPullLoadEnable(false);

        this.emptyView = findViewById(R.id.empty_item);

        // Wraps topicRequest.goodsList, so onParserResult only needs notifyDataSetChanged after a
        // fetch.
        this.topicAdapter = new TopicDetailAdapter(this, topicRequest.goodsList);
        this.listView.setAdapter(this.topicAdapter);

        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The top bar shows once firstVisibleItem is above 1; e.g. 2 shows it, 0 or 1
                // hides it.
                if (firstVisibleItem > 1) {
                    topBar.setVisibility(View.VISIBLE);
                } else {
                    topBar.setVisibility(View.GONE);
                }
            }
        });

        this.tabOne = findViewById(R.id.top_bar_filter_tab_most_recent);
        this.tabTwo = findViewById(R.id.top_bar_filter_tab_most_view);
        this.tabThree = findViewById(R.id.top_bar_filter_tab_lowest_price);
        this.tabFour = findViewById(R.id.top_bar_filter_tab_highest_price);
        // Clicks on the pinned tabs and on the header tabs both go through selectTab, so the two
        // copies stay in step.
        this.tabOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("one");
            }
        });
        this.tabTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("two");
            }
        });
        this.tabThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("three");
            }
        });
        this.tabFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("four");
            }
        });
        // These must be found before the selectTab call below, which sets their colors.
        this.tabTextOne = findViewById(R.id.top_bar_tab_most_recent_text);
        this.tabTextTwo = findViewById(R.id.top_bar_tab_most_view_text);
        this.tabTextThree = findViewById(R.id.top_bar_tab_lowest_price_text);
        this.tabTextFour = findViewById(R.id.top_bar_tab_highest_price_text);
        this.indicatorOne = findViewById(R.id.top_bar_tab_most_recent_indicator);
        this.indicatorTwo = findViewById(R.id.top_bar_tab_most_view_indicator);
        this.indicatorThree = findViewById(R.id.top_bar_tab_lowest_price_indicator);
        this.indicatorFour = findViewById(R.id.top_bar_tab_highest_price_indicator);
        selectTab("one");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telnotix_topic_detail);

        initViews();
    }

    /**
     * Only "topic/info" is handled here; on failure the list is hidden and the empty view shown,
     * whatever rows it held.
     */
    @Override
    public void onParserResult(String url, String json, TelnoTix_STATUS status) {
        if (url.equals("topic/info")) {
            if (status.getSucceed() == 1) {
                // An empty title marks the first successful load, so the title, header image and
                // type popup are set up once and later refreshes or filter changes skip them.
                if ("".equals(titleView.getText().toString())) {
                    this.titleView.setText(topicRequest.topicInfo.getTopic_title());
                    ImageLoaderHelper.getInstance(this).displayImage2(headerImage, topicRequest.topicInfo.getTopic_image());
                    //关于筛选页面的初始化
                    initTypePopup();
                }
                topicAdapter.notifyDataSetChanged();
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.stopRefresh();

                // more equal to 0 means no further page, so load-more is turned off.
                if (topicRequest.paginated.getMore() == 0) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }


                // A success with no goods still shows the empty view.
                if (topicRequest.goodsList.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Highlights the chosen tab in both copies by text color and indicator, with the selected
     * background on the header copy only, sets sortOrder and then refetches with the current
     * typeFilter, even when the tab was already selected. Tabs map to sortOrder as "one" to "new",
     * "two" to "hot", "three" to "price_desc" and "four" to "price_asc".
     */
    private void selectTab(String tab) {
        if ("one".equals(tab)) {
            this.tabTextOne.setTextColor(colorSelectedText);
            this.tabTextTwo.setTextColor(colorNormalText);
            this.tabTextThree.setTextColor(colorNormalText);
            this.tabTextFour.setTextColor(colorNormalText);

            this.indicatorOne.setVisibility(View.VISIBLE);
            this.indicatorTwo.setVisibility(View.GONE);
            this.indicatorThree.setVisibility(View.GONE);
            this.indicatorFour.setVisibility(View.GONE);

            this.headerTextOne.setTextColor(colorSelectedText);
            this.headerTextTwo.setTextColor(colorNormalText);
            this.headerTextThree.setTextColor(colorNormalText);
            this.headerTextFour.setTextColor(colorNormalText);

            this.headerIndicatorOne.setVisibility(View.VISIBLE);
            this.headerIndicatorTwo.setVisibility(View.GONE);
            this.headerIndicatorThree.setVisibility(View.GONE);
            this.headerIndicatorFour.setVisibility(View.GONE);

            headerTabOne.setBackgroundColor(colorSelectedBg);
            headerTabTwo.setBackgroundColor(colorNormalBg);
            headerTabThree.setBackgroundColor(colorNormalBg);
            headerTabFour.setBackgroundColor(colorNormalBg);

            sortOrder = "new";
        } else if ("two".equals(tab)) {
            this.tabTextOne.setTextColor(colorNormalText);
            this.tabTextTwo.setTextColor(colorSelectedText);
            this.tabTextThree.setTextColor(colorNormalText);
            this.tabTextFour.setTextColor(colorNormalText);

            this.indicatorOne.setVisibility(View.GONE);
            this.indicatorTwo.setVisibility(View.VISIBLE);
            this.indicatorThree.setVisibility(View.GONE);
            this.indicatorFour.setVisibility(View.GONE);

            this.headerTextOne.setTextColor(colorNormalText);
            this.headerTextTwo.setTextColor(colorSelectedText);
            this.headerTextThree.setTextColor(colorNormalText);
            this.headerTextFour.setTextColor(colorNormalText);

            this.headerIndicatorOne.setVisibility(View.GONE);
            this.headerIndicatorTwo.setVisibility(View.VISIBLE);
            this.headerIndicatorThree.setVisibility(View.GONE);
            this.headerIndicatorFour.setVisibility(View.GONE);

            headerTabOne.setBackgroundColor(colorNormalBg);
            headerTabTwo.setBackgroundColor(colorSelectedBg);
            headerTabThree.setBackgroundColor(colorNormalBg);
            headerTabFour.setBackgroundColor(colorNormalBg);

            sortOrder = "hot";
        } else if ("three".equals(tab)) {
            this.tabTextOne.setTextColor(colorNormalText);
            this.tabTextTwo.setTextColor(colorNormalText);
            this.tabTextThree.setTextColor(colorSelectedText);
            this.tabTextFour.setTextColor(colorNormalText);

            this.indicatorOne.setVisibility(View.GONE);
            this.indicatorTwo.setVisibility(View.GONE);
            this.indicatorThree.setVisibility(View.VISIBLE);
            this.indicatorFour.setVisibility(View.GONE);

            this.headerTextOne.setTextColor(colorNormalText);
            this.headerTextTwo.setTextColor(colorNormalText);
            this.headerTextThree.setTextColor(colorSelectedText);
            this.headerTextFour.setTextColor(colorNormalText);

            this.headerIndicatorOne.setVisibility(View.GONE);
            this.headerIndicatorTwo.setVisibility(View.GONE);
            this.headerIndicatorThree.setVisibility(View.VISIBLE);
            this.headerIndicatorFour.setVisibility(View.GONE);

            headerTabOne.setBackgroundColor(colorNormalBg);
            headerTabTwo.setBackgroundColor(colorNormalBg);
            headerTabThree.setBackgroundColor(colorSelectedBg);
            headerTabFour.setBackgroundColor(colorNormalBg);

            sortOrder = "price_desc";
        } else if ("four".equals(tab)) {
            this.tabTextOne.setTextColor(colorNormalText);
            this.tabTextTwo.setTextColor(colorNormalText);
            this.tabTextThree.setTextColor(colorNormalText);
            this.tabTextFour.setTextColor(colorSelectedText);

            this.indicatorOne.setVisibility(View.GONE);
            this.indicatorTwo.setVisibility(View.GONE);
            this.indicatorThree.setVisibility(View.GONE);
            this.indicatorFour.setVisibility(View.VISIBLE);

            this.headerTextOne.setTextColor(colorNormalText);
            this.headerTextTwo.setTextColor(colorNormalText);
            this.headerTextThree.setTextColor(colorNormalText);
            this.headerTextFour.setTextColor(colorSelectedText);

            this.headerIndicatorOne.setVisibility(View.GONE);
            this.headerIndicatorTwo.setVisibility(View.GONE);
            this.headerIndicatorThree.setVisibility(View.GONE);
            this.headerIndicatorFour.setVisibility(View.VISIBLE);

            headerTabOne.setBackgroundColor(colorNormalBg);
            headerTabTwo.setBackgroundColor(colorNormalBg);
            headerTabThree.setBackgroundColor(colorNormalBg);
            headerTabFour.setBackgroundColor(colorSelectedBg);

            sortOrder = "price_asc";
        } else {
            this.tabTextOne.setTextColor(colorSelectedText);
            this.tabTextTwo.setTextColor(colorNormalText);
            this.tabTextThree.setTextColor(colorNormalText);
            this.tabTextFour.setTextColor(colorNormalText);

            this.indicatorOne.setVisibility(View.VISIBLE);
            this.indicatorTwo.setVisibility(View.GONE);
            this.indicatorThree.setVisibility(View.GONE);
            this.indicatorFour.setVisibility(View.GONE);

            this.headerTextOne.setTextColor(colorSelectedText);
            this.headerTextTwo.setTextColor(colorNormalText);
            this.headerTextThree.setTextColor(colorNormalText);
            this.headerTextFour.setTextColor(colorNormalText);

            this.headerIndicatorOne.setVisibility(View.VISIBLE);
            this.headerIndicatorTwo.setVisibility(View.GONE);
            this.headerIndicatorThree.setVisibility(View.GONE);
            this.headerIndicatorFour.setVisibility(View.GONE);

            headerTabOne.setBackgroundColor(colorSelectedBg);
            headerTabTwo.setBackgroundColor(colorNormalBg);
            headerTabThree.setBackgroundColor(colorNormalBg);
            headerTabFour.setBackgroundColor(colorNormalBg);

            sortOrder = "hot";
        }

        // typeFilter is kept across tab changes, so a chosen type stays applied under the new
        // sort.
        topicRequest.getTopicInfo(topicId, typeFilter, sortOrder);
    }

    /**
     * Inflated with no parent; initViews adds it to the list as the first header.
     */
    private void createImageHeader() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.telnotix_topic_list_item_header, null);

        headerView = view;
        headerImage = view.findViewById(R.id.topic_header_image);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The image is as wide as the shorter screen side and 2/5 as tall, in integer math; e.g.
        // 1080 by 1920 gives 1080 by 432, and width 1081 gives 2162 / 5 = 432.
        p.width = getScreenLength();
        p.height = 2 * p.width / 5;
        headerImage.setLayoutParams(p);
    }

    /**
     * Inflates the header copy of the sort tabs with no parent and stores its tab, text and
     * indicator views, which selectTab later restyles.
     */
    private void createTabHeader() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.telnotix_topic_list_item_tabs, null);

        tabHeaderView = view;

        headerTabOne = view.findViewById(R.id.topic_filter_tab_most_recent);
        headerTabTwo = view.findViewById(R.id.topic_filter_tab_most_view);
        headerTabThree = view.findViewById(R.id.topic_filter_tab_lowest_price);
        headerTabFour = view.findViewById(R.id.topic_filter_tab_highest_price);
        headerTextOne = view.findViewById(R.id.tab_most_recent_text);
        headerTextTwo = view.findViewById(R.id.tab_most_view_text);
        headerTextThree = view.findViewById(R.id.tab_lowest_price_text);
        headerTextFour = view.findViewById(R.id.tab_highest_price_text);
        headerIndicatorOne = view.findViewById(R.id.tab_most_recent_indicator);
        headerIndicatorTwo = view.findViewById(R.id.tab_most_view_indicator);
        headerIndicatorThree = view.findViewById(R.id.tab_lowest_price_indicator);
        headerIndicatorFour = view.findViewById(R.id.tab_highest_price_indicator);

        headerTabOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("one");
            }
        });
        headerTabTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("two");
            }
        });
        headerTabThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("three");
            }
        });
        headerTabFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("four");
            }
        });
    }

    //初始化popup
    private void initTypePopup() {
        // Runs from onParserResult on the first successful load, once topicInfo is filled.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.telnotix_topic_type_popup, null, true);

        popupMask = layout.findViewById(R.id.topic_type_list_bg);
        popupCloseButton = layout.findViewById(R.id.topic_type_list_close_button);
        typeListView = layout.findViewById(R.id.topic_type_list);

        //设置控件是否能用
        if (topicRequest.topicInfo.getTopic_types() != null && topicRequest.topicInfo.getTopic_types().size() > 0) {
            // Enables the filter button only when at least one type exists; otherwise the button
            // is hidden.
            typeFilterButton.setClickable(true);
            typeFilterButton.setVisibility(View.VISIBLE);
            typeAdapter = new TopicTypeAdapter(this, topicRequest.topicInfo.getTopic_types());
            typeAdapter.setOnItemClickListener(new TopicTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int i) {
                    // Position 0 clears the filter; any other position uses that type's text, e.g.
                    // i = 2 sets typeFilter to topicTypes.get(2).getType_text(). The choice is
                    // marked, the list refetched with the current sortOrder, and the popup closed.
                    if (i == 0) {
                        typeFilter = "";
                    } else {
                        typeFilter = typeAdapter.topicTypes.get(i).getType_text();
                    }
                    DebugLog.logDebug("i=" + i);
                    typeAdapter.selectItem(i);
                    topicRequest.getTopicInfo(topicId, typeFilter, sortOrder);
                    typePopup.dismiss();
                }
            });
            typeListView.setAdapter(typeAdapter);
        } else {
            typeFilterButton.setVisibility(View.GONE);
        }

        popupCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePopup.dismiss();
            }
        });

        // The view given here is replaced at once by setContentView, so the popup shows the
        // inflated layout; both sizes fill the window and the popup takes focus.
        typePopup = new PopupWindow(popupAnchor,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                true);
        typePopup.setContentView(layout);
        // Outside taps, the mask, the close button and an item choice all dismiss it, and each
        // path ends in onDismiss below.
        typePopup.setOutsideTouchable(true);
        typePopup.setFocusable(true);
        // The color literal has a zero alpha byte, so this background draws fully transparent.
        typePopup.setBackgroundDrawable(new ColorDrawable(0x999999));
        typePopup.setAnimationStyle(R.style.topic_type_list_anim);

        popupMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePopup.dismiss();
            }
        });

        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the arrow that the filter button's click set to arrow_up.
                typeFilterButton.setBackgroundResource(R.drawable.arrow_down);
            }
        });
    }

    /**
     * Refetches the first page with the current filter and sort; id is ignored.
     */
    @Override
    public void onRefresh(int id) {
        topicRequest.getTopicInfo(topicId, typeFilter, sortOrder);
    }

    /**
     * Taking the smaller side gives the same header size in portrait and landscape.
     */
    @Override
    public int getScreenLength() {
        return Math.min(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
    }

    @Override
    public void onLoadMore(int id) {
        // Asks for the next page with the same topic, filter and sort.
        topicRequest.getMoreTopicInfo(topicId, typeFilter, sortOrder);
    }
}
