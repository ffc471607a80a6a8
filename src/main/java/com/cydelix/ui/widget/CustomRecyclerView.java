/*
 * Wraps a RecyclerView inside a pull-to-refresh frame and switches between the list and a
 * placeholder panel according to the adapter's item count. The layout is inflated once in the
 * constructor. Callers then configure the list through the forwarding setters and pass in an
 * adapter, whose data observer decides whether the list or the placeholder is visible.
 * setEmptyViewType rewrites the placeholder's text, image and button for a given state code.
 * Pull-to-refresh stays disabled until setPtrHandler supplies a handler, and the no-network reload
 * button only acts once it is enabled.
 */
package com.cydelix.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.ui.activity.user.RegisterVerificationActivity;
import com.cydelix.utils.NavigationUtils;
import com.cydelix.ygowpt.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 封装的RecyclerView + PintToRefresh
 */
public class CustomRecyclerView extends FrameLayout {

    /**
     * State codes for setEmptyViewType. A value matched by no case leaves the placeholder with
     * empty text, a still image, and whatever button state it already had.
     */
    public static final int LOADING = 0;
    public static final int NO_DATA = 1;
    public static final int NO_NETWORK = 2;
    public static final int NO_LOGIN_USERCENTER = 3;
    public static final int NO_LOGIN = 4;
    public static final int NO_COLLECT = 5;
    public static final int NO_CART = 6;
    public static final int NO_ORDER = 7;
    public static final int NO_FRIEND = 8;
    public static final int NO_CARD = 9;
    public static final int NO_ASSET = 16;
    public static final int NO_WITHDRAW_HISTORY = 17;
    public static final int NO_SHOP = 18;
    public static final int NO_MESSAGE = 19;
    public static final int NO_COMMUNITY = 20;

    /**
     * Placeholder container. emptyObserver sets it and the list to opposite visibilities, so the
     * observer never shows both at once.
     */
    View mEmptyView;
    RecyclerView mRecyclerView;
    PtrClassicFrameLayout mPtrFrameLayout;
    private TextView mEmptyText; //展示没有数据的text
    private ImageView mEmptyImage; //展示没有数据的图片
    private Button mEmptyBtn; //空页面的按钮
    /**
     * This and mRegBtn stay null until the first NO_LOGIN_USERCENTER call looks them up, which is
     * why the other code paths null-check them.
     */
    private View mEmptyNoLoginHead; //无登陆状态的头部
    private Button mRegBtn; //无登陆状态的注册按钮
    Context mContext;

    /**
     * Optional. When it is null, the no-network button falls back to the frame's own autoRefresh.
     */
    OnReloadListener mOnReloadListener;
    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * The two-argument and three-argument constructors both inflate the layout; the one-argument
     * form delegates to this one.
     */
    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initUI(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        initUI(context);
    }

