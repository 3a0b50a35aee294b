/*
 * Reads the title and content extras that CrashHandler put in its intent and shows them in two
 * bound text views.
 */
package com.kx.cjrl.common.base;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.kx.cjrl.R;

/**
 * Shows a crash that CrashHandler caught: the exception as title, its stack trace as content.
 */
public class ErrorActivity extends CommunalActivity {
    @BindView(R.id.error_title) TextView tvErrorTitle;
    @BindView(R.id.error_content) TextView tvErrorContent;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the text views are used; until then they are still null.
        setBindingView(R.layout.activity_error);
        tvErrorTitle.setText(getIntent().getStringExtra("title"));
        tvErrorContent.setText(getIntent().getStringExtra("content"));
    }
}
