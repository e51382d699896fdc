/*
 * One callback carrying the request's url, the raw reply text and its parsed status.
 */
package com.telnotix.component.network;

import com.telnotix.hamster.model.TelnoTix_STATUS;

/**
 * Told when a request's reply has been parsed.
 */
public interface ResponseListener {
	void onParserResult(String url, String response, TelnoTix_STATUS status);
}
