/*
 * Builds a bottom share sheet whose buttons depend on the social share config stored in
 * preferences. A WeChat app id adds WeChat and Moments, a Weibo key adds Weibo, and a QQ app id
 * adds QQ and Qzone. Buttons fill the first row up to three, then the second, and blank cells pad
 * a partly filled row. Callers set the shared title, content, url and image through a setShareInfo
 * overload before the user taps. Each button's view id is its platform constant, which
 * onShareClick switches on to build a ShareContent for ShareManager before dismissing the dialog.
 */
package com.cydelix.ui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.manger.ApiRequestManager;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.GsonUtils;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.RequestUtils;
import com.cydelix.utils.share.ShareManager;
import com.cydelix.utils.share.model.ShareContent;
import com.cydelix.ygowpt.R;

import damai.damai_library.util.DrawableUtils;
import damai.damai_library.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分享弹出框
 */
public class ShareDialog extends CommonDialog implements View.OnClickListener {
    /**
     * Used for views, resources and ShareManager calls; only the themed constructor assigns it.
     */
    private Context context;
    // 分享
    private String title;
    private String content;
    /**
     * In share-app mode this first holds the address that is requested, then is overwritten with
     * the "url" value from the response before sharing.
     */
    String targetUrl;
    private String imageUrl;
    /**
     * Stays 0 unless an int overload of setShareInfo sets it; every ShareContent receives both
     * this and imageUrl.
     */
    private int imageResId = 0;
    /**
     * When true, a tap fetches the real share url from the network before sharing; only the
     * five-argument setShareInfo sets it.
     */
    private boolean isShareApp = false;
    /**
     * container1 takes the first three items and container2 takes any after that.
     */
    private LinearLayout container1, container2;
    private List<Integer> ids;

    /**
     * These values are also the view ids of the item TextViews, so a clicked view maps back to its
     * platform through getId.
     */
    private static final int wechat = 0;
    private static final int wechat_friend = 1;
    private static final int weibo = 2;
    private static final int qq = 3;
    private static final int qzone = 4;

    /**
     * The public constructor always uses the bottom dialog style.
     */
    public ShareDialog(Context context) {
        this(context, R.style.dialog_bottom);
    }

