// Stand-in for the maker's library (com.library), written from this app's callers.
package com.library.widget.window;

import android.content.Context;
import android.widget.Toast;

public class ToastView {
    public static void makeText3(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
