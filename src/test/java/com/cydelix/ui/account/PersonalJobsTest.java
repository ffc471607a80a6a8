/*
 * Drives the account screens of the my tab for a logged-in user: the address list and its add and
 * edit page, messages, friends, and collected or commented articles. Each test starts from the
 * MainActivity that myTabOf gives. A tap only records the intent it starts, so the test launches
 * that activity itself. Replies arrive on the main looper, so the test waits on them with
 * waitUntil or waitForReplies. The server keeps its data across launches within a test, which lets
 * saved() reopen the address list and read back what earlier steps stored. The helpers at the end
 * find entries by text, reach the RecyclerView inside the custom list containers, and scroll rows
 * into view by adapter position.
 */
package com.cydelix.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cydelix.model.MapOnlyRequest;
import com.cydelix.model.Payload;
import com.cydelix.ui.activity.article.ArticleDetailActivity;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.mall.order.OrderListActivity;
import com.cydelix.ui.activity.user.AddOrEditAddressActivity;
import com.cydelix.ui.activity.user.AddressManageActivity;
import com.cydelix.ui.activity.user.MsgActivity;
import com.cydelix.ui.activity.user.MyArticleOperationActivity;
import com.cydelix.ui.activity.user.MyFriendsActivity;
import com.cydelix.ui.adapter.CommentListAdapter;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.EmptyLayout;
import com.cydelix.utils.RequestUtils;
import com.cydelix.utils.cityselection.WheelView;
import com.cydelix.ygowpt.R;

