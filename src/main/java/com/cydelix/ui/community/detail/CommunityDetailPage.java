/*
 * Shows one community post passed in through the intent: row 0 holds the post content, row 1 the
 * comment and praise counts, and later rows the paged comments. createView must run before init,
 * which fills the first two rows from the intent map and requests comment page 1. Scrolling,
 * pull-to-refresh, praising and commenting each send a request whose package-level callback writes
 * back into this page's fields (page, canLoadMore, refreshing, counts, adapter), so those fields
 * are the state the helper classes share. The praise button updates the screen before the server
 * answers, and PraiseCallback reverts it on failure.
 */
package com.cydelix.ui.community.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.manger.ApiRequestManager;
import com.cydelix.app.UrlBuilder;
import com.cydelix.model.PairRequest;
import com.cydelix.model.PlainParamRequest;
import com.cydelix.model.Payload;
import com.cydelix.net.DataCallback;
import com.cydelix.manger.UserSessionManager;
import com.cydelix.ui.adapter.ItemListAdapter;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ui.widget.dialog.CommentDialog;
import com.cydelix.ui.widget.dialog.ShareDialog;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityDetailPage extends BasePage implements CustomTitleBar.OnCustomTitlebarClickListener {

    /**
     * Post data from the intent extra "cm_list_item"; null when the extra is absent, in which case
     * init builds no rows.
     */
    Map<String, Object> item;
    private RecyclerView recyclerView;
    private CustomTitleBar titleBar;
    private PtrFrameLayout refreshLayout;
    /**
     * 1-based comment page last requested; ScrollLoadListener increments it before loading, and
     * the offline and failure paths decrement it again.
     */
    protected int page = 1;
    /**
     * Taken from the item's "id" in init and sent as community_id with every request.
     */
    private int communityId;
    private LinearLayout favorLayout;
    private LinearLayout commentLayout;
    private LinearLayout shareLayout;
    ImageView favorIcon;
    TextView favorText;
    ShareDialog shareDialog;
    CommentDialog commentDialog;
    /**
     * True when the current user has praised the post; starts from the item's is_praise, flips on
     * each click and flips back if the praise request fails.
     */
    boolean praised;
    /**
     * While true, the next comment response, empty or not, rebuilds the whole list instead of
     * appending to it.
     */
    boolean refreshing = false;
    /**
     * Guards against overlapping load-more requests. It is cleared when a page is requested and
     * set again when a full page of 10 arrives, the request fails or it cannot be sent offline.
     */
    boolean canLoadMore = true;
    LinearLayoutManager layoutManager;
    ItemListAdapter adapter;
    /**
     * Updated by ScrollLoadListener on every scroll and compared with the item count to detect
     * reaching the end.
     */
    int lastVisiblePosition;
    Animation praiseAnimation;
    /**
     * commentCount and praiseCount feed every rebuild of the counts row at adapter position 1,
     * whichever callback does it.
     */
    int commentCount;
    int praiseCount;

    /**
     * Rows produced from the latest comment response, footer included; replaced on every response.
     */
    List<Payload> comments;

    public CommunityDetailPage(Activity activityRef) {
        super(activityRef);
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_cm_detail, null, false);
        titleBar = (CustomTitleBar)view.findViewById(R.id.titlebar);
        titleBar.setOnCustomClickListener(this);
        favorIcon = (ImageView) view.findViewById(R.id.iv_community_style1_favor);
        favorText = (TextView) view.findViewById(R.id.tv_community_style1_favor);
        shareLayout = (LinearLayout) view.findViewById(R.id.ll_community_style1_share);
        commentLayout = (LinearLayout) view.findViewById(R.id.ll_community_style1_comment);
        favorLayout = (LinearLayout) view.findViewById(R.id.ll_community_style1_favor);
        shareLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        favorLayout.setOnClickListener(this);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView_cm_detail);
        refreshLayout = (PtrFrameLayout)view.findViewById(R.id.ptr_cm_detail);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        readIntent();
        setupTitleBar();
        return view;
    }

    /**
     * Expects a Serializable Map under "cm_list_item"; the unchecked cast relies on the sender
     * storing that type.
     */
    private void readIntent() {
        Intent intent = this.activityRef.get().getIntent();
        if (intent != null) {
            item = (Map<String, Object>)intent.getSerializableExtra("cm_list_item");
        }
    }

    @Override
    public void init() {
        // Resets paging so a repeated init starts over at page 1 with load-more open.
        page = 1;
        canLoadMore = true;
        adapter = new ItemListAdapter(activityRef.get());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ScrollLoadListener(this));
        if (item != null) {
            // An is_praise of 1 means already praised; any other or missing value counts as not
            // praised.
            praised = RequestUtils.toInt(item.get("is_praise")) == 1;
            if (!praised) {
                favorIcon.setColorFilter(Color.TRANSPARENT);
                favorText.setTextColor(Color.GRAY);
                favorText.setText("点赞");
            } else {
                favorIcon.setColorFilter(Color.RED);
                favorText.setTextColor(Color.RED);
            }
            PlainParamRequest request = new PlainParamRequest("cm_detail_content", item);
            adapter.addItem(request);
            commentCount = RequestUtils.toInt(item.get("comment"));
            praiseCount = RequestUtils.toInt(item.get("praise"));
            PairRequest interact = new PairRequest("cm_detail_interactive", String.valueOf(commentCount), String.valueOf(praiseCount));
            adapter.addItem(interact);
            communityId = (RequestUtils.toInt(item.get("id")));
            loadComments();
            // The pull-to-refresh handler is attached only after the first load has been
            // requested, and only when there is an item.
            refreshLayout.setPtrHandler(new RefreshHandler(this));
        }
    }

    private void setupTitleBar() {
        titleBar.setTitle("正文");
        titleBar.setRightButtonVisibility(View.GONE);
    }

    /**
     * Sends the request for the current page; callers set page, canLoadMore and refreshing
     * beforehand, and CommentListCallback reads them when the response arrives.
     */
    final void loadComments() {
        if (isOffline()) {
            // Ends the pull-to-refresh indicator even when offline, so the header does not stay
            // stuck, and undoes a pending load-more.
            refreshLayout.refreshComplete();
            // canLoadMore is false only while a load-more is pending, so this rolls back its page
            // increment, e.g. page 3 back to 2.
            if (!canLoadMore) {
                canLoadMore = true;
                page--;
            }
            return;
        }
        Map<String, String> params = commentListParams();
        ApiRequestManager.request(UrlBuilder.build(activityRef.get(), "/api/?method=community.commentList"), params, commentListCallback());
    }

    /**
     * Ends the refresh indicator straight away, then asks for both counts in parallel; each
     * callback redraws row 1 on its own.
     */
    final void refreshCounts() {
        String url1 = UrlBuilder.build(activityRef.get(), "/api/?method=community.commentCount");
        String url2 = UrlBuilder.build(activityRef.get(), "/api/?method=community.praiseCount");
        refreshLayout.refreshComplete();
        ApiRequestManager.request(url1, communityParams(), commentCountCallback());
        ApiRequestManager.request(url2, communityParams(), praiseCountCallback());
    }

    private DataCallback commentListCallback() {
        return new CommentListCallback(this);
    }

    /**
     * Shows the no-internet toast as a side effect, so callers need not.
     */
    private boolean isOffline() {
        if (!NetworkUtils.isNetworkAvailable(activityRef.get())) {
            Toaster.toast(R.string.tip_no_internet);
            return true;
        }
        return false;
    }

    private Map<String, String> commentListParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("community_id", String.valueOf(communityId));
        return params;
    }

    /**
     * praise is "2" to withdraw and "1" to add; onClick passes !praised after flipping, so
     * un-praising sends "2".
     */
    private Map<String, String> praiseParams(Boolean canceL) {
        Map<String, String> params = new HashMap<>();
        params.put("community_id", String.valueOf(communityId));
        if (canceL) {
            params.put("praise", "2");
        } else {
            params.put("praise", "1");
        }

        return params;
    }


    private Map<String, String> communityParams() {
        Map<String, String> params = new HashMap<>();
        params.put("community_id", String.valueOf(communityId));
        return params;
    }

    private DataCallback commentCountCallback() {
        return new CommentCountCallback(this);
    }

    private DataCallback praiseCountCallback() {
        return new PraiseCountCallback(this);
    }

    @Override
    public void onTitlebarLeftClick() {
        finishActivity();
    }

    @Override
    public void onTitlebarRightClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_community_style1_share:
                // Sharing needs a logged-in user and post data; the dialog is created once and
                // reused with fresh share info each time.
                if (UserSessionManager.getInstance().isLoggedIn() && item != null) {
                    String url = String.valueOf(item.get("share_url"));
                    String text = String.valueOf(item.get("content"));
                    String icon = String.valueOf(item.get("user_img"));
                    String title = String.valueOf(item.get("nickname"));
                    if (shareDialog == null) shareDialog = new ShareDialog(activityRef.get());
                    shareDialog.setCancelable(true);
                    shareDialog.setCanceledOnTouchOutside(true);
                    shareDialog.setTitle(R.string.share_to);
                    shareDialog.setShareInfo(title, text, url, icon);
                    shareDialog.show();
                }
                break;
            case R.id.ll_community_style1_comment:
                if (UserSessionManager.getInstance().isLoggedIn()) {
                    // A new dialog is built on each click; SendClickListener passes non-empty text
                    // on to postComment.
                    commentDialog = new CommentDialog(activityRef.get());
                    commentDialog.setCancelable(true);
                    commentDialog.setCanceledOnTouchOutside(true);
                    commentDialog.setOnSendClickListener(new SendClickListener(this));
                    if (!commentDialog.isShowing())
                        commentDialog.show();
                }
                break;
            case R.id.ll_community_style1_favor:
                if (UserSessionManager.getInstance().isLoggedIn()) {
                    // Optimistic update: state and count change before the request; PraiseCallback
                    // redraws row 1 on success and restores both on failure. Example: praiseCount
                    // 5 and not praised becomes 6 and praised, and sends praise=1.
                    praised = !praised;
                    if (!praised) {
                        favorIcon.setColorFilter(Color.TRANSPARENT);
                        favorText.setTextColor(Color.GRAY);
                        favorText.setText("点赞");
                        praiseCount--;
                    } else {
                        praiseCount++;
                        praiseAnimation = AnimationUtils.loadAnimation(activityRef.get(), R.anim.anim_praise);
                        favorIcon.startAnimation(praiseAnimation);
                        // LikeAnimationListener colours the icon and label red on animation start
                        // and clears the animation at its end.
                        praiseAnimation.setAnimationListener(new LikeAnimationListener(this));
                    }
                    Map<String, String> params = praiseParams(!praised);
                    ApiRequestManager.request(UrlBuilder.build(activityRef.get(), "/api/?method=community.praise"), params, praiseCallback());
                }
                break;
        }
    }

    private DataCallback praiseCallback() {
        return new PraiseCallback(this);
    }

    /**
     * Posts the text; PostCommentCallback inserts the new comment locally when the server reports
     * state 1, without reloading the list.
     */
    void postComment(String comment) {
        Map<String, String> params = commentParams(comment);
        ApiRequestManager.request(UrlBuilder.build(activityRef.get(), "/api/?method=community.comment"), params, postCommentCallback(comment));
    }

    private Map<String, String> commentParams(String comment) {
        Map<String, String> params = new HashMap<>();
        params.put("text", comment);
        params.put("community_id", String.valueOf(communityId));
        return params;
    }

    private DataCallback postCommentCallback(final String comment) {
        return new PostCommentCallback(this, comment);
    }

}
