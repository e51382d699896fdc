/*
 * Lets the recipient of a gift order choose a delivery address, optionally enter a real name and
 * ID number, add a remark, and submit. onCreate builds one CartCreateRequest, reads the order id
 * and starts loading the order. The reply arrives later in onParserResult, which fills the
 * real-name fields and calls showOrderInfo to draw the goods, total and consignee. The address and
 * the remark are edited in child screens started for a result (codes 1 and 7), and a newly picked
 * address reloads the order. Submission starts from the pay_lin click, and a successful
 * "gifttrade/recorderdone" reply opens the success screen and closes this one.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.network.CartCreateRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.PriceUtil;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.QuickEntry;
import com.qiyukf.unicorn.api.Unicorn;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class TelnoTixGiftCompleteAddressActivity extends BaseActivity implements ResponseListener, View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private TextView remarkView;
    private TextView addressView;
    private TextView priceView;
    private TextView goodsName;
    private TextView goodsAttrs;
    private TextView goodsPrice;
    private TextView goodsNumber;
    private ImageView goodsImage;

    /**
     * Created once in onCreate and reused. It holds the loaded order in giftOrderInfo, which
     * showOrderInfo and the click handlers read, so they depend on the "gifttrade/recorder" reply
     * having arrived.
     */
    private CartCreateRequest orderRequest;

    /**
     * An empty value means no delivery address is chosen, and submission is refused while it is
     * empty. It is filled from the loaded consignee or from the address screen's result.
     */
    private String addressId = "";
    private LinearLayout addressLayout;
    private String orderId;
    /**
     * Recomputed from zero on every showOrderInfo call.
     */
    private float totalPrice;
    private LinearLayout addAddressLayout;
    private TextView consigneeName;
    private TextView consigneeAddressView;
    private TextView consigneeMobile;
    private LinearLayout realNameLayout;

    private LinearLayout remarkLayout;
    /**
     * Stays null until the remark screen returns a value, so submitGiftOrder can receive null.
     */
    private String remark;
    //是否展示实名认证
    @BindView(R.id.bala_shiming_lin)
    LinearLayout bala_shiming_lin;

    /**
     * This field and its neighbours are assigned by ButterKnife.bind in onCreate, so they are null
     * before that call.
     */
    @BindView(R.id.shiming_password_old)
    EditText shiming_password_old;//姓名
    @BindView(R.id.shiming_password_old2)
    EditText shiming_password_old2;//身份证号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_completeaddress);
        // Must run before initData, whose focus listeners dereference the bound fields.
        ButterKnife.bind(this);
        if (orderRequest == null) {
            orderRequest = new CartCreateRequest(this);
            orderRequest.addResponseListener(this);
        }

        Intent intent = getIntent();
        // Read before initData, which sends it with the first load request.
        orderId = intent.getStringExtra("order_id");

        // initViews runs first because initData writes titleView and the later showOrderInfo
        // writes the views looked up there.
        initViews();
        initData();
    }

    private void initViews() {
        LinearLayout moreLayout = (LinearLayout) findViewById(R.id.leftView);
        // Opens the Unicorn service screen with a consult source that carries a single quick
        // entry.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //七鱼
                ConsultSource source = new ConsultSource("我的服务", "咨询", "");
                source.quickEntryList = new ArrayList<QuickEntry>();
                source.quickEntryList.add(new QuickEntry(0, "发送订单", ""));
                Unicorn.openServiceActivity(TelnoTixGiftCompleteAddressActivity.this, "咨询", source);
            }
        });
        // The pay_lin view acts as the submit control and is handled in onClick.
        realNameLayout = (LinearLayout) findViewById(R.id.pay_lin);
        remarkView = (TextView) findViewById(R.id.remark);
        remarkLayout = (LinearLayout) findViewById(R.id.remarkLayout);
        priceView = (TextView) findViewById(R.id.price);
        // The total price is drawn struck through.
        priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        titleView = (TextView) findViewById(R.id.title);
        addressLayout = (LinearLayout) findViewById(R.id.addressLayout);
        addAddressLayout = (LinearLayout) findViewById(R.id.addAddressLayout);
        consigneeName = (TextView) findViewById(R.id.consigneeName);
        consigneeMobile = (TextView) findViewById(R.id.consigneeMobile);
        addressLayout.setOnClickListener(this);
        addAddressLayout.setOnClickListener(this);
        realNameLayout.setOnClickListener(this);
        remarkLayout.setOnClickListener(this);
        addressView = (TextView) findViewById(R.id.address);
        consigneeAddressView = (TextView) findViewById(R.id.consigneeAddress);
        goodsImage = (ImageView) findViewById(R.id.goodsImage);
        goodsName = (TextView) findViewById(R.id.goodsName);
        goodsAttrs = (TextView) findViewById(R.id.goodsAttrs);
        TextView currencyView1 = (TextView) findViewById(R.id.currencyIcon1);
        TextView currencyView2 = (TextView) findViewById(R.id.currencyIcon2);
        goodsPrice = (TextView) findViewById(R.id.goodsPrice);
        goodsNumber = (TextView) findViewById(R.id.goodsNumber);
        LinearLayout creditsLayout = (LinearLayout) findViewById(R.id.creditsLayout);
    }

    //  生成 [m, n) 范围内的随机数，n 不大于 m 时返回 0
    public static int randomInt(int m, int n) {
        // Example: randomInt(1, 13) gives 1 to 12, because nextInt(12) yields 0 to 11 before 1 is
        // added. A new Random is created on every call.
        if (n > m) {
            return new Random().nextInt(n - m) + m;
        } else {
            return 0;
        }
    }

    /**
     * Example: fullwidth 'Ａ' (U+FF21) minus 0xFEE0 becomes 'A' (U+0041). The strict bounds leave
     * U+FF00 and U+FF5F unchanged, and a null argument throws at toCharArray.
     */
    public String toHalfWidth(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';    // 全角空格
            } else if (chars[i] > '\uff00' && chars[i] < '\uff5f') {
                chars[i] -= 0xfee0;   // 其他字符半角（除空格外）
            }
        }
        return new String(chars);
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform default
     * charset. It returns "" for null or empty input, and also when MD5 is unavailable.
     */
    public String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // 声明摘要算法
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // 计算摘要并返回 byte[] 数组
            byte[] bytes = messageDigest.digest(str.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff stops a negative byte from sign-extending into eight hex
                // digits. One-digit results are zero-padded, so byte 0x0a gives "a" and then "0a",
                // and every byte takes exactly two characters.
                String result = Integer.toHexString(b & 0xff);
                if (result.length() == 1) {
                    result = '0' + result;
                }
                hex.append(result);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void initData() {
        // The load is asynchronous, and the order arrives in onParserResult under
        // "gifttrade/recorder". addressId is still "" at this point, so the server picks or omits
        // the consignee.
        orderRequest.loadGiftOrder(orderId, addressId);
        String title = context.getString(R.string.gift_completeaddress_title);
        titleView.setText(title);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
            }
        });

        shiming_password_old.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Fires only when the real-name section is shown, focus is leaving this field, the
                // trimmed name is non-empty and the trimmed ID has at least 15 characters. The
                // listener on the ID field repeats the same check, so leaving either field sends a
                // verification.
                if (bala_shiming_lin.getVisibility() == View.VISIBLE && !hasFocus && !shiming_password_old.getText().toString().trim().equals("") && shiming_password_old.getText().toString().trim().length() > 0 && !shiming_password_old2.getText().toString().trim().equals("") && shiming_password_old2.getText().toString().trim().length() > 14) {

                    //  实名认证所需字段
                    String curTime = String.valueOf(toUnixTime(new Date()));
                    // random lies between 1 and 12, so the 16-character window starting there ends
                    // at index 28 at most, inside the 32-character MD5 hex. Example: with random 5
                    // the sign is characters 5 to 20 of md5(curTime + "5" + id).
                    int random = randomInt(1, 13);
                    String time_random = curTime + random + shiming_password_old2.getText().toString().trim();
                    String sign = md5(time_random).substring(random, random + 16);

                    // Sends the trimmed name and ID together with the timestamp, the offset and
                    // the sign derived from them.
                    orderRequest.verifyRealName("order", "0", shiming_password_old.getText().toString().trim(), shiming_password_old2.getText().toString().trim(), curTime, random + "", sign, 0);

                }

            }
        });
        shiming_password_old2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Same gate and request as the name field's listener.
                if (bala_shiming_lin.getVisibility() == View.VISIBLE && !hasFocus && !shiming_password_old.getText().toString().trim().equals("") && shiming_password_old.getText().toString().trim().length() > 0 && !shiming_password_old2.getText().toString().trim().equals("") && shiming_password_old2.getText().toString().trim().length() > 14) {

                    //  实名认证所需字段
                    String curTime = String.valueOf(toUnixTime(new Date()));
                    int random = randomInt(1, 13);
                    String time_random = curTime + random + shiming_password_old2.getText().toString().trim();
                    String sign = md5(time_random).substring(random, random + 16);

                    orderRequest.verifyRealName("order", "0", shiming_password_old.getText().toString().trim(), shiming_password_old2.getText().toString().trim(), curTime, random + "", sign, 0);
                }
            }
        });

    }

    /*
    * 秒级时间戳
    * */
    public static int toUnixTime(Date date) {
        // A null date gives 0.
        if (date == null) {
            return 0;
        }
        // Milliseconds are cut to whole seconds and parsed back through a string. A value outside
        // int range would make Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(String.valueOf(date.getTime() / 1000));
    }

    public void showOrderInfo() {
        // Reset so that a reload after an address change does not add onto the previous total.
        totalPrice = 0;

        String unitString = context.getString(R.string.unit);
        String currencyValue = context.getString(R.string.currency);

        // A mystery gift shows a masked price and skips the sum.
        if (orderRequest.giftOrderInfo.getData().getPre_gift().getIs_mystery() == 1) {

            priceView.setText(currencyValue + "****");
        } else {

            for (int i = 0; i < orderRequest.giftOrderInfo.getData().getGoods_list().size(); i++) {
                // Each subtotal has the listed currency markers stripped before parsing, so
                // "$12.50" becomes 12.5. Any other leftover text makes Float.parseFloat throw.
                String amount = orderRequest.giftOrderInfo.getData().getGoods_list().get(i).getSubtotal().replace("$", "").replace("\uffe5", "").replace("\u5143", "").replace("\u00a5", "");
                totalPrice = totalPrice + Float.parseFloat(amount);
            }

            priceView.setText(currencyValue + PriceUtil.formatPrice(totalPrice) + unitString);
        }
        // Only the first goods item is shown in detail, so the list needs at least one item or
        // get(0) throws.
        ImageLoaderHelper.getInstance().displayImage2(goodsImage, orderRequest.giftOrderInfo.getData().getGoods_list().get(0).getImg().getThumb());
        goodsName.setText(orderRequest.giftOrderInfo.getData().getGoods_list().get(0).getName());
        goodsPrice.setText(orderRequest.giftOrderInfo.getData().getGoods_list().get(0).getFormated_shop_price());
        goodsNumber.setText("x" + orderRequest.giftOrderInfo.getData().getGoods_list().get(0).getGoods_number());

        goodsAttrs.setVisibility(View.VISIBLE);
        String goodAttas = "";
        // Attribute values are joined with ";" and no trailing separator, so "Red" and "XL" give
        // "Red;XL". With no attributes the text is empty, but the view stays visible.
        for (int i = 0; i < orderRequest.giftOrderInfo.getData().getGoods_list().get(0).getGoods_attr().size(); i++) {
            if (i == orderRequest.giftOrderInfo.getData().getGoods_list().get(0).getGoods_attr().size() - 1) {
                goodAttas += orderRequest.giftOrderInfo.getData().getGoods_list().get(0).getGoods_attr().get(i).getValue();
            } else {
                goodAttas += orderRequest.giftOrderInfo.getData().getGoods_list().get(0).getGoods_attr().get(i).getValue() + ";";
            }
        }
        goodsAttrs.setText(goodAttas);

        // With no consignee, the add-address entry is shown and addressId keeps its old value,
        // which blocks submission while it is "".
        if (orderRequest.giftOrderInfo.getData().getConsignee() == null) {
            addAddressLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
            consigneeAddressView.setVisibility(View.GONE);

        } else {
            addAddressLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            consigneeAddressView.setVisibility(View.VISIBLE);

            // Stores the consignee id so that submission can go ahead without opening the address
            // screen.
            addressId = orderRequest.giftOrderInfo.getData().getConsignee().getId();
            consigneeName.setText(orderRequest.giftOrderInfo.getData().getConsignee().getConsignee());
            consigneeMobile.setText(orderRequest.giftOrderInfo.getData().getConsignee().getMobile());

            //全角地址转换为半角
            String address = new StringBuffer().append(orderRequest.giftOrderInfo.getData().getConsignee().getProvince_name() + " ")
                    .append(orderRequest.giftOrderInfo.getData().getConsignee().getCity_name() + " ")
                    .append(orderRequest.giftOrderInfo.getData().getConsignee().getDistrict_name() + " ")
                    .append(orderRequest.giftOrderInfo.getData().getConsignee().getAddress()).toString();
            // The parts are joined with single spaces, and fullwidth characters are narrowed
            // before the same text goes to both address views.
            String address_ = toHalfWidth(address);
            addressView.setText(address_);
            consigneeAddressView.setText(address_);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // The remark is taken whenever data comes back, whatever the resultCode.
            case 7:
                if (intent != null) {
                    String result = intent.getStringExtra("remark");
                    remark = result;
                    remarkView.setText(result);
                }
                break;
            case 1:
                // Only a confirmed pick replaces addressId. Reloading then runs showOrderInfo
                // again through the callback, which shows the new consignee.
                if (resultCode == RESULT_OK && intent != null) {
                    addressId = intent.getStringExtra("address_id");
                    if (orderRequest == null) {
                        orderRequest = new CartCreateRequest(this);
                        orderRequest.addResponseListener(this);
                    }
                    orderRequest.loadGiftOrder(orderId, addressId);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        context.getString(R.string.telno_tix_gift_complete_address_activity_string_0082);
        context.getString(R.string.telno_tix_gift_complete_address_activity_string_0088);
        context.getString(R.string.telno_tix_gift_complete_address_activity_string_0087);
        context.getString(R.string.telno_tix_gift_complete_address_activity_string_0075);
        context.getString(R.string.telno_tix_gift_complete_address_activity_string_0077);
        if (i == R.id.addressLayout) {
            Intent intent = new Intent(TelnoTixGiftCompleteAddressActivity.this, TelnoTixAddressManageActivity.class);
            intent.putExtra("flag", 1);
            // Passes the current consignee id, or "" when it is empty, to the address screen. The
            // pick returns under request code 1.
            if (!TextUtils.isEmpty(orderRequest.giftOrderInfo.getData().getConsignee().getId())) {
                intent.putExtra("address_id", orderRequest.giftOrderInfo.getData().getConsignee().getId());
            } else {
                intent.putExtra("address_id", "");
            }
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } else if (i == R.id.addAddressLayout) {
            Intent intent = new Intent(TelnoTixGiftCompleteAddressActivity.this, TelnoTixAddressManageActivity.class);
            intent.putExtra("flag", 1);
            intent.putExtra("address_id", "");
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } else if (i == R.id.pay_lin) {
            // When the order requires a real-name check, the name must be non-empty and the
            // untrimmed ID must have at least 16 characters before the address is checked.
            if (orderRequest.giftOrderInfo.getData().getAlad_is_check_realname() == 1) {
                if (shiming_password_old.getText().length() == 0) {
                    MessageToast toast = new MessageToast(this, "请填写真实姓名！");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (shiming_password_old2.getText().length() < 16) {
                    MessageToast toast = new MessageToast(this, "请填写证件号码！");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (TextUtils.isEmpty(addressId)) {
                    MessageToast toast = new MessageToast(this, "请填写收货地址！");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // Name and ID are sent untrimmed, and remark may be null.
                    orderRequest.submitGiftOrder(orderId, addressId, shiming_password_old.getText().toString(), shiming_password_old2.getText().toString(), remark);
                }

            } else {
                if (TextUtils.isEmpty(addressId)) {
                    MessageToast toast = new MessageToast(this, "请填写收货地址！");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // Without the real-name requirement, empty strings are sent for name and ID.
                    orderRequest.submitGiftOrder(orderId, addressId, "", "", remark);
                }
            }

        } else if (i == R.id.remarkLayout) {
            Intent intent = new Intent(TelnoTixGiftCompleteAddressActivity.this, TelnoTixRemarkActivity.class);
            intent.putExtra("remark", remark);
            // The edited remark comes back in onActivityResult under code 7.
            startActivityForResult(intent, 7);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    @Override
    public void onParserResult(String type, String urlString,
                               TelnoTix_STATUS status) {
        // Only replies with succeed equal to 1 are acted on, so a failed load leaves the views
        // unchanged.
        if (type.equals("gifttrade/recorder")) {
            if (status.getSucceed() == 1) {
                // This visibility also gates the focus listeners' verification requests.
                if (orderRequest.giftOrderInfo.getData().getAlad_is_check_realname() == 1) {
                    // 显示实名认证
                    bala_shiming_lin.setVisibility(View.VISIBLE);
                } else {
                    bala_shiming_lin.setVisibility(View.GONE);
                }
/*
                 更新获得实名认证的用户姓名和身份证号码。
             */
                shiming_password_old.setText(orderRequest.giftOrderInfo.getData().getUser().getRel_name());

                shiming_password_old2.setText(orderRequest.giftOrderInfo.getData().getUser().getId_num());
                // showOrderInfo reads the giftOrderInfo that this reply has just filled.
                showOrderInfo();
            }
        } else if (type.equals("gifttrade/recorderdone")) {
            if (status.getSucceed() == 1) {

                Intent intent = new Intent(this, TelnoTixRecieveGiftSuccessActivity.class);
                // Passes orderRequest.giftOrderId rather than the orderId read from the intent.
                intent.putExtra("order_id", orderRequest.giftOrderId);

                startActivity(intent);
                // Closes this screen so that going back skips the completed form.
                finish();

            }
        }
    }

}
