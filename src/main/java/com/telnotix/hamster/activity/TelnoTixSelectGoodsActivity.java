/*
 * Lists the add-on goods the server returns for one warehouse and opens a goods's detail page when
 * a row is tapped. onCreate takes the title from the "title" extra and binds an inline BaseAdapter
 * over goodsList. It then asks CartCreateRequest for the add-on goods of the "partner_id" extra.
 * When the cart/coudan response arrives, onParserResult copies cartRequest.addOnGoods into
 * goodsList and redraws, so the list stays empty until then.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.network.CartCreateRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_COUDANlIST;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 凑单: goods of one warehouse (partner_id) to add up to its free-shipping sum; a goods opens its
 * detail page, where it is added to the cart.
 */
public class TelnoTixSelectGoodsActivity extends BaseActivity implements ResponseListener {
	private CartCreateRequest cartRequest;
	/**
	 * Final and only refilled in place, because the adapter and the click listener read this same
	 * list on every getCount, getView and tap.
	 */
	private final List<TelnoTix_COUDANlIST.DataBean> goodsList = new ArrayList<TelnoTix_COUDANlIST.DataBean>();
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_goods);
		TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.select_goods_top_view);
		topView.setTitleText(getIntent().getStringExtra("title"));
		topView.setLeftBackImage(R.drawable.ic_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.select_goods_list);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return goodsList.size();
			}

			@Override
			public Object getItem(int position) {
				return goodsList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				// A recycled row is reused as it is, but its image, name and price are all rebound
				// below, so it never keeps an earlier goods's content.
				if (view == null) {
					view = LayoutInflater.from(TelnoTixSelectGoodsActivity.this).inflate(R.layout.select_goods_item, parent, false);
				}
				TelnoTix_COUDANlIST.DataBean goods = goodsList.get(position);
				ImageLoaderHelper.getInstance().displayImage2((ImageView) view.findViewById(R.id.select_goods_image), goods.getImg().getThumb());
				((TextView) view.findViewById(R.id.select_goods_name)).setText(goods.getName());
				((TextView) view.findViewById(R.id.select_goods_price)).setText(goods.getShop_price());
				return view;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(TelnoTixSelectGoodsActivity.this, TelnoTixGoodsDetailActivity.class);
				// The tapped position indexes goodsList directly; it matches the rows because
				// every change of the list is followed by notifyDataSetChanged.
				intent.putExtra("goods_id", goodsList.get(position).getGoods_id());
				startActivity(intent);
			}
		});
		cartRequest = new CartCreateRequest(this);
		// The listener is registered before the request is sent, so the response is sure to reach
		// onParserResult.
		cartRequest.addResponseListener(this);
		cartRequest.getAddOnGoods(getIntent().getStringExtra("partner_id"));
	}

	@Override
	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		// Only a successful cart/coudan response replaces the rows; a failure or any other url
		// leaves the current list, at first empty, as it is.
		if (url.equals("cart/coudan") && status.getSucceed() == 1) {
			// Clearing first makes a repeated response replace rather than append, e.g. two loads
			// of 3 goods still show 3 rows.
			goodsList.clear();
			goodsList.addAll(cartRequest.addOnGoods.getData());
			adapter.notifyDataSetChanged();
		}
	}
}
