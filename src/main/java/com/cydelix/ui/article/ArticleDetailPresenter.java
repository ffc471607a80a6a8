/*
 * Shows one article in a WebView and wires a comment bar, a collect button and a share button
 * around it. createView builds the views and configures the WebView; init then reads the article
 * extras from the launching Intent, takes the article tag from the URL's p parameter, loads the
 * page and shows each feature according to its flag. Every server call carries that tag: onStart
 * refreshes the comment count, the collect state is fetched once when a token is stored, and
 * posting, collecting and sharing go through small listener and callback classes that read and
 * write this object's package-private fields.
 */
package com.cydelix.ui.article;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.manger.UserSessionManager;
import com.cydelix.ui.activity.article.ArticleCommentActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.dialog.CommentDialog;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.PreferenceUtils;
import com.cydelix.utils.RequestUtils;
import com.cydelix.utils.StringUtils;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("JavascriptInterface")
public class ArticleDetailPresenter extends BasePage {

    /**
     * Package-private so CollectCallback can swap the collect icon after a toggle.
     */
    CustomTitleBar titleBar;

    private WebView webView;

    /**
     * Opens the full comment list; CommentCountCallback sets its text to the count, or to a prompt
     * when the count is zero.
     */
    TextView commentButton;
    private TextView commentRemindView;

    private LinearLayout commentLayout;

    /**
     * Read from the acticle_comment extra but used only as a switch: converting to 1 shows the
     * comment bar.
     */
    private String commentCountText;

    /**
     * Each flag enables its title-bar button only when it converts to 1.
     */
    private String shareFlag;
    private String collectFlag;

    /**
     * These extras are read by ShareClickListener to fill the share dialog.
     */
    String title;
    String description;
    String url;
    String picUrl;

    /**
     * Taken from the p query parameter of the article URL and sent as tag in every request this
     * page makes.
     */
    private String articleTag;

    /**
     * 收藏请求中发送的collect值
     */
    int collectState;
    /**
     * Replaced with a new dialog on each tap of the remind view.
     */
    CommentDialog commentDialog;

