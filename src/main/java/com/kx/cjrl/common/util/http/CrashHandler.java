/*
 * init must run once with a context before any crash. It installs this handler for all threads and
 * keeps the context that is later used to start ErrorActivity.
 */
package com.kx.cjrl.common.util.http;

import android.content.Context;
import android.content.Intent;

import com.kx.cjrl.common.base.ErrorActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Opens ErrorActivity for an exception that nothing caught.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context context;

    public void init(Context context) {
        this.context = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        // The whole stack trace is written into a string so it can travel as an intent extra.
        throwable.printStackTrace(new PrintWriter(trace));
        Intent intent = new Intent(context, ErrorActivity.class);
        intent.putExtra("title", throwable.toString());
        intent.putExtra("content", trace.toString());
        // NEW_TASK lets the activity start from a context that need not be an activity. CLEAR_TASK
        // removes the task's other screens, so only the error screen remains.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
