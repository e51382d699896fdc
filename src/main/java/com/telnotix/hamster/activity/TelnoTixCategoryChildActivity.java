/*
 * Lists the child categories of a category passed as JSON in the "category" extra and titles the
 * screen with its name. Tapping a child opens the goods list with a filter holding that child's
 * id, plus the parent name as "search_content". The search field is hidden, but its IME search
 * action opens the goods list filtered by the typed keywords. Malformed JSON is swallowed, which
 * leaves the title unset and the list without an adapter.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.adapter.CategoryAdapter4;
import com.telnotix.hamster.model.TelnoTix_CATEGORY;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.umeng.message.PushAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTixCategoryChildActivity extends BaseActivity implements View.OnClickListener {
    private EditText  searchEdit;
    private ImageView clearButton;
    private ImageButton backButton;

    private TextView titleView;

    CategoryAdapter4 adapter;
    TelnoTix_CATEGORY category;
    private ListView categoryList;
    private LinearLayout searchLayout;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The clear button is routed here, but this case takes no action.
            case R.id.ib_topview_clearbutton:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_activity);
        PushAgent.getInstance(this).onAppStart();
        searchEdit = (EditText) findViewById(R.id.search_keywords);
        clearButton = (ImageView) findViewById(R.id.ib_topview_clearbutton);
        titleView = (TextView) findViewById(R.id.top_view_text);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchLayout.setVisibility(View.VISIBLE);
        searchEdit.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);

        backButton = (ImageButton) findViewById(R.id.top_view_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        clearButton.setOnClickListener(this);
        //跳转goodsList界面
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts the goods list. Returning false lets the editor
                // continue its default handling of every action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent = new Intent(TelnoTixCategoryChildActivity.this, TelnoTixGoodsListActivity.class);
                    TelnoTix_FILTER filter = new TelnoTix_FILTER();
                    filter.setKeywords(searchEdit.getText().toString().toString());
                    try {
                        // If the filter cannot be serialised, the exception is swallowed and the
                        // goods list starts without a "filter" extra.
                        intent.putExtra("filter", filter.toJson().toString());
                    } catch (JSONException e) {
                    }
                    startActivity(intent);
                }
                return false;
            }
        });

        categoryList = (ListView) findViewById(R.id.category_listview);

        Intent intent = getIntent();
        String category_id = intent.getStringExtra("category");
        try {
            // The extra holds serialised JSON despite the variable name. A null or invalid value
            // throws here and skips all setup below.
            JSONObject categoryJSONObject = new JSONObject(category_id);
            category = TelnoTix_CATEGORY.fromJson(categoryJSONObject);
            titleView.setText(category.getName());

            adapter = new CategoryAdapter4(TelnoTixCategoryChildActivity.this, category.getChildren());
            categoryList.setAdapter(adapter);
            categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions at or beyond the child count are ignored, so only real children
                    // open the goods list.
                    if (position < category.getChildren().size()) {
                        TelnoTix_CATEGORY gory = category.getChildren().get(position);
                        try {
                            Intent intent = new Intent(TelnoTixCategoryChildActivity.this, TelnoTixGoodsListActivity.class);
                            TelnoTix_FILTER filter = new TelnoTix_FILTER();
                            filter.setCategory_id(String.valueOf(gory.getId()));
                            intent.putExtra("filter", filter.toJson().toString());
                            // The parent's name, not the tapped child's, is passed as the search
                            // text.
                            intent.putExtra("search_content", category.getName());

                            startActivity(intent);
                            // The slide-up animation is applied only when the intent was started,
                            // since a JSON failure jumps past both calls.
                            overridePendingTransition(R.anim.push_up_in, R.anim.hold);

                        } catch (JSONException e) {
                        }
                    }

                }
            });
        } catch (JSONException e1) {
        }
    }

}
