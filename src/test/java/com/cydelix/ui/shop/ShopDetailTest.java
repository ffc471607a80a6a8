/*
 * Checks the shop home page: its header, its goods, its call, share, all-goods and map actions,
 * and collecting, which needs a login and is kept for each user. openShop reaches
 * ShopDetailActivity through the "store_home" route and returns only once the phone field has
 * text, which the tests take as the sign that the home has loaded. goodsOnShelf reads the seed
 * catalogue at stubs/server/data/catalog.json and keeps this store's goods whose is_putaway is 1,
 * so the expected goods come from the seed data rather than a fixed list.
 */
package com.cydelix.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cydelix.ShopsAppTest;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.mall.good.GoodsListActivity;
import com.cydelix.ui.activity.mall.shop.ShopDetailActivity;
import com.cydelix.ui.activity.mall.shop.ShopLocationActivity;
import com.cydelix.ui.widget.dialog.ShareDialog;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopDetailTest extends ShopsAppTest {

    @Test
    public void showsTheShopWithItsGoodsAndOpensCallShareGoodsAndMap() throws Exception {
        final Activity shop = openShop("s1");
        // The first eight visible texts are the collect and share labels, the name, the rating,
        // the address, the phone, the slogan and the all-goods label.
        assertEquals(Arrays.asList("收藏", "分享", "五常米铺", "4.8分", "北京市朝阳区建国路88号", "01088886666",
                "东北好米", "全部商品"), visibleTexts(shop.getWindow().getDecorView()).subList(0, 8));
        // The rating is a float, so it is compared within a tolerance of 0.01.
        assertEquals(4.8f, ((RatingBar) shop.findViewById(R.id.id_shop_detail_star)).getRating(), 0.01f);
        ViewGroup goods = (ViewGroup) shop.findViewById(R.id.id_shop_detail_goods_container);
        List<JSONObject> seeded = goodsOnShelf("s1");
        // The page shows one child view per shelved good, in seed order.
        assertEquals(seeded.size(), goods.getChildCount());
        for (int i = 0; i < seeded.size(); i++) {
            JSONObject item = seeded.get(i);
            // The price gets a ￥ prefix and the sales a 人付款 suffix. For example, a now_price of
            // 12.5 is expected to show as ￥12.5.
            assertEquals(Arrays.asList(item.getString("goods_name"), item.getString("goods_abstract"),
                    "￥" + item.getString("now_price"), item.getString("sales") + "人付款"), visibleTexts(goods.getChildAt(i)));
        }
        // Before any login the shop is not shown as collected.
        assertFalse(((CheckBox) shop.findViewById(R.id.id_shop_detail_collect)).isChecked());

        shop.findViewById(R.id.id_shop_detail_phone).performClick();
        // The phone opens the dialer with ACTION_DIAL and a tel: URI, instead of placing the call
        // itself.
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01088886666", dial.getDataString());

        shop.findViewById(R.id.id_shop_detail_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shop.findViewById(R.id.id_shop_detail_all_goods).performClick();
        Intent all = shadowOf(shop).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("s1", all.getStringExtra("goodlist_param"));
        // All goods opens GoodsListActivity with the store id as goodlist_param and type 1. The
        // default of 0 would fail this check.
        assertEquals(1, all.getIntExtra("goodlist_type", 0));

        goods.getChildAt(0).performClick();
        // A goods row opens that good by passing its goods_id as intent_good_id.
        assertEquals(seeded.get(0).getString("goods_id"), shadowOf(shop).getNextStartedActivity().getStringExtra("intent_good_id"));

        shop.findViewById(R.id.id_shop_detail_address).performClick();
        Intent map = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShopLocationActivity.class.getName(), map.getComponent().getClassName());
        // The map page gets the shop name and its coordinates, all as string extras.
        assertEquals(Arrays.asList("五常米铺", "39.9087", "116.4589"),
                Arrays.asList(map.getStringExtra("name"), map.getStringExtra("lat"), map.getStringExtra("lng")));
    }

    @Test
    public void collectingNeedsALoginAndIsKeptPerUser() throws Exception {
        Activity shop = openShop("s2");
        CheckBox collect = (CheckBox) shop.findViewById(R.id.id_shop_detail_collect);
        // With no login, the click does not stay checked and nothing is stored for user 1002.
        collect.performClick();
        idle();
        assertFalse(collect.isChecked());
        assertEquals(Collections.emptyList(), server.shops.collectedBy("1002"));

        loginAs("13800000002");
        final CheckBox collect2 = (CheckBox) openShop("s2").findViewById(R.id.id_shop_detail_collect);
        collect2.performClick();
        // The test waits until the box is enabled again, which is how it knows the collect reply
        // has been handled.
        waitUntil(collect2::isEnabled);
        assertTrue(collect2.isChecked());
        assertEquals("店铺收藏成功", lastToast());
        assertEquals(Collections.singletonList("s2"), server.shops.collectedBy("1002"));

        // A freshly opened page shows the collected state that was stored, not just the state left
        // from the last page.
        final CheckBox collect3 = (CheckBox) openShop("s2").findViewById(R.id.id_shop_detail_collect);
        assertTrue(collect3.isChecked());
        collect3.performClick();
        waitUntil(collect3::isEnabled);
        assertFalse(collect3.isChecked());
        assertEquals("已取消收藏店铺", lastToast());
        assertEquals(Collections.emptyList(), server.shops.collectedBy("1002"));
    }

    /** The catalogue's goods of this store that are on the shelf, in seed order. */
    private static List<JSONObject> goodsOnShelf(String storeId) throws Exception {
        // The path is relative, so it resolves against the working directory the tests run in.
        JSONArray all = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/catalog.json")),
                StandardCharsets.UTF_8)).getJSONArray("goods");
        List<JSONObject> goods = new ArrayList<JSONObject>();
        for (int i = 0; i < all.length(); i++) {
            // optString and optInt fall back to an empty string and 0, so a good without a
            // store_id or without is_putaway is left out.
            if (storeId.equals(all.getJSONObject(i).optString("store_id")) && all.getJSONObject(i).optInt("is_putaway") == 1) {
                goods.add(all.getJSONObject(i));
            }
        }
        return goods;
    }

    /** Opens the shop as the "store_home" route does, once its home has loaded. */
    private Activity openShop(String id) throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        ActivityNavigator.navigate(main, "store_home", id, "");
        final Activity shop = next(main, ShopDetailActivity.class);
        waitUntil(() -> ((TextView) shop.findViewById(R.id.id_shop_detail_phone)).length() > 0);
        return shop;
    }
}
