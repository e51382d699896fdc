package com.telnotix.hamster.model;

/**
 * Has no fields. TelnoTix_HOME starts with one, so getDate() stays non-null.
 */
public class TelnoTix_HOME_DATE {
}
