/*
 * Edits the "remark" extra and, on confirm, returns the trimmed text as RESULT_OK under the same
 * extra name; back finishes without a result.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.meltarix.android.aladingzg.R;

/**
 * 备注：edits the remark the caller passes (extra "remark") and hands the edited text back under the
 * same name.
 */
public class TelnoTixRemarkActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remark);
		final EditText remarkEdit = (EditText) findViewById(R.id.remark_edit);
		// A missing extra leaves the field empty.
		remarkEdit.setText(getIntent().getStringExtra("remark"));
		findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.remark_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming means a remark made only of spaces comes back as an empty string, not
				// as the spaces.
				setResult(RESULT_OK, new Intent().putExtra("remark", remarkEdit.getText().toString().trim()));
				finish();
			}
		});
	}
}
