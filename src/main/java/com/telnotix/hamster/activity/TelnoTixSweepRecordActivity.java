/*
 * Shows saved scan history from a local store, eight rows per page, in an XListView with
 * pull-to-refresh and load-more. loadHistory reads every row once into allItems, and the list
 * shows pageItems, the leading rows of allItems, which the handler rebuilds on each message whose
 * arg1 is 1. Refresh resets pageIndex to 0 and load-more increments it; both only schedule that
 * message, so the store is not re-read after onCreate. Deleting a row through the adapter and
 * clearing through the confirm dialog keep both lists in step.
 */
package com.telnotix.hamster.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.adapter.HistoryDbHelper;
import com.telnotix.hamster.adapter.SweepHistoryAdapter;
import com.telnotix.hamster.model.TelnoTix_SWEEP_HISTORY;

import java.util.ArrayList;

public class TelnoTixSweepRecordActivity extends BaseActivity implements
        TelnoTixXListView.XListViewListener {

    private ImageView backButton;
    private TextView titleView;
    private TextView clearButton;
    private TelnoTixXListView listView;
    private FrameLayout emptyView;

    private HistoryDbHelper historyStore;
    private SweepHistoryAdapter historyAdapter;

    /**
     * List handed to the adapter; always the first rows of allItems, at most (pageIndex + 1) *
     * pageSize of them.
     */
    private ArrayList<TelnoTix_SWEEP_HISTORY> pageItems = new ArrayList<>();
    private ArrayList<TelnoTix_SWEEP_HISTORY> allItems = new ArrayList<>();

    ConfirmDialog clearDialog;

    /**
     * pageIndex counts pages shown beyond the first; with pageSize 8, pageIndex 2 allows up to 24
     * rows.
     */
    private int pageIndex = 0, pageSize = 8;

    public Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telnotix_sweep_record);
        initViews();
    }

    @Override
    protected void onPause() {
        this.historyStore.db.close();
        super.onPause();
    }

    /**
     * Posts the rebuild message one second later, so the list's refresh or load-more indicator
     * stays shown until the handler stops it.
     */
    private void scheduleRefresh() {
        Message msg = new Message();
        msg.arg1 = 1;
        handler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Copies the slice starting at pageIndexTemp * pageSize, e.g. page 0 with 5 stored rows copies
     * indices 0 to 4, then posts an immediate rebuild; with pageIndex 0 the handler clears
     * pageItems and refills the same slice.
     */
    private void loadPage(int pageIndexTemp) {
        int curItemIndex = pageIndexTemp * pageSize;
        int nextPageStartIndex = curItemIndex + pageSize;

        while ((curItemIndex < nextPageStartIndex) && allItems.size() > curItemIndex) {
            pageItems.add(allItems.get(curItemIndex++));
        }

        Message msg = new Message();
        msg.arg1 = 1;
        handler.sendMessage(msg);
    }

    /**
     * Appends without clearing allItems and runs once, from initViews; cursor column 0 is not
     * read, and columns 1 to 3 become title, content and date.
     */
    private void loadHistory() {
        Cursor cursor = this.historyStore.queryAll();
        while (cursor.moveToNext()) {
            TelnoTix_SWEEP_HISTORY item = new TelnoTix_SWEEP_HISTORY();
            item.setSweep_title(cursor.getString(1));
            item.setSweep_content(cursor.getString(2));
            item.setSweep_date(cursor.getString(3));
            allItems.add(item);
        }
        this.historyStore.db.close();

        // With no rows, the list and the clear button are hidden and the empty view shown; with
        // rows, load-more is turned on here and the handler turns it off if one page covers them
        // all.
        if (allItems.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (allItems.size() > 0) {
                listView.setPullLoadEnable(true);
                listView.setRefreshTime();
            } else {
                listView.setPullLoadEnable(false);
            }
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.top_view_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Does the paging: stops both pull indicators, rebuilds or extends pageItems for the
        // current pageIndex, sets load-more by whether rows remain, and creates or notifies the
        // adapter.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == 1) {
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    listView.setRefreshTime();

                    // Page 0 means first load or pull-to-refresh, so the page is rebuilt from the
                    // start instead of extended.
                    if (pageIndex == 0) {
                        pageItems.clear();
                    }

                    // Continues from the rows already shown up to the end of page pageIndex; e.g.
                    // 8 shown, pageIndex 1 and 13 stored rows copies indices 8 to 12.
                    int curItemIndex = pageItems.size();
                    int nextPageStartIndex = (pageIndex + 1) * pageSize;

                    while ((curItemIndex < nextPageStartIndex) && allItems.size() > curItemIndex) {
                        pageItems.add(allItems.get(curItemIndex++));
                    }

                    if (allItems.size() > pageItems.size()) {
                        listView.setPullLoadEnable(true);
                    } else {
                        listView.setPullLoadEnable(false);
                    }

                    // Built once with pageItems itself as its data, so later changes to that list
                    // only need notifyDataSetChanged; the last argument is R.dimen.y114 in pixels,
                    // truncated to int.
                    if (historyAdapter == null) {
                        historyAdapter = new SweepHistoryAdapter(TelnoTixSweepRecordActivity.this, pageItems, (int) resources.getDimension(R.dimen.y114));
                        historyAdapter.setOnDeleteListener(new SweepHistoryAdapter.OnItemDeletedListener() {
                            @Override
                            public void onItemDeleted() {
                                // The adapter is expected to remove the row from pageItems before
                                // calling this; pageItems is a prefix of allItems, so the first
                                // mismatch marks the removed row, which is dropped from allItems.
                                for (int i = 0; i < allItems.size(); i++) {
                                    // Example: allItems A,B,C,D and pageItems A,C after B was
                                    // removed; i = 1 mismatches, so B is dropped. If the removed
                                    // row was the last one shown, the i >= size test catches it.
                                    if (i >= pageItems.size() || allItems.get(i) != pageItems.get(i)) {
                                        allItems.remove(i);
                                        break;
                                    }
                                }
                                // Once no row is shown, switches to the empty view and hides the
                                // clear button.
                                if (pageItems.size() == 0) {
                                    listView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    clearButton.setVisibility(View.GONE);
                                }
                            }
                        });
                        listView.setAdapter(historyAdapter);
                    } else {
                        historyAdapter.notifyDataSetChanged();
                    }
                }
            }
        };

        titleView = findViewById(R.id.top_view_title);
        titleView.setText(resources.getString(R.string.scan_code_history));
        clearButton = findViewById(R.id.top_view_img);
        clearButton.setText(resources.getString(R.string.clear_record));
        clearButton.setVisibility(View.VISIBLE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });

        listView = findViewById(R.id.list_history);
        // Id 1 is passed back to onRefresh and onLoadMore, which ignore it.
        listView.setXListViewListener(this, 1);
        listView.setRefreshTime();
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);

        emptyView = findViewById(R.id.empty_item);

        historyStore = HistoryDbHelper.getInstance(this);
        // loadHistory must fill allItems before loadPage slices it, and the handler above must
        // exist before loadPage posts to it.
        loadHistory();
        loadPage(0);
    }

    @Override
    public void onLoadMore(int id) {
        pageIndex++;
        scheduleRefresh();
    }

    @Override
    public void onRefresh(int id) {
        // Rebuilds the first page from allItems in memory; rows added to the store since onCreate
        // are not picked up.
        pageIndex = 0;
        scheduleRefresh();
    }

    /**
     * A new dialog is built on each tap; confirming empties both lists and the store, then
     * refreshes the adapter, which shares pageItems, before showing the empty view.
     */
    private void showClearDialog() {
        clearDialog = new ConfirmDialog(this, resources.getString(R.string.remind), resources.getString(R.string.confirm_clear_record));
        clearDialog.showDialog();
        clearDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageItems.clear();
                allItems.clear();
                historyStore.clearAll();
                historyAdapter.notifyDataSetChanged();
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.GONE);

                clearDialog.dismissDialog();
            }
        });

        clearDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.dismissDialog();
            }
        });

    }
}
