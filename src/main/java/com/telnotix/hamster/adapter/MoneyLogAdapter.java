/*
 * Shows a money log in which each row has the user name, time, member level label and a coloured
 * status, followed by either a task block or an order block chosen by the entry's order_type. The
 * task-like types (task, vip, task_firstorder_level2 and task_firstorder) show a title,
 * description and money. The "order" type shows an amount, an order number and a nested goods list
 * through a new OrderGoodsAdapter. Rows are recycled through a holder in the view tag, so each
 * branch sets the visibility of both blocks.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.hamster.model.TelnoTix_SUMMONEY;

import java.util.ArrayList;
import java.util.List;

public class MoneyLogAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<TelnoTix_SUMMONEY.DataBean> logList;

	public MoneyLogAdapter(Context context, List<TelnoTix_SUMMONEY.DataBean> logList) {
		inflater = LayoutInflater.from(context);
		this.logList = logList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return logList.size();
	}

	@Override
	public Object getItem(int position) {
		return logList.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoneyLogViewHolder holder;
		// On first use the row is inflated and all twelve child views are looked up once; later
		// binds read them back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_moneylog, null);
			holder = new MoneyLogViewHolder();
			holder.userNameText = (TextView) convertView.findViewById(R.id.username_text);
			holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
			holder.statusText = (TextView) convertView.findViewById(R.id.log_status_text);
			holder.levelText = (TextView) convertView.findViewById(R.id.log_status);
			//普通订单内容布局
			holder.orderGoodsList = (TelnoTixMyListView) convertView.findViewById(R.id.order_goods_listview);
			//任务行
			holder.taskRow = (RelativeLayout) convertView.findViewById(R.id.task_rl);
			holder.taskTitleText = (TextView) convertView.findViewById(R.id.title);
			holder.taskDescText = (TextView) convertView.findViewById(R.id.desc);
			holder.taskMoneyText = (TextView) convertView.findViewById(R.id.money);
			//普通订单行
			holder.orderRow = (RelativeLayout) convertView.findViewById(R.id.order_rl);
			holder.orderMoneyText = (TextView) convertView.findViewById(R.id.tv_money);
			holder.orderSnText = (TextView) convertView.findViewById(R.id.tv_sn);
			convertView.setTag(holder);
		} else {
			holder = (MoneyLogViewHolder) convertView.getTag();
		}
		holder.userNameText.setText(logList.get(position).getUser_name());
		holder.timeText.setText(logList.get(position).getTime_format());
		// Levels 1 to 4 are checked in turn, and each selects one fixed label.
		if (logList.get(position).getUser_level() == 1) {
			holder.levelText.setText("一级会员");
		} else if (logList.get(position).getUser_level() == 2) {
			holder.levelText.setText("二级会员");
		} else if (logList.get(position).getUser_level() == 3) {
			holder.levelText.setText("分享达人");
		} else if (logList.get(position).getUser_level() == 4) {
			holder.levelText.setText("高级达人");
		}

		int status = logList.get(position).getStatus();
		// Status codes 0 to 4 each get a label and a colour; 3 and 4 share dark grey with the
		// default branch, so a code such as 7 shows the fallback label in dark grey.
		switch (status) {
			case 0:
				holder.statusText.setText("待结算");
				holder.statusText.setTextColor(Color.parseColor("#F29C24"));
				break;
			case 1:
				holder.statusText.setText("可提现");
				holder.statusText.setTextColor(Color.GREEN);
				break;
			case 2:
				holder.statusText.setText("提现中");
				holder.statusText.setTextColor(Color.RED);
				break;
			case 3:
				holder.statusText.setText("已提现");
				holder.statusText.setTextColor(Color.DKGRAY);
				break;
			case 4:
				holder.statusText.setText("已取消");
				holder.statusText.setTextColor(Color.DKGRAY);
				break;
			default:
				holder.statusText.setText("未知");
				holder.statusText.setTextColor(Color.DKGRAY);
		}

		// 获取订单的类型  order 普通订单   order_type:"task"(任务)  "task_firstorder_level2"(2级会员首次下单)
		// "task_firstorder"(1级会员首次下单) "vip" (vip )
		String order_type = logList.get(position).getOrder_type();

		// Any of the four task-like types shows only the task row and hides the order row and the
		// goods list; equals is called on the type itself, so it must be non-null.
		if (logList.get(position).getOrder_type().equals("task")
				|| logList.get(position).getOrder_type().equals("vip")
				|| logList.get(position).getOrder_type().equals("task_firstorder_level2")
				|| logList.get(position).getOrder_type().equals("task_firstorder")){
			holder.taskRow.setVisibility(View.VISIBLE);
			holder.orderGoodsList.setVisibility(View.GONE);
			holder.orderRow.setVisibility(View.GONE);
			String title = logList.get(position).getTitle();
			String desc = logList.get(position).getDesc();
			String money = logList.get(position).getMoney();
			holder.taskTitleText.setText(title);
			holder.taskDescText.setText(desc);
			holder.taskMoneyText.setText(money);

		}else if (order_type.equals("order")){
			String money = logList.get(position).getMoney();
			// Order entries must carry a log_able object, because its order number is read from it
			// directly.
			String order_sn = logList.get(position).getLog_able().getOrder_sn();
			holder.taskRow.setVisibility(View.GONE);
			holder.orderGoodsList.setVisibility(View.VISIBLE);
			holder.orderRow.setVisibility(View.VISIBLE);
			// The amount gets a currency-sign prefix, so money "12.50" shows as "￥12.50", and the
			// order number gets a fixed label prefix.
			holder.orderMoneyText.setText("￥" + money);
			holder.orderSnText.setText("订单号:" + order_sn);

			// The goods are put into a new list, and a new OrderGoodsAdapter is made on each bind,
			// so a recycled row never keeps the previous entry's goods.
			List<TelnoTix_SUMMONEY.DataBean.GetOrderGoodsBean> order_goods_list = new ArrayList<>();
			order_goods_list.addAll(logList.get(position).getGet_order_goods());
			OrderGoodsAdapter orderGoodsAdapter = new OrderGoodsAdapter(context, order_goods_list);
			holder.orderGoodsList.setAdapter(orderGoodsAdapter);
		}
		return convertView;
	}


	private class MoneyLogViewHolder {
		TextView userNameText;
		TextView timeText;
		TextView levelText;
		TextView statusText;
		TelnoTixMyListView orderGoodsList;
		RelativeLayout taskRow;
		TextView taskTitleText;
		TextView taskDescText;
		TextView taskMoneyText;
		RelativeLayout orderRow;
		TextView orderMoneyText;
		TextView orderSnText;

	}


}
