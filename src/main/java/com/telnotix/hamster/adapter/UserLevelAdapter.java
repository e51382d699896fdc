/*
 * Lists users given as JSONObject entries, showing each user's name, formatted registration time
 * and a level label chosen from the level, id_drp_shop and is_vip_drp fields. The list is used by
 * reference, and every entry must be a JSONObject because getView casts it.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

public class UserLevelAdapter extends BaseAdapter {

    private List users;
    private LayoutInflater inflater;

    public UserLevelAdapter(Context context, List users) {
        inflater = LayoutInflater.from(context);
        this.users = users;

    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        UserViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_userlevel_layout, null);
            holder = new UserViewHolder();
            holder.userName = view.findViewById(R.id.user_name);
            holder.regTime = view.findViewById(R.id.reg_time);
            holder.level = view.findViewById(R.id.user_level);
            view.setTag(holder);
        } else {
            holder = (UserViewHolder) view.getTag();
        }
        JSONObject object = (JSONObject) users.get(position);
        // optString gives an empty string for a missing key, so absent fields show blank text and
        // a missing level falls to the last branch.
        holder.userName.setText(object.optString("user_name"));
        holder.regTime.setText(object.optString("reg_time_format"));
        // For level 1 the later checks overwrite the label: is_vip_drp "1" beats id_drp_shop "1",
        // which beats the plain level-1 label.
        if (object.optString("level").equals("1")) {
            holder.level.setText("一级会员");
            if (object.optString("id_drp_shop").equals("1")) {
                holder.level.setText("分享达人");
            }
            if (object.optString("is_vip_drp").equals("1")) {
                holder.level.setText("高级达人");
            }
        } else if (object.optString("level").equals("2")) {
            // The label is cleared for other levels, so a recycled row does not keep the previous
            // user's label.
            holder.level.setText("二级会员");
        } else {
            holder.level.setText("");
        }
        return view;
    }

    private class UserViewHolder {
        TextView userName, regTime, level;
    }
}
