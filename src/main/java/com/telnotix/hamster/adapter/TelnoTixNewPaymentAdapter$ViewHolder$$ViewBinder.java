/*
 * Binds the tvName text view of a payment adapter ViewHolder from a source and returns an unbinder
 * that clears that field. The unbinder works once: unbind nulls the field and drops its target,
 * and a second call throws IllegalStateException.
 */
package com.telnotix.hamster.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TelnoTixNewPaymentAdapter$ViewHolder$$ViewBinder<T extends TelnoTixNewPaymentAdapter.ViewHolder> implements ViewBinder<T> {

  protected HolderUnbinder<T> createUnbinder(T holder) {
    return new HolderUnbinder<>(holder);
  }

  public Unbinder bind(Finder finder, T holder, Object source) {
    HolderUnbinder<T> unbinder = createUnbinder(holder);
    View view;
    // findRequiredView takes the field description, which appears in its error message if the view
    // is absent.
    view = finder.findRequiredView(source, 2131299382, "field 'tvName'");
    holder.tvName = finder.castView(view, 2131299382, "field 'tvName'");
    return unbinder;
  }
  protected static class HolderUnbinder<T extends TelnoTixNewPaymentAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.tvName = null;
    }

    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Clearing the target marks this unbinder as used, and the null check above relies on that.
      this.target = null;
    }

  }
}
