/*
 * Drives FilterActivity from MainActivity's filter button and checks what it saves to the flow
 * preferences and which rows CjrlDataPersenter.filter keeps. Each test starts from a MainActivity
 * whose 数据 page has loaded from the standard data file. A saved choice is a comma-ended list of
 * labels per group, such as "高,中,", and a missing key or "全部," lets every row through. The last
 * test calls filter on hand-made rows directly, which shows that it also fills the region list and
 * sets each row's effect flags.
 */
package com.kx.cjrl.index;

import static com.kx.cjrl.Host.page;
import static com.kx.cjrl.Host.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kx.cjrl.CjrlApplication;
import com.kx.cjrl.Host;
import com.kx.cjrl.R;
import com.kx.cjrl.common.constant.SpConstant;
import com.kx.cjrl.index.jsonBean.CjrlDataBean;
import com.kx.cjrl.index.persenter.CjrlDataPersenter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The filter screen, its groups' rules, and the 数据 rows that pass the saved choice.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    private Host host;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        host = new Host(Host.DATA);
        main = host.launch(MainActivity.class, new Intent());
        // Waits for the 数据 rows, so filtering acts on loaded data.
        titles(page(main, 0));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private FilterActivity openFilter() {
        // The click only records the intent it starts, and advance runs the posted work; the
        // recorded intent then has to be launched by hand.
        main.findViewById(R.id.flitdata_img).performClick();
        Host.advance(0);
        return host.launch(FilterActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static TagFlowLayout group(FilterActivity filter, int id) {
        return (TagFlowLayout) filter.findViewById(id);
    }

    /** The labels of a group, the checked ones marked with a star. */
    private static List<String> labels(TagFlowLayout group) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            TagView tag = (TagView) group.getChildAt(i);
            labels.add(((TextView) tag.getChildAt(0)).getText() + (tag.isChecked() ? "*" : ""));
        }
        return labels;
    }

    private static void tap(TagFlowLayout group, int position) {
        group.getChildAt(position).performClick();
        Host.advance(0);
    }

    @Test
    public void okSavesTheChoiceFiltersTheDataListAndShowsItAgainOnReopening() throws Exception {
        FilterActivity filter = openFilter();
        // With nothing saved, each group shows only 全部 checked; the region labels follow the
        // loaded data.
        assertEquals(Arrays.asList("全部*", "已公布", "未公布"), labels(group(filter, R.id.address_state)));
        assertEquals(Arrays.asList("全部*", "高", "中", "低"), labels(group(filter, R.id.address_key)));
        assertEquals(Arrays.asList("全部*", "日本", "中国", "德国", "美国"), labels(group(filter, R.id.address_flow)));
        assertEquals(Arrays.asList("全部*", "金银", "石油", "外汇"), labels(group(filter, R.id.address_duokong)));

        // Picks 已公布, 高 and 金银 in three groups and leaves the region group on 全部.
        tap(group(filter, R.id.address_state), 1);
        tap(group(filter, R.id.address_key), 1);
        tap(group(filter, R.id.address_duokong), 1);
        filter.findViewById(R.id.ok_btn).performClick();
        assertTrue(filter.isFinishing());
        // Choices are saved with a trailing comma and applied without any further tap on the main
        // screen.
        assertEquals("已公布,", CjrlApplication.getInstance().getFlowCheckedSP().getString(SpConstant.CJRL_FLOW_STATE, null));
        // Only one loaded row is both published and of importance 高.
        Host.waitUntil(() -> Host.list(page(main, 0)).getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("中国CPI年率"), titles(page(main, 0)));
        ViewGroup effects = (ViewGroup) Host.list(page(main, 0)).getAdapter()
                .getView(0, null, Host.list(page(main, 0))).findViewById(R.id.tabs_linear);
        // Only 金银 was picked in the effect group, so only the first tag, the 金银 one, stays
        // visible.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), Arrays.asList(effects.getChildAt(0).getVisibility(),
                effects.getChildAt(1).getVisibility(), effects.getChildAt(2).getVisibility()));

        // Reopening builds each group from the saved labels through MyTabSelectLintener.
        FilterActivity again = openFilter();
        assertEquals(Arrays.asList("全部", "已公布*", "未公布"), labels(group(again, R.id.address_state)));
        assertEquals(Arrays.asList("全部", "高*", "中", "低"), labels(group(again, R.id.address_key)));
        assertEquals(Arrays.asList("全部", "金银*", "石油", "外汇"), labels(group(again, R.id.address_duokong)));
    }

    @Test
    public void resetSelectsAllEverywhereAndShowsEveryRow() throws Exception {
        // Saves 低 beforehand, so reset has to override a stored choice.
        CjrlApplication.getInstance().getFlowCheckedSP().edit().putString(SpConstant.CJRL_FLOW_KEY, "低,").commit();
        FilterActivity filter = openFilter();
        filter.findViewById(R.id.reset_btn).performClick();
        assertEquals(Arrays.asList("全部*", "高", "中", "低"), labels(group(filter, R.id.address_key)));
        // Reset saves 全部 at once, without OK, and the list returns to all five rows.
        assertEquals("全部,", CjrlApplication.getInstance().getFlowCheckedSP().getString(SpConstant.CJRL_FLOW_KEY, null));
        Host.waitUntil(() -> Host.list(page(main, 0)).getAdapter().getCount() == 5);
    }

    /** 全部 and the other choices of a group exclude each other, and an empty group is 全部. */
    @Test
    public void aGroupKeepsAllApartFromItsOtherChoices() {
        TagFlowLayout key = group(openFilter(), R.id.address_key);
        tap(key, 1);
        // Tapping 高 then 低 drops 全部 and keeps both.
        tap(key, 3);
        assertEquals(Arrays.asList("全部", "高*", "中", "低*"), labels(key));
        // Tapping 全部 clears the other choices.
        tap(key, 0);
        assertEquals(Arrays.asList("全部*", "高", "中", "低"), labels(key));
        tap(key, 2);
        // Tapping 中 twice checks it and unchecks it, which leaves the set empty, and an empty
        // group falls back to 全部.
        tap(key, 2);
        assertEquals(Arrays.asList("全部*", "高", "中", "低"), labels(key));
        // Tapping an already checked 全部 leaves it checked.
        tap(key, 0);
        assertEquals(Arrays.asList("全部*", "高", "中", "低"), labels(key));
    }

    /** The rows that pass each saved choice, and the effect tags they show. */
    @Test
    public void savedChoicesFilterByPublicationImportanceRegionAndEffect() {
        List<CjrlDataBean.DataBean> rows = new ArrayList<>();
        // Each row is reality, importance and region; "--" as reality counts as unpublished, so
        // row 1 is the only 未公布 row.
        for (String[] values : new String[][]{{"0.6%", "高", "日本"}, {"--", "低", "美国"}, {"1.2", "中", "美国"}}) {
            CjrlDataBean.DataBean row = new CjrlDataBean.DataBean();
            row.setReality(values[0]);
            row.setNature(values[1]);
            row.setSite(values[2]);
            rows.add(row);
        }
        CjrlDataPersenter persenter = new CjrlDataPersenter();
        // With nothing saved, all three rows pass and every effect flag is on.
        assertEquals(3, persenter.filter(rows).size());
        assertTrue(rows.get(0).isShowJy() && rows.get(0).isShowSy() && rows.get(0).isShowWh());
        // filter collects the distinct regions after 全部, in the order they first appear: 日本 from
        // row 0, then 美国.
        assertEquals(Arrays.asList("全部", "日本", "美国"), CjrlApplication.getInstance().getAddValues());

        // Each case is group key, saved labels and the indexes expected to pass: 高,中 keeps rows 0
        // and 2, and 美国 keeps rows 1 and 2.
        String[][] cases = {{SpConstant.CJRL_FLOW_STATE, "未公布,", "1"}, {SpConstant.CJRL_FLOW_KEY, "高,中,", "0 2"},
                {SpConstant.CJRL_FLOW_ADDRESS, "美国,", "1 2"}, {SpConstant.CJRL_FLOW_KEY, "全部,", "0 1 2"}};
        for (String[] choice : cases) {
            // clear() leaves one group restricted per case, so every other group lets all rows
            // through.
            CjrlApplication.getInstance().getFlowCheckedSP().edit().clear().putString(choice[0], choice[1]).commit();
            StringBuilder passed = new StringBuilder();
            for (CjrlDataBean.DataBean row : persenter.filter(rows)) {
                passed.append(passed.length() > 0 ? " " : "").append(rows.indexOf(row));
            }
            // The saved labels serve as the assertion message, so a failure names its case.
            assertEquals(choice[1], choice[2], passed.toString());
        }

        // The effect group doesn't drop rows; it switches tags, so choosing 石油 and 外汇 turns off
        // only isShowJy.
        CjrlApplication.getInstance().getFlowCheckedSP().edit().clear().putString(SpConstant.CJRL_FLOW_DUOKONG, "石油,外汇,").commit();
        CjrlDataBean.DataBean row = persenter.filter(rows).get(0);
        assertEquals(Arrays.asList(false, true, true), Arrays.asList(row.isShowJy(), row.isShowSy(), row.isShowWh()));
    }
}
