/*
 * Shows the three language codes with one row checked and applies the row the user picks. onCreate
 * finds the stored code's index in LANGUAGES and marks that row. The adapter updates checkedStates
 * and signals changeHandler, whose handler passes the checked code to choose. choose stores the
 * code, applies its locale to the application resources, posts the event and closes the screen.
 */
package com.telnotix.hamster.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.adapter.LanguageAdapter;
import com.telnotix.util.SharedPrefsHelper;
import com.telnotix.util.event.EventMessage2;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.Locale;

/**
 * Chooses the app's language: Chinese, English, or the system's. The choice is kept under
 * setting/language, applied to the app's resources, and told to the settings screen
 * ("changelanguage").
 */
public class TelnoTixLanguageActivity extends BaseActivity {

    /**
     * The order matters: an index here is a row position, and the last entry is the row checked
     * when the stored value matches none.
     */
    private static final String[] LANGUAGES = {"zh", "en", "system"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.language_topview);
        topView.setTitleText(R.string.language_title);
        topView.setLeftBackImage(R.drawable.top_view_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int current = Arrays.asList(LANGUAGES).indexOf(SharedPrefsHelper.getString2(this, "setting", "language"));
        final LanguageAdapter adapter = new LanguageAdapter(this, LANGUAGES);
        adapter.checkedStates = new Boolean[LANGUAGES.length];
        for (int i = 0; i < LANGUAGES.length; i++) {
            // A stored value outside the list gives index -1, so the last row, "system", is
            // checked; a stored "en" gives index 1, so only the second row is checked.
            adapter.checkedStates[i] = i == (current < 0 ? LANGUAGES.length - 1 : current);
        }
        adapter.changeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                for (int i = 0; i < LANGUAGES.length; i++) {
                    // Each checked row is passed to choose in list order, and choose finishes the
                    // screen.
                    if (adapter.checkedStates[i]) {
                        choose(LANGUAGES[i]);
                    }
                }
            }
        };
        ((ListView) findViewById(R.id.language_list)).setAdapter(adapter);
    }

    private void choose(String language) {
        SharedPrefsHelper.setString(this, "setting", "language", language);
        Configuration config = getApplicationContext().getResources().getConfiguration();
        // "system" maps to Locale.getDefault(), while "zh" and "en" build a locale from the bare
        // language code.
        config.setLocale("system".equals(language) ? Locale.getDefault() : new Locale(language));
        // The application's resources are updated rather than only this activity's, so screens
        // made afterwards use the new language; the main screen recreates itself on the event
        // posted next.
        getApplicationContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        EventBus.getDefault().post(new EventMessage2("changelanguage"));
        finish();
    }
}
