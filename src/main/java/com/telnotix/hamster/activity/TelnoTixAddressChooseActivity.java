/*
 * Lets the user drill down through a region hierarchy (country, province, city, district) loaded
 * from the "shop/region" endpoint, then hands the chosen ids and names back to the caller. At
 * startup it requests level 0 and takes the first entry of that reply as the country, then loads
 * the province list. Each tap stores the tapped entry for the current level and requests that
 * entry's children, tagged with the current level. onParserResult accepts only replies whose tag
 * equals regionLevel. showNextRegionLevel then either advances the level and refreshes the list,
 * or ends with RESULT_OK when no children come back. The reset button restarts from the province
 * list.
 */
package com.telnotix.hamster.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.network.AddressListRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.adapter.RegionAdapter;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.umeng.message.PushAgent;

public class TelnoTixAddressChooseActivity extends BaseActivity implements
		ResponseListener {

	/**
	 * Every exit path goes through here: the back button, reset at province level, a key on the
	 * loading dialog and the returned result. So the custom exit transition is applied after each
	 * of them.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(2130772014, 2130772015);
	};

	private LoadingDialog progressDialog;

	private ImageView backButton;
	private TextView titleText;
	private TextView resetButton;
	private TextView countryLabel;
	private TextView provinceLabel;

	private TextView provinceView;
	private TextView cityView;
	private TextView districtView;

	private ListView regionList;
	/**
	 * Level of the list on screen once it has loaded: 2 for provinces, 3 for cities, 4 for
	 * districts. It is also the tag sent with each request and compared with status.getArgI() to
	 * drop out-of-date replies.
	 */
	private int regionLevel = 1;

	private AddressListRequest regionApi;
	private RegionAdapter regionAdapter;

	private String defaultTitle;

	/**
	 * Selection state. Each value stays empty until its level is picked, and empty strings are
	 * what gets returned for levels never reached.
	 */
	private String country_id = "";
	private String province_id = "";
	private String city_id = "";
	private String district_id = "";

	private String country_name = "";
	private String province_name = "";
	private String city_name = "";
	private String district_name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telno_tix_address_choose_activity);
		PushAgent.getInstance(this).onAppStart();
		progressDialog = LoadingDialog.create(TelnoTixAddressChooseActivity.this);
		progressDialog.setCanceledOnTouchOutside(false);
		// Releasing any key while loading dismisses the dialog and closes the screen. Returning
		// false leaves the key event unconsumed.
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					progressDialog.dismiss();
					finish();
				}
				return false;
			}
		});

		backButton = (ImageView) findViewById(R.id.address_title_back);
		titleText = (TextView) findViewById(R.id.address_title);
		resetButton = (TextView) findViewById(R.id.address_title_cancle);
		countryLabel = (TextView) findViewById(R.id.address_choosed_title);
		provinceLabel = (TextView) findViewById(R.id.address_choosed_area);

		provinceView = (TextView) findViewById(R.id.address_choosed_area1);
		cityView = (TextView) findViewById(R.id.address_choosed_area2);
		districtView = (TextView) findViewById(R.id.address_choosed_area3);

		regionList = (ListView) findViewById(R.id.address_list);

		defaultTitle = getBaseContext().getResources().getString(R.string.telno_tix_address_choose_activity_default_title);
		titleText.setText(defaultTitle);

		countryLabel.setText(R.string.telno_tix_address_choose_activity_string_0048);
		provinceLabel.setText(R.string.telno_tix_address_choose_activity_string_0049);

		regionApi = new AddressListRequest(this);
		regionApi.addResponseListener(this);

		// Level tag 0 marks the bootstrap request, which onParserResult handles separately.
		regionApi.request("0", 0);

		regionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list stays disabled until a reply tagged with the same level arrives, so a
				// second tap cannot start a competing request.
				progressDialog.show();
				regionList.setEnabled(false);
				// regionLevel still names the level of the list that was tapped; for example, at 3
				// the entry is a city. It is only advanced after the children arrive.
				if (regionLevel == 1) {
					country_id = regionApi.regions.get(position).getId();
					country_name = regionApi.regions.get(position).getName();
				} else if (regionLevel == 2) {
					province_id = regionApi.regions.get(position).getId();
					province_name = regionApi.regions.get(position).getName();
					provinceView.setText(regionApi.regions.get(position).getName());
				} else if (regionLevel == 3) {
					city_id = regionApi.regions.get(position).getId();
					city_name = regionApi.regions.get(position).getName();
					cityView.setText(regionApi.regions.get(position).getName());
				} else if (regionLevel == 4) {
					district_id = regionApi.regions.get(position).getId();
					district_name = regionApi.regions.get(position).getName();
					districtView.setText(regionApi.regions.get(position).getName());
				}

				/*
				 *请求当前选项的下一级选项
				 **/
				regionApi.request(regionApi.regions.get(position).getId(),
						regionLevel);

			}

		});

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		resetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Before the province list is shown there is nothing to undo. At 2 the province
				// list is already showing, so reset closes the screen instead.
				if (regionLevel == 0 || regionLevel == 1) {

				} else {
					if (regionLevel == 2) {
						finish();
					}
					titleText.setText(defaultTitle);
					provinceView.setText(null);
					cityView.setText(null);
					districtView.setText(null);
					city_id = "";
					city_name = "";
					district_id = "";
					district_name = "";

					// Requesting "1" at level 1 mirrors the startup request, so the reply takes
					// showNextRegionLevel back to level 2 with the province list. province_id and
					// province_name keep their old values until a new province is picked.
					regionLevel = 1;
					progressDialog.show();
					regionApi.request("1", regionLevel);
				}
			}
		});
	}

	@Override
	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		if ("shop/region".equals(url)) {
			if (status.getSucceed() == 1) {
				// Bootstrap reply: the first returned entry becomes the country without any user
				// choice, then the children of "1" are requested at level 1.
				if (status.getArgI() == 0) {
					country_id = regionApi.regions.get(0).getId();
					country_name = regionApi.regions.get(0).getName();

					regionApi.request("1", regionLevel);
				} else if (regionLevel == status.getArgI()) {
					showNextRegionLevel();
					progressDialog.dismiss();
					regionList.setEnabled(true);
				}
			} else if (status.getSucceed() == 0) {
				if (regionLevel == status.getArgI()) {
					progressDialog.dismiss();
					regionList.setEnabled(true);
					new MessageToast(this,
							resource.getString(R.string.telno_tix_address_choose_activity_string_019f)).show();
				}
			}
		}
	}

	public void showNextRegionLevel() {

		Resources resources = getBaseContext().getResources();
		String title = resources.getString(R.string.telno_tix_address_choose_activity_default_title);
		String label_title_1 = resources.getString(R.string.telno_tix_address_choose_activity_label_title_1);
		String label_title_2 = resources.getString(R.string.telno_tix_address_choose_activity_label_title_2);
		// No children means the last tap was a leaf, so the selection is returned. District values
		// go out under the county_id and county_name keys.
		if (regionApi.regions.size() == 0) {
			Intent intent = new Intent();

			intent.putExtra("country_id", country_id);
			intent.putExtra("province_id", province_id);
			intent.putExtra("city_id", city_id);
			intent.putExtra("county_id", district_id);

			intent.putExtra("country_name", country_name);
			intent.putExtra("province_name", province_name);
			intent.putExtra("city_name", city_name);
			intent.putExtra("county_name", district_name);

			this.setResult(Activity.RESULT_OK, intent);
			finish();
			return;
		}

		// The level advances only after data has arrived; for example, a tap at level 2 that
		// returns 12 cities moves the level to 3 and switches the title to label_title_1.
		regionLevel++;
		if (regionLevel == 2) {
			titleText.setText(title);
		} else if (regionLevel == 3) {
			titleText.setText(label_title_1);
		} else if (regionLevel == 4) {
			titleText.setText(label_title_2);
		}

		// The adapter is built once over regionApi.regions, and later levels only notify it that
		// the data changed.
		if (regionAdapter == null) {
			regionAdapter = new RegionAdapter(this, regionApi.regions);
			regionList.setAdapter(regionAdapter);
		} else
			regionAdapter.notifyDataSetChanged();

	}

}
