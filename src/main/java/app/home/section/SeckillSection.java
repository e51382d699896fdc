/*
 * Builds the flash-sale home header: a row of sale sessions, a row of goods for the chosen
 * session, and an hours, minutes and seconds countdown to that session's end. setData fills the
 * titles from MMKV with fallbacks, binds both RecyclerViews and picks a default session through
 * selectItem. selectItem swaps the goods shown and, for a session labelled 进行中, sets endTime and
 * starts the countdown. CountdownThread sends message 2 to countdownHandler once a second while
 * countdownStopped is false; the handler redraws the digits from currentTime and endTime, then
 * moves currentTime to the present. detachHeader is the only public method that ends the thread,
 * stops queued ticks and removes the header.
 */
package app.home.section;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixSeckillActivity;
import com.telnotix.hamster.adapter.SpikeGoodsAdapter2;
import com.telnotix.hamster.adapter.SpikeListAdapter;
import com.telnotix.hamster.model.TelnoTix_MIAOSHADATA;
import com.telnotix.util.DateUtil;
import com.telnotix.util.DebugLog;
import com.telnotix.util.LocaleUtils;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 限时秒杀
 */
public class SeckillSection extends BaseSection<TelnoTix_MIAOSHADATA.DataBean> {

    private LinearLayout headerView;
    private RecyclerView goodsRecycler;
    private RecyclerView listRecycler;
    private LinearLayout contentLayout;
    private TextView seckillEntry;
    private LinearLayout countdownLayout;
    private SpikeGoodsAdapter2 goodsAdapter;
    private SpikeListAdapter listAdapter;

    private TextView hoursText;
    private TextView minutesText;
    private TextView secondsText;

    private SimpleDateFormat timeFormat;
    /**
     * currentTime is formatted as yyyy/MM/dd HH:mm:ss; endTime is today's date, a space, and the
     * selected session's end_time.
     */
    private String currentTime;
    private String endTime;

    private ImageView arrowImage;
    private CountdownThread countdownThread;; // 倒计时线程
    /**
     * Read by CountdownThread on every loop; setting it true makes the loop exit after the current
     * sleep.
     */
    private boolean countdownStopped; // 标记倒计时是否应该停止

    /**
     * Together these flags make the handler pause once for 2000 ms, on the second tick that finds
     * the countdown at zero: the first zero tick only sets tickedOnce, and the next one sets
     * waitedOnce and sleeps. Neither flag is reset, so this happens at most once per section.
     */
    private boolean waitedOnce = false;
    private boolean tickedOnce = false;


    private boolean headerAttached;
    public SeckillSection(Activity activity) {
        super(activity);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Inflated without a parent so it can be added as a ListView header.
        headerView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.activity_home_spikes_header2, null);
        headerView.findViewById(R.id.rv_spike_list).setVisibility(View.VISIBLE);
        seckillEntry = headerView.findViewById(R.id.seckill_text);
        seckillEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TelnoTixSeckillActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        hoursText = headerView.findViewById(R.id.hours);
        minutesText = headerView.findViewById(R.id.minutes);
        secondsText = headerView.findViewById(R.id.seconds);

        countdownLayout = headerView.findViewById(R.id.countdown);
        contentLayout = headerView.findViewById(R.id.content);
        LinearLayout tab = headerView.findViewById(R.id.tab);

        goodsRecycler = headerView.findViewById(R.id.rv_spike_goods_list);
        listRecycler = headerView.findViewById(R.id.rv_spike_list);

        arrowImage = headerView.findViewById(R.id.arrow_icon);

        arrowImage.setVisibility(View.GONE);

