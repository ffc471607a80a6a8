/*
 * Tests the image browser in its two uses. One pages through a list of server pictures, showing
 * each thumbnail first and then the full image. The other is a delete mode opened from a form's
 * photo grid that hands back the photos left. Pictures are PNGs generated in memory and stored on
 * the test server, and only their widths differ, so a shown bitmap's width tells which file was
 * loaded. photos maps the pager's child views to page positions, and litDot and position read the
 * two kinds of position indicator. delivered copies intents through a Parcel, as the system does
 * between activities.
 */
package com.ixtanix.photozoom;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.ui.account.AccountTest;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.form.FormActivity;
import com.cydelix.ui.fragment.FormFragmentTest;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import damai.damai_library.image.ImageLoader;
import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h1200dp")
public class ImageBrowserTest extends AccountTest {

    /** A PNG this wide, kept by the stub server as an uploaded file; its URL. */
    String served(int width) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The height is fixed at 20, so the width alone marks each file.
        ImageIO.write(new BufferedImage(width, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        return server.saveFile(png.toByteArray());
    }

    /** A picture of the server: its full image four times the thumbnail's width. */
    Map<String, Object> picture(int width) throws Exception {
        Map<String, Object> picture = new HashMap<String, Object>();
        // picture(60) gives a 60-pixel thumbnail and a 240-pixel original.
        picture.put("original_url", served(width * 4));
        picture.put("thumbnail_url", served(width));
        return picture;
    }

    /** The shown bitmap's width, or 0. */
    static int shownWidth(PhotoView photo) {
        // Gives 0 when nothing or a non-bitmap drawable is shown, so a width check simply fails
        // instead of throwing.
        return photo.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() : 0;
    }

    /** The photo views of the pages the pager holds, by page position. */
    static Map<Integer, PhotoView> photos(ImageBrowserActivity browser) throws Exception {
        ViewGroup pager = (ViewGroup) browser.findViewById(R.id.show_picture_pagerview);
        // ViewPager keeps each page's adapter position in this package-private LayoutParams field,
        // and child order need not follow page order, so the field is read by reflection.
        java.lang.reflect.Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        Map<Integer, PhotoView> photos = new HashMap<Integer, PhotoView>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Only pages the pager currently holds are mapped; get on any other position gives
            // null.
            photos.put(position.getInt(page.getLayoutParams()),
                    (PhotoView) page.findViewById(R.id.show_picttrue_photoview));
        }
        return photos;
    }

