/*
 * Implements the marker interface with a handle method that ignores its pay code.
 */
package app.pay.listener;

import com.telnotix.hamster.paycenter.base.PayMarker;

/**
 * 空实现，不做任何处理
 */
public class NoOpPaymentListener implements PayMarker {

    public void handle(String payCode) {

    }
}
