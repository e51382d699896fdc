/*
 * Supplies return-reason rows, each showing one reason's name, to an AdapterView, reusing rows
 * through a ReasonHolder stored as the view tag.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.module.goodsReturn.model.TelnoTix_RETURN_REASON;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;

public class ReturnReasonAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and read live by getCount and getView, so it must be non-null before the
     * adapter is attached.
     */
    private ArrayList<TelnoTix_RETURN_REASON> reasons;

    public ReturnReasonAdapter(Context context,ArrayList<TelnoTix_RETURN_REASON> reason) {
        super();
        this.context = context;
        this.reasons= reason;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int i) {
        return reasons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewgroup) {

        ReasonHolder reasonHolder;
        if (convertView == null) {
            reasonHolder = new ReasonHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.return_reason_item, null);
            reasonHolder.reasonText= (TextView)convertView.findViewById(R.id.reason_item_txt);

            convertView.setTag(reasonHolder);
        } else {
            reasonHolder = (ReasonHolder) convertView.getTag();
        }

        // Only the text is rebound, since it is the row's single changing field.
        reasonHolder.reasonText.setText(reasons.get(position).getReason_name());
        return convertView;
    }

    class  ReasonHolder{
        TextView reasonText;
    }
}
