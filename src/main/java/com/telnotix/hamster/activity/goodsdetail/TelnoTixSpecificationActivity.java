/*
 * Reads price, image, stock, limits and mode from the intent, and reads the goods and the running
 * choice from the SpecSelection singleton. The adapter reports each selection to onSpecChanged,
 * which updates stock and price and posts events. Plus and minus change SpecSelection.quantity
 * directly, and answer checks that every specification is chosen and the stock suffices before it
 * returns the action as the result code. The window is a bottom sheet whose height follows the
 * list's pull state.
 */
package com.telnotix.hamster.activity.goodsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.activity.goodsdetail.view.TelnoTixListParentView;
import com.telnotix.hamster.adapter.SpecSelection;
import com.telnotix.hamster.adapter.SpecificationAdapter;
import com.telnotix.hamster.model.TelnoTix_GOODS;
import com.telnotix.hamster.model.TelnoTix_SPECIFICATION;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.ScreenUtil;
import com.telnotix.util.event.EventMessage2;

import de.greenrobot.event.EventBus;

/**
 * Choosing a goods' specification and quantity (SpecSelection.goods, the choice kept in
 * SpecSelection) before it goes to the cart. Each choice shows the product's price and stock and
 * tells the goods page the new price. The quantity stays within the stock and the goods' purchase
 * limits. It answers the goods page's request with 10016 (add to the cart), 10017 (buy now) or
 * 10110 (buy as a gift); from the goods page's spec row (isTop) both cart and buy buttons show.
 */
