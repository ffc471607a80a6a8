/*
 * RecyclerView adapter for Payload lists whose set of delegates depends on the constructor used
 * and the host activity. Both constructors fill a DelegatesManager, which picks the view type and
 * binds each row from the single items list. Every add, insert, remove and clear method changes
 * that list and then calls notifyDataSetChanged.
 */
package com.cydelix.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cydelix.adapter.DelegatesManager;
import com.cydelix.adapter2.AddressAdapter;
import com.cydelix.adapter2.ContentTableDelegate;
import com.cydelix.adapter2.FriendAdapter;
import com.cydelix.adapter2.GoodsCommentAdapter;
import com.cydelix.adapter2.LoadMoreDelegate;
import com.cydelix.adapter2.WithdrawAccountDelegate;
import com.cydelix.module.adapter.CommentAdapter;
import com.cydelix.model.Payload;
import com.cydelix.ui.activity.article.ArticleCommentActivity;
import com.cydelix.ui.activity.user.MsgActivity;
import com.cydelix.ui.activity.user.MyFriendsActivity;
import com.cydelix.ui.activity.user.wallet.WithdrawAccountManageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论功能列表适配器
 */
public class CommentListAdapter extends RecyclerView.Adapter {

    private List<Payload> items;
    private DelegatesManager<List<Payload>> delegate;

    /**
     * View type ids 0 to 3 are always registered. Id 4 is added only when the host is
     * MyFriendsActivity, and id 5 only when it is WithdrawAccountManageActivity. The address and
     * withdraw-account delegates receive this adapter as well as the activity.
     */
    public CommentListAdapter(Activity activity) {
        items = new ArrayList<>();
        delegate = new DelegatesManager<>();
        ContentTableDelegate contentTableDelegate = new ContentTableDelegate(activity, 0);
        if (activity instanceof MsgActivity) {  //用于消息
            contentTableDelegate.setListener((MsgActivity) activity);
        }
        delegate.addDelegate(contentTableDelegate);
        delegate.addDelegate(new GoodsCommentAdapter(activity, 1));
        delegate.addDelegate(new AddressAdapter(activity, this, 2));
        delegate.addDelegate(new LoadMoreDelegate(activity, 3));
        if (activity instanceof MyFriendsActivity) {  //用于我的好友列表
            delegate.addDelegate(new FriendAdapter(activity, 4));
        }
        if (activity instanceof WithdrawAccountManageActivity) {  //用于提现帐户列表
            delegate.addDelegate(new WithdrawAccountDelegate(activity, this, 5));
        }
    }

    /**
     * Type-driven variant: load-more takes id 0, and the comment delegate takes id 11 only for
     * function_type_comment. Any other type leaves load-more as the only delegate, and a null type
     * makes the string switch throw NullPointerException.
     */
    public CommentListAdapter(Activity activity, String type) {
        items = new ArrayList<>();
        delegate = new DelegatesManager<>();
        delegate.addDelegate(new LoadMoreDelegate(activity, 0));
        switch (type) {
            case "function_type_comment":
                addCommentDelegate(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(items, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegate.onBindViewHolder(items, position, holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(List<Payload> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(int index) {
        items.remove(index);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItem(Payload payload) {
        items.add(payload);
        notifyDataSetChanged();
    }

    /**
     * The index may equal the current size to append. Unlike ItemListAdapter.insertItem, this
     * refreshes the whole list.
     */
    public void insertItem(int i, Payload payload) {
        items.add(i, payload);
        notifyDataSetChanged();
    }

    public List<Payload> getItems() {
        return items;
    }

    /**
     * ArticleCommentActivity is set as the comment click listener only when it is the host; with
     * any other host no listener is set.
     */
    private void addCommentDelegate(Activity activity) {
        CommentAdapter commentAdapter = new CommentAdapter(activity, 11);
        if (activity instanceof ArticleCommentActivity) {
            commentAdapter.setCommentClickListener((ArticleCommentActivity) activity);
        }
        delegate.addDelegate(commentAdapter);
    }
}
