/*
 * Collects the form into one TelnoTix_ADDRESS object that lives for the whole screen. The default
 * flag is set in onCreate from the caller's extra, and the region ids arrive from the region
 * chooser through onActivityResult. The text fields are copied in only when submit passes
 * validation. onParserResult reacts only to the add reply: it returns RESULT_OK and closes, or
 * shows the server's error and keeps the form for another try.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.component.network.AddressListRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.MessageToast;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.hamster.model.TelnoTix_STATUS;

/**
 * Adds a delivery address (address/add): consignee, mobile, a region chosen level by level, and
 * the street address. "isfirst" makes it the default address. The caller gets RESULT_OK once the
 * address is saved.
 */
public class TelnoTixAddressAddActivity extends BaseActivity implements ResponseListener {

    /**
     * Request code for the region chooser; onActivityResult accepts region data only under this
     * code.
     */
    private static final int REQUEST_REGION = 1;

    private EditText nameEdit;
    private EditText mobileEdit;
    private EditText detailEdit;
    private TextView areaText;
    private AddressListRequest addressRequest;
    private final TelnoTix_ADDRESS address = new TelnoTix_ADDRESS();
    /**
     * Set when a region result arrives and never cleared, so a later choice just overwrites the
     * ids. Submit refuses while it is false, because until then the address object has no region
     * ids.
     */
    private boolean regionChosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.add_address_topview);
        topView.setTitleText(R.string.address_add_title);
        topView.setLeftBackImage(R.drawable.top_view_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameEdit = (EditText) findViewById(R.id.add_address_name);
        mobileEdit = (EditText) findViewById(R.id.add_address_phoneNum);
        detailEdit = (EditText) findViewById(R.id.add_address_detail);
        areaText = (TextView) findViewById(R.id.add_address_area);
        // The extra is a boolean but the address stores 1 or 0; a missing extra gives 0, so the
        // address is not the default.
        address.setDefault_address(getIntent().getBooleanExtra("isfirst", false) ? 1 : 0);
        addressRequest = new AddressListRequest(this);
        // The listener is registered before any request can be sent, so the add reply reaches
        // onParserResult.
        addressRequest.addResponseListener(this);

        areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(TelnoTixAddressAddActivity.this, TelnoTixAddressChooseActivity.class), REQUEST_REGION);
            }
        });
        findViewById(R.id.address_add_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in screen order and stop at the first failure, so only one toast
                // shows. Every value is trimmed first, so a name made only of spaces counts as
                // empty.
                if (nameEdit.getText().toString().trim().length() == 0) {
                    toast(getString(R.string.address_enter_consignee));
                } else if (!mobileEdit.getText().toString().trim().matches("1\\d{10}")) {
                    toast(getString(R.string.login_wrong_mobile));
                } else if (!regionChosen) {
                    toast(getString(R.string.address_choose_region));
                } else if (detailEdit.getText().toString().trim().length() == 0) {
                    toast(getString(R.string.address_enter_detail));
                } else {
                    address.setConsignee(nameEdit.getText().toString().trim());
                    address.setMobile(mobileEdit.getText().toString().trim());
                    address.setAddress(detailEdit.getText().toString().trim());
                    addressRequest.addAddress(address);
                }
            }
        });
    }

    private void toast(String text) {
        MessageToast toast = new MessageToast(this, text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, or one returning no data, leaves the earlier region and
        // regionChosen unchanged.
        if (requestCode == REQUEST_REGION && resultCode == RESULT_OK && data != null) {
            regionChosen = true;
            address.setCountry(data.getStringExtra("country_id"));
            address.setProvince(data.getStringExtra("province_id"));
            address.setCity(data.getStringExtra("city_id"));
            // The chooser's county id is stored as the address's district.
            address.setDistrict(data.getStringExtra("county_id"));
            // Only the names are shown; the ids set above are what the address object carries to
            // addAddress.
            areaText.setText(data.getStringExtra("province_name") + " " + data.getStringExtra("city_name") + " " + data.getStringExtra("county_name"));
        }
    }

    @Override
    public void onParserResult(String url, String response, TelnoTix_STATUS status) {
        // Replies for any other path reaching this listener are ignored.
        if (!"address/add".equals(url)) {
            return;
        }
        if (status.getSucceed() == 1) {
            setResult(RESULT_OK);
            finish();
        } else {
            toast(status.getError_desc());
        }
    }
}
