/*
 * Fills shared fields for every screen in onCreate. The application is cast once and the same
 * instance is stored under six field names; context and resources are filled in alongside it.
 * Subclasses may therefore read these fields only after super.onCreate has run. The init methods
 * are empty hooks that nothing here calls, so each subclass decides whether and when they run. The
 * remaining helpers answer small layout and keyboard questions.
 */
package com.telnotix.hamster.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.component.view.TelnoTixTopView;

/**
 * Base of the app's screens. It hands the subclasses the application (under the names the screens
 * read it by), the context and the resources, and the hooks they override to build their views.
 */
public class BaseActivity extends MyBaseActivity {

    /** The application, which holds the signed-in user, the shop configuration and the cart count. */
    public TelnoTixApplication app;
    public TelnoTixApplication appCache;
    public TelnoTixApplication appConfigCache;
    public TelnoTixApplication appSession;
    public TelnoTixApplication application;
    public TelnoTixApplication userManager;

    public Context context;
    public Resources resources;
    public Resources resource;

    /** The title bar, for the screens that keep it here. */
    public TelnoTixTopView topView;
    public TelnoTixTopView topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the running application object is a
        // TelnoTixApplication.
        app = (TelnoTixApplication) getApplication();
        appCache = app;
        appConfigCache = app;
        appSession = app;
        application = app;
        userManager = app;
        context = this;
        resources = getResources();
        resource = resources;
    }

    /** No custom enter or exit animation: the screens choose their own transitions. */
    @Override
    protected TransitionMode getTransitionMode() {
        return null;
    }

    public void initWindow() {
    }

    public void initTopView() {
    }

    public void initTopBar() {
    }

    public void initView() {
    }

    public void initBaseViews() {
    }

    /** The screen width in pixels. */
    public int getScreenLength() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getStatusBarHeight() {
        // Looks up the platform's own status_bar_height dimension by name. When it is not found,
        // getIdentifier returns 0 and the method answers 0 rather than throwing.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void hideSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
