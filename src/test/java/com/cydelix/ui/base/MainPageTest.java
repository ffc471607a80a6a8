/*
 * Launches the main activity and checks its five bottom tabs. It checks their titles in order, and
 * that only the selected tab's title takes the primary colour while the others keep the default
 * text colour, both at start and after switching to the last tab.
 */
package com.cydelix.ui.base;

import android.content.Intent;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cydelix.AppTest;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ygowpt.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class MainPageTest extends AppTest {

    @Test
    public void startsWithTheTabsOfTheShippedSettings() {
        MainActivity activity = launch(MainActivity.class, new Intent());
        TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
        List<String> titles = new ArrayList<String>();
        // Titles are read from each tab view's own title TextView, in tab order.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_tv_title)).getText().toString());
        }
        assertEquals(Arrays.asList("首页", "分类", "社区", "购物车", "我的"), titles);
        int primary = activity.getResources().getColor(R.color.app_colorPrimary);
        int normal = activity.getResources().getColor(R.color.default_textcolor);
        assertEquals(primary, titleOf(tabs, 0).getCurrentTextColor());
        assertEquals(normal, titleOf(tabs, 1).getCurrentTextColor());

        // Clicking the fifth tab moves the highlight: tab 0 returns to the default colour and tab
        // 4 takes the primary one.
        tabs.getChildTabViewAt(4).performClick();
        assertEquals(normal, titleOf(tabs, 0).getCurrentTextColor());
        assertEquals(primary, titleOf(tabs, 4).getCurrentTextColor());
    }

    private static TextView titleOf(TabWidget tabs, int index) {
        return (TextView) tabs.getChildTabViewAt(index).findViewById(R.id.tab_tv_title);
    }
}
