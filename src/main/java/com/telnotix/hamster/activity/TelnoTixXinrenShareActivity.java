/*
 * Reuses the seckill share sheet unchanged and adds one thing on top of it: a visible QR image
 * built from the erweima_url extra.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telnotix.hamster.utils.QrCodeUtil;

/**
 * The new-user zone's share sheet: the seckill share sheet, with a poster whose QR code carries
 * the zone's link (extra erweima_url).
 */
public class TelnoTixXinrenShareActivity extends TelnoTixSeckillShareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView qrImage = (ImageView) findViewById(R.id.qr_image);
        // Runs after super.onCreate so that qr_image and shareIntent are in place. The bitmap is
        // 400 by 400 pixels.
        qrImage.setImageBitmap(QrCodeUtil.createQrCode(shareIntent.getStringExtra("erweima_url"), 400, 400, null));
        qrImage.setVisibility(View.VISIBLE);
    }
}
