/*
 * Sets up the whole sheet in the constructor: no title, the chooser layout, and a full-width
 * window at the bottom. The option block and the two buttons are public so the calling screen can
 * attach click handlers. showDialog and dismissDialog only wrap show and dismiss.
 */
package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.meltarix.android.aladingzg.R;

/**
 * A sheet at the bottom of the screen offering to take a photo or pick one from the album; the
 * screen shows the options and sets what the buttons do.
 */
public class TelnoTixPhotoChooserDialog extends Dialog {

    /**
     * Found once in the constructor and final, so they always refer to this dialog's own views.
     */
    public final View optionLayout;
    public final Button takePhotoButton;
    public final Button albumButton;

    public TelnoTixPhotoChooserDialog(Context context) {
        super(context);
        // Has to come before setContentView, after which window features can no longer be
        // requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.telnotix_photo_chooser_dialog);
        optionLayout = findViewById(R.id.photo_chooser_options);
        takePhotoButton = (Button) findViewById(R.id.photo_chooser_take_photo);
        albumButton = (Button) findViewById(R.id.photo_chooser_album);
        // Pins the window to the bottom at full width, with its height following the content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
