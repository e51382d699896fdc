/*
 * Lets the user check or uncheck one bonus from a list passed in through the launching intent and
 * returns the choice to the caller. onCreate binds the views, then initData loads the list and the
 * preselected bonus into RedPacketHelper, then initViews builds the list from the helper's
 * bonusList. That order matters, because the adapter reads redPacketHelper.bonusList and the views
 * must be bound first. Pressing the right-hand text sets RESULT_OK; pressing back finishes without
 * a result, so the caller gets the default cancel.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.adapter.TelnoTixRedpacketBalanceListAdapter;
import com.telnotix.hamster.model.TelnoTix_BONUS;

import bonus.select.data.helper.RedPacketHelper;

import java.util.ArrayList;

public class TelnoTixRedPacketsActivity extends BaseActivity{

	@BindView(R.id.topview_redpacket)
	TelnoTixTopView topviewRedpacket;
	@BindView(R.id.lv_redPacket)
	ListView lvRedPacket;

	/**
	 * Both initial values are replaced in initData by the intent extras, which may be null if the
	 * extras are absent.
	 */
	ArrayList<TelnoTix_BONUS> bonusList=new ArrayList<TelnoTix_BONUS>();
	TelnoTix_BONUS selectedBonus=new TelnoTix_BONUS();
	TelnoTixRedpacketBalanceListAdapter adapter;
	private RedPacketHelper redPacketHelper;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_redpackets);
		ButterKnife.bind(this);
		initData();
		initViews();
	}
	
	private void initData(){
		this.redPacketHelper = new RedPacketHelper();
		bonusList=(ArrayList<TelnoTix_BONUS>) getIntent().getSerializableExtra("bonus_list");
		selectedBonus=(TelnoTix_BONUS) getIntent().getSerializableExtra("bonus");
		// Gives the helper the list and preselected bonus before initViews reads
		// redPacketHelper.bonusList.
		redPacketHelper.initBonus(bonusList,selectedBonus);
	}

	private void initViews() {
		topviewRedpacket.setTitleText(R.string.shopping_redpackets);
		topviewRedpacket.setLeftBackImage(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		topviewRedpacket.setRightType(11);
		topviewRedpacket.setRightText(R.string.determine, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The result carries the bonus only when one was clicked or preselected and it is
				// still checked. For example, toggling an item on and then off again sends
				// RESULT_OK with no "bonus" extra.
				returnResult(selectedBonus,selectedBonus!=null&&selectedBonus.isIschecked());				
				finish();
			}

			
		});

		adapter=new TelnoTixRedpacketBalanceListAdapter(TelnoTixRedPacketsActivity.this,redPacketHelper.bonusList);
		lvRedPacket.setAdapter(adapter);
		adapter.setListener(new TelnoTixRedpacketBalanceListAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(View v, int position) {
				// Flips the clicked item's checked flag through the helper rather than setting it
				// on the item directly.
				redPacketHelper.setChecked(adapter.getItem(position),!adapter.getItem(position).isIschecked());
				// Set even when the click unchecks the item, so the confirm handler depends on
				// isIschecked rather than on this being non-null.
				selectedBonus=adapter.getItem(position);
				adapter.notifyDataSetChanged();
			}
		});
	}	
	
	private void returnResult(TelnoTix_BONUS selectedBonus2, boolean ischecked) {
		Intent myIntent = new Intent();
		if(ischecked){
			myIntent.putExtra("bonus", selectedBonus2);
		}
		setResult(Activity.RESULT_OK, myIntent);
	}
	
}
