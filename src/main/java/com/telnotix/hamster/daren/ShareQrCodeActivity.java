/*
 * Shows a dashboard screen: a header with user count, money totals, task rows and shortcut entries
 * sits at the top of a pull-to-refresh goods list. onCreate inflates the header, looks up its
 * views, wires clicks and adds it to the list. onResume asks darenModel for its homepage data and
 * goodsModel for a goods preview. Both models report back through onParserResult, which branches
 * on the result type string to fill the header, rebuild the task rows or refresh the list. Header
 * taps go through handleClick, which opens other screens with extras copied from darenModel's
 * fields.
 */
package com.telnotix.hamster.daren;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnotix.component.network.DrpGoodsRequest;
import com.telnotix.component.network.TelnoTixDarenModel;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixWebViewActivity;
import com.telnotix.hamster.adapter.DistributorGoodsAdapter;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_MINEUSERDRP;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * 我的达人模块
 */
public class ShareQrCodeActivity extends BaseActivity implements TelnoTixXListView.XListViewListener, ResponseListener {

	private LinearLayout invitationLayout;
	
	private LinearLayout headerView;
	private LinearLayout taskContainer;
	private LinearLayout sumMoneyLayout;
	private LinearLayout withdrawLayout;
	private LinearLayout shareCodeLayout;
	private LinearLayout contactLayout;
	private LinearLayout newReadLayout;
	private LinearLayout problemLayout;
	private LinearLayout taskSection;
	public TelnoTixDarenModel darenModel;
	private DrpGoodsRequest goodsModel;
	private TelnoTixXListView listView;
	private ImageView backIcon;
	private TextView userCountView;
	private TextView totalMoneyView;
	private TextView waitingWithdrawView;
	private TextView goodsText;
	private View emptyView;
	private DistributorGoodsAdapter goodsAdapter;
	/**
	 * Set to the task row whose claim button was tapped, just before the claim request is sent.
	 */
	private LinearLayout currentTaskItem;
	/**
	 * Replaced in onCreate by ConfigProvider.getConfig(), before the adapter that receives it is
	 * built in refreshGoodsList.
	 */
	private TelnoTix_CONFIG config = new TelnoTix_CONFIG();
	/**
	 * The same filter instance is passed to every loadPreview call in this class and is never
	 * changed here.
	 */
	private TelnoTix_FILTER filter = new TelnoTix_FILTER();

	/**
	 * The null checks make repeated calls harmless. Registering this activity on both models
	 * routes both models' results into the one onParserResult. It must run before onResume, which
	 * calls both models.
	 */
	private void initModels() {
		if (darenModel ==null){
			darenModel = new TelnoTixDarenModel(this);
			darenModel.addResponseListener(this);
		}
		if (goodsModel==null){
			goodsModel = new DrpGoodsRequest(this);
			goodsModel.addResponseListener(this);
		}
	}

	/**
	 * Every listener funnels into handleClick, which picks the action by view id. Run this only
	 * after findViews, or these fields are still null.
	 */
	private void bindClickListeners() {

		backIcon.setOnClickListener(v -> handleClick(v));
		invitationLayout.setOnClickListener(v -> handleClick(v));
		goodsText.setOnClickListener(v -> handleClick(v));
		sumMoneyLayout.setOnClickListener(v -> handleClick(v));
		withdrawLayout.setOnClickListener(v -> handleClick(v));
		shareCodeLayout.setOnClickListener(v -> handleClick(v));
		contactLayout.setOnClickListener(v -> handleClick(v));
		newReadLayout.setOnClickListener(v -> handleClick(v));
		problemLayout.setOnClickListener(v -> handleClick(v));

	}

