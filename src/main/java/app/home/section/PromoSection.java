/*
 * Builds a home-page header that shows promotional goods in a horizontal RecyclerView, with an
 * entry that opens the full promotional goods screen. initViews inflates the layout, hides the
 * content until data arrives and picks the Chinese or English title by locale. setData then
 * reveals the content and binds the adapter. attachHeader and detachHeader add and remove the
 * inflated root on a ListView, and headerAttached guards the removal.
 */
package app.home.section;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixPromotionalGoodsActivity;
import com.telnotix.hamster.adapter.SimpleGoodsAdapter2;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;

import java.util.ArrayList;
import java.util.Locale;

public class PromoSection extends BaseSection<TelnoTix_SIMPLEGOODS> implements HeaderAttachable2 {
    private LinearLayout rootView;
    private LinearLayout contentLayout;
    private LinearLayout moreEntry;
    private RecyclerView recycler;
    private SimpleGoodsAdapter2 adapter;
    private ImageView flagImage;
    private TextView flagText;
    /**
     * True only between attachHeader and the matching detachHeader.
     */
    private boolean headerAttached;
    public PromoSection(Activity activity) {
        super(activity);
    }



    public void attachHeader(ListView listView) {
        listView.addHeaderView(rootView);
        headerAttached = true;
    }


    @Override
    protected void initViews() {
        rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.activity_new_layout, null);
        contentLayout = rootView.findViewById(R.id.rl_new_con);
        moreEntry = rootView.findViewById(R.id.rl_more_new);
        recycler = rootView.findViewById(R.id.rv_new_list);

        // Hidden until setData receives a non-empty list, so an empty section takes no space in
        // the list header.
        contentLayout.setVisibility(View.GONE);

        moreEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TelnoTixPromotionalGoodsActivity.class);
                intent.putExtra("type", "new");
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // Horizontal, so the goods scroll sideways inside the header row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);

        flagImage = rootView.findViewById(R.id.new_flag);
        flagText = rootView.findViewById(R.id.new_flag_text);

        Locale locale = activity.getResources().getConfiguration().locale;
        //判断是不是中文
        if (locale.equals(Locale.CHINA)) {
            flagImage.setVisibility(View.VISIBLE);
            flagText.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.title_en).setVisibility(View.GONE);
        } else {
            flagImage.setVisibility(View.GONE);
            flagText.setVisibility(View.GONE);
            rootView.findViewById(R.id.title_en).setVisibility(View.VISIBLE);
        }
    }

    public void setData(ArrayList<TelnoTix_SIMPLEGOODS> list) {
        if (list != null && list.size() != 0) {
            this.contentLayout.setVisibility(View.VISIBLE);
            // The adapter is built once from the first non-empty list; later calls only call
            // notifyDataSetChanged and do not give it the new list.
            if (null == adapter) {
                adapter = new SimpleGoodsAdapter2(activity, list);
                recycler.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            // Null or empty input hides the content but leaves the adapter in place.
            this.contentLayout.setVisibility(View.GONE);
        }
    }

    public void detachHeader(ListView listView) {
        if (headerAttached) {
            listView.removeHeaderView(rootView);
            headerAttached = false;
        }
    }
}
