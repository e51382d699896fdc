package com.telnotix.hamster.activity;

/**
 * AppConfigCache under the name some screens use.
 */
public class UserManager extends AppConfigCache {
}
