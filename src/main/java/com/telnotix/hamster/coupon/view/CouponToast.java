/*
 * Builds a short, centred toast whose custom view shows a message beside a check or cross icon.
 * The text can be a string or a string resource id. Both constructors do the same setup and store
 * the result in one static field shared by every instance, cancelling the previous toast first.
 * show() then displays whichever toast was built last.
 */
package com.telnotix.hamster.coupon.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltarix.android.aladingzg.R;

/**
 * 优惠券toast提示
 */
public class CouponToast {
    /**
     * Shared by all instances and holds the most recently built toast, so show() on any instance
     * displays this one rather than one tied to that instance.
     */
    public  static Toast toast;

    public CouponToast(Context context, String message, boolean isSuccess) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, because the view becomes the toast's own content view.
        View view = inflater.inflate(R.layout.coupon_view_toast, null);
        TextView text = (TextView) view.findViewById(R.id.tv_toastmessage);
        ImageView image = (ImageView) view.findViewById(R.id.iv_coupon_toast);
        text.setText(message);
        // isSuccess picks the icon: true gives the checkmark drawable, false the forkmark.
        if(isSuccess){
            image.setImageResource(R.drawable.fish_checkmark);
        }else {
            image.setImageResource(R.drawable.fish_forkmark);
        }

        // Cancels the toast from an earlier construction so that a newer message replaces it
        // instead of waiting behind it.
        if(toast != null) {
        	toast.cancel();
        }
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
    }

    public void show() {
        // Shows the shared static toast, so if another instance was constructed after this one,
        // the later toast is the one displayed.
        toast.show();
    }

    public CouponToast(Context context, int message, boolean isSuccess) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.coupon_view_toast, null);
        TextView text = (TextView) view.findViewById(R.id.tv_toastmessage);
        ImageView image = (ImageView) view.findViewById(R.id.iv_coupon_toast);
        // This overload passes an int, so setText looks it up as a string resource id rather than
        // showing the number.
        text.setText(message);
        if(isSuccess){
            image.setImageResource(R.drawable.fish_checkmark);
        }else {
            image.setImageResource(R.drawable.fish_forkmark);
        }

        if(toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
    }

}
