/*
 * Lists invoice content options as radio rows and marks which one is chosen. The choice is decided
 * in two steps: a set selectedPosition wins, and otherwise the row whose value equals
 * selectedValue is marked. Separator lines depend on whether a row is the only one, the first, the
 * last or a middle one. Views are recycled through a holder kept in the tag.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_INV_CONTENT_LIST;

import java.util.List;

// 发票内容
public class InvoiceContentAdapter extends BaseAdapter {

    /**
     * -1 means no position was picked. The constructor also resets it to -1, so the first mark
     * always comes from selectedValue.
     */
    public int selectedPosition = -1;// 选中的位置
    /**
     * Compared by equals with each item's value; a null or empty value marks no row.
     */
    public String selectedValue;// 选中的value
    private List<TelnoTix_INV_CONTENT_LIST> items;
    private LayoutInflater inflater;

    /**
     * 构造Adapter的方法
     */
    public InvoiceContentAdapter(Context context,
                                 List<TelnoTix_INV_CONTENT_LIST> items, String selectedValue) {
        this.selectedValue = selectedValue;
        this.items = items;
        inflater = LayoutInflater.from(context);
        selectedPosition = -1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final InvoiceViewHolder holder;
        View view;
        if (convertView == null) {

            holder = new InvoiceViewHolder();
            view = inflater.inflate(R.layout.invoice_spinner_child_item, null);

            holder.valueText = (TextView) view.findViewById(R.id.content_text);
            holder.radioIcon = (ImageView) view.findViewById(R.id.radio_icon);
            holder.topLine = view.findViewById(R.id.top_line);
            holder.bottomLine = view.findViewById(R.id.bottom_line);
            holder.middleLine = view.findViewById(R.id.middle_line);

            view.setTag(holder);
        } else {

            view = convertView;
            holder = (InvoiceViewHolder) view.getTag();
        }

        // A single row gets both outer lines. With several rows, the first gets the top line, the
        // last gets the bottom and middle lines, and the others get only the middle line. For 3
        // items: row 0 top, row 1 middle, row 2 bottom plus middle.
        if (items.size() == 1) {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            if (position == 0) {
                holder.topLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.GONE);
            } else if (position == items.size() - 1) {
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.middleLine.setVisibility(View.VISIBLE);
            } else {
                holder.middleLine.setVisibility(View.VISIBLE);
            }
        }

        holder.valueText.setText(items.get(position).getValue());
        // Position takes priority: with selectedPosition 2, row 2 shows the on icon and every
        // other row the off icon, whatever selectedValue holds.
        if (selectedPosition != -1) {
            if (selectedPosition == position) {
                holder.radioIcon
                        .setBackgroundResource(R.drawable.address_selected_icon);
            } else {
                holder.radioIcon
                        .setBackgroundResource(R.drawable.address_selected_icon_off);
            }
        } else {
            // Falls back to matching by value. TextUtils.isEmpty treats null and empty alike, so
            // in both cases every row shows the off icon.
            if (!TextUtils.isEmpty(selectedValue)) {

                // equals is called on the item's value, so each item must have a non-null value
                // when a selectedValue is set.
                if (items.get(position).getValue().equals(selectedValue))
                    holder.radioIcon
                            .setBackgroundResource(R.drawable.address_selected_icon);
                else {
                    holder.radioIcon
                            .setBackgroundResource(R.drawable.address_selected_icon_off);
                }
            } else {
                holder.radioIcon
                        .setBackgroundResource(R.drawable.address_selected_icon_off);
            }
        }

        return view;
    }

    class InvoiceViewHolder {
        private ImageView radioIcon;
        private TextView valueText;
        private View topLine;
        private View bottomLine;
        private View middleLine;
    }
}
