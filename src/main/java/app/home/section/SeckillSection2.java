/*
 * Builds the home flash-sale header: a title bar whose "more" link opens the seckill activity, and
 * a ViewPager showing a banner page. setData stores non-empty data and then runs initView, which
 * inflates the layout and creates a fresh pager, page list and adapter. It then runs refreshPages,
 * which fills that list with one inflated banner page and installs the adapter. The page-change
 * listener keeps one indicatorLayout child enabled to mark the current page, and remembers it in
 * currentIndex.
 */
package app.home.section;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixAutoReturnView;
import com.telnotix.hamster.activity.TelnoTixSeckillActivity;
import com.telnotix.hamster.adapter.TelnoTixCirculatoryPagerAdapter;
import com.telnotix.hamster.model.TelnoTix_PERIOD;
import com.telnotix.util.DebugLog;

import java.util.ArrayList;

/**
 * 首页秒杀板块
 */
public class SeckillSection2 extends BaseSection<TelnoTix_PERIOD>{

    private ViewPager pager;
    private ArrayList<View> pageViews;
    private LinearLayout rootView;
    private LinearLayout moreButton;
    private View pageView;
    /** 价格 **/
    private TextView priceLabel;

    private TelnoTixCirculatoryPagerAdapter pagerAdapter;

    private LinearLayout indicatorLayout;
    /**
     * Index of the indicator child that is currently enabled. onPageSelected disables it before
     * enabling the new one.
     */
    private int currentIndex = 0;


    public SeckillSection2(Activity activity) {
        super(activity);
    }

    @Override
    public void attachHeader(ListView listView) {

    }

    public void refreshPages() {

        // Clearing first means each call leaves exactly one page in the list.
        pageViews.clear();
        // 实例化一个界面
        pageView = LayoutInflater.from(activity).inflate(R.layout.item_seckill_banner, null);
        TelnoTixAutoReturnView imageView  = (TelnoTixAutoReturnView) pageView.findViewById(R.id.seckill_img);
        TextView titleText = (TextView) pageView.findViewById(R.id.seckill_title);
        priceLabel = (TextView) pageView.findViewById(R.id.seckill_price);
        TextView discountText = (TextView) pageView.findViewById(R.id.seckill_discount);
        ImageView hotlogo = (ImageView) pageView.findViewById(R.id.home_seckill_hot_logo);

        priceLabel.getPaint().setAntiAlias(true);// 抗锯齿
        // setFlags replaces all paint flags, so anti-aliasing is set again next to strike-through.
        // Without it, the earlier setAntiAlias call would be lost.
        priceLabel.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰

        pageViews.add(pageView);
        // Gives the adapter the same list object it received in initView.
        pagerAdapter.views = pageViews;
        pager.setAdapter(pagerAdapter);
        // The starting item is pageViews.size() * 1000, which is 1000 for the single page, rather
        // than position 0.
        int mid = pageViews.size() * 1000 ;
        pager.setCurrentItem(mid);

        pagerAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initView() {
        super.initView();

        rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_seckill_main, null);
        LinearLayout seckill_title = (LinearLayout) rootView.findViewById(R.id.seckill_title);
        moreButton =  (LinearLayout) rootView.findViewById(R.id.seckill_more);
        //查看更多
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, TelnoTixSeckillActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
            }
        });

        pager = (ViewPager) rootView.findViewById(R.id.vp_contains);
        pageViews = new ArrayList<View>();
        DebugLog.logDebug("groupbuyListView=" + pageViews.size());
        pagerAdapter = new TelnoTixCirculatoryPagerAdapter(pageViews);

        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.indicatorLayout);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 只有一页，指示下标始终为0
                int index = position % 1 % 2;
                // Requires indicatorLayout to have at least one child, because getChildAt returns
                // null for a missing index.
                indicatorLayout.getChildAt(currentIndex).setEnabled(false);
                indicatorLayout.getChildAt(index).setEnabled(true);
                currentIndex = index;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    @Override
    public void setData(ArrayList<TelnoTix_PERIOD> data) {

        // Null or empty data returns before anything is stored or rebuilt, leaving the previous
        // pages in place.
        if (data == null || data.size() == 0) {
            return;
        }

        this.data = data;

        // The order matters: refreshPages uses the pager, pageViews and pagerAdapter that initView
        // creates, so each setData rebuilds the whole section.
        initView();
        refreshPages();
    }
}
