/*
 * Common base of the request classes: the constructor fills the shared device singleton once, a
 * subclass builds its body and posts it through its own ApiTransport, and the transport calls back
 * onHttpResult on the main thread. A subclass's onHttpResult calls super first so the dialog
 * closes, parses the reply into its fields, calls onParserResult to pass the reply to the
 * registered ResponseListeners, and ends with errorCallback. Token and area are read from the
 * session singleton and the preferences at each call, so they follow sign-in and area changes
 * without a new request object.
 */
package com.telnotix.component.network;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.telnotix.component.view.LoadingDialog;
import com.telnotix.hamster.model.TelnoTix_DEVICE;
import com.telnotix.hamster.model.TelnoTix_PAGINATED;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base of the request classes. A subclass sets httpUrl, builds the JSON body (token, session,
 * device, area, ...) and sends it through model; the reply comes back to its onHttpResult, which
 * parses it into public fields and then calls onParserResult, which tells the screens that
 * registered through addResponseListener. pd is the loading dialog the subclasses show and close.
 */
public class ApiRequest {
	protected Context context;
	public String httpUrl;
	protected ApiTransport model = new ApiTransport();
	protected TelnoTix_DEVICE device = TelnoTix_DEVICE.getInstance();
	protected LoadingDialog pd;
	public TelnoTix_STATUS responseStatus;

	/** The error_code of a reply to a request that needs a signed-in user whose session is gone. */
	public static final int SESSION_INVALID = 100;

	private final ArrayList<ResponseListener> responseListeners = new ArrayList<>();

	public ApiRequest(Context context) {
		this.context = context;
		if (context != null) {
			pd = LoadingDialog.create(context);
			// The device singleton is shared, so its id, client and model name are filled only by
			// the first request built with a context while the id is unset; when Android gives no
			// ANDROID_ID a random UUID is used instead.
			if (device.getUdid() == null) {
				String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				device.setUdid(androidId != null ? androidId : UUID.randomUUID().toString());
				device.setClient("android");
				device.setCode(Build.MODEL);
			}
		}
	}

	public void addResponseListener(ResponseListener listener) {
		if (!responseListeners.contains(listener)) {
			responseListeners.add(listener);
		}
	}

	public void removeAllResponseListener() {
		responseListeners.clear();
	}

	/**
	 * Called by the transport with the reply text: the wait is over, so the loading dialog closes;
	 * subclasses then parse the reply and call onParserResult.
	 */
	public void onHttpResult(String url, String result) {
		closeDialog();
	}

	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		// Iterates over a copy, so a listener may add or remove listeners while being told without
		// breaking the loop.
		for (ResponseListener listener : new ArrayList<>(responseListeners)) {
			listener.onParserResult(url, result, status);
		}
	}

	/**
	 * Runs after every reply. When the server says the session is no longer valid (error_code 100),
	 * the stored session is dropped, so that the app shows as signed out.
	 */
	public void errorCallback(String result) {
		JSONObject status = null;
		try {
			status = new JSONObject(result).optJSONObject("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Failure replies made by ApiTransport carry error_code -1, so a network or HTTP error
		// never signs the user out; only the server's own 100 does.
		if (status != null && status.optInt("succeed") == 0 && status.optInt("error_code") == SESSION_INVALID) {
			TelnoTix_SESSION.getInstance().setUid("");
			TelnoTix_SESSION.getInstance().setSid("");
			if (context != null) {
				context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("uid", "").putString("sid", "").apply();
			}
		}
	}

	public void closeDialog() {
		if (pd != null && pd.isShowing()) {
			// Dismissing is skipped while the owning Activity is finishing, because its window is
			// going away with it; a context that is not an Activity always dismisses.
			if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
				pd.dismiss();
			}
		}
	}

	public boolean isCanLoadMore(TelnoTix_PAGINATED paginated) {
		// A null paginated, as when a reply carries none, counts as no more pages.
		return paginated != null && paginated.getMore() == 1;
	}

	/**
	 * The token some requests carry instead of the session: the signed-in session's id.
	 */
	public String getToken() {
		return TelnoTix_SESSION.getInstance().getSid();
	}

	/**
	 * The area (city) the user chose, kept under location/area_id; "" until one is chosen.
	 */
	public String getArea_id() {
		if (context == null) {
			return "";
		}
		return context.getSharedPreferences("location", Context.MODE_PRIVATE).getString("area_id", "");
	}
}
