/*
 * Lists invoice types as single-choice rows, each showing the type's value as a title beside a
 * radio-style icon. The selected row is the one at selectedPosition when it is not -1; otherwise
 * it is the row whose label value matches selectedValue, and with neither set every row shows the
 * unselected icon. Both fields are public, so code outside the adapter can set them before the
 * list redraws.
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

import com.telnotix.hamster.model.TelnoTix_INV_TYPE_LIST;
import com.meltarix.android.aladingzg.R;

import java.util.List;

/**
 * 发票类型
 */
public class InvoiceTypeAdapter extends BaseAdapter {
    private List<TelnoTix_INV_TYPE_LIST> items;
    private LayoutInflater inflater;
    /**
     * -1 means no row has been picked by index; the constructor resets it, so the first selection
     * comes from selectedValue alone.
     */
    public int selectedPosition = -1;// 选中的位置
    /**
     * Compared with each item's label value rather than the displayed value, and used only while
     * selectedPosition is -1.
     */
    public String selectedValue;// 选中的内容
  
    public InvoiceTypeAdapter(Context context, List<TelnoTix_INV_TYPE_LIST> items, String selectedValue) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.selectedPosition = -1;
        this.selectedValue = selectedValue;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        InvoiceTypeHolder holder = null;
        if (convertView == null) {
            holder = new InvoiceTypeHolder();
            // A row is inflated only when none is recycled, and the holder stored in its tag keeps
            // the view lookups.
            convertView = inflater.inflate(R.layout.item_invoice_type, null);
            holder.title = (TextView) convertView.findViewById(R.id.invoice_title);
            holder.icon = (ImageView) convertView.findViewById(R.id.invoice_icon);
            holder.topLine = convertView.findViewById(R.id.invoice_type_line_1);
            holder.middleLine = convertView.findViewById(R.id.invoice_type_line_2);
            holder.bottomLine = convertView.findViewById(R.id.invoice_type_line_3);
            convertView.setTag(holder);
        } else {
            holder = (InvoiceTypeHolder) convertView.getTag();
        }

        // Separator lines depend on where the row sits. A single row shows the top and middle
        // lines; with several rows, the first shows the top line and hides the middle one, the
        // last shows the middle and bottom lines, and rows in between show the bottom line.
        if (items.size() == 1) {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.middleLine.setVisibility(View.VISIBLE);
        } else{
            if (position == 0){
                holder.topLine.setVisibility(View.VISIBLE);
                holder.middleLine.setVisibility(View.GONE);
            }else if(position == items.size()-1){
                holder.middleLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.VISIBLE);
            }else{
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        holder.title.setText(items.get(position).getValue());
        // Selection by index wins over the value match: selectedPosition 2 marks only row 2, even
        // if another row's label value equals selectedValue.
        if (selectedPosition != -1) {
            if (selectedPosition == position) {
                holder.icon.setBackgroundResource(R.drawable.icon_single_selected);
            } else {
                holder.icon.setBackgroundResource(R.drawable.icon_single_select);
            }
        } else if (!TextUtils.isEmpty(selectedValue)) {
            if (items.get(position).getLabel_value().equals(selectedValue)) {
                holder.icon.setBackgroundResource(R.drawable.icon_single_selected);
            } else {
                holder.icon.setBackgroundResource(R.drawable.icon_single_select);
            }

        } else {
            holder.icon.setBackgroundResource(R.drawable.icon_single_select);

        }

        return convertView;
    }

    class InvoiceTypeHolder {

        private TextView title;
        private ImageView icon;
        private View topLine;
        private View middleLine;
        private View bottomLine;

    }

}
