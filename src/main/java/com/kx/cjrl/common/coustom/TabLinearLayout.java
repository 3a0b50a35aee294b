/*
 * Builds a tab from tab_linear_view and colours it for one effect. setEffectHigh uses red with 利多
 * and setEffectLow uses green with 利空. Both go through setEffect, which returns the tab so calls
 * can be chained after construction.
 */
package com.kx.cjrl.common.coustom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kx.cjrl.R;

/**
 * An effect tab of a row: its value and 利多 or 利空, outlined, or filled as MyLinearLayout is
 * when checked.
 */
public class TabLinearLayout extends LinearLayout {
    private TextView valueText;
    private TextView effectText;

    public TabLinearLayout(Context context) {
        super(context);
        // attachToRoot true puts the inflated children inside this layout, so the two text views
        // can be found right after.
        LayoutInflater.from(context).inflate(R.layout.tab_linear_view, this, true);
        valueText = findViewById(R.id.effect_value);
        effectText = findViewById(R.id.effect_type);
    }

    public void setTextValue(String textValue) {
        valueText.setText(textValue);
    }

    public TabLinearLayout setEffectHigh(Context context, boolean isFilled) {
        return setEffect(context, "利多", R.color.red, isFilled);
    }

    public TabLinearLayout setEffectLow(Context context, boolean isFilled) {
        return setEffect(context, "利空", R.color.green, isFilled);
    }

    /**
     * Each call makes a new background drawable, so the same tab can switch between filled and
     * outlined any number of times.
     */
    private TabLinearLayout setEffect(Context context, String effect, int colorRes, boolean isFilled) {
        int color = context.getResources().getColor(colorRes);
        GradientDrawable background = new GradientDrawable();
        // A 2-pixel stroke in the effect colour outlines the tab whether it is filled or not.
        background.setStroke(2, color);
        // A filled tab gets the effect colour behind white text, and an outlined tab gets white
        // behind text in the effect colour, so the text always stands out from its background.
        background.setColor(isFilled ? color : context.getResources().getColor(R.color.white));
        setBackground(background);
        effectText.setText(effect);
        int textColor = isFilled ? context.getResources().getColor(R.color.white) : color;
        valueText.setTextColor(textColor);
        effectText.setTextColor(textColor);
        return this;
    }
}
