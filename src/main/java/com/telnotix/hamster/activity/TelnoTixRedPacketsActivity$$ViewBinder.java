/*
 * Connects two views found in a source to the fields of a TelnoTixRedPacketsActivity, casting each
 * to its field type. bind returns an unbinder that holds the target and nulls both fields when
 * unbind is called. unbind can run only once per binding.
 */
package com.telnotix.hamster.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixTopView;

public class TelnoTixRedPacketsActivity$$ViewBinder<T extends TelnoTixRedPacketsActivity> implements ViewBinder<T> {

    /**
     * Holds the target until unbind clears it; the null target is what marks the bindings as
     * already released.
     */
    protected static class ViewUnbinder<T extends TelnoTixRedPacketsActivity> implements Unbinder {

        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }


        /**
         * Must clear every field that bind assigns, so a view field added to bind also needs a
         * line here.
         */
        protected void releaseViews(T target) {
            target.topviewRedpacket = null;
            target.lvRedPacket = null;
        }

        @Override
        public final void unbind() {
            // A second unbind call fails here rather than silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }
    }

    /**
     * Overridable factory, so a subclass can return an unbinder with its own releaseViews.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names the field in the error raised when the id is missing from
        // the source.
        view = finder.findRequiredView(source, R.id.topview_redpacket, "field 'topviewRedpacket'");
        target.topviewRedpacket = (TelnoTixTopView) finder.castView(view, R.id.topview_redpacket, "field 'topviewRedpacket'");
        view = finder.findRequiredView(source, R.id.lv_redPacket, "field 'lvRedPacket'");
        target.lvRedPacket = (ListView) finder.castView(view, R.id.lv_redPacket, "field 'lvRedPacket'");
        return unbinder;
    }
}
