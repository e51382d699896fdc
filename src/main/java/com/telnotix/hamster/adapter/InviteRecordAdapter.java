/*
 * Shows invite award records as rows of award type, award time and the award given. Dividers are
 * drawn so the rows read as one block: no top line on the first row, and a bottom line only on the
 * last. getView reuses rows through a RecordHolder kept as the view tag.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_INVITE_RECORD;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;

public class InviteRecordAdapter extends BaseAdapter {

	public ArrayList<TelnoTix_INVITE_RECORD> records;
	private Context context;

	public InviteRecordAdapter(Context _context, ArrayList<TelnoTix_INVITE_RECORD> list) {
		this.records = list;
		this.context = _context;
		}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int item) {
		return records.get(item);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		RecordHolder recordHolder;
		
		if(convertView == null){
			recordHolder = new RecordHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.invite_record_item, null);
			recordHolder.awardTypeText = (TextView)convertView.findViewById(R.id.award_type_Txt);
			recordHolder.awardTimeText = (TextView)convertView.findViewById(R.id.award_time_Txt);
			recordHolder.giveAwardText = (TextView)convertView.findViewById(R.id.give_award_Txt);
			recordHolder.bottomDivider = convertView.findViewById(R.id.grey_divider_bottom);
			recordHolder.topDivider = convertView.findViewById(R.id.divider_top);
			
			convertView.setTag(recordHolder);
		}else {
			recordHolder = (RecordHolder)convertView.getTag();
		}
		
		//第一项，隐藏顶部线
		if(position == 0){
			// Both branches set visibility because a reused row may still carry the divider state
			// of another position.
			recordHolder.topDivider.setVisibility(View.GONE);
		} else {
			recordHolder.topDivider.setVisibility(View.VISIBLE);
		}

		//最后一项，显示底部线
		if(position == records.size() - 1){
			// With a single record both rules apply: the top line is hidden and the bottom line is
			// shown.
			recordHolder.bottomDivider.setVisibility(View.VISIBLE);
		} else {
			recordHolder.bottomDivider.setVisibility(View.GONE);
		}
		
		//赋值
		recordHolder.awardTypeText.setText(records.get(position).getLabel_award_type());
		recordHolder.awardTimeText.setText(records.get(position).getAward_time());
		recordHolder.giveAwardText.setText(records.get(position).getGive_award());

		return convertView;
	}
	
	class RecordHolder{
		TextView awardTypeText;
		TextView awardTimeText;
		TextView giveAwardText;
		View topDivider;
		View bottomDivider;
	}

}
