/*
 * Shows shops in a titled list and follows or unfollows a shop from its row. adapterFor keeps the
 * adapter and wires its two buttons to follow. follow sends the request for the tapped shop and
 * remembers that shop in selectedSeller. onParserResult then updates the shop and redraws the
 * list.
 */
package app.home.ui.section;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.network.ResponseRequester;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.adapter.SellerListAdapter;
import com.telnotix.hamster.model.TelnoTix_SELLERINFO;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;

import java.util.ArrayList;

/**
 * The home page's shops: each with its banner, logo, followers and some goods. A shop is followed
 * and unfollowed from its row, as on the find tab; a user who isn't signed in signs in first.
 */
public class SellerListSection extends ListHeaderSection<TelnoTix_SELLERINFO> implements ResponseListener {
	private ResponseRequester followRequest;
	private SellerListAdapter adapter;
	// the shop whose follow or unfollow is on its way
	private TelnoTix_SELLERINFO selectedSeller;

	public SellerListSection(Activity activity) {
		super(activity);
	}

	@Override
	int titleId() {
		return R.string.home_seller_title;
	}

	@Override
	BaseAdapter adapterFor(ArrayList<TelnoTix_SELLERINFO> data) {
		adapter = new SellerListAdapter(activity, data, screenWidth);
		adapter.setFollowClickListener(new SellerListAdapter.OnFollowClickListener() {
			@Override
			public void onFollowClick(View view, int position) {
				follow(position, true);
			}
		});
		adapter.setUnfollowClickListener(new SellerListAdapter.OnUnfollowClickListener() {
			@Override
			public void onUnfollowClick(View view, int position) {
				follow(position, false);
			}
		});
		return adapter;
	}

	private void follow(int position, boolean follows) {
		// Without a session id the login screen opens and no request is sent.
		if (TextUtils.isEmpty(TelnoTix_SESSION.getInstance().getSid())) {
			activity.startActivity(new Intent(activity, TelnoTixLoginActivity.class));
			return;
		}
		// Made on the first tap and reused after, so this section registers as its listener only
		// once.
		if (followRequest == null) {
			followRequest = new ResponseRequester(activity);
			followRequest.addResponseListener(this);
		}
		// Only the latest tap is kept; whichever reply arrives updates the shop tapped last.
		selectedSeller = adapter.getSellers().get(position);
		if (follows) {
			followRequest.followSeller(selectedSeller.getId());
		} else {
			followRequest.unfollowSeller(selectedSeller.getId());
		}
	}

	@Override
	public void onParserResult(String url, String response, TelnoTix_STATUS status) {
		// Replies are told apart by URL: create means followed and delete means unfollowed. Any
		// other URL, or a succeed value other than 1, changes nothing.
		boolean follows = url.equals("seller/collect/create");
		if (status.getSucceed() == 1 && (follows || url.equals("seller/collect/delete"))) {
			new MessageToast(activity, activity.getString(follows ? R.string.seller_follow_success : R.string.seller_follow_cancle)).show();
			selectedSeller.setIs_follower(follows ? "1" : "0");
			// The shown follower count moves up by one on follow and down by one on unfollow,
			// keeping it in step without reloading the list.
			selectedSeller.setFollower(selectedSeller.getFollower() + (follows ? 1 : -1));
			adapter.notifyDataSetChanged();
		}
	}
}
