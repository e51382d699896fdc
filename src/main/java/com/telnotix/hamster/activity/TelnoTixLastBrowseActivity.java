/*
 * Reads every browse-history row once in onCreate and turns each row's JSON column into a
 * TelnoTix_GOODS. The goods are kept in goodsList, which both the inner adapter and the click
 * listener index by position. The list is built once, so goods browsed elsewhere appear only after
 * this screen is opened again. The rows keep the order the DAO returns them in; nothing here sorts
 * them.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.adapter.BrowseHistoryDao;
import com.telnotix.hamster.model.TelnoTix_GOODS;
import com.telnotix.util.PriceUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The goods the user viewed lately (the browse history), newest first; a tap opens the goods.
 */
public class TelnoTixLastBrowseActivity extends BaseActivity {

	/**
	 * Filled only in onCreate. The row position equals the index here, which the click listener
	 * relies on to find the goods that was tapped.
	 */
	private final ArrayList<TelnoTix_GOODS> goodsList = new ArrayList<TelnoTix_GOODS>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telnotix_last_browse);
		topView = (TelnoTixTopView) findViewById(R.id.last_browse_top_view);
		topView.setTitleText(R.string.last_browse_title);
		topView.setLeftBackImage(R.drawable.back_btn_bg, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Cursor cursor = new BrowseHistoryDao(this).queryAll();
		while (cursor.moveToNext()) {
			try {
				// Column 2 holds the goods as JSON text. A row whose text doesn't parse is logged
				// and skipped, so the list can be shorter than the cursor.
				goodsList.add(TelnoTix_GOODS.fromJson(new JSONObject(cursor.getString(2))));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The cursor is read to the end and closed before the list is set up, so the adapter never
		// touches it.
		cursor.close();
		ListView listView = (ListView) findViewById(R.id.last_browse_list);
		// With no goods at all, the empty view shows instead of the list.
		listView.setEmptyView(findViewById(R.id.last_browse_empty));
		listView.setAdapter(new BrowseAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(TelnoTixLastBrowseActivity.this, TelnoTixGoodsDetailActivity.class);
				// The position indexes goodsList directly because the adapter shows the goods in
				// the same order; the id is sent as a string extra.
				intent.putExtra("goods_id", String.valueOf(goodsList.get(position).getId()));
				startActivity(intent);
			}
		});
	}

	private class BrowseAdapter extends BaseAdapter {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are recycled: one is inflated only when none is handed back, and every
			// field below is set again each time, so no earlier goods' values remain.
			if (convertView == null) {
				convertView = LayoutInflater.from(TelnoTixLastBrowseActivity.this).inflate(R.layout.telnotix_last_browse_item, parent, false);
			}
			TelnoTix_GOODS goods = goodsList.get(position);
			// A goods without image data passes a null URL instead of calling getThumb(). The
			// price line below shows the promotional price unless PriceUtil.toFloat reads it as 0,
			// and in that case it shows the shop price.
			ImageLoader.getInstance().displayImage(goods.getImg() == null ? null : goods.getImg().getThumb(),
					(ImageView) convertView.findViewById(R.id.last_browse_image));
			((TextView) convertView.findViewById(R.id.last_browse_name)).setText(goods.getGoods_name());
			((TextView) convertView.findViewById(R.id.last_browse_price)).setText(PriceUtil.toFloat(goods.getFormated_promote_price()) == 0
					? goods.getShop_price() : goods.getFormated_promote_price());
			return convertView;
		}
	}
}
