/*
 * Adapts a list of strings for a FlowLayout tag view, showing each string in a TextView inflated
 * from flow_item. As the layout asks for views, getView records each string by its position. The
 * two getViewValue lookups then map between a position and its text, but only for positions
 * already rendered.
 */
package com.kx.cjrl.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kx.cjrl.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class FlowTabAdapter extends TagAdapter<String> {
    private Context context;
    private FlowLayout flowLayout;
    /**
     * Sized once from the list given to the constructor. A slot stays null until getView has run
     * for that position.
     */
    private String [] values;
    public FlowTabAdapter(List<String> datas,Context context,FlowLayout flowLayout) {
        super(datas);
        this.context=context;
        this.flowLayout=flowLayout;
        values=new String[datas.size()];
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        values[position]=s;
        LayoutInflater mInflater = LayoutInflater.from(context);
        TextView textView = (TextView) mInflater.inflate(R.layout.flow_item, flowLayout, false);
        textView.setText(s);
        return textView;
    }

    public String getViewValue(int position) {
        return values[position];
    }

    /**
     * Scans every slot and keeps the last match, so duplicates give the highest index. When
     * nothing matches it returns 0, the same as a match at index 0. A null value throws
     * NullPointerException.
     */
    public Integer getViewValue(String value) {
        int temp=0;
        for (int i=0;i<values.length;i++){
            if(value.equals(values[i])){
                temp=i;
            }
        }
        return temp;
    }
}
