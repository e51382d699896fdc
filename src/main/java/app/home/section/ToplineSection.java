/*
 * Builds a home header holding a vertical marquee of paired headlines, and tapping it opens the
 * topline activity. initView inflates the layout and wires the marquee. setData stores the list
 * and shows or hides the content and the grey strip. refreshMarqueeItems packs the data two
 * entries per marquee item and hands them to the view. attachHeader and detachHeader add the
 * layout to a ListView and remove it once.
 */
package app.home.section;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.component.view.TelnoTixUpMarqueeView;
import com.telnotix.hamster.activity.TelnoTixToplineActivity;
import com.telnotix.hamster.model.TelnoTix_TOPLINE;

import java.util.ArrayList;

public class ToplineSection extends BaseSection<TelnoTix_TOPLINE> implements HeaderAttachable {

	private LinearLayout headerLayout;
	private LinearLayout contentLayout;
	private TelnoTixUpMarqueeView marqueeView;
	
	private View white;
	private View gray;
	
	private boolean headerAttached;
	
	ArrayList<TelnoTixUpMarqueeView.MarqueeItem> marqueeItems = new ArrayList<TelnoTixUpMarqueeView.MarqueeItem>();
	public ToplineSection(Activity activity) {
		super(activity);
	}
	
	/**
	 * isShow shows the white view instead of the grey one. The color is applied to the white view
	 * in both cases.
	 */
	public void setStateColor(boolean isShow,int color) {
		if (isShow) {
			white.setVisibility(View.VISIBLE);
			gray.setVisibility(View.GONE);
		}else {
			white.setVisibility(View.GONE);
			gray.setVisibility(View.VISIBLE);
		}
		white.setBackgroundColor(color);
	}

	@Override
	protected void initView() {
		super.initView();

		headerLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_topline_main, null);
		contentLayout = (LinearLayout) headerLayout.findViewById(R.id.content_layout_ll);
		marqueeView = (TelnoTixUpMarqueeView) headerLayout.findViewById(R.id.marqueeView);
		white = headerLayout.findViewById(R.id.white);
		gray = headerLayout.findViewById(R.id.gray);
		
		
		// Tapping the marquee or any item opens the same activity. Reaching the end of the marquee
		// does nothing.
		marqueeView.setMarqueeViewItemClickListener(new TelnoTixUpMarqueeView.OnMarqueeViewItemClickListener() {
			
			@Override
			public void onMarqueeClick() {
				activity.startActivity(new Intent(activity, TelnoTixToplineActivity.class));
			}
			@Override
			public void onItemClick(int position) {
				activity.startActivity(new Intent(activity, TelnoTixToplineActivity.class));
			}
			@Override
			public void onMarqueeEnd() {
				
			}
		});
		
		marqueeView.setTime(3000L);
	}
	
	public void refreshMarqueeItems(){
		marqueeItems.clear();
		// Even-length lists are paired. With 4 items, i = 0 builds (0,1), ++i moves i to 1, the
		// loop step takes it to 2, and then (2,3) is built.
		if (data != null && data.size() % 2 == 0) {
			for (int i = 0; i < data.size(); i++) {
				marqueeItems.add(new TelnoTixUpMarqueeView.MarqueeItem(data.get(i).getTag(), data.get(i).getTitle(), data.get(++i).getTag(), data.get(i).getTitle()));
			}
		} else if (data != null && data.size() != 0){
			// Odd lengths pair all but the last entry. With 3 items, (0,1) is built and i reaches
			// 2, which ends the loop. The last entry then gets its own marquee item with empty
			// second fields. Null or empty data leaves the list empty.
			for (int i = 0; i < data.size() - 1; i++) {
				marqueeItems.add(new TelnoTixUpMarqueeView.MarqueeItem(data.get(i).getTag(), data.get(i).getTitle(), data.get(++i).getTag(), data.get(i).getTitle()));
			}
			marqueeItems.add(new TelnoTixUpMarqueeView.MarqueeItem(data.get(data.size() - 1).getTag(), data.get(data.size() - 1).getTitle(), "", ""));
		}
		marqueeView.setData(marqueeItems);
	}

	@Override
	public void attachHeader(ListView listView) {
		listView.addHeaderView(headerLayout);
		headerAttached = true;
	}

	
	@Override
	public void setData(ArrayList<TelnoTix_TOPLINE> data) {
		// Stored even when null or empty. This method only toggles visibility and does not rebuild
		// the marquee items.
		this.data = data;
		if (data == null || data.size() == 0) {
			contentLayout.setVisibility(View.GONE);
			gray.setVisibility(View.GONE);
			return;
		}
		contentLayout.setVisibility(View.VISIBLE);
		gray.setVisibility(View.VISIBLE);
		
	}


	@Override
	public void detachHeader(ListView listView) {
		if (headerAttached) {
			listView.removeHeaderView(headerLayout);
			headerAttached = false;
		}
	}

	@Override
	public void onHide() {
		
	}

	@Override
	public void onShow() {
		
	}

}
