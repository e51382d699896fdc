/*
 * Posts a JSON body with OkHttp, keeps the call under its url, and on OkHttp's thread turns every
 * outcome into JSON reply text that deliver posts to the main thread for the registered requests.
 * Each ApiRequest owns one transport and registers itself, so replies go back only to the request
 * that sent them. A cancelled call is dropped at delivery.
 */
package com.telnotix.component.network;

import android.os.Handler;
import android.os.Looper;

import com.telnotix.consts.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The transport behind a request class (its "model"): posts the JSON body to
 * AppConfig.getApiBaseUrl() + url and hands the reply text to the registered requests' onHttpResult
 * on the main thread. A request that fails on the wire, or whose reply is no JSON object, is handed
 * on as a reply whose status failed, so that the parsers and screens always hear back.
 */
public class ApiTransport {
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	private static final OkHttpClient client = new OkHttpClient();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final ArrayList<ApiRequest> listeners = new ArrayList<>();
	// the call in flight for each url, so that cancelRequest(url) can stop it
	private final HashMap<String, Call> calls = new HashMap<>();

	public void addResponseListener(ApiRequest listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void postRequest(String url, String body) {
		sendRequest(url, body);
	}

	public void sendRequest(final String url, String body) {
		Request request = new Request.Builder()
				.url(AppConfig.getApiBaseUrl() + url)
				.post(RequestBody.create(JSON, body))
				.build();
		Call call = client.newCall(request);
		// A second request to the same url replaces the first in the map, so cancelRequest then
		// stops only the newer one.
		calls.put(url, call);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				deliver(url, call, failure(e.toString()));
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String text;
				try {
					// string() reads the whole body; an error while reading becomes a failure
					// reply just as a failed connection does.
					text = response.body().string();
				} catch (IOException e) {
					deliver(url, call, failure(e.toString()));
					return;
				}
				if (!response.isSuccessful()) {
					// A non-2xx status becomes a failure reply, e.g. a 500 gives an error_desc
					// ending in "(HTTP 500)"; a 2xx body that is not a JSON object, a JSON array
					// included, is replaced the same way.
					text = failure("HTTP " + response.code());
				} else {
					try {
						new JSONObject(text);
					} catch (JSONException e) {
						text = failure(e.getMessage());
					}
				}
				deliver(url, call, text);
			}
		});
	}

	public void cancelRequest(String url) {
		Call call = calls.remove(url);
		if (call != null) {
			call.cancel();
		}
	}

	private void deliver(final String url, final Call call, final String text) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Checked on the main thread, so a reply that raced cancelRequest, or the
				// IOException OkHttp reports for a cancelled call, never reaches the listeners.
				if (call.isCanceled()) {
					return;
				}
				// Removes the entry only while the url still maps to this call, so the entry of a
				// newer request to the same url stays cancellable.
				calls.remove(url, call);
				for (ApiRequest listener : new ArrayList<>(listeners)) {
					listener.onHttpResult(url, text);
				}
			}
		});
	}

	private static String failure(String reason) {
		try {
			JSONObject status = new JSONObject().put("succeed", 0).put("error_code", -1).put("error_desc", "网络连接失败 (" + reason + ")");
			return new JSONObject().put("status", status).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