public class TelnoTixSpecificationActivity extends BaseActivity implements SpecificationAdapter.OnSpecChangeListener,
		View.OnClickListener {
	/**
	 * These go out as the result code passed to setResult, not as request codes.
	 */
	public static final int ADD_TO_CART = 10016;
	public static final int BUY_NOW = 10017;
	public static final int BUY_AS_GIFT = 10110;

	private TextView priceView;
	private TextView stockView;
	private TextView quantityView;
	/**
	 * Starts as the num extra and is replaced by each product choice the adapter reports.
	 */
	private int stock;
	/**
	 * 0 means no limit.
	 */
	private int limit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telno_tix_specification_activity);
		Intent intent = getIntent();
		// isTop picks the full-height sheet from the start.
		placeWindow(intent.getBooleanExtra("isTop", false));
		stock = intent.getIntExtra("num", 0);
		// The larger limit wins: promote_limit "3" and alad_xiangou_num "5" give 5.
		limit = Math.max(PriceUtil.parsePriceAsInt(intent.getStringExtra("promote_limit")),
				PriceUtil.parsePriceAsInt(intent.getStringExtra("alad_xiangou_num")));

		priceView = (TextView) findViewById(R.id.spec_price);
		stockView = (TextView) findViewById(R.id.spec_stock);
		quantityView = (TextView) findViewById(R.id.spec_quantity);
		priceView.setText(PriceUtil.formatPrice(intent.getStringExtra("price")));
		ImageLoaderHelper.getInstance(this).displayImage((ImageView) findViewById(R.id.spec_goods_image), intent.getStringExtra("imgurl"));
		for (int id : new int[] { R.id.spec_close, R.id.spec_minus, R.id.spec_plus, R.id.spec_add_cart, R.id.spec_buy_now,
				R.id.spec_confirm }) {
			findViewById(id).setOnClickListener(this);
		}
		boolean gift = intent.getBooleanExtra("isFromGiveGift", false);
		// Both buttons show only for the spec row without a gift. Otherwise a single confirm
		// button decides the action in onClick.
		boolean bothButtons = intent.getBooleanExtra("isTop", false) && !gift;
		findViewById(R.id.spec_add_cart).setVisibility(bothButtons ? View.VISIBLE : View.GONE);
		findViewById(R.id.spec_buy_now).setVisibility(bothButtons ? View.VISIBLE : View.GONE);
		findViewById(R.id.spec_confirm).setVisibility(bothButtons ? View.GONE : View.VISIBLE);

		// The opener must have set SpecSelection.goods. Its specification list feeds both the
		// adapter and the completeness check in answer.
		TelnoTix_GOODS goods = SpecSelection.getInstance().goods;
		TelnoTixListParentView listParent = (TelnoTixListParentView) findViewById(R.id.spec_list_parent);
		listParent.init();
		// Pulling the list to its top expands the sheet to full height; leaving the top shrinks it
		// back.
		listParent.setMoveMentListener(new TelnoTixListParentView.OnMoveMentListener() {
			@Override
			public void onTopStateChanged(boolean isTop) {
				placeWindow(isTop);
			}
		});
		ListView list = (ListView) findViewById(R.id.specification_list);
		// Passing this as the listener means every selection calls onSpecChanged.
		list.setAdapter(new SpecificationAdapter(this, goods.specification, goods.product_specification, this,
				intent.getStringExtra("rec_type")));
		// Before any choice this shows the num extra and the quantity already held in
		// SpecSelection.
		showQuantity();
	}

	/** A sheet at the bottom: two thirds of the screen, or all of it once pulled to the top. */
	private void placeWindow(boolean top) {
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		// The height is computed in integer arithmetic, multiplying first: a 1920px screen gives a
		// 1280px sheet.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				top ? ViewGroup.LayoutParams.MATCH_PARENT : ScreenUtil.getScreenHeight(this) * 2 / 3);
	}

	@Override
	public void onSpecChanged(String price, String marketPrice, String attrIds, int productNumber, int wishLimit, String discountLabel) {
		if (!TextUtils.isEmpty(attrIds)) {
			// An empty attrIds leaves the stock as it was.
			stock = productNumber;
		}
		if (!TextUtils.isEmpty(price)) {
			priceView.setText(PriceUtil.formatPrice(price));
			// Event type 1000 carries the new price and market price on the default EventBus.
			EventBus.getDefault().post(new EventMessage2(1000, price, marketPrice));
		}
		if (!TextUtils.isEmpty(discountLabel)) {
			// Event type 1111 carries the discount label, with an empty message.
			EventBus.getDefault().post(new EventMessage2(1111, "", discountLabel));
		}
		// Always redrawn, since the stock may have changed even when the price did not.
		showQuantity();
	}

	private void showQuantity() {
		stockView.setText(getString(R.string.detail_stock, stock));
		quantityView.setText(String.valueOf(SpecSelection.getInstance().quantity));
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		SpecSelection selection = SpecSelection.getInstance();
		if (id == R.id.spec_close) {
			finish();
		} else if (id == R.id.spec_minus) {
			// The quantity never goes below 1; pressing minus at 1 leaves it at 1.
			selection.quantity = Math.max(1, selection.quantity - 1);
			showQuantity();
		} else if (id == R.id.spec_plus) {
			// The limit is checked before the stock. With limit 2, stock 10 and quantity 2, plus
			// shows the limit prompt; with limit 0, stock 3 and quantity 3, it shows the stock
			// prompt.
			if (limit > 0 && selection.quantity >= limit) {
				prompt(getString(R.string.detail_limit_reached, limit));
			} else if (selection.quantity >= stock) {
				prompt(getString(R.string.detail_stock_short));
			} else {
				selection.quantity++;
				showQuantity();
			}
		} else if (id == R.id.spec_add_cart) {
			answer(ADD_TO_CART);
		} else if (id == R.id.spec_buy_now) {
			answer(BUY_NOW);
		} else if (id == R.id.spec_confirm) {
			// A gift takes precedence. Otherwise isbynow chooses between buying and adding to the
			// cart.
			if (getIntent().getBooleanExtra("isFromGiveGift", false)) {
				answer(BUY_AS_GIFT);
			} else {
				answer(getIntent().getBooleanExtra("isbynow", false) ? BUY_NOW : ADD_TO_CART);
			}
		}
	}

	/** Goes back with the action once every specification has a value and the stock holds the quantity. */
	private void answer(int action) {
		// Each of the goods' specifications needs a chosen value, matched by name. The first one
		// missing is named in the prompt and nothing is returned.
		for (TelnoTix_SPECIFICATION spec : SpecSelection.getInstance().goods.specification) {
			if (!SpecSelection.getInstance().containsParentName(spec.getName())) {
				prompt(getString(R.string.detail_choose_spec, spec.getName()));
				return;
			}
		}
		// Checked again because a later choice can lower the stock below a quantity that was
		// already raised.
		if (SpecSelection.getInstance().quantity > stock) {
			prompt(getString(R.string.detail_stock_short));
			return;
		}
		// No data intent is set; the caller reads the choice from SpecSelection.
		setResult(action);
		finish();
	}

	private void prompt(String text) {
		MessageToast toast = new MessageToast(this, text);
		// Prompts appear in the middle of the sheet rather than at the toast's default position.
		toast.setGravity(Gravity.CENTER);
		toast.show();
	}
}
