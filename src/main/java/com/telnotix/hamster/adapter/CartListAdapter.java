/*
 * Backs a shopping-cart list with three nesting levels. Each cart group row holds a nested list
 * whose FreeShippingAdapter shows one row per free-shipping section, and each section row fills a
 * container with goods views built by createGoodsView. Selection lives in flags on the shared
 * model objects, one pair per level: a buy flag used when mode is 1 and a delete flag used when
 * mode is 0. Clicks at any level write those flags down to children and, when every sibling is
 * checked, up to parents, then call notifyDataSetChanged so each level redraws from the model.
 * Quantity changes, deletions, check changes and countdown ends go to the CartListener set through
 * setListener, with goods rec ids naming the affected lines.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.NumberInputDialog;
import com.telnotix.component.view.timecount.TelnoTixCountDownShoppingCartView;
import com.telnotix.hamster.activity.TelnoTixSelectGoodsActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_ShOPPINGCARTDATA;
import com.telnotix.util.DateUtil;
import com.telnotix.util.DebugLog;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.PriceUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter keeps the caller's list reference rather than its own copy. Checks and quantities
 * are written straight into those model objects, so the caller's objects reflect every change.
 */
public class CartListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Top level of the model. A null list makes getCount return 0, but getItem and getView index
	 * it directly.
	 */
	private List<TelnoTix_ShOPPINGCARTDATA.DataBean.CartListBean> cartList;
	private LayoutInflater inflater;
	protected ImageLoaderHelper imageLoader;

	/**
	 * Action codes passed as the action argument of onGoodsAction. They let the listener tell a
	 * minus (1), plus (2), typed edit (3) and confirmed delete (4) apart.
	 */
	public int minusAction = 1;
	public int plusAction = 2;
	public int editAction = 3;
	public int deleteAction = 4;

	public int mode = 1; // 0删除状态 1 购买状态

	/**
	 * Receiver of all check, quantity and countdown events. Every call site checks it for null, so
	 * events are dropped until setListener is called.
	 */
	CartListener listener;

	/**
	 * Cached from the context at construction.
	 */
	Resources resources;
	/**
	 * Used without a null check when a group's freight hint is tapped, so setItemClickListener
	 * must be called before that hint can be clicked.
	 */
	private ItemClickListener itemClickListener;

	public CartListAdapter(Context context, List<TelnoTix_ShOPPINGCARTDATA.DataBean.CartListBean> cartList, int mode) {
		this.context = context;
		this.cartList = cartList;
		this.mode = mode;

		resources = context.getResources();
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoaderHelper.getInstance(context);

	}


	static {
		new ThreadLocal<DateFormat>() {

			@Override
			@Nullable
			protected DateFormat initialValue() {

				return new SimpleDateFormat("yyyy/MM/dd ");
			}

		};
	}

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the adapter. Every goods countdown view is handed this one shared instance in
	 * createGoodsView. A message with arg1 0 is re-posted once with the same what and arg1 1; only
	 * a message whose arg1 is not 0 reaches onCountdownFinished.
	 */
	private Handler countdownHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 倒计时结束后延时再通知
			// The message comes back two seconds later; the main thread is not held meanwhile.
			if (msg.arg1 == 0) {
				sendMessageDelayed(obtainMessage(msg.what, 1, 0), 2000);
				return;
			}
			// Example: a message arriving with arg1 0 is sent again as (what, 1, 0) two seconds
			// later, and that second delivery is the one that lands here.
			if (listener != null) {
				listener.onCountdownFinished();
			}

		}
	};

	@Override
	public int getCount() {
		if (cartList != null) {
			return cartList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Indexes the list directly; positions come from getCount, so they stay in range while the
		// list is not swapped between calls.
		return cartList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	/**
	 * Binds one cart group. It reuses the holder stored as the row's tag, fills totals and name,
	 * and wires the group click that cascades checks. It sets the group checkbox from the active
	 * mode's flag. The nested list gets a fresh FreeShippingAdapter on every bind, so section and
	 * goods rows always follow the current model.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;

		final CartViewHolder holder;
		// The same object as cartList.get(position); the rest of the method and its listeners look
		// it up again by index.
		TelnoTix_ShOPPINGCARTDATA.DataBean.CartListBean item = cartList.get(position);
		if (convertView == null) {

			holder = new CartViewHolder();
			// Inflated with a null parent, so the inflater does not apply layout params from the
			// XML root.
			view = inflater.inflate(R.layout.cart_item_group, null);

			holder.groupLayout = (LinearLayout) view.findViewById(R.id.group_layout);
			holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
			holder.nameView = (TextView) view.findViewById(R.id.name_view);
			holder.iconView = (ImageView) view.findViewById(R.id.icon_view);
			holder.bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_view);
			holder.divider = view.findViewById(R.id.divider);
			holder.freightHint = (TextView) view.findViewById(R.id.freight_hint);
			holder.totalPriceView = (TextView) view.findViewById(R.id.total_price_view);
			holder.shippingLayout = (LinearLayout) view.findViewById(R.id.shipping_fee_layout);
			holder.goodsListView = (TelnoTixMyListView) view.findViewById(R.id.goods_listView);
			holder.shippingFeeView = (TextView) view.findViewById(R.id.shipping_fee_view);

			// The holder is stored as the tag so a recycled convertView can skip the findViewById
			// lookups.
			view.setTag(holder);
		} else {
			holder = (CartViewHolder) convertView.getTag();
			view = convertView;

		}
		if(cartList.get(position).getIs_manager() == 1){
			holder.shippingLayout.setVisibility(View.GONE);
		}else{
			holder.shippingLayout.setVisibility(View.GONE);
		}
		// Totals and shipping fee are prefixed with the yuan sign and shown exactly as the model
		// returns them, with no further formatting.
		holder.totalPriceView.setText("￥" + cartList.get(position).getTotal_price());

		holder.shippingFeeView.setText("￥" + cartList.get(position).getShipping_fee());



		holder.nameView.setText(item.getName());
		holder.freightHint.setText(context.getResources().getString(R.string.hint_click_action));

		// Set anew on every bind, so a reused row reports its current group position to
		// itemClickListener.
		holder.freightHint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				itemClickListener.onActionClick(position);
			}
		});
		String homeMark = item.getId();
		DebugLog.logDebug("===position=-=" + position);
		if (position == 0) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(homeMark) || "0".equals(homeMark)) {
			holder.bottomLayout.setClickable(false);
			holder.iconView.setVisibility(View.INVISIBLE);

		} else {
			holder.bottomLayout.setClickable(false);
			holder.iconView.setVisibility(View.INVISIBLE);
		}


		// 按钮选择事件
		holder.groupLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				int good_count = 0;

				for (int i = 0; i < cartList.get(position).getFree_shipping_data().size(); i++) {
					good_count += cartList.get(position).getFree_shipping_data().get(i).getGoods_list().size();
				}

				// Tapping the group row toggles the group flag for the active mode and copies the
				// new value to every section and every goods item in the group. It then reports
				// all of the group's rec ids through onGroupChecked, with the mode as act. The
				// holder's checkbox is set directly, so it changes before the redraw.
				switch (mode) {
					case 0: // 编辑状态
						if (cartList.get(position).getIscheckDelete()) {
							cartList.get(position).setIscheckDelete(false);
							holder.checkBox.setChecked(false);

							// 同步组内商品的勾选状态
							for (int i = 0; i < cartList.get(position).getFree_shipping_data().size(); i++) {
								cartList.get(position).getFree_shipping_data().get(i).setCheckDelete(false);
								for (int j = 0; j < cartList.get(position).getFree_shipping_data().get(i).getGoods_list().size(); j++) {
									cartList.get(position).getFree_shipping_data().get(i).getGoods_list().get(j).setIscheckDelete(false);
								}
							}

							notifyDataSetChanged();
							if (listener != null) {
								// getRecIds ignores flags and returns every rec id of the group.
								// Example: sections with goods [a, b] and [c] give [a, b, c].
								listener.onGroupChecked(0, false, getRecIds(position));
							}
						} else {
							cartList.get(position).setIscheckDelete(true);
							holder.checkBox.setChecked(true);

							// 同步组内商品的勾选状态
							for (int i = 0; i < cartList.get(position).getFree_shipping_data().size(); i++) {
								cartList.get(position).getFree_shipping_data().get(i).setCheckDelete(true);
								for (int j = 0; j < cartList.get(position).getFree_shipping_data().get(i).getGoods_list().size(); j++) {
									cartList.get(position).getFree_shipping_data().get(i).getGoods_list().get(j).setIscheckDelete(true);
								}
							}

							notifyDataSetChanged();
							if (listener != null) {
								listener.onGroupChecked(0, true, getRecIds(position));
							}
						}

						break;
					case 1: // 结算状态
						// In buy mode each goods item also gets is_checked set to 1 or 0 alongside
						// its boolean, so both forms of the buy state stay in step.
						if (cartList.get(position).getCheckedbuy()) {

							cartList.get(position).setCheckedbuy(false);


							// 同步组内商品的勾选状态
							for (int i = 0; i < cartList.get(position).getFree_shipping_data().size(); i++) {
								cartList.get(position).getFree_shipping_data().get(i).setCheckBuy(false);
								for (int j = 0; j < cartList.get(position).getFree_shipping_data().get(i).getGoods_list().size(); j++) {
									cartList.get(position).getFree_shipping_data().get(i).getGoods_list().get(j).setIs_checked(0);
									cartList.get(position).getFree_shipping_data().get(i).getGoods_list().get(j).setCheckedbuy(false);
								}
							}

							notifyDataSetChanged();
							if (listener != null) {
								listener.onGroupChecked(1, false, getRecIds(position));
							}
						} else {
							cartList.get(position).setCheckedbuy(true);


							// 同步组内商品的勾选状态
							for (int i = 0; i < cartList.get(position).getFree_shipping_data().size(); i++) {
								cartList.get(position).getFree_shipping_data().get(i).setCheckBuy(true);
								for (int j = 0; j < cartList.get(position).getFree_shipping_data().get(i).getGoods_list().size(); j++) {
									cartList.get(position).getFree_shipping_data().get(i).getGoods_list().get(j).setIs_checked(1);
									cartList.get(position).getFree_shipping_data().get(i).getGoods_list().get(j).setCheckedbuy(true);
								}
							}

							notifyDataSetChanged();
							if (listener != null) {
								listener.onGroupChecked(1, true, getRecIds(position));
							}
						}
						break;
					default:
						break;

				}
				// Runs after either branch, and also when mode is neither 0 nor 1, in which case
				// no flag changed.
				notifyDataSetChanged();
			}
		});

		// Set from the active mode's flag on every bind, because a reused row may still show
		// another group's state.
		switch (mode) {
			case 1:
				holder.checkBox.setChecked(cartList.get(position).getCheckedbuy());
				break;
			case 0:
				holder.checkBox.setChecked(cartList.get(position).getIscheckDelete());
				break;
			default:
				holder.checkBox.setChecked(false);
				break;
		}

		// The section adapter carries the group index, partner id and manager flag. Its rows use
		// them to reach back into cartList and to start the select-goods screen.
		FreeShippingAdapter adapter = new FreeShippingAdapter(cartList.get(position).getFree_shipping_data(),
				position, cartList.get(position).getPartner_id(),cartList.get(position).getIs_manager());

		holder.goodsListView.setAdapter(adapter);
		return view;
	}


	/**
	 * Adapter for the section rows nested in one group. As an inner class it reads mode, listener,
	 * cartList and createGoodsView of the enclosing adapter. groupIndex ties its rows to
	 * cartList.get(groupIndex).
	 */
	public class FreeShippingAdapter extends BaseAdapter {


		private List<TelnoTix_ShOPPINGCARTDATA.DataBean.CartListBean.FreeShippingDataBean> freeShippingList = new ArrayList<TelnoTix_ShOPPINGCARTDATA.DataBean.CartListBean.FreeShippingDataBean>();
		/**
		 * Index of the owning group in cartList. Used to update that group's flags and to collect
		 * rec ids.
		 */
		private int groupIndex;
		private String partnerId;
		private int isManager;

		public FreeShippingAdapter(List<TelnoTix_ShOPPINGCARTDATA.DataBean.CartListBean.FreeShippingDataBean> freeShippingList,
								   int groupIndex,String partnerId,int isManager) {
			this.freeShippingList = freeShippingList;
			this.groupIndex = groupIndex;
			this.partnerId = partnerId;
			this.isManager = isManager;
		}

		@Override
		public int getCount() {
			return freeShippingList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return freeShippingList.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Binds one section: seller name, free-shipping hint, checkbox state and listener, and
		 * divider. It then rebuilds the section's goods views from scratch.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;
			FreeShippingViewHolder holder = null;
			if (convertView == null) {
				holder = new FreeShippingViewHolder();
				view = inflater.inflate(R.layout.cart_item_group_free_item, null);
				holder.sellerName = (TextView) view.findViewById(R.id.seller_name);
				holder.goodsContainer = (LinearLayout) view.findViewById(R.id.goods_container_layout);
				holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
				holder.hintView = (TextView) view.findViewById(R.id.hint_view);
				holder.freeIcon = (ImageView) view.findViewById(R.id.free_icon);
				holder.arrowIcon = (ImageView) view.findViewById(R.id.arrow_icon);
				holder.divider = view.findViewById(R.id.divider);
				view.setTag(holder);
			} else {
				holder = (FreeShippingViewHolder) convertView.getTag();
				view = convertView;
			}
			holder.sellerName.setText(freeShippingList.get(position).getSeller_name());

			// All three extras start hidden so that a reused row never keeps visibility from a
			// previous section. The loop and the manager check below turn on only what applies.
			holder.freeIcon.setVisibility(View.GONE);
			holder.arrowIcon.setVisibility(View.GONE);
			holder.hintView.setVisibility(View.GONE);

			// The loop body does not depend on i, so any non-empty goods list gives the same
			// result and an empty one leaves the hint hidden. is_free_shipping 1 shows the
			// already-free label. Otherwise a non-zero total_loss is put into the text as the
			// amount still missing (12 gives a hint about being 12 yuan short), and zero shows the
			// pick-one-item label.
			for (int i = 0; i < freeShippingList.get(position).getGoods_list().size(); i++) {
				if (freeShippingList.get(position).getIs_free_shipping() == 1) {// 已包邮
					holder.freeIcon.setVisibility(View.GONE);
					holder.hintView.setVisibility(View.VISIBLE);
					holder.hintView.setText("已为您包邮");
					holder.hintView.setTextColor(Color.parseColor("#012C82"));
				} else {
					if (freeShippingList.get(position).getTotal_loss() != 0) {
						holder.hintView.setVisibility(View.VISIBLE);
						holder.hintView.setText("还差" + freeShippingList.get(position).getTotal_loss() + "元就可以包邮啦~ 去凑单>");
						holder.hintView.setTextColor(Color.parseColor("#012C82"));
						holder.arrowIcon.setVisibility(View.GONE);
					} else {
						holder.hintView.setVisibility(View.VISIBLE);
						holder.hintView.setText("选一件，全部商品包邮 去凑单>");
						holder.hintView.setTextColor(Color.parseColor("#012C82"));
						holder.arrowIcon.setVisibility(View.GONE);
					}
				}

			}

			// For a manager group (is_manager 1) the hint is hidden even if it was set above, so
			// its click listener cannot be reached.
			if(isManager == 1){
				holder.arrowIcon.setVisibility(View.GONE);
				holder.hintView.setVisibility(View.GONE);
			}

			// Only a section not yet free of shipping opens the select-goods screen. The intent
			// carries the seller name as title, the group's partner id, and the free-shipping type
			// converted to a string.
			holder.hintView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (freeShippingList.get(position).getIs_free_shipping() != 1) {
						Intent intent = new Intent(context, TelnoTixSelectGoodsActivity.class);
						intent.putExtra("title", freeShippingList.get(position).getSeller_name());
						intent.putExtra("partner_id", partnerId);
						intent.putExtra("shipping_type", freeShippingList.get(position).getFree_shipping_type() + "");
						context.startActivity(intent);
					}
				}
			});


			// Same per-mode restore as for groups, using the section's own flags.
			switch (mode) {
				case 1:
					holder.checkBox.setChecked(freeShippingList.get(position).isCheckBuy());
					break;
				case 0:
					holder.checkBox.setChecked(freeShippingList.get(position).isCheckDelete());
					break;
				default:
					holder.checkBox.setChecked(false);
					break;
			}

			// Toggling a section writes the new flag to all of its goods. Unchecking always clears
			// the group flag; checking sets it only when every section in freeShippingList is
			// checked. Example: with three sections where one stays unchecked, checking another
			// leaves the group unchecked. onShopChecked then receives the mode and this section's
			// rec ids only.
			holder.checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					switch (mode) {
						case 0: // 编辑状态
							if (freeShippingList.get(position).isCheckDelete()) {
								freeShippingList.get(position).setCheckDelete(false);

								for (int i = 0; i < freeShippingList.get(position).getGoods_list().size(); i++) {
									freeShippingList.get(position).getGoods_list().get(i).setIscheckDelete(false);
								}

								cartList.get(groupIndex).setIscheckDelete(false);

								// An unqualified notifyDataSetChanged inside this inner class
								// belongs to FreeShippingAdapter, so only the section rows are
								// asked to redraw here.
								notifyDataSetChanged();
								if (listener != null) {
									listener.onShopChecked(0, false, getGoodsRecIds(groupIndex, position));
								}

							} else {
								freeShippingList.get(position).setCheckDelete(true);

								for (int i = 0; i < freeShippingList.get(position).getGoods_list().size(); i++) {
									freeShippingList.get(position).getGoods_list().get(i).setIscheckDelete(true);
								}

								// 所有店铺都勾选时才勾选该组
								cartList.get(groupIndex).setIscheckDelete(true);
								for (int i = 0; i < freeShippingList.size(); i++) {
									if (freeShippingList.get(i).isCheckDelete() == false) {
										cartList.get(groupIndex).setIscheckDelete(false);
									}
								}

								notifyDataSetChanged();
								if (listener != null) {
									listener.onShopChecked(0, true, getGoodsRecIds(groupIndex, position));
								}
							}

							break;

						case 1: // 结算状态


							if (freeShippingList.get(position).isCheckBuy()) {
								freeShippingList.get(position).setCheckBuy(false);

								for (int i = 0; i < freeShippingList.get(position).getGoods_list().size(); i++) {
									freeShippingList.get(position).getGoods_list().get(i).setIs_checked(0);
									freeShippingList.get(position).getGoods_list().get(i).setCheckedbuy(false);
								}

								cartList.get(groupIndex).setCheckedbuy(false);

								notifyDataSetChanged();
								if (listener != null) {
									listener.onShopChecked(1, false, getGoodsRecIds(groupIndex, position));
								}
							} else {
								freeShippingList.get(position).setCheckBuy(true);

								for (int i = 0; i < freeShippingList.get(position).getGoods_list().size(); i++) {
									freeShippingList.get(position).getGoods_list().get(i).setIs_checked(1);
									freeShippingList.get(position).getGoods_list().get(i).setCheckedbuy(true);
								}

								// 所有店铺都勾选时才勾选该组
								cartList.get(groupIndex).setCheckedbuy(true);
								for (int i = 0; i < freeShippingList.size(); i++) {
									if (freeShippingList.get(i).isCheckBuy() == false) {
										cartList.get(groupIndex).setCheckedbuy(false);
									}
								}

								notifyDataSetChanged();
								if (listener != null) {
									listener.onShopChecked(1, true, getGoodsRecIds(groupIndex, position));
								}
							}

							break;
						default:
							break;

					}
					// the whole cart, so that the group's box shows what this shop's box changed
					CartListAdapter.this.notifyDataSetChanged();
				}
			});

			// Every section except the last shows a bottom divider.
			if (position == freeShippingList.size() - 1) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}

			// The container is cleared first so a reused row does not pile up goods views from
			// earlier binds.
			holder.goodsContainer.removeAllViews();
			// Both branches build one view per goods item. The two booleans mark the section's
			// last item and whether this is the last section. The builder receives 0 as
			// detailPosition and this section's position as childPosition.
			if (position == freeShippingList.size() - 1) {
				for (int i = 0; i < freeShippingList.get(position).getGoods_list().size(); i++) {
					if (i == freeShippingList.get(position).getGoods_list().size() - 1) {
						View view2 = createGoodsView(context, freeShippingList.get(position).getGoods_list().get(i),
								groupIndex, 0, position, partnerId, true, true);
						holder.goodsContainer.addView(view2);
					} else {
						View view2 = createGoodsView(context, freeShippingList.get(position).getGoods_list().get(i),
								groupIndex, 0, position, partnerId, false, true);
						holder.goodsContainer.addView(view2);
					}
				}
			} else {
				for (int i = 0; i < freeShippingList.get(position).getGoods_list().size(); i++) {
					if (i == freeShippingList.get(position).getGoods_list().size() - 1) {
						View view2 = createGoodsView(context, freeShippingList.get(position).getGoods_list().get(i),
								groupIndex, 0, position, partnerId, true, false);
						holder.goodsContainer.addView(view2);
					} else {
						View view2 = createGoodsView(context, freeShippingList.get(position).getGoods_list().get(i),
								groupIndex, 0, position, partnerId, false, false);
						holder.goodsContainer.addView(view2);
					}
				}
			}

			return view;
		}

		/**
		 * Caches a section row's child views so a reused row skips findViewById.
		 */
		private class FreeShippingViewHolder {
			private TextView sellerName;
			private LinearLayout goodsContainer;
			private CheckBox checkBox;
			private TextView hintView;
			private ImageView freeIcon;
			private ImageView arrowIcon;
			private View divider;
		}

	}

	/**
	 * Caches a group row's child views, including the nested list that hosts the section adapter.
	 */
	private class CartViewHolder {
		private LinearLayout groupLayout;
		private CheckBox checkBox;
		private TextView nameView;
		private ImageView iconView;
		private LinearLayout bottomLayout;
		private View divider;
		private TextView freightHint;
		private TextView totalPriceView;
		private LinearLayout shippingLayout;
		private TelnoTixMyListView goodsListView;
		private TextView shippingFeeView;
	}

	/**
	 * Callbacks for selection, quantity and countdown events. act, and the first argument of
	 * onAllChecked, carries the mode: 0 for delete, 1 for buy. isSelect is the new state, and rec
	 * ids come from the goods items involved.
	 */
	public interface CartListener {
		public void onGoodsChecked(int act, boolean isSelect, String recId);

		public void onAllChecked(int act, boolean isSelect, ArrayList<String> recIds);

		public void onGroupChecked(int act, boolean isSelect, ArrayList<String> recIds);

		public void onShopChecked(int act, boolean isSelect, ArrayList<String> recIds);

		public void onCheckStateChanged();

		public void onCountdownFinished();

		/**
		 * item is the goods object itself. For plus, minus and edit it already holds its new
		 * goods_number. action is one of the four action fields.
		 */
		public void onGoodsAction(TelnoTix_ShOPPINGCARTDATA.DataBean.CartListBean.FreeShippingDataBean.GoodsListBeanX item, int action, int groupPosition, int detailPosition, int childPosition);
	}

	public void setListener(CartListener listener) {
		this.listener = listener;

	}

	/**
	 * Returns the list the adapter works on, so the caller and the adapter share the same model
	 * objects.
	 */
	public List<TelnoTix_ShOPPINGCARTDATA.DataBean.CartListBean> getCartList() {
		return cartList;
	}

	/**
	 * Clears every flag of the active mode at all three levels; buy mode also resets is_checked to
	 * 0. It then redraws and sends onAllChecked with false and all rec ids. With a mode other than
	 * 0 or 1 no flag is touched, but the listener is still called with that mode.
	 */
	public void clearSelection() {
		int length = cartList.size();

		for (int i = 0; i < length; i++) {
			switch (mode) {
				case 1:
					cartList.get(i).setCheckedbuy(false);


					// 同步店铺和商品的勾选状态
					for (int j = 0; j < cartList.get(i).getFree_shipping_data().size(); j++) {
						cartList.get(i).getFree_shipping_data().get(j).setCheckBuy(false);
						for (int k = 0; k < cartList.get(i).getFree_shipping_data().get(j).getGoods_list().size(); k++) {
							cartList.get(i).getFree_shipping_data().get(j).getGoods_list().get(k).setIs_checked(0);
							cartList.get(i).getFree_shipping_data().get(j).getGoods_list().get(k).setCheckedbuy(false);
						}
					}

					break;
				case 0:
					cartList.get(i).setIscheckDelete(false);

					// 同步店铺和商品的勾选状态
					for (int j = 0; j < cartList.get(i).getFree_shipping_data().size(); j++) {
						cartList.get(i).getFree_shipping_data().get(j).setCheckDelete(false);
						for (int k = 0; k < cartList.get(i).getFree_shipping_data().get(j).getGoods_list().size(); k++) {
							cartList.get(i).getFree_shipping_data().get(j).getGoods_list().get(k).setIscheckDelete(false);
						}
					}


					break;
			}
		}
		notifyDataSetChanged();
		if (listener != null) {
			listener.onAllChecked(mode, false, getAllRecIds());
		}
	}

	/**
	 * Swaps the backing list without notifying; the caller must call notifyDataSetChanged for the
	 * list to redraw.
	 */
	public void setCartList(List<TelnoTix_ShOPPINGCARTDATA.DataBean.CartListBean> cartList) {
		this.cartList = cartList;
	}

	/**
	 * Collects every goods rec id of one group, in section order and then goods order, ignoring
	 * check flags. A group with no goods gives an empty list.
	 */
	public ArrayList<String> getRecIds(int groupPosition) {
		ArrayList<String> recIds = new ArrayList<String>();
		for (int i = 0; i < cartList.get(groupPosition).getFree_shipping_data().size(); i++) {
			for (int j = 0; j < cartList.get(groupPosition).getFree_shipping_data().get(i).getGoods_list().size(); j++) {
				recIds.add(cartList.get(groupPosition).getFree_shipping_data().get(i).getGoods_list().get(j).getRec_id());
			}
		}

		return recIds;
	}

	/**
	 * The same flattening across every group. selectAll and clearSelection use it so the listener
	 * can apply one state to the whole cart.
	 */
	private ArrayList<String> getAllRecIds() {
		ArrayList<String> recIds = new ArrayList<String>();
		for (TelnoTix_ShOPPINGCARTDATA.DataBean.CartListBean group : cartList) {
			for (TelnoTix_ShOPPINGCARTDATA.DataBean.CartListBean.FreeShippingDataBean item : group.getFree_shipping_data()) {
				for (TelnoTix_ShOPPINGCARTDATA.DataBean.CartListBean.FreeShippingDataBean.GoodsListBeanX child : item.getGoods_list()) {
					recIds.add(child.getRec_id());
				}
			}
		}
		return recIds;
	}

	/**
	 * Mirror of clearSelection. It sets the active mode's flags at all levels (is_checked to 1 in
	 * buy mode) and reports onAllChecked with true. The loop bound comes from getCount rather than
	 * the list directly.
	 */
	public void selectAll() {

		int length = getCount();

		for (int i = 0; i < length; i++) {
			switch (mode) {
				case 1:
					cartList.get(i).setCheckedbuy(true);

					// 同步店铺和商品的勾选状态
					for (int j = 0; j < cartList.get(i).getFree_shipping_data().size(); j++) {
						cartList.get(i).getFree_shipping_data().get(j).setCheckBuy(true);
						for (int k = 0; k < cartList.get(i).getFree_shipping_data().get(j).getGoods_list().size(); k++) {
							cartList.get(i).getFree_shipping_data().get(j).getGoods_list().get(k).setIs_checked(1);
							cartList.get(i).getFree_shipping_data().get(j).getGoods_list().get(k).setCheckedbuy(true);
						}
					}

					break;
				case 0:
					cartList.get(i).setIscheckDelete(true);

					// 同步店铺和商品的勾选状态
					for (int j = 0; j < cartList.get(i).getFree_shipping_data().size(); j++) {
						cartList.get(i).getFree_shipping_data().get(j).setCheckDelete(true);
						for (int k = 0; k < cartList.get(i).getFree_shipping_data().get(j).getGoods_list().size(); k++) {
							cartList.get(i).getFree_shipping_data().get(j).getGoods_list().get(k).setIscheckDelete(true);
						}
					}


					break;
			}
		}
		notifyDataSetChanged();
		if (listener != null) {
			listener.onAllChecked(mode, true, getAllRecIds());
		}
	}

	/**
	 * True only when the list is non-empty and every group carries the delete flag. The loop
	 * returns false at the first unchecked group and true on reaching the last one. Example:
	 * [true, true] gives true, [true, false] gives false, and an empty list gives false.
	 */
	private boolean isAllDeleteChecked() {
		if (cartList.size() > 0) {
			int length = cartList.size();
			for (int i = 0; i < length; i++) {
				if (cartList.get(i).getIscheckDelete()) {

					if (i == (length - 1)) {
						return true;
					}

				} else {
					return false;
				}
			}

		}

		return false;
	}

	/**
	 * Builds one goods view from scratch on every call, with no reuse, and wires its check area
	 * and its minus, plus and quantity controls. Listeners capture item and the positions as
	 * finals, so each one acts on the model object it was built for.
	 */
	public View createGoodsView(final Context context,final TelnoTix_ShOPPINGCARTDATA.DataBean.CartListBean.FreeShippingDataBean.GoodsListBeanX item,
								final int groupPosition,
								final int detailPosition,final int childPosition, String partnerId, boolean isLastDetail, boolean isLastGroup) {

		View view = LayoutInflater.from(context).inflate(R.layout.cart_item, null);
		TextView detailView = (TextView) view.findViewById(R.id.detail_info);
		TextView priceView = (TextView) view.findViewById(R.id.price_view);
		ImageView iconView = (ImageView) view.findViewById(R.id.icon_view);
		TextView nameView = (TextView) view.findViewById(R.id.name_view);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
		TelnoTixCountDownShoppingCartView countdownView = (TelnoTixCountDownShoppingCartView) view.findViewById(R.id.item_time);
		LinearLayout checkLayout = (LinearLayout) view.findViewById(R.id.check_item);
		LinearLayout quntityLayout = (LinearLayout) view.findViewById(R.id.quantity_layout);
		final TextView tax_view = (TextView) view.findViewById(R.id.tax_view);
		final TextView disabled_view = (TextView) view.findViewById(R.id.disabled_view);
		View divider = view.findViewById(R.id.divider);
		final TextView quantityView = (TextView) view.findViewById(R.id.quantity_view);

		// The first divider choice depends on goods count and childPosition. The isLastDetail
		// check below runs afterwards and sets the visibility in every case, so it alone decides
		// the result.
		if (cartList.get(groupPosition).getFree_shipping_data().get(detailPosition).getGoods_list().size() == 1) {
			divider.setVisibility(View.GONE);
		} else {
			if (childPosition == cartList.get(groupPosition).getFree_shipping_data().get(detailPosition).getGoods_list().size() - 1) {
				divider.setVisibility(View.GONE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}
		}

		if (isLastDetail) {
			divider.setVisibility(View.GONE);
		} else {
			divider.setVisibility(View.VISIBLE);
		}

		// Seckill items show a countdown. The end time in seconds is shifted, formatted to a date
		// string by DateUtil, and parsed back to milliseconds. The countdown starts only for a
		// positive result; otherwise the view stays visible with no time set.
		if (item.getIs_seckill().equals("1")) {
			countdownView.setVisibility(View.VISIBLE);
			String endTime = (Long.parseLong(item.getSeckill_end_time()) + 28800) + ""; // 28800为8小时的秒数
			DateUtil du = new DateUtil();
			String endTime2 = du.format(Long.parseLong(endTime), "yyyy/MM/dd HH:mm:ss");
			long end_millis = DateUtil.toMillis(endTime2);
			if (end_millis > 0) {
				countdownView.setTile("距结束");
				countdownView.setTime(end_millis);
				countdownView.start();
			}
		} else {
			countdownView.setVisibility(View.GONE);
		}

		// Attribute values are joined with semicolons behind a label. Example: values Red and XL
		// show as 规格:Red;XL.
		StringBuilder goods_attr = new StringBuilder();
		for (int i = 0; i < item.getGoods_attr().size(); i++) {
			if (i != 0) {
				goods_attr.append(";" + item.getGoods_attr().get(i).getValue());
			} else {
				goods_attr.append(item.getGoods_attr().get(i).getValue());
			}
		}
		detailView.setText("规格:" + goods_attr);

		if (item.getIs_disabled() == 1) {
			disabled_view.setVisibility(View.VISIBLE);
			disabled_view.setText(item.getDisabled_label());
		} else {
			disabled_view.setVisibility(View.GONE);
		}

		// There is no default branch here, so in any other mode the checkbox keeps whatever the
		// freshly inflated layout gives it.
		switch (mode) {
			case 1:
				checkBox.setChecked(item.getCheckedbuy());
				break;
			case 0:
				checkBox.setChecked(item.getIscheckDelete());
				break;

		}

		tax_view.setText("综合税：" + item.getFormat_estimate_tax());
		// With free_rate "1" the amount is struck through. The span starts at index 4 because the
		// label 综合税： is four characters, so the label itself is not struck.
		if (item.getFree_rate().equals("1")) {
			String tax = "综合税：" + item.getFormat_estimate_tax();
			SpannableString spannableString = new SpannableString(tax);
			spannableString.setSpan(new StrikethroughSpan(), 4, spannableString.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tax_view.setText(spannableString);
		}

		// INVISIBLE rather than GONE keeps the tax line's space in the layout when it is hidden.
		if (item.getAlad_is_check_realname() == 0) {

			tax_view.setVisibility(View.INVISIBLE);

		} else {

			tax_view.setVisibility(View.VISIBLE);
		}

		// Tapping the image opens the goods detail screen with the goods id as a string and a
		// fixed rec_type extra.
		iconView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
				Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);

				intent.putExtra("goods_id", item.getGoods_id() + "");
				intent.putExtra("rec_type", "SPIKE_GOODS");
				context.startActivity(intent);

			}

		});

		// Any message the countdown view posts to this shared handler goes through the two-step
		// delay before onCountdownFinished.
		countdownView.setHandler(countdownHandler);

		// goodsTotal counts all goods in the group when the view is built. Views are rebuilt on
		// each bind, so it matches the model as of the last redraw.
		int good_count = 0;

		for (int i = 0; i < cartList.get(groupPosition).getFree_shipping_data().size(); i++) {
			good_count += cartList.get(groupPosition).getFree_shipping_data().get(i).getGoods_list().size();
		}
		final int goodsTotal = good_count;

		checkLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Delete mode. Unchecking a good clears the group flag and the section flag at
				// childPosition, then sends onGoodsChecked(0, false). Checking sets the section
				// flag when all its goods are checked, and the group flag when every good in the
				// group is checked; a group of one good is flagged at once. Example: sections with
				// 1 and 2 goods, two already checked; checking the third gives count_bottom 3,
				// equal to goodsTotal 3.
				switch (mode) {
					case 0: // 编辑状态

						if (item.getIscheckDelete()) {
							item.setIscheckDelete(false);

							cartList.get(groupPosition).setIscheckDelete(false);
							cartList.get(groupPosition).getFree_shipping_data().get(childPosition).setCheckDelete(false);
							if (listener != null) {
								listener.onGoodsChecked(0, false, item.getRec_id());
							}

						} else {
							item.setIscheckDelete(true);


							// 该组只有一件商品时直接勾选该组
							if (goodsTotal == 1) {
								cartList.get(groupPosition).setIscheckDelete(true);
							}


							// 统计该店铺已勾选的商品数
							int count = 0;
							for (int i = 0; i < cartList.get(groupPosition).getFree_shipping_data().get(childPosition).getGoods_list().size(); i++) {
								if (cartList.get(groupPosition).getFree_shipping_data().get(childPosition).getGoods_list().get(i).getIscheckDelete()) {
									count++;
								}
							}
							// 该店铺商品全部勾选时勾选该店铺
							if (count == cartList.get(groupPosition).getFree_shipping_data().get(childPosition).getGoods_list().size()) {
								cartList.get(groupPosition).getFree_shipping_data().get(childPosition).setCheckDelete(true);
							}

							// 统计该组已勾选的商品数
							int count_bottom = 0;
							for (int i = 0; i < cartList.get(groupPosition).getFree_shipping_data().size(); i++) {
								for (int j = 0; j < cartList.get(groupPosition).getFree_shipping_data().get(i).getGoods_list().size(); j++) {
									if (cartList.get(groupPosition).getFree_shipping_data().get(i).getGoods_list().get(j).getIscheckDelete()) {
										count_bottom++;
									}
								}
							}
							// 该组商品全部勾选时勾选该组
							if (count_bottom == goodsTotal) {
								cartList.get(groupPosition).setIscheckDelete(true);
							}


							// In delete mode onGoodsChecked with true is sent only when every
							// group is checked. Otherwise only onCheckStateChanged below reports
							// the change.
							if (isAllDeleteChecked()) {
								if (listener != null) {
									listener.onGoodsChecked(0, true, item.getRec_id());
								}
							}
						}

						if (listener != null) {
							listener.onCheckStateChanged();
						}

						break;
					case 1: // 结算状态

						// Buy mode mirrors delete mode with two differences. Checking always
						// reports onGoodsChecked(1, true) before the parent flags are updated. The
						// section flag is never set upward here.
						if (item.getCheckedbuy()) {//操作购买的item

							item.setCheckedbuy(false);

							cartList.get(groupPosition).setCheckedbuy(false);
							cartList.get(groupPosition).getFree_shipping_data().get(childPosition).setCheckBuy(false);
							if (listener != null) {
								listener.onGoodsChecked(1, false, item.getRec_id());
							}

						} else {

							item.setCheckedbuy(true);

							if (listener != null) {
								listener.onGoodsChecked(1, true, item.getRec_id());
							}

							// 统计该组商品总数
							int good_bottom_goodnum_new = 0;
							for (int i = 0; i < cartList.get(groupPosition).getFree_shipping_data().size(); i++) {
								good_bottom_goodnum_new += cartList.get(groupPosition).getFree_shipping_data().get(i).getGoods_list().size();
							}

							// 该组只有一件商品时直接勾选该组
							if (good_bottom_goodnum_new == 1) {
								cartList.get(groupPosition).setCheckedbuy(true);
							}


							// 统计该组已勾选的商品数
							int good_bottom_count_shop_new = 0;
							for (int i = 0; i < cartList.get(groupPosition).getFree_shipping_data().size(); i++) {
								for (int j = 0; j < cartList.get(groupPosition).getFree_shipping_data().get(i).getGoods_list().size(); j++) {
									if (cartList.get(groupPosition).getFree_shipping_data().get(i).getGoods_list().get(j).getCheckedbuy()) {
										good_bottom_count_shop_new++;
									}
								}
							}
							// 该组商品全部勾选时勾选该组
							if (good_bottom_count_shop_new == goodsTotal) {
								cartList.get(groupPosition).setCheckedbuy(true);
							}

						}

						if (listener != null) {
							listener.onCheckStateChanged();
						}

						break;
					default:
						break;
				}

				// One outer redraw after either mode, so section and group boxes pick up the flags
				// changed above.
				notifyDataSetChanged();
			}
		});

		// 减少商品数量
		View underBuy = view.findViewById(R.id.btn_under_buy);

		// Minus decrements when the quantity is above 1 in either mode and sends minusAction with
		// the new number; the row is redrawn here only in delete mode. The decrement is written to
		// the item even with no listener set. At 1 in delete mode a confirm dialog asks before
		// deleteAction is sent; at 1 in buy mode the tap does nothing.
		underBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				switch (mode) {
					case 0: // 编辑状态
					case 1: // 结算状态
						if (Integer.parseInt(item.getGoods_number()) > 1) {

							item.setGoods_number(Integer.parseInt(item.getGoods_number()) - 1 + "");

							if (listener != null) {

								if (mode == 0) {
									notifyDataSetChanged();
								}

								listener.onGoodsAction(item, minusAction, groupPosition, detailPosition, childPosition);
							}
						} else if (mode == 0 && Integer.parseInt(item.getGoods_number()) == 1) {
							// 数量为1时弹窗确认删除
							String ok = context.getResources().getString(R.string.confirm);
							String cancel = context.getResources().getString(R.string.shop_click_delete_goods);
							final ConfirmDialog deleteDialog = new ConfirmDialog(context, ok, cancel);
							deleteDialog.show();

							deleteDialog.confirmButton.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									// The delete is reported only from the confirm button. The
									// item is not removed from the model here, and the dialog
									// closes either way.
									if (listener != null) {
										notifyDataSetChanged();
										listener.onGoodsAction(item,
												deleteAction, groupPosition, detailPosition, childPosition);
									}

									deleteDialog.dismiss();
								}
							});

							deleteDialog.cancelButton.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									deleteDialog.dismiss();
								}
							});
						}

						break;
					default:
						break;
				}
			}
		});


		// Plus works the same in both modes: goods_number rises by one with no upper bound here,
		// and plusAction is sent. This handler does not redraw, so the shown quantity changes only
		// on a later redraw.
		view.findViewById(R.id.btn_plus_buy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				int quantity = Integer.parseInt(item.getGoods_number());

				switch (mode) {
					case 1: // 结算状态下 增加商品数
						item.setGoods_number((quantity + 1) + "");

						if (listener != null) {
							listener.onGoodsAction(item,
									plusAction, groupPosition, detailPosition, childPosition);
						}
						break;
					case 0: // 删除状态 增加商品数
						item.setGoods_number((quantity + 1) + "");

						if (listener != null) {
							listener.onGoodsAction(item, plusAction, groupPosition, detailPosition, childPosition);
						}
						break;

				}
			}
		});


		//点击数量弹窗输入数量
		quantityView.setOnClickListener(new View.OnClickListener() {

			// Opens a number dialog prefilled with the current quantity. On confirm, an empty or
			// zero entry becomes 1 and any other number is stored as typed. The edit is sent with
			// editAction only when the entry text differs from the shown quantity. Example:
			// showing 3, entering 0 stores 1, entering 3 sends nothing, and entering 07 stores 7.
			// Every confirm path hides the keyboard and dismisses the dialog.
			@Override
			public void onClick(View arg0) {
				int quantity = Integer.parseInt(item.getGoods_number());
				String quantityTip = resources.getString(R.string.shop_quantity_tip);

				final NumberInputDialog numberInputDialog = new NumberInputDialog(context,
						quantity + "");
				numberInputDialog.show();

				numberInputDialog.cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						hideKeyboard(context, numberInputDialog.inputView);
						numberInputDialog.dismiss();
					}
				});

				numberInputDialog.confirmButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (!TextUtils.isEmpty(numberInputDialog.inputView.getText().toString())) {
							if (Integer.valueOf(numberInputDialog.inputView.getText().toString()) == 0) {
								if (!numberInputDialog.inputView.getText().toString().equals(quantityView.getText().toString())) {

									item.setGoods_number(1 + "");

									if (listener != null) {
										notifyDataSetChanged();
										listener.onGoodsAction(item, editAction, groupPosition, detailPosition, childPosition);
									}
									hideKeyboard(context, numberInputDialog.inputView);
									numberInputDialog.dismiss();
								}
								hideKeyboard(context, numberInputDialog.inputView);
								numberInputDialog.dismiss();
							} else {
								if (!numberInputDialog.inputView.getText().toString().equals(quantityView.getText().toString())) {

									item.setGoods_number(Integer.valueOf(numberInputDialog.inputView.getText().toString()) + "");

									if (listener != null) {
										notifyDataSetChanged();
										listener.onGoodsAction(item, editAction, groupPosition, detailPosition, childPosition);
									}
									hideKeyboard(context, numberInputDialog.inputView);
									numberInputDialog.dismiss();
								}
								hideKeyboard(context, numberInputDialog.inputView);
								numberInputDialog.dismiss();
							}
						} else {
							if (!numberInputDialog.inputView.getText().toString().equals(quantityView.getText().toString())) {

								item.setGoods_number(1 + "");

								if (listener != null) {
									notifyDataSetChanged();
									listener.onGoodsAction(item, editAction, groupPosition, detailPosition, childPosition);
								}
								hideKeyboard(context, numberInputDialog.inputView);
								numberInputDialog.dismiss();
							}
							hideKeyboard(context, numberInputDialog.inputView);
							numberInputDialog.dismiss();
						}
					}
				});
			}
		});

		// The thumbnail is loaded through the shared ImageLoaderHelper obtained in the
		// constructor.
		imageLoader.displayImage2(iconView, item.getImg().getThumb());



		// A price that parses to exactly zero shows a fixed free label instead of the formatted
		// price.
		if (com.telnotix.util.PriceUtil.parseFloatPrice(item.getGoods_price()) == 0f) {
			priceView.setText("免费");
		} else {
			priceView.setText(item.getFormated_goods_price());
		}

		nameView.setText(item.getGoods_name());
		// The shown quantity is the model's goods_number at build time. The quantity dialog
		// compares entries against this text.
		quantityView.setText(item.getGoods_number() + "");

		return view;
	}

	/**
	 * Clears focus first, then asks the input method manager to hide the soft keyboard for the
	 * window the field belongs to.
	 */
	public void hideKeyboard(Context ctx, EditText editText) {
		editText.clearFocus();
		InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}


	/**
	 * Rec ids of one section only, in goods order; detailPosition indexes the group's section
	 * list.
	 */
	public ArrayList<String> getGoodsRecIds(int groupPosition, int detailPosition) {
		ArrayList<String> recIds = new ArrayList<String>();

		for (int i = 0; i < cartList.get(groupPosition).getFree_shipping_data().get(detailPosition).getGoods_list().size(); i++) {
			recIds.add(cartList.get(groupPosition).getFree_shipping_data().get(detailPosition).getGoods_list().get(i).getRec_id());
		}

		return recIds;
	}

	/**
	 * Receives the group position whenever a group's freight hint is tapped.
	 */
	public void setItemClickListener(ItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * Single callback for a freight hint tap on a group row, given that row's position in
	 * cartList.
	 */
	public interface ItemClickListener {
		void onActionClick(int pos);
	}
}