        // Exactly one of the Chinese or English title views is shown.
        if (LocaleUtils.isChinese(activity)) {
            headerView.findViewById(R.id.checked_title).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.checked_title_en).setVisibility(View.GONE);
        } else {
            headerView.findViewById(R.id.checked_title).setVisibility(View.GONE);
            headerView.findViewById(R.id.checked_title_en).setVisibility(View.VISIBLE);
        }
    }

    public void attachHeader(ListView listView) {
        listView.addHeaderView(headerView);
        headerAttached = true;
    }

    public void setData(ArrayList<TelnoTix_MIAOSHADATA.DataBean> list) {

        // Each title reads an MMKV string and falls back to a built-in Chinese text when that
        // string is missing or empty; the subtitle always gets a leading slash.
        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("SECKILL_TITLE"))) {
            ((TextView) headerView.findViewById(R.id.checked_title)).setText("限时秒杀");
        } else {
            ((TextView) headerView.findViewById(R.id.checked_title)).setText(MMKV.defaultMMKV().decodeString("SECKILL_TITLE"));
        }
        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("SECKILL_SUBTITLE"))) {
            ((TextView) headerView.findViewById(R.id.checked_subtitle)).setText("/什么都值得买");
        } else {
            ((TextView) headerView.findViewById(R.id.checked_subtitle)).setText("/" + MMKV.defaultMMKV().decodeString("SECKILL_SUBTITLE"));
        }
        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("SECKILL_MORETITLE"))) {
            ((TextView) headerView.findViewById(R.id.seckill_more_title)).setText("更多秒杀");
        } else {
            ((TextView) headerView.findViewById(R.id.seckill_more_title)).setText(MMKV.defaultMMKV().decodeString("SECKILL_MORETITLE"));
        }


        if (list != null && list.size() != 0) {
            //如果返回数据非空，判断是否有数据

            boolean hasData = false;
            // The section is shown if at least one session has goods; all sessions are kept,
            // including empty ones.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getGoods_list() != null && list.get(i).getGoods_list().size() != 0) {
                    hasData = true;
                }
            }

            if (!hasData) {
                contentLayout.setVisibility(View.GONE);

                // Returns before storing list, so dataList and the adapters keep whatever an
                // earlier call set.
                return;
            } else {
                contentLayout.setVisibility(View.VISIBLE);
            }

            this.dataList = list;

            refreshState();

            //商品列表
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            goodsRecycler.setLayoutManager(linearLayoutManager);
            // The goods row starts with session 0's goods; selectItem replaces them if another
            // session becomes the default.
            goodsAdapter = new SpikeGoodsAdapter2(activity, dataList.get(0).getGoods_list(), dataList.get(0).getTomorrow(), dataList.get(0).getStatus_label());
            goodsRecycler.setAdapter(goodsAdapter);

            //秒杀列表
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(activity);
            linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
            listRecycler.setLayoutManager(linearLayoutManager1);
            // The session adapter gets this section as well as the shared dataList, so the
            // isChecked flags set below show up after notifyDataSetChanged.
            listAdapter = new SpikeListAdapter(activity, dataList, this);
            listRecycler.setAdapter(listAdapter);

            if (dataList != null) {
                int noActiveLabelCount = 0;
                //默认选择
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getStatus_label().equals("进行中")) {
                        dataList.get(i).setIsChecked("1");
                        listAdapter.notifyDataSetChanged();
                        selectItem(i);
                        noActiveLabelCount = 0;
                        break;
                    } else {
                        noActiveLabelCount++;
                    }
                }

                if (noActiveLabelCount != 0) {
                    int noStartLabelCount = 0;

                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getStatus_label().equals("即将开始")) {
                            dataList.get(i).setIsChecked("1");
                            listAdapter.notifyDataSetChanged();
                            selectItem(i);
                            noStartLabelCount = 0;
                            break;
                        } else {
                            noStartLabelCount++;
                        }
                    }

                    // When neither label occurs, session 0 is only marked checked; selectItem is
                    // not called, so the goods row keeps the session 0 goods from construction and
                    // the countdown layout stays as it was.
                    if (noStartLabelCount != 0) {
                        if (dataList != null && dataList.size() > 0) {
                            dataList.get(0).setIsChecked("1");
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }

    public void detachHeader(ListView listView) {
        // Set before the interrupt so the woken thread sees the flag and leaves its loop instead
        // of posting another tick.
        countdownStopped = true;
        if (countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }
        // Removes ticks already queued so the handler does not redraw after detaching.
        countdownHandler.removeMessages(2);
        if (headerAttached) {
            listView.removeHeaderView(headerView);
            headerAttached = false;
        }
    }


    /**
     * Posts one tick per second until countdownStopped is true; an interrupt only cuts the current
     * sleep short, so the next tick is posted at once.
     */
    private class CountdownThread extends Thread {
        @Override
        public void run() {
            while (!countdownStopped) {
                countdownHandler.sendEmptyMessage(2);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 开启倒计时的线程
     */
    private void startCountdown() throws InterruptedException {
        countdownStopped = false;
        // When a thread is already held, the interrupt wakes it from its sleep so it posts a tick
        // right away for the newly selected session; a new thread is created only when none is
        // held.
        if (countdownThread != null) {
            countdownThread.interrupt();
        } else {
            countdownThread = new CountdownThread();
        }

        // start is called only on a thread that has never run, because starting a Thread twice
        // throws IllegalThreadStateException.
        if (countdownThread.getState() == Thread.State.NEW) {
            countdownThread.start();
        }
    }

    /**
     * 刷新倒计时显示的handler
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // Arguments 0 to 3 ask DateUtil for the days, hours, minutes and seconds
                    // between currentTime and endTime, each returned as a string.
                    String days = DateUtil.getTimeDiff(currentTime, endTime, 0);
                    String hours = DateUtil.getTimeDiff(currentTime, endTime, 1);
                    String mins = DateUtil.getTimeDiff(currentTime, endTime, 2);
                    String seconds = DateUtil.getTimeDiff(currentTime, endTime, 3);

                    // All four parts at zero means the end time has been reached; days and hours
                    // accept both the one-digit and the two-digit zero form.
                    if (((days.equals("0")) || days.equals("00"))
                            && (hours.equals("00") || hours.equals("0"))
                            && mins.equals("00")
                            && seconds.equals("00")
                    ) {
                        if (!waitedOnce && tickedOnce) {
                            waitedOnce = true;
                            try {
                                // Sleeps the thread that runs this handler, so no other message on
                                // its queue is handled during those 2000 ms.
                                Thread.currentThread().sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        tickedOnce = true;
                    }

                    // Days fold into the hours box: days 1 and hours 03 show 27. Only the exact
                    // string 0 takes the first branch; 00 goes through parseInt, so hours 05 then
                    // shows as 5.
                    if (days.equals("0")) {
                        hoursText.setText(hours);
                    } else {
                        hoursText.setText((Integer.parseInt(hours) + Integer.parseInt(days) * 24) + "");
                    }

                    minutesText.setText(mins);
                    secondsText.setText(seconds);

                    // currentTime moves forward only after drawing, so each tick shows the
                    // difference measured from the previous tick's time, passed through
                    // DateUtil.convertTime.
                    timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    currentTime = timeFormat.format(new Date());
                    currentTime = DateUtil.convertTime(currentTime);
                    break;
            }
        }
    };

    /**
     * 获得当前日期
     */
    private String getTodayDate() {
        // The trailing space lets selectItem append the session's end_time directly after the
        // date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd ");
        Calendar c = Calendar.getInstance();
        format.format(c.getTime());
        DebugLog.logDebug("countdownView_ll4====" + format.format(c.getTime()));
        return format.format(c.getTime());
    }

    private void refreshState() {
    }

    /**
     * Shows session i's goods in the goods row; only a session labelled 进行中 shows the countdown. i
     * must be a valid index into dataList, and setData must have run first, because goodsAdapter
     * is created there.
     */
    public void selectItem(int i) {
        goodsAdapter.setGoods(dataList.get(i).getGoods_list(), dataList.get(i).getTomorrow(), dataList.get(i).getStatus_label());
        goodsAdapter.notifyDataSetChanged();

        if (dataList.get(i).getStatus_label().equals("进行中")) {
            countdownLayout.setVisibility(View.VISIBLE);
            endTime = getTodayDate() + dataList.get(i).getEnd_time();
            updateCountdown(i);
        } else {
            countdownLayout.setVisibility(View.GONE);
        }
    }

    private void updateCountdown(int position) {
        // A session without goods stops and drops the countdown thread instead of starting it.
        if (dataList.get(position).getGoods_list() != null && dataList.get(position).getGoods_list().size() > 0) {
            try {
                startCountdown();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // Seeds currentTime for the first tick; after that, countdownHandler replaces it on
            // every tick.
            currentTime = timeFormat.format(new Date());
        } else {
            countdownStopped = true;
            if (countdownThread != null) {
                countdownThread.interrupt();
                countdownThread = null;
            }
        }
    }
}
