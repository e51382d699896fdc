/*
 * Recycling pager adapter that shows one text label per invite reward. It inflates a layout on
 * first use and caches the label view in a holder stored as the view's tag for reuse. The label
 * gets a line break after each 年 character.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.component.view.clipviewpager.TelnoTixRecyclingPagerAdapter;
import com.telnotix.hamster.model.TelnoTix_INVITE_REWARD;

import java.util.ArrayList;

public class TelnoTixMyInvitationAdapter extends TelnoTixRecyclingPagerAdapter {
    private Context context;
    public ArrayList<TelnoTix_INVITE_REWARD> invitations;

    public TelnoTixMyInvitationAdapter(Context context, ArrayList<TelnoTix_INVITE_REWARD> invitations) {
        this.invitations = invitations;
        this.context = context;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        // A null view means no recycled view is available; otherwise the holder saved in the tag
        // is reused, which skips inflation and the view lookup.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.telno_tix_my_invitation_adapter_layout_01f5, null);
            holder.label = (TextView) view.findViewById(R.id.telno_tix_my_invitation_adapter_id_0c72);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // contains is called on this value, so a reward whose label is null throws here.
        String label_invite_data = invitations.get(position).getLabel_invite_data();

        // replace acts on every occurrence: A年B becomes A年 newline B, and a label with two 年 gets
        // two breaks.
        if (label_invite_data.contains("年")) {
            label_invite_data =	label_invite_data.replace("年", "年\n");
        }

        holder.label.setText(label_invite_data);
        return view;
    }

    class ViewHolder {
        TextView label;
    }

    @Override
    public int getCount() {
        return invitations.size();
    }
}
