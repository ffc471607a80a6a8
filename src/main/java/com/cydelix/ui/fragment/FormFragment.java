/*
 * Shows a form described by the server in a recycler list and submits what the user enters. The
 * URL given to newInstance is expanded in initData, fetched by requestData, and the reply goes to
 * a FormDataCallback. The submit button walks the adapter's items, gathers text and label values
 * keyed by their form_name, decodes picked images into bitmaps, and hands both to a FormSubmitTask
 * on a new thread. Image picking is driven by bus events that record the row being edited in
 * selectedPosition, and onActivityResult writes the chosen paths back into that row's
 * PathsRequest.
 */
package com.cydelix.ui.fragment;

import com.cydelix.utils.RequestUtils;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixtanix.photozoom.ImageBrowserActivity;
import com.cydelix.app.UrlBuilder;
import com.cydelix.bean.ImageSelectorBean;
import com.cydelix.net.DataCallback;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.manger.UserSessionManager;
import com.cydelix.model.FlagRequest;
import com.cydelix.model.LabelParamRequest;
import com.cydelix.model.PathsRequest;
import com.cydelix.model.Payload;
import com.cydelix.ui.adapter.OrderListAdapter;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.StringUtils;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.utils.event.EventListener;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import damai.damai_library.util.BitmapUtils;
import me.nereo.imagechoose.MultiImageSelectorActivity;

public class FormFragment extends BaseFragment implements CustomTitleBar.OnCustomTitlebarClickListener, EventListener {
    /**
     * Request codes for startActivityForResult; onActivityResult tells them apart so that a
     * preview result replaces the row's paths while a picker result adds to them.
     */
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_PREVIEW = 2;

    /**
     * Upper bound on images per row; the picker is opened for this minus the paths already chosen,
     * e.g. 9 - 3 = 6 more.
     */
    private static int maxImageCount = 9;
    private String url;
    private LinearLayoutManager layoutManager;

    List<Payload> items;
    OrderListAdapter adapter;
    Handler handler = new FormSubmitHandler(this);
    CustomRecyclerView recyclerView;
    CustomTitleBar titleBar;
    /**
     * Adapter position of the PathsRequest row whose images are being picked; -1 means none yet,
     * and onActivityResult then skips the write-back.
     */
    private int selectedPosition = -1;
    /**
     * Paths of the row at selectedPosition, shared by the picker limit, the preview intent and the
     * write-back in onActivityResult.
     */
    ArrayList<String> imagePaths;

    public static FormFragment newInstance(String url) {
        // Only the URL is stored, so initData uses the default title and shows the back button for
        // fragments made here.
        FormFragment fragment = new FormFragment();
        Bundle bundle = new Bundle();
        bundle.putString("main_to_fragment_url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_form;
    }

    @Override
    public void initView(View view) {
        titleBar = (CustomTitleBar) view.findViewById(R.id.titlebar_form);
        titleBar.setOnCustomClickListener(this);
        titleBar.setRightButtonText("提交");

        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recyclerView_form);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        // With no arguments url stays null, so requestData shows the empty-url toast and sends
        // nothing.
        Bundle args = getArguments();
        if (args != null) {
            if (!TextUtils.isEmpty(args.getString("main_to_fragment_title"))) {
                titleBar.setTitle(args.getString("main_to_fragment_title"));
            } else {
                titleBar.setTitle("表单");
            }
            if (!TextUtils.isEmpty(args.getString("main_to_fragment_url"))) {
                url = UrlBuilder.build(context, args.getString("main_to_fragment_url"));
            }
            // Any non-empty page type hides the back button; only an absent or empty one shows it.
            if (TextUtils.isEmpty(args.getString("main_to_fragment_page_type"))) {
                titleBar.setBackButtonVisibility(View.VISIBLE);
            } else {
                titleBar.setBackButtonVisibility(View.GONE);
            }
        }
        // context is cast to Activity here and in the title bar handler, so the fragment must be
        // attached to an Activity.
        adapter = new OrderListAdapter((Activity) context);
        recyclerView.setAdapter(adapter);
        requestData();
    }

