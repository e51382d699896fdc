/*
 * Lists language codes with a check mark on the selected one and a divider between rows, where
 * selection lives in a public Boolean array parallel to the codes. A tap marks only that row in
 * the array and sends an empty message to a public handler, leaving the redraw and any language
 * change to the handler's owner. The caller must assign both checkedStates and changeHandler
 * before rows are bound and clicked.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LanguageAdapter extends BaseAdapter {

    private Context context;
    private String[] languages;
    /**
     * Must be assigned externally with at least as many entries as languages before the first
     * getView, since getView reads the entry at each row position.
     */
    public Boolean[] checkedStates;
    Resources resources;
    /**
     * Receives an empty message after each tap; must be set before a row can be tapped.
     */
    public Handler changeHandler;

    public LanguageAdapter(Context context, String[] languages) {
        this.context = context;
        this.languages = languages;
        resources = context.getResources();
    }

    @Override
    public int getCount() {
        return languages.length;
    }

    @Override
    public Object getItem(int position) {
        return languages[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LanguageHolder holder = null;
        if (convertView == null) {
            holder = new LanguageHolder();
            convertView = View.inflate(context, R.layout.item_telnotix_mine_language, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_languagename);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_checkbox);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.clickArea=(LinearLayout) convertView.findViewById(R.id.ll_click);
            convertView.setTag(holder);
        } else {
            holder = (LanguageHolder) convertView.getTag();
        }


        holder.nameText.setText(languages[position]);

        // Check mark visibility is set in both branches so recycled rows do not keep a previous
        // row's state.
        if (checkedStates[position]) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }

        // Codes are matched ignoring case: "zh" and "en" get their own display strings, and any
        // other code shows one shared string resource.
        if ("zh".equalsIgnoreCase(languages[position])) {
            holder.nameText.setText(resources.getString(R.string.chinese));
        } else if ("en".equalsIgnoreCase(languages[position])) {
            holder.nameText.setText(resources.getString(R.string.english));
        } else {
            holder.nameText.setText(resources.getString(R.string.language_adapter_string_0286));
        }

        // Divider shows below every row except the last; with three languages, rows 0 and 1 show
        // it and row 2 does not.
        if (position != languages.length - 1 && languages.length != 0) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Single selection: the tapped position becomes true and every other entry false,
                // e.g. tapping row 1 of three gives false, true, false.
                for (int i = 0; i < checkedStates.length; i++) {
                    if (i == position) {
                        checkedStates[i] = true;
                    } else {
                        checkedStates[i] = false;
                    }
                }
                // The message carries no data; the receiver must read checkedStates to learn the
                // new choice, and the adapter does not refresh itself here.
                Message messgae = new Message();
                changeHandler.sendMessage(messgae);
            }
        });


        return convertView;
    }


    class LanguageHolder {
        TextView nameText;
        ImageView checkIcon;
        View divider;
        LinearLayout clickArea;
    }

}
