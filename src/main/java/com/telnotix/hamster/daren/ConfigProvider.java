package com.telnotix.hamster.daren;

import com.telnotix.hamster.activity.AppConfigCache;

/**
 * AppConfigCache under the name the distributor screens use.
 */
public class ConfigProvider extends AppConfigCache {
}
