/*
 * A printing run, not an assertion test. It launches the splash screen with a launcher intent
 * against the standard data file, follows the intent it starts into MainActivity, and prints the
 * month, the selected day, the top tabs, the 数据 rows and any popup still showing. It fails only by
 * exceptions such as a timeout or a missing next intent.
 */
package com.kx.cjrl;

import static com.kx.cjrl.Host.list;
import static com.kx.cjrl.Host.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.kx.cjrl.index.MainActivity;
import com.kx.cjrl.index.StratPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher would and prints its main screen: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Host host = new Host(Host.DATA);
        try {
            StratPageActivity splash = host.launch(StratPageActivity.class, new Intent(Intent.ACTION_MAIN));
            // Waits for either jump_img to show or an activity to be started already, and
            // peekNextStartedActivity leaves that intent in place.
            Host.waitUntil(() -> splash.findViewById(R.id.jump_img).getVisibility() == View.VISIBLE
                    || shadowOf(splash).peekNextStartedActivity() != null);
            // Moves looper time three seconds on, so a delayed start can fire; if nothing was
            // started, next is null and the next line throws.
            Host.advance(3000);
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("splash started: " + next.getComponent().getClassName());

            // Launching with the splash's own intent keeps any extras it passes to MainActivity.
            MainActivity main = host.launch(MainActivity.class, next);
            // Called only to wait until the 数据 page shows rows.
            Host.titles(Host.page(main, 0));
            System.out.println("month: " + ((TextView) main.findViewById(R.id.month_text)).getText());
            TabLayout days = (TabLayout) main.findViewById(R.id.tab_layout);
            // The custom view is MyTabItem's layout, with tab_week above tab_day.
            View day = days.getTabAt(days.getSelectedTabPosition()).getCustomView();
            System.out.println("selected day: " + text(day, R.id.tab_week) + " " + text(day, R.id.tab_day)
                    + " (" + days.getTabCount() + " days)");
            CommonTabLayout tabs = (CommonTabLayout) main.findViewById(R.id.tab_main);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("tab: " + tabs.getTitleView(i).getText() + (tabs.getCurrentTab() == i ? " (selected)" : ""));
            }
            ListAdapter adapter = list(Host.page(main, 0)).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, list(Host.page(main, 0)));
                System.out.println("row: " + text(row, R.id.time_text) + " " + text(row, R.id.title_text)
                        + " 前值 " + text(row, R.id.before_text) + " 预测 " + text(row, R.id.forecast_text)
                        + " 公布 " + text(row, R.id.reeality_text));
            }
            // Only the latest popup is inspected; one holding update_msg is printed as the update
            // prompt, and any other as an ad.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup.isShowing()) {
                View content = popup.getContentView();
                TextView message = content.findViewById(R.id.update_msg);
                System.out.println("popup: " + (message != null ? "update prompt: " + message.getText()
                        + " / " + text(content, R.id.update_size) : "ad"));
            }
        } finally {
            host.stop();
        }
    }

}