    /**
     * Inflates into this frame with attachToRoot true and caches the child views. It starts the
     * placeholder image spinning, so a fresh widget looks like the loading state. Refresh is
     * disabled so that a pull does nothing before setPtrHandler is called.
     */
    private void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_recyclerview, this, true);
        mEmptyView = findViewById(R.id.customempty_container);
        mEmptyText = (TextView) findViewById(R.id.customempty_text);
        mEmptyImage = (ImageView) findViewById(R.id.customempty_image);
        mEmptyBtn = (Button) findViewById(R.id.customempty_btn);
        mRecyclerView = (RecyclerView) findViewById(R.id.customrecyclerview_recyclerview);
        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.customrecyclerview_ptr);
        mPtrFrameLayout.setEnabled(false);

        // A full turn about the image centre, 0 to 359 degrees over 700 ms. It is linear, so the
        // speed is constant, and restarts forever, at about 1.4 turns per second.
        final RotateAnimation ra = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setInterpolator(new LinearInterpolator());
        ra.setDuration(700);
        ra.setRepeatCount(Animation.INFINITE);
        ra.setRepeatMode(RotateAnimation.RESTART);
        mEmptyImage.clearAnimation();
        mEmptyImage.startAnimation(ra);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecyclerView.setLayoutManager(manager);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecyclerView.setItemAnimator(animator);
    }

    /**
     * Registers the empty-state observer on each adapter passed in, after unregistering it from
     * the previously set adapter.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The observer is detached from the old adapter first, so later changes in a replaced
        // adapter cannot toggle this view's visibility.
        RecyclerView.Adapter oldAdapter = mRecyclerView.getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        mRecyclerView.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }

        // Registering an observer triggers no callback, so the check runs once here to match the
        // current item count. With a null adapter the check does nothing and visibility stays as
        // it was.
        emptyObserver.onChanged();
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    public void scrollToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    public RecyclerView.ViewHolder findViewHolderForLayoutPosition(int position) {
        return mRecyclerView.findViewHolderForLayoutPosition(position);
    }

    /**
     * Enabling the frame turns on pull-to-refresh and is also what lets the no-network reload
     * button act.
     */
    public void setPtrHandler(PtrHandler ptrHandler){
        mPtrFrameLayout.setEnabled(true);
        mPtrFrameLayout.setPtrHandler(ptrHandler);
    }

    public void disableWhenHorizontalMove(boolean disable) {
        mPtrFrameLayout.disableWhenHorizontalMove(disable);
    }

    /**
     * 自动刷新
     */
    public void autoRefresh(){
        mPtrFrameLayout.autoRefresh();
    }

    /**
     * 刷新完成
     */
    public final void refreshComplete(){
        mPtrFrameLayout.refreshComplete();
    }

    /**
     * 根据状态设置缺省页文字和图片
     */
    public void setEmptyViewType(int type){
        // Ends any refresh and resets the shared pieces first: it stops the spin, shows the image,
        // and hides the login header and register button. Each state then only sets what differs
        // from that baseline.
        mPtrFrameLayout.refreshComplete();
        mEmptyImage.clearAnimation();
        if(!mEmptyImage.isShown()){
            mEmptyImage.setVisibility(View.VISIBLE);
        }
        if(mEmptyNoLoginHead != null){
            mEmptyNoLoginHead.setVisibility(View.INVISIBLE);
        }
        if(mRegBtn != null){
            mRegBtn.setVisibility(GONE);
        }
        String text = "";
        switch (type) {
            case LOADING:
                text = mContext.getResources().getString(R.string.loading);
                // Same spin as in initUI, started again because clearAnimation above stopped it.
                final RotateAnimation ra = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ra.setInterpolator(new LinearInterpolator());
                ra.setDuration(700);
                ra.setRepeatCount(Animation.INFINITE);
                ra.setRepeatMode(RotateAnimation.RESTART);
                // A frame-by-frame drawable left over from a custom image is stopped before the
                // static loading image replaces it.
                if (mEmptyImage.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) mEmptyImage.getDrawable()).stop();
                }
                mEmptyBtn.setVisibility(GONE);
                mEmptyImage.setImageResource(R.mipmap.ic_loading);
                mEmptyImage.startAnimation(ra);
                break;
            case NO_DATA:
                text = mContext.getResources().getString(R.string.emptyview_no_data);
                mEmptyBtn.setVisibility(GONE);
                mEmptyImage.setImageResource(R.mipmap.ic_no_order);
                break;
            case NO_NETWORK:
                text = mContext.getResources().getString(R.string.emptyview_no_network);
                mEmptyImage.setImageResource(R.mipmap.ic_no_network);
                mEmptyBtn.setVisibility(VISIBLE);
                mEmptyBtn.setText("重新加载");
                // A View keeps only one click listener, so this replaces any earlier one on the
                // shared button. The click is ignored while pull-to-refresh is disabled, that is,
                // before setPtrHandler has been called.
                mEmptyBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mPtrFrameLayout.isEnabled()) {
                            if(mOnReloadListener == null) {
                                mPtrFrameLayout.autoRefresh();
                            }else {
                                mOnReloadListener.onReload();
                            }
                        }
                    }
                });
                break;
            case NO_LOGIN_USERCENTER:
                // The image is made invisible rather than gone, so it still takes its space. The
                // header and register button are looked up once and reused on later calls.
                mEmptyImage.setVisibility(INVISIBLE);
                if(mEmptyNoLoginHead == null){
                    mEmptyNoLoginHead = findViewById(R.id.customempty_no_login_head);
                    mRegBtn = (Button)findViewById(R.id.customempty_btn_reg);
                    mRegBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, RegisterVerificationActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                }
                mEmptyNoLoginHead.setVisibility(VISIBLE); //显示无登陆页面的头部
                mRegBtn.setVisibility(VISIBLE);
                mEmptyBtn.setText("登录");
                mEmptyBtn.setVisibility(VISIBLE);
                // The shared button becomes a login button here, replacing any reload listener set
                // by the no-network state.
                mEmptyBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils.toLogin(mContext);
                    }
                });
                text = "登录后才能看到个人中心呦~";
                break;
            case NO_LOGIN:
                text = "你还没有登录哦~";
                mEmptyImage.setImageResource(R.mipmap.ic_no_order);
                mEmptyBtn.setVisibility(VISIBLE);
                mEmptyBtn.setText("登录");
                mEmptyBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils.toLogin(mContext);
                    }
                });
                break;
            case NO_COLLECT:
                text = mContext.getResources().getString(R.string.emptyview_no_collect);
                mEmptyBtn.setVisibility(GONE);
                mEmptyImage.setImageResource(R.mipmap.ic_no_collect);
                break;
            case NO_CART:
                text = mContext.getResources().getString(R.string.emptyview_no_cart);
                mEmptyBtn.setVisibility(GONE);
                mEmptyImage.setImageResource(R.mipmap.ic_no_cart);
                break;
            case NO_ORDER:
                text = mContext.getResources().getString(R.string.emptyview_no_order);
                mEmptyBtn.setVisibility(GONE);
                mEmptyImage.setImageResource(R.mipmap.ic_no_order);
                break;
            case NO_FRIEND:
                text = mContext.getResources().getString(R.string.emptyview_no_friend);
                mEmptyBtn.setVisibility(GONE);
                mEmptyImage.setImageResource(R.drawable.ic_tips_friends);
                break;
            case NO_CARD:
                text = mContext.getResources().getString(R.string.emptyview_no_card);
                mEmptyBtn.setVisibility(GONE);
                mEmptyImage.setImageResource(R.drawable.ic_tips_card);
                break;
            case NO_ASSET:
                text = mContext.getResources().getString(R.string.emptyview_no_asset);
                mEmptyBtn.setVisibility(GONE);
                mEmptyImage.setImageResource(R.drawable.ic_tips_asset);
                break;
            case NO_WITHDRAW_HISTORY:
                text = mContext.getResources().getString(R.string.emptyview_no_withdraw_history);
                mEmptyBtn.setVisibility(GONE);
                mEmptyImage.setImageResource(R.drawable.ic_tips_withdraw_history);
                break;
            case NO_SHOP:
                text = mContext.getResources().getString(R.string.emptyview_no_shop);
                mEmptyBtn.setVisibility(GONE);
                mEmptyImage.setImageResource(R.mipmap.icon_shop_no);
                break;
            case NO_MESSAGE:
                text = mContext.getResources().getString(R.string.emptyview_no_message);
                mEmptyBtn.setVisibility(GONE);
                mEmptyImage.setImageResource(R.drawable.ic_message_blank);
                break;
            case NO_COMMUNITY:
                text = mContext.getResources().getString(R.string.emptyview_no_community);
                mEmptyBtn.setVisibility(GONE);
                mEmptyImage.setImageResource(R.drawable.ic_community);
                break;
        }
        // The text is set last. For an unmatched type it is the empty string.
        mEmptyText.setText(text);
    }

    /**
     * 自定义空页面的状态文字
     */
    public void setEmptyTextText(String text){
        // Overrides only the label; a later setEmptyViewType call replaces it.
        mEmptyText.setText(text);
    }

    /**
     * 自定义空页面的图片
     */
    public void setmEmptyImage(int res){
        // Changes only the image. A running spin keeps running because it is attached to the view,
        // not to the drawable.
        mEmptyImage.setImageResource(res);
    }

    /**
     * Shows the empty view when the adapter reports zero items and the list otherwise. Either way
     * it ends the pull-to-refresh animation. Range inserts and removals run the same check.
     */
    private RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver(){
        // Does nothing without an adapter. For example, an adapter reporting 0 items shows the
        // placeholder and hides the list, while one reporting 3 does the reverse. refreshComplete
        // runs in both branches, so a pending pull indicator closes as soon as a result arrives,
        // even an empty one.
        @Override
        public void onChanged() {
            RecyclerView.Adapter adapter = mRecyclerView.getAdapter();

            if(adapter != null && mEmptyView != null){
                if(adapter.getItemCount() == 0){
                    mEmptyView.setVisibility(VISIBLE);
                    mRecyclerView.setVisibility(GONE);
                    refreshComplete(); //隐藏下拉刷新时文字和箭头
                }else{
                    mEmptyView.setVisibility(GONE);
                    mRecyclerView.setVisibility(VISIBLE);
                    refreshComplete(); //隐藏下拉刷新时文字和箭头
                }
            }
        }

        // Only inserts and removals are routed to the check, besides full changes. Range changes
        // and moves keep the base class's handlers; neither can alter the item count.
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public OnReloadListener getOnReloadListener() {
        return mOnReloadListener;
    }

    /**
     * 因检查网络不可用,需要重新加载的监听器
     */
    public void setOnReloadListener(OnReloadListener mOnReloadListener) {
        this.mOnReloadListener = mOnReloadListener;
    }

    /**
     * 因检查网络不可用,需要重新加载的监听器
     */
    public interface OnReloadListener {
        public void onReload();
    }
}
