/*
 * Turns a route type string plus a URL and title into an Android screen launch, and provides one
 * public opener per screen that packs its arguments into Intent extras under fixed keys and starts
 * it from the given Context. navigate hands off to navigateWithExtras, whose switch picks an
 * opener, a dialog or a dial intent for each known type. Some openers check UserSessionManager's
 * login state first and do nothing when no user is logged in. Every method is static and no state
 * is kept between calls. The extra keys written here must match the keys the target screens read,
 * so renaming a key on one side only breaks the hand-off.
 */
package com.cydelix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cydelix.app.DamaiApplication;
import com.cydelix.manger.UserSessionManager;
import com.cydelix.ui.activity.article.ArticleDetailActivity;
import com.cydelix.ui.activity.article.CategoryArticleListActivity;
import com.cydelix.ui.activity.common.BaseWebViewActivity;
import com.cydelix.ui.activity.common.CommonListActivity;
import com.cydelix.ui.activity.common.CommonWebActivity;
import com.cydelix.ui.activity.common.SettingActivity;
import com.cydelix.ui.activity.form.FormActivity;
import com.cydelix.ui.activity.location.LocationCityListActivity;
import com.cydelix.ui.activity.location.LocationShopListActivity;
import com.cydelix.ui.activity.mall.PayActivity;
import com.cydelix.ui.activity.mall.PayFinishActivity;
import com.cydelix.ui.activity.mall.SearchActivity;
import com.cydelix.ui.activity.mall.good.ChannelGoodsListActivity;
import com.cydelix.ui.activity.mall.good.ChannelListActivity;
import com.cydelix.ui.activity.mall.good.GoodsDetailActivity;
import com.cydelix.ui.activity.mall.good.GoodsListActivity;
import com.cydelix.ui.activity.mall.good.ShoppingCartActivity;
import com.cydelix.ui.activity.mall.good.WishlistActivity;
import com.cydelix.ui.activity.mall.order.OrderDetailActivity;
import com.cydelix.ui.activity.mall.order.OrderListActivity;
import com.cydelix.ui.activity.mall.order.OrderPublishCommentActivity;
import com.cydelix.ui.activity.mall.order.SubmitOrderActivity;
import com.cydelix.ui.activity.mall.platform.PlatformCaptureResultActivity;
import com.cydelix.ui.activity.mall.platform.PlatformCategoryActivity;
import com.cydelix.ui.activity.mall.platform.PlatformCityListActivity;
import com.cydelix.ui.activity.mall.platform.PlatformFlagActivity;
import com.cydelix.ui.activity.mall.platform.PlatformSearchActivity;
import com.cydelix.ui.activity.mall.platform.PlatformSearchMoreResultActivity;
import com.cydelix.ui.activity.mall.shop.ShopCollectListActivity;
import com.cydelix.ui.activity.mall.shop.ShopDetailActivity;
import com.cydelix.ui.activity.mall.shop.ShopListActivity;
import com.cydelix.ui.activity.mall.shop.ShopLocationActivity;
import com.cydelix.ui.activity.user.AddressManageActivity;
import com.cydelix.ui.activity.user.CommunityActivity;
import com.cydelix.ui.activity.user.LoginActivity;
import com.cydelix.ui.activity.user.MsgActivity;
import com.cydelix.ui.activity.user.MyArticleOperationActivity;
import com.cydelix.ui.activity.user.MyFriendsActivity;
import com.cydelix.ui.activity.user.wallet.AddWithdrawAccountActivity;
import com.cydelix.ui.activity.user.wallet.MyAssetActivity;
import com.cydelix.ui.activity.user.wallet.MyWalletActivity;
import com.cydelix.ui.activity.user.wallet.WithdrawAccountManageActivity;
import com.cydelix.ui.activity.user.wallet.WithdrawAccountTypeActivity;
import com.cydelix.ui.activity.user.wallet.WithdrawActivity;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ui.widget.dialog.ShareDialog;
import com.cydelix.ygowpt.R;
import com.google.zxing.client.android.CaptureActivity;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 路由跳转工具类
 */
public class ActivityNavigator {

    /**
     *
     * 路由跳转
     * @param context 跳转来源的上下文
     * @param type 跳转的类型
     * @param url 跳转的url
     * @param title 标题信息
     */
    public static void navigate(Context context, String type, String url, String title) {
        // Passes null extras, so a "detail" route reached through this method opens the article
        // with empty-string collect, comment and share values.
        navigateWithExtras(context, type, url, title, null);
    }

