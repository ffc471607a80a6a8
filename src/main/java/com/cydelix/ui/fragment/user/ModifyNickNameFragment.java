/*
 * Screen for editing the user's nickname. initView shows the current name with a disabled save
 * button, and NickNameWatcher enables the button once the text differs from the original and caps
 * the text at 20 characters. Tapping save copies the text into newNickName and checks the network
 * and emptiness. It then builds the uid, token and nickname parameters from the "userinfo"
 * preferences and posts them to user.modifyInfo, and NickNameSaveCallback finishes the flow.
 * originalNickName, newNickName and titleBar are package-visible because the watcher and the
 * callback read them.
 */
package com.cydelix.ui.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.ui.fragment.BaseFragment;
import com.cydelix.ui.widget.CustomClearEdittext;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.CustomTitleBar.OnCustomTitlebarClickListener;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.OptionStore;
import com.cydelix.utils.PreferenceUtils;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.Map;

public class ModifyNickNameFragment extends BaseFragment implements OnCustomTitlebarClickListener {
    private CustomClearEdittext nickInput;
    CustomTitleBar titleBar;
    /**
     * originalNickName comes from the arguments; newNickName is set only on a save tap and is what
     * the request and NickNameSaveCallback use.
     */
    String originalNickName, newNickName;

    public static ModifyNickNameFragment newInstance(String nickName) {
        ModifyNickNameFragment fragment = new ModifyNickNameFragment();

        Bundle arg = new Bundle();
        // The "nickname" key is read back in initView.
        arg.putString("nickname", nickName);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nickname_modify;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView(View view) {
        titleBar = (CustomTitleBar) view.findViewById(R.id.titlebar);
        titleBar.setTitle("昵称");
        titleBar.setRightButtonText("保存");
        // Save starts dimmed and disabled; only the watcher enables it.
        titleBar.setRightButtonAlpha(100);
        titleBar.setRightButtonEnabled(false);
        titleBar.setOnCustomClickListener(this);

        originalNickName = getArguments().getString("nickname");
        nickInput = (CustomClearEdittext) view.findViewById(R.id.etclear_nickname_modify);
        nickInput.setInputHint("请输入您的昵称");
        if (!TextUtils.isEmpty(originalNickName) && originalNickName != null && originalNickName.length() > 0) {
            nickInput.setText(originalNickName);
            nickInput.setText(originalNickName);
            // Places the cursor after the prefilled text so typing appends to it.
            CharSequence text = nickInput.edtInput.getText();
            if ((text instanceof Spannable)) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }
        nickInput.setInputType(InputType.TYPE_CLASS_TEXT);

        // The watcher is attached after the prefill, so setting the original text does not run it.
        nickInput.edtInput.addTextChangedListener(new NickNameWatcher(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        OptionStore optionStore = OptionStore.getInstance();
        optionStore.clearCallbacks();
        super.onDestroy();
    }

    /**
     * 用户提交修改信息
     *
     * @param url
     */
    private void submitModify(String url, Map<String, String> params) {
        showWaitDialog("修改中...");
        ApiRequestManager.request(url, params, new NickNameSaveCallback(this));
    }

    /**
     * 验证输入内容
     */
    private boolean validateInput() {
        boolean flag = true;
        // Returns true when the input is rejected and false when it passes; the network check
        // comes first, so when offline an empty name gives only the network toast.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toaster.toast(R.string.tip_no_internet);
        } else if (TextUtils.isEmpty(newNickName)) {
            Toaster.toast("昵称不能为空");
            nickInput.requestFocus();
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 构造请求参数对象
     *
     * @return
     */
    private Map<String, String> buildRequestParams() {
        Map<String, String> params = new HashMap<String, String>();

        String uid = PreferenceUtils.getPreferences(context, "userinfo").getString("uid", null);
        String token = PreferenceUtils.getPreferences(context, "userinfo").getString("token", null);

        // Null means no stored session; both uid and token must be non-empty.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            params.put("uid", uid);
            params.put("token", token);
            params.put("nickname", newNickName);
        } else {
            params = null;
        }

        return params;
    }

    @Override
    public void onTitlebarLeftClick() {
        ((Activity) context).finish();
    }

    @Override
    public void onTitlebarRightClick() {
        // newNickName must be set before validation, since validateInput, buildRequestParams and
        // the callback all read it.
        newNickName = nickInput.getText();
        if (!validateInput()) {
            // buildRequestParams runs twice here and reads the preferences each time; the null
            // check uses the first result.
            if (buildRequestParams() != null) {
                String url = UrlBuilder.build(context, "/api/?method=user.modifyInfo");
                submitModify(url, buildRequestParams());
            } else {
                Toaster.toast("token is null");
            }
        }
    }
}
