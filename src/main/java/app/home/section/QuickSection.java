/*
 * Builds a home-screen list header showing a grid of tappable promo images whose layout depends on
 * how many items arrive. initView inflates the header, derives cell sizes from the screen width
 * and hides the title and both rows. setData then picks row builders by item count. Each builder
 * appends its image views to imageViews in display order, and loadImages pairs that list with the
 * items index by index to load pictures and wire clicks. attachHeader and detachHeader add the
 * header to a ListView and remove it, and headerAttached limits removal to once per attach.
 */
package app.home.section;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.activity.TelnoTixTopicListActivity;
import com.telnotix.hamster.model.TelnoTix_QUICK;
import com.telnotix.util.DebugLog;
import com.telnotix.util.UrlRouter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 首页快速通道板块
 */
public class QuickSection extends BaseSection<TelnoTix_QUICK> {

	private LinearLayout headerLayout;
	private LinearLayout titleLayout;
	private ImageView headerImage;
	private LinearLayout moreLayout;

	/**
	 * Horizontal inset in pixels, read from resources. The padded width used for all cell sizes is
	 * the screen width minus this value on both sides.
	 */
	int sidePadding;
	/**
	 * Side length of one cell in the two-column rows, which is half the padded width. It is
	 * computed once in initView.
	 */
	int itemSize;
	
	// First Row 上方一行
	private LinearLayout rowLayout1;
	private TelnoTixSelectableRoundedImageView topLeftImage;
	private TelnoTixSelectableRoundedImageView topRightImage;
	
	private int cornerRadius;
	
	// Second Row 下方一行
	private LinearLayout rowLayout2;
	private TelnoTixSelectableRoundedImageView gridImage1;
	private TelnoTixSelectableRoundedImageView gridImage2;
	private TelnoTixSelectableRoundedImageView gridImage3;
	private TelnoTixSelectableRoundedImageView gridImage4;
	private TelnoTixSelectableRoundedImageView gridImage5;
	
	/**
	 * Records whether headerLayout is currently a ListView header, so detachHeader removes it only
	 * after attachHeader has added it.
	 */
	private boolean headerAttached;
	
	// Image views for both rows
	private List<TelnoTixSelectableRoundedImageView> imageViews = new ArrayList<>();
	
	public QuickSection(Activity activity) {
		super(activity);
	}

	@Override
	public void attachHeader(ListView listView) {
		listView.addHeaderView(headerLayout);
		headerAttached = true;
	}

	@Override
	protected void initView() {
        // initView must run before setData, because the rows, titleLayout and itemSize are created
        // here. Example: a 1080 px screen with 20 px padding gives itemSize (1080 - 40) / 2 = 520.
        sidePadding = activity.getResources().getDimensionPixelOffset(R.dimen.quick_section_side_padding);
        itemSize = (screenWidth - sidePadding*2) / 2;
        cornerRadius = (int) activity.getResources().getDimension(R.dimen.corner_radius);

        headerLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_quick_main, null);

