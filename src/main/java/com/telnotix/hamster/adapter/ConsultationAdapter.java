/*
 * Feeds a ListView with a chat-style list of consultation messages, read in reverse so that
 * position 0 maps to the last element of the backing list. Each row inflates one layout that holds
 * a left half and a right half. The message's is_myself value picks which half is shown, and
 * bindAvatar picks that half's image. Avatar choice depends on the logged-in user held by the
 * application object and on the bitmap passed to the constructor. The backing list is stored by
 * reference, so later changes to it are seen on the next bind.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_CONSULTION;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;

/**
 * 咨询列表
 */
public class ConsultationAdapter extends BaseAdapter {
	
	private ArrayList<TelnoTix_CONSULTION> consultations;

	private LayoutInflater inflater;

	private TelnoTixApplication app;

	/**
	 * Member avatar bitmap. It is shown only when a user is logged in, that user has an avatar_img
	 * value and this field is non-null; otherwise a default drawable is used.
	 */
	public Bitmap avatar;

	public ConsultationAdapter(Context context, ArrayList<TelnoTix_CONSULTION> replys, Bitmap avatar) {
		app = (TelnoTixApplication) context.getApplicationContext();
		this.avatar = avatar;
		this.consultations = replys;
		inflater = LayoutInflater.from(context);
	}
	
	
	/**
	 * 绑定会员头像
	 * @param view		头像控件
	 * @param viewType	1为会员，0为商家
	 */
	public void bindAvatar(ImageView view, int viewType) {
		// viewType 1 has three outcomes. A missing user or empty user id gives the no-user
		// default. A user with avatar_img plus a non-null bitmap gives the bitmap. Any other case
		// gives the generic member default.
		if (viewType == 1) {
			if (app.getUser() != null && !TextUtils.isEmpty(app.getUser().getId())) {
				if (app.getUser().getAvatar_img() != null && avatar !=null) {
					view.setImageBitmap(avatar);
				}else{
					view.setImageResource(R.drawable.default_avatar_h);
				}
			}else{
				view.setImageResource(R.drawable.default_avatar_user_no);
			}
		}
		// Any viewType other than 0 or 1 leaves the ImageView unchanged.
		if (viewType == 0) {
			view.setImageResource(R.drawable.default_avatar_s);
		}
	}


	@Override
	public int getCount() {
		return consultations.size();
	}

	@Override
	public Object getItem(int position) {
		// Reverses the order. With 5 items, position 0 returns index 4 and position 4 returns
		// index 0, matching the indexing in getItemViewType and getView.
		return consultations.get(consultations.size() - 1 - position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		TelnoTix_CONSULTION d = consultations.get(consultations.size() - 1 - position);
		// Integer.valueOf throws NumberFormatException if is_myself is null or not numeric. Every
		// number other than 1 counts as type 0.
		int vt = Integer.valueOf(d.getIs_myself());
		if (1 == vt) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Matches the two values getItemViewType can return, so the ListView keeps recycled rows
		// apart by type.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// On an empty list no row is built and null is returned.
		if(consultations.size()==0){
			return null;
		}
		TelnoTix_CONSULTION consultation = consultations.get(consultations.size() - 1 - position);
		int viewType = Integer.valueOf(consultation.getIs_myself());

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.item_customer_service, null);
			holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.customer_service_layout_left);
			holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.customer_service_layout_right);
			holder.rightText = (TextView) convertView.findViewById(R.id.chat_text_right);
			holder.rightAvatar = (ImageView) convertView.findViewById(R.id.chat_head_right);
			holder.leftText = (TextView) convertView.findViewById(R.id.chat_text_left);
			holder.leftAvatar = (ImageView) convertView.findViewById(R.id.chat_head_left);
			convertView.setTag(holder);
		} else {
			// Recycled rows reuse the holder stored in the tag. Both halves' visibility therefore
			// has to be set on every bind, as both branches below do.
			holder = (ViewHolder) convertView.getTag();
		}

		if (viewType == 1) {// 会员
			holder.rightLayout.setVisibility(View.VISIBLE);
			holder.leftLayout.setVisibility(View.GONE);
			holder.rightText.setText(consultation.getContent());
			bindAvatar(holder.rightAvatar, viewType);

		} else {// 商家
			holder.rightLayout.setVisibility(View.GONE);
			holder.leftLayout.setVisibility(View.VISIBLE);
			holder.leftText.setText(consultation.getContent());
			bindAvatar(holder.leftAvatar, viewType);

		}

		return convertView;

	}

	/**
	 * Caches the six child views of a row so that findViewById runs only when a row is first
	 * inflated.
	 */
	static class ViewHolder {
		public LinearLayout leftLayout;
		public LinearLayout rightLayout;
		public TextView leftText;
		public TextView rightText;
		public ImageView rightAvatar;
		public ImageView leftAvatar;

	}

}