    public ArticleDetailPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.activity_content_detail, null, false);
        titleBar = (CustomTitleBar) contentView.findViewById(R.id.id_content_titlebar);
        commentButton = (TextView) contentView.findViewById(R.id.tv_comment_send);
        webView = (WebView) contentView.findViewById(R.id.wv_content_detail);
        commentLayout = (LinearLayout) contentView.findViewById(R.id.ll_comment);
        commentRemindView = (TextView) contentView.findViewById(R.id.tv_comment_remind);
        commentButton.setOnClickListener(this);
        commentRemindView.setOnClickListener(this);
        // JavaScript must be on for the interface added in parseIntent to be callable from the
        // page.
        webView.getSettings().setJavaScriptEnabled(true);
        // webView添加userAgent
        String appVersion = NetworkUtils.getPackageVersion(getActivity(), getActivity().getPackageName());
        String userAgent = webView.getSettings().getUserAgentString();
        // Keeps the default agent and appends a space, "cydelix/" and the app's package version
        // name.
        webView.getSettings().setUserAgentString(userAgent + " cydelix/" + appVersion);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        return contentView;
    }

    @Override
    public void init() {
        parseIntent();
    }

    /**
     * 解析Intent数据
     *
     */
    protected void parseIntent() {
        Intent intent = getActivity().getIntent();
        // With no Intent nothing is loaded, no buttons are wired and no collect-state request is
        // made.
        if (intent != null) {
            url = intent.getStringExtra("acticle_url");
            commentCountText = intent.getStringExtra("acticle_comment");
            shareFlag = intent.getStringExtra("acticle_share");
            collectFlag = intent.getStringExtra("acticle_collect");
            title = intent.getStringExtra("acticle_title");
            description = intent.getStringExtra("acticle_desc");
            picUrl = intent.getStringExtra("acticle_picurl");
            // The tag comes from the URL's p parameter, e.g. a url ending in ?p=42 gives tag "42",
            // which is later forwarded to the comment list screen as well.
            Map<String, String> urlParams = RequestUtils.parseUrlParams(url);
            articleTag = urlParams.get("p");
            // Only a result of exactly 1 shows the comment input bar; any other result hides it.
            if (RequestUtils.toInt((Object) commentCountText) == 1) {
                commentLayout.setVisibility(View.VISIBLE);
            } else {
                commentLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(title)) {
                titleBar.setTitle(title);
            }
            if (!TextUtils.isEmpty(url)) {
                // An empty URL leaves the WebView blank but the rest of the setup still runs.
                webView.loadUrl(url);
            }
            // Exposes this presenter to the page's JavaScript under the name imagelistner.
            webView.addJavascriptInterface(this, "imagelistner");
            webView.setWebViewClient(new ArticleWebViewClient(this));

            // The collect listener is attached only when the flag is 1, so otherwise taps on the
            // button have no handler from this class.
            if (RequestUtils.toInt((Object) collectFlag) == 1) {
                titleBar.setCollectionBtnVisible();
                titleBar.setCollectionClickListener(new CollectClickListener(this));
            }
            if (RequestUtils.toInt((Object) shareFlag) == 1) {
                titleBar.setShareBtnVisible();
                titleBar.setShareClickListener(new ShareClickListener(this));
            }
            // Runs last so that articleTag is already set when the request map is built.
            loadCollectState();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the full comment list, passing the tag under article_tag, the key
            // ArticleCommentPresenter reads.
            case R.id.tv_comment_send:
                Intent intent = new Intent(getActivity(), ArticleCommentActivity.class);
                intent.putExtra("article_tag", articleTag);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_comment_remind:// 发表评论
                // Logged-out taps are ignored; a logged-in tap opens a new dialog whose send goes
                // to postComment.
                if (UserSessionManager.getInstance().isLoggedIn()) {
                    commentDialog = new CommentDialog(getActivity());
                    commentDialog.setCancelable(true);
                    commentDialog.setCanceledOnTouchOutside(true);
                    commentDialog.show();
                    commentDialog.setOnSendClickListener(new ArticleCommentSendListener(this));
                }
                break;
            default:
                break;
        }
    }

    /**
     * A new Intent is ignored, so the page keeps the article it was first launched with.
     */
    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the count is fetched again when returning from the comment list
        // screen.
        loadCommentCount();
    }

    final void loadCommentCount() {
        ApiRequestManager.request(UrlBuilder.build(getActivity(), "/api/?method=cms.getCommentTotal"), buildTagParams(), new CommentCountCallback(this));
    }

    /**
     * Asks only when a non-empty token is stored in the userinfo preferences.
     */
    private void loadCollectState() {
        String token = PreferenceUtils.getPreferences(getActivity(), "userinfo").getString("token", null);
        if (!TextUtils.isEmpty(token)) {
            ApiRequestManager.request(UrlBuilder.build(getActivity(), "/api/?method=user.getCollectState"), buildTagParams(), new CollectStateCallback(this));
        }
    }

    /**
     * Called from ArticleCommentSendListener with non-empty text; CommentCallback handles the
     * reply.
     */
    void postComment(String content) {
        ApiRequestManager.request(UrlBuilder.build(getActivity(), "/api/?method=user.comment"), buildCommentParams(content), new CommentCallback(this));
    }

    /**
     * collect carries collectState; CollectCallback sets it to 0 after a successful collect and to
     * 1 after an uncollect, so successive taps alternate the request.
     */
    final Map<String, String> buildCollectParams() {
        Map<String, String> params = buildTagParams();
        params.put("collect", "" + collectState);
        return params;
    }

    private Map<String, String> buildCommentParams(String comment) {
        Map<String, String> params = buildTagParams();
        params.put("content", comment);
        return params;
    }

    /**
     * A new map on each call, so callers can add their own keys without affecting other requests.
     */
    private Map<String, String> buildTagParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", articleTag);
        return params;
    }

}
