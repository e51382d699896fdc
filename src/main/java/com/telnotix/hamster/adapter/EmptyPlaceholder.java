/*
 * Declares a public class with no fields, methods or explicit constructor.
 */
package com.telnotix.hamster.adapter;

public class EmptyPlaceholder {
}
