/*
 * Holds a list of coupon balances and keeps their selected flags, matching coupons by user coupon
 * id. replaceAndSelect loads a new list and marks any entry whose id equals the given coupon's id.
 * updateSelected sets the given coupon's flag and clears every other one. Entries are the same
 * objects the caller passed, so their flags change for the caller too.
 */
package com.telnotix.hamster.coupon.selection;

import com.telnotix.hamster.coupon.model.TelnoTix_COUPON_BALANCE;

import java.util.ArrayList;

public class CouponSelection {

    public ArrayList<TelnoTix_COUPON_BALANCE> balances = new ArrayList<>();

    public void replaceAndSelect(ArrayList<TelnoTix_COUPON_BALANCE> cs, TelnoTix_COUPON_BALANCE cu) {
        balances.clear();
        balances.addAll(cs);

        if (cu == null) {
            cu = new TelnoTix_COUPON_BALANCE();
        }
        // Only sets flags; any entry already marked selected in the incoming list stays selected.
        for (int i = 0; i < balances.size(); i++) {
            if (cu.getUser_coupon_id().equals(balances.get(i).getUser_coupon_id())) {
                balances.get(i).setIs_selected(true);
            }
        }
    }

    public void updateSelected(TelnoTix_COUPON_BALANCE cu, boolean is_selected) {
        for (int i = 0; i < balances.size(); i++) {
            if (balances.get(i).getUser_coupon_id().equals(cu.getUser_coupon_id())) {
                balances.get(i).setIs_selected(is_selected);
            } else {
                balances.get(i).setIs_selected(false);
            }
        }
    }
}
