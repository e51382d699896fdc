/*
 * Lists wallet records in rows whose content depends on the record type. "integral" records show
 * only their description, while every other type shows its detail fields: label, fee title, amount
 * and a date range. Rows are inflated once, their child views are cached in a holder stored as the
 * view's tag, and every getView call rebinds them. Tapping any row opens the purse screen.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.component.network.PurseRecordModel.PurseRecord;
import com.telnotix.hamster.activity.TelnoTixMyPurseActivity;
import com.meltarix.android.aladingzg.R;

import java.util.List;

public class PurseRecordAdapter extends BaseAdapter {
    public Context context;
    public List<PurseRecord> records;

    String unitPrefix;
    String unitSuffix;

    public PurseRecordAdapter(Context context, List<PurseRecord> records) {
        super();
        this.context = context;
        this.records = records;

        // The currency prefix and suffix are read from resources once here and wrapped around each
        // amount in getView.
        unitPrefix = this.context.getResources().getString(R.string.unit_rmb_prefix);
        unitSuffix = this.context.getResources().getString(R.string.unit_rmb_suffix);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PurseRecordViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mypurse_record_item, null);
            holder = new PurseRecordViewHolder();
            holder.discription = (TextView) convertView.findViewById(R.id.payment_name);
            holder.amount = (TextView) convertView.findViewById(R.id.deposit_amount);
            holder.typedText = (TextView) convertView.findViewById(R.id.typed_text);
            holder.time = (TextView) convertView.findViewById(R.id.record_time);
            holder.fee = (TextView) convertView.findViewById(R.id.service_fee);
            holder.ll_fee = convertView.findViewById(R.id.mypurse_ll_fee);
            holder.ll_integral = convertView.findViewById(R.id.mypurse_ll_integral);
            convertView.setTag(holder);
        } else {
            holder = (PurseRecordViewHolder) convertView.getTag();
        }
        // Each branch toggles both containers, so a recycled row built for the other type switches
        // cleanly. The integral branch only hides the detail fields and leaves their text as it
        // was. getType must not be null, and non-integral records must carry a detail with both
        // dates.
        if (records.get(position).getType().equals("integral")) {
            holder.ll_integral.setVisibility(View.VISIBLE);
            holder.ll_fee.setVisibility(View.GONE);
            holder.discription.setText(records.get(position).getDescription());
        }else {
            holder.ll_integral.setVisibility(View.GONE);
            holder.ll_fee.setVisibility(View.VISIBLE);
            holder.typedText.setText(records.get(position).getDetail().getTypeLabel());
            holder.fee.setText(records.get(position).getDetail().getTitle());
            // The amount is placed between the resource prefix and suffix as given, with no number
            // formatting.
            holder.amount.setText(unitPrefix + records.get(position).getDetail().getAmount() + unitSuffix);
            // Each hyphen inside the start and end dates becomes a dot, then the two are joined
            // with a hyphen, so the one remaining hyphen marks the range.
            holder.time.setText(records.get(position).getDetail().getStartDate().replaceAll("-", ".") + "-" + records.get(position).getDetail().getEndDate().replaceAll("-", "."));
        }

        // The listener is set on every bind but ignores the position, so each row opens the same
        // screen.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	context.startActivity(new Intent(context, TelnoTixMyPurseActivity.class));
            }
        });
        return convertView;
    }

    /**
     * The public view fields are assigned by getView when a row is inflated and reused through the
     * view's tag.
     */
    class PurseRecordViewHolder extends EmptyPlaceholder {

        public TextView typedText;
        public TextView discription;
        public TextView time;

        public TextView amount;

        public TextView fee;

        public View ll_fee;
        public View ll_integral;


    }

}
