/*
 * Shows a product's specification table as a list: four fixed rows (item number, a "主体" heading
 * with no value, brand and weight), then one row per entry of the goods' property list. getCount
 * adds four to the property count. getView maps positions 0 to 3 to the fixed rows and every later
 * position p to property p-4. Divider visibility is set per row so the table ends with a thin
 * divider under its last row.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_GOODS;

public class GoodsPropertyAdapter extends BaseAdapter {
	
	 private TelnoTix_GOODS goods;
	 private Context context;

	 public GoodsPropertyAdapter(TelnoTix_GOODS goods, Context context) {
         this.goods = goods;
        this.context = context;

		}

		@Override
		public int getCount() {
            // Four fixed rows come before the properties, so 3 properties give 7 rows, positions 0
            // to 6.
            return goods.getProperties().size() + 4;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than a model object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// No view holder is cached, so the four child views are looked up again on every bind.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(
						R.layout.goods_property_cell, null);
			}
            TextView name_textView = (TextView) convertView.findViewById(R.id.name_textView);
            TextView value_textView = (TextView) convertView.findViewById(R.id.value_textView);
            TextView thinDivider = (TextView) convertView.findViewById(R.id.thin_divider);
            TextView bottomDivider = (TextView) convertView.findViewById(R.id.bottom_divider);
            // Each branch sets the visibility of the value view and both dividers, since a
            // recycled row may come from any other branch.
            if(position == 0){
                name_textView.setText("商品编号");
                value_textView.setVisibility(View.VISIBLE);
                value_textView.setText(""+ goods.getGoods_sn());
                thinDivider.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.VISIBLE);
            }else if(position == 1){
                name_textView.setText("主体");
                // The "主体" row acts as a group heading, with its value and both dividers hidden.
                value_textView.setVisibility(View.GONE);
                thinDivider.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.GONE);
            }else if(position == 2){
                name_textView.setText("品牌");
                value_textView.setVisibility(View.VISIBLE);
                value_textView.setText(""+ goods.getBrand_name());
                thinDivider.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.VISIBLE);
            }else if(position == 3){
                // Weight is the last row only when there are no properties, and only then does it
                // also show the thin divider.
                if(goods.getProperties().size() > 0){
                    name_textView.setText("商品重量");
                    value_textView.setVisibility(View.VISIBLE);
                    value_textView.setText(goods.getAll_goods_weight());
                    thinDivider.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.VISIBLE);
                }else{
                    name_textView.setText("商品重量");
                    value_textView.setVisibility(View.VISIBLE);
                    value_textView.setText(goods.getAll_goods_weight());
                    thinDivider.setVisibility(View.VISIBLE);
                    bottomDivider.setVisibility(View.VISIBLE);
                }
            }else if(position == (goods.getProperties().size() + 3)){
                name_textView.setText(goods.getProperties().get(position-4).getName());
                value_textView.setVisibility(View.VISIBLE);
                value_textView.setText(goods.getProperties().get(position-4).getValue());
                thinDivider.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.VISIBLE);
            }else{
                // Middle property rows keep only the bottom divider; position 4, for example,
                // reads property 0.
                name_textView.setText(goods.getProperties().get(position-4).getName());
                value_textView.setVisibility(View.VISIBLE);
                value_textView.setText(goods.getProperties().get(position-4).getValue());
                thinDivider.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.VISIBLE);
            }
			return convertView;
		}


}
