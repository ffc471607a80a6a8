/*
 * Provides the shared lifecycle for the app's fragments. onAttach keeps the host activity as
 * context. onCreateView inflates the layout the subclass names, builds a ViewBinder toolbar helper
 * and calls initView, and onActivityCreated later calls initData, so views exist before data
 * loading starts. The class also owns one lazily built progress dialog and a network check that
 * toasts when offline, and on destroy it cancels ApiRequestManager requests keyed by the context.
 * The host must be an AppCompatActivity, because initUiHelper casts the context to one.
 */
package com.cydelix.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydelix.manger.ApiRequestManager;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ui.widget.dialog.DialogControl;
import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.ViewBinder;
import com.cydelix.ygowpt.R;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, DialogControl {
    /**
     * Null until onAttach; toolbar setup, dialogs and request cancelling all need it to be set
     * first.
     */
    public Context context;
    private ViewBinder uiHelper;
    /**
     * One dialog reused across showWaitDialog calls; hideWaitDialog clears it so the next show
     * builds a new one.
     */
    private ProgressDialog waitDialog;

    ////////////////////////////////////////////////////////////////////////////////////////////
    // 生命周期函数
    ////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // Inflated with no parent and attachToRoot false, so the fragment manager adds the view
        // itself and the root element's layout_ attributes are not resolved against a container.
        View view = inflater.inflate(getLayoutId(), null, false);
        // Runs before initView so subclasses can already call getUiHelper there.
        initUiHelper(view);
        // init view
        initView(view);
        return view;
    }

    private void initUiHelper(View v) {
        uiHelper = new ViewBinder();
        uiHelper.initToolbar((AppCompatActivity) context, v);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init data
        initData();
    }


    public void onClick(View v) {
    }


    public ViewBinder getUiHelper() {
        return uiHelper;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiRequestManager.cancelRequests(context);
    }

    @Override
    public ProgressDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    @Override
    public ProgressDialog showWaitDialog(int resId) {
        return showWaitDialog(getString(resId));
    }

    @Override
    public ProgressDialog showWaitDialog(String message) {
        // Only the first call, or the first after a hide, builds the dialog; later calls reuse it
        // and only replace the message.
        if (waitDialog == null) {
            waitDialog = DialogHelper.getWaitDialog(context, message);
        }

        if (waitDialog != null) {
            waitDialog.setMessage(message);
            waitDialog.show();
        }
        return waitDialog;
    }

    @Override
    public void hideWaitDialog() {
        if (waitDialog != null) {
            try {
                waitDialog.dismiss();
                // Cleared only after a successful dismiss; if dismiss throws, the trace is printed
                // and the old dialog stays in the field.
                waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 检查网络连接
     */
    public boolean checkNetwork() {
        // Subclasses here skip their request on false; the toast has already been shown.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toaster.toast(R.string.tip_no_internet);
            return false;
        }
        return true;
    }

    /**
     * 返回当前页面视图id
     */
    public abstract int getLayoutId();

    /**
     * 初始化View
     */
    public abstract void initView(final View view);

    /**
     * 初始化Data
     */
    public abstract void initData();


}
