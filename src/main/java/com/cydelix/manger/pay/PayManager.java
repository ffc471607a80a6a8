/*
 * Entry point for starting a payment. Alipay requests go to a new AlipayHelper along with the
 * caller's callback. WeChat requests go to a new WxPayHelper only when WeChat is installed;
 * otherwise a toast asks the user to install it.
 */
package com.cydelix.manger.pay;

import android.app.Activity;

import com.cydelix.manger.pay.alipay.AlipayHelper;
import com.cydelix.manger.pay.alipay.PayCallback;
import com.cydelix.manger.pay.wx.WxPayHelper;
import com.cydelix.manger.pay.wx.WxPayParams;
import com.cydelix.ui.widget.Toaster;

/**
 * 支付信息管理类
 */
public class PayManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static PayManager instance = new PayManager();

    public static PayManager getInstance() {
        return instance;
    }

    public void payByAlipay(Activity activity, String orderInfo, PayCallback callback) {
        AlipayHelper helper = new AlipayHelper(activity, callback);
        helper.pay(orderInfo);
    }

    public void payByWeChat(Activity activity,WxPayParams parms){
        WxPayHelper helper = new WxPayHelper(activity);
        if(helper.isWxInstalled()){
            helper.pay(parms);
        }else{
            Toaster.toast("请先安装微信");
        }
    }


}
