/*
 * Both nested interfaces extend ResponseListener and add nothing, so implementing either requires
 * only onParserResult.
 */
package com.telnotix.component.network;

/**
 * The listener types that screens register on a request; both are the package's ResponseListener
 * under the names the screens use.
 */
public class ResponseHandler {

	public interface ResponseListener extends com.telnotix.component.network.ResponseListener {
	}

	public interface OnParserResultListener extends com.telnotix.component.network.ResponseListener {
	}
}
