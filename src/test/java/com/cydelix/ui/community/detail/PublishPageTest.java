/*
 * Publishes a post from the feed's title button. First it checks that an empty post is refused,
 * that photos ticked in the multi-image selector appear in the form, and that deleting one in the
 * image browser removes it. It also checks that the add button stops at nine photos. The text and
 * nine photos are then posted, the feed's newest item carries them as files on the test server,
 * and tapping one opens the browser at that photo. Results between screens are handed back with
 * receiveResult, and the browser's intents pass through a Parcel.
 */
package com.cydelix.ui.community.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.cydelix.CommunityTestBase;
import com.cydelix.model.HeaderParamRequest;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.community.CMSendContentActivity;
import com.cydelix.ygowpt.R;
import com.ixtanix.photozoom.ImageBrowserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import me.nereo.imagechoose.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishPageTest extends CommunityTestBase {

    @Test
    public void publishesTextWithUpToNinePickedPhotosAndTheFeedShowsIt() throws Exception {
        // Ten 40×30 PNG files on external storage give the selector something to list. Ten is one
        // more than the nine allowed.
        for (int i = 0; i < 10; i++) {
            BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            ImageIO.write(image, "png", new File(Environment.getExternalStorageDirectory(), "photo" + i + ".png"));
        }
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class, new Intent());
        openFeedTab(main);
        View feedPage = (View) main.findViewById(R.id.community_home_recyclerView).getParent();
        feedPage.findViewById(R.id.btn_custom_title_right).performClick();
        CMSendContentActivity publish = launch(CMSendContentActivity.class, nextStarted());

        publish.findViewById(R.id.btn_custom_title_right).performClick();
        // Publishing with no text and no photos is refused with a toast.
        assertEquals("请输入内容或添加图片", lastToast());

        pick(publish, 0, 3);
        RecyclerView photos = (RecyclerView) publish.findViewById(R.id.rv_photos_cm_send);
        // Three picks give four items, so the grid has one cell beyond the photos. With nine
        // photos the count below is nine, so that extra cell is gone once the limit is reached.
        assertEquals(4, photos.getAdapter().getItemCount());
        // The first photo, previewed in the image browser and deleted there.
        row(photos, 0).findViewById(R.id.img_selected).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(ImageBrowserActivity.class.getName(), preview.intent.getComponent().getClassName());
        // Launched on a parcelled copy, so the browser's deletion edits its own list, not the
        // publish screen's.
        ImageBrowserActivity browser = launch(ImageBrowserActivity.class, parceled(preview.intent));
        browser.findViewById(R.id.iv_delete_picture).performClick();
        // The browser's result, parcelled too, tells the publish screen which photo went: four
        // items become three.
        shadowOf(publish).receiveResult(preview.intent, shadowOf(browser).getResultCode(),
                parceled(shadowOf(browser).getResultIntent()));
        assertEquals(3, photos.getAdapter().getItemCount());

        // Ticks files 3 to 9. The two photos kept plus these seven reach the limit of nine.
        pick(publish, 3, 7);
        assertEquals(9, photos.getAdapter().getItemCount());
        // Drains the recorded starts, so the null check below sees only what the next tap starts.
        while (shadowOf(publish).getNextStartedActivityForResult() != null) {
            // forget the screens started so far
        }
        publish.findViewById(R.id.write_blog_addimg_btn).performClick();
        assertEquals("已经达到最高选择数量", lastToast());
        // At the limit the add button only shows a toast and starts no selector.
        assertNull(shadowOf(publish).getNextStartedActivityForResult());

        ((EditText) publish.findViewById(R.id.write_content_edit_text)).setText("新鲜的草莓");
        publish.findViewById(R.id.btn_custom_title_right).performClick();
        // The screen finishes once the post succeeds, and the feed then lists the post as its
        // newest item.
        await(publish::isFinishing);
        await(() -> "新鲜的草莓".equals(newestPost(main).getParams().get("content")));
        List<Map<String, Object>> img = (List<Map<String, Object>>) newestPost(main).getParams().get("img");
        assertEquals(9, img.size());
        // The post's image urls point at the test server's files path, so the photos were uploaded
        // before the post was made.
        assertTrue(((String) img.get(0).get("original_url")).startsWith(server.baseUrl() + "/files/"));

        // A photo of the new post opens the photo browser on the served pictures.
        RecyclerView feedList = list(main.findViewById(R.id.community_home_recyclerView));
        AdapterView<?> grid = (AdapterView<?>) row(feedList, 1).findViewById(R.id.autogv_community_style1_images);
        // Taps the post's third photo. Its position and the full url list go to the browser.
        grid.performItemClick(null, 2, 2);
        Intent browse = nextStarted();
        assertEquals(ImageBrowserActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(img.get(2).get("original_url"), browse.getStringArrayListExtra("photos").get(2));
        assertEquals(2, browse.getIntExtra("position", 0));
    }

    /** The intent as another activity gets it: through a Parcel, so its lists are copies. */
    private static Intent parceled(Intent intent) {
        // The parcel must be rewound to position 0 before it is read back. Recycling returns it to
        // the pool once the copy is built.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Taps the add button and ticks count pictures from first in the image selector. */
    private static void pick(Activity publish, int first, int count) {
        publish.findViewById(R.id.write_blog_addimg_btn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), started.intent.getComponent().getClassName());
        MultiImageSelectorActivity picker = launch(MultiImageSelectorActivity.class, started.intent);
        // The file list is the first child of the selector's content root, and the confirm button
        // is the second.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView files = (ListView) root.getChildAt(0);
        // Ticks positions first to first + count − 1. For example, pick(publish, 3, 7) ticks files
        // 3 through 9.
        for (int i = first; i < first + count; i++) {
            files.performItemClick(null, i, i);
        }
        root.getChildAt(1).performClick();
        shadowOf(publish).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static HeaderParamRequest newestPost(MainActivity main) {
        // The same item at index 1 of the feed tab that the feed list shows in row 1.
        return (HeaderParamRequest) feedTab(main).getItems().get(1);
    }
}
