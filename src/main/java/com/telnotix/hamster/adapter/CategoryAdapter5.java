/*
 * Binds a list of categories to grid cells that show a name and a square icon, and opens the goods
 * list for a category when its cell is tapped. The icon's side is computed from the smaller screen
 * dimension, which getScreenSize supplies. getView reuses inflated cells through a CategoryHolder
 * stored as the view tag. The context passed in must be an Activity, because both the sizing and
 * the click transition cast it to one.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.model.TelnoTix_CATEGORY;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.ScreenUtil;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;

public class CategoryAdapter5 extends BaseAdapter {
	/**
	 * Held by reference and public, so getCount and getView always read whatever list the field
	 * currently points to.
	 */
	public ArrayList<TelnoTix_CATEGORY> categories;

    private Context context;
	private ImageLoaderHelper imageLoader;
	
	public CategoryAdapter5(Context _context, ArrayList<TelnoTix_CATEGORY> categories) {
		this.context = _context;
		this.categories = categories;
		this.imageLoader = ImageLoaderHelper.getInstance(context);
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int i) {
		return categories.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		TelnoTix_CATEGORY  category = (TelnoTix_CATEGORY)categories.get(position);
		CategoryHolder categoryHolder;

		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_category_level, null);
			categoryHolder = new CategoryHolder();
			categoryHolder.nameText = (TextView) convertView.findViewById(R.id.category_level_name_txt);
			categoryHolder.iconImage = (ImageView) convertView.findViewById(R.id.layout_category_level_Img);
			categoryHolder.itemContainer = (LinearLayout) convertView.findViewById(R.id.layout_category_level);

			convertView.setTag(categoryHolder);
		} else {
			categoryHolder = (CategoryHolder) convertView.getTag();
		}

		categoryHolder.nameText.setText(category.getName());
		//设置item的宽度
		int wid = (getScreenSize() * 3/4 - ScreenUtil.dpToPx(context, 40)) /3;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(wid, wid);
		categoryHolder.iconImage.setLayoutParams(lp);
		imageLoader.displayImage2(categoryHolder.iconImage, category.getImage());
		
		categoryHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TelnoTixGoodsListActivity.class);
				// The id is sent as a string by concatenating it with an empty string. The
				// category name goes along as the search text, with selector_flag set to "yes".
				intent.putExtra("category_id",(category.getId()) + "");
				intent.putExtra("search_content",category.getName());
				intent.putExtra("selector_flag", "yes");

				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
				
			}
		});

		return convertView;
	}

	//获取屏幕宽高中的较小值
	public  int getScreenSize() {
		Activity activity = (Activity) context;
		Display display = activity.getWindowManager().getDefaultDisplay();
		int SCEEN_WIDTH = Math.min(display.getWidth(), display.getHeight());
		return SCEEN_WIDTH;
	}
	/**
	 * Caches the three looked-up views so that a reused cell skips findViewById.
	 */
	private class CategoryHolder {
		private TextView nameText;
		private ImageView iconImage;
		private LinearLayout itemContainer;
	}
}
