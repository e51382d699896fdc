/*
 * Copies three views found in a source into the activity's fields and returns an unbinder that
 * later nulls those same fields. bind looks up each required view by its numeric id, casts it to
 * the field's type and assigns it. The unbinder holds the target only until unbind, and a second
 * unbind throws IllegalStateException.
 */
package com.telnotix.hamster.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TelnoTixGiftCompleteAddressActivity$$ViewBinder<T extends TelnoTixGiftCompleteAddressActivity> implements ViewBinder<T> {
  protected TelnoTixGiftCompleteAddressActivity$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
    return new TelnoTixGiftCompleteAddressActivity$$ViewBinder.ViewUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    TelnoTixGiftCompleteAddressActivity$$ViewBinder.ViewUnbinder<T> viewBinding = this.createUnbinder(target);
    View view;
    // Each view is found and cast with the same id and field description, so a failure message
    // names the field that could not be bound.
    view = finder.findRequiredView(source, 2131296398, "field 'bala_shiming_lin'");
    target.bala_shiming_lin = (LinearLayout) finder.castView(view, 2131296398, "field 'bala_shiming_lin'");
    view = finder.findRequiredView(source, 2131298696, "field 'shiming_password_old'");
    target.shiming_password_old = (EditText) finder.castView(view, 2131298696, "field 'shiming_password_old'");
    view = finder.findRequiredView(source, 2131298697, "field 'shiming_password_old2'");
    target.shiming_password_old2 = (EditText) finder.castView(view, 2131298697, "field 'shiming_password_old2'");
    return viewBinding;
  }

  protected static class ViewUnbinder<T extends TelnoTixGiftCompleteAddressActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      this.clearFields(this.target);
      // Dropping the target releases the activity and also marks the bindings as cleared for the
      // check above.
      this.target = null;
    }

    protected void clearFields(T target) {
      target.bala_shiming_lin = null;
      target.shiming_password_old = null;
      target.shiming_password_old2 = null;
    }
  }
}
