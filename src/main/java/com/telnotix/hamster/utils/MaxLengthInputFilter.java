/*
 * InputFilter that caps text length, shows a toast whenever input gets cut, and truncates or
 * rejects the incoming characters.
 */
package com.telnotix.hamster.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

public class MaxLengthInputFilter implements InputFilter {
    private int maxLength;
    private String message;
    private Context context;

    public MaxLengthInputFilter(int maxLength, String message, Context context) {
        // The stored limit is one below the argument, so passing 10 allows 9 characters.
        this.maxLength = maxLength - 1;
        this.message = message;
        this.context = context;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left once the replaced range is removed. For example, with a limit of 9, a
        // 7-character field and a 5-character paste, keep is 2 and only the first 2 characters are
        // accepted.
        int keep = maxLength - (dest.length() - (dend - dstart));
        int sourceLeng = end - start;
        if (keep < sourceLeng) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        if (keep <= 0) {
            return "";
        } else if (keep >= sourceLeng) {
            return null; // keep original
        } else {
            return source.subSequence(start, start + keep); // truncate
        }
    }
}
