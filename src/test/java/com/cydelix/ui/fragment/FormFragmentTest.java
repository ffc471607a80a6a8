/*
 * Tests of a form the server describes, with a name text row, size and gender select rows, a
 * remark row and a photo row, each reached by a fixed adapter position. The static helpers open
 * the form through the same list_form route a server page uses and wait until the last row,
 * PHOTOS, is bound. They fill text rows, pick options on the OptionsCallbackActivity a select row
 * starts, and add photos by answering the image selector's result. They also press the title's
 * submit button. The tests then check the toasts, whether the form closes, and what the stub
 * server recorded in server.web.submissions.
 */
package com.cydelix.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelix.ui.account.AccountTest;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.common.OptionsCallbackActivity;
import com.cydelix.ui.activity.form.FormActivity;
import com.cydelix.ui.activity.user.LoginActivity;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import damai.damai_library.util.PreferenceHelper;
import me.nereo.imagechoose.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server-built form (seed "forms" of stubs/server/data/web.json): its rows, picker and submit. */
@Config(qualifiers = "h1200dp")
public class FormFragmentTest extends AccountTest {
    public static final String FORM_URL = "/api/?method=form.detail&p=join";
    /**
     * Adapter positions of the rows these tests fill; they must match the row order of the seeded
     * form.
     */
    static final int NAME = 1, SIZE = 2, GENDER = 3, REMARK = 5;
    /**
     * The last row, so once it is bound every earlier row is taken as ready.
     */
    public static final int PHOTOS = 6;

