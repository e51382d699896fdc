/*
 * Shows time periods in a RecyclerView as equal-width cells, each with a title and a status label.
 * onCreateViewHolder inflates a cell and looks up its views once. onBindViewHolder styles the cell
 * by its checked flag, picks the status text from the period's status string and sizes the cell to
 * a quarter of the usable screen width. Taps go to the listener set through
 * setOnItemClickListener, which is read only when a tap happens, so it may be set at any time.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.consts.AppGlobals;
import com.telnotix.hamster.model.TelnoTix_PERIOD;

import java.util.ArrayList;

public class PeriodAdapter extends RecyclerView.Adapter<PeriodAdapter.PeriodViewHolder> {

    private ArrayList<TelnoTix_PERIOD> periods;
    private Context context;
	private LayoutInflater inflater;// 得到一个LayoutInfalter对象用来导入布局
    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored until then.
     */
    private OnItemClickListener listener = null;

	public PeriodAdapter(Context context, ArrayList<TelnoTix_PERIOD> list) {
		inflater = LayoutInflater.from(context);
		this.periods = list;
        this.context = context;
	}

    @Override
    public int getItemCount() {
        return periods.size();
    }

    @Override
    public void onBindViewHolder(final PeriodViewHolder holder, final int position) {

        // A new listener capturing the bound position is set on each bind, so a recycled holder
        // reports the row it now shows.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });

        // isChecked equal to "1" gives white text, the selected background and 14sp text; anything
        // else gives gray text, the normal background and 13sp. Both branches set all five
        // attributes because holders are reused. equals is called on the getters' results here and
        // below, so getIsChecked, getStatus and getTomorrow must return non-null strings.
        if(periods.get(position).getIsChecked().equals("1")){
            holder.titleView.setTextColor(AppGlobals.getAppResources(context).getColor(R.color.white));
            holder.itemLayout.setBackground(AppGlobals.getAppResources(context).getDrawable(R.drawable.period_bg));
            holder.statusView.setTextColor(AppGlobals.getAppResources(context).getColor(R.color.white));
            holder.titleView.setTextSize(14);
            holder.statusView.setTextSize(14);
        }else{
            holder.titleView.setTextColor(AppGlobals.getAppResources(context).getColor(R.color.dark_gray_text_color));
            holder.itemLayout.setBackground(AppGlobals.getAppResources(context).getDrawable(R.drawable.period_cell_bg));
            holder.statusView.setTextColor(AppGlobals.getAppResources(context).getColor(R.color.dark_gray_text_color));
            holder.titleView.setTextSize(13);
            holder.statusView.setTextSize(13);
        }

        // "going" and "coming" map to fixed status strings from resources, and any other status
        // shows the period's own status label.
        if(periods.get(position).getStatus().equals("going")){
            holder.titleView.setText(periods.get(position).getTitle());
            holder.statusView.setText(AppGlobals.getAppResources(context).getString(R.string.period_going));
        }else if(periods.get(position).getStatus().equals("coming")){
            if(periods.get(position).getTomorrow().equals("1")){
                holder.titleView.setText(periods.get(position).getTitle());
                holder.statusView.setText(AppGlobals.getAppResources(context).getString(R.string.period_tomorrow));
            }else{
                holder.titleView.setText(periods.get(position).getTitle());
                holder.statusView.setText(AppGlobals.getAppResources(context).getString(R.string.period_tomorrow));
            }
        }else{
            holder.titleView.setText(periods.get(position).getTitle());
            holder.statusView.setText(periods.get(position).getStatus_label());
        }

        // Cell width is (screen width in px − 17dp in px) / 4, so four cells fill the row after a
        // 17dp margin; on a 1080px screen at density 3, 17dp is 51px and integer division gives
        // each cell 257px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)((context.getResources().getDisplayMetrics().widthPixels - dipToPx(context, 17)) / 4), (LinearLayout.LayoutParams.WRAP_CONTENT));
        holder.cellLayout.setLayoutParams(lp);
    }

    @Override
    public PeriodViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.period_item, viewGroup, false);
        PeriodViewHolder holder = new PeriodViewHolder(view);
        holder.titleView = (TextView)view.findViewById(R.id.period_day_textView);
        holder.statusView = (TextView)view.findViewById(R.id.period_status_textView);
        holder.itemLayout = (LinearLayout)view.findViewById(R.id.period_layout);
        holder.indicatorView = (View)view.findViewById(R.id.period_divider_view);
        holder.cellLayout = (LinearLayout)view.findViewById(R.id.cell_layout);
        return holder;
    }

    public class PeriodViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView statusView;
        LinearLayout itemLayout;
        View indicatorView;
        LinearLayout cellLayout;

        public PeriodViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * Because the listener is read at tap time, replacing it also affects rows that are already
     * bound.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Converts dp to px by multiplying by the display density and adding 0.5 before truncating,
     * which rounds positive values to the nearest pixel: 17dp at density 2.75 is 46.75, which
     * becomes 47px.
     */
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density
                + 0.5f);
    }

}
