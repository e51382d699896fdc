/*
 * Declares no members, so implementing it means implementing the sticky-list-headers adapter
 * interface unchanged.
 */
package com.telnotix.hamster.adapter;

public interface StickyHeaderAdapter extends se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {

}
