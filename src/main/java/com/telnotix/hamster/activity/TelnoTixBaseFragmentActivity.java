/*
 * Adds to its parent only setupViews, an empty hook that a subclass overrides to build its own
 * views.
 */
package com.telnotix.hamster.activity;

/**
 * Base of the screens made of fragments (goods detail, coupon lists): the window style, locale,
 * transitions and resources of TelnoTixGoodsDetailNewBaseFragmentActivity, and a hook where the
 * screen builds its views.
 */
public class TelnoTixBaseFragmentActivity extends TelnoTixGoodsDetailNewBaseFragmentActivity {

    protected void setupViews() {
    }
}
