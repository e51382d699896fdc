/*
 * Reads the installed versionName and shows it, then requests app/version. The response compares
 * the server's Android version with the installed one through isNewer, and either shows the new
 * version's text with a download button or hides the button. installed starts as an empty string
 * and is replaced by the package's versionName when the lookup succeeds.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.TelnoTix_VERSION_NEW;

/**
 * Checks for a new version of the app (app/version): a newer one shows its description and a
 * button that opens its download address; else the screen says this version is the newest.
 */
public class TelnoTixUpdateActivity extends BaseActivity implements ResponseListener {

    private ConfigRequest versionRequest;
    private String installed = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.update_topview);
        topView.setTitleText(R.string.update_title);
        topView.setLeftBackImage(R.drawable.top_view_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            // Flag 0 asks the package manager for no extra details; only versionName is used.
            installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.setting_version)).setText(getString(R.string.update_installed) + installed);
        versionRequest = new ConfigRequest(this);
        versionRequest.addResponseListener(this);
        versionRequest.requestVersion();
    }

    @Override
    public void onParserResult(String url, String response, TelnoTix_STATUS status) {
        // Other urls and failed responses leave the screen unchanged.
        if (!"app/version".equals(url) || status.getSucceed() != 1) {
            return;
        }
        // Final so the download click later opens the address from this same response.
        final TelnoTix_VERSION_NEW version = versionRequest.version;
        TextView message = (TextView) findViewById(R.id.update_message);
        View download = findViewById(R.id.setting_version_update);
        // e.g. a server "2.1" against an installed "2.0.5" gives 2=2, then 1>0, so the download
        // button shows.
        if (isNewer(version.getApp_andriod_version(), installed)) {
            message.setText(getString(R.string.update_found) + version.getApp_andriod_version() + "\n" + version.getApp_andriod_desc());
            download.setVisibility(View.VISIBLE);
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getApp_andriod_download_url())));
                }
            });
        } else {
            message.setText(R.string.update_newest);
            download.setVisibility(View.GONE);
        }
    }

    /** Whether version a is after b, comparing their dot-separated numbers in turn ("1.10" after "1.9"). */
    static boolean isNewer(String a, String b) {
        String[] as = a.split("\\."), bs = b.split("\\.");
        // Runs to the longer length with a missing part counted as 0, so "1.2" equals "1.2.0" and
        // is not newer.
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            // Each part is trimmed before parsing; a part that is not a number makes parseInt
            // throw NumberFormatException.
            int x = i < as.length ? Integer.parseInt(as[i].trim()) : 0;
            int y = i < bs.length ? Integer.parseInt(bs[i].trim()) : 0;
            if (x != y) {
                // The first part that differs decides, e.g. "1.10" against "1.9" gives 1=1, then
                // 10>9, so it returns true.
                return x > y;
            }
        }
        // Equal versions are not newer.
        return false;
    }
}