    private void requestData() {
        // isInvalidRequest runs first and shows its own toast for whichever check fails.
        if (isInvalidRequest() || url == null) {
            return;
        }
        ApiRequestManager.request(url, null, createCallback());
    }

    /**
     * Returns true with a toast when there is no network or no URL; network is checked first, so
     * offline with no URL shows only the no-internet tip.
     */
    private boolean isInvalidRequest() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toaster.toast(R.string.tip_no_internet);
            return true;
        }
        if (url == null) {
            Toaster.toast("url is empty");
            return true;
        }
        return false;
    }

    private DataCallback createCallback() {
        return new FormDataCallback(this);
    }

    /**
     * Reads the p query parameter of the expanded URL; it is sent as tag on submit, and null means
     * no tag is added.
     */
    private String getPageParam() {
        if (url != null) {
            Map<String, String> params = RequestUtils.parseUrlParams(url);
            if (params != null) {
                return params.get("p");
            }
        }
        return null;
    }

    @Override
    public void onTitlebarLeftClick() {
        if (context != null) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void onTitlebarRightClick() {
        // Without a login, isLoggedIn opens the login page with a toast and nothing is sent.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            return;
        }
        // data maps each field's form_name to its value; list holds one single-entry map per image
        // row, from form_name to its decoded bitmaps.
        Map<String, String> data = new HashMap<>();
        List<Map<String, Bitmap[]>> list = new ArrayList<>();
        // An empty form sends nothing and shows no dialog.
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // Rows are read in adapter order; the first text or label row with a form_name and an
        // empty value stops the whole submit, toasting that row's placeholder. Rows without
        // form_name are skipped, and a repeated form_name keeps the later value.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Payload payload = adapter.getItem(i);
            if (payload instanceof FlagRequest) {
                FlagRequest request = (FlagRequest) payload;
                String key = null;
                String value = null;
                Map<String, Object> params = request.getParams();
                key = (String) params.get("form_name");
                value = request.getText();
                if (key != null) {
                    if (TextUtils.isEmpty(value)) {
                        Toaster.toast((String) params.get("placeholder"));
                        return;
                    }
                    data.put(key, value);
                }
            } else if (payload instanceof LabelParamRequest) {
                LabelParamRequest request = (LabelParamRequest) payload;
                String key = null;
                String value = null;
                Map<String, Object> params = request.getParams();
                key = (String) params.get("form_name");
                value = request.getLabel();
                if (key != null) {
                    if (TextUtils.isEmpty(value)) {
                        Toaster.toast((String) params.get("placeholder"));
                        return;
                    }
                    data.put(key, value);
                }
            } else if (payload instanceof PathsRequest) {
                PathsRequest request = (PathsRequest) payload;
                String key = null;
                Map<String, Object> params = request.getParams();
                key = (String) params.get("form_name");
                ArrayList<String> paths = request.getPaths();
                // Image rows are optional: with no paths nothing is added and no toast appears,
                // unlike empty text rows.
                if (paths != null && paths.size() > 0) {
                    int size = paths.size();
                    Bitmap[] bitmaps = new Bitmap[size];
                    for (int j = 0; j < size; j++) {
                        String path = paths.get(j);
                        // Each image is decoded with 480 and 800 as size arguments here, before
                        // the worker thread starts.
                        bitmaps[j] = BitmapUtils.decodeBitmap(path, 480, 800, false);
                    }
                    Map<String, Bitmap[]> imagesMap = new HashMap<>();
                    imagesMap.put(key, bitmaps);
                    list.add(imagesMap);
                }
            }
        }
        String tag = getPageParam();
        if (tag != null) {
            data.put("tag", tag);
        }
        // The wait dialog is shown before the thread starts; FormSubmitTask receives this fragment
        // and the two collected structures.
        showWaitDialog("提交中...");
        Thread thread = new Thread(new FormSubmitTask(this, data, list));
        thread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are heard only while resumed; both codes share one source and are unregistered
        // again in onPause.
        EventBus.getInstance().register(this, "form_eventsource", 1025);
        EventBus.getInstance().register(this, "form_eventsource", 1026);
    }

    @Override
    public void onPause() {
        EventBus.getInstance().unregister(this, "form_eventsource", 1025);
        EventBus.getInstance().unregister(this, "form_eventsource", 1026);
        super.onPause();
    }

    @Override
    public void onEvent(Event event) {
        if ("form_eventsource".equals(event.source)) {
            switch (event.code) {
                case 1025: {
                    // Event 1025 opens the picker for the row named in the bean, taking that row's
                    // current paths as imagePaths so the picker limit counts them.
                    if (event.data != null && event.data instanceof ImageSelectorBean) {
                        ImageSelectorBean bean = (ImageSelectorBean) event.data;
                        // A different row moves selectedPosition, so the coming result is written
                        // to that row.
                        if (selectedPosition != bean.getPosition()) {
                            selectedPosition = bean.getPosition();
                            imagePaths = new ArrayList<String>();
                        }
                        imagePaths = bean.getSelectImagePath();
                        openImageSelector();
                    }
                    break;
                }
                case 1026: {
                    if (event.data != null && event.data instanceof ImageSelectorBean) {
                        ImageSelectorBean bean = (ImageSelectorBean) event.data;
                        if (selectedPosition != bean.getPosition()) {
                            selectedPosition = bean.getPosition();
                            imagePaths = new ArrayList<String>();
                        }
                        imagePaths = bean.getSelectImagePath();
                        // The tapped grid cell: an index inside the path list previews that image,
                        // while an index at or past the end opens the picker unless the row
                        // already holds maxImageCount images. E.g. with 3 paths, index 3 opens the
                        // picker for 6 more.
                        int index = bean.getGridViewClickPositon();
                        if (index < imagePaths.size()) {
                            Intent intent = new Intent(context, ImageBrowserActivity.class);
                            intent.putStringArrayListExtra("photos", imagePaths);
                            intent.putExtra("position", index);
                            intent.putExtra("intent_image_form", true);
                            intent.putExtra("intent_show_delete", true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivityForResult(intent, REQUEST_PREVIEW);
                            ((Activity) context).overridePendingTransition(R.anim.zoomin, 0);
                        } else {
                            if (maxImageCount != imagePaths.size()) {
                                openImageSelector();
                            } else {
                                Toaster.toast("已经达到最高选择数量");
                            }
                        }
                    }
                    break;
                }
                default:
            }
        }
    }

    private void openImageSelector() {
        // imagePaths must be non-null here since the limit is computed from its size; both callers
        // set it from the bean first.
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 显示隐藏使用Text
        intent.putExtra("show_text", false);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", maxImageCount - imagePaths.size());
        // 选择模式
        intent.putExtra("select_count_mode", 1);

        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity.RESULT_OK
        if (resultCode == Activity.RESULT_OK) {
            // Covers a result arriving when no event has set imagePaths.
            if (imagePaths == null) {
                imagePaths = new ArrayList<String>();
            }

            // A preview result is taken as the full remaining list, so the old paths are cleared
            // before select_result is added.
            if (requestCode == REQUEST_PREVIEW) {
                imagePaths.clear();
            }

            if (data != null) {
                List<String> list = data.getStringArrayListExtra("select_result");
                if (list != null) {
                    imagePaths.addAll(list);
                }
            }

            // Only a PathsRequest row at the recorded position is updated, through replaceItem;
            // other rows and a -1 position leave the adapter as is.
            if (selectedPosition >= 0) {
                Payload payload = adapter.getItem(selectedPosition);
                if (payload != null) {
                    if (payload instanceof PathsRequest) {
                        PathsRequest request = (PathsRequest) payload;
                        request.setPaths(imagePaths);
                        adapter.replaceItem(selectedPosition, request);
                    }
                }
            }

        }
    }
}
