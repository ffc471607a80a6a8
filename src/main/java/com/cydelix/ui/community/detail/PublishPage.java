/*
 * Lets the user write a new post with text and up to maxSelectCount photos and send it. createView
 * reads the classify id from the intent and wires the text watcher, the three-column photo grid
 * and the add-image button; the picker returns to onActivityResult, which merges the chosen paths
 * into selectedPhotos and refreshes the grid and send button. Sending decodes the photos on the
 * calling thread, then hands the bitmaps to SendPhotosTask on a new thread while a wait dialog
 * shows.
 */
package com.cydelix.ui.community.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.ui.adapter.ImageSendRecyclerAdapter;
import com.cydelix.ui.cache.PrefsCache;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.utils.PreferenceUtils;
import com.cydelix.ygowpt.R;

import damai.damai_library.util.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.imagechoose.MultiImageSelectorActivity;

public class PublishPage extends BasePage implements CustomTitleBar.OnCustomTitlebarClickListener {

    private CustomTitleBar titleBar;
    private EditText contentEdit;
    PrefsCache pageHost;
    private RecyclerView photoList;
    private ImageSendRecyclerAdapter photoAdapter;
    private boolean enabled = true;
    private String classifyId;
    /**
     * Upper bound on photos per post; the picker is only given the remaining quota.
     */
    static int maxSelectCount = 9;
    /**
     * Local file paths of the chosen photos in selection order; this list is passed to the photo
     * adapter's constructor.
     */
    ArrayList<String> selectedPhotos;
    Handler uiHandler = new SendResultHandler(this);
    ImageView addImageButton;
    float touchStartX = 0;
    float touchStartY = 0;

    public PublishPage(Activity activityRef) {
        super(activityRef);
    }

    @Override
    public View createView(Context context) {
        Intent intent = activityRef.get().getIntent();
        if (intent != null) {
            classifyId = intent.getStringExtra("cm_classify_id");
        }
        selectedPhotos = new ArrayList<>();
        View root = LayoutInflater.from(context).inflate(R.layout.activity_send_content_style2, null, false);

        titleBar = (CustomTitleBar)root.findViewById(R.id.titlebar_cm_send);
        titleBar.setTitle("发帖");
        titleBar.setOnCustomClickListener(this);
        // Alpha 100 dims the send button until there is text or a photo; 255 shows it as active.
        titleBar.setRightButtonAlpha(100);
        titleBar.setRightButtonText("发送");

        contentEdit = (EditText)root.findViewById(R.id.write_content_edit_text);
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));

        photoList = (RecyclerView)root.findViewById(R.id.rv_photos_cm_send);
        photoAdapter = new ImageSendRecyclerAdapter(activityRef.get(), selectedPhotos, maxSelectCount);
        photoAdapter.setListener(new PhotoClickListener(this));
        GridLayoutManager manager = new GridLayoutManager(activityRef.get(), 3);
        photoList.setLayoutManager(manager);
        photoList.setAdapter(photoAdapter);
        photoList.setItemAnimator(new DefaultItemAnimator());
        // The grid stays hidden until at least one photo is selected.
        photoList.setVisibility(View.GONE);
        TextView blogLetterNumber = (TextView)root.findViewById(R.id.write_blog_letter_number);
        blogLetterNumber.setText("");

        addImageButton = (ImageView)root.findViewById(R.id.write_blog_addimg_btn);
        addImageButton.setOnTouchListener(new PhotoTouchListener(this));
        addImageButton.setOnClickListener(this);
        return root;
    }

    @Override
    public void init() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.write_blog_addimg_btn:
                // Example: with 9 allowed and 3 chosen the picker opens with a limit of 6; at 9 a
                // toast is shown instead.
                if (maxSelectCount != selectedPhotos.size()) {
                    openImagePicker();
                } else {
                    Toaster.toast("已经达到最高选择数量");
                }
                break;
        }
    }

    final void openImagePicker() {
        Intent intent = new Intent(activityRef.get(), MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("show_text", false);
        intent.putExtra("max_select_count", maxSelectCount - selectedPhotos.size());
        intent.putExtra("select_count_mode", 1);
        // Request code 1 marks an added batch; onActivityResult appends its result.
        activityRef.get().startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (selectedPhotos == null)
                selectedPhotos = new ArrayList<String>();
            // Request code 2 replaces the whole selection, so the old list is cleared before the
            // result is added.
            if (requestCode == 2) {
                selectedPhotos.clear();
            }

            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                if (photos != null)
                    selectedPhotos.addAll(photos);
            }

            photoAdapter.notifyDataSetChanged();
            // A result that leaves the list empty, for example a code 2 reply with no paths, hides
            // the grid again.
            if (selectedPhotos.size() > 0) {
                photoList.setVisibility(View.VISIBLE);
            } else {
                photoList.setVisibility(View.GONE);
            }
            updateSendButton(contentEdit.getText().toString());
            titleBar.setRightButtonAlpha(selectedPhotos.size() > 0 ? 255 : 100);
        }
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    public void onTitlebarLeftClick() {
        finishActivity();
    }

    @Override
    public void onTitlebarRightClick() {
        // Publishing needs text or at least one photo; with neither, only a toast is shown.
        if (TextUtils.isEmpty(contentEdit.getText().toString())
                && selectedPhotos.size() <= 0) {
            // tip to input text
            Toaster.toast(R.string.can_not_publish_for_not_enough_content);
        } else {
            publishPost();
        }
    }


    final void hideProgress() {

        DialogHelper.hideWaitDialog();
    }

    private void publishPost() {
        // The wait dialog stays up until hideProgress is called.
        DialogHelper.showWaitDialog(activityRef.get(), "发送中...");
        int size = selectedPhotos.size();
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        for (int i = 0; i < size; i++) {
            String path = selectedPhotos.get(i);
            // Each path is decoded with the 480 and 800 arguments and turned by the degree
            // BitmapUtils reads from the file; paths that decode to null are left out, so bitmaps
            // can be shorter than selectedPhotos.
            Bitmap bitmap = BitmapUtils.decodeBitmap(path, 480, 800, false);
            int rotation = BitmapUtils.readPictureDegree(path);
            if (rotation != 0) {
                bitmap = BitmapUtils.rotateBitmap(rotation, bitmap);
            }
            if (bitmap != null)
                bitmaps.add(bitmap);
        }
        // Decoding above runs on the calling thread; only the work in SendPhotosTask runs on the
        // new thread.
        new Thread(new SendPhotosTask(this, bitmaps)).start();
    }

    final Map<String, String> buildPostParams() {
        Map<String, String> params = new HashMap<>();
        // uid and token come from the "userinfo" preferences; when either is empty a toast asks to
        // log in and the map holds only the text and the optional classify id.
        String uid = PreferenceUtils.getPreferences(activityRef.get(), "userinfo").getString("uid", null);
        String token = PreferenceUtils.getPreferences(activityRef.get(), "userinfo").getString("token", null);
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            Toaster.toast("please login");
        } else {
            params.put("uid", uid);
            params.put("token", token);
        }
        params.put("text", contentEdit.getText().toString());
        // classify_id is sent only when the intent supplied one.
        if (!TextUtils.isEmpty(classifyId)) {
            params.put("classify_id", classifyId);
        }
        return params;
    }

    void updateSendButton(String textString) {
        // Dimmed only when there is no text and no photo; a null selection counts as none.
        if (textString.length() <= 0 && (selectedPhotos == null || selectedPhotos.size() <= 0)) {
            titleBar.setRightButtonAlpha(100);
        } else if (titleBar != null) {
            titleBar.setRightButtonAlpha(255);
        }
    }
}
