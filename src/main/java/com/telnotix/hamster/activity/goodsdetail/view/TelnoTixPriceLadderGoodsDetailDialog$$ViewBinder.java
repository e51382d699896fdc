/*
 * Connects the three views of the price-ladder dialog to their fields and returns an unbinder that
 * clears those fields again. bind creates the unbinder first and then fills each field in turn. A
 * field gets a value only after its view is found in source and cast to the field's type. The
 * unbinder holds the target until unbind is called.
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
 * 原始文件为：TelnoTixPriceLadderGoodsDetailDialog.class
 */
public class TelnoTixPriceLadderGoodsDetailDialog$$ViewBinder<T extends TelnoTixPriceLadderGoodsDetailDialog> implements ViewBinder<T> {
  /**
   * Protected, so a subclass can supply an unbinder that also clears extra fields.
   */
  protected PriceLadderDialogUnbinder<T> createUnbinder(T target) {
    return new PriceLadderDialogUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    PriceLadderDialogUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source. The quoted field name is used only
    // in its error message.
    view = finder.findRequiredView(source, 2131297523, "field 'ivPriceLadderClose'");
    target.ivPriceLadderClose = finder.castView(view, 2131297523, "field 'ivPriceLadderClose'");
    view = finder.findRequiredView(source, 2131297940, "field 'lvPriceLadder'");
    target.lvPriceLadder = finder.castView(view, 2131297940, "field 'lvPriceLadder'");
    view = finder.findRequiredView(source, 2131299483, "field 'tvSure'");
    target.tvSure = finder.castView(view, 2131299483, "field 'tvSure'");
    return unbinder;
  }

  /**
   * 申明：此类是 Butterknife 自动生成，Unbinder接口是在bind方法中返回的实现类，用于解绑
   * @param <T> 绑定的目标类型
   */
  protected static class PriceLadderDialogUnbinder<T extends TelnoTixPriceLadderGoodsDetailDialog> implements Unbinder {
    /**
     * A null target marks the bindings as already cleared.
     */
    private T target;

    protected PriceLadderDialogUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws rather than passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Clears each field that bind filled, so the dialog object no longer references its views.
     */
    protected void unbindViews(T target) {
      target.ivPriceLadderClose = null;
      target.lvPriceLadder = null;
      target.tvSure = null;
    }
  }
}