    /**
     * 带有附加参数的路由跳转
     * @param context 跳转来源的上下文
     * @param type 跳转的类型
     * @param url 跳转的url
     * @param title 跳转的标题
     * @param extras 附加参数
     */
    public static void navigateWithExtras(Context context, String type, String url, String title,Bundle extras) {
        // Both type and url must be non-empty, even for types whose opener ignores url. For
        // example, type "search" with an empty url still shows the toast and stops.
        // TextUtils.isEmpty treats null and "" alike, which also keeps a null type away from the
        // string switch below.
        if(TextUtils.isEmpty(type)||TextUtils.isEmpty(url)){
            Toaster.toast("地址配置有误");
            return;
        }
        // A type that matches no case falls through with no screen and no message.
        switch (type) {
            /** 我的帖子收藏、评论点击的详情*/
            case "infoMyCollect":
            case "infoMyComment":
                // Both collect and comment types open the same screen; url is the request address
                // that screen loads, and title is shown on it.
                ActivityNavigator.openMyArticles(context, url, title);
                break;
            /** 群点赞评论*/
            case "infoMyUpCommunity":
            case "infoMyCommunity":
            case "infoMyCommentCommunity":
                // These three community types pass true to hide the send button, while
                // "list_forum" below passes false for the same screen.
                ActivityNavigator.openCommunity(context, url, title,true);
                break;
            /** 我的订单*/
            case "infoMyPayment":
                // Order list type 0 opens the full list. The order cases below use 1 to 4 for the
                // status tabs named in their comments. openOrderList skips the launch entirely
                // when no user is logged in.
                ActivityNavigator.openOrderList(context,0);
                break;
            /**详情*/
            case "infoList_form":
                // Same call as "external" and "push_ext": the title bar flag is true and the appid
                // flag is false.
                ActivityNavigator.openExternalWeb(context,url,title,false);
                break;
            /** 打开一个列表 ,列表内容打开资讯文章*/
            case "list":
                // The list screen gets url and title in a Bundle under the same keys that
                // openCommunity uses.
                ActivityNavigator.openCommonList(context, url, title);
                break;
            /** 填写表单*/
            case "list_form":
                // Only the url is forwarded; the title is dropped for forms.
                ActivityNavigator.openForm(context, url);
                break;
            /** 打开一个社区*/
            case "list_forum":
                ActivityNavigator.openCommunity(context, url, title,false);
                break;
            /**  我的订单*/
            case "infoOrderList":
                ActivityNavigator.openOrderList(context,0);
                break;
            /**  代付款*/
            case "infoOrderListDaiFu":
                ActivityNavigator.openOrderList(context,1);
                break;
            /**  代发货*/
            case "infoOrderListDaiFa":
                ActivityNavigator.openOrderList(context,2);
                break;
            /**  代收货*/
            case "infoOrderListDaiShou":
                ActivityNavigator.openOrderList(context,3);
                break;
            /**  代评价*/
            case "infoOrderListDaiPing":
                ActivityNavigator.openOrderList(context,4);
                break;
            /**  我要收藏*/
            case "infoCollectList":
                ActivityNavigator.openWishlist(context);
                break;
            /**  我的地址*/
            case "infoAddressList":
                ActivityNavigator.openAddressManage(context);
                break;
            /**  打开频道商品列表*/
            case "goods_list":
                // The url is stored under "goodlist_channel_url" for the channel goods screen.
                ActivityNavigator.openChannelGoods(context, url);
                break;
            /**  打开商品*/
            case "goods":
                // The url is used as the goods identifier under "intent_good_id_url" in a fresh
                // Bundle; the caller's extras are not forwarded to the goods screen.
                Bundle mBundle = new Bundle();
                mBundle.putString("intent_good_id_url", url);
                ActivityNavigator.openGoodsDetail(context, mBundle);
                break;
            /**  打开文章*/
            case "detail":
                // Empty strings are the defaults when no extras are given. When extras are present
                // but lack a key, getString returns null, so the article screen can receive null
                // instead of "".
                String acticle_share="",acticle_collect="",acticle_comment="";
                if (null != extras) {
                    acticle_share=extras.getString("share");
                    acticle_collect=extras.getString("collect");
                    acticle_comment=extras.getString("comment");
                }
                ActivityNavigator.openArticleDetail(context, url, title,acticle_collect,acticle_comment,acticle_share);
                break;
            /** 购物车*/
            case "goods_cart":
                // The cart opener checks login itself and does nothing for a logged-out user.
                ActivityNavigator.openShoppingCart(context);
                break;
            /** 打开频道的分类列表*/
            case "channel":
                // The url is stored under "main_to_fragment_url" for the channel category screen.
                ActivityNavigator.openChannelList(context, url);
                break;
            /** 分享*/
            case "infoShareUrl":
                // Only a logged-in user gets the share dialog; otherwise this route ends with no
                // feedback.
                if(UserSessionManager.getInstance().isLoggedIn()) {
                    ShareDialog share = new ShareDialog(context);
                    share.setCancelable(true);
                    share.setCanceledOnTouchOutside(true);
                    share.setTitle(R.string.share_to);
                    // Shares the route url with the app name as the share title, a fixed
                    // invitation line as text, and the launcher icon as the image.
                    share.setShareInfo(context.getString(R.string.app_name),"成为新用户，更多惊喜等着你",url,R.mipmap.ic_launcher,true);
                    share.show();
                }
                break;
            /** 我的社交关系*/
            case "infoShareRelation":
                ActivityNavigator.openMyFriends(context);
                break;
            /**  我的钱包*/
            case "infoShareCash":
                ActivityNavigator.openMyWallet(context);
                break;
            /**  模糊搜索*/
            case "search":
                // openSearch ignores url and title and picks its screen from an application-wide
                // flag.
                ActivityNavigator.openSearch(context);
                break;
            /**  打开第三方内部浏览器*/
            case "external":
                ActivityNavigator.openExternalWeb(context, url, title,false);
                break;
            /**  打开不带标题的内部浏览器*/
            case "present_ext":
                // Passes false as shrinkToFit, which openBaseWebView writes as "intent_has_title",
                // so this web view opens without its title bar.
                ActivityNavigator.openBaseWebView(context, url, title,false,false);
                break;
            case "push_ext":
                ActivityNavigator.openExternalWeb(context, url, title,false);
                break;
            /**  打开店铺的静态首页*/
            case "store_home":
                // The route url is passed on as the shop id.
                ActivityNavigator.openShopDetail(context, url);
                break;
            /**  开启店铺的列表页*/
            case "shops_list":
                ActivityNavigator.openShopList(context, url);
                break;
            /**  开启我要收藏的店铺列表*/
            case "infoMyCollectStore":
                ActivityNavigator.openShopCollectList(context);
                break;
            /**  开启行业分组列表*/
            case "industry_list":
                // Both url and title reach the category screen under the same keys that the
                // community opener uses.
                ActivityNavigator.openPlatformCategory(context, url, title);
                break;
            /**  开启活动商品列表*/
            case "activity_goods":
                // The number tells GoodsListActivity which kind of list to load: 5 for activity
                // goods, 4 for industry goods and 3 for classified goods. These three are the only
                // values set in this switch.
                ActivityNavigator.openGoodsList(context, url, 5);
                break;
            /**  开启行业商品列表*/
            case "industry_goods":
                ActivityNavigator.openGoodsList(context, url, 4);
                break;
            /**  开启分类商品列表*/
            case "classify_goods":
                ActivityNavigator.openGoodsList(context, url, 3);
                break;
            /**  开启分类文章列表*/
            case "classify_article":
                // The category article screen reads its address from the plain key "url".
                ActivityNavigator.openCategoryArticles(context, url);
                break;
            /**  开启特色专区商品列表页*/
            case "tag_page":
                // The url is stored under "main_to_fragment_url" in a Bundle for the featured
                // goods screen.
                ActivityNavigator.openPlatformFlag(context, url);
                break;
            case "phone":
                // ACTION_DIAL only fills the number into the dialer and does not place the call.
                // For example, url "10086" becomes the URI "tel:10086".
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+url));
                context.startActivity(intent);
                break;
        }
    }

    /** 打开我的文章*/
    public static void openMyArticles(Context context, String url, String title) {
        // The url goes under "article_request_url", while the title shares the
        // "main_to_fragment_title" key used by other list screens.
        Intent intent = new Intent(context, MyArticleOperationActivity.class);
        intent.putExtra("article_request_url", url);
        intent.putExtra("main_to_fragment_title", title);
        context.startActivity(intent);
    }
    /** 打开一个社区*/
    public static void openCommunity(Context context,String url,String title,Boolean is_hide_sendbtn){
        // The boxed Boolean flag travels under "is_hide_sendbtn" next to the url and title.
        Intent intent = new Intent(context, CommunityActivity.class);
        intent.putExtra("main_to_fragment_url", url);
        intent.putExtra("main_to_fragment_title", title);
        intent.putExtra("is_hide_sendbtn", is_hide_sendbtn);
        context.startActivity(intent);
    }
    /** 打开一个列表 ,列表内容打开information文章*/
    public static void openCommonList(Context context,String url,String title){
        // Extras go in through a Bundle; the receiver reads them the same way as extras put
        // directly on the Intent.
        Intent intent = new Intent(context, CommonListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("main_to_fragment_url", url);
        bundle.putString("main_to_fragment_title", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /** 打开第三方内部浏览器*/
    public static void openExternalWeb(Context context,String url,String title,Boolean is_appid){
        // Always asks for the title bar (true) and keeps the caller's appid flag.
        openBaseWebView(context,url,title,true,is_appid);
    }

    /** 打开内部浏览器*/
    public static void openBaseWebView(Context context,String url,String title,boolean shrinkToFit,Boolean is_appid){
        Intent intent = new Intent(context,BaseWebViewActivity.class);
        intent.putExtra("intent_title",title);
        intent.putExtra("intent_url",url);
        intent.putExtra("intent_is_appid", is_appid);
        // The shrinkToFit argument is stored as "intent_has_title", so it switches the title bar
        // on or off rather than controlling any scaling.
        intent.putExtra("intent_has_title", shrinkToFit);
        // FLAG_ACTIVITY_NEW_TASK lets this launch succeed from a non-Activity Context, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /** 打开内部浏览器*/
    public static void openCommonWeb(Context context,String url,String title){
        // Unlike openBaseWebView, this sets only the title and url and adds no flags, so the
        // caller's Context should be an Activity.
        Intent intent = new Intent(context,CommonWebActivity.class);
        intent.putExtra("intent_title",title);
        intent.putExtra("intent_url",url);
        context.startActivity(intent);
    }
    public static void openForm(Context context,String url){
        // The form screen receives its address under "list_form_url".
        Intent intent = new Intent(context, FormActivity.class);
        intent.putExtra("list_form_url", url);
        context.startActivity(intent);
    }
    public static void openArticleDetail(Context context,String url,String title,String collect,String comment,String share){
        // All five keys use the "acticle_" prefix exactly as written, and the reader must use the
        // same spelling.
        Intent intent = new Intent(context,ArticleDetailActivity.class);
        intent.putExtra("acticle_url",url);
        intent.putExtra("acticle_title",title);
        intent.putExtra("acticle_collect",collect);
        intent.putExtra("acticle_comment",comment);
        intent.putExtra("acticle_share",share);
        context.startActivity(intent);
    }
    public static void openCategoryArticles(Context context,String url){
        // The category article screen receives only its address, under "url".
        Intent intent = new Intent(context,CategoryArticleListActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void openLogin(Context context){
        Intent intent = new Intent(context,LoginActivity.class);
        // Adds NEW_TASK so login can also be started from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public static void openSetting(Context context){
        // Settings, messages, friends and wallet screens start with no extras.
        context.startActivity(new Intent(context,SettingActivity.class));
    }
    public static void openMessages(Context context){
        context.startActivity(new Intent(context, MsgActivity.class));
    }
    public static void openShoppingCart(Context context){
        // Silently does nothing when no user is logged in; it does not redirect to login.
        if (UserSessionManager.getInstance().isLoggedIn()) {
            context.startActivity(new Intent(context, ShoppingCartActivity.class));
        }
    }
    public static void openSubmitOrder(Context context,String url,String good_id){
        Intent intent = new Intent(context, SubmitOrderActivity.class);
        Bundle mBundle = new Bundle();
        // Both values are Strings stored with putSerializable. The url parameter fills
        // "intent_sub_goods_id" and good_id fills "intent_sub_shop_id".
        mBundle.putSerializable("intent_sub_goods_id", url);
        mBundle.putSerializable("intent_sub_shop_id", good_id);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }
    public static void openPay(Context context, Bundle mBundle){
        Intent intent = new Intent(context, PayActivity.class);
        // The caller's Bundle is copied into the Intent as is, so the caller decides which keys
        // the pay screen receives; openPayFinish works the same way.
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }
    public static void openPayFinish(Context context, Bundle mBundle){
        Intent intent = new Intent(context, PayFinishActivity.class);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * Needs an Activity because the chosen address returns through that Activity's
     * onActivityResult with the given requestCode.
     */
    public static void openAddressManageForResult(Activity context,Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, AddressManageActivity.class);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }
    public static void openOrderDetail(Context context,String id,int position){
        Intent intent = new Intent(context,OrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("intent_order_id", id);
        // Order id and list position use the same two keys that openPublishComment writes.
        bundle.putInt("intent_order_position",position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * 打开商品详情
     */
    public static void openGoodsDetail(Context context,Bundle mBundle) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        // The caller supplies the Bundle; the "goods" route builds one holding only
        // "intent_good_id_url".
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }
    public static void openMyFriends(Context context) {
        context.startActivity(new Intent(context, MyFriendsActivity.class));
    }
    public static void openMyWallet(Context context) {
        context.startActivity(new Intent(context, MyWalletActivity.class));
    }
    public static void openWithdraw(Context context, String balance) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        Bundle bundle = new Bundle();
        // The balance is passed on as the caller's string, without parsing.
        bundle.putString("withdraw_balance", balance);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    public static void openWithdrawAccountManage(Activity context,int requestCode) {
        // The picked account comes back to the calling Activity under requestCode.
        context.startActivityForResult(new Intent(context, WithdrawAccountManageActivity.class),requestCode);
    }
    public static void openWithdrawAccountTypes(Context context) {
        context.startActivity(new Intent(context, WithdrawAccountTypeActivity.class));
    }
    public static void openAddWithdrawAccount(Context context,int type) {
        Intent intent = new Intent(context, AddWithdrawAccountActivity.class);
        Bundle bundle = new Bundle();
        // The plain key "type" is also used by openMyAsset for a different screen.
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * 打开我的钱包中资产的活动页面
     */
    public static void openMyAsset(Context context, int type) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", type);
        Intent intent = new Intent(context, MyAssetActivity.class);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /** 频道商品列表页*/
    public static void openChannelGoods(Context context,String url){
        // The url goes into a Bundle under "goodlist_channel_url".
        Intent intent = new Intent(context,ChannelGoodsListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("goodlist_channel_url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    public static void openGoodsList(Context context,String url,int goodType){
        // Pairs the list parameter with its numeric kind, such as 3, 4 or 5 from the router.
        Intent intent = new Intent(context,GoodsListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("goodlist_param", url);
        bundle.putInt("goodlist_type", goodType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    public static void openOrderList(Context context,int type) {
        // type selects the tab (0 to 4 from the router); a logged-out user gets no screen.
        if (UserSessionManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context,OrderListActivity.class);
            intent.putExtra("order_list_type", type);
            context.startActivity(intent);
        }
    }
    public static void openWishlist(Context context) {
        // Both the wishlist and the address list open only for a logged-in user.
        if (UserSessionManager.getInstance().isLoggedIn()) {
            context.startActivity(new Intent(context, WishlistActivity.class));
        }
    }

    public static void openAddressManage(Context context) {
        if (UserSessionManager.getInstance().isLoggedIn()) {
            context.startActivity(new Intent(context, AddressManageActivity.class));
        }
    }

    /**
     * 打开频道的分类列表
     */
    public static void openChannelList(Context context,String url){
        // Passes the url as an Intent extra under "main_to_fragment_url".
        Intent intent = new Intent(context,ChannelListActivity.class);
        intent.putExtra("main_to_fragment_url", url);
        context.startActivity(intent);
    }
    public static void openSearch(Context context){
        // Decided on each call from the application-wide flag: PlatformSearchActivity when it is
        // true, SearchActivity otherwise.
        context.startActivity(DamaiApplication.getInstance().isTaobaoEnabled() ? new Intent(context, PlatformSearchActivity.class) : new Intent(context, SearchActivity.class));
    }

    /**
     * 跳进搜索结果页面
     */
    public static void openSearchResults(Context context, int searchType, String keyword) {
        // searchType and keyword go to the result screen together in one Bundle.
        Intent intent = new Intent(context, PlatformSearchMoreResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("search_type", searchType);
        bundle.putString("keyword", keyword);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 打开发表评论界面
     */
    public static void openPublishComment(Context mContext,String id, List<String> image, List<String> goodsIds,int position) {

        final Intent intent = new Intent(mContext, OrderPublishCommentActivity.class);
        final Bundle mBundle = new Bundle();
        mBundle.putString("intent_order_id", id);
        mBundle.putInt("intent_order_position", position);
        // A null list is skipped, so its key is absent rather than null. The cast needs a list
        // that really is Serializable, such as ArrayList; another List type fails at this cast
        // with a ClassCastException.
        if(image!=null)
            mBundle.putSerializable("intent_sub_goods_IMAGE", (Serializable) image);
        if(goodsIds!=null)
            mBundle.putSerializable("intent_sub_goods_id_list", (Serializable) goodsIds);
        intent.putExtras(mBundle);
        mContext.startActivity(intent);
    }
    /**
     * 打开城市切换界面
     */
    public static void openLocationCityList(Context mContext,boolean hasCitychoosed) {
        final Intent intent = new Intent(mContext, LocationCityListActivity.class);
        // Both location screens read the same boolean key "intent_from_main".
        intent.putExtra("intent_from_main", hasCitychoosed);
        mContext.startActivity(intent);

    }
    /**
     * 打开城市附近店铺列表
     */
    public static void openLocationShopList(Context mContext,boolean hasCitychoosed) {
        final Intent intent = new Intent(mContext, LocationShopListActivity.class);
        intent.putExtra("intent_from_main", hasCitychoosed);
        mContext.startActivity(intent);
    }
    /**
     * 开启店铺列表
     */
    public static void openShopList(Context mContext, String url) {
        // The shop list receives its request address under "shop_list_url".
        final Intent intent = new Intent(mContext,ShopListActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("shop_list_url", url);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
    /**
     * 开启我要收藏的店铺列表
     */
    public static void openShopCollectList(Context mContext) {
        // The favourite shops screen starts with no extras.
        final Intent intent = new Intent(mContext,ShopCollectListActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 开启店铺首页
     */
    public static void openShopDetail(Context mContext, String id) {
        final Intent intent = new Intent(mContext,ShopDetailActivity.class);
        final Bundle bundle = new Bundle();
        // The key is spelled "shop_detai_id", and the reader must use that exact spelling.
        bundle.putString("shop_detai_id", id);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
    /**
     * 开启店铺地图
     */
    public static void openShopLocation(Context mContext, String name,String lat,String lng) {
        final Intent intent = new Intent(mContext,ShopLocationActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("lat", lat);
        // The coordinates stay strings here; any parsing is left to the map screen.
        bundle.putString("lng", lng);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 跳到行业站内商品分组列表
     */
    public static void openPlatformCategory(Context mContext, String url, String title) {
        // The url and title travel under the same keys the community and list screens use.
        final Intent intent = new Intent(mContext, PlatformCategoryActivity.class);
        intent.putExtra("main_to_fragment_url", url);
        intent.putExtra("main_to_fragment_title", title);
        mContext.startActivity(intent);

    }

    /**
     * 跳到站内特色商品列表
     */
    public static void openPlatformFlag(Context mContext, String url) {
        // The url goes into a Bundle under "main_to_fragment_url".
        final Intent intent = new Intent(mContext, PlatformFlagActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("main_to_fragment_url", url);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到城市选择列表
     */
    public static void openPlatformCityList(Context mContext) {
        // The city list screen starts with no extras.
        mContext.startActivity(new Intent(mContext,PlatformCityListActivity.class));
    }

    /**
     * 打开扫码界面
     */
    public static void openCapture(Context mContext) {
        // Starts the scanner screen from the ZXing Android client library with no extras.
        mContext.startActivity(new Intent(mContext, CaptureActivity.class));
    }

    /**
     * 打开扫码结果界面
     */
    public static void openCaptureResult(Context mContext, String result) {
        final Intent intent = new Intent(mContext, PlatformCaptureResultActivity.class);
        final Bundle bundle = new Bundle();
        // The scanned text is passed unchanged under "result".
        bundle.putString("result", result);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
