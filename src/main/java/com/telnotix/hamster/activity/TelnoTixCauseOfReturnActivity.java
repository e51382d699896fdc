/*
 * Lets the user drill down a tree of return reasons and hands the chosen reason back to the
 * calling screen. onCreate asks the request object for the top level with parent id "0". Each list
 * tap records the tapped reason and asks for that reason's children. onParserResult then either
 * replaces the list with the children and updates the header, or, when the reply marks the last
 * level, returns the reason's name and id as an OK result and finishes. selectedPosition and
 * selectedReasons carry the user's taps from the click handlers into the reply handler.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.adapter.ReturnReasonAdapter;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.module.goodsReturn.GoodsReturnRequest;
import com.telnotix.hamster.module.goodsReturn.model.TelnoTix_RETURN_REASON;
import com.telnotix.util.DebugLog;

import java.util.ArrayList;

public class TelnoTixCauseOfReturnActivity extends BaseActivity implements ResponseListener {
    @BindView(R.id.cause_list)
    ListView cause_list;

    /**
     * Index of the last tapped row. It stays 0 until a tap and is read when a reply arrives to
     * pick the reason to return.
     */
    private int selectedPosition;

    private GoodsReturnRequest returnRequest;

    ReturnReasonAdapter reasonAdapter;
    /**
     * Backing list shared with reasonAdapter; it is changed in place so that notifyDataSetChanged
     * shows the new rows.
     */
    ArrayList<TelnoTix_RETURN_REASON> reasonList = new ArrayList<TelnoTix_RETURN_REASON>();
    private TextView reasonText;

    //选择的原因列表
    private ArrayList<TelnoTix_RETURN_REASON> selectedReasons = new ArrayList<TelnoTix_RETURN_REASON>();
    /**
     * Header text pieces built in onItemClick and shown only after a successful load of a
     * non-empty child list.
     */
    private String reasonPath="";
    private String displayPath="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.cause_of_return);
        ButterKnife.bind(this);

        // Replies to every loadReasons call come back through onParserResult, which is why the
        // activity registers itself as listener.
        returnRequest = new GoodsReturnRequest(this);
        returnRequest.addResponseListener(this);
        //一级类型
        returnRequest.loadReasons("0");

        setupListView();
        initTopView();

    }

    private void setupListView() {
        reasonAdapter = new ReturnReasonAdapter(this,reasonList);
        cause_list.setAdapter(reasonAdapter);

        cause_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                selectedPosition = position;
                DebugLog.logDebug("===++121+"+ reasonList.get(position).getReason_id());
                DebugLog.logDebug("===++121+"+ reasonList.get(position).getReason_name());

                // Copies only the id and name into a new object. selectedReasons grows by one on
                // each tap and is never cleared, so tapping the same row twice adds it twice.
                TelnoTix_RETURN_REASON reason = new TelnoTix_RETURN_REASON();
                reason.setReason_id(reasonList.get(position).getReason_id());
                reason.setReason_name(reasonList.get(position).getReason_name());
                selectedReasons.add(reason);
                DebugLog.logDebug("===++11+"+ selectedReasons.size());
                // Each pass overwrites reasonPath, so after the loop both strings hold only the
                // newest name. For example, selections A then B give "A > " on the first pass and
                // "B" on the last.
                for (int i=0;i < selectedReasons.size();i++){
                    DebugLog.logDebug("===++111+"+selectedReasons.get(i).getReason_name());
                    if (i == selectedReasons.size() -1){
                        reasonPath = selectedReasons.get(i).getReason_name();
                    }else {
                        reasonPath = selectedReasons.get(i).getReason_name() + " > ";
                    }
                    displayPath = reasonPath;
                }
                DebugLog.logDebug("===++11+"+ reasonPath+displayPath);
                //查询下级
                returnRequest.loadReasons(reasonList.get(position).getReason_id());
            }
        });


        reasonText = (TextView) findViewById(R.id.reason_text);
        // Tapping the header reloads the children of the last entry in selectedReasons.
        // Only the final loop pass sends a request, and an empty
        // selectedReasons sends nothing.
        reasonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLog.logDebug("===++33+"+ selectedReasons.size());
                for (int i=0;i < selectedReasons.size();i++){
                    if (i == selectedReasons.size() -1){
                        DebugLog.logDebug("===++33+"+ selectedReasons.get(selectedReasons.size() -1).getReason_id());
                        DebugLog.logDebug("===++33+"+ selectedReasons.get(selectedReasons.size() -1).getReason_name());
                        //查询下级
                        returnRequest.loadReasons(selectedReasons.get(selectedReasons.size() -1).getReason_id());
                    }
                }

            }
        });
    }

    /**
     * Only forwards to the superclass; this screen starts no activity for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onParserResult(String method, String urlString, TelnoTix_STATUS status) {
        // Replies for any other method name are ignored.
        if ("order/return/reason".equals(method)) {
            if (status.getSucceed() == 1) {

                DebugLog.logDebug("===++1+" + returnRequest.reasons.size());
                DebugLog.logDebug("===++1+" + reasonList.size());

                // isLastLevel is compared as a string, so any value other than "false" takes the
                // last-level branch.
                if (returnRequest.isLastLevel.equals("false")){
                    //继续点击一级导航
                    reasonList.clear();
                    // Notifying right after the clear keeps the adapter in step with the emptied
                    // list, even when no children follow.
                    reasonAdapter.notifyDataSetChanged();

                    // The list is cleared before this check. An empty child list therefore leaves
                    // reasonList empty without updating the header.
                    if (returnRequest.reasons.size() > 0){
                        reasonList.addAll(returnRequest.reasons);
                        reasonAdapter.notifyDataSetChanged();

                        DebugLog.logDebug("===++11+"+ reasonPath+displayPath);
                        reasonText.setText("退换货原因:  "+ displayPath);
                    }

                }else {
                    //点击最后一级目录
                    DebugLog.logDebug("===++2+" + reasonList.size());
                    Intent it = new Intent();
                    // The last-level reply repeats the tapped reason's level, so selectedPosition
                    // indexes it.
                    it.putExtra("return_reason", returnRequest.reasons.get(selectedPosition).getReason_name());
                    it.putExtra("reason_id", returnRequest.reasons.get(selectedPosition).getReason_id());
                    setResult(RESULT_OK, it);
                    finish();
                }

            }else{

                // On a failed request, the entry at selectedPosition in the current list is
                // returned as the result when the list is not empty.
                if (reasonList.size() > 0){
                    Intent it = new Intent();
                    it.putExtra("return_reason", reasonList.get(selectedPosition).getReason_name());
                    it.putExtra("reason_id", reasonList.get(selectedPosition).getReason_id());
                    setResult(RESULT_OK, it);
                    finish();
                }else {
                    setResult(RESULT_CANCELED);
                    finish();
                }

            }
        }
    }

    @Override
    public void initTopView() {
        super.initTopView();
        topView = (TelnoTixTopView) findViewById(R.id.topview);
        topView.setTitleType(TelnoTixTopView.TitleType.TEXT);
        topView.setTitleText("退换货原因");
        // The back arrow finishes without calling setResult, so the caller receives the default
        // RESULT_CANCELED.
        topView.setLeftBackImage(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
