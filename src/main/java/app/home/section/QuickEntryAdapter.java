/*
 * Inflates the quick-entry header layout and lets a ListView show it as a header view.
 */
package app.home.section;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.hamster.model.TelnoTix_QUICK;

import java.util.ArrayList;

//快速入口。
public class QuickEntryAdapter extends BaseSection<TelnoTix_QUICK> {
    private LinearLayout headerLayout;

    public QuickEntryAdapter(Activity c) {
        super(c);
        c.getResources();
    }

    /**
     * headerLayout is only set in initViews, so this works only after that method has run.
     */
    public void attachHeader(ListView listView) {
        listView.addHeaderView(headerLayout);
    }

    @Override
    protected void initViews() {
        super.initViews();
        headerLayout = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.home_hotquick, null);
    }


    public void setItems(ArrayList<TelnoTix_QUICK> items) {
    }
}
