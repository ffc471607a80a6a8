/*
 * Shows the user's messages in a pull-to-refresh list, paged ten at a time from the user.message
 * API, using the stored uid and token. It holds the same paging fields as the address list
 * (pageIndex, loadingMore, refreshing, items, lastVisiblePosition), shared with
 * MessageLoadCallback, MessageRefreshHandler and MessageScrollListener. markMessageRead sends a
 * read record for one message, and MessageReadCallback then flags the row at the given adapter
 * position.
 */
package com.cydelix.ui.account;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.model.Payload;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.adapter.CommentListAdapter;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.utils.PreferenceUtils;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListPage extends BasePage implements CustomTitleBar.OnCustomTitlebarClickListener {
   CommentListAdapter adapter;
   List<Payload> items;
   int lastVisiblePosition;
   LinearLayoutManager layoutManager;
   /**
    * Stays true after a short last page, which keeps the scroll listener from loading further.
    */
   boolean loadingMore = false;
   /**
    * One-based page number; the refresh handler resets it to 1 and the scroll listener increments
    * it.
    */
   protected int pageIndex = 1;
   CustomRecyclerView recyclerView;
   boolean refreshing = false;
   private CustomTitleBar titleBar;

   public MessageListPage(Activity activity) {
      super(activity);
   }

   // returns null when no logged-in user is stored
   private Map<String, String> buildRequestParams() {
      Map<String, String> params = new HashMap<>();
      // Both values come from the "userinfo" preferences; a missing key yields null, which
      // TextUtils.isEmpty treats as empty.
      String uid = PreferenceUtils.getPreferences(this.activityRef.get(), "userinfo").getString("uid", null);
      String token = PreferenceUtils.getPreferences(this.activityRef.get(), "userinfo").getString("token", null);
      if(!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
         params.put("uid", uid);
         params.put("token", token);
         // The page number is sent as text, for example "1" for the first request.
         params.put("page", "" + this.pageIndex);
      } else {
         params = null;
      }

      return params;
   }

   private DataCallback createLoadCallback() {
      return new MessageLoadCallback(this);
   }

   private DataCallback createReadCallback(int position) {
      return new MessageReadCallback(this, position);
   }

   @Override
   public View createView(Context context) {
      View view = LayoutInflater.from(context).inflate(R.layout.activity_common, null, false);
      this.titleBar = (CustomTitleBar)view.findViewById(R.id.titlebar_common);
      this.titleBar.setOnCustomClickListener(this);
      this.recyclerView = (CustomRecyclerView)view.findViewById(R.id.recyclerView_common);
      this.layoutManager = new LinearLayoutManager(context);
      this.recyclerView.setLayoutManager(this.layoutManager);
      this.pageIndex = 1;
      this.setupTitleBar();
      return view;
   }

   final void loadMessages() {
      if(this.checkNetwork()) {
         Map<String, String> params = this.buildRequestParams();
         // The map from buildRequestParams is passed on unchanged, including the null returned
         // when no user is stored.
         ApiRequestManager.request(UrlBuilder.build(this.activityRef.get(), "/api/?method=user.message"), params, this.createLoadCallback());
      } else {
         this.recyclerView.refreshComplete();
         // The load callback uses NO_MESSAGE instead.
         this.recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
         // roll back the page that could not be loaded
         if(this.pageIndex != 1) {
            --this.pageIndex;
            this.loadingMore = false;
         }
      }

   }

   /**
    * position is the adapter index of the message row; MessageReadCallback keeps it and uses it
    * only when the server confirms the read.
    */
   public void markMessageRead(String messageId, int position) {
      Map<String, String> params = new HashMap<>();
      // An empty or null id leaves message_id out, and the request is still sent.
      if(!TextUtils.isEmpty(messageId)) {
         params.put("message_id", messageId);
      }

      ApiRequestManager.request(UrlBuilder.build(this.activityRef.get(), "/api/?method=user.messageReadRecord"), params, this.createReadCallback(position));
   }

   @Override
   public void init() {
      this.adapter = new CommentListAdapter(this.activityRef.get());
      this.recyclerView.setAdapter(this.adapter);
      this.loadMessages();
      this.recyclerView.setPtrHandler(new MessageRefreshHandler(this));
      this.recyclerView.addOnScrollListener(new MessageScrollListener(this));
   }

   @Override
   public void onTitlebarLeftClick() {
      this.finishActivity();
   }

   @Override
   public void onTitlebarRightClick() {
   }

   private void setupTitleBar() {
      this.titleBar.setTitle("消息");
      this.titleBar.setRightButtonVisibility(8);
   }
}
