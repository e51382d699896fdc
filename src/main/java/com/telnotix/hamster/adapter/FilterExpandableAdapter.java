/*
 * Backs a three-section filter list: group 0 lists brands, group 1 categories and group 2 price
 * ranges, with group titles taken from the array passed in. Child rows read their text from the
 * filter data or the category list. Their highlight comes from parallel flag lists in AppGlobals:
 * checkedItems for brands, selectedItems for categories and enabledItems for prices, where entry i
 * holds the "flag" for item i. Group headers summarise the current choice by scanning the same
 * flag list and swap the arrow image when expanded. Each flag list needs an entry for every child
 * shown, and every set flag must point at an existing item.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.consts.AppGlobals;
import com.telnotix.hamster.model.TelnoTix_CATEGORY;

import java.util.ArrayList;

public class FilterExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Cached once in the constructor so each bind can look up the highlight color directly.
     */
    public Resources resources;
    private String[] groupTitles;

    /**
     * Source of the brand list (group 0) and the price list (group 2); categories come from the
     * separate list below.
     */
    private com.telnotix.component.network.FilterDataRequest filterData;
    private ArrayList<TelnoTix_CATEGORY> categories;


    public FilterExpandableAdapter(Context context, String[] groupTitles, String address,
                                   com.telnotix.component.network.FilterDataRequest filterData, ArrayList<TelnoTix_CATEGORY> categories) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.filterData = filterData;
        this.categories = categories;
        resources = context.getResources();
    }


    /**
     * Maps a group and child index to its backing item. Group indices above 2 return null,
     * matching the 0 that getChildrenCount gives them.
     */
    public Object getChild(int groupPosition, int childPosition) {
        if (groupPosition == 0) { //品牌
            return filterData.brandList.get(childPosition);
        }
        if (groupPosition == 1) { //筛选分类
            return categories.get(childPosition);
        }
        if (groupPosition == 2) { //价格
            return filterData.priceList.get(childPosition);
        }
        return null;
    }


    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within one group only, so children in different groups share the same
        // ids.
        return childPosition;
    }

    class FilterChildViewHolder {
        TextView label;  //品牌内容
        View divider;
    }

    /**
     * Recycled rows keep their holder in the tag. Each bind reads the item's text and its flag
     * from the group's AppGlobals list at the same child index.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View rowView = convertView;
        FilterChildViewHolder holder;

        if (rowView == null) {

            holder = new FilterChildViewHolder();

            rowView = LayoutInflater.from(context).inflate(
                    R.layout.filter_expandable_child_item, null);
            holder.label = (TextView) rowView.findViewById(R.id.filter_expandablelist_child_content);
            holder.divider = rowView.findViewById(R.id.layout_line);

            LinearLayout layout = (LinearLayout) rowView.findViewById(R.id.filter_expandablelist_child_linear);

            rowView.setTag(holder);
        } else {
            holder = (FilterChildViewHolder) rowView.getTag();
        }

        //品牌
        if (groupPosition == 0) {
            holder.label.setText(filterData.brandList.get(childPosition).getBrand_name());

            // The map value is unboxed to boolean, so a missing "flag" key throws instead of
            // reading as false.
            boolean fl = AppGlobals.checkedItems.get(childPosition).get("flag");
            // Flagged items take the filter press color and all others plain grey, which is how
            // the current choice is marked.
            holder.label.setTextColor(fl ? resources.getColor(R.color.filter_press_text_color) : Color.GRAY);


            // The divider shows only under the last brand; with 4 brands, only child 3 gets it.
            // Every other row hides it explicitly because a recycled row may still show it.
            int lastIndex = filterData.brandList.size() - 1;
            if (childPosition == lastIndex)
                holder.divider.setVisibility(View.VISIBLE);
            else
                holder.divider.setVisibility(View.GONE);


        } else if (groupPosition == 1) {  //分类
            holder.label.setText(categories.get(childPosition).getName());

            boolean fl = AppGlobals.selectedItems.get(childPosition).get("flag");
            holder.label.setTextColor(fl ? resources.getColor(R.color.filter_press_text_color) : Color.GRAY);

            int lastIndex = categories.size() - 1;
            if (childPosition == lastIndex)
                holder.divider.setVisibility(View.VISIBLE);
            else
                holder.divider.setVisibility(View.GONE);

        } else if (groupPosition == 2) {  //价格
            // Price rows show the range as min-max, so a min of 100 and a max of 200 becomes
            // "100-200".
            holder.label.setText((filterData.priceList.get(childPosition).getPrice_min()) + "-" + filterData.priceList.get(childPosition).getPrice_max());

            boolean fl = AppGlobals.enabledItems.get(childPosition).get("flag");
            holder.label.setTextColor(fl ? resources.getColor(R.color.filter_press_text_color) : Color.GRAY);

            int lastIndex = filterData.priceList.size() - 1;
            if (childPosition == lastIndex)
                holder.divider.setVisibility(View.VISIBLE);
            else
                holder.divider.setVisibility(View.GONE);
        }
        return rowView;
    }

    /**
     * These counts must agree with getChild and getChildView, which index the same three lists.
     */
    public int getChildrenCount(int groupPosition) {
        if (groupPosition == 0) { //品牌
            return filterData.brandList.size();
        }
        if (groupPosition == 1) { //分类
            return categories.size();
        }
        if (groupPosition == 2) { //价格
            return filterData.priceList.size();
        }
        return 0;
    }

    public Object getGroup(int groupPosition) {
        return groupTitles[groupPosition];
    }

    public int getGroupCount() {
        return groupTitles.length;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    class FilterGroupViewHolder {
        TextView titleText;
        ImageView arrowIcon;
        LinearLayout summaryContainer;
        TextView summaryText;
    }

    /**
     * Headers are recycled like child rows. The summary next to the title reflects the flags as
     * they are during this bind, so a changed flag appears only once the group is bound again.
     */
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View rowView = convertView;
        FilterGroupViewHolder holder;
        if (rowView == null) {
            holder = new FilterGroupViewHolder();

            rowView = LayoutInflater.from(context).inflate(
                    R.layout.filter_expandable_group_item, null);
            holder.titleText = (TextView) rowView
                    .findViewById(R.id.filter_expandablelist_title_text);
            holder.arrowIcon = (ImageView) rowView
                    .findViewById(R.id.filter_expandablelist_arrow);
            holder.summaryContainer = (LinearLayout) rowView
                    .findViewById(R.id.filter_expandablelist_summary_item);
            holder.summaryText = (TextView) rowView
                    .findViewById(R.id.filter_expandablelist_summary_content);

            rowView.setTag(holder);
        } else {
            holder = (FilterGroupViewHolder) rowView.getTag();
        }


        //品牌
        if (groupPosition == 0) {
            // An empty brand list hides the summary area entirely.
            if (filterData.brandList.size() > 0) {
                boolean fl = false;
                // The loop keeps overwriting the summary, so when several flags are set the last
                // one wins: flags at 1 and 3 show the name of brand 3.
                for (int i = 0; i < AppGlobals.checkedItems.size(); i++) {
                    boolean b = AppGlobals.checkedItems.get(i).get("flag");
                    if (b) {
                        fl = true;
                        holder.summaryText.setText(filterData.brandList.get(i).getBrand_name());
                    }
                }
                // With no flag set the summary is cleared, so a recycled header does not keep an
                // older choice.
                if (!fl) {
                    holder.summaryText.setText("");
                }
                holder.summaryContainer.setVisibility(View.VISIBLE);

            } else {
                holder.summaryContainer.setVisibility(View.GONE);
            }

        } else if (groupPosition == 1) {  //分类
            // Same scheme for categories: the container shows only when there are categories, and
            // the last flagged name wins.
            if (categories.size() > 0) {
                holder.summaryContainer.setVisibility(View.VISIBLE);
                boolean fl = false;
                for (int i = 0; i < AppGlobals.selectedItems.size(); i++) {
                    boolean b = AppGlobals.selectedItems.get(i).get("flag");
                    if (b) {
                        fl = true;
                        holder.summaryText.setText(categories.get(i).getName());
                    }
                }
                if (!fl) {
                    holder.summaryText.setText("");
                }
            } else {
                holder.summaryContainer.setVisibility(View.GONE);
            }

        } else if (groupPosition == 2) {  //价格
            if (filterData.priceList.size() > 0) {
                holder.summaryContainer.setVisibility(View.VISIBLE);
                boolean fl = false;
                // Same scan for prices; a single flag at index 2 shows price range 2 as min-max.
                for (int i = 0; i < AppGlobals.enabledItems.size(); i++) {
                    boolean b = AppGlobals.enabledItems.get(i).get("flag");
                    if (b) {
                        fl = true;
                        holder.summaryText.setText((filterData.priceList.get(i).getPrice_min()) + "-" + filterData.priceList.get(i).getPrice_max());
                    }
                }
                if (!fl) {
                    holder.summaryText.setText("");
                }
            } else {
                holder.summaryContainer.setVisibility(View.GONE);
            }
        }


        // The title comes from groupTitles by the same index that selects the three sections, so
        // the array must be in brand, category, price order.
        holder.titleText.setText(groupTitles[groupPosition]);
        // The arrow image is set on every bind because a recycled header may still hold the other
        // image.
        if (isExpanded) {
            holder.arrowIcon.setImageResource(R.drawable.jiantou_xia);
        } else {
            holder.arrowIcon.setImageResource(R.drawable.jiantou_you);
        }
        return rowView;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
