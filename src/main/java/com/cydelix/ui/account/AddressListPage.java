/*
 * Shows the user's saved addresses in a pull-to-refresh list, loaded ten at a time from the
 * shop.addressList API. The page owns the paging state (pageIndex, loadingMore, refreshing, items,
 * lastVisiblePosition), and AddressListLoadCallback, AddressListRefreshHandler and
 * AddressListScrollListener read and change it directly. createView must run before init, because
 * init attaches the adapter and listeners to the recycler view that createView finds. Adds and
 * edits made on another screen arrive as events on "address_eventsource" with code 9 or 16 and are
 * applied to the adapter without a reload.
 */
package com.cydelix.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.model.FilePathRequest;
import com.cydelix.model.Payload;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.activity.user.AddOrEditAddressActivity;
import com.cydelix.ui.adapter.CommentListAdapter;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.utils.event.EventListener;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListPage extends BasePage implements CustomTitleBar.OnCustomTitlebarClickListener, EventListener {
   /**
    * Holds the rows on screen; load callbacks append to it, and events insert into it or replace
    * rows in it.
    */
   CommentListAdapter adapter;
   List<Payload> items;
   /**
    * Updated by the scroll listener on every scroll and compared with the adapter's item count to
    * detect the bottom of the list.
    */
   int lastVisiblePosition;
   LinearLayoutManager layoutManager;
   /**
    * True while a next-page request is in flight, and left true once the last page has arrived,
    * which blocks further scroll loads.
    */
   boolean loadingMore = false;
   /**
    * One-based page number sent as the "page" parameter; it is incremented before a scroll load
    * and reset to 1 for a refresh.
    */
   protected int pageIndex = 1;
   CustomRecyclerView recyclerView;
   boolean refreshing = false;
   private CustomTitleBar titleBar;
   /**
    * Value of the "intent_from" extra, copied into every address row; it stays null when the
    * intent has no extras.
    */
   String fromSource;

   public AddressListPage(Activity activity) {
      super(activity);
   }

   @Override
   public View createView(Context context) {
      View view = LayoutInflater.from(context).inflate(R.layout.activity_common, null, false);
      this.titleBar = (CustomTitleBar)view.findViewById(R.id.titlebar_common);
      this.titleBar.setTitle(R.string.address_manage_title);
      this.titleBar.setOnCustomClickListener(this);
      this.recyclerView = (CustomRecyclerView)view.findViewById(R.id.recyclerView_common);
      this.layoutManager = new LinearLayoutManager(context);
      this.recyclerView.setLayoutManager(this.layoutManager);
      this.pageIndex = 1;
      this.setupTitleBar();
      return view;
   }

   @Override
   public void finishActivity() {
      super.finishActivity();
      EventBus.getInstance().unregister(this, "address_eventsource", 9);
      EventBus.getInstance().unregister(this, "address_eventsource", 16);
   }

   final void loadAddressList() {
      if(this.checkNetwork()) {
         Map<String, String> params = new HashMap<>();
         // The page index is sent as text, for example "2" for the second page.
         params.put("page", "" + this.pageIndex);
         ApiRequestManager.request(UrlBuilder.build(this.activityRef.get(), "/api/?method=shop.addressList"), params, this.createLoadCallback());
      } else {
         this.recyclerView.refreshComplete();
         // The load callback uses NO_DATA instead.
         this.recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
         // roll back the page that could not be loaded
         if(this.pageIndex != 1) {
            --this.pageIndex;
            this.loadingMore = false;
         }
      }

   }

   @Override
   public void init() {
      // Extras are read first so that fromSource is set before the first response builds rows from
      // it.
      this.loadExtras();
      this.adapter = new CommentListAdapter(this.activityRef.get());
      this.recyclerView.setAdapter(this.adapter);
      this.recyclerView.setPtrHandler(new AddressListRefreshHandler(this));
      this.recyclerView.addOnScrollListener(new AddressListScrollListener(this));
      this.loadAddressList();
      // Code 9 carries a newly added address and code 16 an edited one; both are unregistered in
      // finishActivity.
      EventBus.getInstance().register(this, "address_eventsource", 9);
      EventBus.getInstance().register(this, "address_eventsource", 16);
   }

   @Override
   public void onTitlebarLeftClick() {
      this.finishActivity();
   }

   @Override
   public void onTitlebarRightClick() {
      Intent intent = new Intent(this.activityRef.get(), AddOrEditAddressActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("intent_address_title", "新增地址");
      intent.putExtras(bundle);
      this.activityRef.get().startActivity(intent);
   }

   private void setupTitleBar() {
      this.titleBar.setTitle(R.string.address_manage_title);
      this.titleBar.setRightButtonText(R.string.address_new);
      this.titleBar.setRightButtonVisibility(0);
   }

   private DataCallback createLoadCallback() {
      return new AddressListLoadCallback(this);
   }

   private void loadExtras() {
      Bundle extras = this.activityRef.get().getIntent().getExtras();
      if(extras != null) {
         this.fromSource = extras.getString("intent_from");
      }
   }

   @Override
   public void onEvent(Event event) {
      if ("address_eventsource".equals(event.source)) {
         // The bundle holds the address map and, for edits, the adapter position of the row being
         // replaced.
         Bundle bundle = (Bundle)event.data;
         Map addressMap = (Map)bundle.getSerializable("intent_address_map");
         FilePathRequest addressItem = new FilePathRequest("list_address", addressMap, this.fromSource);
         int position = bundle.getInt("intent_address_position");
         switch (event.code) {
            case 9:
               this.adapter.addItem(addressItem);
               break;
            case 16:
               // replace the edited address in place
               this.adapter.removeItem(position);
               this.adapter.insertItem(position, addressItem);
               break;
            default:
               break;
         }
      }
   }
}
