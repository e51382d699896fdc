/*
 * Sets two NumberPickers from the incoming time. On OK it formats the picked hour and minute,
 * posts them on the default EventBus tagged with the caller's type, and closes. Cancel closes
 * without posting anything.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.telnotix.util.event.EventMessage2;

import de.greenrobot.event.EventBus;

import java.util.Locale;

/**
 * Picks a time of day (hour and minute) starting from "time_scroll" ("19:00"); the choice goes to
 * the settings screen as an event whose message is the time and whose type is "time_scroll_type".
 */
public class TimeScrollThreeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_scroll);
        final NumberPicker hour = (NumberPicker) findViewById(R.id.time_scroll_hour);
        final NumberPicker minute = (NumberPicker) findViewById(R.id.time_scroll_minute);
        // The minimum values stay at the NumberPicker default of 0, so hours run 0–23 and minutes
        // 0–59.
        hour.setMaxValue(23);
        minute.setMaxValue(59);
        // Requires the extra in "H:MM" form, for example "19:00" gives hour 19 and minute 0. trim
        // allows spaces around either number.
        String[] time = getIntent().getStringExtra("time_scroll").split(":");
        hour.setValue(Integer.parseInt(time[0].trim()));
        minute.setValue(Integer.parseInt(time[1].trim()));
        findViewById(R.id.time_scroll_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.time_scroll_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hour is not padded and the minute always has two digits, so 9 and 5 give
                // "9:05". Locale.US keeps the digits ASCII.
                EventMessage2 message = new EventMessage2(String.format(Locale.US, "%d:%02d", hour.getValue(), minute.getValue()));
                // The type tells subscribers which time this answer belongs to; it is 0 when the
                // extra is absent.
                message.setType(getIntent().getIntExtra("time_scroll_type", 0));
                EventBus.getDefault().post(message);
                finish();
            }
        });
    }
}
