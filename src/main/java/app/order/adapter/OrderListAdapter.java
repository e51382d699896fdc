/*
 * Lists orders, one row each. getView fills a row from its order and shows the review button only
 * for finished orders. It asks label what text the cancel and tracking_number buttons carry for
 * the order's state, and hides a button that gets none. All five buttons get a listener that
 * reports the row's position.
 */
package app.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.adapter.OrderGoodsImageAdapter;
import com.telnotix.component.view.TelnoTixHorizontalListView;
import com.telnotix.hamster.model.TelnoTix_GOODORDER;

import java.util.ArrayList;

/**
 * The orders of the searchable order list, one a row: number, state, goods pictures, total, and
 * the buttons the state allows. Every button and the row report to the one listener with the
 * row's position: "view order" (button1, button2), cancel / remind to ship / view logistics
 * (cancel), review (evaluation) and pay / confirm receipt / buy again (tracking_number).
 */
public class OrderListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<TelnoTix_GOODORDER> orders;
	/**
	 * May be set or replaced after rows are drawn, since each click reads it at click time.
	 */
	private OnItemButtonClickListener listener;

	public interface OnItemButtonClickListener {
		void onItemButtonClick(View v, int position);
	}

	public OrderListAdapter(Context context, ArrayList<TelnoTix_GOODORDER> orders) {
		this.context = context;
		this.orders = orders;
	}

	public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public TelnoTix_GOODORDER getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The text of the button for the state, or 0 when the state has none. */
	private static int label(int button, String status, boolean cross) {
		if (button == R.id.order_item_action_cancel) {
			switch (status) {
				case "await_pay": return R.string.cancel_order;
				case "await_ship": return R.string.order_remind_ship;
				case "shipped": case "finished": return R.string.view_logistics;
				case "section_shipped": return cross ? R.string.view_logistics : 0;
				default: return 0;
			}
		}
		switch (status) {
			case "await_pay": return R.string.pay;
			case "shipped": return R.string.confim_goods;
			case "finished": case "canceled": return R.string.order_buy_again;
			default: return 0;
		}
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// Rows are reused, so every text and visibility below is set on each call, not only for a
		// new row.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.order_list_item, parent, false);
		}
		TelnoTix_GOODORDER order = orders.get(position);
		String status = order.getOrder_status_code();
		((TextView) view.findViewById(R.id.order_item_sn)).setText(order.getOrder_sn());
		((TextView) view.findViewById(R.id.order_item_status)).setText(order.getLabel_order_status());
		((TextView) view.findViewById(R.id.order_item_total)).setText(order.getFormated_total_fee());
		((TelnoTixHorizontalListView) view.findViewById(R.id.order_item_goods)).setAdapter(new OrderGoodsImageAdapter(context, order.getGoods_list()));
		// A received order's goods may be reviewed.
		order.setToComment(status.equals("finished"));
		view.findViewById(R.id.order_item_action_evaluation).setVisibility(order.isToComment() ? View.VISIBLE : View.GONE);
		for (int button : new int[]{R.id.order_item_action_cancel, R.id.order_item_action_tracking_number}) {
			// cross is true only when the order type is exactly "1"; a null type gives false.
			int text = label(button, status, "1".equals(order.getAlad_order_type()));
			// Example: "await_ship" gives cancel the remind-to-ship text and tracking_number 0, so
			// only cancel shows.
			view.findViewById(button).setVisibility(text == 0 ? View.GONE : View.VISIBLE);
			if (text != 0) {
				((TextView) view.findViewById(button)).setText(text);
			}
		}
		// button1 and button2 are never hidden here. Fresh listeners on every call capture the
		// current position, so a reused row reports its new order.
		for (int button : new int[]{R.id.order_item_action_button1, R.id.order_item_action_button2, R.id.order_item_action_cancel,
				R.id.order_item_action_evaluation, R.id.order_item_action_tracking_number}) {
			view.findViewById(button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemButtonClick(v, position);
					}
				}
			});
		}
		return view;
	}
}
