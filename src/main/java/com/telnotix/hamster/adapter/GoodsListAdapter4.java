/*
 * Binds a list of goods records to order-style rows showing a thumbnail, name, price, quantity,
 * joined attribute values and optional tax lines, reusing row views through a tag-stored holder.
 * getView looks up the record at the row position for each field, and the tax section picks
 * between two tax sources. A click on the row container opens the goods detail screen for that
 * record, but only when the adapter was built with clickEnabled set. The list passed to the
 * constructor is read directly on every call, so changes to it show after the list view rebinds.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_GOODS_ATTR;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;

public class GoodsListAdapter4 extends BaseAdapter {

    private Context context;
    private ArrayList<TelnoTix_GOODS_LIST> goodsList;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Fixed at construction; when false, row taps are ignored even though a click listener is
     * still attached.
     */
    boolean clickEnabled;

    /**
     * The context must be an Activity for a row click to work, because the listener casts it to
     * set the screen transition.
     */
    public GoodsListAdapter4(Context context, ArrayList<TelnoTix_GOODS_LIST> goodsList, boolean clickEnabled) {
        this.context = context;
        this.goodsList = goodsList;
        this.clickEnabled=clickEnabled;
    }

    @Override
    public int getCount() {
        // Row count tracks the shared list directly; an empty list gives zero rows.
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is built only when no recycled view is supplied; otherwise the one stored
        // in the view's tag is reused, so every field must be rebound below.
        GoodsViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_telnotix_main_goods2, null);
            viewHolder = new GoodsViewHolder();
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.container);
            viewHolder.topLine=convertView.findViewById(R.id.li_theme_top_line);
            viewHolder.bottomLine=convertView.findViewById(R.id.li_theme_bottom_line);
            viewHolder.thumbImage = (ImageView) convertView.findViewById(R.id.goods_list_adapter4_id_09bf);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.goods_list_adapter4_id_09c2);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.numberText = (TextView) convertView.findViewById(R.id.tv_number);
            // clickArea is looked up from the same id as container, so both fields refer to one
            // layout.
            viewHolder.clickArea=(LinearLayout) convertView.findViewById(R.id.container);
            viewHolder.taxRateText = (TextView) convertView.findViewById(R.id.tv_taxes_rate);
            viewHolder.taxText = (TextView) convertView.findViewById(R.id.tv_taxes);
            viewHolder.attrText = (TextView) convertView.findViewById(R.id.tv_attr);
            // Storing the holder in the tag is what lets the else branch recover it for recycled
            // rows.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsViewHolder) convertView.getTag();
        }

        // The attribute line is hidden when the record has no attributes, so an empty string is
        // never shown as a blank line.
        if (goodsList.get(position).getGoods_attr().size() != 0) {
            viewHolder.attrText.setVisibility(View.VISIBLE);
        }else {
            viewHolder.attrText.setVisibility(View.GONE);
        }

        try {
            String ssss = "list00===" + goodsList.get(position).toJson();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Joins attribute values with a full-width semicolon between them but not after the last,
        // e.g. values Red, L, Cotton give "Red；L；Cotton"; one value gives just that value.
        String attrstring = "";
        for (int i = 0; i < goodsList.get(position).getGoods_attr().size(); i++) {
            if (i!=goodsList.get(position).getGoods_attr().size()-1) {
                attrstring += ((TelnoTix_GOODS_ATTR) goodsList.get(position).getGoods_attr().get(i)).getValue()+"；";
            }else {
                attrstring += ((TelnoTix_GOODS_ATTR) goodsList.get(position).getGoods_attr().get(i)).getValue();
            }
        }
        viewHolder.attrText.setText(attrstring);




        // The first row shows its top divider line.
        if (position == 0) {
            viewHolder.topLine.setVisibility(View.VISIBLE);
        }
        // The thumbnail URL comes from the record's image object and is loaded asynchronously by
        // the shared image loader.
        imageLoader.displayImage(goodsList.get(position).getImg().getThumb(), viewHolder.thumbImage);
        viewHolder.nameText.setText(goodsList.get(position).getGoods_name());
        viewHolder.priceText.setText(goodsList.get(position).getGoods_price());
        // Quantity is shown with a multiplication prefix, e.g. goods number 3 becomes "x 3".
        viewHolder.numberText.setText("x " + goodsList.get(position).getGoods_number());
        if (goodsList.get(position).getAlad_is_check_realname() == 0) {
            viewHolder.taxRateText.setVisibility(View.INVISIBLE);
            viewHolder.taxText.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.taxRateText.setVisibility(View.VISIBLE);
            viewHolder.taxText.setVisibility(View.VISIBLE);
        }

        // The tax-rate line is hidden when the rate is null or equals the text "null".
        if (goodsList.get(position).getTax_rate() == null || goodsList.get(position).getTax_rate() == "null") {
            viewHolder.taxRateText.setVisibility(View.GONE);
        } else {
            viewHolder.taxRateText.setVisibility(View.VISIBLE);
        }

        // A formatted estimate tax, when present, wins; otherwise the per-unit tax amount is shown
        // with a yuan sign, e.g. estimate null and unit "12.00" gives "税费：￥12.00"; if neither
        // exists the tax line is hidden.
        if (goodsList.get(position).getFormat_estimate_tax() == null || goodsList.get(position).getFormat_estimate_tax() == "null") {
            if (goodsList.get(position).getRate_price_unit() == null || goodsList.get(position).getRate_price_unit().equals("") || goodsList.get(position).getRate_price_unit() == "null") {
                viewHolder.taxText.setVisibility(View.GONE);
            } else {
                viewHolder.taxText.setVisibility(View.VISIBLE);
                viewHolder.taxText.setText("税费：￥" + goodsList.get(position).getRate_price_unit());
            }
        } else {
            viewHolder.taxText.setVisibility(View.VISIBLE);
            viewHolder.taxText.setText("税费：" + goodsList.get(position).getFormat_estimate_tax());
        }
        // The rate text is always set, even when the line was hidden above.
        viewHolder.taxRateText.setText("税率：" + goodsList.get(position).getTax_rate());


        // A new listener is attached on each bind so a recycled row opens the goods at its current
        // position, captured as the final parameter.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickEnabled){
                    Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
                    // The id is sent as a string extra by concatenating with an empty string,
                    // whatever numeric type getGoods_id returns.
                    intent.putExtra("goods_id", "" + goodsList.get(position).getGoods_id());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.activity_in, R.anim.push_bottom_out);
                }

            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated.
     */
    class GoodsViewHolder {
        private LinearLayout container;
        private View topLine,bottomLine;
        private ImageView thumbImage;
        private TextView nameText;
        private TextView priceText;
        private TextView numberText;

        private TextView taxRateText;
        private TextView taxText;
        private LinearLayout clickArea;
        private TextView attrText;
    }

}