    /**
     * 根据社交分享配置添加分享项，并用空白项补齐一行
     */
    private ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_cotent_share, null);
        container1 = (LinearLayout) view.findViewById(R.id.id_share_dialog_container_1);
        container2 = (LinearLayout) view.findViewById(R.id.id_share_dialog_container_2);
        // The config is a JSON map read from the "dm_config" preferences under
        // "dm_config_social_share"; if parsing yields null, no items or padding are added and the
        // inflated layout is shown empty.
        Map map = GsonUtils.fromJsonMap(PreferenceHelper.getString(context, "dm_config", "dm_config_social_share"));
        if (map != null) {
            ids = new ArrayList<Integer>();
            String qqAppId = RequestUtils.toStr(map.get("QQAppID"));
            String wechatId = RequestUtils.toStr(map.get("WechatAppID"));
            String weiboId = RequestUtils.toStr(map.get("WeiboAppKey"));
            // The order of these checks fixes the button order; a key that is null or empty hides
            // its platforms.
            if (!TextUtils.isEmpty(wechatId)) {
                addShareItemView(wechat);
                addShareItemView(wechat_friend);
            }
            if (!TextUtils.isEmpty(weiboId)) {
                addShareItemView(weibo);
            }
            if (!TextUtils.isEmpty(qqAppId)) {
                addShareItemView(qq);
                addShareItemView(qzone);
            }
            // Blank cells use the same equal weight as real items, so each of the three columns
            // stays one third wide.
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.weight = 1.0F;
            // Only one row is padded: row one if it holds fewer than three items, otherwise row
            // two. With WeChat and QQ ids only, row one gets WeChat, Moments and QQ, and row two
            // gets Qzone plus two blanks. With only a Weibo key, row one gets Weibo plus two
            // blanks and row two stays empty.
            if ((container1.getChildCount()) < 3) {
                int emptyCount = 3 - container1.getChildCount();
                for (int i = 0; i < emptyCount; i++) {
                    TextView textView = new TextView(context);
                    textView.setLayoutParams(linearLayoutParams);
                    textView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    container1.addView(textView);
                }
            } else {
                if ((container2.getChildCount()) < 3) {
                    int emptyCount = 3 - container2.getChildCount();
                    for (int i = 0; i < emptyCount; i++) {
                        TextView textView = new TextView(context);
                        textView.setLayoutParams(linearLayoutParams);
                        textView.setBackgroundColor(context.getResources().getColor(R.color.white));
                        container2.addView(textView);
                    }
                }
            }
        }
        setContent(view, 0);
    }

    /**
     * This constructor adds no share items and does not assign context.
     */
    protected ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Builds one equal-weight cell with the platform icon above its label, tagged with the
     * platform id and routed to onClick. It goes into container1 until that row holds three
     * children, then into container2.
     */
    private void addShareItemView(int id) {
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.weight = 1.0F;
        TextView textView = new TextView(context);
        textView.setLayoutParams(linearLayoutParams);
        textView.setBackgroundColor(context.getResources().getColor(R.color.white));
        textView.setTextColor(context.getResources().getColor(R.color.color_gray));
        textView.setTextSize(12.0F);
        textView.setGravity(Gravity.CENTER);
        textView.setId(id);
        textView.setOnClickListener(this);
        Drawable drawable = null;
        switch (id) {
            case wechat:
                textView.setText("微信");
                drawable = context.getResources().getDrawable(R.mipmap.share_icon_wechat);
                break;
            case wechat_friend:
                textView.setText("朋友圈");
                drawable = context.getResources().getDrawable(R.mipmap.share_icon_wechatfriends);
                break;
            case weibo:
                textView.setText("微博");
                drawable = context.getResources().getDrawable(R.mipmap.share_icon_sinaweibo);
                break;
            case qq:
                textView.setText("QQ");
                drawable = context.getResources().getDrawable(R.mipmap.share_icon_qq);
                break;
            case qzone:
                textView.setText("QQ空间");
                drawable = context.getResources().getDrawable(R.mipmap.share_icon_qzone);
                break;
        }
        // setCompoundDrawables draws nothing unless the drawable already has bounds, so its
        // intrinsic minimum size is applied here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
        // Leaves a 4dp gap between the icon and the label.
        textView.setCompoundDrawablePadding(NetworkUtils.dpToPx(context, 4.0));
        if ((container1.getChildCount()) < 3) {
            container1.addView(textView);
        } else {
            container2.addView(textView);
        }
    }

    /**
     * Tints the resource drawable with the colour DrawableUtils derives from it, then places it
     * above the text with bounds set for the same reason as in addShareItemView.
     */
    private void setTextviewDrawableTop(TextView textView, int resid) {
        Drawable drawable = DrawableUtils.tint(context.getResources().getDrawable(resid),
                DrawableUtils.getTintColor(context.getResources().getDrawable(resid)));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * This overload leaves imageResId and isShareApp unchanged, so values from an earlier int
     * overload call persist.
     */
    public void setShareInfo(String title, String content, String targetUrl, String imageUrl) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
    }

    public void setShareInfo(String title, String content, String targetUrl, int imageres) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        this.imageResId = imageres;
    }

    /**
     * This is the only overload that switches the dialog into share-app mode.
     */
    public void setShareInfo(String title, String content, String targetUrl, int imageres, boolean share) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        this.imageResId = imageres;
        this.isShareApp = share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchoring to the bottom together with full display width makes the sheet span the bottom
        // of the screen.
        getWindow().setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();//宽度设置为屏幕的宽度
        getWindow().setAttributes(p); //设置生效
    }

    @Override
    public void onClick(final View view) {
        // A tap is refused with a loading toast while title, content and targetUrl are all empty,
        // for example before any setShareInfo call.
        if (!checkCanShare()) {
            Toaster.toast("内容加载中，请稍候...");
            return;
        }
        if (!this.isShareApp) {
            onShareClick(view);
        } else {
            getShareUrlFromNet(view);
        }
    }

    /**
     * Requests targetUrl with no parameters. On success it shares through the same clicked view;
     * on failure nothing is shown and the dialog stays open.
     */
    private void getShareUrlFromNet(final View view) {
        ApiRequestManager.request(targetUrl, null, new DataCallback() {
            @Override
            public void onDataHandleExtra(String extra) {
            }

            @Override
            public void onDataHandleSuccess(Map<String, Object> datas) {
                // A response without a "url" key leaves targetUrl null for the share.
                targetUrl = (String) datas.get("url");
                onShareClick(view);
            }

            @Override
            public void onDataHandleFailed(String dataJson, String msg) {
            }
        });
    }

    /**
     * Dispatches on the clicked view's platform id. dismiss runs after every call, including an id
     * that matches no case.
     */
    final void onShareClick(View v) {
        switch (v.getId()) {
            case wechat:
                shareToWeChat();
                break;
            case wechat_friend:
                shareToWeChatFriend();
                break;
            case weibo:
                shareToSinaWeibo();
                break;
            case qq:
                shareToQQ();
                break;
            case qzone:
                shareToQQZone();
                break;
        }
        dismiss();
    }

    /**
     * 分享到QQ
     */
    private void shareToQQ() {
        // QQ and Qzone share through the same boolean overload, passing false for QQ and true for
        // Qzone. Neither sets a share way.
        ShareContent shareContent = new ShareContent(title, content, targetUrl, imageUrl, imageResId);
        ShareManager.getInstance().share(context, shareContent, false);
    }

    /**
     * 分享到QQZone
     */
    private void shareToQQZone() {
        ShareContent shareContent = new ShareContent(title, content, targetUrl, imageUrl, imageResId);
        ShareManager.getInstance().share(context, shareContent, true);
    }

    /**
     * 分享到微信好友
     */
    private void shareToWeChatFriend() {
        ShareContent shareContent = new ShareContent(title, content, targetUrl, imageUrl, imageResId);
        // WeChat and Moments call the same int overload, with 0 for WeChat and 1 for Moments,
        // after setting the web share way.
        shareContent.setShareWay("share_type_way_web");
        ShareManager.getInstance().share(context, shareContent, 1);

    }

    /**
     * 分享到新浪微博
     */
    private void shareToSinaWeibo() {
        ShareContent shareContent = new ShareContent(title, content, targetUrl, imageUrl, imageResId);
        shareContent.setShareWay("share_type_way_web");
        // Weibo uses the two-argument overload, with the web share way set first.
        ShareManager.getInstance().share(context, shareContent);
    }

    /**
     * 分享到微信
     */
    private void shareToWeChat() {
        ShareContent shareContent = new ShareContent(title, content, targetUrl, imageUrl, imageResId);
        shareContent.setShareWay("share_type_way_web");
        ShareManager.getInstance().share(context, shareContent, 0);
    }

    /**
     * 检查是否能分享
     *
     * @return
     */
    private boolean checkCanShare() {
        // Returns true when any one of the three text fields is non-empty; the image fields are
        // not checked. For example, an empty title and null content with a non-empty targetUrl
        // still pass.
        return !TextUtils.isEmpty(title) || !TextUtils.isEmpty(content) || !TextUtils.isEmpty(targetUrl);
    }
}
