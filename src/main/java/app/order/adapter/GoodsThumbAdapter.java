/*
 * Binds a list of order goods into rows that each show a thumbnail, a quantity badge and top and
 * bottom divider lines. getView inflates the row layout once per new row, keeps its child views in
 * a ViewHolder stored as the row's tag, and reuses that holder when the list hands back a recycled
 * view. The context and items fields come from the base class; the bindView, createViewHolder and
 * createView hooks return null while all row building happens in getView.
 */
package app.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.adapter.BaseListAdapter;
import com.telnotix.hamster.model.TelnoTix_ORDER_GOODS_LIST;
import com.telnotix.util.PriceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 订单商品缩略图列表适配器
 * 用于订单列表中展示商品缩略图及数量标签
 */
public class GoodsThumbAdapter extends BaseListAdapter<TelnoTix_ORDER_GOODS_LIST> {

    public GoodsThumbAdapter(Context context, ArrayList<TelnoTix_ORDER_GOODS_LIST> items) {
        super(context, items);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Every visibility below is set on both branches because a recycled row still carries the
        // state of the item it showed before.
        ViewHolder holder;
        View convertView = view;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item_goods_thumb, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.goods_thumbnail);
            holder.countText = (TextView) convertView.findViewById(R.id.goods_count_text);
            holder.topDivider = convertView.findViewById(R.id.view_line);
            holder.bottomDivider = convertView.findViewById(R.id.view_bottom);
            holder.countBadge = (FrameLayout) convertView.findViewById(R.id.goods_count_badge);
            FrameLayout imageLayout = (FrameLayout) convertView.findViewById(R.id.image_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TelnoTix_ORDER_GOODS_LIST item = items.get(i);
        // The top divider shows only on the first row and the bottom divider only on the last, so
        // a one-item list shows both.
        if (i == 0) {
            holder.topDivider.setVisibility(View.VISIBLE);
        } else {
            holder.topDivider.setVisibility(View.GONE);
        }
        if (i == items.size() - 1) {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.bottomDivider.setVisibility(View.GONE);
        }

        // An empty or null goods_id makes the thumbnail INVISIBLE rather than GONE, so the row
        // keeps its image space, and also hides the badge.
        if (!TextUtils.isEmpty(item.getGoods_id())) {
            holder.thumbnail.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getImg().getThumb(), holder.thumbnail);
            // The badge appears only for quantities above one: goods_number "3" shows "3", "150"
            // parses above 99 and shows "99+", and "1" hides the badge. The text shown is the raw
            // string, not the parsed number.
            int count = PriceUtil.parsePriceAsInt(item.getGoods_number());
            if(count > 1){
                holder.countBadge.setVisibility(View.VISIBLE);
                String goodsCount = item.getGoods_number();
                if (PriceUtil.parsePriceAsInt(goodsCount) > 99) {
                    goodsCount = "99+";
                }
                holder.countText.setText(goodsCount);
            } else {
                holder.countBadge.setVisibility(View.GONE);
            }
        } else {
            holder.thumbnail.setVisibility(View.INVISIBLE);
            holder.countBadge.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * These base hooks return null; rows are produced by getView above.
     */
    @Override
    protected View bindView(int position, View convertView, ViewGroup parent, BaseListAdapter<TelnoTix_ORDER_GOODS_LIST>.BaseViewHolder holder) {
        return null;
    }

    @Override
    protected BaseListAdapter<TelnoTix_ORDER_GOODS_LIST>.BaseViewHolder createViewHolder(View view) {
        return null;
    }

    /**
     * Ids are the row positions, so they shift when items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View createView() {
        return null;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder{
        ImageView thumbnail;
        TextView countText;
        View topDivider;
        View bottomDivider;
        FrameLayout countBadge;
    }
}
