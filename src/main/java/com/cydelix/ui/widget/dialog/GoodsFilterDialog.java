/*
 * Builds a bottom sheet of filter chips for goods search and turns the chips the user checks into
 * request parameters. The view tree is built once in the constructor. displayView then fills the
 * scrollable container with one LinearFlagLayout per option and rebuilds selectMap from scratch.
 * Each chip carries a FlagCheckedListener that writes its key and value into selectMap, the one
 * piece of state the chips share with the confirm button. Pressing confirm passes a copy of
 * selectMap to the listener given to displayView and dismisses the dialog, so displayView must run
 * before confirming for any listener to hear.
 */
package com.cydelix.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydelix.request.config.FilterOptionBean;
import com.cydelix.ui.widget.LinearFlagLayout;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottom panel of goods search filters from multishop.searchFilter. Each option is
 * {key, name, list:[{id, name}]}: one value of its list may be chosen and is sent as key=id. An
 * option without a list is a single switch sent as key=1. Confirming hands the chosen params to
 * the listener and closes the panel.
 */
public class GoodsFilterDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    private LinearLayout mContainer;
    private TextView mSureBtn;
    private onParamsListener mParamsListener;
    /**
     * Chosen value per option key, written by every FlagCheckedListener and copied out on confirm.
     */
    Map<String, String> selectMap = new HashMap<>();

    public GoodsFilterDialog(Activity context) {
        super(context, R.style.dialog_bottom);
        mActivity = context;
        // initView runs in the constructor, so mContainer exists before any displayView call, even
        // if the dialog has never been shown.
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the sheet to the bottom of the screen at full screen width.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) NetworkUtils.getScreenWidth();
        // The screen height is cast and divided before multiplying, so a 1920-pixel screen gives
        // 1920 / 3 = 640, times 2 = 1280 pixels.
        params.height = (int) NetworkUtils.getScreenHeight() / 3 * 2;
        getWindow().setAttributes(params);
    }

    private void initView() {
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(mActivity.getResources().getColor(R.color.white));

        TextView title = new TextView(mActivity);
        title.setText("筛选");
        title.setTextSize(15);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(mActivity.getResources().getColor(R.color.color_normal_text_color_black));
        root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                NetworkUtils.dpToPx(mActivity, 44.0)));

        ScrollView scrollView = new ScrollView(mActivity);
        mContainer = new LinearLayout(mActivity);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        int padding = NetworkUtils.dpToPx(mActivity, 10.0);
        mContainer.setPadding(padding, 0, padding, padding);
        scrollView.addView(mContainer);
        // Zero height with weight 1 lets the scroll area take all the height left between the 44dp
        // title and the 48dp button, so long option lists scroll while the button stays visible.
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));

        mSureBtn = new TextView(mActivity);
        mSureBtn.setText("确定");
        mSureBtn.setTextSize(15);
        mSureBtn.setGravity(Gravity.CENTER);
        mSureBtn.setTextColor(mActivity.getResources().getColor(R.color.white));
        mSureBtn.setBackgroundColor(mActivity.getResources().getColor(R.color.app_colorPrimary));
        // The dialog itself handles the click, and onClick tells the button apart by comparing the
        // view with mSureBtn.
        mSureBtn.setOnClickListener(this);
        root.addView(mSureBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                NetworkUtils.dpToPx(mActivity, 48.0)));

        setContentView(root);
    }

    /**
     * Shows one block per option; null options (not loaded yet) show none, and confirming then
     * sends no filter.
     */
    public void displayView(List<FilterOptionBean> options, onParamsListener listener) {
        mParamsListener = listener;
        // Clearing both the views and selectMap means a second call starts with no chip checked
        // and no params left over from the previous options.
        mContainer.removeAllViews();
        selectMap.clear();
        if (options == null) {
            return;
        }
        for (int i = 0; i < options.size(); i++) {
            // Each option's params map supplies key, name and an optional list, and
            // RequestUtils.toStr turns these raw values into strings.
            Map<String, Object> option = options.get(i).getParams();
            String key = RequestUtils.toStr(option.get("key"));
            String name = RequestUtils.toStr(option.get("name"));
            LinearFlagLayout flagLayout = new LinearFlagLayout(mActivity);
            flagLayout.setTitle(name);
            // One list per option is shared by the listeners of all its chips, so checking one
            // chip can uncheck its siblings; the list is filled as the chips are made, before any
            // chip can be clicked.
            List<CheckBox> boxes = new ArrayList<>();
            // An option whose list value is a List gets one chip per element; anything else,
            // including a missing list, becomes a single switch chip labelled with the option
            // name.
            if (option.get("list") instanceof List) {
                List values = (List) option.get("list");
                for (int j = 0; j < values.size(); j++) {
                    // Each element is cast to a Map, whose id is the value sent for this option's
                    // key and whose name is the chip text.
                    Map value = (Map) values.get(j);
                    CheckBox check = createFlag(RequestUtils.toStr(value.get("name")));
                    check.setOnCheckedChangeListener(new FlagCheckedListener(key,
                            RequestUtils.toStr(value.get("id")), boxes));
                    boxes.add(check);
                    flagLayout.fillChild(check);
                }
            } else {
                CheckBox check = createFlag(name);
                // A switch chip sits in a group of one, so checking it unchecks nothing, and it
                // keeps key=1 in selectMap until it is unchecked.
                check.setOnCheckedChangeListener(new FlagCheckedListener(key, "1", boxes));
                boxes.add(check);
                flagLayout.fillChild(check);
            }
            mContainer.addView(flagLayout);
        }
    }

    private CheckBox createFlag(String text) {
        CheckBox check = new CheckBox(mActivity);
        check.setTextSize(12f);
        check.setGravity(Gravity.CENTER);
        check.setText(text);
        // The transparent button drawable hides the check mark, so the checked state shows only
        // through the selector background and text colours.
        check.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        check.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_goods_flag_bg));
        check.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_common_white_black));
        int padding = NetworkUtils.dpToPx(mActivity, 10.0);
        check.setPadding(padding, 0, padding, 0);
        return check;
    }

    @Override
    public void onClick(View v) {
        if (v == mSureBtn) {
            if (mParamsListener != null) {
                // A copy is handed over, so later chip changes or the next displayView clear
                // cannot alter the map the listener received.
                mParamsListener.getParams(new HashMap<>(selectMap));
            }
            // Dismissing alone clears neither the chips nor selectMap; only displayView does that.
            dismiss();
        }
    }

    /**
     * Keeps one chosen value per option key: checking a flag unchecks the others of its option.
     */
    class FlagCheckedListener implements CompoundButton.OnCheckedChangeListener {
        final String key;
        final String value;
        /**
         * The chips of the same option, including the one this listener belongs to.
         */
        final List<CheckBox> group;

        FlagCheckedListener(String key, String value, List<CheckBox> group) {
            this.key = key;
            this.value = value;
            this.group = group;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // put replaces any earlier value for this key before the siblings are unchecked.
                selectMap.put(key, value);
                for (int i = 0; i < group.size(); i++) {
                    if (group.get(i) != buttonView) {
                        // Unchecking a sibling fires that sibling's own listener, and because
                        // selectMap already holds this chip's value, the sibling's equality test
                        // below fails and the new value stays.
                        group.get(i).setChecked(false);
                    }
                }
            } else if (value.equals(selectMap.get(key))) {
                selectMap.remove(key);
            }
        }
    }

    /**
     * Receives the chosen params on confirm, with one entry per option that has a checked chip.
     */
    public interface onParamsListener {
        void getParams(Map<String, String> params);
    }
}
