/*
 * Holds the two strings read from Alipay's result map; a null map or a missing key leaves the
 * value null.
 */
package app.pay.alipay.codec;

import java.util.Map;

/**
 * The result map that PayTask.payV2 returns: resultStatus ("9000" paid, "8000" being processed,
 * anything else not paid) and result.
 */
public class AlipayResult {
	private String resultStatus;
	private String result;

	public AlipayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
