package com.telnotix.hamster.activity;

/**
 * The logistics of an order ("order_id"): the same screen as a cross-border package's, asked for
 * the order's own shipment.
 */
public class TelnoTixLogisticsActivity extends TelnoTixHouNiaoLogisticsActivity {
}
