/*
 * Keeps an order quantity as text in a non-focusable EditText placed between two image buttons,
 * and holds it between 1 and 90. The add and subtract buttons rewrite the text. Each rewrite runs
 * the TextWatcher, which clamps out-of-range values, refreshes the subtract icon through
 * getBuyCount and reports the result to OnChangeCountListener. The subtract icon shows its
 * disabled image whenever the parsed count is at most Default_Count. Callers set a value through
 * setContentViewNum, which passes through the same watcher.
 */
package com.cydelix.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydelix.ygowpt.R;

public class CustomAddSubtractView extends LinearLayout {

    /**
     * Starting value, the limit getBuyCount uses to choose the disabled subtract icon, and the
     * fallback when the text cannot be parsed.
     */
    public static final int Default_Count = 1;
    EditText mContentView;
    ImageView mSubtractButton;
    private ImageView mAddButton;
    /**
     * Null until setOnChangeCountListener is called; while it is null the watcher skips
     * notification.
     */
    public OnChangeCountListener mOnChangeCountListener;

    public CustomAddSubtractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public CustomAddSubtractView(Context context) {
        super(context);
        initUI();
    }

    public void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.customview_add_subtract, this);
        mAddButton = (ImageView) findViewById(R.id.item_add_btn);
        mSubtractButton = (ImageView) findViewById(R.id.item_substract_btn);
        mContentView = (EditText) findViewById(R.id.item_acount_view);
        // Starts at 1, so the subtract icon is set to its disabled image below to match.
        mContentView.setText(String.valueOf(Default_Count));
        mContentView.setSelection(mContentView.getText().length());
        mContentView.setCursorVisible(false);// 设置光标不能显示
        mSubtractButton.setBackgroundResource(R.mipmap.ic_subtract_disable);
        // Not focusable, so the user cannot type into it; the text changes only through the
        // buttons or setContentViewNum.
        mContentView.setFocusable(false);

        mContentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any text change, including one made by the buttons, turns the cursor back on.
                mContentView.setCursorVisible(true);// 显示光标
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // getBuyCount also refreshes the subtract icon as a side effect.
                int count = getBuyCount();
                if (count > 90) {
                    // Replacing the text reruns this watcher before this call returns. For "95"
                    // the nested run sees 90, passes both checks and notifies 90; this outer run
                    // then notifies getBuyCount() again, so the listener gets 90 twice.
                    s.replace(0, s.length(), "90");
                    Toaster.toast("每次下单不能多于 90 份！");
                }
                if (count < 1) {
                    s.replace(0, s.length(), "1");
                    Toaster.toast("每次下单不能少于 1 份！");
                }
                if (mOnChangeCountListener != null) {
                    mOnChangeCountListener.onChageCount(getBuyCount());
                }
            }

        });

        mAddButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                String account = mContentView.getText() == null ? null : String.valueOf(mContentView.getText());
                if (account == null || account.length() < 1) {
                    mContentView.setText("1");
                }
                int count = 1;
                try {
                    count = Integer.parseInt(account) + 1;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Nothing is written past the cap: "89" becomes "90", while "90" gives 91, which
                // only shows the toast and leaves the text as it is.
                if (count > 90) {
                    Toaster.toast("每次下单不能多于 90 份！");
                } else {
                    // Going from 1 to 2 leaves the lower limit, so the subtract icon switches back
                    // to its enabled image.
                    if (count == 2) {
                        mSubtractButton.setBackgroundResource(R.mipmap.ic_subtract);
                    }
                    mContentView.setText(String.valueOf(count));
                    mContentView.setSelection(mContentView.getText().length());
                    mContentView.clearFocus();
                }

            }
        });

        mSubtractButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String account = mContentView.getText() == null ? null : String.valueOf(mContentView.getText());
                if (account == null || account.length() < 1) {
                    mContentView.setText("1");
                    mContentView.setSelection(mContentView.getText().length());
                    return;
                }
                // The icon is set to disabled first. For "3" the text becomes "2", and the
                // watcher's getBuyCount switches the icon back to enabled since 2 > 1. For "1" the
                // method returns below with the icon left disabled.
                mSubtractButton.setBackgroundResource(R.mipmap.ic_subtract_disable);
                int count = 1;
                try {
                    count = Integer.parseInt(account);
                    if (count <= 1) {
                        return;
                    }
                    count--;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                mContentView.setText(String.valueOf(count));
                mContentView.setSelection(mContentView.getText().length());
            }
        });

    }

    public void setOnChangeCountListener(OnChangeCountListener l) {
        mOnChangeCountListener = l;
    }

    /**
     * Parses the current text and falls back to Default_Count when parsing throws. It sets the
     * subtract icon to disabled for counts up to 1 and to enabled above that.
     */
    final int getBuyCount() {
        String account = mContentView.getText() == null ? null : String.valueOf(mContentView.getText());
        int count = Default_Count;
        try {
            count = Integer.parseInt(account);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (count <= Default_Count) {
            mSubtractButton.setBackgroundResource(R.mipmap.ic_subtract_disable);
        } else {
            mSubtractButton.setBackgroundResource(R.mipmap.ic_subtract);
        }
        return count;
    }

    /**
     * The new text passes through the watcher, so "0" is stored as "1" and "120" as "90" before
     * the listener is told.
     */
    public void setContentViewNum(String contentViewNum) {
        if (null != mContentView) {
            mContentView.setText(contentViewNum);
        }
    }

    public interface OnChangeCountListener {

        void onChageCount(int count);
    }

}
