/*
 * Builds a title bar from an inflated layout and lets a screen show or hide each part and give it
 * a click listener. The constructor looks up the five child views once, and every setter then
 * works on those fields, so the layout must hold all five ids. The type setters decide what is
 * visible. setLeftBackImage and setTitleImage also make their image visible, but setting
 * right-side text or a listener never changes what is shown.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;

/**
 * A screen's title bar: a back image on the left, a title (text or image) in the middle and an
 * optional text or image on the right, each running the click listener it was given.
 */
public class TelnoTixTopView extends FrameLayout {

    public enum TitleType {
        TEXT, IMAGE
    }

    /** Left type that shows the back image. */
    private static final int LEFT_IMAGE = 1;
    /** Right types: a text or an image on the right. */
    private static final int RIGHT_TEXT = 11;
    private static final int RIGHT_IMAGE = 12;

    protected final ImageView leftImage;
    protected final TextView titleText;
    protected final ImageView titleImage;
    protected final TextView rightText;
    protected final ImageView rightImage;

    public TelnoTixTopView(Context context) {
        this(context, null);
    }

    public TelnoTixTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.telnotix_top_view, this, true);
        leftImage = (ImageView) findViewById(R.id.top_view_left_image);
        titleText = (TextView) findViewById(R.id.top_view_title_text);
        titleImage = (ImageView) findViewById(R.id.top_view_title_image);
        rightText = (TextView) findViewById(R.id.top_view_right_text);
        rightImage = (ImageView) findViewById(R.id.top_view_right_image);
        // A background given in XML attributes is kept; the default colour is applied only when
        // none was set.
        if (getBackground() == null) {
            setBackgroundResource(R.color.top_view_background);
        }
        // This is a minimum only, so content taller than the dimension can still make the bar
        // taller.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.top_view_height));
    }

    public void setLeftType(int type) {
        // Any value other than LEFT_IMAGE hides the back image, so 1 shows it and 0 hides it.
        leftImage.setVisibility(type == LEFT_IMAGE ? VISIBLE : GONE);
    }

    public void setLeftBackImage(int resId, OnClickListener listener) {
        leftImage.setImageResource(resId);
        leftImage.setVisibility(VISIBLE);
        leftImage.setOnClickListener(listener);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setTitleType(TitleType type) {
        titleText.setVisibility(type == TitleType.TEXT ? VISIBLE : GONE);
        titleImage.setVisibility(type == TitleType.IMAGE ? VISIBLE : GONE);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setTitleText(int resId) {
        titleText.setText(resId);
    }

    /** A colour such as "#ff000000", or its hex digits alone ("ffffff"). */
    public void setTitleTextColor(String color) {
        // Adds the missing '#', so "ffffff" becomes "#ffffff". Color.parseColor throws
        // IllegalArgumentException on text it cannot read, and a null colour fails before that on
        // startsWith.
        titleText.setTextColor(Color.parseColor(color.startsWith("#") ? color : "#" + color));
    }

    public void setTitleImage(int resId) {
        titleImage.setImageResource(resId);
        // Switching the type also hides the text title, so an image title replaces a text one.
        setTitleType(TitleType.IMAGE);
    }

    public void setRightType(int type) {
        // 11 shows the text, 12 shows the image, and any other value hides both.
        rightText.setVisibility(type == RIGHT_TEXT ? VISIBLE : GONE);
        rightImage.setVisibility(type == RIGHT_IMAGE ? VISIBLE : GONE);
    }

    public void setRightText(int resId, OnClickListener listener) {
        rightText.setText(resId);
        // Visibility stays as setRightType last set it, so the text can be set while it is still
        // hidden.
        rightText.setOnClickListener(listener);
    }
}