import com.cydelix.UserActions;
import org.junit.Test;
import in.srain.cube.views.ptr.PtrFrameLayout;
import java.time.Duration;
import damai.damai_library.util.PreferenceHelper;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalJobsTest extends AccountTest {

    /**
     * In the server's starting data, this account has three addresses, messages, friends and three
     * collected articles; LI has no collected articles.
     */
    private static final String WANG = "13800000001";
    private static final String LI = "13800000002";

    @Test
    public void addressListMovesTheDefaultDeletesEditsAndPicks() throws Exception {
        // The entry's tap only records its intent; the same intent is reused below to reopen a
        // fresh list.
        Intent open = tapEntry(myTabOf(WANG).get(), "收货地址");
        AddressManageActivity page = launch(AddressManageActivity.class, open);
        final RecyclerView rows = list(page, R.id.recyclerView_common);
        // Three rows are this account's starting addresses; the count is only reached once the
        // reply has been delivered on the main looper.
        waitUntil(() -> rows.getChildCount() == 3);
        // A row that is not the default shows the set-default, edit and delete texts after its
        // name line and address line.
        assertEquals(Arrays.asList("王小明 13800000001", "北京 北京 海淀区中关村大街1号", "设为默认", "编辑", "删除"),
                visibleTexts(rows.getChildAt(0)));
        // The default row's name line carries the default suffix, so the first text alone tells
        // default from not.
        assertEquals("王小明 13800000001  默认地址", visibleTexts(rows.getChildAt(1)).get(0));

        // Checking the third row's box asks the server to make it the default.
        rows.getChildAt(2).findViewById(R.id.id_address_set_default_check).performClick();
        waitUntil(() -> "设置成功".equals(lastToast()));
        // The toast comes with the reply; idling once more lets the list rebind its rows before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The mark moves: the third row gains the suffix and the second row, the old default,
        // loses it.
        assertEquals("王妈妈 13700000003  默认地址", visibleTexts(rows.getChildAt(2)).get(0));
        assertEquals("王小明 13800000001", visibleTexts(rows.getChildAt(1)).get(0));
        // saved() reopens the list, so this checks what the server stored rather than what the
        // open page shows.
        assertEquals(Arrays.asList("王小明 13800000001", "王小明 13800000001", "王妈妈 13700000003  默认地址"), saved(open));
        // Tapping the default row's box again leaves it checked.
        rows.getChildAt(2).findViewById(R.id.id_address_set_default_check).performClick();
        // The box of the row that is already the default does not uncheck.
        assertTrue(((CheckBox) rows.getChildAt(2).findViewById(R.id.id_address_set_default_check)).isChecked());

        // Deleting the default row leaves none; another row can then become the default.
        rows.getChildAt(2).findViewById(R.id.id_address_delete).performClick();
        waitUntil(() -> "删除成功".equals(lastToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows.getChildCount());
        // After the default row is deleted, neither remaining row carries the default mark.
        assertEquals(Arrays.asList("王小明 13800000001", "王小明 13800000001"), saved(open));
        rows.getChildAt(0).findViewById(R.id.id_address_set_default_check).performClick();
        waitUntil(() -> "设置成功".equals(lastToast()));
        shadowOf(Looper.getMainLooper()).idle();
        // titles() scrolls through every adapter position, so it also covers rows not laid out
        // yet.
        assertEquals(Arrays.asList("王小明 13800000001  默认地址", "王小明 13800000001"), titles(rows));
        assertEquals(Arrays.asList("王小明 13800000001  默认地址", "王小明 13800000001"), saved(open));

        rows.getChildAt(1).findViewById(R.id.id_address_edit).performClick();
        // The edit button hands the row's data to AddOrEditAddressActivity as a serializable map;
        // the second row's id is 2.
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(AddOrEditAddressActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("修改地址", edit.getStringExtra("intent_address_title"));
        assertEquals("2", ((Map<?, ?>) edit.getSerializableExtra("intent_address_map")).get("id"));

        // Opened from order submission (with the extras SubmitOrderPage sends), a tap on a row hands
        // the address back.
        Intent fromOrder = new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class);
        // Only this extra switches the list into picking mode; without it a row tap does not
        // finish the page.
        fromOrder.putExtra("intent_from", "submitOrder");
        AddressManageActivity picker = launch(AddressManageActivity.class, fromOrder);
        final RecyclerView pickRows = list(picker, R.id.recyclerView_common);
        // Two rows, because the delete above is kept by the server.
        waitUntil(() -> pickRows.getChildCount() == 2);
        pickRows.getChildAt(1).findViewById(R.id.id_address_container).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picked row's map goes back in the result intent under the same key the edit page
        // uses.
        assertEquals("建国路88号", ((Map<?, ?>) shadowOf(picker).getResultIntent().getSerializableExtra("intent_address_map")).get("address"));
    }

    @Test
    public void addAndEditAnAddressUpdateTheOpenList() throws Exception {
        Intent open = tapEntry(myTabOf(WANG).get(), "收货地址");
        AddressManageActivity page = launch(AddressManageActivity.class, open);
        final RecyclerView rows = list(page, R.id.recyclerView_common);
        waitUntil(() -> rows.getChildCount() == 3);

        // The title bar's right button on the list page opens the add page.
        page.findViewById(R.id.btn_custom_title_right).performClick();
        final AddOrEditAddressActivity add = launch(AddOrEditAddressActivity.class, shadowOf(page).getNextStartedActivity());
        assertEquals("新增地址", ((CustomTitleBar) add.findViewById(R.id.id_add_address_titlebar)).getTitleView().getText().toString());
        View done = add.findViewById(R.id.btn_custom_title_right);
        ((EditText) add.findViewById(R.id.id_address_input_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.id_address_input_phone)).setText("13600000006");
        ((EditText) add.findViewById(R.id.id_address_input_street)).setText("深南大道100号");
        done.performClick();
        // Without an area the page stops at this toast and sends nothing.
        assertEquals("请填写完整的地址信息", lastToast());

        // Confirmed as it opens, the wheels' first entries are taken, the area too.
        add.findViewById(R.id.id_address_select_area).performClick();
        // Confirming the wheel dialog without turning any wheel takes the first province, city and
        // area.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure).performClick();
        assertEquals("北京 北京 东城区", ((TextView) add.findViewById(R.id.id_address_select_area)).getText().toString());
        add.findViewById(R.id.id_address_select_area).performClick();
        Dialog cities = ShadowDialog.getLatestDialog();
        ((WheelView) cities.findViewById(R.id.id_province)).setCurrentItem(2);
        ((WheelView) cities.findViewById(R.id.id_city)).setCurrentItem(1);
        ((WheelView) cities.findViewById(R.id.id_area)).setCurrentItem(1);
        // Wheel positions 2, 1 and 1 select the province, city and area named in the next check.
        cities.findViewById(R.id.id_dialog_sure).performClick();
        assertEquals("广东 深圳 福田区", ((TextView) add.findViewById(R.id.id_address_select_area)).getText().toString());
        done.performClick();
        // The page finishes only after the server accepts the new address, so this waits instead
        // of asserting at once.
        waitUntil(add::isFinishing);
        assertEquals("地址添加成功", lastToast());
        shadowOf(Looper.getMainLooper()).idle();
        // The open list grows to four items without being reopened, which shows the add reaches
        // the list page.
        assertEquals(4, rows.getAdapter().getItemCount());
        // The new row is last and not default, and its address line is the area and the street
        // joined with no space.
        assertEquals(Arrays.asList("赵六 13600000006", "广东 深圳 福田区深南大道100号", "设为默认", "编辑", "删除"),
                visibleTexts(row(rows, 3)));

        // Editing the default one keeps it the default; the server refuses a malformed phone.
        row(rows, 1).findViewById(R.id.id_address_edit).performClick();
        final AddOrEditAddressActivity edit = launch(AddOrEditAddressActivity.class, shadowOf(page).getNextStartedActivity());
        EditText phone = (EditText) edit.findViewById(R.id.id_address_input_phone);
        assertEquals("13800000001", phone.getText().toString());
        phone.setText("1380000");
        edit.findViewById(R.id.btn_custom_title_right).performClick();
        // The short phone passes the page and is refused by the server; the page stays open with
        // the server's message.
        waitUntil(() -> "手机号码格式有误".equals(lastToast()));
        phone.setText("13800000009");
        edit.findViewById(R.id.btn_custom_title_right).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("地址修改成功", lastToast());
        shadowOf(Looper.getMainLooper()).idle();
        // The edited row keeps its default mark and shows the new phone.
        assertEquals("王小明 13800000009  默认地址", visibleTexts(row(rows, 1)).get(0));
        // The reopened list keeps the starting order, with the added address last.
        assertEquals(Arrays.asList("王小明 13800000001", "王小明 13800000009  默认地址", "王妈妈 13700000003",
                "赵六 13600000006"), saved(open));
    }

    @Test
    public void aFullAddressListLoadsItsNextPageOnce() throws Exception {
        Intent open = tapEntry(myTabOf(WANG).get(), "收货地址");
        // Nine addresses are added through the API before the list opens, giving twelve in all.
        for (int i = 4; i <= 12; i++) {
            send("shop.addAddress", "consignee", "收件人" + i, "phone", "13600000006",
                    "district", "广东 深圳 福田区", "address", "深南大道" + i + "号");
        }
        final RecyclerView rows = list(launch(AddressManageActivity.class, open), R.id.recyclerView_common);
        // The first page shows eleven items, fewer than the twelve stored.
        waitUntil(() -> rows.getAdapter().getItemCount() == 11);
        // Scrolling to the last item of the first page triggers loading the next page.
        rows.smoothScrollToPosition(10);
        waitUntil(() -> rows.getAdapter().getItemCount() != 11);
        // Once the count has changed, waiting for every reply lets a second, duplicate load show
        // up in the rows checked next.
        waitForReplies();
        // Positions 9 to 11 are the last three addresses and position 12 is the end row, so a page
        // loaded twice would fail this.
        assertEquals(Arrays.asList("收件人10 13600000006", "收件人11 13600000006", "收件人12 13600000006", "没有更多了"),
                titles(rows).subList(9, 13));
    }

    @Test
    public void messagesArePagedAndAnUnreadOneOpensItsRouteAndTurnsRead() throws Exception {
        MainActivity main = myTabOf(WANG).get();
        // The title bar's right action on the main page opens the messages.
        main.findViewById(R.id.toolbar_titleright).performClick();
        MsgActivity page = launch(MsgActivity.class, shadowOf(main).getNextStartedActivity());
        final RecyclerView rows = list(page, R.id.recyclerView_common);
        waitUntil(() -> rows.getAdapter().getItemCount() == 11);
        assertEquals(Arrays.asList("新好友加入", "有新朋友通过您的分享注册了"), visibleTexts(rows.getChildAt(0)).subList(0, 2));
        // Of the first ten messages, eight are unread and the last two are read.
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0, 0, 0, 1, 1), readFlags(rows));

        // Tapping an unread message starts its route at once; its read flag changes only after the
        // server's reply.
        row(rows, 0).performClick();
        assertEquals(MyFriendsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        waitUntil(() -> readFlags(rows).get(0) == 1);
        // A read one opens its route too, and stays read.
        row(rows, 8).performClick();
        assertEquals(OrderListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        rows.smoothScrollToPosition(10);
        // Thirteen items after the second page loads.
        waitUntil(() -> rows.getAdapter().getItemCount() == 13);
        rows.smoothScrollToPosition(12);
        waitUntil(() -> visibleTexts(rows).contains("没有更多了"));

        // The server kept the read state.
        main.findViewById(R.id.toolbar_titleright).performClick();
        MsgActivity again = launch(MsgActivity.class, shadowOf(main).getNextStartedActivity());
        final RecyclerView fresh = list(again, R.id.recyclerView_common);
        waitUntil(() -> fresh.getAdapter().getItemCount() == 11);
        // A newly launched list shows the first message read, so the read state came from the
        // server and not from the old page.
        assertEquals(Arrays.asList(1, 0, 0, 0, 0, 0, 0, 0, 1, 1), readFlags(fresh));
    }

    @Test
    public void friendsArePagedNewestFirst() throws Exception {
        MyFriendsActivity page = launch(MyFriendsActivity.class, tapEntry(myTabOf(WANG).get(), "我的好友"));
        final RecyclerView rows = list(page, R.id.recyclerView_common);
        waitUntil(() -> rows.getAdapter().getItemCount() == 11);
        // The first row shows the newest friend: a phone number and a time.
        assertEquals(Arrays.asList("13900000014", "2024-04-14 09:14"), visibleTexts(rows.getChildAt(0)));
        // A refresh that reaches no server keeps the rows, and the next page is still added to them.
        String base = PreferenceHelper.getString(page, "dm_config", "dm_config_baseurl");
        // Nothing listens on port 1 of the loopback, so the refresh request fails.
        PreferenceHelper.putString(page, "dm_config", "dm_config_baseurl", "http://127.0.0.1:1");
        // The pull starts only once the list is at its top, since a pull elsewhere would scroll
        // instead of refreshing.
        UserActions.pullDown(page.findViewById(R.id.customrecyclerview_ptr), () -> rows.getTop() == 0);
        waitForReplies();
        // The base URL is restored before the next page is loaded, so that load reaches the server
        // again.
        PreferenceHelper.putString(page, "dm_config", "dm_config_baseurl", base);
        rows.smoothScrollToPosition(10);
        waitUntil(() -> rows.getAdapter().getItemCount() == 13);
        rows.smoothScrollToPosition(12);
        waitUntil(() -> visibleTexts(rows).contains("没有更多了"));
        // The second-to-last child is the oldest friend; the last child is the end row.
        assertEquals(Arrays.asList("13800000002", "2024-03-28 10:00"), visibleTexts(rows.getChildAt(rows.getChildCount() - 2)));
    }

    @Test
    public void myCollectedAndCommentedArticlesOpenTheArticle() throws Exception {
        MainActivity main = myTabOf(WANG).get();
        MyArticleOperationActivity collected = launch(MyArticleOperationActivity.class, tapEntry(main, "文章收藏"));
        final RecyclerView rows = list(collected, R.id.recyclerView_article_operation);
        // Three collected articles for this account.
        waitUntil(() -> rows.getChildCount() == 3);
        assertEquals("文章收藏", ((CustomTitleBar) collected.findViewById(R.id.titlebar)).getTitleView().getText().toString());
        assertEquals(Arrays.asList("坚果的正确吃法", "如何挑选好大米", "周末市集活动"), titles(rows));
        // With data loaded, the empty layout stays hidden.
        assertFalse(collected.findViewById(R.id.error_layout).isShown());
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(collected).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page gets the server's article address built from the article id, here 5 for
        // the first row.
        assertEquals(server.url("/cms/article?p=5"), detail.getStringExtra("acticle_url"));
        // All taken back elsewhere: a pull to refresh empties the list.
        for (String id : new String[] {"5", "2", "7"}) {
            // A collect flag of 0 removes each of the three articles on the server, behind the
            // open page's back.
            send("user.collect", "tag", id, "collect", "0");
        }
        ((PtrFrameLayout) collected.findViewById(R.id.ptr_article_operation)).autoRefresh();
        // Running the main looper two seconds ahead lets delayed work posted by autoRefresh run
        // before the wait for the reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> rows.getAdapter().getItemCount() == 0);
        // An empty reply puts the empty layout in its no-data state.
        assertEquals(EmptyLayout.NODATA, ((EmptyLayout) collected.findViewById(R.id.error_layout)).getErrorState());

        MyArticleOperationActivity commented = launch(MyArticleOperationActivity.class, tapEntry(main, "我的评论"));
        final RecyclerView commentRows = list(commented, R.id.recyclerView_article_operation);
        waitUntil(() -> commentRows.getChildCount() == 1);
        // The comment list holds one article.
        assertEquals(Arrays.asList("坚果的正确吃法"), titles(commentRows));
    }

    @Test
    public void articleEmptyLayoutShowsNoDataAndRetriesAfterANetworkError() throws Exception {
        final MyArticleOperationActivity none = launch(MyArticleOperationActivity.class, tapEntry(myTabOf(LI).get(), "文章收藏"));
        final EmptyLayout empty = (EmptyLayout) none.findViewById(R.id.error_layout);
        // The account with no collections ends in the no-data state, whose only shown text is the
        // no-data message.
        waitUntil(() -> empty.getErrorState() == EmptyLayout.NODATA);
        assertEquals(Arrays.asList("暂无数据"), visibleTexts(empty));

        Intent collected = tapEntry(myTabOf(WANG).get(), "文章收藏");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the app treats itself as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        MyArticleOperationActivity offline = launch(MyArticleOperationActivity.class, collected);
        EmptyLayout error = (EmptyLayout) offline.findViewById(R.id.error_layout);
        // The offline page is already in the network-error state with its toast when launch
        // returns, so no reply is waited for.
        assertEquals(EmptyLayout.NETWORK_ERROR, error.getErrorState());
        assertEquals("网络不可用，请检查网络设置", lastToast());
        shadowOf(network).setActiveNetworkInfo(online);
        // The network is restored first; then a tap on the error layout loads the list again and
        // hides the layout.
        error.performClick();
        final RecyclerView rows = list(offline, R.id.recyclerView_article_operation);
        waitUntil(() -> rows.getChildCount() == 3);
        assertFalse(error.isShown());
    }

    // --- driving the app

    /** Scrolls the my tab's list to the entry with this text, taps it and returns what it started. */
    private static Intent tapEntry(MainActivity main, String text) {
        RecyclerView entries = list(main, R.id.mycenter_recyclerView);
        // Views only exist for laid-out rows, so each pass scrolls one position further, up to
        // thirty, until the text appears.
        for (int i = 0; i < 30; i++) {
            View view = withText(entries, text);
            if (view != null) {
                // The text view itself has no click listener; the tap goes to the nearest ancestor
                // that has one, such as the row.
                while (!view.hasOnClickListeners()) {
                    view = (View) view.getParent();
                }
                view.performClick();
                return shadowOf(main).getNextStartedActivity();
            }
            entries.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The entry never appeared within thirty scroll steps.
        throw new AssertionError("no entry " + text);
    }

    /**
     * A depth-first search in child order returns the first view with exactly this text; unlike
     * visibleTexts it also looks inside hidden views.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The RecyclerView at or inside the view of this id. */
    private static RecyclerView list(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Some screens give the RecyclerView's own id; others give a container whose list has the
        // id customrecyclerview_recyclerview.
        return view instanceof RecyclerView ? (RecyclerView) view
                : (RecyclerView) ((ViewGroup) view).findViewById(R.id.customrecyclerview_recyclerview);
    }

    /** The row at this adapter position, scrolled into view. */
    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        // Idling lays out the scrolled-to row; without it the view holder lookup can find nothing
        // for that position.
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first text of every row, in order. */
    private static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view before it is read, and its first shown text is taken,
            // which for the end row is its own text.
            titles.add(visibleTexts(row(rows, i)).get(0));
        }
        return titles;
    }

    /** The name lines of the addresses a freshly opened list shows. */
    private static List<String> saved(Intent open) throws Exception {
        // Each call launches a new list page, so the titles come from a fresh server reply.
        final RecyclerView rows = list(launch(AddressManageActivity.class, open), R.id.recyclerView_common);
        // Waits only until the first rows are laid out; titles() then scrolls to each of the
        // adapter's positions.
        waitUntil(() -> rows.getChildCount() > 0);
        return titles(rows);
    }

    /** The read flags of the first ten message rows the list holds. */
    private static List<Integer> readFlags(RecyclerView rows) {
        List<Integer> flags = new ArrayList<Integer>();
        // Reads the is_read parameter of the adapter's first ten items; a list with fewer than ten
        // items fails here.
        for (Payload row : ((CommentListAdapter) rows.getAdapter()).getItems().subList(0, 10)) {
            flags.add(RequestUtils.toInt(((MapOnlyRequest) row).getParams().get("is_read")));
        }
        return flags;
    }
}
