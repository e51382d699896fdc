/*
 * Fills each view field that MineVipCodeActivity declares with @BindView. It looks up each ID
 * through the Finder, casts the found view to the field's type and assigns it. It then returns an
 * unbinder that nulls the same fields. The unbinder may be used once, after which it no longer
 * holds the activity.
 */
package com.telnotix.hamster.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MineVipCodeActivity$$ViewBinder<T extends MineVipCodeActivity> implements ViewBinder<T> {
  /**
   * Protected hook so a subclass binder can return an unbinder that clears extra fields; bind
   * calls it before any lookup.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.scan_return = finder.castView(finder.findRequiredView(source, 2131298550, "field 'scan_return'"), 2131298550, "field 'scan_return'");
    target.vip_user_image = finder.castView(finder.findRequiredView(source, 2131299771, "field 'vip_user_image'"), 2131299771, "field 'vip_user_image'");
    target.iv_barCode = finder.castView(finder.findRequiredView(source, 2131297486, "field 'iv_barCode'"), 2131297486, "field 'iv_barCode'");
    target.mine_phone = finder.castView(finder.findRequiredView(source, 2131298039, "field 'mine_phone'"), 2131298039, "field 'mine_phone'");
    target.mine_phone_code = finder.castView(finder.findRequiredView(source, 2131298040, "field 'mine_phone_code'"), 2131298040, "field 'mine_phone_code'");
    target.mine_wallet_integral = finder.castView(finder.findRequiredView(source, 2131298063, "field 'mine_wallet_integral'"), 2131298063, "field 'mine_wallet_integral'");
    target.mine_wallet_balance = finder.castView(finder.findRequiredView(source, 2131298059, "field 'mine_wallet_balance'"), 2131298059, "field 'mine_wallet_balance'");
    target.mine_wallet_redpaper = finder.castView(finder.findRequiredView(source, 2131298065, "field 'mine_wallet_redpaper'"), 2131298065, "field 'mine_wallet_redpaper'");
    target.mine_wx = finder.castView(finder.findRequiredView(source, 2131298067, "field 'mine_wx'"), 2131298067, "field 'mine_wx'");
    target.mine_zf = finder.castView(finder.findRequiredView(source, 2131298068, "field 'mine_zf'"), 2131298068, "field 'mine_zf'");
    target.mine_time = finder.castView(finder.findRequiredView(source, 2131298047, "field 'mine_time'"), 2131298047, "field 'mine_time'");
    target.mine_wallet_integral_ll = finder.castView(finder.findRequiredView(source, 2131298064, "field 'mine_wallet_integral_ll'"), 2131298064, "field 'mine_wallet_integral_ll'");
    target.mine_wallet_balance_ll = finder.castView(finder.findRequiredView(source, 2131298060, "field 'mine_wallet_balance_ll'"), 2131298060, "field 'mine_wallet_balance_ll'");
    target.mine_wallet_redpaper_ll = finder.castView(finder.findRequiredView(source, 2131298066, "field 'mine_wallet_redpaper_ll'"), 2131298066, "field 'mine_wallet_redpaper_ll'");
    target.act_scan_item_explain = finder.castView(finder.findRequiredView(source, 2131296271, "field 'act_scan_item_explain'"), 2131296271, "field 'act_scan_item_explain'");
    return unbinder;
  }

  /**
   * Holds the target only between bind and unbind.
   */
  protected static class ActivityUnbinder<T extends MineVipCodeActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws rather than passing silently, and nulling target afterwards drops
      // the reference to the activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must name the same fields bind assigns; a field added there but not here keeps its view
     * after unbind.
     */
    protected void clearFields(T target) {
      target.scan_return = null;
      target.vip_user_image = null;
      target.iv_barCode = null;
      target.mine_phone = null;
      target.mine_phone_code = null;
      target.mine_wallet_integral = null;
      target.mine_wallet_balance = null;
      target.mine_wallet_redpaper = null;
      target.mine_wx = null;
      target.mine_zf = null;
      target.mine_time = null;
      target.mine_wallet_integral_ll = null;
      target.mine_wallet_balance_ll = null;
      target.mine_wallet_redpaper_ll = null;
      target.act_scan_item_explain = null;
    }
  }
}
