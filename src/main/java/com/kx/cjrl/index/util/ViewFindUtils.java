/*
 * Generic findViewById whose result type is inferred from the assignment, so a wrong type fails
 * with ClassCastException at the caller.
 */
package com.kx.cjrl.index.util;

import android.view.View;

public class ViewFindUtils {
    public static <T extends View> T find(View view, int id) {
        return view.findViewById(id);
    }
}
