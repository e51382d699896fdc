package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.adapter.CouponAdapter;
import com.telnotix.hamster.model.TelnoTix_GOODS_COUPON;

import java.util.List;

/**
 * The sheet a goods page opens from the bottom to list the red packets it offers, each with its
 * receive button (CouponAdapter, whose listener the page sets).
 */
public class CouponDialog extends Dialog {

    public CouponAdapter adapter;

    public CouponDialog(Context context, List<TelnoTix_GOODS_COUPON> coupons) {
        super(context, R.style.mydialogbottom);
        View view = LayoutInflater.from(context).inflate(R.layout.telnotix_coupon_dialog, null);
        adapter = new CouponAdapter(context, coupons);
        ((ListView) view.findViewById(R.id.coupon_dialog_list)).setAdapter(adapter);
        view.findViewById(R.id.coupon_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
