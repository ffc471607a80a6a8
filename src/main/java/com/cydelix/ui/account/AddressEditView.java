/*
 * Edits or adds a delivery address in a form page. fillAddressForm, run from onStart, reads the
 * launching intent. A position other than -1 means edit mode, and the passed map then fills the
 * four fields and supplies the address id. The area field is filled only through CitySelectDialog,
 * whose CityChangeListener writes the picked city back into areaView. The title bar's right button
 * runs saveAddress. It checks the network and that all four fields are non-empty, then sends them
 * to the add-address endpoint, adding the id in edit mode, with AddressSaveCallback handling the
 * reply.
 */
package com.cydelix.ui.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydelix.app.UrlBuilder;
import com.cydelix.net.DataCallback;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ui.widget.dialog.CitySelectDialog;
import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.Map;

public class AddressEditView extends BasePage implements CustomTitleBar.OnCustomTitlebarClickListener {

    /**
     * 编辑收货地址的位置, 如果是添加地址, 则为-1
     */
    static int editPosition = -1;
    private CustomTitleBar titleBar;
    EditText nameInput;
    EditText phoneInput;
    /**
     * A TextView rather than an EditText: its text is set by CityChangeListener, which reaches it
     * through package access.
     */
    TextView areaView;
    EditText streetInput;
    /**
     * Static like editPosition and addressMap, so one value is shared by every instance of this
     * page. It is only assigned when the form is filled in edit mode.
     */
    private static String addressId;
    static Map<String, Object> addressMap;

    public AddressEditView(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.activity_add_or_edit_address, null, false);
        titleBar = (CustomTitleBar) rootView.findViewById(R.id.id_add_address_titlebar);
        nameInput = (EditText) rootView.findViewById(R.id.id_address_input_name);
        phoneInput = (EditText) rootView.findViewById(R.id.id_address_input_phone);
        areaView = (TextView) rootView.findViewById(R.id.id_address_select_area);
        streetInput = (EditText) rootView.findViewById(R.id.id_address_input_street);
        // Only the area view is wired to onClick here; the title bar buttons reach this page
        // through initTitleBar's listener instead.
        areaView.setOnClickListener(this);
        initTitleBar();
        return rootView;
    }

    @Override
    public void onStart() {
        fillAddressForm();
    }

    private void initTitleBar() {
        // The right button is the save action: its click comes back as onTitlebarRightClick, which
        // calls saveAddress.
        titleBar.setRightButtonText("完成");
        titleBar.setRightButtonVisibility(View.VISIBLE);
        titleBar.setOnCustomClickListener(this);
    }

    /**
     * 填写收货地址
     */
    private void fillAddressForm() {
        Bundle bundle = activityRef.get().getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("intent_address_title");
            titleBar.setTitle(title);

            // Defaults to -1, so an intent with a title but no position opens an empty add form.
            editPosition = bundle.getInt("intent_address_position", -1);
            if (editPosition != -1) {
                // In edit mode the intent must also carry the address map; its consignee, phone,
                // district, address and id entries are read as Strings.
                addressMap = (Map<String, Object>) bundle.getSerializable("intent_address_map");
                String consignee = (String) addressMap.get("consignee");
                String phone = (String) addressMap.get("phone");
                String district = (String) addressMap.get("district");
                String address = (String) addressMap.get("address");
                addressId = (String) addressMap.get("id");
                nameInput.setText(consignee);
                phoneInput.setText(phone);
                areaView.setText(district);
                streetInput.setText(address);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_address_select_area:
                // The picked city reaches the form through CityChangeListener, which sets
                // areaView's text and so feeds the district parameter sent on save.
                CitySelectDialog dialog1 = new CitySelectDialog(activityRef.get());
                dialog1.setOnCityChangeListener(new CityChangeListener(this));
                dialog1.show();
                break;
        }
    }

    /**
     * 保存收货地址
     * 若编辑模式的位置不为-1时, 则走编辑逻辑
     */
    private void saveAddress() {
        // When offline the save stops here, after the toast.
        if (isOffline()) {
            return;
        }
        String name = nameInput.getText().toString();
        String phone = phoneInput.getText().toString();
        String area = areaView.getText().toString();
        String street = streetInput.getText().toString();

        // All four fields are required. For example, a filled name, phone and street with no area
        // picked yet shows the please-complete toast and sends nothing.
        boolean anyEmpty = TextUtils.isEmpty(name) ||
                TextUtils.isEmpty(phone) ||
                TextUtils.isEmpty(area) ||
                TextUtils.isEmpty(street);

        if (anyEmpty) {
            Toaster.toast(R.string.address_please_complete);
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Adding sends only the four fields. Editing, for example at position 2, also sends the
        // stored address id; that id is the only difference between the two requests.
        if (editPosition == -1) {
            DialogHelper.showWaitDialog(activityRef.get(), R.string.address_adding);
        } else {
            params.put("id", addressId);
            DialogHelper.showWaitDialog(activityRef.get(), R.string.address_changing);
        }
        params.put("consignee", name);
        params.put("phone", phone);
        params.put("district", area);
        params.put("address", street);

        // Both modes post to this one method, so the id parameter above is what marks a request as
        // an edit.
        String url = UrlBuilder.build(activityRef.get(), "/api/?method=shop.addAddress");
        ApiRequestManager.request(url, params, createSaveCallback());
    }

    /**
     * 创建回调函数
     */
    private DataCallback createSaveCallback() {
        return new AddressSaveCallback(this);
    }

    @Override
    public void onTitlebarLeftClick() {
        finishActivity();
    }

    @Override
    public void onTitlebarRightClick() {
        saveAddress();
    }

    /**
     * Shows the no-internet toast itself, so a caller only has to return when this gives true.
     */
    private boolean isOffline() {
        if (!NetworkUtils.isNetworkAvailable(activityRef.get())) {
            Toaster.toast(R.string.tip_no_internet);
            return true;
        }
        return false;
    }
}
