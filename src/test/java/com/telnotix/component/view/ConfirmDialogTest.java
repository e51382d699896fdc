/*
 * Shows a confirm dialog in a bare activity and checks that each of its two buttons calls its own
 * listener, then that style 1 hides the cancel button and keeps ok.
 */
package com.telnotix.component.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void buttonsCallTheirListenersAndStyleOneHidesCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        ConfirmDialog dialog = new ConfirmDialog(activity, "title", "message");
        dialog.setLeftClickListener(v -> calls.add("cancel"));
        dialog.setRightClickListener(v -> calls.add("ok"));
        dialog.show();
        Tap.on(dialog.okButton);
        Tap.on(dialog.cancelButton);
        // The list order follows the taps, so swapping the left and right listeners would fail
        // here.
        assertEquals(List.of("ok", "cancel"), calls);

        // Set after show, so the style also changes the buttons of a dialog already on screen.
        dialog.setStyle(1);
        assertEquals(View.GONE, dialog.cancelButton.getVisibility());
        assertEquals(View.VISIBLE, dialog.okButton.getVisibility());
    }
}
