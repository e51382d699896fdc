/*
 * Builds a home-page header with a grid of mobile goods and an entry that opens the full mobile
 * goods screen. initViews must run before setData, because setData uses the grid and container
 * views that initViews finds. The list container is hidden when no goods are given. attachHeader
 * and detachHeader add and remove the inflated root on a ListView, and headerAttached makes
 * removal follow only an addition.
 */
package app.home.section;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.component.view.TelnoTixMyGridView;
import com.telnotix.hamster.activity.TelnoTixMobilebuyGoodsActivity;
import com.telnotix.hamster.adapter.MobileGoodsAdapter;
import com.telnotix.hamster.model.TelnoTix_MOBILEGOODS;

import java.util.ArrayList;

/**
 * 手机专享
 */
public class MobileBuySection extends BaseSection<TelnoTix_MOBILEGOODS> {
    private LinearLayout rootView;
    private LinearLayout listContainer;
    private LinearLayout moreEntry;
    private TelnoTixMyGridView gridView;
    private MobileGoodsAdapter gridAdapter;

    private boolean headerAttached;

    public MobileBuySection(Activity activity) {
        super(activity);
    }

    public void attachHeader(ListView listView) {
        listView.addHeaderView(rootView);
        headerAttached = true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Inflated without a parent so the ListView can take it as a header view.
        rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.home_mobile_layout, null);
        listContainer = rootView.findViewById(R.id.mobilelayout);
        moreEntry = rootView.findViewById(R.id.rl_more_mobile);
        moreEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TelnoTixMobilebuyGoodsActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition( R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        gridView = rootView.findViewById(R.id.gv_handset_goods);
    }

    public void setData(ArrayList<TelnoTix_MOBILEGOODS> list) {
        if (list != null && list.size() != 0) {
            listContainer.setVisibility(View.VISIBLE);

            // Only the first non-empty list reaches the adapter; later calls do not pass list on
            // and only call notifyDataSetChanged on the existing adapter.
            if (null == gridAdapter) {
                gridAdapter = new MobileGoodsAdapter(activity);
                gridAdapter.setData(list);
                gridView.setAdapter(gridAdapter);
            } else {
                gridAdapter.notifyDataSetChanged();
            }
        } else {
            // Null or empty input hides the container but keeps the adapter and the data it
            // already has.
            listContainer.setVisibility(View.GONE);
        }
    }

    public void detachHeader(ListView listView) {
        if (headerAttached) {
            listView.removeHeaderView(rootView);
            headerAttached = false;
        }
    }
}
