/*
 * Shows the paged comment list for one article, identified by the article_tag extra, and lets a
 * logged-in user post comments or quoted replies. createView inflates the layout and reads the
 * tag; init then creates the adapter, issues the first load and attaches the pull-to-refresh and
 * scroll helpers. Those helpers and the package-private callbacks work on this object's fields
 * directly: page picks which page is requested, refreshing tells the load callback to replace
 * rather than append, and loadingMore stops overlapping or pointless load-more requests.
 */
package com.cydelix.ui.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.manger.UserSessionManager;
import com.cydelix.model.Payload;
import com.cydelix.ui.adapter.CommentListAdapter;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.dialog.CommentDialog;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleCommentPresenter extends BasePage implements CustomTitleBar.OnCustomTitlebarClickListener {

    LinearLayoutManager layoutManager;
    /**
     * Written by CommentScrollListener.onScrolled and read when scrolling stops to tell whether
     * the last row is on screen.
     */
    int lastVisiblePosition;

    private TextView remindView;
    /**
     * Set just before a page-1 reload so CommentLoadCallback clears the adapter instead of
     * appending; it is reset once the new items are added.
     */
    boolean refreshing = false;
    CommentListAdapter adapter;

    CommentDialog commentDialog;
    private String articleTag;

    CustomRecyclerView recyclerView;
    private CustomTitleBar titleBar;
    List<Payload> comments;
    /**
     * 1-based page number sent with each list request; the scroll listener bumps it, and a request
     * that cannot run or fails rolls it back.
     */
    protected int page = 1;

    /**
     * Blocks further load-more triggers while a page is in flight, and is left true after the last
     * page arrives so scrolling stops asking.
     */
    boolean loadingMore = false;

    public ArticleCommentPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.activity_comment, null, false);
        titleBar = (CustomTitleBar) contentView.findViewById(R.id.titlebar);
        recyclerView = (CustomRecyclerView) contentView.findViewById(R.id.rv_comment_content);
        remindView = (TextView) contentView.findViewById(R.id.tv_comment_remind);
        remindView.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // Without an Intent the tag stays null and is still put into every request map.
            articleTag = intent.getStringExtra("article_tag");
        }
        initTitleBar();
        return contentView;
    }

    @Override
    public void init() {
        // Reset here so that re-running init always starts from the first page.
        page = 1;
        adapter = new CommentListAdapter(getActivity(), "function_type_comment");
        recyclerView.setAdapter(adapter);
        loadComments();
        recyclerView.setPtrHandler(new CommentRefreshHandler(this));
        recyclerView.addOnScrollListener(new CommentScrollListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment_remind:
                // The dialog opens only for a logged-in user; otherwise the tap does nothing.
                if (UserSessionManager.getInstance().isLoggedIn()) {
                    showCommentDialog(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new dialog on each call and keeps it in commentDialog so CommentSubmitCallback can
     * dismiss it after a successful post. A reply value such as "abc" prefills the box with "
     * //:abc" and puts the cursor at 0, so typed text lands in front of the quoted part.
     */
    private void showCommentDialog(String replyDefaultValue) {
        commentDialog = new CommentDialog(getActivity());
        commentDialog.setCancelable(true);
        commentDialog.setCanceledOnTouchOutside(true);
        if (!TextUtils.isEmpty(replyDefaultValue)) {
            StringBuffer content = new StringBuffer();
            content.append(" //:").append(replyDefaultValue);
            commentDialog.getCommentEditText().setText(content.toString());
            commentDialog.getCommentEditText().setSelection(0);
        }
        commentDialog.show();
        commentDialog.setOnSendClickListener(new CommentSendListener(this));
    }

    /**
     * Posts the text with the article tag; on success CommentSubmitCallback reloads the list from
     * page 1.
     */
    final void sendComment(String comment) {
        ApiRequestManager.request(UrlBuilder.build(getActivity(), "/api/?method=user.comment"), buildCommentParams(comment), new CommentSubmitCallback(this));
    }

    final void loadComments() {
        // Without network the pull-to-refresh is ended and the empty view shows the no-network
        // state; a load-more attempt is undone, e.g. page 3 goes back to 2 with loadingMore
        // cleared, so the next scroll retries the same page.
        if (checkNetwork()) {
            ApiRequestManager.request(UrlBuilder.build(getActivity(), "/api/?method=cms.getCommentDetail"), buildListParams(), new CommentLoadCallback(this));
        } else {
            recyclerView.refreshComplete();
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
            if (page > 1) {
                loadingMore = false;
                page--;
            }
        }
    }

    private Map<String, String> buildCommentParams(String comment) {
        Map<String, String> params = buildTagParams();
        params.put("content", comment);
        return params;
    }

    private Map<String, String> buildTagParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", articleTag);
        return params;
    }

    private Map<String, String> buildListParams() {
        Map<String, String> params = new HashMap<String, String>();
        // The page number is sent as a decimal string, e.g. page 2 becomes "2".
        params.put("page", page + "");
        params.put("tag", articleTag);
        return params;
    }

    @Override
    public void onTitlebarLeftClick() {
        finishActivity();
    }

    @Override
    public void onTitlebarRightClick() {
    }

    /**
     * 跟帖回复
     */
    public void replyTo(String content) {
        // Null or empty content is ignored, so no dialog opens; anything else becomes the quoted
        // prefix in the dialog.
        if (!TextUtils.isEmpty(content)) {
            showCommentDialog(content);
        }
    }

    private void initTitleBar() {
        titleBar.setOnCustomClickListener(this);
        // Fixed title meaning "all comments"; the right button is hidden because
        // onTitlebarRightClick does nothing.
        titleBar.setTitle("所有评论");
        titleBar.setRightButtonVisibility(View.GONE);
    }
}
