/*
 * Shows a selectable list of payment methods, each row with a name, an icon chosen by matching
 * text in the name, and a checkbox. Clicking a row clears every payment's selected flag, sets it
 * on that row's payment, reports the position to an optional listener and redraws the list.
 * Checkbox state is always read from each payment's isSelected flag, so the model list, not the
 * views, holds the selection.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_PAYMENT;

import java.util.ArrayList;

/**
 * 选择支付方式Adapter
 * 
 */
public class PaymentAdapter2 extends BaseAdapter {

	private Context context;

	// holder可复用 设置所有控件都为成员变量的类
	class PaymentViewHolder {
		LinearLayout layout;
		TextView nameText;
		View topDivider;
		View bottomDivider;
		ImageView icon;
		CheckBox checkBox;
	}

	/**
	 * Replaced by the constructor's list, so selection flags are written onto the caller's own
	 * payment objects.
	 */
	public ArrayList<TelnoTix_PAYMENT> payments = new ArrayList<TelnoTix_PAYMENT>();
	private String selectedPayName;

	public PaymentAdapter2(Context context, ArrayList<TelnoTix_PAYMENT> datumlist, String selectedPayName) {
		// 初始化一个适配器
		this.context = context;

		this.payments = datumlist;
		this.selectedPayName = selectedPayName;
		// The name passed in must be non-null, because equals is called on it; an empty name is
		// replaced with a fixed default pay name.
		if (this.selectedPayName.equals("")) {
			this.selectedPayName = "支付宝";
		}
	}

	@Override
	public int getCount() {
		return payments.size();
	}

	@Override
	public Object getItem(int position) {
		return payments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 判段是否有缓存 优化性能
		PaymentViewHolder holder = null;
		if (convertView == null) {
			holder = new PaymentViewHolder();
			// 填充布局,并绑定到布局到convertViews里面去
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_payments_item, null);

			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_payment_name);
			holder.topDivider = convertView.findViewById(R.id.top_divider);
			holder.bottomDivider = convertView.findViewById(R.id.bottom_divider);
			holder.icon = (ImageView) convertView.findViewById(R.id.payment_icon);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.choose_payment_checkbox);

			// 绑定holder类
			convertView.setTag(holder);
		} else {
			holder = (PaymentViewHolder) convertView.getTag();
		}
		

		// The icon is set only when the name contains one of two fixed substrings; any other name
		// leaves the icon untouched.
		holder.nameText.setText(payments.get(position).getPay_name());
		if (payments.get(position).getPay_name().contains("支付宝")
				|| payments.get(position).getPay_name().equals("支付宝")) {
			holder.icon.setImageResource(R.drawable.zhifubaopay);
		} else if (payments.get(position).getPay_name().contains("微信")
				|| payments.get(position).getPay_name().equals("微信")) {
			holder.icon.setImageResource(R.drawable.wechartpay);
		}

		// The checkbox mirrors the model flag on every bind, so a reused row never keeps a stale
		// check mark.
		if (payments.get(position).isSelected()) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		holder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// 先全部设置成未选择状态
				for (int i = 0; i < payments.size(); i++) {
					payments.get(i).setSelected(false);
				}
				// 选中当前选择的支付方式
				payments.get(position).setSelected(true);

				selectedPayName = payments.get(position).getPay_name();

				// The listener is optional and is called before the redraw, with the clicked view
				// and its position.
				if (listener != null) {
					listener.onItemSelected(arg0, position);
				}

				// Redrawing rebinds every visible row, so their checkboxes pick up the new flags.
				notifyDataSetChanged();
			}
		});

		// Every row but the last shows only a top divider; the last row shows only a bottom
		// divider, e.g. with three payments, positions 0 and 1 get the top divider and position 2
		// gets the bottom one.
		if (position < payments.size() - 1) {
			holder.bottomDivider.setVisibility(View.GONE);
			holder.topDivider.setVisibility(View.VISIBLE);
		} else {
			holder.bottomDivider.setVisibility(View.VISIBLE);
			holder.topDivider.setVisibility(View.GONE);
		}

		return convertView;
	}

	public void setSelectedPayName(String selectedPayName) {
		this.selectedPayName = selectedPayName;
	}

	public interface OnItemSelectedListener {
		public void onItemSelected(View view, int position);
	}

	private OnItemSelectedListener listener = null;

	public void setListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

}
