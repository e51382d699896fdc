/*
 * A white countdown panel showing hours, minutes and seconds of a remaining time given in
 * milliseconds. setTime(long) records the wall-clock start and the remaining amount; start() runs
 * a Timer that posts to the inner Handler once a second, and that Handler calls setTimeCountDown
 * to recompute and redraw the fields. When nothing is left, the timer stops and message 3 goes to
 * the Handler passed to setHandler, so that Handler must be set before the count ends.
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

/**
 * 
 * 我要参加模块
 *
 */
public class TelnoTixCountDownGroupBuyJoin extends LinearLayout {

	TextView tvHour, tvMinute, tvSecond;
	private TextView tv_circle1, tv_circle2, tv_day_text, tv_detail_time_day;
	private View view;
	private Timer timer = null;
	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * creates the view, and the TextViews are updated there rather than on the Timer's thread.
	 */
	private Handler handler1, handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setTimeCountDown();
		}
	};
	private Context context;

	public TelnoTixCountDownGroupBuyJoin(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	// 向前借一位
	private void countDown() {
		// Because && short-circuits, minutes drop only when seconds wrapped from 00 to 59, and
		// hours only when minutes wrapped as well; if all three wrap, the timer stops and message
		// 3 is sent.
		if (isCarry4Unit(tvSecond) && isCarry4Unit(tvMinute)
				&& isCarry4Unit(tvHour)) {

			stop();
			handler1.sendEmptyMessage(3);
		}
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater
				.inflate(R.layout.telnotix_countdwontimeview_groupbuyjoin, this);
		view.setBackgroundColor(getResources().getColor(R.color.white));// 背景颜色
		tvHour = (TextView) view.findViewById(R.id.tv_detail_time1);
		tvMinute = (TextView) view.findViewById(R.id.tv_detail_time2);
		tvSecond = (TextView) view.findViewById(R.id.tv_detail_time3);
		tv_day_text = (TextView) view.findViewById(R.id.tv_day_text);
		tv_circle1 = (TextView) view.findViewById(R.id.tv_circle1);
		tv_circle2 = (TextView) view.findViewById(R.id.tv_circle2);
		tv_detail_time_day = (TextView) view.findViewById(R.id.tv_detail_time_day);

	}

	/*
	 * 将 t 中的数字减一, 返回 boolean 是否需要向前借位
	 */
	private boolean isCarry4Unit(TextView t) {
		// The text must parse as an int. 00 becomes 59 and returns true; any other value drops by
		// one and is padded to two digits, e.g. 10 becomes 09.
		int num = Integer.valueOf(t.getText().toString()) - 1;
		if (num < 0) {
			t.setText(59 + "");
			return true;
		} else {
			if (num < 10) {
				t.setText("0" + num);
			} else {
				t.setText("" + num);
			}
			return false;
		}
	}

	/**
	 * 将时间 赋值给 TextView
	 */
	private void setTextTime() {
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

	/**
	 * 从外部设置handler
	 */
	public void setHandler(Handler handler) {
		this.handler1 = handler;
	}

	/**
	 * 设置标题
	 * 
	 */
	public void setTile(String tile) {
		this.tv_detail_time_day.setText(tile);
	}

	/*************************** 计时设置 ************************************/
	private long iniTimeStamp;
	private long iniLeftTime;

	public void setTime(long time) {
		Date date = new Date();
		iniTimeStamp = date.getTime();
		iniLeftTime = time;
		// Hours are total hours, not what is left after whole days: 90061000 ms gives 90061 s, day
		// 1, hour 25, minute 1, second 1. From 60 hours up, the four-argument setTime rejects the
		// values.
		time = time / 1000;
		long day = time / (24 * 3600);
		long hour = time / 3600;
		long minute = (time - 3600 * hour) / 60;
		long second = time - hour * 3600 - 60 * minute;

		setTime(day, hour, minute, second);
	}

	public void setTimeCountDown() {
		Date curDate = new Date();
		long curTimeStamp = curDate.getTime();
		// Remaining time comes from wall-clock time elapsed since setTime, not from counting
		// ticks, so a late tick does not make the display drift.
		long time = iniLeftTime - (curTimeStamp - iniTimeStamp);

		time = time / 1000;
		long day = time / (24 * 3600);
		long hour = time / 3600;
		long minute = (time - 3600 * hour) / 60;
		long second = time - hour * 3600 - 60 * minute;

		setTime(day, hour, minute, second);

		// Division truncates toward zero, so under one second left, or any time already past,
		// leaves every field zero or negative and ends the count.
		if (day <= 0 && hour <= 0 && minute <= 0 && second <= 0) {
			stop();
			handler1.sendEmptyMessage(3);
		}
	}

	/**
	 * 开始计时
	 */
	public void start() {
		if (timer == null) {
			timer = new Timer();
			// With a delay of 0 and a period of 1000 ms, the display redraws at once and then
			// every second; the null check stops a second call from starting another Timer.
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					TelnoTixCountDownGroupBuyJoin.this.handler
							.sendEmptyMessage(0);
				}
			}, 0, 1 * 1000);
		}
	}

	/**
	 * 停止时间
	 */
	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 控件显示的时间 day,hour,minute, second 天、小时、分钟和秒
	 */

	private long mDay, mHour, mMinute;
	private long mSecond;// 天,小时,分钟,秒

	public void setTime(long day, long hour, long minute, long seconds) {
		// Applies the values only when hour, minute and seconds each lie in 0..59; day is not
		// checked. Otherwise the fields and display stay as they were.
		if (hour < 60 && minute < 60 && seconds < 60 && hour >= 0 && minute >= 0 && seconds >= 0) {
			this.mDay = day;
			this.mHour = hour;
			this.mMinute = minute;
			this.mSecond = seconds;
			setTextTime();
		}
	}

}
