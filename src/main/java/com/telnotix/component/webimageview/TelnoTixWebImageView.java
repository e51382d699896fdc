/*
 * Adds no drawing or loading of its own: the public urlString is its only state, written and read
 * by the image-loading code. Both standard constructors pass straight through, so the view can be
 * built in code or inflated from a layout.
 */
package com.telnotix.component.webimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that remembers the URL of the image it is waiting for, so WebImageManager can
 * tell whether a finished download is still wanted.
 */
public class TelnoTixWebImageView extends ImageView {

    public String urlString;

    public TelnoTixWebImageView(Context context) {
        super(context);
    }

    public TelnoTixWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
