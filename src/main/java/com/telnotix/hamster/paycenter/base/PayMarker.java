/*
 * Empty interface whose only role is to bound PayBase's type parameter.
 */
package com.telnotix.hamster.paycenter.base;

public interface PayMarker {
    //标识，以用于不同支付方式的泛型
}