        titleLayout = (LinearLayout) headerLayout.findViewById(R.id.home_quick_title_layout_ll);
        // The title and both rows start hidden, so the section takes no space until setData
        // receives items.
        titleLayout.setVisibility(View.GONE);
        // 标题图片
        headerImage = (ImageView) headerLayout.findViewById(R.id.home_quick_title_img);
        // 查看更多
        moreLayout = (LinearLayout) headerLayout.findViewById(R.id.home_quick_more_layout_ll);
        moreLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, TelnoTixTopicListActivity.class);
				activity.startActivity(intent);
				// The transition override must follow startActivity to apply to that launch.
				activity.overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
		});
        // 图片板块
        rowLayout1 = (LinearLayout) headerLayout.findViewById(R.id.home_quick_section_row1);
        rowLayout2 = (LinearLayout) headerLayout.findViewById(R.id.home_quick_section_row2);
        rowLayout1.setVisibility(View.GONE);
        rowLayout2.setVisibility(View.GONE);
        
        // 多国语言测试
		Locale locale = activity.getResources().getConfiguration().locale;
		if (locale.equals(Locale.CHINA)) {
			setHeaderImage(R.drawable.homg_quick_title_cn_mini);
		} else {
			setHeaderImage(R.drawable.homg_quick_title_cn_mini);
		}

	}
	
	/**
	 * 设置头文件图像
	 * @param resourceId： 图像资源id
	 */
	private void setHeaderImage(int resourceId) {
		headerImage.setImageResource(resourceId);
	}
	
	/* 
	 * Refresh or draw rows programmatically when new data set is ready.
	 * @param quickItems
	 */
	public void setData(ArrayList<TelnoTix_QUICK> quickItems) {

        // On null or empty input the whole section is hidden, and the data field keeps whatever it
        // held before.
        if (quickItems == null || quickItems.size() == 0) {
            titleLayout.setVisibility(View.GONE);
            rowLayout1.setVisibility(View.GONE);
            rowLayout2.setVisibility(View.GONE);
            return;
		}

        // Stored before the rows are built, because buildThreeItemRowWithExtra reads data.size().
        this.data = quickItems;
        titleLayout.setVisibility(View.VISIBLE);

        // Old views are removed and imageViews is cleared, so repeated calls rebuild from scratch
        // instead of stacking rows.
        rowLayout1.removeAllViews();
        rowLayout2.removeAllViews();

        imageViews.clear();
        // Build rows according to the number of items
		if (quickItems.size() > 0 && quickItems.size() <= 2) {
			// One or two items get only the top two-image row, so two views exist. With one item
			// the right image stays empty.
			buildTwoItemRow();
		} else if (quickItems.size() > 2 && quickItems.size() <= 5) {
			// Three to five items add a three-cell bottom row, for five views in total. With three
			// items the last two cells get no image and no click handler.
			buildTwoItemRow();
			buildThreeItemRow();
		} else if (quickItems.size() > 5) {
			// Six or more items use a 2x2 block plus a three-cell row, for seven views. A sixth
			// item leaves the third bottom cell invisible, and items past the seventh are not
			// shown.
			buildFourItemRows();
			buildThreeItemRowWithExtra();
		}

		// Load images to ImageViews
		loadImages(quickItems);

	}
	
	/**
	 * 绘制上面一个具有两个项目的行
	 */
	private void buildTwoItemRow() {
		rowLayout1.setVisibility(View.VISIBLE);

		// The outer row is fixed at two cells wide and one cell high. Both images use the same
		// weight-1 params, so they share that width around the 1 px divider.
		LinearLayout ll = new LinearLayout(activity);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setLayoutParams(new LinearLayout.LayoutParams(itemSize*2, itemSize));
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, itemSize);
		params.weight = 1;
		params.gravity = Gravity.CENTER;
		
		// These fields are reassigned on every build, so they always refer to the views of the
		// latest setData.
		topLeftImage = new TelnoTixSelectableRoundedImageView(activity);
		topRightImage = new TelnoTixSelectableRoundedImageView(activity);
		
		topLeftImage.setLayoutParams(params);
		topRightImage.setLayoutParams(params);
		
		// Only the outer corners are rounded: the left ones on the left image, the right ones on
		// the right image. The argument order is defined by TelnoTixSelectableRoundedImageView.
		topLeftImage.setCornerRadius(cornerRadius,0,cornerRadius,0);
		topRightImage.setCornerRadius(0,cornerRadius,0,cornerRadius);
		
		// 自定义细分界线
		LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(
				1, itemSize);
		// A 1 px grey vertical divider placed between the two images.
		View view = new View(activity);
		view.setBackgroundColor(Color.parseColor("#DDDDDD"));
		view.setLayoutParams(paramsLine);
		
		ll.addView(topLeftImage);
		ll.addView(view);
		ll.addView(topRightImage);
		
		rowLayout1.addView(ll);
		
		imageViews.add(topLeftImage);
		imageViews.add(topRightImage);

	}
	
	/**
	 * 绘制具有四个项目的上方两行
	 */
	private void buildFourItemRows() {
		rowLayout1.setVisibility(View.VISIBLE);
		
		LinearLayout ll_up = new LinearLayout(activity);
		ll_up.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(
				itemSize*2, itemSize);
		ll_up.setLayoutParams(ll_params);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, itemSize);
		params.weight = 1;
		params.gravity = Gravity.CENTER;
		
		topLeftImage = new TelnoTixSelectableRoundedImageView(activity);
		topRightImage = new TelnoTixSelectableRoundedImageView(activity);
		
		topLeftImage.setLayoutParams(params);
		topRightImage.setLayoutParams(params);
		
		// In the 2x2 block only the top pair is rounded, in the first and second corner slots. The
		// lower pair stays square because it sits against the bottom row.
		topLeftImage.setCornerRadius(cornerRadius,0,0,0);
		topRightImage.setCornerRadius(0,cornerRadius,0,0);
		
		// 自定义细分界线
		LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(
				1, itemSize);
		View view = new View(activity);
		view.setBackgroundColor(Color.parseColor("#DDDDDD"));
		view.setLayoutParams(paramsLine);
		
		ll_up.addView(topLeftImage);
		ll_up.addView(view);
		ll_up.addView(topRightImage);
		
		rowLayout1.addView(ll_up);
		
		LinearLayout ll_down = new LinearLayout(activity);
		ll_down.setOrientation(LinearLayout.HORIZONTAL);
		// Reuses ll_params, so both halves of the block are itemSize*2 wide and itemSize high.
		ll_down.setLayoutParams(ll_params);
		
		gridImage1 = new TelnoTixSelectableRoundedImageView(activity);
		gridImage2 = new TelnoTixSelectableRoundedImageView(activity);
		
		gridImage1.setLayoutParams(params);
		gridImage2.setLayoutParams(params);
		
		gridImage1.setCornerRadius(0,0,0,0);
		gridImage2.setCornerRadius(0,0,0,0);
		
		View viewd = new View(activity);
		viewd.setBackgroundColor(Color.parseColor("#DDDDDD"));
		viewd.setLayoutParams(paramsLine);
		
		ll_down.addView(gridImage1);
		ll_down.addView(viewd);
		ll_down.addView(gridImage2);
		
		// 横向隔线
		View viewH = new View(activity);
		viewH.setBackgroundColor(Color.parseColor("#DDDDDD"));
		// A 1 px horizontal rule spanning the full screen width. The addView order gives top row,
		// rule, then bottom row.
		viewH.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, 1));
		rowLayout1.addView(viewH);
		rowLayout1.addView(ll_down);
		
		// Appended top-left, top-right, lower-left, lower-right, so items 0 to 3 fill the block
		// row by row.
		imageViews.add(topLeftImage);
		imageViews.add(topRightImage);
		imageViews.add(gridImage1);
		imageViews.add(gridImage2);

	}
	
	/**
	 *  绘制3个相等尺寸的项目
	 */
	private void buildThreeItemRow() {
		rowLayout2.setVisibility(View.VISIBLE);
		
		// Each cell is a square one third of the padded width, using integer division: (1080 - 40)
		// / 3 = 346 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((screenWidth-sidePadding*2)/3, (screenWidth-sidePadding*2)/3);

		LinearLayout ll1 = new LinearLayout(activity);
		ll1.setLayoutParams(params);
		
		LinearLayout ll2 = new LinearLayout(activity);
		ll2.setLayoutParams(params);
		
		LinearLayout ll3 = new LinearLayout(activity);
		ll3.setLayoutParams(params);
		
		// The 1 px padding lets the selector background show as a thin border around the image,
		// which fills the rest of the cell.
		ll1.setPadding(1,1,1,1);
		ll2.setPadding(1,1,1,1);
		ll3.setPadding(1,1,1,1);
		
		ll1.setBackgroundResource(R.drawable.quick_gv_selector);
		ll2.setBackgroundResource(R.drawable.quick_gv_selector);
		ll3.setBackgroundResource(R.drawable.quick_gv_selector);	
		
		gridImage1 = new TelnoTixSelectableRoundedImageView(activity);
		gridImage2 = new TelnoTixSelectableRoundedImageView(activity);
		gridImage3 = new TelnoTixSelectableRoundedImageView(activity);
		
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		gridImage1.setLayoutParams(params2);
		gridImage2.setLayoutParams(params2);
		gridImage3.setLayoutParams(params2);
		
		ll1.addView(gridImage1);
		ll2.addView(gridImage2);
		ll3.addView(gridImage3);
		
		rowLayout2.addView(ll1);
		rowLayout2.addView(ll2);
		rowLayout2.addView(ll3);
		
		imageViews.add(gridImage1);
		imageViews.add(gridImage2);
		imageViews.add(gridImage3);
		
	}

	// 绘制下方一行，数据少于7个时隐藏第三项
	private void buildThreeItemRowWithExtra() {
		rowLayout2.setVisibility(View.VISIBLE);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((screenWidth-sidePadding*2)/3, (screenWidth-sidePadding*2)/3);
		
		LinearLayout ll1 = new LinearLayout(activity);
		ll1.setLayoutParams(params);
		
		LinearLayout ll2 = new LinearLayout(activity);
		ll2.setLayoutParams(params);
		
		LinearLayout ll3 = new LinearLayout(activity);
		ll3.setLayoutParams(params);
		
		ll1.setPadding(1,1,1,1);
		ll2.setPadding(1,1,1,1);
		ll3.setPadding(1,1,1,1);
		
		ll1.setBackgroundResource(R.drawable.quick_gv_selector);
		ll2.setBackgroundResource(R.drawable.quick_gv_selector);
		ll3.setBackgroundResource(R.drawable.quick_gv_selector);
		
		// Numbering starts at gridImage3 because gridImage1 and gridImage2 already hold the lower
		// half of the 2x2 block in this layout.
		gridImage3 = new TelnoTixSelectableRoundedImageView(activity);
		gridImage4 = new TelnoTixSelectableRoundedImageView(activity);
		gridImage5 = new TelnoTixSelectableRoundedImageView(activity);
		
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		gridImage3.setLayoutParams(params2);
		gridImage4.setLayoutParams(params2);
		gridImage5.setLayoutParams(params2);
		
		ll1.addView(gridImage3);
		ll2.addView(gridImage4);
		ll3.addView(gridImage5);
		
		rowLayout2.addView(ll1);
		rowLayout2.addView(ll2);
		rowLayout2.addView(ll3);
		
		// These become positions 4 to 6, after the four views added by buildFourItemRows.
		imageViews.add(gridImage3);
		imageViews.add(gridImage4);
		imageViews.add(gridImage5);
		
		// INVISIBLE rather than GONE keeps the third cell's space, so the two visible cells stay
		// in the left and middle slots. With exactly six items this cell has no item.
		if (data.size() < 7) {
			ll3.setVisibility(View.INVISIBLE);
		} else {
			ll3.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * 加载 ImageViews
	 * @param quickItems
	 */
	private void loadImages(final List<TelnoTix_QUICK> quickItems) {
		// Only the first min(views, items) positions are bound. Example: 3 items with 5 views
		// binds positions 0 to 2, and 10 items with 7 views binds 0 to 6.
		for (int j = 0; j < Math.min(imageViews.size(),quickItems.size()); j++) {

			ImageLoader.getInstance().displayImage(quickItems.get(j).getImg(), imageViews.get(j));
			// A final copy of j for the listener to capture. The listener reads from the
			// quickItems list passed to this call, not from the data field.
			final int position = j;
			imageViews.get(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					UrlRouter.getInstance().open(activity,quickItems.get(position).getUrl());

					DebugLog.logDebug("===ECJiaOpenType==" + quickItems.get(position).getUrl());

				}
			});
		}
	}

	@Override
	public void detachHeader(ListView listView) {
		// The guard makes repeated detach calls harmless, and attachHeader re-arms it.
		if (headerAttached) {
			listView.removeHeaderView(headerLayout);
			headerAttached = false;
		}
	}



}
