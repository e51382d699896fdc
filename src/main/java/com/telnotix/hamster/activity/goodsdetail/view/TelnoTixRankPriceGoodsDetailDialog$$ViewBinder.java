/*
 * Connects the three views of the rank-price dialog to their fields and returns an unbinder that
 * clears them. bind creates the unbinder first, then finds each view in source by id and casts it
 * to its field's type. A missing view ends binding with an error naming the field. unbind can run
 * only once, because it drops the target after clearing the fields.
 */
package com.telnotix.hamster.activity.goodsdetail.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 申明：此文件为 Butterknife 自动生成，请不要修改
 * 原始文件为：TelnoTixRankPriceGoodsDetailDialog.class
 */
public class TelnoTixRankPriceGoodsDetailDialog$$ViewBinder<T extends TelnoTixRankPriceGoodsDetailDialog> implements ViewBinder<T> {
  /**
   * Protected, so a subclass can return an unbinder that clears further fields.
   */
  protected RankPriceDialogUnbinder<T> createUnbinder(T target) {
    return new RankPriceDialogUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    RankPriceDialogUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name appears only in the error raised when the view is missing.
    view = finder.findRequiredView(source, 2131297525, "field 'ivRankPriceClose'");
    target.ivRankPriceClose = finder.castView(view, 2131297525, "field 'ivRankPriceClose'");
    view = finder.findRequiredView(source, 2131297941, "field 'lvRankPrice'");
    target.lvRankPrice = finder.castView(view, 2131297941, "field 'lvRankPrice'");
    // The confirm button uses the same id as in the price-ladder binder.
    view = finder.findRequiredView(source, 2131299483, "field 'tvSure'");
    target.tvSure = finder.castView(view, 2131299483, "field 'tvSure'");
    return unbinder;
  }

  /**
   * 申明：此类是 Butterknife 自动生成，Unbinder接口是在bind方法中返回的实现类，用于解绑
   * @param <T> 绑定的目标类型
   */
  protected static class RankPriceDialogUnbinder<T extends TelnoTixRankPriceGoodsDetailDialog> implements Unbinder {
    /**
     * Becomes null after unbind, and that null state is what the repeat check tests.
     */
    private T target;

    protected RankPriceDialogUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Resets the same three fields that bind assigned.
     */
    protected void unbindViews(T target) {
      target.ivRankPriceClose = null;
      target.lvRankPrice = null;
      target.tvSure = null;
    }
  }
}
