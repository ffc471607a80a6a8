/*
 * Tests the platform city picker opened by the home title's city button. The first test goes
 * through the list, the letter bar, search by name or pinyin and the area picker, then checks that
 * the picked city and area reach the common request params. The second test picks eight cities by
 * pinyin search and checks the recent-city row. Each pick lands on DamaiApplication's platform
 * city; home shows it after a pause and resume, and later picker launches in the same test see it
 * too.
 */
package com.cydelix.ui.platformcity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelix.AppTest;
import com.cydelix.app.DamaiApplication;
import com.cydelix.bean.PlatformCityBean;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.mall.platform.PlatformCityListActivity;
import com.cydelix.ui.widget.CustomClearEdittext;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import damai.damai_library.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlatformCityPickTest extends AppTest {

    @Test
    public void theTitleCityButtonPicksACityAndAnAreaThatGoWithEveryRequest() throws Exception {
        // The config flag is written before the home activity is built right after.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "dm_config", "dm_config_taobao", "true");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        final TextView cityButton = (TextView) home.get().findViewById(R.id.tv_custom_city_select);
        // With no pick yet, the button shows the whole-country text.
        waitUntil(() -> "全国".equals(cityButton.getText().toString()));

        cityButton.performClick();
        // The picker is launched from the intent home started, so it receives whatever the button
        // put in it.
        PlatformCityListActivity picker = launch(PlatformCityListActivity.class,
                shadowOf(home.get()).getNextStartedActivity());
        // cityNames counts only PlatformCityBean items, so letter headings and the head row are
        // not in this list.
        ListView list = (ListView) picker.findViewById(R.id.lv_city);
        // The asset's cities by the first letter of their pinyin, each letter heading its group.
        assertEquals(Arrays.asList("北京", "成都", "重庆", "长沙", "广州", "杭州", "上海", "深圳"), cityNames(list));
        // Child 0 is the head row: the current city, the area switch and the whole-country entry.
        // Before any pick it holds no recent city.
        assertEquals(Arrays.asList("当前：全国 ", "切换区县", "全国"), visibleTexts(list.getChildAt(0)));
        assertEquals(Arrays.asList("B", "北京"), visibleTexts(list.getChildAt(1)));
        // The letter bar jumps to its letter's first city.
        touchLetter(picker, "C");
        // Idling the main looper runs the scroll posted by the letter touch before the children
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("C", "成都"), visibleTexts(list.getChildAt(0)));
        assertEquals(Arrays.asList("重庆"), visibleTexts(list.getChildAt(1)));
        assertEquals("C", ((TextView) picker.findViewById(R.id.tv_overlay)).getText().toString());

        // Search by name or pinyin; a pick is the platform city and closes the page.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        TextView search = ((CustomClearEdittext) picker.findViewById(R.id.clear_Edittext_search)).getEditText();
        ListView results = (ListView) picker.findViewById(R.id.lv_search_result);
        search.setText("州");
        // A single character matches inside names, giving both cities that contain it.
        assertEquals(Arrays.asList("广州", "杭州"), cityNames(results));
        search.setText("xyz");
        // Text that matches no city shows the no-result view.
        assertTrue(picker.findViewById(R.id.tv_no_search_result).isShown());
        // The pinyin prefix shang matches only 上海; shenzhen diverges at its second letter.
        search.setText("shang");
        assertEquals(Arrays.asList("上海"), cityNames(results));
        // Clicking the first result sets the platform city and finishes the picker.
        results.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        // Pausing and resuming home makes it show the stored city on the button.
        home.pause().resume();
        assertEquals("上海", cityButton.getText().toString());

        // Again: the recent city, and the areas of the current city, whole city first.
        cityButton.performClick();
        picker = launch(PlatformCityListActivity.class, shadowOf(home.get()).getNextStartedActivity());
        View head = ((ListView) picker.findViewById(R.id.lv_city)).getChildAt(0);
        // After one pick, the head row also lists 上海 as a recent city.
        assertEquals(Arrays.asList("当前：上海 ", "切换区县", "全国", "上海"), visibleTexts(head));
        // The area switch fills the area container with the current city's areas, whole city
        // first.
        head.findViewById(R.id.id_platform_city_area_select).performClick();
        ViewGroup areas = (ViewGroup) head.findViewById(R.id.id_platform_city_area_container);
        assertEquals(Arrays.asList("全城", "浦东新区", "徐汇区"), visibleTexts(areas));
        ((ViewGroup) ((ViewGroup) areas.getChildAt(0)).getChildAt(1)).performClick();
        assertTrue(picker.isFinishing());
        home.pause().resume();
        assertEquals("浦东新区", cityButton.getText().toString());
        // addCommonParams adds the picked ids: city 2 for 上海 and district 201 for 浦东新区.
        Map<String, String> sent = RequestUtils.addCommonParams(new HashMap<String, String>());
        assertEquals("2", sent.get("city_id"));
        assertEquals("201", sent.get("district_id"));
    }

    @Test
    public void recentCitiesKeepTheLastSixPicksOnceEachNewestLast() throws Exception {
        // Eight picks of seven cities, with guangzhou picked twice. Each pick opens a fresh
        // picker, searches its pinyin and clicks the first result.
        for (String pinyin : new String[] {"beijing", "shanghai", "guangzhou", "shenzhen", "hangzhou", "chengdu",
                "chongqing", "guangzhou"}) {
            PlatformCityListActivity picker = openPicker();
            ((CustomClearEdittext) picker.findViewById(R.id.clear_Edittext_search)).getEditText().setText(pinyin);
            ((ListView) picker.findViewById(R.id.lv_search_result)).performItemClick(null, 0, 0);
        }
        PlatformCityListActivity picker = openPicker();
        ViewGroup recent = (ViewGroup) picker.findViewById(R.id.id_platform_city_recent_container);
        // Worked example: after six picks the list is beijing to chengdu. chongqing makes seven,
        // so beijing drops. The second guangzhou pick removes the earlier guangzhou entry and
        // appends it last. That leaves 上海 深圳 杭州 成都 重庆 广州.
        assertEquals(Arrays.asList("上海", "深圳", "杭州", "成都", "重庆", "广州"), visibleTexts(recent));

        // The whole country is no recent city; a recent city is picked where it stands.
        picker.findViewById(R.id.id_platform_city_whole_country).performClick();
        assertEquals("0", DamaiApplication.getInstance().getPlatformCity().id);
        picker = openPicker();
        recent = (ViewGroup) picker.findViewById(R.id.id_platform_city_recent_container);
        ((ViewGroup) recent.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("杭州", DamaiApplication.getInstance().getPlatformCity().name);
        assertEquals("5", DamaiApplication.getInstance().getPlatformCity().id);
        recent = (ViewGroup) openPicker().findViewById(R.id.id_platform_city_recent_container);
        assertEquals(Arrays.asList("上海", "深圳", "杭州", "成都", "重庆", "广州"), visibleTexts(recent));
    }

    private static PlatformCityListActivity openPicker() {
        return launch(PlatformCityListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlatformCityListActivity.class));
    }

    /**
     * Only PlatformCityBean items of the adapter are named, in adapter order.
     */
    private static List<String> cityNames(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof PlatformCityBean) {
                names.add(((PlatformCityBean) item).name);
            }
        }
        return names;
    }

    /**
     * The letter is mapped to one of 27 equal bands of the bar's height, and a down then an up are
     * sent at that band's middle, with x at 5.
     */
    private static void touchLetter(PlatformCityListActivity picker, String letter) {
        View bar = picker.findViewById(R.id.myletter_city);
        int index = Arrays.asList("#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
                "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z").indexOf(letter);
        // For C, index 3, y = 3.5 × height / 27.
        float y = (index + 0.5f) * bar.getHeight() / 27f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, y, 0));
    }
}
