/*
 * Screen for choosing the user's sex from three options. The stored sex arrives as an integer
 * argument and is also the list position of the option to mark, so the values 0, 1 and 2 match
 * "男", "女" and "保密". SexItemClickListener sends the tapped position through buildRequestParams and
 * submitSex, and on success SexSaveCallback moves the mark and leaves the screen.
 */
package com.cydelix.ui.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.cydelix.manger.ApiRequestManager;
import com.cydelix.ui.fragment.BaseFragment;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.CustomTitleBar.OnCustomTitlebarClickListener;
import com.cydelix.utils.OptionStore;
import com.cydelix.utils.PreferenceUtils;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ModifySexFragment extends BaseFragment implements OnCustomTitlebarClickListener {
    private CustomTitleBar titleBar;
    private ListView sexListView;
    SexAdapter sexAdapter;
    private int selectedSex;
    /**
     * Option order defines the sex codes: the position of each label is the value sent and stored.
     */
    private ArrayList<String> sexOptions = new ArrayList<String>(Arrays.asList("男", "女", "保密"));

    public static ModifySexFragment newInstance(String sex) {
        ModifySexFragment fragment = new ModifySexFragment();

        Bundle arg = new Bundle();
        if (!TextUtils.isEmpty(sex)) {
            // A non-numeric value throws NumberFormatException here; an empty or null value falls
            // back to 0, which marks "男".
            arg.putInt("sex", Integer.parseInt(sex));
        } else {
            arg.putInt("sex", 0);
        }
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sex_modify;
    }

    @Override
    public void initView(View view) {
        titleBar = (CustomTitleBar) view.findViewById(R.id.titlebar);
        titleBar.setTitle("性别");
        titleBar.setOnCustomClickListener(this);

        // 初始化选项状态
        selectedSex = getArguments().getInt("sex");

        sexListView = (ListView) view.findViewById(R.id.lv_sex_select);
        // The adapter marks position selectedSex; a value outside 0 to 2 marks no row.
        sexAdapter = new SexAdapter(context, selectedSex, sexOptions);
        sexListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE); //设置单选模式
        sexListView.setAdapter(sexAdapter);
        sexListView.setOnItemClickListener(new SexItemClickListener(this));
    }

    @Override
    public void initData() {
    }


    /**
     * 用户提交修改信息
     *
     * @param url    请求链接
     * @param params 请求参数
     * @param sex    修改的内容
     */
    void submitSex(String url, Map<String, String> params, final int sex) {
        // SexSaveCallback hides the wait dialog only on failure; on success it leaves the screen
        // instead.
        showWaitDialog("修改中...");
        ApiRequestManager.request(url, params, new SexSaveCallback(this, sex));
    }

    /**
     * 构造请求参数对象
     *
     * @return
     */
    Map<String, String> buildRequestParams(int sex) {
        // Returns null when uid or token is missing or empty; otherwise the sex is sent as its
        // decimal string, so 2 becomes "2".
        Map<String, String> params = new HashMap<String, String>();
        String uid = PreferenceUtils.getPreferences(context, "userinfo").getString("uid", null);
        String token = PreferenceUtils.getPreferences(context, "userinfo").getString("token", null);

        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            params.put("uid", uid);
            params.put("token", token);
            params.put("sex", "" + sex);
        } else {
            params = null;
        }
        return params;
    }

    @Override
    public void onDestroy() {
        // Clears callbacks held by the OptionStore singleton before the fragment goes away.
        OptionStore optionStore = OptionStore.getInstance();
        optionStore.clearCallbacks();
        super.onDestroy();
    }

    @Override
    public void onTitlebarLeftClick() {
        ((Activity) context).finish();
    }

    @Override
    public void onTitlebarRightClick() {

    }

}
