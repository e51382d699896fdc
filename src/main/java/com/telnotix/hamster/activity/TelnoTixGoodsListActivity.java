package com.telnotix.hamster.activity;

/**
 * Being written (issue 6).
 */
public class TelnoTixGoodsListActivity extends BaseActivity {
}
