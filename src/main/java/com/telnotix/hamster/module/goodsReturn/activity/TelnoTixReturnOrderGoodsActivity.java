package com.telnotix.hamster.module.goodsReturn.activity;

import com.telnotix.hamster.activity.BaseActivity;

/**
 * The goods of an order ("order_id"), each with its return state; a goods' return is applied for
 * from here.
 */
public class TelnoTixReturnOrderGoodsActivity extends BaseActivity {
}
