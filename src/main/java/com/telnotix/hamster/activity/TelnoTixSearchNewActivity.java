/*
 * Runs the keyword search. Hot keywords and suggestions are fetched by a SearchRequest whose lists
 * the adapters wrap directly, so a response only needs notifyDataSetChanged. Typing swaps the home
 * panel (hot words and history) for the suggestion list. Every path that picks a keyword funnels
 * into search(), which updates the stored history, opens the goods list, returns the keyword and
 * closes.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.network.SearchRequest;
import com.telnotix.component.view.TelnoTixMyGridView;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.hamster.coupon.TelnoTixCouponGoodsActivity;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_STATUS;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The search screen: a keyword (typed, or a hot keyword, a past search or a suggestion) opens the
 * goods list of the filter it was given (extra "filter") narrowed to that keyword, or with extra
 * "coupon_id" the goods of that coupon with the keyword, and is handed back as the result
 * ("keyword"). Past searches are kept in the preferences, the newest first.
 */
public class TelnoTixSearchNewActivity extends BaseActivity implements ResponseListener {

	/**
	 * Cap on stored past searches; search() trims to this after inserting the newest.
	 */
	private static final int HISTORY_SIZE = 10;

	/**
	 * The filter handed on to the goods list; without the extra a blank one is used, so only the
	 * keyword narrows the results.
	 */
	private TelnoTix_FILTER filter;
	private SearchRequest searchRequest;
	private EditText input;
	private View home;
	private ListView suggestList;
	/**
	 * Past searches, newest at index 0. They are loaded from preferences before historyAdapter is
	 * built, and saveHistory writes them back as a JSON array.
	 */
	private final ArrayList<String> history = new ArrayList<String>();
	private ArrayAdapter<String> hotAdapter;
	private ArrayAdapter<String> historyAdapter;
	private ArrayAdapter<String> suggestAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_new);
		filter = (TelnoTix_FILTER) getIntent().getSerializableExtra("filter");
		if (filter == null) {
			filter = new TelnoTix_FILTER();
		}
		searchRequest = new SearchRequest(this);
		searchRequest.addResponseListener(this);

		input = (EditText) findViewById(R.id.search_input);
		home = findViewById(R.id.search_home);
		suggestList = (ListView) findViewById(R.id.search_suggest_list);
		// Must run before historyAdapter wraps the list, so the first draw already shows the saved
		// words.
		readHistory();
		hotAdapter = new ArrayAdapter<String>(this, R.layout.item_search_word, searchRequest.hotKeywords);
		historyAdapter = new ArrayAdapter<String>(this, R.layout.item_search_word, history);
		suggestAdapter = new ArrayAdapter<String>(this, R.layout.item_search_word, searchRequest.suggestions);
		// One listener serves the hot grid, the history list and the suggestion list, since all
		// three hold plain keyword strings.
		AdapterView.OnItemClickListener pick = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				search((String) parent.getItemAtPosition(position));
			}
		};
		TelnoTixMyGridView hotGrid = (TelnoTixMyGridView) findViewById(R.id.search_hot_grid);
		hotGrid.setAdapter(hotAdapter);
		hotGrid.setOnItemClickListener(pick);
		TelnoTixMyListView historyList = (TelnoTixMyListView) findViewById(R.id.search_history_list);
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(pick);
		suggestList.setAdapter(suggestAdapter);
		suggestList.setOnItemClickListener(pick);

		input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search(input.getText().toString());
					return true;
				}
				return false;
			}
		});
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String keyword = s.toString().trim();
				// Clearing the field hides suggestions and brings back the home panel at once. Any
				// other text asks for fresh suggestions, which onParserResult shows when they
				// arrive.
				if (keyword.length() == 0) {
					suggestList.setVisibility(View.GONE);
					home.setVisibility(View.VISIBLE);
				} else {
					searchRequest.requestSuggestions(keyword);
				}
			}
		});
		findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search(input.getText().toString());
			}
		});
		findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.search_clear_history).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				history.clear();
				saveHistory();
			}
		});
		searchRequest.requestHotKeywords();
	}

	private void readHistory() {
		try {
			// An unset preference reads as "[]", so the first run starts with an empty history.
			JSONArray saved = new JSONArray(getSharedPreferences("search_history", MODE_PRIVATE).getString("keywords", "[]"));
			for (int i = 0; i < saved.length(); i++) {
				history.add(saved.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void saveHistory() {
		SharedPreferences.Editor editor = getSharedPreferences("search_history", MODE_PRIVATE).edit();
		// apply() writes asynchronously; the adapter is told to redraw because it shows this same
		// list.
		editor.putString("keywords", new JSONArray(history).toString()).apply();
		historyAdapter.notifyDataSetChanged();
	}

	/** Opens the goods of the keyword; a blank keyword searches nothing. */
	private void search(String keyword) {
		keyword = keyword.trim();
		if (TextUtils.isEmpty(keyword)) {
			return;
		}
		// Removing the keyword first moves a repeat to the front instead of duplicating it. For
		// example, with ten entries and a new word, the insert makes eleven and index 10, the
		// oldest, is dropped.
		history.remove(keyword);
		history.add(0, keyword);
		while (history.size() > HISTORY_SIZE) {
			history.remove(HISTORY_SIZE);
		}
		saveHistory();
		filter.setKeywords(keyword);
		Intent intent = new Intent(this, TelnoTixGoodsListActivity.class);
		try {
			// If the filter fails to serialize, the goods list opens without a filter extra.
			intent.putExtra("filter", filter.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String couponId = getIntent().getStringExtra("coupon_id");
		// A coupon search replaces the goods-list intent entirely: only the coupon id and keyword
		// are passed, and the filter is not used.
		if (couponId != null) {
			intent = new Intent(this, TelnoTixCouponGoodsActivity.class).putExtra("coupon_id", couponId).putExtra("keyword", keyword);
		}
		startActivity(intent);
		setResult(RESULT_OK, new Intent().putExtra("keyword", keyword));
		finish();
	}

	@Override
	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		if (url.equals("search/hot_keywords")) {
			hotAdapter.notifyDataSetChanged();
		} else if (url.equals("goods/list") && input.getText().toString().trim().length() > 0) {
			suggestAdapter.notifyDataSetChanged();
			suggestList.setVisibility(View.VISIBLE);
			home.setVisibility(View.GONE);
		}
	}
}
