/*
 * Lists sweep history records, grouping rows that share a date under one header and letting each
 * row slide sideways to show copy and delete actions. getView sizes the front and action panels,
 * picks header, spacer and divider visibility from the neighbouring records' dates, and attaches
 * click and scroll handlers. All rows share one scrolling flag through their scroll callbacks, and
 * a finished scroll refreshes the whole list so that open rows snap back. Deletion runs through
 * DeleteClickListener and ConfirmClickListener, which use the package-visible fields and the
 * listener set by setOnDeleteListener.
 */
package com.telnotix.hamster.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixMyHorizontalScrollView;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.activity.TelnoTixWebViewActivity;
import com.telnotix.hamster.model.TelnoTix_SWEEP_HISTORY;

import java.util.ArrayList;

public class SweepHistoryAdapter extends BaseAdapter {

	public ArrayList<TelnoTix_SWEEP_HISTORY> histories;
	/**
	 * Set from the constructor's height argument. It is the action panel's width, and half of it
	 * is the height of both panels.
	 */
	private int columnWidth = 0;
	/**
	 * Shared by every row's scroll callbacks rather than kept per row. It is cleared when a row is
	 * reset or deleted.
	 */
	boolean scrolling = false;
	OnItemDeletedListener deleteListener = null;
	Context context;

	/**
	 * Scratch values rewritten in each getView call; each is read only in branches where it was
	 * just set for the current position.
	 */
	private String prevDate;
	private String currentDate;
	private String nextDate;

	public interface OnItemDeletedListener {
		public void onItemDeleted();
	}

	public SweepHistoryAdapter(final Context context, ArrayList<TelnoTix_SWEEP_HISTORY> historys, int height) {
		this.context = context;
		this.histories = historys;
		this.columnWidth = height;
	}

	@Override
	public int getCount() {
		return histories.size();
	}

