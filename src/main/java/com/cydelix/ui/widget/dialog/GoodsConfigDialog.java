/*
 * Shows a bottom-sheet dialog where the user picks one option per goods attribute, a quantity, and
 * then either adds the chosen sub-item to the cart or opens order submission. initGoodsItemData
 * stores the attribute list and the stock entries, then initFlagData builds one row of check boxes
 * per attribute. Each check box is enabled only if isHasStorage finds a stock entry that fits the
 * current selection. That same check also updates the price, stock and selection texts. Every
 * check change updates selectMap and rebuilds all rows, so the enabled states always follow the
 * latest selection.
 */
package com.cydelix.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomAddSubtractView;
import com.cydelix.ui.widget.LinearFlagLayout;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.LogUtils;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import damai.damai_library.image.ImageLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Call initGoodsItemData before the dialog is shown, because the rows, price and stock texts are
 * only filled there.
 */
public class GoodsConfigDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    private TextView mTopConfig_0;
    TextView mTopConfig_1;
    private TextView mPrice;
    private View mCloseView;
    private Button mSureBtn;
    private LinearLayout mConfigPanelContainer;
    private ImageView mGoodsImage;
    /**
     * Each element is cast to a Map holding one stock entry, with a value per attribute name plus
     * "storage", "sub_now_price" and "sub_goods_id".
     */
    private List<Object> storageList;
    /**
     * Each element is cast to a Map with "name" (the attribute key), "text" (its title) and
     * "options" (a list of option strings).
     */
    private List<Object> typeList;
    /**
     * Maps each attribute name to its chosen option; a missing key means that attribute is not
     * chosen yet. It survives rebuilds and decides which boxes come back checked.
     */
    Map<String, String> selectMap = new HashMap<>();
    private boolean mIsAddToCart = false;
    private boolean mIsGotoPay = false;
    CustomAddSubtractView mAddSubtractView;
    /**
     * Set true by isHasStorage only when every attribute has a choice and a matching stock entry
     * exists; it gates the quantity change and the confirm button.
     */
    boolean mIsChooseAllConfig = false;
    int mGoodsQuantity = 1;
    /**
     * Upper limit for the quantity: the total at first, then the matching entry's "storage" once
     * the selection is complete.
     */
    int mCurrentStorage;
    OnConfigInfoListener mConfigInfoListener;
    private String mSubGoodsId;
    private String mStoreId;
    /**
     * The base price and total stock are kept so the header can be reset when the selection
     * becomes incomplete again.
     */
    private String mCurrentPrice;

    private String mTotalStorage;

    private GoodsConfigDialog(Activity context, int themeResId) {
        super(context, themeResId);
        mActivity = context;
        // The views are inflated in the constructor rather than in onCreate, so initGoodsItemData
        // can fill them before show() is called.
        initView();
    }

    public GoodsConfigDialog(Activity context) {
        this(context, R.style.dialog_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the window to the bottom at full display width. The height is two thirds of the
        // screen, computed as (int) height / 3 * 2, so 1920 gives 640 * 2 = 1280.
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        params.height = (int) NetworkUtils.getScreenHeight() / 3 * 2;
        getWindow().setAttributes(params);
    }

    public void setOnConfigInfoListener(OnConfigInfoListener listener) {
        this.mConfigInfoListener = listener;
    }

    public void initView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_goods_config_panel, null);
        mPrice = (TextView) view.findViewById(R.id.id_panel_price);
        mTopConfig_0 = (TextView) view.findViewById(R.id.id_panel_top_config_0);
        mTopConfig_1 = (TextView) view.findViewById(R.id.id_panel_top_config_1);
        mGoodsImage = (ImageView) view.findViewById(R.id.id_panel_image);
        mSureBtn = (Button) view.findViewById(R.id.id_goods_config_sure);
        mSureBtn.setOnClickListener(this);
        mConfigPanelContainer = (LinearLayout) view.findViewById(R.id.id_goods_config_container);
        mCloseView = view.findViewById(R.id.id_panel_close);

        mAddSubtractView = (CustomAddSubtractView) view.findViewById(R.id.id_panel_AddSubtract);
        // A count the stock can't cover is refused. With stock 5 and a current quantity of 5, a
        // request for 6 puts the view back to "5" and shows a toast. Before the selection is
        // complete, the prompt text is shown instead.
        mAddSubtractView.mOnChangeCountListener = new CustomAddSubtractView.OnChangeCountListener() {
            @Override
            public void onChageCount(int count) {
                if (!mIsChooseAllConfig) {
                    Toaster.toast(mTopConfig_1.getText().toString());
                } else {
                    if (count <= mCurrentStorage) {
                        mGoodsQuantity = count;
                    } else {
                        mAddSubtractView.setContentViewNum(mGoodsQuantity + "");
                        Toaster.toast("库存不足");
                    }
                }
            }
        };
        mCloseView.setOnClickListener(this);
        // On any dismiss, including after confirming, the listener gets the current selection or
        // prompt text from the second header line.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mConfigInfoListener != null) {
                    mConfigInfoListener.getConfigInfo(mTopConfig_1.getText().toString());
                }
            }
        });
        setContentView(view);
    }

    public void setIsAddtoCartOrGotoPay(boolean isAddToCart, boolean isGotoPay) {
        mIsAddToCart = isAddToCart;
        mIsGotoPay = isGotoPay;
    }

    /**
     * storage is shown as-is at first and parsed to an int for the quantity limit. The raw string
     * is also kept in mTotalStorage so the header can be reset later.
     */
    public void initGoodsItemData(List<Object> types, List<Object> storageListData, String subPrice, String storage, String imageUrl, String storeId) {
        this.storageList = storageListData;
        this.typeList = types;
        mStoreId = storeId;
        mPrice.setText("￥" + subPrice);
        mTopConfig_0.setText(storage);
        mCurrentStorage = RequestUtils.toInt(storage);
        mCurrentPrice = subPrice;
        mTotalStorage = storage;
        ImageLoader.getInstance().displayImage(imageUrl, mGoodsImage, 0);
        initFlagData();
    }

    /**
     * Safe to call again: it drops the old rows and rebuilds every row from typeList, selectMap
     * and storageList.
     */
    public void initFlagData() {
        int leftMargin = 10;

        // Rows are always inserted at indexes 0..n-1, so removing index 0 while it holds a flag
        // row clears them all. Any fixed children placed after them stay.
        int childCount = mConfigPanelContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (mConfigPanelContainer.getChildAt(0) instanceof LinearFlagLayout) {
                mConfigPanelContainer.removeViewAt(0);
            }
        }

        LinearLayout.LayoutParams flagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flagParams.leftMargin = NetworkUtils.dpToPx(mActivity, leftMargin);
        for (int i = 0; i < typeList.size(); i++) {
            Map<String, Object> typeListItem = (Map<String, Object>) typeList.get(i);
            String name = (String) typeListItem.get("name");
            String text = (String) typeListItem.get("text");
            List<String> options = (List<String>) typeListItem.get("options");
            LinearFlagLayout flagLayout = new LinearFlagLayout(mActivity);
            flagLayout.setLayoutParams(flagParams);
            flagLayout.setTitle(text);

            for (int j = 0; j < options.size(); j++) {
                CheckBox check = new CheckBox(mActivity);
                check.setTextSize(12f);
                check.setGravity(Gravity.CENTER);
                check.setText(options.get(j));
                check.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                check.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_goods_flag_bg));
                check.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_common_white_black));
                check.setPadding(NetworkUtils.dpToPx(mActivity, leftMargin), 0, NetworkUtils.dpToPx(mActivity, leftMargin), 0);

                // Checked state comes only from selectMap, so a rebuild keeps the user's earlier
                // choices.
                if (options.get(j).equals(selectMap.get(name))) {
                    check.setChecked(true);
                } else {
                    check.setChecked(false);
                }

                // An attribute with a single option is chosen automatically. It is written into
                // selectMap before the stock check so that the check already counts it.
                if (options.size() == 1) {
                    selectMap.put(name, options.get(j));
                    check.setChecked(true);
                }
                // isHasStorage is called once per option and can also overwrite the header texts,
                // so after a rebuild those texts reflect the last matching call.
                if (isHasStorage(name, options.get(j))) {
                    check.setEnabled(true);
                    check.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_common_white_black));
                } else {
                    check.setEnabled(false);
                    check.setTextColor(mActivity.getResources().getColorStateList(R.color.color_normal_text_color_35black));
                }

                if (options.size() == 1 && check.isEnabled()) {
                    selectMap.put(name, options.get(j));
                    check.setChecked(true);
                }

                final String typeName = name;
                final int index = j;
                final CheckBox box = check;
                // setChecked with the state the box already has does not fire this listener again.
                // The full rebuild afterwards then enables or disables options across all
                // attributes.
                check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            selectMap.put(typeName, options.get(index));
                            box.setChecked(true);
                        } else {
                            if (selectMap.containsKey(typeName)) {
                                selectMap.remove(typeName);
                            }
                            box.setChecked(false);
                        }
                        initFlagData();
                    }
                });
                flagLayout.fillChild(check);
            }
            // Adding at index i keeps the rows in typeList order ahead of any other children of
            // the container.
            mConfigPanelContainer.addView(flagLayout, i);
        }
    }

    // Looks for a stock entry matching the other selected options with this option value,
    // and refreshes the price, stock and selection texts when one is found.
    private boolean isHasStorage(String name, String check) {
        // typeIndex only grows inside branches that then return true, so the final return yields
        // false whenever no entry matches.
        int typeIndex = 0;

        for (int i = 0; i < storageList.size(); i++) {
            boolean chooseSame = true;
            Map<String, Object> item = (Map<String, Object>) storageList.get(i);
            // Choices for the attribute being tested are skipped. Options of an attribute already
            // chosen stay enabled if they would fit the other choices, so the user can switch
            // between them.
            for (Object k : selectMap.keySet()) {
                String key = (String) k;
                if (key.equals(name)) {
                    continue;
                }
                if (!selectMap.get(key).equals(item.get(key))) {
                    chooseSame = false;
                    break;
                }
            }
            // For example, with color=red chosen, testing size "M" matches an entry whose color is
            // red and size is M.
            if (chooseSame && check.equals(item.get(name))) {
                // Compares sizes, so it assumes selectMap only holds keys that are attribute
                // names.
                if (selectMap.size() == typeList.size()) {
                    mIsChooseAllConfig = true;
                    // Price, stock, summary and sub goods id are updated only for the option that
                    // is actually chosen, not for each enabled sibling.
                    if (check.equals(selectMap.get(name))) {
                        mTopConfig_0.setText("库存" + item.get("storage") + "件");
                        mCurrentStorage = RequestUtils.toInt(item.get("storage"));
                        mPrice.setText("￥" + item.get("sub_now_price"));

                        String text = "已选择";
                        // The summary lists the chosen options in typeList order, not in the order
                        // they were picked.
                        for (; typeIndex < typeList.size(); typeIndex++) {
                            String key = (String) ((Map<String, Object>) typeList.get(typeIndex)).get("name");
                            text += "  " + selectMap.get(key);
                        }
                        mTopConfig_1.setText(text);
                        mSubGoodsId = String.valueOf(item.get("sub_goods_id"));
                    }
                } else {
                    // If the selection is incomplete, the confirm step is blocked and the header
                    // goes back to the totals. The prompt then lists the titles of attributes
                    // still unchosen.
                    mIsChooseAllConfig = false;
                    mTopConfig_0.setText("库存" + mTotalStorage + "件");
                    mPrice.setText("￥" + mCurrentPrice);

                    String text = "请选择";
                    for (; typeIndex < typeList.size(); typeIndex++) {
                        String key = (String) ((Map<String, Object>) typeList.get(typeIndex)).get("name");
                        String value = (String) ((Map<String, Object>) typeList.get(typeIndex)).get("text");
                        text = selectMap.containsKey(key) ? text : text + "  " + value;
                    }
                    mTopConfig_1.setText(text);
                }
                return true;
            }
        }
        return typeIndex != 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_panel_close:
                dismiss();
                break;
            case R.id.id_goods_config_sure:
                // The two flags set by setIsAddtoCartOrGotoPay choose the confirm action; with
                // neither set, confirming only closes the dialog.
                if (mIsAddToCart) {
                    if (!mIsChooseAllConfig) {
                        Toaster.toast(mTopConfig_1.getText().toString());
                    } else {
                        addGoodsToCart();
                        dismiss();
                    }
                } else if (mIsGotoPay) {
                    if (!mIsChooseAllConfig) {
                        Toaster.toast(mTopConfig_1.getText().toString());
                    } else {
                        dismiss();
                        // Builds a one-entry JSON object from sub goods id to quantity, e.g. id 42
                        // and quantity 3 give {"42":3}.
                        String orders = "{\"" + mSubGoodsId + "\":" + mGoodsQuantity + "}";
                        // The dialog is dismissed first, and navigation only happens while the
                        // host activity is still alive.
                        if (mActivity != null && !mActivity.isFinishing()) {
                            ActivityNavigator.openSubmitOrder(mActivity, orders, mStoreId);
                        }

                    }
                } else {
                    dismiss();
                }
                break;
        }
    }

    /**
     * Uses the sub goods id, quantity and store id captured by the last complete selection;
     * without a network only a toast is shown.
     */
    private void addGoodsToCart() {
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            Toaster.toast(R.string.tip_no_internet);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("sub_goods_id", mSubGoodsId);
            params.put("quantity", mGoodsQuantity + "");
            params.put("store_id", mStoreId + "");
            String url = UrlBuilder.build(mActivity, "/api/?method=shop.addCartGoods");
            ApiRequestManager.request(url, params, addToCartListener());
        }
    }

    /**
     * Only success gives user feedback; failure and extra callbacks do nothing here.
     */
    private DataCallback addToCartListener() {
        return new DataCallback() {
            @Override
            public void onDataHandleSuccess(Map<String, Object> map) {
                Toaster.toast(R.string.good_has_add_to_cart);
            }

            @Override
            public void onDataHandleFailed(String code, String msg) {
            }

            @Override
            public void onDataHandleExtra(String extra) {
            }
        };
    }

    /**
     * Logs and shows the no-network toast only when the Volley error carries a non-empty message.
     */
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (!TextUtils.isEmpty(volleyError.getMessage())) {
                    LogUtils.logError(LogUtils.getCallerInfo(), volleyError.getMessage());
                    Toaster.toast(R.string.tip_no_internet);
                }
            }
        };
    }

    /**
     * Receives the second header line's text (either the chosen-options summary or the prompt)
     * when the dialog is dismissed.
     */
    public interface OnConfigInfoListener {
        void getConfigInfo(String config);
    }
}
