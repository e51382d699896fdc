/*
 * Sends the address, region and city requests and parses their replies. Each public request method
 * builds its JSON body and goes through send, which adds the token, session and device and posts
 * the body under the URL. onHttpResult parses the reply and refills the matching list on success.
 * It then closes the dialog and passes the status on through onParserResult, while the region
 * level waits in a field between request and reply.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.hamster.model.TelnoTix_CITY;
import com.telnotix.hamster.model.TelnoTix_REGIONS;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's delivery addresses (address/list, address/add, address/delete,
 * address/setDefault), the regions to choose from (shop/region, level by level) and the cities to
 * shop in (shop/city).
 */
public class AddressListRequest extends ApiRequest {

    /** The addresses of the last address/list reply (the screens know the list under both names). */
    public ArrayList<TelnoTix_ADDRESS> addressList = new ArrayList<TelnoTix_ADDRESS>();
    /**
     * Starts as the same list object as addressList, so refills show through both names as long as
     * neither field is reassigned.
     */
    public ArrayList<TelnoTix_ADDRESS> addresses = addressList;

    /** The children of the last shop/region request; the list is refilled, never replaced. */
    public ArrayList<TelnoTix_REGIONS> regions = new ArrayList<TelnoTix_REGIONS>();
    /** The cities of the last shop/city reply, in the order of their pinyin. */
    public ArrayList<TelnoTix_CITY> cities = new ArrayList<TelnoTix_CITY>();
    // the level of the region request in flight, handed back in the reply's status (getArgI)
    private int regionLevel;

    public AddressListRequest(Context context) {
        super(context);
        // Registers this object for the model's replies, which come back through onHttpResult.
        model.addResponseListener(this);
    }

    /**
     * 收货地址列表
     */
    public void getAddressList(boolean showDialog) {
        // The dialog is optional here, while requestCities and addAddress always show it and
        // deleteAddress and setDefault never do.
        if (showDialog) {
            pd.show();
        }
        send("address/list", new JSONObject());
    }

    public void loadAddressList(boolean showDialog) {
        getAddressList(showDialog);
    }

    /**
     * 地区列表: the children of parentId; level comes back in the reply's status.
     */
    public void request(String parentId, int level) {
        // One field serves all region requests; if a second is sent before the first reply, both
        // replies carry the second level.
        regionLevel = level;
        JSONObject object = new JSONObject();
        try {
            object.put("parent_id", parentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("shop/region", object);
    }

    /**
     * 城市列表
     */
    public void requestCities() {
        pd.show();
        send("shop/city", new JSONObject());
    }

    /**
     * 添加收货地址
     */
    public void addAddress(TelnoTix_ADDRESS address) {
        pd.show();
        JSONObject object = new JSONObject();
        try {
            object.put("address", address.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("address/add", object);
    }

    /**
     * 删除收货地址
     */
    public void deleteAddress(int addressId) {
        send("address/delete", addressObject(addressId));
    }

    /**
     * 设为默认地址
     */
    public void setDefault(int addressId) {
        send("address/setDefault", addressObject(addressId));
    }

    private JSONObject addressObject(int addressId) {
        JSONObject object = new JSONObject();
        try {
            object.put("address_id", addressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private void send(String url, JSONObject object) {
        // httpUrl always names the request sent last.
        httpUrl = url;
        try {
            // Every body gets the same token, session and device fields, added after the request's
            // own fields.
            object.put("token", getToken());
            object.put("session", TelnoTix_SESSION.getInstance().toJson());
            object.put("device", device.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.sendRequest(httpUrl, object.toString());
    }

    @Override
    public void onHttpResult(String url, String result) {
        super.onHttpResult(url, result);
        try {
            JSONObject json = new JSONObject(result);
            DebugLog.logDebug("===" + url + "返回===" + json.toString());
            responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
            JSONArray data = json.optJSONArray("data");
            if ("shop/region".equals(url)) {
                // The level is attached even when the request failed, so the listener can tell
                // which level a reply belongs to.
                responseStatus.setArgI(regionLevel);
                if (responseStatus.getSucceed() == 1) {
                    regions.clear();
                    // A missing data array leaves the list empty after the clear.
                    for (int i = 0; data != null && i < data.length(); i++) {
                        regions.add(TelnoTix_REGIONS.fromJson(data.getJSONObject(i)));
                    }
                }
            } else if ("shop/city".equals(url) && responseStatus.getSucceed() == 1) {
                cities.clear();
                for (int i = 0; data != null && i < data.length(); i++) {
                    cities.add(TelnoTix_CITY.fromJson(data.getJSONObject(i)));
                }
            } else if ("address/list".equals(url) && responseStatus.getSucceed() == 1) {
                addressList.clear();
                for (int i = 0; data != null && i < data.length(); i++) {
                    addressList.add(TelnoTix_ADDRESS.fromJson(data.getJSONObject(i)));
                }
            }
            // A JSONException while reading skips closeDialog and onParserResult, and a list being
            // refilled stays partly filled.
            closeDialog();
            onParserResult(url, result, responseStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after every reply, whether it parsed or not.
        errorCallback(result);
    }
}
