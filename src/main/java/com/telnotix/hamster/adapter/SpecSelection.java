/*
 * Holds one shared buffer of a goods item, the specification values picked for it and a quantity,
 * reached through getInstance. addValue keeps multiple-select values unique by id and replaces a
 * single-choice value from the same group. getSortedAttrIds turns the picks into an
 * order-independent id key, and getTotalPrice prices them. reset clears the picks and leaves goods
 * null until a caller assigns one.
 */
package com.telnotix.hamster.adapter;

import com.telnotix.hamster.model.TelnoTix_GOODS;
import com.telnotix.hamster.model.TelnoTix_SPECIFICATION;
import com.telnotix.hamster.model.TelnoTix_SPECIFICATION_VALUE;
import com.telnotix.util.DebugLog;
import com.telnotix.util.PriceUtil;

import java.util.ArrayList;

/**
 *  每次选择规格后的buffer
 */

public class SpecSelection {

    private static SpecSelection instance;

    public TelnoTix_GOODS goods = new TelnoTix_GOODS();

    public ArrayList<TelnoTix_SPECIFICATION_VALUE> selectedValues = new ArrayList<>();

    public int quantity = 1;

    /**
     * Created on the first call; every later call returns the same object, so all callers share
     * one selection state.
     */
    public static SpecSelection getInstance() {
        if (instance == null)
            instance = new SpecSelection();
        return instance;
    }

    public void reset() {
        goods = null;
        selectedValues.clear();
        quantity = 1;
    }

    /**
     * The ids are sorted ascending by pairwise swaps, then joined with commas, so the key does not
     * depend on pick order: ids 7, 3 and 5 give "3,5,7". With no picks the result is "".
     */
    public String getSortedAttrIds() {

        if (selectedValues.size() == 0)
            return "";

        // 排序
        int[] a = new int[selectedValues.size()];
        for (int i=0; i<selectedValues.size(); i++) {
            a[i] = selectedValues.get(i).getId();
            DebugLog.logDebug("attr_id a[i]"+a[i]);
        }
        for (int i=0; i<a.length; i++) {
            for (int j=i+1; j<a.length; j++) {
                if (a[j] < a[i]) {
                    int tmp;
                    tmp = a[i];
                    a[i] = a[j];
                    a[j] = tmp;
                }
            }
        }
        // 组合
        String res = "";
        for (int i=0; i<selectedValues.size(); i++) {
            res += a[i] + ",";
        }
        // The size check above means the loop ran at least once, so there is always one trailing
        // comma to drop.
        res = res.substring(0, res.length()-1);
        DebugLog.logDebug("attr_id "+res);
        return res;
    }


    /**
     * Adds the promote price to each value's price and multiplies by quantity: promote "10",
     * values "2" and "3" and quantity 2 give 30. No goods or a null promote price gives 0. A price
     * that fails to parse counts as 0.
     */
    public float getTotalPrice() {

        float totalPrice = 0;
        if( goods != null){
            if (goods.getPromote_price() == null)
                return 0;

            try {

                totalPrice = Float.valueOf(PriceUtil.formatPriceString(goods.getPromote_price()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i=0; i<selectedValues.size(); i++) {
                TelnoTix_SPECIFICATION_VALUE value = selectedValues.get(i);
                String pricestr = value.getPrice();
                try {

                    float floatPrice = Float.valueOf(PriceUtil.formatPriceString(pricestr));
                    totalPrice += floatPrice;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            totalPrice *= quantity;
        }

        return totalPrice;
    }

    public boolean containsId(int keyId) {

        for (int i=0; i<selectedValues.size(); i++) {
            if (selectedValues.get(i).getId() == keyId)
                return true;
        }

        return false;
    }

    public boolean containsParentName(String parentName) {

        for (int i=0; i<selectedValues.size(); i++) {
            if (selectedValues.get(i).getParent_name().compareTo(parentName) == 0)
                return true;
        }

        return false;
    }

    /**
     * A multiple-select value is added only if no picked value has the same id. Any other value
     * replaces the earlier pick with the same parent name, so that group keeps only the newest
     * choice.
     */
    public void addValue(TelnoTix_SPECIFICATION_VALUE item) {

        if (item.getParent_attr_type().compareTo(TelnoTix_SPECIFICATION.MULTIPLE_SELECT) == 0) {
            if (!containsId(item.getId()))
                selectedValues.add(item);
        } else {
            for (int i=0; i<selectedValues.size(); i++) {
                if (selectedValues.get(i).getParent_name().compareTo(item.getParent_name()) == 0)
                    selectedValues.remove(i);
            }
            selectedValues.add(item);
        }
    }
}
