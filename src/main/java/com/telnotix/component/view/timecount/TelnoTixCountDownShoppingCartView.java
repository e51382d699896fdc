/*
 * Shows a day/hour/minute/second countdown in an inflated layout. setTime(long) records the
 * remaining milliseconds and the current wall-clock time, then splits the remainder into units for
 * display. start() runs a Timer that posts a message each second to a Handler, which calls
 * setTimeCountDown() to recompute the remainder from elapsed time and redraw. When the remainder
 * reaches zero, the timer stops and message 3 goes to the handler given by setHandler. Detaching
 * from the window pauses the timer, and reattaching resumes it.
 */
package com.telnotix.component.view.timecount;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TelnoTixCountDownShoppingCartView extends LinearLayout {

	private Context context = null;

	TextView tvDay;

	TextView tvHour;

	TextView tvMinute;

	TextView tvSecond;

	private TextView tv_detail_time_day;

	/* 记录剩余时间的毫秒数 */
	private long iniLeftTime;
	/* 记录初始的毫秒数 */
	private long iniTimeStamp;

	View tv_day_ll;
	private long mDay, mHour, mMinute, mSecond;// 天，小时，分钟，秒
	private Timer timer = null;
	/**
	 * Created without a Looper, so it uses the constructing thread's looper; timer ticks are
	 * redrawn on that thread, not the Timer thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setTimeCountDown();
		}
	};

	private void countDown() {
		if (isCarry4Unit(tvSecond)) {
			if (isCarry4Unit(tvMinute)) {
				if (isCarry4Unit(tvHour)) {
					if (isCarry4Unit(tvDay)) {
						stop();// ****结束了
					}
				}
			}
		}
	}

	private boolean isCarry4Unit(TextView tv) {
		boolean isCarry = false;

		int i = Integer.valueOf(tv.getText().toString()) - 1;
		if (i < 0) {
			isCarry = true;

			tv.setText("" + 59);
		} else {
			isCarry = false;
			if (i < 10) {
				tv.setText("0" + i);
			} else {
				tv.setText("" + i);
			}
		}

		return isCarry;
	}

	private Handler handler1;

	public TelnoTixCountDownShoppingCartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater mInflater = null;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root adds the inflated layout as this view's child.
		View view = mInflater.inflate(R.layout.telnotix_timecount_shopping_cart, this);
		tv_day_ll = view.findViewById(R.id.tv_day_ll);
		tvDay = (TextView) view.findViewById(R.id.tv_day);
		tvHour = (TextView) view.findViewById(R.id.tv_hour);
		tvMinute = (TextView) view.findViewById(R.id.tv_minute);
		tvSecond = (TextView) view.findViewById(R.id.tv_second);
		tv_detail_time_day = (TextView) view.findViewById(R.id.tv_detail_time_day);
	}

	private void setTextTime() {
		if (mDay <= 0) {// 如果天数为0，则不显示天的控件。
			tv_day_ll.setVisibility(GONE);
		} else {
			tv_day_ll.setVisibility(VISIBLE);
			if (mDay > 0 && mDay < 10) {
				tvDay.setText("0" + mDay);
			} else {
				tvDay.setText("" + mDay);
			}
		}
		// Each value is padded to two digits, so 7 becomes "07".
		if (mHour < 10) {
			tvHour.setText("0" + mHour);
		} else {
			tvHour.setText("" + mHour);
		}

		if (mMinute < 10) {
			tvMinute.setText("0" + mMinute);
		} else {
			tvMinute.setText("" + mMinute);
		}

		if (mSecond < 10) {
			tvSecond.setText("0" + mSecond);
		} else {
			tvSecond.setText("" + mSecond);
		}
	}

	public void setHandler(Handler handler1) {
		this.handler1 = handler1;
	}

	public void setTile(String title) {
		tv_detail_time_day.setText(title);
	}

	/* 倒计时计算 */
	public void setTime(long leftTime) {
		/* 记录最初的时间，毫秒 */
		iniTimeStamp = new Date().getTime();

		/* 记录最初的剩余时间，毫秒 */
		iniLeftTime = leftTime;

		/* 换算成秒 */
		long second = (leftTime / 1000);
		/* 换算成天 */
		long d = second / (60 * 60 * 24);
		// Example: 90061000 ms gives 90061 s, d=1, then h=3661/3600=1, m=61/60=1, s=1.
		long h = second - (60 * 60 * 24 * d);

		/* 换算成小时 */
		h = h / (60 * 60);
		long m = second - (60 * 60 * 24 * d) - 3600 * h;

		/* 换算成分钟 */
		m = m / 60;
		long s = second - (60 * 60 * 24 * d) - 3600 * h - 60 * m;

		// This only sets the display; counting needs start().
		setTime(d, h, m, s);
	}

	/* 倒计时计算 */
	public void setTimeCountDown() {
		/* 当前时间值 */
		long currentTimeStamp = new Date().getTime();

		/* 剩余时间值 */
		long leftTime = iniLeftTime - (currentTimeStamp - iniTimeStamp);

		/* 换算成秒 */
		long second = (leftTime / 1000);
		/* 换算成天 */
		long d = second / (60 * 60 * 24);
		// The remainder is recomputed from wall-clock time on each tick rather than decremented,
		// so late ticks add no drift.
		long h = second - (60 * 60 * 24 * d);

		/* 换算成小时 */
		h = h / (60 * 60);
		long m = second - (60 * 60 * 24 * d) - 3600 * h;

		/* 换算成分钟 */
		m = m / 60;
		long s = second - (60 * 60 * 24 * d) - 3600 * h - 60 * m;
		setTime(d, h, m, s);

		// Past zero, for example leftTime -1500 gives s=-1; setTime then ignores it, but this test
		// still stops the timer.
		if (d <= 0 && h <= 0 && m <= 0 && s <= 0) {
			this.stop();
			// setHandler must have been called before the countdown ends, because handler1 is used
			// here without a check.
			this.handler1.sendEmptyMessage(3);
		}
	}

	public void start() {
		if (timer == null) {
			timer = new Timer();
			// The first tick fires at once and later ticks follow every 1000 ms; the null check
			// makes repeated start() calls do nothing.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(0);
				}
			}, 0, 1000);
		}
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			// A cancelled Timer cannot be rescheduled, so it is cleared and start() builds a new
			// one.
			timer = null;
		}
	}

	private boolean restartOnAttach = false;

	@Override
	protected void onDetachedFromWindow() {
		// Records whether the countdown was running, so onAttachedToWindow resumes only a
		// countdown that was active.
		restartOnAttach = timer != null;
		stop();
		// Drops queued ticks, so no redraw happens after detach.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (restartOnAttach) {
			restartOnAttach = false;
			start();
		}
	}

	public void setTime(long day, long hour, long minute, long second) {
		// Hour, minute or second values outside 0 to 59 are ignored and leave the display
		// unchanged; day is not checked.
		if (hour >= 60 || minute >= 60 || second >= 60 || hour < 0 || minute < 0 || second < 0) {
			return;
		}

		this.mDay = day;
		this.mHour = hour;
		this.mMinute = minute;
		this.mSecond = second;

		setTextTime();
	}

}
