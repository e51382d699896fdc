package com.telnotix.hamster.activity;

import com.telnotix.hamster.daren.DarenFilterActivity;

/**
 * The goods lists' filter screen: the distributor goods list's filter screen under the name the
 * other goods lists start. Extra "data" holds the choices (category, brand, country, parent, price,
 * filter_attr); the result gives them back with the chosen ones marked, and the filter as JSON.
 */
public class TelnoTixFilterActivity extends DarenFilterActivity {
}
