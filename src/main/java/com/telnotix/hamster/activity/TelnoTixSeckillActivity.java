/*
 * Drives the seckill screen through one GoodsApiClient whose lists the adapters wrap. Loading the
 * periods selects the period marked checked, which loads its goods. The goods response stops the
 * list spinners, updates paging and the empty view, and restarts a once-a-second countdown to that
 * period's end or start. Sharing fetches a promotion link first, and a successful remind reloads
 * the goods. The countdown Runnable and the response listeners are released in onDestroy.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import com.telnotix.component.network.GoodsApiClient;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.MessageToast;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.adapter.PeriodAdapter;
import com.telnotix.hamster.adapter.SpikeGoodsAdapter;
import com.telnotix.hamster.model.TelnoTix_GOODS_PROMOTE_SHARE;
import com.telnotix.hamster.model.TelnoTix_PERIOD;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.utils.CenterLayoutManager;
import com.telnotix.util.ShareLauncher;

import java.util.Calendar;

/**
 * 限时秒杀: today's periods as tabs, the goods of the checked period, the countdown to its end (or
 * to its start), and remind me on a goods of a period to come.
 */
public class TelnoTixSeckillActivity extends BaseActivity implements ResponseListener,
        TelnoTixXListView.XListViewListener, PeriodAdapter.OnItemClickListener {
    private RecyclerView periodView;
    private TextView countdownTitle;
    private TextView countdownText;
    private TelnoTixXListView listView;
    private TelnoTixErrorView errorView;
    private GoodsApiClient goodsApiClient;
    private PeriodAdapter periodAdapter;
    private SpikeGoodsAdapter goodsAdapter;
    /**
     * The checked period. It is set in onItemClick, and the goods response, the countdown and
     * loading more all read it.
     */
    private TelnoTix_PERIOD period;
    /**
     * Posts tick back to this screen's main thread every second; onDestroy removes pending ticks.
     */
    private final Handler timerHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill);
        initTopView();
        goodsApiClient = new GoodsApiClient(this);
        goodsApiClient.addResponseListener(this);

        periodView = (RecyclerView) findViewById(R.id.seckill_period_list);
        // CenterLayoutManager is used as a LinearLayoutManager, which the cast below relies on to
        // make the tabs horizontal.
        periodView.setLayoutManager(new CenterLayoutManager(this, null, 0, 0));
        ((LinearLayoutManager) periodView.getLayoutManager()).setOrientation(LinearLayoutManager.HORIZONTAL);
        // The adapter shows goodsApiClient.periodList itself, so the period response only has to
        // notify it.
        periodAdapter = new PeriodAdapter(this, goodsApiClient.periodList);
        periodAdapter.setOnItemClickListener(this);
        periodView.setAdapter(periodAdapter);

        countdownTitle = (TextView) findViewById(R.id.seckill_countdown_title);
        countdownText = (TextView) findViewById(R.id.seckill_countdown);
        errorView = (TelnoTixErrorView) findViewById(R.id.seckill_empty_view);
        listView = (TelnoTixXListView) findViewById(R.id.seckill_goods_list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this, 1);
        // Likewise wraps goodsApiClient.spikeGoods, which the goods requests fill.
        goodsAdapter = new SpikeGoodsAdapter(this, goodsApiClient.spikeGoods, "", goodsApiClient, "0");
        listView.setAdapter(goodsAdapter);

        goodsApiClient.loadSpikePeriods();
    }

    @Override
    public void initTopView() {
        super.initTopView();
        topView = (TelnoTixTopView) findViewById(R.id.top_view);
        topView.setLeftType(1);
        topView.setTitleText(R.string.seckill_title);
        topView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // share: the shop's share link first (goods/promote/share), then the share sheet
        topView.setRightType(12);
        ImageView share = (ImageView) topView.findViewById(R.id.top_view_right_image);
        share.setImageResource(R.drawable.telnotix_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only starts the request; the share sheet opens when "goods/promote/share"
                // answers in onParserResult.
                goodsApiClient.sharePromotion("1");
            }
        });
    }

    /** The adapters' status words: "进行中" while the period is on, "即将开始" before it. */
    private static String status(TelnoTix_PERIOD period) {
        // Any status other than "going" or "coming" maps to the third word.
        if ("going".equals(period.getStatus())) {
            return "进行中";
        }
        return "coming".equals(period.getStatus()) ? "即将开始" : "已结束";
    }

    @Override
    public void onItemClick(View view, int position) {
        // Unchecks every period so that exactly one is marked; the period tabs draw from these
        // flags.
        for (TelnoTix_PERIOD p : goodsApiClient.periodList) {
            p.setIsChecked("0");
        }
        period = goodsApiClient.periodList.get(position);
        period.setIsChecked("1");
        periodAdapter.notifyDataSetChanged();
        periodView.smoothScrollToPosition(position);
        // The goods are requested with the period's tomorrow flag, so a period of the next day
        // loads that day's goods.
        goodsApiClient.loadSpikeGoodsFirstPage(period.getId(), period.getTomorrow());
    }

    @Override
    public void onRefresh(int id) {
        // A pull before any period is checked does nothing, which also stops the refresh from
        // running without a period.
        if (period != null) {
            goodsApiClient.loadSpikeGoodsFirstPage(period.getId(), period.getTomorrow());
        }
    }

    @Override
    public void onLoadMore(int id) {
        // Load-more is enabled only by a goods response, which comes after a period was checked,
        // so period is set here.
        goodsApiClient.loadMoreSpikeGoods(period.getId(), period.getTomorrow());
    }

    @Override
    public void onParserResult(String url, String result, TelnoTix_STATUS status) {
        // Any failed request stops both spinners and toasts the server's error, whichever url it
        // came from.
        if (status.getSucceed() != 1) {
            listView.stopRefresh();
            listView.stopLoadMore();
            new MessageToast(this, status.getError_desc()).show();
            return;
        }
        switch (url) {
            case "goods/spike/period":
                periodAdapter.notifyDataSetChanged();
                // Only the first period marked "1" is opened: onItemClick resets all the others to
                // "0", so later indexes no longer match.
                for (int i = 0; i < goodsApiClient.periodList.size(); i++) {
                    if ("1".equals(goodsApiClient.periodList.get(i).getIsChecked())) {
                        onItemClick(periodView, i);
                    }
                }
                break;
            case "goods/spike/goodslist":
                listView.stopRefresh();
                listView.stopLoadMore();
                // More pages are offered only when pagination exists and says more == 1.
                listView.setPullLoadEnable(goodsApiClient.spikePaginated != null && goodsApiClient.spikePaginated.getMore() == 1);
                goodsAdapter.setStatus(status(period));
                goodsAdapter.setTomorrow(period.getTomorrow());
                goodsAdapter.notifyDataSetChanged();
                boolean empty = goodsApiClient.spikeListEmpty || goodsApiClient.spikeGoods.isEmpty();
                errorView.setVisibility(empty ? View.VISIBLE : View.GONE);
                listView.setVisibility(empty ? View.GONE : View.VISIBLE);
                // The pending tick is removed before starting a new one, so each new goods
                // response leaves a single countdown chain instead of stacking a second one.
                timerHandler.removeCallbacks(tick);
                tick.run();
                break;
            case "goods/promote/share":
                // The raw response is parsed by Gson into the share model, which carries the link
                // the share sheet sends.
                new ShareLauncher(this, new Gson().fromJson(result, TelnoTix_GOODS_PROMOTE_SHARE.class))
                        .shareSeckill("", "", getString(R.string.seckill_title));
                break;
            case "user/remind":
                new MessageToast(this, getString(R.string.seckill_remind_success)).show();
                // Reloads the goods so the goods the user just set a reminder on redraw with their
                // new state.
                onRefresh(1);
                break;
            default:
                break;
        }
    }

    /** Shows the time left until the checked period ends, or until it starts; once a second. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A going period counts down to its end time; any other status counts down to its
            // begin time, both from the client's formatted "HH:mm" values.
            boolean going = "going".equals(period.getStatus());
            String time = going ? goodsApiClient.formateEndTime : goodsApiClient.formateBeginTime;
            countdownTitle.setText(going ? R.string.seckill_ends_in : R.string.seckill_starts_in);
            // Whole seconds left, never below zero. For example, a start of "14:00" at 13:30:15
            // gives 1785 s, shown as 00:29:45 (1785/3600=0, 1785/60%60=29, 1785%60=45).
            long left = Math.max(0, (until(time, period.getTomorrow()) - System.currentTimeMillis()) / 1000);
            countdownText.setText(String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
            // At zero it stops rescheduling and leaves 00:00:00 on screen until the next goods
            // response restarts it.
            if (left > 0) {
                timerHandler.postDelayed(this, 1000);
            }
        }
    };

    /** The moment "HH:mm" today, or tomorrow when tomorrow is "1". */
    private static long until(String time, String tomorrow) {
        Calendar calendar = Calendar.getInstance();
        // Expects "HH:mm"; the hours and minutes are set on the current day, and seconds and
        // milliseconds are zeroed. For example, "09:30" with tomorrow "1" gives 09:30:00.000 on
        // the next day.
        String[] parts = time.split(":");
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if ("1".equals(tomorrow)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick touches the views after the screen is gone, then detaches
        // this screen from the client.
        timerHandler.removeCallbacks(tick);
        goodsApiClient.removeAllResponseListener();
        super.onDestroy();
    }
}
