package com.telnotix.hamster.activity;

/**
 * TelnoTix_MyRealNameVerifyActivity under the name the mine page opens it by.
 */
public class TelnoTixShiMingActivity extends TelnoTix_MyRealNameVerifyActivity {
}
