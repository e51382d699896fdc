/*
 * The submit button checks the trimmed text and hands it to FeedbackRequest, a request class local
 * to this screen. Its reply comes back through onParserResult, which closes the screen on success.
 * The request builds its own JSON body and parses the reply's status itself.
 */
package com.telnotix.hamster.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.network.ApiRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.MessageToast;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's feedback to the shop: the text is sent (user/feedback); the screen closes once the
 * shop has it.
 */
public class TelnoTixFeedbackActivity extends BaseActivity implements ResponseListener {

	private EditText contentText;
	/**
	 * Created once and reused, so repeated taps send through the same request and listener.
	 */
	private FeedbackRequest request;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telnotix_feedback);
		topView = (TelnoTixTopView) findViewById(R.id.feedback_top_view);
		topView.setTitleText(R.string.feedback_title);
		topView.setLeftBackImage(R.drawable.back_btn_bg, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		contentText = (EditText) findViewById(R.id.feedback_content);
		request = new FeedbackRequest(this);
		request.addResponseListener(this);
		findViewById(R.id.feedback_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = contentText.getText().toString().trim();
				// Blank text shows a toast and sends nothing.
				if (TextUtils.isEmpty(content)) {
					new MessageToast(TelnoTixFeedbackActivity.this, R.string.feedback_empty).show();
				} else {
					request.send(content);
				}
			}
		});
	}

	@Override
	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		// On failure, the server's error text is shown and the typed text stays.
		if (status.getSucceed() == 1) {
			new MessageToast(this, R.string.feedback_sent).show();
			finish();
		} else {
			new MessageToast(this, status.getError_desc()).show();
		}
	}

	static class FeedbackRequest extends ApiRequest {
		FeedbackRequest(Context context) {
			super(context);
			// Registers itself with its model so that the HTTP reply reaches onHttpResult below.
			model.addResponseListener(this);
		}

		void send(String content) {
			pd.show();
			httpUrl = "user/feedback";
			// Token, session and device go with every feedback, followed by the text under
			// "content".
			JSONObject json = new JSONObject();
			try {
				json.put("token", getToken());
				json.put("session", TelnoTix_SESSION.getInstance().toJson());
				json.put("device", device.toJson());
				json.put("content", content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			model.sendRequest(httpUrl, json.toString());
		}

		@Override
		public void onHttpResult(String url, String result) {
			// The reply's "status" object becomes responseStatus and is passed on through
			// onParserResult. A reply that isn't a JSON object is logged and reported no further.
			super.onHttpResult(url, result);
			try {
				responseStatus = TelnoTix_STATUS.fromJson(new JSONObject(result).optJSONObject("status"));
				onParserResult(url, result, responseStatus);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