	@Override
	public Object getItem(int position) {
		return histories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final TelnoTix_SWEEP_HISTORY history = histories.get(position);
		final HistoryViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.telnotix_sweep_data_item, parent, false);
			holder = new HistoryViewHolder();
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_front);
			holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.item_back);
			holder.dateText = (TextView) convertView.findViewById(R.id.item_day);
			holder.contentText = (TextView) convertView.findViewById(R.id.item_product);
			holder.scrollView = (TelnoTixMyHorizontalScrollView) convertView.findViewById(R.id.hscroll);
			holder.copyButton = (LinearLayout) convertView.findViewById(R.id.item_copy);
			holder.deleteButton = (LinearLayout) convertView.findViewById(R.id.item_delete);
			holder.dateHeader = convertView.findViewById(R.id.date_front);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.dateSpacer = convertView.findViewById(R.id.date_spacer);

			// With columnWidth 300, the front panel is as wide as the smaller screen side and 150
			// tall, and the action panel behind it is 300 by 150.
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layoutParams.width = getSmallerScreenSide();
			layoutParams.height = columnWidth / 2;
			holder.itemLayout.setLayoutParams(layoutParams);

			layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layoutParams.width = columnWidth;
			layoutParams.height = columnWidth / 2;
			holder.actionLayout.setLayoutParams(layoutParams);

			// Done only on inflation, because the holder keeps the same action panel for recycled
			// rows.
			holder.scrollView.setAction(holder.actionLayout);

			convertView.setTag(holder);

		} else {
			holder = (HistoryViewHolder) convertView.getTag();

		}

		// Dates are compared only with the neighbouring rows. A row shows the header when its date
		// differs from the previous row, and it shows the divider when its date differs from the
		// next one. For dates A, A, B: row 0 gets a header and no divider, row 1 a spacer and a
		// divider, and row 2 a header and a divider.
		currentDate = history.getSweep_date();
		if (position > 0) {
			prevDate = histories.get(position - 1).getSweep_date();
		}
		if (position < histories.size() - 1) {
			nextDate = histories.get(position + 1).getSweep_date();
		}

		if (histories.size() == 1) {
			holder.dateText.setVisibility(View.VISIBLE);
			holder.dateHeader.setVisibility(View.VISIBLE);
			holder.dateSpacer.setVisibility(View.GONE);

			holder.divider.setVisibility(View.VISIBLE);

		} else {
			if (position == 0) {
				holder.dateText.setVisibility(View.VISIBLE);
				holder.dateHeader.setVisibility(View.VISIBLE);
				holder.dateSpacer.setVisibility(View.GONE);

				if (currentDate.equals(nextDate)) {
					holder.divider.setVisibility(View.GONE);
				} else {
					holder.divider.setVisibility(View.VISIBLE);
				}

			} else if (position == histories.size() - 1) {
				holder.divider.setVisibility(View.VISIBLE);

				if (currentDate.equals(prevDate)) {
					holder.dateSpacer.setVisibility(View.VISIBLE);
					holder.dateHeader.setVisibility(View.GONE);
					holder.dateText.setVisibility(View.GONE);
				} else {
					holder.dateSpacer.setVisibility(View.GONE);
					holder.dateHeader.setVisibility(View.VISIBLE);
					holder.dateText.setVisibility(View.VISIBLE);
				}

			} else {
				if (currentDate.equals(prevDate)) {
					holder.dateSpacer.setVisibility(View.VISIBLE);
					holder.dateHeader.setVisibility(View.GONE);
					holder.dateText.setVisibility(View.GONE);
				} else {
					holder.dateSpacer.setVisibility(View.GONE);
					holder.dateHeader.setVisibility(View.VISIBLE);
					holder.dateText.setVisibility(View.VISIBLE);
				}

				if (currentDate.equals(nextDate)) {
					holder.divider.setVisibility(View.GONE);
				} else {
					holder.divider.setVisibility(View.VISIBLE);

				}

			}

		}

		holder.dateText.setText(history.getSweep_date());
		holder.contentText.setText(history.getSweep_content());
		// The scroll listener is replaced on each bind. Because onScrollEnd rebinds every row, the
		// reset further down can close any other open row.
		holder.scrollView.onStatusChangeListener(new TelnoTixMyHorizontalScrollView.OnScrollStatusListener() {
			@Override
			public void setScrolling(boolean scroll) {
				scrolling = scroll;
			}

			@Override
			public void onScrollEnd() {
				notifyDataSetChanged();
			}

			@Override
			public boolean isScrolling() {
				return scrolling;
			}
		});

		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check uses contains, so content that holds a web address anywhere, not only
				// at the start, is passed whole as the url extra.
				if (history.getSweep_content().contains("http://") || history.getSweep_content().contains("https://")) {
					Intent intent = new Intent(context, TelnoTixWebViewActivity.class);
					intent.putExtra("url", history.getSweep_content());
					context.startActivity(intent);

				} else {
					new MessageToast(context, context.getResources().getString(R.string.wu_http)).show();
				}
			}
		});
		// A new listener is made on each bind, so its position matches the list as it stands after
		// each refresh.
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position, history));

		holder.copyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyToClipboard(history.getSweep_content());
			}
		});

		// A recycled or refreshed row that was left slid open is scrolled back, and the shared
		// flag is cleared.
		if (holder.scrollView.getScrollX() != 0) {
			holder.scrollView.smoothScrollTo(0, 0);
			scrolling = false;
		}

		return convertView;
	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void copyToClipboard(String copyText) {
		// The newer clipboard API is used only above HONEYCOMB, so HONEYCOMB itself takes the
		// older android.text branch; the clip label is left empty.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("", copyText);
			clipboard.setPrimaryClip(clip);
		} else {
			android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboardManager.setText(copyText);
		}

		new MessageToast(context, context.getResources().getString(R.string.yifuzhi)).show();
	}

	public void setOnDeleteListener(OnItemDeletedListener l) {
		this.deleteListener = l;
	}

	class HistoryViewHolder {
		private LinearLayout itemLayout;
		private TextView dateText;
		private TextView contentText;
		private TelnoTixMyHorizontalScrollView scrollView;
		private LinearLayout copyButton;
		private LinearLayout deleteButton;
		private View actionLayout;
		private View dateHeader;
		private View divider;
		private View dateSpacer;
	}

	/**
	 * The context must be an Activity, or the cast fails. Because it returns the smaller of the
	 * display's width and height, the front panel's width stays the same in portrait and
	 * landscape.
	 */
	public int getSmallerScreenSide() {
		@SuppressWarnings("deprecation")
		int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		@SuppressWarnings({"deprecation"})
		int height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();

		return Math.min(width, height);
	}

}
