/*
 * Connects the views of AboutUsActivity's layout to its annotated fields, and later disconnects
 * them. bind looks up each of the seven views by numeric id, casts it to the field's type and
 * stores it on the target. It returns a ViewUnbinder that holds the target. unbind sets the same
 * seven fields back to null and can run only once.
 */
package com.telnotix.hamster.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AboutUsActivity$$ViewBinder<T extends com.telnotix.hamster.activity.AboutUsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The string names the field, so a failed lookup or cast can report which binding broke.
    view = finder.findRequiredView(source, 2131296267, "field 'about_us_topview'");
    target.about_us_topview = finder.castView(view, 2131296267, "field 'about_us_topview'");
    view = finder.findRequiredView(source, 2131298025, "field 'mine_official_service'");
    target.mine_official_service = finder.castView(view, 2131298025, "field 'mine_official_service'");
    view = finder.findRequiredView(source, 2131298027, "field 'mine_official_website'");
    target.mine_official_website = finder.castView(view, 2131298027, "field 'mine_official_website'");
    view = finder.findRequiredView(source, 2131298024, "field 'mine_official_phone'");
    target.mine_official_phone = finder.castView(view, 2131298024, "field 'mine_official_phone'");
    view = finder.findRequiredView(source, 2131298026, "field 'mine_official_siteurl'");
    target.mine_official_siteurl = finder.castView(view, 2131298026, "field 'mine_official_siteurl'");
    view = finder.findRequiredView(source, 2131298071, "field 'mlvMineExpand'");
    target.mlvMineExpand = finder.castView(view, 2131298071, "field 'mlvMineExpand'");
    view = finder.findRequiredView(source, 2131297838, "field 'llMineExpand'");
    target.llMineExpand = finder.castView(view, 2131297838, "field 'llMineExpand'");
    return unbinder;
  }

  /**
   * It is protected so that a subclass binder can return its own unbinder that clears extra
   * fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends com.telnotix.hamster.activity.AboutUsActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Dropping target after clearing makes a second unbind call throw instead of silently
      // repeating.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * This must list every field that bind sets, so that no view is kept after unbind.
     */
    protected void clearBindings(T target) {
      target.about_us_topview = null;
      target.mine_official_service = null;
      target.mine_official_website = null;
      target.mine_official_phone = null;
      target.mine_official_siteurl = null;
      target.mlvMineExpand = null;
      target.llMineExpand = null;
    }
  }
}