    /** An intent as the system hands it over: a copy, through a Parcel. */
    static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(intent, 0);
        // Reading starts where the Parcel now points, so it is rewound to 0 after writing; the
        // copy shows the intent's extras survive parceling.
        parcel.setDataPosition(0);
        return parcel.readParcelable(Intent.class.getClassLoader());
    }

    /** The dot lit among four. */
    static int litDot(ImageBrowserActivity browser) {
        ViewGroup hint = (ViewGroup) browser.findViewById(R.id.show_picture_pointsHintview);
        // The loop has no bound of its own; it returns the first dot whose background alpha is
        // full, 255.
        assertEquals(4, hint.getChildCount());
        for (int i = 0; ; i++) {
            if (hint.getChildAt(i).getBackground().getAlpha() == 255) {
                return i;
            }
        }
    }

    @Test
    public void browsesThePicturesThumbnailFirstAndClosesOnATap() throws Exception {
        List<Map<String, Object>> pictures = Arrays.asList(picture(30), picture(40), picture(50), picture(60));
        // A list showed the last picture's thumbnail, which the loader keeps in memory.
        final ImageView listCell = new ImageView(RuntimeEnvironment.getApplication());
        // Loading the last thumbnail into a spare view puts it in the loader's memory, which is
        // why the browser can show it at once below.
        ImageLoader.getInstance().displayImage((String) pictures.get(3).get("thumbnail_url"), listCell, 0);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return listCell.getDrawable() != null;
            }
        });

        MainActivity main = launch(MainActivity.class, new Intent());
        // Opens the list at index 1; the browser activity it starts is only recorded, so the test
        // launches it.
        new ImageBrowserLauncher(main, pictures, 1).show();
        ImageBrowserActivity browser = launch(ImageBrowserActivity.class, shadowOf(main).getNextStartedActivity());
        ViewPager pager = (ViewPager) browser.findViewById(R.id.show_picture_pagerview);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, litDot(browser));

        // Swiping to the last picture shows its thumbnail at once, then the full picture.
        pager.setCurrentItem(3);
        assertEquals(3, litDot(browser));
        final PhotoView last = photos(browser).get(3);
        // Straight after the swipe, the cached 60-pixel thumbnail shows at CENTER; the original, 4
        // × 60 = 240 pixels wide, arrives later and is shown FIT_CENTER.
        assertEquals(60, shownWidth(last));
        assertEquals(ImageView.ScaleType.CENTER, last.getScaleType());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shownWidth(last) == 240;
            }
        });
        assertEquals(ImageView.ScaleType.FIT_CENTER, last.getScaleType());
        assertTrue(last.canZoom());
        // In this mode the dots mark the place, and the count text stays hidden.
        assertTrue(browser.findViewById(R.id.tv_picture_position_total).getVisibility() != View.VISIBLE);

        // Calls the tap listener directly, as a tap on the photo would.
        last.getOnViewTapListener().onViewTap(last, 10, 10);
        assertTrue(browser.isFinishing());
    }

    /** Opens the browser from the form's photo grid, at this image. */
    static ImageBrowserActivity preview(FormActivity form, GridView grid, int index) {
        grid.getChildAt(index).findViewById(R.id.grid_item_image).performClick();
        // peek leaves the form's request recorded; the form gets its answer later through
        // FormFragmentTest.answer.
        Intent intent = shadowOf(form).peekNextStartedActivityForResult().intent;
        // The browser receives a parceled copy, as it would from the system, not the form's own
        // intent object.
        return launch(ImageBrowserActivity.class, delivered(intent));
    }

    static String position(ImageBrowserActivity browser) {
        return ((TextView) browser.findViewById(R.id.tv_picture_position_total)).getText().toString();
    }

    @Test
    public void deleteModeHandsTheRemainingPhotosBackToTheForm() throws Exception {
        final FormActivity form = FormFragmentTest.openForm();
        String first = FormFragmentTest.image("a.png"), second = FormFragmentTest.image("b.png");
        GridView grid = FormFragmentTest.addPhotos(form, first, second);

        ImageBrowserActivity browser = preview(form, grid, 0);
        // Delete mode shows the count text, 1 of 2, instead of the dots.
        assertEquals("1/2", position(browser));
        assertTrue(browser.findViewById(R.id.show_picture_pointsHintview).getVisibility() != View.VISIBLE);
        // Deleting photo 1 of 2 leaves 1/1 and sets the result at once to the remaining list, here
        // just the second path.
        browser.findViewById(R.id.iv_delete_picture).performClick();
        assertEquals("1/1", position(browser));
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        assertEquals(Arrays.asList(second), shadowOf(browser).getResultIntent().getStringArrayListExtra("select_result"));
        FormFragmentTest.answer(form, ImageBrowserActivity.class, delivered(shadowOf(browser).getResultIntent()));
        // After the answer, the form's grid holds one photo.
        grid = FormFragmentTest.photoGrid(form, 1);

        // The last photo goes only after a confirmation, and the form is left with none.
        browser = preview(form, grid, 0);
        browser.findViewById(R.id.iv_delete_picture).performClick();
        // Deleting the last photo opens a confirmation instead of removing it straight away.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(confirm.getWindow().getDecorView()).contains("确认删除？"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button posted before the browser is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        FormFragmentTest.answer(form, ImageBrowserActivity.class, delivered(shadowOf(browser).getResultIntent()));
        // With no photos left, the photos row shows its img_selected view again; the test waits
        // for that.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return FormFragmentTest.row(form, FormFragmentTest.PHOTOS).findViewById(R.id.img_selected).isShown();
            }
        });
    }
}
