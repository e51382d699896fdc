/*
 * Shows addressRequest.addressList, the list the request object fills, through an adapter that
 * reads that list directly. Each list reply is therefore displayed by calling
 * notifyDataSetChanged. Row actions (set default, delete) and a return from the add screen each
 * trigger a reload instead of editing the list locally, so the rows always match the last loaded
 * list. The choosing flag is read once from the intent and changes only what a row tap does.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.network.AddressListRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageToast;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.hamster.model.TelnoTix_STATUS;

/**
 * The signed-in user's delivery addresses: set one as the default, delete one, or add one. With
 * "flag" 1 a caller chooses an address for an order: a tap returns it as "address_id".
 */
public class TelnoTixAddressManageActivity extends BaseActivity implements ResponseListener {

    private AddressListRequest addressRequest;
    private AddressAdapter adapter;
    private TextView emptyText;
    private boolean choosing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        // Any other flag value, or none, leaves the screen in manage mode, where tapping a row
        // does nothing.
        choosing = getIntent().getIntExtra("flag", 0) == 1;
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.address_manage_topview);
        topView.setTitleText(R.string.address_manage_title);
        topView.setLeftBackImage(R.drawable.top_view_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyText = (TextView) findViewById(R.id.address_list_bg);
        ListView listView = (ListView) findViewById(R.id.address_manage_list);
        addressRequest = new AddressListRequest(this);
        addressRequest.addResponseListener(this);
        adapter = new AddressAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (choosing) {
                    Intent intent = new Intent();
                    // The id is made a string by concatenation because the caller reads address_id
                    // with getStringExtra. The row is looked up by position in addressList.
                    intent.putExtra("address_id", "" + addressRequest.addressList.get(position).getId());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        findViewById(R.id.add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TelnoTixAddressManageActivity.this, TelnoTixAddressAddActivity.class);
                // When the list is empty the add screen gets isfirst true, so the user's first
                // address is saved as the default.
                intent.putExtra("isfirst", addressRequest.addressList.isEmpty());
                // Request code 1 is the one onActivityResult checks before reloading.
                startActivityForResult(intent, 1);
            }
        });
        // The flag passed is true on this first load and after an address is added, and false on
        // the reloads after set-default or delete.
        addressRequest.getAddressList(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a saved address (RESULT_OK) reloads; backing out of the add screen leaves the list
        // as it was.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            addressRequest.getAddressList(true);
        }
    }

    @Override
    public void onParserResult(String url, String response, TelnoTix_STATUS status) {
        // A failure from any call shows the server's error and changes nothing, so the list keeps
        // its last loaded contents.
        if (status.getSucceed() != 1) {
            MessageToast toast = new MessageToast(this, status.getError_desc());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if ("address/list".equals(url)) {
            adapter.notifyDataSetChanged();
            // The empty-state text shows only when the loaded list has no addresses.
            emptyText.setVisibility(addressRequest.addressList.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            // address/setDefault, address/delete: the list is read again.
            addressRequest.getAddressList(false);
        }
    }

    private class AddressAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return addressRequest.addressList.size();
        }

        @Override
        public TelnoTix_ADDRESS getItem(int position) {
            return addressRequest.addressList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; the item-click handler works from position too.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so every text and listener is set again below; a recycled row never
            // keeps another address's handlers.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_address_manage, parent, false);
            }
            // Declared final so the click listeners below capture this row's address.
            final TelnoTix_ADDRESS address = getItem(position);
            ((TextView) convertView.findViewById(R.id.address_manage_item_name)).setText(address.getConsignee() + "  " + address.getMobile());
            ((TextView) convertView.findViewById(R.id.address_manage_item_detail)).setText(address.getRegion_name() + " " + address.getAddress());
            TextView defaultView = (TextView) convertView.findViewById(R.id.address_setdefault);
            defaultView.setText(address.getDefault_address() == 1 ? R.string.address_is_default : R.string.address_set_default);
            defaultView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the label on the current default sends nothing.
                    if (address.getDefault_address() != 1) {
                        addressRequest.setDefault(address.getId());
                    }
                }
            });
            convertView.findViewById(R.id.address_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ConfirmDialog dialog = new ConfirmDialog(TelnoTixAddressManageActivity.this,
                            getString(R.string.address_delete), getString(R.string.address_delete_confirm));
                    dialog.setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletion runs only from the dialog's positive button. The dialog is
                            // dismissed first, and the list refreshes when the delete reply
                            // arrives.
                            dialog.dismiss();
                            addressRequest.deleteAddress(address.getId());
                        }
                    });
                    dialog.show();
                }
            });
            return convertView;
        }
    }
}
