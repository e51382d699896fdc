/*
 * Renders each product specification as a row of single-choice tags and turns the current
 * selection into the matching product variant's price, stock, wish limit and discount label.
 * Selected value ids live in the SpecSelection singleton, while mPriceAA and mValsAA keep one
 * price and one selected id per specification row. The constructor seeds both arrays from
 * SpecSelection and calls updateSelection once. A tag tap adds the value, updates that row's
 * slots, calls updateSelection and then notifyDataSetChanged so every row recomputes its
 * highlight. updateSelection joins the ids with '|', finds the first variant with the same id set
 * and reports it to the listener.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.activity.CheckSizeActivity;
import com.telnotix.hamster.model.TelnoTix_PRODUCT_SPECIFICATION;
import com.telnotix.hamster.model.TelnoTix_SPECIFICATION;
import com.telnotix.hamster.model.TelnoTix_SPECIFICATION_VALUE;
import com.telnotix.util.DebugLog;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.flowlayout.FlowLayout;
import com.telnotix.util.flowlayout.TagAdapter;
import com.telnotix.util.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SpecificationAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TelnoTix_SPECIFICATION> specifications;
    private ArrayList<TelnoTix_PRODUCT_SPECIFICATION> productSpecs = new ArrayList<>();
    /**
     * Rebuilt and overwritten on every getView call, so it refers only to the most recently bound
     * row.
     */
    private TagAdapter<TelnoTix_SPECIFICATION_VALUE> tagAdapter;
    /**
     * productNumber, wishLimit and discountLabel keep the values of the last matching variant and
     * are not reset when none matches. The listener then gets the previous values, or 0, 0 and
     * null before any match.
     */
    private int productNumber;
    private int selectedIndex = 0; //默认选中的值
    String promoteType = "";
    private int wishLimit;
    private String discountLabel;
    public OnSpecChangeListener listener;

    /**
     * One slot per specification row: for multiple-select rows it holds the sum of the selected
     * values' prices, and for single-select rows the price of the selected value.
     */
    private float[] mPriceAA;
    /**
     * One slot per specification row holding the selected value id as text. Only single-select
     * rows set it, so other slots stay null and join as the text null.
     */
    private String[] mValsAA;

    public SpecificationAdapter(Context context, ArrayList<TelnoTix_SPECIFICATION> mspecifications, ArrayList<TelnoTix_PRODUCT_SPECIFICATION> mproductSpecs, OnSpecChangeListener listener, String promoteType) {
        this.listener = listener;
        this.context = context;
        context.getResources();
        specifications = mspecifications;
        this.promoteType = promoteType;
        productSpecs = mproductSpecs;

        // Both arrays have one slot per specification, so slot i always belongs to row i.
        mPriceAA = new float[specifications.size()];
        mValsAA = new String[specifications.size()];
        for (int i = 0; i < specifications.size(); i++) {
            for (int j = 0; j < specifications.get(i).value.size(); j++) {
                // Multiple-select: the price of every selected value is added and no id is
                // recorded; selected values priced 2 and 3 give 5.
                if (specifications.get(i).value.get(j).getParent_attr_type().compareTo(TelnoTix_SPECIFICATION.MULTIPLE_SELECT) == 0) {
                    if (SpecSelection.getInstance().containsId(specifications.get(i).value.get(j).getId())) {
                        // A price that Float.valueOf cannot parse is logged and skipped, leaving
                        // the slot unchanged.
                        try {
                            mPriceAA[i] += Float.valueOf(PriceUtil.formatPriceString(specifications.get(i).value.get(j).getPrice()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (specifications.get(i).value.get(j).getParent_attr_type().compareTo(TelnoTix_SPECIFICATION.SINGLE_SELECT) == 0) {
                    // Single-select: each selected value overwrites the slot, so if several are
                    // selected the last one in list order wins.
                    if (SpecSelection.getInstance().containsId(specifications.get(i).value.get(j).getId())) {
                        try {
                            mPriceAA[i] = Float.valueOf(PriceUtil.formatPriceString(specifications.get(i).value.get(j).getPrice()));
                            mValsAA[i] = specifications.get(i).value.get(j).getId() + "";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Runs once at construction so the listener receives the price for the preselected values
        // before any tap.
        updateSelection();
    }

    @Override
    public int getCount() {
        return specifications.size();
    }

    @Override
    public Object getItem(int position) {
        return specifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LinearLayout.inflate(context, R.layout.activity_product_detail_specification_cell, null);
            holder.nameView = view.findViewById(R.id.cell_name);
            holder.contentLayout = view.findViewById(R.id.cell_right_contect);
            holder.imageButton = view.findViewById(R.id.cell_image_button);
            holder.tagLayout = view.findViewById(R.id.id_tags);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        if (specifications.get(position).getAttr_type().compareTo("1") == 0) {
            holder.nameView.setText(specifications.get(position).getName());
        } else {
            holder.nameView.setText(specifications.get(position).getName());
        }

        holder.tagLayout.setMaxSelectCount(1);
        tagAdapter = new TagAdapter<TelnoTix_SPECIFICATION_VALUE>(specifications.get(position).value) {

            @Override
            public View getView(FlowLayout parent, int position, TelnoTix_SPECIFICATION_VALUE o) {
                // Inflated against the tag layout for its layout parameters but not attached to
                // it.
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_item, holder.tagLayout, false);
                tv.setText(o.getLabel());
                return tv;
            }
        };
        holder.tagLayout.setAdapter(tagAdapter);
        // The last value found in SpecSelection wins; if none is, no value is highlighted.
        selectedIndex = -1;
        if (specifications.get(position).value.size() > 0) {
            for (int i = 0; i < specifications.get(position).value.size(); i++) {
                if (SpecSelection.getInstance().containsId(specifications.get(position).value.get(i).getId())) {
                    selectedIndex = i;
                }
            }
        }
        // The size-chart button shows only when the specification has a non-empty image URL, which
        // a click passes to CheckSizeActivity as imgUrl.
        if ((!TextUtils.isEmpty(specifications.get(position).getAttr_values_img()))) {
            holder.imageButton.setVisibility(View.VISIBLE);
        } else {
            holder.imageButton.setVisibility(View.GONE);
        }
        holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CheckSizeActivity.class);
                intent.putExtra("imgUrl", specifications.get(position).getAttr_values_img());
                context.startActivity(intent);
            }
        });

        tagAdapter.setSelectedPositions(new int[]{selectedIndex});
        final List<TelnoTix_SPECIFICATION_VALUE> value = specifications.get(position).value;

        holder.tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int positionvalue, FlowLayout parent) {

                TelnoTix_SPECIFICATION_VALUE e = value.get(positionvalue);
                DebugLog.logDebug("===mValsAA=01=" + position);
                DebugLog.logDebug("===mValsAA==" + position + "+" + positionvalue);
                // Only a single-select value that is not yet selected changes state on a tap.
                // Tapping any other value still re-runs updateSelection and redraws.
                if (e.getParent_attr_type().compareTo(TelnoTix_SPECIFICATION.SINGLE_SELECT) == 0) {
                    if (!SpecSelection.getInstance().containsId(e.getId())) {
                        SpecSelection.getInstance().addValue(e);
                        try {
                            // The row's slots take the tapped value's price and id, so the
                            // following updateSelection matches against it.
                            mPriceAA[position] = Float.valueOf(PriceUtil.formatPriceString(e.getPrice()));
                            mValsAA[position] = e.getId() + "";
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                updateSelection();
                // Redraws all rows so getView recomputes each highlighted tag from SpecSelection.
                notifyDataSetChanged();
                return true;
            }
        });

        return view;
    }

    private void updateSelection() {
        String attrIdResult = "";

        // Joins the slots with '|'; slots "12", null and "30" give "12|null|30".
        for (int i = 0; i < mValsAA.length; ++i) {
            if (i > 0) {
                attrIdResult = attrIdResult + "|" + mValsAA[i];
            } else {
                attrIdResult = attrIdResult + mValsAA[i];
            }
        }

        DebugLog.logDebug("===mValsAA=" + attrIdResult);
        String price = "";
        String oldprice = "";

        // With a null variant list no match is attempted, so the listener gets empty prices.
        if (productSpecs != null) {

            // Scans variants in order and stops at the first whose id set equals the selection's.
            for (int i = 0; i < productSpecs.size(); i++) {
                String goods_attr_ids = productSpecs.get(i).getGoods_attr_ids();
                String[] goods_attr_ida = goods_attr_ids.split("\\|");

                // A "null" entry, which comes from an unset mValsAA slot, is skipped for the
                // selected ids; Integer.parseInt throws on an empty product spec id.
                String[] currentAttrIds = attrIdResult.split("\\|");

                ArrayList<Integer> aIds = new ArrayList<>();
                for (int j = 0; j < goods_attr_ida.length; j++) {
                    // Variant ids are '|'-separated integers; "30|12" gives [30, 12].
                    aIds.add(Integer.parseInt(goods_attr_ida[j]));
                }

                ArrayList<Integer> bIds = new ArrayList<>();
                for (int j = 0; j < currentAttrIds.length; j++) {
                    try {
                        bIds.add(Integer.parseInt(currentAttrIds[j]));
                    } catch (NumberFormatException ex) {
                        // unset slot, no id to compare
                    }
                }

                //两组ids互相包含，则相等
                if (containsSameIds(aIds, bIds)) {
                    // NEWUSER_GOODS always uses the product price. Otherwise a promote price that
                    // is non-empty and not the text null wins over the product price, and the
                    // market price is the old price. For PROMOTE_GOODS or SPIKE_GOODS the old
                    // price then becomes the product price: promote 8, product 10 and market 12
                    // give 8 and 10 instead of 8 and 12.
                    if (promoteType != null) {
                        if (promoteType.equals("NEWUSER_GOODS")) {
                            price = PriceUtil.stripCurrency(productSpecs.get(i).getProduct_price());
                            oldprice = PriceUtil.stripCurrency(productSpecs.get(i).getProduct_market_price());
                        } else if (!TextUtils.isEmpty(productSpecs.get(i).getProduct_promote_price()) && !"null".equals(productSpecs.get(i).getProduct_promote_price())) {
                            price = PriceUtil.stripCurrency(productSpecs.get(i).getProduct_promote_price());
                            oldprice = PriceUtil.stripCurrency(productSpecs.get(i).getProduct_market_price());
                        } else {
                            price = PriceUtil.stripCurrency(productSpecs.get(i).getProduct_price());
                            oldprice = PriceUtil.stripCurrency(productSpecs.get(i).getProduct_market_price());
                        }
                        if (promoteType.equals("PROMOTE_GOODS") || promoteType.equals("SPIKE_GOODS")) {
                            oldprice = PriceUtil.stripCurrency(productSpecs.get(i).getProduct_price());
                        }
                    } else if (!TextUtils.isEmpty(productSpecs.get(i).getProduct_promote_price()) && !"null".equals(productSpecs.get(i).getProduct_promote_price())) {
                        // A null promoteType follows the same promote-or-product rule, with no
                        // old-price override.
                        price = PriceUtil.stripCurrency(productSpecs.get(i).getProduct_promote_price());
                        oldprice = PriceUtil.stripCurrency(productSpecs.get(i).getProduct_market_price());
                    } else {
                        price = PriceUtil.stripCurrency(productSpecs.get(i).getProduct_price());
                        oldprice = PriceUtil.stripCurrency(productSpecs.get(i).getProduct_market_price());
                    }
                    // This Integer.parseInt is not caught, so a non-numeric product number throws
                    // out of updateSelection.
                    productNumber = Integer.parseInt(productSpecs.get(i).getProduct_number());
                    wishLimit = productSpecs.get(i).getWish_limit();
                    discountLabel = productSpecs.get(i).getLabel_alad_discount();
                    break;
                }
            }
        }

        // Called on every update, including when no variant matched; in that case the price and
        // market price are empty strings.
        if (listener != null) {
            DebugLog.logDebug("===" + price + "+" + oldprice + "+" + attrIdResult);
            listener.onSpecChanged(price, oldprice, attrIdResult, productNumber, wishLimit, discountLabel);
        }
    }

    /**
     * Compares as sets, ignoring order and duplicates: [12, 30] matches [30, 12, 12] but not [12],
     * and two empty lists match.
     */
    private boolean containsSameIds(List<Integer> a, List<Integer> b) {
        boolean contains1 = a.containsAll(b);
        boolean contains2 = b.containsAll(a);
        return contains1 && contains2;
    }

    private class ViewHolder {
        private TextView nameView;
        private LinearLayout contentLayout;
        private TextView imageButton;
        private TagFlowLayout tagLayout;
    }

    /**
     * marketPrice receives the old price chosen in updateSelection, which for PROMOTE_GOODS and
     * SPIKE_GOODS is the product price. attrIds is the joined selection string and may contain the
     * text null.
     */
    public interface OnSpecChangeListener {
        void onSpecChanged(String price, String marketPrice, String attrIds, int productNumber, int wishLimit, String discountLabel);
    }
}
