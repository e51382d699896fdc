/*
 * A centred vertical LinearLayout that inflates its image and text from a layout into itself. The
 * screen then swaps the picture and the message through the two setters.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;

/**
 * The empty or error state of a screen: an image above a line of text.
 */
public class TelnoTixErrorView extends LinearLayout {

    private final ImageView errorImage;
    private final TextView errorText;

    public TelnoTixErrorView(Context context) {
        this(context, null);
    }

    public TelnoTixErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Attaching to this view makes the layout's views its children, so the findViewById calls
        // below can reach them. This must finish before either setter is used.
        LayoutInflater.from(context).inflate(R.layout.telnotix_error_view, this, true);
        errorImage = (ImageView) findViewById(R.id.error_view_image);
        errorText = (TextView) findViewById(R.id.error_view_text);
    }

    /**
     * Takes a drawable resource id.
     */
    public void setErrorImageResource(int resId) {
        errorImage.setImageResource(resId);
    }

    public void setErrorText(String text) {
        errorText.setText(text);
    }
}
