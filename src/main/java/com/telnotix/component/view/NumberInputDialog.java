/*
 * The constructor fills the input with the given number and gives the two buttons no listeners, so
 * the screen reads inputView and sets confirmButton and cancelButton itself.
 */
package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.meltarix.android.aladingzg.R;

/**
 * Asks for a number (a cart quantity), starting from the given value; the screen sets what the
 * buttons do.
 */
public class NumberInputDialog extends Dialog {

    public final EditText inputView;
    public final Button confirmButton;
    public final Button cancelButton;

    public NumberInputDialog(Context context, String number) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.telnotix_number_input_dialog);
        inputView = (EditText) findViewById(R.id.number_input_value);
        inputView.setText(number);
        // Puts the cursor after the last character; for example, "12" gives position 2. number
        // must not be null, or length() throws.
        inputView.setSelection(number.length());
        confirmButton = (Button) findViewById(R.id.dialog_button_ok);
        cancelButton = (Button) findViewById(R.id.dialog_button_cancel);
    }
}
