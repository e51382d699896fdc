/*
 * Lists the attributes of the goods held in the shared SpecSelection singleton, with a back button
 * in the header. The goods must be set on SpecSelection before this screen starts, because a null
 * goods or property list throws in onCreate. The int extra "info" picks whether the empty-state
 * layout shows, and the property count then decides whether the list shows.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.adapter.ProductPropertyAdapter;
import com.telnotix.hamster.adapter.SpecSelection;
import com.telnotix.util.DebugLog;
import com.meltarix.android.aladingzg.R;
import com.umeng.message.PushAgent;

/**
 * 商品属性详情界面
 */

public class TelnoTixGoodPropertyActivity extends BaseActivity {

    private ImageView backButton;
    private ListView propertyList;
    private ProductPropertyAdapter propertyAdapter;
    private FrameLayout emptyLayout;
    private int infoType;

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodproperty);
        PushAgent.getInstance(this).onAppStart();

        // A missing "info" extra reads as 0, which selects the empty layout below.
        infoType = getIntent().getIntExtra("info", 0);
        DebugLog.logDebug("获取到的值=====" + infoType);

        titleView = findViewById(R.id.top_view_text);
        titleView.setText(SpecSelection.getInstance().goods.getGoods_name());

        backButton = findViewById(R.id.top_view_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TelnoTixGoodPropertyActivity.this.finish();
            }
        });

        propertyList = findViewById(R.id.property_list);
        emptyLayout = findViewById(R.id.pay_empty);

            if (infoType == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                propertyList.setVisibility(View.GONE); //设置不显示
            } else {
                emptyLayout.setVisibility(View.GONE);
                propertyList.setVisibility(View.VISIBLE);  //设置显示

            }

        // This check runs after the info branch, so the property count alone decides whether the
        // list is visible, while the empty layout keeps the state set above. For example, info 0
        // with three properties shows both the empty layout and the list.
        if (SpecSelection.getInstance().goods.getProperties().size() > 0) {
            propertyList.setVisibility(View.VISIBLE);
            propertyAdapter = new ProductPropertyAdapter(this, SpecSelection.getInstance().goods.getProperties());
            propertyList.setAdapter(propertyAdapter);
        } else {
            propertyList.setVisibility(View.GONE);
        }


    }


}