    /** Opens the form as a server page's list_form row does, and waits for its rows. */
    public static FormActivity openForm() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        ActivityNavigator.navigate(main, "list_form", FORM_URL, "报名");
        // navigate only starts an intent, so the test launches that intent itself and then waits
        // for the rows.
        return rowsOf(launch(FormActivity.class, shadowOf(main).getNextStartedActivity()));
    }

    static <T extends Activity> T rowsOf(final T form) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Polls until the photo row has a view holder, that is, until the list has laid it
                // out.
                return row(form, PHOTOS) != null;
            }
        });
        return form;
    }

    public static android.view.View row(Activity form, int position) {
        RecyclerView list = (RecyclerView) form.findViewById(R.id.customrecyclerview_recyclerview);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null means the row is not bound; the class's h1200dp qualifier gives a screen tall
        // enough for every row to be laid out at once.
        return holder == null ? null : holder.itemView;
    }

    /** A text row's input, or a select row's choice. */
    static TextView field(Activity form, int position) {
        android.view.View row = row(form, position);
        // A text row holds an et_module input; otherwise it is a select row and its
        // tv_selected_text is returned. The row must be bound, or the call on a null row throws a
        // NullPointerException.
        return (TextView) (row.findViewById(R.id.et_module) != null ? row.findViewById(R.id.et_module)
                : row.findViewById(R.id.tv_selected_text));
    }

    /** Opens a select row's options page. */
    static OptionsCallbackActivity openOptions(Activity form, int position) {
        row(form, position).findViewById(R.id.ll_module_item).performClick();
        // The click starts the options page, which is then launched from that intent so the test
        // can drive it.
        return launch(OptionsCallbackActivity.class, shadowOf(form).getNextStartedActivity());
    }

    static void pick(Activity form, int position, int option) {
        ListView list = (ListView) openOptions(form, position).findViewById(R.id.lv_select_callback);
        // option is passed as both position and id, and getChildAt counts only views on screen, so
        // the option must be visible.
        list.performItemClick(list.getChildAt(option), option, option);
    }

    static void submit(Activity form) {
        form.findViewById(R.id.btn_custom_title_right).performClick();
    }

    /** An image file on the device, as the image selector lists them. */
    public static String image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        // Writes a real 64x48 PNG into the app's external files directory so the form can read and
        // upload it.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    /** Answers the activity the form started for a result with RESULT_OK and this result. */
    public static void answer(FormActivity form, Class<?> started, Intent result) {
        // Takes the form's next start-for-result request, checks its target class, then delivers
        // RESULT_OK with the given data as if that activity had returned it.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(started.getName(), request.intent.getComponent().getClassName());
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    /** The photo row's grid, once the form has shown the chosen images. */
    public static GridView photoGrid(final FormActivity form, final int images) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                GridView grid = (GridView) row(form, PHOTOS).findViewById(R.id.gv_image_selector);
                // The grid shows one tile per image plus the add tile, so two photos give a count
                // of 3.
                return grid.isShown() && grid.getCount() == images + 1;
            }
        });
        return (GridView) row(form, PHOTOS).findViewById(R.id.gv_image_selector);
    }

    /** Picks photos through the image selector, from the add tile. */
    public static GridView addPhotos(FormActivity form, String... paths) throws Exception {
        row(form, PHOTOS).findViewById(R.id.img_selected).performClick();
        // The selector is asked to allow up to 9 images.
        assertEquals(9, shadowOf(form).peekNextStartedActivityForResult().intent.getIntExtra("max_select_count", 0));
        answer(form, MultiImageSelectorActivity.class,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(paths))));
        return photoGrid(form, paths.length);
    }

    @Test
    public void filledFormIsSentWithItsPhotosAndTag() throws Exception {
        loginAs("13800000001");
        final FormActivity form = openForm();
        List<String> texts = visibleTexts(form.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("活动报名", "提交", "报名信息", "尺码", "性别", "请选择")));
        assertEquals("请输入姓名", field(form, NAME).getHint().toString());

        field(form, NAME).setText("张三");
        pick(form, SIZE, 1);
        pick(form, GENDER, 1);
        field(form, REMARK).setText("周末参加");
        addPhotos(form, image("a.png"), image("b.png"));
        submit(form);
        // Submitting is asynchronous, and the form finishes only after the server accepts it.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return form.isFinishing();
            }
        });
        assertEquals("提交成功", lastToast());
        String files = server.baseUrl() + "/files/";
        // The record shows the tag join from the p parameter of FORM_URL and uid 1001 of the
        // logged-in user. It also shows select rows sent as the option values picked at index 1,
        // and photos replaced by the server's file URLs f1 and f2 in the order they were added.
        assertEquals("[{id=1, tag=join, uid=1001, fields={name=张三, size=M, gender=女, remark=周末参加}, photos={photos=["
                + files + "f1.jpg, " + files + "f2.jpg]}}]", server.web.submissions.toString());
    }

    @Test
    public void submitNeedsALoginAndRefusesTheFirstEmptyField() throws Exception {
        // Here the form is the first tab of the main screen, as the settings can make it.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "dm_config", "dm_config",
                "{\"Application\":{\"Container\":{\"Tab_Items\":[{\"title\":\"报名\",\"image\":\"tab_home\","
                + "\"controller\":{\"type\":\"list_form\",\"url\":\"" + FORM_URL + "\",\"title\":\"报名\"}}]}}}");
        // With the form as the only tab, rowsOf also works on MainActivity, because it only needs
        // the recycler view by its id.
        MainActivity form = rowsOf(launch(MainActivity.class, new Intent()));
        assertTrue(visibleTexts(form.getWindow().getDecorView()).contains("活动报名"));
        // As a tab the form shows no back button.
        assertFalse(form.findViewById(R.id.btn_custom_title_left).isShown());
        // Clears earlier toasts so lastToast reflects only this submit.
        ShadowToast.reset();
        submit(form);
        assertEquals("请先登录", lastToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        loginAs("13800000001");
        submit(form);
        // Validation runs in row order and stops at the first empty field, naming it in a toast.
        assertEquals("请输入姓名", lastToast());
        field(form, NAME).setText("张三");
        submit(form);
        // The size row shows its default text, yet nothing is chosen.
        assertEquals("请选择", field(form, SIZE).getText().toString());
        // The placeholder text does not count as a choice.
        assertEquals("请选择尺码", lastToast());
        pick(form, SIZE, 0);
        pick(form, GENDER, 0);
        submit(form);
        // The remark is required too; after three refusals nothing was sent and the form is still
        // open.
        assertEquals("请填写备注", lastToast());
        assertTrue(server.web.submissions.isEmpty());
        assertFalse(form.isFinishing());
    }

    @Test
    public void optionsPageMarksTheCurrentChoiceAndHandsThePickBack() throws Exception {
        FormActivity form = openForm();
        OptionsCallbackActivity options = openOptions(form, SIZE);
        assertEquals(Arrays.asList("尺码", "S", "M", "L"), visibleTexts(options.getWindow().getDecorView()));
        // Before any pick, the first option carries the mark.
        assertEquals(0, marked(options));

        ListView list = (ListView) options.findViewById(R.id.lv_select_callback);
        // Picking index 2 finishes the options page and hands L back to the size row.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertTrue(options.isFinishing());
        assertEquals("L", field(form, SIZE).getText().toString());

        // Reopening the page shows the new choice marked.
        assertEquals(2, marked(openOptions(form, SIZE)));
    }

    /** The row marked as the current choice (one of three). */
    static int marked(OptionsCallbackActivity options) {
        ListView list = (ListView) options.findViewById(R.id.lv_select_callback);
        // Three option rows, all on screen, so every child can be checked.
        assertEquals(3, list.getChildCount());
        for (int i = 0; ; i++) {
            ImageView mark = (ImageView) list.getChildAt(i).findViewById(R.id.iv_sex_select);
            // The mark is recognised by the resource its drawable was created from, and the first
            // marked row is returned.
            if (shadowOf(mark.getDrawable()).getCreatedFromResId() == R.mipmap.options_selected) {
                return i;
            }
        }
    }
}
