/*
 * Shows the articles of one help category and opens the tapped article in TelnoTixHelpWebActivity.
 * onCreate parses the data extra as a JSON object whose data array fills helpList. It then picks
 * the entry at the position extra (default 0), titles the screen with that entry's name and lists
 * its articles.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.adapter.ArticleAdapter;
import com.telnotix.hamster.model.TelnoTix_ARTICLE;
import com.telnotix.hamster.model.TelnoTix_SHOPHELP;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTixHelpActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleView;
	private List<TelnoTix_SHOPHELP> helpList = new ArrayList<TelnoTix_SHOPHELP>();
	private List<TelnoTix_ARTICLE> articleList = new ArrayList<TelnoTix_ARTICLE>();
	private ListView listView;
	private ArticleAdapter adapter;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telnotix_help_listview_layout);
		
		PushAgent.getInstance(TelnoTixHelpActivity.this).onAppStart();
		
		titleView = (TextView) findViewById(R.id.showTitle);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		Intent intent = getIntent();
		String data = intent.getStringExtra("data");
		// The data extra must yield an entry at this position, because helpList.get below reads it
		// without a bounds check.
		position = intent.getIntExtra("position",0);
		if(data != null && data.length() > 0){
			try {
				JSONObject json = new JSONObject(data);
				JSONArray jsonArray = json.optJSONArray("data");
				// An absent or empty array leaves helpList unchanged. A bad element stops parsing
				// at that index, and the entries already added are kept.
				if(jsonArray != null && jsonArray.length() > 0){
					helpList.clear();
					for(int i=0;i<jsonArray.length();i++){
						TelnoTix_SHOPHELP shophelp = TelnoTix_SHOPHELP.fromJson(jsonArray.getJSONObject(i));
						helpList.add(shophelp);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		articleList = helpList.get(position).article;
		titleView.setText(helpList.get(position).getName());
		listView = (ListView) findViewById(R.id.help_listview);
		adapter = new ArticleAdapter(TelnoTixHelpActivity.this,articleList);
		listView.setAdapter(adapter);
		// An empty category hides the list instead of showing empty rows.
		if(articleList.size() == 0){
			listView.setVisibility(View.GONE);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Here position is the tapped row, which shadows the category index field.
				Intent intent = new Intent(TelnoTixHelpActivity.this,TelnoTixHelpWebActivity.class);
				intent.putExtra("id", articleList.get(position).getId());
				intent.putExtra("title", articleList.get(position).getTitle());
				startActivity(intent);
			}
			
		});
		
	}

}
