/*
 * Checks the category screen, where channels are listed on the left and the chosen channel's goods
 * on the right. One case covers the main screen's category tab, and the other covers the
 * standalone channel page in shop mode, followed by its goods detail and shop link. Each step taps
 * a view, waits until an expected text appears and then counts the texts shown. Every goods card
 * shows three texts, so the counts work out to card counts. Network state and preferences are
 * changed through Robolectric shadows and PreferenceHelper before the taps that depend on them.
 */
package com.cydelix.ui.fragment.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TabWidget;

import com.cydelix.AppTest;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.mall.good.GoodsDetailActivity;
import com.cydelix.ui.activity.mall.shop.ShopDetailActivity;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import damai.damai_library.util.PreferenceHelper;

import static com.cydelix.UserActions.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A very tall screen lets the rows of both lists be laid out together, so getChildAt and
 * visibleTexts reach every row without scrolling.
 */
@Config(qualifiers = "w360dp-h3000dp")
public class ChannelListJobTest extends AppTest {

    @Test
    public void categoryTabShowsChannelsAndTheChosenChannelsGoods() throws Exception {
        final MainActivity activity = launch(MainActivity.class, new Intent());
        ((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        // The tab's views are only created after the switch, so rv_right is looked up again once
        // it exists.
        waitUntil(() -> activity.findViewById(R.id.rv_right) != null);
        final View goods = activity.findViewById(R.id.rv_right);
        waitUntil(() -> visibleTexts(goods).contains("小米 2kg"));
        final ExpandableListView channels = (ExpandableListView) activity.findViewById(R.id.lv_left_expandable_listView);
        assertEquals(Arrays.asList("粮油米面", "生鲜水果", "休闲零食"), visibleTexts(channels));
        // The first channel's goods on shelf, each card with its price and struck original price.
        assertEquals(Arrays.asList("有机大米 5kg", "￥59.00", "￥68.00", "山茶油 1L", "￥99.00", "￥128.00"),
                visibleTexts(goods).subList(0, 6));
        // 12 texts at 3 per card (name, price, original price) means 4 cards.
        assertEquals(12, visibleTexts(goods).size());

        // A channel tapped offline loads nothing; back online, the next taps go through.
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be put back after the offline tap.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network info, the app treats the device as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        channels.getChildAt(1).performClick();
        assertEquals("网络不可用，请检查网络设置", lastToast());
        shadowOf(network).setActiveNetworkInfo(online);
        channels.getChildAt(0).performClick();
        // The replies are awaited before the next taps so that the first channel's load does not
        // get mixed up with the goods checked below.
        waitForReplies();

        // A single channel on the left shows its goods on the right.
        channels.getChildAt(1).performClick();
        waitUntil(() -> visibleTexts(goods).contains("赣南脐橙 5斤"));
        // 9 texts, or 3 cards.
        assertEquals(9, visibleTexts(goods).size());

        // A group opens to its channels; a channel in it shows its goods.
        channels.performItemClick(channels.getChildAt(2), 2, 2);
        waitUntil(() -> visibleTexts(channels).size() == 5);
        assertEquals(Arrays.asList("粮油米面", "生鲜水果", "休闲零食", "坚果炒货", "饼干肉脯"), visibleTexts(channels));
        channels.getChildAt(4).performClick();
        waitUntil(() -> visibleTexts(goods).contains("苏打饼干 1kg"));
        // 15 texts, or 5 cards.
        assertEquals(15, visibleTexts(goods).size());

        // A card opens its goods' detail page.
        goods.findViewById(R.id.ll_channel_list).performClick();
        GoodsDetailActivity detail = next(activity);
        assertEquals("16", detail.getIntent().getStringExtra("intent_good_id"));
    }

    @Test
    public void inShopModeTheChosenShopsGoodsShow() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        // With lbs mode on and a remembered shop id, the channel page shows that shop's goods
        // only.
        PreferenceHelper.putString(main, "dm_config", "dm_config_lbs", "true");
        PreferenceHelper.putString(main, "sp_file_common", "history_shop_id", "s2");
        ActivityNavigator.navigate(main, "channel", "/api/?method=page.channel", "分类");
        Activity channel = next(main);
        final View goods = channel.findViewById(R.id.rv_right);
        waitUntil(() -> visibleTexts(goods).contains("小米 2kg"));
        // Only two cards, both from shop s2.
        assertEquals(Arrays.asList("小米 2kg", "￥32.00", "￥36.00", "花生油 5L", "￥89.00", "￥99.00"), visibleTexts(goods));

        // The goods page offers its shop.
        goods.findViewById(R.id.ll_channel_list).performClick();
        final GoodsDetailActivity detail = next(channel);
        // The wait lets the goods detail finish loading before its store button is tapped.
        waitUntil(() -> detail.findViewById(R.id.id_goods_detail_choose_category).isShown());
        detail.findViewById(R.id.id_goods_detail_store).performClick();
        Intent shop = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The shop id remembered in preferences reaches the shop page through the goods detail.
        assertEquals("s2", shop.getStringExtra("shop_detai_id"));
    }
}
