/*
 * Fills list cells with icons and titles for one of two icon kinds, chosen once when the adapter
 * is built. The constructor copies the chosen icon list from the model's response into the
 * adapter's own list, so later changes to the model's lists do not reach the adapter. Each cell is
 * sized to about a twelfth of the screen width when it is first inflated. Its image and title are
 * then set on every bind, with a title colour that depends on the kind.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.network.TelnoTixDarenModel;
import com.telnotix.hamster.model.TelnoTix_BECOMEDAREN_MSG;
import com.telnotix.util.ImageLoaderHelper;
import com.meltarix.android.aladingzg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人图标列表适配器
 */

public class DarenIconAdapter extends BaseAdapter {

    private Context context;
    private List<TelnoTix_BECOMEDAREN_MSG.DataBean.SummaryBean.OrdinaryIconBean> ordinaryIcons = new ArrayList<>();
    private List<TelnoTix_BECOMEDAREN_MSG.DataBean.SummaryBean.VipIconBean> vipIcons = new ArrayList<>();

    /**
     * Only 1 and 2 fill a list in the constructor. Any other value leaves both lists empty, and
     * getCount then reports the empty VIP list, so the adapter shows nothing.
     */
    private int iconType;//1普通达人，2vip达人

    public DarenIconAdapter(TelnoTixDarenModel model, Context context, int iconType) {
        ImageLoader.getInstance();
        this.context = context;
        this.iconType = iconType;
        if (iconType == 1) {
            ordinaryIcons.clear();
            // Without a response in the model the list stays empty and no cells are shown. When
            // the response is present, its data and summary must be non-null for the chained
            // getters to work.
            if (model.becomedaren_msg != null) {
                ordinaryIcons.addAll(model.becomedaren_msg.getData().getSummary().getOrdinary_icon());
            }
        } else if (iconType == 2) {
            vipIcons.clear();
            if (model.becomedaren_msg != null) {
                vipIcons.addAll(model.becomedaren_msg.getData().getSummary().getVip_icon());
            }
        }
    }

    @Override
    public int getCount() {
        if (iconType == 1) {
            return ordinaryIcons.size();
        } else {
            return vipIcons.size();
        }
    }

    @Override
    public Object getItem(int i) {
        if (iconType == 1) {
            return ordinaryIcons.get(i);
        } else {
            return vipIcons.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        IconViewHolder holder;
        // Sizing happens only here, so a recycled cell keeps the size it got when it was first
        // inflated.
        if (convertView == null) {

            holder = new IconViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.telnotix_darenicon_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_daren_icon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_daren_icon);

            int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
            // 图标边长取屏幕宽度的 1/12
            int imgW = Math.round(widthPixels * 0.083333336f);
            ViewGroup.LayoutParams lp = holder.icon.getLayoutParams();
            lp.height = imgW;
            lp.width = imgW;
            holder.icon.setLayoutParams(lp);

            convertView.setTag(holder);
        } else {
            holder = (IconViewHolder) convertView.getTag();
        }

        // Image, title and colour are all set on every bind, so a recycled cell never shows the
        // previous position's icon.
        if (iconType == 1) {
            //普通达人
            ImageLoaderHelper.getInstance(context).displayImage2(holder.icon, ordinaryIcons.get(position).getIcon());
            holder.title.setText(ordinaryIcons.get(position).getTitle());
            holder.title.setTextColor(Color.parseColor("#9A6922"));
        } else {
            //vip达人
            ImageLoaderHelper.getInstance(context).displayImage2(holder.icon, vipIcons.get(position).getIcon());
            holder.title.setText(vipIcons.get(position).getTitle());
            holder.title.setTextColor(Color.parseColor("#E5C48C"));
        }


        return convertView;
    }

    /**
     * Caches the icon and title views of one cell; the tag keeps it with the cell across
     * recycling.
     */
    private class IconViewHolder {
        private ImageView icon;
        private TextView title;
    }
}