	/**
	 * Only backIcon comes from the activity layout; every other view is looked up inside
	 * headerView, so the header must be inflated first.
	 */
	private void findViews() {
		backIcon = (ImageView)findViewById(R.id.back_icon);
		invitationLayout = (LinearLayout) headerView.findViewById(R.id.invitation);
		taskContainer = (LinearLayout) headerView.findViewById(R.id.task_container);

		goodsText = (TextView) headerView.findViewById(R.id.goods_more_text);
		sumMoneyLayout = (LinearLayout) headerView.findViewById(R.id.sum_money_layout);
		withdrawLayout = (LinearLayout) headerView.findViewById(R.id.withdrew_layout);
		userCountView = (TextView) headerView.findViewById(R.id.user_count);
		totalMoneyView = (TextView) headerView.findViewById(R.id.total_money);
		waitingWithdrawView = (TextView) headerView.findViewById(R.id.waiting_withdraw);
		shareCodeLayout = (LinearLayout) headerView.findViewById(R.id.share_code_layout);
		contactLayout = (LinearLayout) headerView.findViewById(R.id.contact_m_layout);
		newReadLayout = (LinearLayout) headerView.findViewById(R.id.new_read_layout);
		problemLayout = (LinearLayout) headerView.findViewById(R.id.problem_layout);
		taskSection = (LinearLayout) headerView.findViewById(R.id.task);
		emptyView = headerView.findViewById(R.id.empty);
	}

	@Override
	public void onLoadMore(int id) {
		// Load-more sends the same preview request as refresh, with the same filter and flag,
		// rather than asking for a further page.
		goodsModel.loadPreview(filter,false);
	}

	/**
	 * The adapter is built once around goodsModel.goodsList. Later calls only notify it, so new
	 * data shows only if it is placed in that same list object.
	 */
	public void refreshGoodsList(){
		if (goodsAdapter==null){
			goodsAdapter = new DistributorGoodsAdapter(this,goodsModel.goodsList,config);
			listView.setAdapter(goodsAdapter);
		}else{
			goodsAdapter.notifyDataSetChanged();
		}

		// An empty goods list shows the empty view; that view sits inside the header, which itself
		// lives in the list, so the list stays visible.
		if (goodsModel.goodsList.size()==0){
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
		}else{
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_daren_qrcode);

		// 初始化headerView
		headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.headerview_daren, null);
		initModels();
		findViews();

		listView = (TelnoTixXListView) findViewById(R.id.goods_list);
		// Load-more is on only until the first successful goods result, which turns it off for the
		// rest of this activity's life.
		listView.setPullLoadEnable(true);
		listView.setRefreshTime();
		listView.setXListViewListener(this, 1);

		this.bindClickListeners();

		// The returned instance is discarded; the call only has to happen before task icons are
		// loaded through ImageLoader below.
		ImageLoaderHelper.getInstance(ShareQrCodeActivity.this);

		config = ConfigProvider.getConfig();

