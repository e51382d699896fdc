/*
 * Shows the paid membership offer and takes the user from picking goods to the checkout screen.
 * Start-up scales a few margins and the font to a 1080-wide design, takes the shop config from the
 * cache or requests it, and requests the VIP info that fills both lists and the join button. The
 * join button drives a fixed chain: the selection reported by the goods adapter creates a cart, a
 * successful cart fetches the addresses, and an address picks the one passed to the balance
 * screen. With no address, the user is sent to add one, and on return the address list is fetched
 * again, which resumes the chain.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnotix.component.network.AddressListRequest;
import com.telnotix.component.network.CartCreateRequest;
import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.TelnoTixDarenModel;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.hamster.adapter.IconMenuAdapter;
import com.telnotix.hamster.adapter.VipGoodsAdapter;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckDarenMsgActivity extends BaseActivity implements ResponseListener, View.OnClickListener, VipGoodsAdapter.SpecSelectListener {

    private TelnoTixMyListView goodsList;
    private TelnoTixMyListView recommendList;
    private ImageView backButton;
    private TextView joinButton;
    private RelativeLayout titleBar;
    private ScrollView scrollView;
    /**
     * Built once in onCreate; its vipmessage holds the VIP info that both adapters and the join
     * button read.
     */
    private TelnoTixDarenModel darenModel;
    private ConfigRequest shopConfigModel;
    /**
     * Starts empty so the goods adapter always has a config, even if the VIP info arrives before
     * the shop config.
     */
    private TelnoTix_CONFIG config = new TelnoTix_CONFIG();
    /**
     * The extra is_show_become: "0" hides the join button and marks every goods item with state 3.
     * Any other value shows the button and marks state 0. If the extra is missing, both are left
     * as they are.
     */
    private String showBecomeFlag;
    private CartCreateRequest cartModel;
    /**
     * Filled only by onSpecSelected, and replaced in full on each call.
     */
    private List<String> selectedGoodsIds = new ArrayList<String>();
    private AddressListRequest addressModel;
    private String addressId;
    private ConfirmDialog dialog;
    /**
     * Sub-goods count from the last onSpecSelected callback; it is sent to the cart as a string.
     */
    private int goodsCount;

    private ImageView headImage;
    private TextView descText;
    private LinearLayout headerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_daren);

        if (darenModel == null) {
            darenModel = new TelnoTixDarenModel(CheckDarenMsgActivity.this);
            darenModel.addResponseListener(this);
        }

        findViews();

        initLayoutAndData();

        showBecomeFlag = getIntent().getStringExtra("is_show_become");
        if (showBecomeFlag != null) {
            if (showBecomeFlag.equals("0")) {
                joinButton.setVisibility(View.GONE);
            } else {
                joinButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initLayoutAndData() {

        // Sizes are given in units of a 1080-wide design and scaled to this screen before they are
        // applied as margins.
        int top = ScreenUtil.scaleTo1080Design(10, CheckDarenMsgActivity.this);
        LinearLayout.LayoutParams goodsParam = (LinearLayout.LayoutParams) goodsList.getLayoutParams();
        goodsParam.setMargins(0, top, 0, 0);
        goodsList.setLayoutParams(goodsParam);

        int head_top = ScreenUtil.scaleTo1080Design(15, CheckDarenMsgActivity.this);
        LinearLayout.LayoutParams head_topParam = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
        head_topParam.setMargins(0, head_top, 0, 0);
        headerLayout.setLayoutParams(head_topParam);

        int headWidth = ScreenUtil.scaleTo1080Design(25, CheckDarenMsgActivity.this);
        LinearLayout.LayoutParams headimageParam = (LinearLayout.LayoutParams) headImage.getLayoutParams();
        headImage.setLayoutParams(headimageParam);

        int size = (int) ScreenUtil.scaleFontTo1080Design(14, CheckDarenMsgActivity.this);
        descText.setTextSize(size);

        addressModel = new AddressListRequest(this);
        addressModel.addResponseListener(this);

        shopConfigModel = new ConfigRequest(this);
        // The cached config is used when there is one, and shop/config is requested only when the
        // cache is empty.
        if (AppConfigCache.getConfig() == null) {
            shopConfigModel.addResponseListener(CheckDarenMsgActivity.this);
            shopConfigModel.requestConfig();
        } else {
            config = AppConfigCache.getConfig();
        }

        // The VIP info request can finish before shop/config does. In that case the goods adapter
        // is built with the empty default config, and built again when the config comes.
        darenModel.darenVIPJieshao();

        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

            @Override
            public void onScrollChange(View v, int i, int i1, int i2, int i3) {
                // i1 is the new vertical scroll offset. The title bar stays transparent while it
                // is under 200, for example 150, and turns to the main color at 200 or more, for
                // example 250.
                if (i1 < 200) {
                    titleBar.setBackgroundColor(getResources().getColor(R.color.telnotix_transparent));
                } else {
                    titleBar.setBackgroundColor(getResources().getColor(R.color.telnotix_main));
                }
            }
        });

        backButton.setOnClickListener(this);
    }

    private void findViews() {
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        headerLayout = (LinearLayout) findViewById(R.id.header_layout);
        goodsList = (TelnoTixMyListView) findViewById(R.id.listview_goods);
        recommendList = (TelnoTixMyListView) findViewById(R.id.listview_recommend);
        joinButton = (TextView) findViewById(R.id.join);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);

        joinButton.setOnClickListener(this);

        ImageView backTopButton = (ImageView) findViewById(R.id.back_top_button);
        backButton = (ImageView) findViewById(R.id.back);

        descText = (TextView) findViewById(R.id.desc_text);
        headImage = (ImageView) findViewById(R.id.head_image);

    }

    @Override
    public void onParserResult(String urlStr, String result, TelnoTix_STATUS status) {
        // The VIP info is read from darenModel.vipmessage, not from the result string.
        if (urlStr.equals("drp/vip_info")) {

            if (status.getSucceed() == 1) {
                IconMenuAdapter adapter = new IconMenuAdapter(darenModel, CheckDarenMsgActivity.this, 2);
                goodsList.setAdapter(adapter);

                // Selection states are set before VipGoodsAdapter is built, so the new adapter
                // starts with them.
                if (showBecomeFlag != null) {
                    if (showBecomeFlag.equals("0")) {
                        for (int i = 0; i < darenModel.vipmessage.getData().getGoods_list().size(); i++) {
                            darenModel.vipmessage.getData().getGoods_list().get(i).setIsSelected(3);
                        }
                    } else {
                        for (int i = 0; i < darenModel.vipmessage.getData().getGoods_list().size(); i++) {
                            darenModel.vipmessage.getData().getGoods_list().get(i).setIsSelected(0);
                        }
                    }
                }

                VipGoodsAdapter vipGoodsAdapter = new VipGoodsAdapter(darenModel, CheckDarenMsgActivity.this, config);
                recommendList.setAdapter(vipGoodsAdapter);
                joinButton.setText("立即开通 ￥" + darenModel.vipmessage.getData().getVip_price() + "终身达人");

            }

        } else if (urlStr.equals("shop/config")) {
            if (status.getSucceed() == 1) {

                // The goods adapter is rebuilt only if the VIP info has already set one; otherwise
                // the vip_info branch builds it later with this config.
                config = shopConfigModel.config;
                if (recommendList.getAdapter() != null) {
                    recommendList.setAdapter(new VipGoodsAdapter(darenModel, CheckDarenMsgActivity.this, config));
                }
            }
        } else if (urlStr.equals("cart/create")) {
            if (status.getSucceed() == 1) {
                // Fetching the addresses is the next step after a cart is made; the address/list
                // branch then opens checkout.
                addressModel.getAddressList(true);
                cartModel.setLoadingState(false);
            }
        } else if (urlStr.equals("address/list")) {
            if (status.getSucceed() == 1) {

                if (addressModel.addressList.size() > 0) {

                    // The first address marked default is used.
                    for (int i = 0; i < addressModel.addressList.size(); i++) {
                        if (addressModel.addressList.get(i).getDefault_address() == 1) {
                            addressId = addressModel.addressList.get(i).getId() + "";
                            break;
                        }
                    }
                    // If addressId is still empty after the scan, the first address in the list is
                    // used.
                    if (TextUtils.isEmpty(addressId)) {
                        addressId = addressModel.addressList.get(0).getId() + "";
                    }
                    // cartModel is set at this point, because address lists are requested only
                    // after cart/create or after returning from adding an address, which this flow
                    // reaches only after a cart exists.
                    gotoBalance();
                } else {

                    // With no address saved, the user is offered the add-address screen;
                    // confirming opens it and cancelling only closes the dialog.
                    String title = this.getResources().getString(R.string.wuyongaddress);
                    String msgDialog = this.getResources().getString(R.string.xinzenshouhuodizhi);
                    final ConfirmDialog confirmDialog = new ConfirmDialog(this, title, msgDialog);
                    confirmDialog.setStyle(2);

                    confirmDialog.setCancelListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });

                    confirmDialog.setConfirmListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            gotoAddressAdd();
                        }
                    });
                    confirmDialog.show();


                }

            }
        }
    }

    private void gotoAddressAdd() {

        Intent i = new Intent(CheckDarenMsgActivity.this, TelnoTixAddressAddActivity.class);
        i.putExtra("isfirst", true);
        // Request code 10018 is matched in onActivityResult to fetch the address list again after
        // a new address is saved.
        startActivityForResult(i, 10018);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);


    }

    public void submitSelection() {
        // The join is blocked only when there are no selected ids and the count is 0. For example,
        // no ids with a count of 2 still goes on to the cart.
        if (selectedGoodsIds.size() <= 0 && goodsCount == 0) {
            dialog = new ConfirmDialog(CheckDarenMsgActivity.this, "", "请选择商品~");
            dialog.setStyle(2);
            dialog.setConfirmListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });

            dialog.setCancelListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return;
        }

        List<Integer> itemsList = new ArrayList<Integer>();
        if (selectedGoodsIds != null) {
            for (int i = 0; i < selectedGoodsIds.size(); i++) {
                // Each id must be a decimal integer string; otherwise Integer.parseInt throws
                // NumberFormatException.
                int item = Integer.parseInt(selectedGoodsIds.get(i));
                itemsList.add(item);
            }
        }

        // The cart request is created and its listener registered once, on the first submit, and
        // then reused.
        if (cartModel == null) {

            cartModel = new CartCreateRequest(this);
            cartModel.addResponseListener(this);
        }

        // Both the count and the selected ids come from the last onSpecSelected callback.
        cartModel.createCart(goodsCount + "", itemsList, 1, "", "DRP_VIP_GOODS", true, "");
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.join) {
            submitSelection();

        } else if (i == R.id.back) {
            finish();
        }
    }

    @Override
    public void onSpecSelected(List<String> goodsList, int subgoodsnumber) {
        // The ids are copied into this activity's own list, so later changes to the caller's list
        // do not change the selection.
        selectedGoodsIds.clear();
        selectedGoodsIds.addAll(goodsList);
        goodsCount = subgoodsnumber;
    }

    void gotoBalance() {
        Intent i = new Intent(CheckDarenMsgActivity.this, TelnoTixBalanceActivity.class);
        // recIds comes from the cart made in submitSelection, and rec_type matches the type used
        // to create it.
        i.putExtra("rec_ids", cartModel.recIds);
        i.putExtra("address_id", addressId);
        i.putExtra("rec_type", "DRP_VIP_GOODS");
        i.putExtra("is_daren_pay", "1");
        CheckDarenMsgActivity.this.startActivity(i);
        CheckDarenMsgActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10018) {
            // Only RESULT_OK fetches the address list again; on any other result the chain stops
            // until the user joins again.
            switch (resultCode) {
                case RESULT_OK:

                    addressModel.getAddressList(true);
                    break;
                default:
                    break;
            }
        }
    }

}
