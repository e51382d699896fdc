/*
 * Fills the six view fields of TelnoTixCouponDialog from a source view and returns an unbinder
 * that clears them again. bind() looks up each view by id through the Finder and then casts it to
 * the field's type. The unbinder holds the target until unbind() sets those fields to null. After
 * that, a second unbind() throws.
 */
package com.telnotix.hamster.coupon.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TelnoTixCouponDialog$$ViewBinder<T extends TelnoTixCouponDialog> implements ViewBinder<T> {
  /**
   * Protected factory so that a subclass can supply its own unbinder, for example one that
   * releases more fields.
   */
  protected DialogUnbinder<T> createUnbinder(T target) {
    return new DialogUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that it refers to the same target whose fields
    // are filled below.
    DialogUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source. The quoted field name is the
    // description the Finder reports in that failure and in a failed cast.
    view = finder.findRequiredView(source, 2131299246, "field 'tvDialogTitle'");
    target.tvDialogTitle = finder.castView(view, 2131299246, "field 'tvDialogTitle'");
    view = finder.findRequiredView(source, 2131299245, "field 'tvDialogMessage'");
    target.tvDialogMessage = finder.castView(view, 2131299245, "field 'tvDialogMessage'");
    view = finder.findRequiredView(source, 2131297881, "field 'llSingle'");
    target.llSingle = finder.castView(view, 2131297881, "field 'llSingle'");
    view = finder.findRequiredView(source, 2131297849, "field 'llNegative'");
    target.llNegative = finder.castView(view, 2131297849, "field 'llNegative'");
    view = finder.findRequiredView(source, 2131297857, "field 'llPositive'");
    target.llPositive = finder.castView(view, 2131297857, "field 'llPositive'");
    view = finder.findRequiredView(source, 2131297840, "field 'llMultiple'");
    target.llMultiple = finder.castView(view, 2131297840, "field 'llMultiple'");
    return unbinder;
  }

  protected static class DialogUnbinder<T extends TelnoTixCouponDialog> implements Unbinder {
    private T target;

    protected DialogUnbinder(T target) {
      this.target = target;
    }

    /**
     * Only clears the references on the target; the views themselves and any listeners set on them
     * are left unchanged.
     */
    protected void releaseFields(T target) {
      target.tvDialogTitle = null;
      target.tvDialogMessage = null;
      target.llSingle = null;
      target.llNegative = null;
      target.llPositive = null;
      target.llMultiple = null;
    }

    @Override public final void unbind() {
      // Makes unbind single-use. After the first call target is null, so a repeat call throws
      // instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      this.target = null;
    }
  }
}
