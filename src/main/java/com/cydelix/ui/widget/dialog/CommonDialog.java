/*
 * Builds its whole layout in code as one vertical column: title line, content frame and a
 * two-button bar. Every part starts GONE and becomes visible only once its setter runs, so an
 * unused part takes no space. Buttons share the bar's width by weight. Each button calls its
 * listener with its BUTTON_POSITIVE or BUTTON_NEGATIVE code and then dismisses the dialog.
 */
package com.cydelix.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

/**
 * A plain dialog of its own making: an optional title (the message line), an optional content view
 * and an optional negative/positive button row. Each part shows only once it is set. A button
 * tells its listener, then dismisses the dialog.
 */
public class CommonDialog extends Dialog {

    private LinearLayout mRoot;
    private TextView mTitleView;
    private FrameLayout mContentContainer;
    private LinearLayout mButtonBar;
    private Button mNegativeButton;
    private Button mPositiveButton;

    public CommonDialog(Context context) {
        // A theme id of 0 makes Dialog use its default dialog theme.
        this(context, 0);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        // Must run before setContentView below, which is why the layout is built here in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, used around the title.
        int padding = NetworkUtils.dpToPx(context, 16.0);

        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setBackgroundColor(context.getResources().getColor(R.color.white));
        // At least 80% of the screen width. Example: a 1080 px wide screen gives a minimum of 864
        // px.
        mRoot.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f));

        mTitleView = new TextView(context);
        mTitleView.setTextSize(16.0F);
        mTitleView.setTextColor(context.getResources().getColor(R.color.text_color_light));
        mTitleView.setGravity(Gravity.CENTER);
        // Side padding of 16 dp, top and bottom padding of 24 dp (one and a half times 16).
        mTitleView.setPadding(padding, padding * 3 / 2, padding, padding * 3 / 2);
        mTitleView.setVisibility(View.GONE);
        mRoot.addView(mTitleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mContentContainer = new FrameLayout(context);
        mContentContainer.setVisibility(View.GONE);
        mRoot.addView(mContentContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mButtonBar = new LinearLayout(context);
        mButtonBar.setOrientation(LinearLayout.HORIZONTAL);
        mButtonBar.setVisibility(View.GONE);
        // Added in this order, so the negative button sits on the left and the positive one on the
        // right.
        mNegativeButton = createButton(context, context.getResources().getColor(R.color.text_color_light));
        mPositiveButton = createButton(context, context.getResources().getColor(R.color.app_colorPrimary));
        mButtonBar.addView(mNegativeButton);
        mButtonBar.addView(mPositiveButton);
        // A fixed 45 dp tall bar.
        mRoot.addView(mButtonBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, NetworkUtils.dpToPx(context, 45.0)));

        setContentView(mRoot);
    }

    private Button createButton(Context context, int textColor) {
        // Zero width with weight 1 means two visible buttons split the bar equally, and a lone
        // visible button takes all of it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1.0F;
        Button button = new Button(context);
        button.setLayoutParams(params);
        // No background, so the buttons look like flat text.
        button.setBackgroundDrawable(null);
        button.setTextSize(15.0F);
        button.setTextColor(textColor);
        button.setVisibility(View.GONE);
        return button;
    }

    /**
     * Puts view in the content area in place of any earlier one, padded by padding pixels on every
     * side.
     */
    public void setContent(View view, int padding) {
        // Only one content view is kept; each call replaces the last one.
        mContentContainer.removeAllViews();
        mContentContainer.setPadding(padding, padding, padding, padding);
        mContentContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
        // A null or empty title hides the line, so the space above the content disappears.
        mTitleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        // Reads the resource with getText, so styled text is kept.
        setTitle(getContext().getText(titleId));
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        setButton(mPositiveButton, text, listener, DialogInterface.BUTTON_POSITIVE);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        setButton(mNegativeButton, text, listener, DialogInterface.BUTTON_NEGATIVE);
    }

    private void setButton(Button button, String text, final DialogInterface.OnClickListener listener,
                           final int which) {
        button.setText(text);
        // Both the button and its bar are shown, since the bar starts hidden.
        button.setVisibility(View.VISIBLE);
        mButtonBar.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // which tells a listener shared by both buttons which one was pressed.
                    listener.onClick(CommonDialog.this, which);
                }
                // Dismisses after every tap, listener or not, so the listener cannot keep the
                // dialog open.
                dismiss();
            }
        });
    }
}
