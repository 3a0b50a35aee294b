/*
 * A LinearLayout that inflates an image and a text view into itself and switches them between two
 * looks. setDefault and setChecked each set the background, the icon and the text colour together.
 * Each also records the state that getIsChecked reports and returns the view, so calls can be
 * chained. Text is set through setTextValue.
 */
package com.kx.cjrl.common.coustom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kx.cjrl.R;

public class MyLinearLayout extends LinearLayout{
    private View view;
    private TextView textView;
    private ImageView imageView;

    /**
     * Starts false and changes only through setDefault or setChecked; nothing here redraws the
     * view from it.
     */
    private boolean isChecked = false;

    public MyLinearLayout(Context context) {
        super(context);
        drawView(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawView(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawView(context);
    }

    public void drawView(Context context){
        // With attachToRoot true, inflate returns this layout itself, so view is the layout and
        // the background calls below restyle it.
        view= LayoutInflater.from(context).inflate(R.layout.linear_view,this,true);
        imageView= view.findViewById(R.id.oclock_img);
        textView= view.findViewById(R.id.oclock_text);
    }

    public MyLinearLayout setDefault(Context context){
        view.setBackgroundResource(R.drawable.cjrl_blue_shap);
        imageView.setImageResource(R.mipmap.oclock);
        textView.setTextColor(context.getResources().getColor(R.color.blue));
        isChecked = false;

       return this;
    }

    public MyLinearLayout setChecked(Context context){
        view.setBackgroundResource(R.drawable.cjrl_blue_all_shap);
        imageView.setImageResource(R.mipmap.oclock_ff);
        textView.setTextColor(context.getResources().getColor(R.color.white));
        isChecked = true;

        return this;
    }

    public void setTextValue(String textValue){
        textView.setText(textValue);
    }

    public boolean getIsChecked(){
        return isChecked;
    }
}
