/*
 * Shows a full-screen gift confirmation dialog that ends through either of two buttons: confirm
 * hands result code 10000 back to the caller, and close just finishes. onCreate must inflate the
 * layout before findViews and bindListeners run, because both use the views that layout creates.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.meltarix.android.aladingzg.R;

/**
 * 赠送礼物弹框
 */

public class TelnoTixGiveGiftDialogActivity extends BaseActivity {

    private View confirmButton;
    private ImageView closeButton;

    private void bindListeners() {
        View.OnClickListener clickListener = this::handleClick;

        closeButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
    }

    private void handleClick(View v) {
        int id = v.getId();
        // Close finishes without setResult, so a caller that used startActivityForResult receives
        // the default RESULT_CANCELED.
        if (id == R.id.imgCLose) {
            this.finish();
        } else if (id == R.id.layConfirm) {
            // The result is set before finish so that it reaches the caller.
            this.setResult(10000);
            this.finish();
        }
    }

    private void findViews() {
        closeButton = findViewById(R.id.imgCLose);
        confirmButton = findViewById(R.id.layConfirm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_gift_dialog);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        findViews();
        bindListeners();
        Intent intent = getIntent();
    }

}
