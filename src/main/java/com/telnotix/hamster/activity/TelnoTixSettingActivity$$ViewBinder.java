/*
 * Copies the activity's views into its annotated fields and returns an object that later clears
 * them. bind asks the Finder for each required view id, casts the view to the field's declared
 * type, and assigns it directly on the target. It then returns the unbinder made by
 * createUnbinder. That unbinder keeps the target until unbind is called once; unbind nulls the
 * same fields and forgets the target, so a second call throws.
 */
package com.telnotix.hamster.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;

/**
 * The activity's fields are package-private, so this binder has to stay in the same package to
 * assign them directly. The type bound lets a subclass of the activity reuse the binder.
 */
public class TelnoTixSettingActivity$$ViewBinder<T extends TelnoTixSettingActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup. If a required view is missing,
        // findRequiredView throws and bind stops partway: fields already assigned stay set, and no
        // unbinder reaches the caller.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        // Every assignment follows one pattern. findRequiredView fetches the view for the id,
        // castView casts it to the field's type (here ImageView), and the quoted description names
        // the field in any error. The id and the description must stay in step with the field
        // name.
        target.topViewBack = finder.castView((View) finder.findRequiredView(source, R.id.top_view_back, "field 'topViewBack'"), R.id.top_view_back, "field 'topViewBack'");

        target.topBackHome = finder.castView((View) finder.findRequiredView(source, R.id.top_back_home, "field 'topBackHome'"), R.id.top_back_home, "field 'topBackHome'");

        // castView takes its target type from the field, here a custom circular image view. The
        // layout element for this id must therefore be that class or a subclass, or the cast
        // fails.
        target.topViewList = finder.castView((View) finder.findRequiredView(source, R.id.top_view_list, "field 'topViewList'"), R.id.top_view_list, "field 'topViewList'");

        target.topViewText = finder.castView((View) finder.findRequiredView(source, R.id.top_view_text, "field 'topViewText'"), R.id.top_view_text, "field 'topViewText'");

        target.topViewShare = finder.castView((View) finder.findRequiredView(source, R.id.top_view_share, "field 'topViewShare'"), R.id.top_view_share, "field 'topViewShare'");

        target.topViewZxing = finder.castView((View) finder.findRequiredView(source, R.id.top_view_zxing, "field 'topViewZxing'"), R.id.top_view_zxing, "field 'topViewZxing'");

        target.topViewRemovebrowse = finder.castView((View) finder.findRequiredView(source, R.id.top_view_removebrowse, "field 'topViewRemovebrowse'"), R.id.top_view_removebrowse, "field 'topViewRemovebrowse'");

        target.topRightSave = finder.castView((View) finder.findRequiredView(source, R.id.top_right_save, "field 'topRightSave'"), R.id.top_right_save, "field 'topRightSave'");

        target.topRightText = finder.castView((View) finder.findRequiredView(source, R.id.top_right_text, "field 'topRightText'"), R.id.top_right_text, "field 'topRightText'");

        target.topRightButton = finder.castView((View) finder.findRequiredView(source, R.id.top_right_button, "field 'topRightButton'"), R.id.top_right_button, "field 'topRightButton'");

        target.toshare = finder.castView((View) finder.findRequiredView(source, R.id.toshare, "field 'toshare'"), R.id.toshare, "field 'toshare'");

        target.topRightLl = finder.castView((View) finder.findRequiredView(source, R.id.top_right_ll, "field 'topRightLl'"), R.id.top_right_ll, "field 'topRightLl'");

        target.usedLanguage = finder.castView((View) finder.findRequiredView(source, R.id.used_language, "field 'usedLanguage'"), R.id.used_language, "field 'usedLanguage'");

        target.settingLanguage = finder.castView((View) finder.findRequiredView(source, R.id.setting_language, "field 'settingLanguage'"), R.id.setting_language, "field 'settingLanguage'");

        target.settingNight = finder.castView((View) finder.findRequiredView(source, R.id.setting_night, "field 'settingNight'"), R.id.setting_night, "field 'settingNight'");

        target.settingAutomaticNight = finder.castView((View) finder.findRequiredView(source, R.id.setting_automatic_night, "field 'settingAutomaticNight'"), R.id.setting_automatic_night, "field 'settingAutomaticNight'");

        target.settingInvoice1 = finder.castView((View) finder.findRequiredView(source, R.id.setting_invoice1, "field 'settingInvoice1'"), R.id.setting_invoice1, "field 'settingInvoice1'");

        target.settingCachesize = finder.castView((View) finder.findRequiredView(source, R.id.setting_cachesize, "field 'settingCachesize'"), R.id.setting_cachesize, "field 'settingCachesize'");

        target.settingType1 = finder.castView((View) finder.findRequiredView(source, R.id.setting_type1, "field 'settingType1'"), R.id.setting_type1, "field 'settingType1'");

        target.settingMobile = finder.castView((View) finder.findRequiredView(source, R.id.setting_mobile, "field 'settingMobile'"), R.id.setting_mobile, "field 'settingMobile'");

        target.settingMobileLayout = finder.castView((View) finder.findRequiredView(source, R.id.setting_mobile_layout, "field 'settingMobileLayout'"), R.id.setting_mobile_layout, "field 'settingMobileLayout'");

        target.settingOfficialWeb = finder.castView((View) finder.findRequiredView(source, R.id.setting_official_web, "field 'settingOfficialWeb'"), R.id.setting_official_web, "field 'settingOfficialWeb'");

        target.settingVersion = finder.castView((View) finder.findRequiredView(source, R.id.setting_version, "field 'settingVersion'"), R.id.setting_version, "field 'settingVersion'");

        target.settingVersionLayout = finder.castView((View) finder.findRequiredView(source, R.id.setting_version_layout, "field 'settingVersionLayout'"), R.id.setting_version_layout, "field 'settingVersionLayout'");

        target.settingVersionDate = finder.castView((View) finder.findRequiredView(source, R.id.setting_version_date, "field 'settingVersionDate'"), R.id.setting_version_date, "field 'settingVersionDate'");

        target.settingNewFunction = finder.castView((View) finder.findRequiredView(source, R.id.setting_new_function, "field 'settingNewFunction'"), R.id.setting_new_function, "field 'settingNewFunction'");

        target.settingVersionUpdate = finder.castView((View) finder.findRequiredView(source, R.id.setting_version_update, "field 'settingVersionUpdate'"), R.id.setting_version_update, "field 'settingVersionUpdate'");

        // These four fields sit lower in the activity than the settings rows, but the order of
        // binding does not matter. Each lookup is independent, and the activity reads none of
        // these fields until bind returns.
        target.calenderCheckbox = finder.castView((View) finder.findRequiredView(source, R.id.calender_checkbox, "field 'calenderCheckbox'"), R.id.calender_checkbox, "field 'calenderCheckbox'");

        target.automaticCalenderCheckbox = finder.castView((View) finder.findRequiredView(source, R.id.automatic_calender_checkbox, "field 'automaticCalenderCheckbox'"), R.id.automatic_calender_checkbox, "field 'automaticCalenderCheckbox'");

        target.settingNightStartTime = finder.castView((View) finder.findRequiredView(source, R.id.setting_night_start_time, "field 'settingNightStartTime'"), R.id.setting_night_start_time, "field 'settingNightStartTime'");

        target.settingNightEndTime = finder.castView((View) finder.findRequiredView(source, R.id.setting_night_end_time, "field 'settingNightEndTime'"), R.id.setting_night_end_time, "field 'settingNightEndTime'");

        // The caller must keep this object to release the views; nothing else here holds on to it.
        return unbinder;
    }

    /**
     * This is a hook for subclasses that need their own release logic. They can return a
     * ViewUnbinder subclass that overrides releaseViews.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    /**
     * Holds a strong reference to the activity from bind until unbind, so an unbinder that is
     * never released keeps the activity reachable.
     */
    protected static class ViewUnbinder<T extends TelnoTixSettingActivity> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks an unbinder that has already been used. Calling unbind twice
            // fails here instead of touching a released activity.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // The fields are cleared first and the reference is dropped afterwards. That way
            // releaseViews always sees a live target, and the null check above catches any later
            // call.
            this.releaseViews(this.target);
            this.target = null;
        }

        /**
         * Nulls exactly the 31 fields that bind assigns, in the same order. A field added to bind
         * must also be added here, or it will outlive unbind.
         */
        protected void releaseViews(T target) {
            target.topViewBack = null;

            target.topBackHome = null;

            target.topViewList = null;

            target.topViewText = null;

            target.topViewShare = null;

            target.topViewZxing = null;

            target.topViewRemovebrowse = null;

            target.topRightSave = null;

            target.topRightText = null;

            target.topRightButton = null;

            target.toshare = null;

            target.topRightLl = null;

            target.usedLanguage = null;

            target.settingLanguage = null;

            target.settingNight = null;

            target.settingAutomaticNight = null;

            target.settingInvoice1 = null;

            target.settingCachesize = null;

            target.settingType1 = null;

            target.settingMobile = null;

            target.settingMobileLayout = null;

            target.settingOfficialWeb = null;

            target.settingVersion = null;

            target.settingVersionLayout = null;

            target.settingVersionDate = null;

            target.settingNewFunction = null;

            target.settingVersionUpdate = null;

            target.calenderCheckbox = null;

            target.automaticCalenderCheckbox = null;

            target.settingNightStartTime = null;

            target.settingNightEndTime = null;

        }
    }
}
