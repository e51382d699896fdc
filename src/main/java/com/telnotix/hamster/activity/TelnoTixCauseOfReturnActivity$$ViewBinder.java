/*
 * Binds the cause list view of the return-reason activity and clears it again. bind looks up the
 * required view by its id in source, casts it to ListView and stores it on the target, then
 * returns an unbinder that holds the target. unbind nulls that field and drops the target, so it
 * can succeed only once.
 */
package com.telnotix.hamster.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TelnoTixCauseOfReturnActivity$$ViewBinder<T extends TelnoTixCauseOfReturnActivity> implements ViewBinder<T> {
    protected TelnoTixCauseOfReturnActivity$$ViewBinder.CauseOfReturnUnbinder<T> createUnbinder(T target) {
        return new TelnoTixCauseOfReturnActivity$$ViewBinder.CauseOfReturnUnbinder(target);
    }

    public Unbinder bind(Finder finder, T target, Object source) {
        TelnoTixCauseOfReturnActivity$$ViewBinder.CauseOfReturnUnbinder<T> unbinder = this.createUnbinder(target);
        target.cause_list = (ListView)finder.castView((View)finder.findRequiredView(source, R.id.cause_list, "field 'cause_list'"), R.id.cause_list, "field 'cause_list'");
        return unbinder;
    }

    /**
     * Holds the bound target until unbind; a null target means the bindings were already cleared.
     */
    protected static class CauseOfReturnUnbinder<T extends TelnoTixCauseOfReturnActivity> implements Unbinder {
        private T target;

        protected CauseOfReturnUnbinder(T target) {
            this.target = target;
        }

        protected void releaseViews(T target) {
            target.cause_list = null;
        }

        public final void unbind() {
            if(this.target == null) {
                // A second unbind reaches this line because the first one set target to null.
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews(this.target);
                this.target = null;
            }
        }
    }
}