		// The header is added before any adapter is set, because refreshGoodsList sets the adapter
		// only after the first goods result; older Android versions reject a header added after
		// the adapter.
		listView.addHeaderView(headerView);//把headerview加到listview里

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the main activity and finishes this one instead of popping the stack. Other
		// keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this, TelnoTixMainActivity.class);
			startActivity(intent);
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onParserResult(String type, String content, TelnoTix_STATUS status) {

		// The type string tells which request finished: homepage data, a task claim, or the goods
		// preview.
		switch (type){
			case "drp":
				if (status.getSucceed() == 1){
					userCountView.setText(darenModel.user_count);
					totalMoneyView.setText(darenModel.money_sum_list.getAll());
					waitingWithdrawView.setText(darenModel.money_sum_list.getWaiting_withdraw());

					// Old rows are cleared first, so the rebuild on each homepage result does not
					// stack duplicate rows. With no tasks, the section is hidden, and any old rows
					// stay inside it unseen.
					if (darenModel.task_list.size()>0){
						taskContainer.removeAllViews();
						taskSection.setVisibility(View.VISIBLE);

						for (int i = 0; i < darenModel.task_list.size(); i++) {
							final LinearLayout taskItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_task_item, null);
							TextView taskTitle = (TextView) taskItem.findViewById(R.id.task_title);
							LinearLayout taskDescGo = (LinearLayout) taskItem.findViewById(R.id.task);
							ImageView taskTitleIcon = (ImageView) taskItem.findViewById(R.id.task_title_icon);
							TextView taskStatus = (TextView) taskItem.findViewById(R.id.task_status);
							TextView taskDesc = (TextView) taskItem.findViewById(R.id.task_desc_details);
							ProgressBar progressBar = (ProgressBar) taskItem.findViewById(R.id.progressbar_hor);
							TextView taskProgress = (TextView) taskItem.findViewById(R.id.tv_progress);
							LinearLayout progressLayout = (LinearLayout) taskItem.findViewById(R.id.progress_layout);

							// A total of "1" hides the progress bar. Any other value is parsed as
							// a float.
							if ("1".equals(darenModel.task_list.get(i).optString("progress_total"))){
								progressLayout.setVisibility(View.GONE);
							}else{
								progressLayout.setVisibility(View.VISIBLE);

								float total = Float.parseFloat(darenModel.task_list.get(i).optString("progress_total"));
								float progress_current = Float.parseFloat(darenModel.task_list.get(i).optString("progress_current"));
								int pross = 0;
								// Guards the division, since 0/0 in float gives NaN. Example:
								// current 3, total 8 gives 0.375, and Math.rint(37.5) gives 38, so
								// the bar and label read 38%.
								if (total==0){
									pross = 0;
								}else{
									float bi = progress_current/total;
									double v1 = Math.rint(bi * 100);
									pross = new Float(v1).intValue();
								}

								progressBar.setProgress(pross);
								taskProgress.setText(pross + "%");
							}


							taskTitle.setText(darenModel.task_list.get(i).optString("title"));
							taskDesc.setText(darenModel.task_list.get(i).optString("desc"));
							// Status "-1" shows the claim label, "0" in progress and "1" under
							// review. Any other value, including an empty one, shows completed
							// with its own background. Each row is freshly inflated, so that
							// background never carries over to another row.
							if ("-1".equals(darenModel.task_list.get(i).optString("user_status"))){
								taskStatus.setText("领取");
							}else if("0".equals(darenModel.task_list.get(i).optString("user_status"))){
								taskStatus.setText("进行中");
							}else if("1".equals(darenModel.task_list.get(i).optString("user_status"))){
								taskStatus.setText("审核中");
							}else{
								taskStatus.setText("已完成");
								taskStatus.setBackgroundResource(R.drawable.bg_shenhezhong);
							}

							ImageLoader.getInstance().displayImage(darenModel.task_list.get(i).optString("icon_url"), taskTitleIcon);
							// A final copy of the index for the anonymous listener. The listener
							// reads task_list when clicked, so it sees whatever list darenModel
							// holds at that moment.
							final int position = i;
							taskStatus.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									// Only an unclaimed task sends a claim request with its id.
									// Any other status opens the task's rule page in the web view
									// with a slide-in animation.
									if("-1".equals(darenModel.task_list.get(position).optString("user_status"))){
										currentTaskItem = taskItem;
										darenModel.taskGet(darenModel.task_list.get(position).optString("id"));
									}else{
										Intent taskIntent = new Intent(ShareQrCodeActivity.this,TelnoTixWebViewActivity.class);
										taskIntent.putExtra("url",darenModel.task_list.get(position).optString("rule_url"));
										startActivity(taskIntent);
										overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
									}

								}
							});
							// Same index as position, captured for the row-body listener, which
							// always opens the rule page whatever the status.
							final int p = position;
							taskDescGo.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent taskIntent = new Intent(ShareQrCodeActivity.this,TelnoTixWebViewActivity.class);
									taskIntent.putExtra("url",darenModel.task_list.get(p).optString("rule_url"));
									startActivity(taskIntent);
									overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
								}
							});

							taskContainer.addView(taskItem);
						}

					}else{
						taskSection.setVisibility(View.GONE);
					}

				}
				break;
			// After a successful claim, both the homepage and the goods preview are requested
			// again, so the task rows are rebuilt with the new status.
			case "drp/task/receive":
				if (status.getSucceed() == 1){
					darenModel.homepage();
					goodsModel.loadPreview(filter,false);
				}
				break;
			// The refresh and load-more indicators are stopped only on success, then the list is
			// refreshed.
			case "drp/goods":
				if (status.getSucceed() == 1){
					listView.stopRefresh();
					listView.stopLoadMore();
					listView.setRefreshTime();

					refreshGoodsList();
					listView.setPullLoadEnable(false);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, including first start, so counts and tasks
		// reload after coming back from any screen opened here.
		darenModel.homepage();
		goodsModel.loadPreview(filter,false);
	}

	private void handleClick(View v) {
		Intent intent;
		switch (v.getId()){
			case R.id.back_icon:
				// Does the same as the back key: opens the main activity and finishes this one.
				intent = new Intent(this,TelnoTixMainActivity.class);
				this.startActivity(intent);
				finish();
				break;
			case R.id.invitation:
				intent = new Intent(this, TelnoTixInvitationActivity.class);
				this.startActivity(intent);
				break;
			case R.id.goods_more_text:
				intent = new Intent(ShareQrCodeActivity.this,DarenGoodsListActivity.class);
				startActivity(intent);
				break;
			case R.id.sum_money_layout:
				// Money values come from darenModel.money_sum_list, which holds data only after a
				// "drp" result has arrived.
				intent = new Intent(this,TelnoTixSumMoneyActivity.class);

				TelnoTix_MINEUSERDRP.DataBean.DrpInfoBean.MoneySumListBean money_sum_list = darenModel.money_sum_list;

				intent.putExtra("total", money_sum_list.getAll());
				intent.putExtra("withdrew", money_sum_list.getWithdrawing());
				intent.putExtra("waiting_withdraw", money_sum_list.getWaiting_withdraw());
				intent.putExtra("withdrawing", money_sum_list.getWithdrawing());
				intent.putExtra("waiting_account", money_sum_list.getWaiting_account());
				intent.putExtra("money_cancel", money_sum_list.getCancel());

				startActivity(intent);
				break;
			case R.id.withdrew_layout:
				intent = new Intent(this,TelnoTixWithdrawActivity.class);
				intent.putExtra("waiting_withdraw",darenModel.money_sum_list.getWaiting_withdraw());
				intent.putExtra("account_alipay",darenModel.daren_account);

				startActivity(intent);
				break;
			case R.id.share_code_layout:

				// The QR code list is wrapped as a Serializable in a Bundle, and that Bundle is
				// put in the intent under "data".
				intent = new Intent(this,TelnoTixMyShareCodeActivity.class);
				Bundle data = new Bundle();
				data.putSerializable("qrcode_list_pic",darenModel.qrcode_list);
				intent.putExtra("data",data);

				startActivity(intent);
				break;
			case R.id.contact_m_layout:
				intent = new Intent(this,DarenContactUsActivity.class);
				intent.putExtra("wechat",darenModel.wechat);
				intent.putExtra("wechat_referrer",darenModel.wechat_referrer);
				// Walks the getter chain of mineuserdrp to read the two URLs from the user info.
				intent.putExtra("contacts_url",darenModel.mineuserdrp.getData().getUser_info().getContacts_url());
				intent.putExtra("drp_parent_url",darenModel.mineuserdrp.getData().getUser_info().getDrp_parent_url());

				startActivity(intent);
				break;
			case R.id.new_read_layout:
				// The two help entries differ only in target activity, id and title.
				intent = new Intent(this,DarenNewReadActivity.class);
				intent.putExtra("id",82);//新人必读
				intent.putExtra("title","新人必读");

				startActivity(intent);
				break;
			case R.id.problem_layout:
				intent = new Intent(this,TelnoTixCommonProblemActivity.class);
				intent.putExtra("id", 84);//常见问题
				intent.putExtra("title","常见问题");

				startActivity(intent);
				break;
		}

	}

	@Override
	public void onRefresh(int id) {
		// Pull-to-refresh sends the same preview request; the result arrives as a "drp/goods"
		// callback.
		goodsModel.loadPreview(filter,false);
	}
}
