/*
 * Adds a count to the seckill share sheet: every click except close records a share of the goods
 * through the distributor model, then the parent handles the click as usual. The model is created
 * after super.onCreate, so it exists before any click.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;

import com.telnotix.component.network.TelnoTixDarenModel;

/**
 * The share sheet for a distributor's goods (extras share_goods_url, share_goods_name,
 * share_content and the goods id): the seckill share sheet's WeChat share; each share is counted
 * (drp/analytics/save_goods), which the share task's progress reads.
 */
public class TelnoTixShareActivity extends TelnoTixSeckillShareActivity {
    private TelnoTixDarenModel darenModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        darenModel = new TelnoTixDarenModel(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.close) {
            // The goods id is read from shareIntent, and the record is sent before the parent acts
            // on the click.
            darenModel.saveShareGoods(shareIntent.getStringExtra("id"), "", null, null);
        }
        super.onClick(v);
    }
}
