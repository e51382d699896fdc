/*
 * Shows a pull-to-refresh list of sellers that the user can follow or unfollow, with a back-to-top
 * button driven by scroll state. Two requesters report to this fragment through onParserResult. A
 * successful home-data reply triggers a seller fetch, and the seller requester's list and paging
 * info back the adapter and the load-more switch. A follow or unfollow tap records the row
 * position, sends a request and posts an event bus message, and the success reply later updates
 * that stored row. The view is inflated once and reused across onCreateView calls, so setup runs
 * only the first time.
 */
package com.telnotix.hamster.fragment.homefragment.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.telnotix.component.network.HomeDataRequest;
import com.telnotix.component.network.ResponseHandler;
import com.telnotix.component.network.ResponseRequester;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.MessageToast;
import com.telnotix.consts.AppGlobals;
import com.telnotix.hamster.adapter.SellerListAdapter;
import com.telnotix.hamster.fragment.TelnoTixBaseFragment;
import com.telnotix.hamster.fragment.TelnoTixFindFragment;
import com.telnotix.hamster.model.TelnoTix_PAGINATED;
import com.telnotix.hamster.model.TelnoTix_SELLERINFO;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.event.EventMessage2;
import com.umeng.analytics.MobclickAgent;

import app.ui.list.helper.ListHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TelnoTixFindGoodShopFragment extends TelnoTixBaseFragment implements TelnoTixXListView.XListViewListener, AppGlobals.Listener, ResponseHandler.ResponseListener {

	private Activity activity;
	private View rootView;
	private TelnoTixXListView listView;
	private ResponseRequester shopListRequest;
	private HomeDataRequest sellerRequest;
	private ImageView backToTopButton;
	/**
	 * Kept outside the view so initBackToTop can restore the button's state when the layout is set
	 * up.
	 */
	private boolean backToTopVisible;
	/**
	 * True only during a finger drag, so onScroll ignores movement from flings and programmatic
	 * jumps.
	 */
	private boolean isScrolling;
	private int lastFirstVisibleItem;
	private SellerListAdapter shopAdapter;

	/**
	 * Adapter position of the last follow or unfollow tap, which the result callbacks use to find
	 * the row; it is -1 until a tap.
	 */
	private int selectedPosition = -1;

	/**
	 * Each requester is created and registered once, and the home-data request is sent only at
	 * that creation; a seller fetch starts on every call, and a new adapter is bound over the
	 * requester's sellers.
	 */
	private void initAdapter() {
		if (sellerRequest == null) {
			sellerRequest = new HomeDataRequest(activity);
			sellerRequest.addResponseListener(this);
			sellerRequest.requestHomeData();
		}

		if (shopListRequest == null) {
			shopListRequest = new ResponseRequester(activity);
			shopListRequest.addResponseListener(this);
		}

		shopListRequest.fetchSellers("");
		// Item width comes from getItemWidth, so the activity must already be attached.
		shopAdapter = new SellerListAdapter(activity, shopListRequest.sellers , getItemWidth());
		listView.setAdapter(shopAdapter);
		shopAdapter.setFollowClickListener(new SellerListAdapter.OnFollowClickListener() {

			@Override
			public void onFollowClick(View view, int position) {
				// Stored before the request because the reply carries only a URL and status, and
				// the callback looks the row up by this position.
				selectedPosition = position;
				shopListRequest.followSeller(shopListRequest.sellers.get(position).getId());
				// The event is posted at once, before any reply; onEvent then adjusts the matching
				// seller's follower count.
				EventBus.getDefault().post(new EventMessage2("add_collect_seller",shopListRequest.sellers.get(position).getId()));

			}
		});
		shopAdapter.setUnfollowClickListener(new SellerListAdapter.OnUnfollowClickListener() {

			@Override
			public void onUnfollowClick(View view, int position) {
				selectedPosition = position;
				shopListRequest.unfollowSeller(shopListRequest.sellers.get(position).getId());
				EventBus.getDefault().post(new EventMessage2("minus_collect_seller",shopListRequest.sellers.get(position).getId()));
			}
		});
	}

	ListHelper listHelper;
	/**
	 * Helper is attached to the list view, so initListView must run first; onParserResult later
	 * hands it the seller data.
	 */
	private void initListHelper() {
		listHelper = new ListHelper(activity);
		listHelper.attach(listView);
	}

	private void setupList() {
		initListHelper();//列表辅助工具
	}

	/**
	 * 初始化列表，添加滑动监听器
	 */
	private void initListView() {
		View headview = rootView.findViewById(R.id.find_shop_text);
		listView = (TelnoTixXListView) rootView.findViewById(R.id.xlistview);
		listView.setPullLoadEnable(true, true);
		listView.setPullRefreshEnable(true);

		// This fragment receives the list's refresh and load-more callbacks, both with position 0.
		listView.setXListViewListener(this, 0);
		listView.setRefreshTime();
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// While dragging, a larger first visible row (downward movement) shows the button,
				// and a smaller one only records the position. An equal row returns early. For
				// example, going from row 3 to row 5 shows the button and stores 5.
				if (isScrolling) {
					if (firstVisibleItem > lastFirstVisibleItem) {
						backToTopButton.setVisibility(View.VISIBLE);
						backToTopVisible = true;
					} else if (firstVisibleItem < lastFirstVisibleItem) {

					} else {
						return;
					}

					lastFirstVisibleItem = firstVisibleItem;
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					// The bottom check runs before the top check, so the top wins when both hold:
					// with 5 rows all on screen, last equals 4 and shows the button, then first
					// equals 0 and hides it.
					case SCROLL_STATE_IDLE:

						isScrolling = false;
						int last = listView.getLastVisiblePosition();
						int first = listView.getFirstVisiblePosition();

						if (last == listView.getCount() - 1) {
							backToTopButton.setVisibility(View.VISIBLE);
							backToTopVisible = true;
						}
						if (first == 0) {
							backToTopButton.setVisibility(View.GONE);
							backToTopVisible = false;
						}
						break;

					case SCROLL_STATE_TOUCH_SCROLL:
						isScrolling = true;
						break;

					// A fling clears the drag flag, so onScroll stops reacting until the next
					// touch drag.
					case SCROLL_STATE_FLING:
						isScrolling = false;
						break;
				}

			}
		});
	}
	/**
	 * The shorter screen side minus twice the px50 dimension; for example, a 1080 by 1920 screen
	 * with px50 at 50 gives 1080 - 100 = 980.
	 */
	public int getItemWidth(){
		int out_width = Math.min(activity.getWindowManager().getDefaultDisplay().getWidth(),
			activity.getWindowManager().getDefaultDisplay().getHeight()) - (int)getResources().getDimension(R.dimen.px50)*2;


		return out_width;
	}


	/**
	 * Resets scroll tracking on each setup. Tapping the button jumps to row 0, hides the button
	 * and clears the state, so the next drag is measured from the top.
	 */
	void initBackToTop() {
		backToTopButton = (ImageView) rootView.findViewById(R.id.find_back);
		isScrolling = false;
		lastFirstVisibleItem = 0;

		if (backToTopVisible) {
			backToTopButton.setVisibility(View.VISIBLE);
		} else {
			backToTopButton.setVisibility(View.GONE);
		}
		backToTopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				listView.setSelection(0);
				backToTopButton.setVisibility(View.GONE);
				backToTopVisible = false;
				isScrolling = false;
				lastFirstVisibleItem = 0;
			}
		});
	}

	/**
	 * Keeps onResume from registering with AppGlobals more than once; onStop clears it when the
	 * app has left the foreground.
	 */
	public boolean eventRegistered = false;

	/**
	 * Scans running processes for one named like this package with foreground importance; a null
	 * process list counts as not foreground.
	 */
	public boolean isAppForeground() {
		ActivityManager am = (ActivityManager) activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = activity.getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();
		if (runningAppProcessInfoList == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {

			if (processInfo.processName.equals(packageName) && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

				return true;
			}
		}
		return false;
	}

	public TelnoTixFindGoodShopFragment() {
	}

	@SuppressLint("ValidFragment")
	public TelnoTixFindGoodShopFragment(TelnoTixFindFragment context){

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onAttach(Activity activity) {
		// The activity is stored first because onCreate and the init methods read this field
		// rather than getActivity.
		this.activity = activity;
		super.onAttach(activity);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A cached view is detached from its old parent so it can be returned and added again, and
		// setup is skipped.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragment_find_goodshop, null);
			// The button is looked up before the list, the list before the adapter that binds to
			// it, and the helper after the list it attaches to.
			initBackToTop();
			initListView();
			initAdapter();
			setupList();

			// Paging info may still be null before any seller reply, and then load-more keeps the
			// setting from initListView.
			TelnoTix_PAGINATED page = shopListRequest.paginated;
			if (page != null) {
				if (page.getMore() == 0) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
			}

		}

		return rootView;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();

	}

	/**
	 * Searches the home-data seller list, not the adapter's list, for the event's id, changes its
	 * follower count by one and stops at the first match. For example, a count of 7 becomes 8 on
	 * add. No match changes nothing.
	 */
	public void onEvent(EventMessage2 event) {
		if ("add_collect_seller".equals(event.getMessage())) {
			for (TelnoTix_SELLERINFO f : sellerRequest.sellerList) {
				if (f.getId().equals(event.getValue())){
					f.setFollower(f.getFollower() + 1);
					shopAdapter.notifyDataSetChanged();
					return;
				}
			}
		}else if ("minus_collect_seller".equals(event.getMessage())) {
			for (TelnoTix_SELLERINFO f : sellerRequest.sellerList) {
				if (f.getId().equals(event.getValue())){
					f.setFollower(f.getFollower() - 1);
					shopAdapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}

	@Override
	public void onRefresh(int position) {
		// Only home data is reloaded here; the seller list is refetched when the home/data reply
		// succeeds.
		listView.setPullLoadEnable(true, true);
		sellerRequest.requestHomeData();
	}

	@Override
	public void onLoadMore(int position) {
		// The next seller page is requested, and its reply arrives as seller/list.
		shopListRequest.fetchMoreSellers("");
	}

	@Override
	public void onParserResult(String request_url, String message, TelnoTix_STATUS status) {
		if (request_url.equals("seller/list")) {
			listView.stopLoadMore();
			listView.stopRefresh();
			if (status.getSucceed() == 1) {
				listView.setRefreshTime();

				if (shopListRequest.paginated.getMore() == 0) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}

				if (shopListRequest.sellers.size() == 0) {
					listHelper.setData((ArrayList<TelnoTix_SELLERINFO>) null);
				} else {
					listHelper.setData(shopListRequest.sellers);
				}

				shopAdapter.notifyDataSetChanged();
			}
		} else if (request_url.equals("home/data")) {
			// Only the refresh indicator stops here; on success the chained seller fetch ends in
			// the seller/list branch.
			listView.stopRefresh();
			if (status.getSucceed() == 1) {
				listView.setRefreshTime();

				shopListRequest.fetchSellers("");
			}

		} else if (request_url.equals("seller/collect/create")) {
			if (status.getSucceed() == 1) {
				MessageToast toast = new MessageToast(this.getActivity(), this.getResources().getString(R.string.seller_follow_success));
				toast.show();
				// Updates the row at the tapped position in the adapter's list by marking it
				// followed with "1" and adding one follower.
				shopAdapter.getSellers().get(selectedPosition).setIs_follower("1");
				shopAdapter.getSellers().get(selectedPosition)
						.setFollower(shopAdapter.getSellers().get(selectedPosition).getFollower() + 1);
				shopAdapter.notifyDataSetChanged();
			}
		} else if (request_url.equals("seller/collect/delete")) {
			if (status.getSucceed() == 1) {

				MessageToast toast = new MessageToast(this.getActivity(),this.getResources().getString(R.string.seller_follow_cancle));
				toast.show();
				// Mirrors the follow branch by setting "0" and removing one follower.
				shopAdapter.getSellers().get(selectedPosition).setIs_follower("0");
				shopAdapter.getSellers().get(selectedPosition)
						.setFollower(shopAdapter.getSellers().get(selectedPosition).getFollower() - 1);
				shopAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the "Home" analytics page opened in onResume.
		MobclickAgent.onPageEnd("Home");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers with AppGlobals only once per foreground stay.
		if (!eventRegistered) {
			eventRegistered = true;
			AppGlobals.registerListener(this);
		}

		MobclickAgent.onPageStart("Home");
	}

	@Override
	public void onStop() {
		super.onStop();
		// After the app goes to the background, the flag is cleared so the next onResume registers
		// again.
		if (!isAppForeground()) {
			eventRegistered = false;
		}
	}

}
