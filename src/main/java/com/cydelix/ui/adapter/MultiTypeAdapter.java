/*
 * Drives a RecyclerView of mixed rows from one list of Payload items by handing view type lookup,
 * holder creation and binding to a DelegatesManager. The constructor registers one delegate per
 * row kind, each built with its own number from 1 to 21. Every mutator changes items and then
 * calls notifyDataSetChanged. onAttachedToRecyclerView installs GridSpanSizeLookup when the list
 * uses a GridLayoutManager.
 */
package com.cydelix.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cydelix.adapter.DelegatesManager;
import com.cydelix.adapter2.LoadMoreDelegate;
import com.cydelix.adapter2.NavigationDelegate;
import com.cydelix.adapter2.SearchDelegate;
import com.cydelix.adapter2.SpaceDelegate;
import com.cydelix.adapter2.TitleDelegate;
import com.cydelix.cart.adapter.GoodsStyle1Adapter;
import com.cydelix.cart.adapter.GoodsStyle2Adapter;
import com.cydelix.adapter.contenttable.ContentTableAdapter;
import com.cydelix.adapter.contenttable.LargeImageAdapter;
import com.cydelix.adapter.contenttable.RightImageAdapter;
import com.cydelix.adapter.contenttable.SmallImageAdapter;
import com.cydelix.module.adapter.AccessoryTableAdapter;
import com.cydelix.module.adapter.CommentAdapter;
import com.cydelix.module.adapter.HeadlineAdapter;
import com.cydelix.module.adapter.NavFiveIconAdapter;
import com.cydelix.module.adapter.NavFourLinesIconAdapter;
import com.cydelix.module.adapter.NavHorMultiIconAdapter;
import com.cydelix.module.adapter.NavSingleIconAdapter;
import com.cydelix.module.adapter.NavTwoLinesIconAdapter;
import com.cydelix.module.adapter.UserInfoAdapter;
import com.cydelix.shop.list.ShopRatingAdapter;
import com.cydelix.model.Payload;
import com.cydelix.ui.activity.article.ArticleCommentActivity;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for every delegate call; positions from RecyclerView index straight into it.
     */
    private List<Payload> items = new ArrayList<>();
    /**
     * Chooses, creates and binds rows by asking its registered delegates, so this adapter holds no
     * per-type logic.
     */
    private DelegatesManager<List<Payload>> delegates = new DelegatesManager<>();

    public MultiTypeAdapter(Activity activity) {
        delegates.addDelegate(new SearchDelegate(activity, 1));
        delegates.addDelegate(new TitleDelegate(activity, 2));
        delegates.addDelegate(new SpaceDelegate(activity, 3));
        delegates.addDelegate(new NavigationDelegate(activity, 4));
        delegates.addDelegate(new UserInfoAdapter(activity, 5));
        delegates.addDelegate(new AccessoryTableAdapter(activity, 6));
        // comments
        CommentAdapter commentsAdapter = new CommentAdapter(activity, 7);
        // Only an ArticleCommentActivity is set as the comment click listener; other hosts get a
        // CommentAdapter with none set here.
        if (activity instanceof ArticleCommentActivity) {
            commentsAdapter.setCommentClickListener((ArticleCommentActivity) activity);
        }
        delegates.addDelegate(commentsAdapter);
        // navigation
        delegates.addDelegate(new NavSingleIconAdapter(activity, 8));
        delegates.addDelegate(new NavTwoLinesIconAdapter(activity, 9));
        delegates.addDelegate(new NavFourLinesIconAdapter(activity, 10));
        delegates.addDelegate(new NavHorMultiIconAdapter(activity, 11));
        delegates.addDelegate(new NavFiveIconAdapter(activity, 12));
        // HeadlineAdapter is the only delegate that also receives this adapter.
        delegates.addDelegate(new HeadlineAdapter(activity, this, 13));
        // article
        delegates.addDelegate(new ContentTableAdapter(activity, 14));
        delegates.addDelegate(new RightImageAdapter(activity, 15));
        delegates.addDelegate(new SmallImageAdapter(activity, 16));
        delegates.addDelegate(new LargeImageAdapter(activity, 17));
        // good
        delegates.addDelegate(new GoodsStyle2Adapter(activity,18));
        delegates.addDelegate(new GoodsStyle1Adapter(activity,19));
        // store
        delegates.addDelegate(new ShopRatingAdapter(activity,20));

        // load more
        delegates.addDelegate(new LoadMoreDelegate(activity,21));
    }

    @Override
    public int getItemViewType(int position) {
        return delegates.getItemViewType(items, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegates.onBindViewHolder(items, position, holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the live list, not a copy, so edits made through it need a separate notify call to
     * reach the screen.
     */
    public List<Payload> getItems() {
        return items;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
     */
    public Payload getItem(int position) {
        return items.get(position);
    }

    /**
     * Appends to the end and redraws every row; data must not be null, since addAll would throw.
     */
    public void addItems(List<Payload> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Removes by index, because position is an int, and shifts later items down by one.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is set only at attach time, so the layout manager must already be on the
        // RecyclerView before setAdapter for grid spans to apply.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.setSpanSizeLookup(new GridSpanSizeLookup(this,manager));
        }
    }
}
