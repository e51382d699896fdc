/*
 * Declares an empty interface with no methods, so implementing it requires nothing.
 */
package com.telnotix.hamster.adapter;

public interface AdapterListener {
}
