/*
 * getUserInfo(boolean) shows the dialog when asked and then calls the inherited getUserInfo(). The
 * reply reaches onParserResult, which on a successful user/info reply copies the inherited
 * userInfo into user and reads share_status from the reply's data. It then passes the reply on to
 * DarenInfoModel.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.TelnoTix_USER;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's profile (user/info, as DarenInfoModel loads it) for the mine page, with the
 * user's distributor share status: "1" for a sharer, "2" for a user who is not one yet.
 */
public class UserInfoModel extends DarenInfoModel {

	public TelnoTix_USER user;
	public String shareStatus = "";

	public UserInfoModel(Context context) {
		super(context);
	}

	public void getUserInfo(boolean showDialog) {
		if (showDialog) {
			pd.show();
		}
		getUserInfo();
	}

	@Override
	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		// On a failed status or any other url, user and shareStatus keep their last values.
		if (url.equals("user/info") && status.getSucceed() == 1) {
			user = userInfo;
			try {
				// A reply without a data object throws here, and shareStatus keeps its value; a
				// missing share_status gives an empty string.
				shareStatus = new JSONObject(result).getJSONObject("data").optString("share_status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onParserResult(url, result, status);
	}
}
