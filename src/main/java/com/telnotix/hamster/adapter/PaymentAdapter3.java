/*
 * Shows payment entries as rows with a title and a check icon, for picking one entry. getView
 * reuses row views through a holder and sets a click handler on every bind. A click clears every
 * item's selected flag, marks the clicked item, refreshes the list, and then reports groupId,
 * position and item to the listener given to setSelectionListener. Each row's icon is chosen from
 * its item's isSelected when the row is bound, so the flags on the items are the only selection
 * state.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_PAYMENT;
import com.meltarix.android.aladingzg.R;

import app.listener.ItemActionListener;
import app.listener.ItemSelectSource;

import java.util.List;

/**
 * A single-choice list of payments. Selection is stored on the TelnoTix_PAYMENT objects themselves,
 * and the list is shared, not copied.
 */
public class PaymentAdapter3 extends BaseAdapter implements ItemSelectSource {

    private Context context;
    private List<TelnoTix_PAYMENT> payments;
    ItemActionListener selectionListener;
    /**
     * Passed unchanged as the first argument of each onAction call.
     */
    private int groupId; // 组id

    public PaymentAdapter3(Context c,List<TelnoTix_PAYMENT> p,int groupId) {
        this.context = c;
        this.payments = p;
        this.groupId = groupId;
    }

    @Override
    public int getCount() {
        return payments.size();
    }

    @Override
    public Object getItem(int i) {
        return payments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PaymentViewHolder holder;
        View layout;

        if(view == null)
        {
            holder = new PaymentViewHolder();
            layout = LayoutInflater.from(context).inflate(R.layout.common_list_selected_item,null);

            holder.titleText = (TextView) layout.findViewById(R.id.item_title);
            holder.selectRow = (LinearLayout) layout.findViewById(R.id.item_row);
            holder.checkIcon = (ImageView) layout.findViewById(R.id.item_select_icon);

            layout.setTag(holder);
        } else
        {
            layout = view;
            holder = (PaymentViewHolder) layout.getTag();
        }

        // Set again on every bind because a recycled row may have been bound to another position
        // before; the anonymous class captures this call's final position.
        holder.selectRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, a click changes nothing, not even the selection
                // flags.
                if (selectionListener != null)
                {
                    // Clearing every flag before setting one leaves exactly one item selected.
                    // notifyDataSetChanged then rebinds the visible rows so the old check icon
                    // turns off, and only after that is the listener told.
                    clearSelection();
                    payments.get(position).setSelected(true);
                    notifyDataSetChanged();
                    selectionListener.onAction(groupId,position, payments.get(position));
                }
            }
        });
        //布局数据
        TelnoTix_PAYMENT payment = payments.get(position);
        holder.titleText.setText(payment.getPay_name());
        // Both branches set the icon because a recycled row still shows whatever state it was last
        // bound with.
        if (payment.isSelected())
        {
            holder.checkIcon.setBackgroundResource(R.drawable.checkbox_checked);
        }else{
            holder.checkIcon.setBackgroundResource(R.drawable.checkbox_normal);
        }

        return layout;
    }

    /**
     * Walks the whole shared list, so any other holder of the same list sees every flag reset as
     * well.
     */
    void clearSelection()
    {
        for (int i = 0; i < payments.size(); i++)
        {
            payments.get(i).setSelected(false);
        }
    }

    public void setSelectionListener(ItemActionListener listener)
    {
        this.selectionListener = listener;
    }


    class PaymentViewHolder {
        private TextView titleText;
        private LinearLayout selectRow;
        private ImageView checkIcon;
    }
}
