/*
 * Shows a focusable popup around content at a position over parent. Each initPopupWindwo call
 * replaces the held reference, so dismiss reaches only the most recent popup.
 */
package com.kx.cjrl.index.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows one popup at a time over a view of the screen.
 */
public class PopupWindowUtils {
    private PopupWindow popupWindow;

    public void initPopupWindwo(View parent, View content, int width, int height, int gravity, int animationStyle, int x, int y) {
        popupWindow = new PopupWindow(content, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(animationStyle);
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        // Before the first initPopupWindwo the field is null, and a popup already closed is left
        // alone.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
