/*
 * Binds the mine fragment's views for ButterKnife. bind looks up each required view by resource
 * id, casts it into the fragment's matching field, and attaches debounced click listeners that
 * forward to the fragment's onClick, then returns an unbinder. The unbinder holds the fragment
 * until unbind, which nulls every bound field and rejects a second call. findRequiredView throws
 * when an id is absent, and the description string names the field or method in that error.
 */
package com.telnotix.hamster.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Looks up each annotated view of the mine page by resource id and assigns it to the matching
 * field of the fragment.
 */
public class TelnoTixMineFragment$$ViewBinder<T extends com.telnotix.hamster.fragment.TelnoTixMineFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup and holds the same target that the fields are written
    // into.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field takes two steps: the lookup fails when the id is absent, and the cast fails when
    // the view is not the field's type.
    view = finder.findRequiredView(source, 2131298018, "field 'mine_item'");
    target.mine_item = finder.castView(view, 2131298018, "field 'mine_item'");
    view = finder.findRequiredView(source, 2131298019, "field 'mine_item2'");
    target.mine_item2 = finder.castView(view, 2131298019, "field 'mine_item2'");
    view = finder.findRequiredView(source, 2131298045, "field 'mine_shiming'");
    target.mine_shiming = finder.castView(view, 2131298045, "field 'mine_shiming'");
    view = finder.findRequiredView(source, 2131298046, "field 'mine_shiming_message'");
    target.mine_shiming_message = finder.castView(view, 2131298046, "field 'mine_shiming_message'");
    view = finder.findRequiredView(source, 2131298048, "field 'mine_top_setting'");
    target.mine_top_setting = finder.castView(view, 2131298048, "field 'mine_top_setting'");
    view = finder.findRequiredView(source, 2131298049, "field 'mine_top_setting_wode'");
    target.mine_top_setting_wode = finder.castView(view, 2131298049, "field 'mine_top_setting_wode'");
    view = finder.findRequiredView(source, 2131298057, "field 'mine_user_lin'");
    target.mine_user_lin = finder.castView(view, 2131298057, "field 'mine_user_lin'");
    // the entries that reach onClick only through this binding: the user panel and its background
    // (the customer centre) and the share-daren entry
    for (int id : new int[] {2131297716, 2131298041, 2131298051}) {
      // A missing view here throws with 'onClick' named as the method it was wanted for.
      view = finder.findRequiredView(source, id, "method 'onClick'");
      // The debouncing listener lets one click through and ignores further clicks until the next
      // frame.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Every one of the three views reaches the same onClick, which tells them apart by the
          // view passed in.
          target.onClick(p0);
        }
      });
    }
    // unbind clears only the fields, and the click listeners set above stay on their views.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder that clears more fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends com.telnotix.hamster.fragment.TelnoTixMineFragment> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared before the reference is dropped, because clearBindings needs the
      // target.
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.mine_item = null;
      target.mine_item2 = null;
      target.mine_shiming = null;
      target.mine_shiming_message = null;
      target.mine_top_setting = null;
      target.mine_top_setting_wode = null;
      target.mine_user_lin = null;
    }
  }
}
