package com.telnotix.util;

/**
 * The same log as DebugLog, under the name some callers use.
 */
public class Log extends DebugLog {
}
