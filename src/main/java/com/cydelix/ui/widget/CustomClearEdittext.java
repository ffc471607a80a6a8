/*
 * Builds a text input row from an inflated layout: an EditText, a clear button that empties it,
 * and an optional left icon. Hint, input type and left icon come from the CustomClearEdittext
 * styleable attributes, which are read after initUI has found the child views. The clear button is
 * shown only while the text is non-empty, and the focus listener also hides it whenever the field
 * loses focus. Each text change goes to OnTextChangeListener and then through onFliterInput, which
 * subclasses can override to rewrite the text. Editor actions go to OnEdtActionListener.
 */
package com.cydelix.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

public class CustomClearEdittext extends LinearLayout implements TextView.OnEditorActionListener {
    public static int BAR_HEIGHT = 50;
    public static int ICON_HEIGHT = 30;
    public static int LINE_WIDTH = 1;
    public static int COLOR_LINE = 0xffd1d1d1;
    public EditText edtInput;
    ImageButton btnClear;
    /**
     * enableClearBtn(false) sets this to false; while it is false the watcher leaves the clear
     * button's visibility alone.
     */
    boolean isEnableClearBtn = true;
    /**
     * Set to true on every text change; this class never sets it back to false.
     */
    protected boolean hasChangeText = true;
    OnTextChangeListener mOnTextChangeListener = null;
    private LayoutInflater mInflater;
    private Context mContext;
    private ImageView mLeftDrawable;
    private LinearLayout mCustomInputLayout;
    private OnEdtActionListener mOnEdtActionListener = null;

    public CustomClearEdittext(Context context) {
        this(context, null);
    }

    public CustomClearEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mInflater must be set before initUI, which inflates through it.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        initUI(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomClearEdittext);
        // Attributes are read by index within the styleable array: 0 is the hint, 1 the input type
        // and 2 the left icon resource. A result of 0 from getResourceId or getInt means the
        // attribute is absent, and nothing is applied.
        int digId = a.getResourceId(2, 0);
        if (digId != 0 && mLeftDrawable != null) {
            setInputDrawableLeft(digId);
        }
        CharSequence hint = a.getText(0);
        if (!TextUtils.isEmpty(hint) && edtInput != null) {
            edtInput.setHint(hint);
        }
        int type = a.getInt(1, 0);
        if (0 != type && edtInput != null) {
            edtInput.setInputType(type);
        }
        // recycle returns the TypedArray to the framework's pool, so a must not be read after
        // this.
        a.recycle();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (mOnEdtActionListener != null) {
            // Returning false when no listener is set lets the framework run its default handling
            // of the action.
            return mOnEdtActionListener.onChange(v, actionId, event);
        } else {
            return false;
        }
    }

    public void setNoNeedClearBtn() {
        // Later focus and text callbacks see null and leave the button alone; the button stays in
        // the layout with whatever visibility it had.
        btnClear = null;
    }

    public void initUI(Context context) {
        mInflater.inflate(R.layout.view_custom_clear_edittext, this, true);
        edtInput = (EditText) findViewById(R.id.custom_input);
        // The listener reads btnClear only when focus changes, so it sees the button assigned a
        // few lines below.
        edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {
                if (btnClear == null) {

                } else {
                    if (b) {
                        if (edtInput.getText().toString().length() > 0) {
                            btnClear.setVisibility(View.VISIBLE);
                        } else {
                            btnClear.setVisibility(View.GONE);
                        }
                    } else {
                        btnClear.setVisibility(View.GONE);
                    }
                }
            }
        });
        btnClear = (ImageButton) findViewById(R.id.custom_btn_clear);
        // Starts hidden; the focus listener and the watcher show it once there is text.
        btnClear.setVisibility(View.GONE);
        btnClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                edtInput.setText("");
            }
        });
        BarTextWatcher btw = new BarTextWatcher();
        edtInput.addTextChangedListener(btw);

        // 6 is EditorInfo.IME_ACTION_DONE, the action then reported to onEditorAction.
        edtInput.setImeOptions(6);
        edtInput.setOnEditorActionListener(this);
        mLeftDrawable = (ImageView) findViewById(R.id.custom_input_left_drawable);
        mCustomInputLayout = (LinearLayout) findViewById(R.id.custom_input_layout);
    }

    public void setInputBackground(int drawableId) {
        mCustomInputLayout.setBackgroundResource(drawableId);
    }

    public void setInputHint(String hint) {
        // A space is put before the hint, so "Name" shows as " Name".
        edtInput.setHint(" " + hint);
    }

    public void setInputType(int inputType) {
        edtInput.setInputType(inputType);
    }

    public EditText getEditText() {
        return edtInput;
    }

    public void setText(String txt) {
        edtInput.setText(txt);
    }

    public void setInputTextSize(int size) {
        edtInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setInputTextColor(int colorId) {
        // The int goes straight to setTextColor, which reads it as an ARGB color, not a resource
        // id.
        edtInput.setTextColor(colorId);
    }

    public void setImeOptions(int imeOption) {
        edtInput.setImeOptions(imeOption);
    }

    public void setInputDrawableLeft(int digId) {
        Drawable identidyId = getResources().getDrawable(digId);
        mLeftDrawable.setImageDrawable(identidyId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        mLeftDrawable.setLayoutParams(params);
        // 15 dp of left padding and 10 dp of right padding are converted by NetworkUtils.dpToPx.
        // The EditText's own padding is then zeroed, so its text starts right after the icon's
        // right padding.
        mLeftDrawable.setPadding(NetworkUtils.dpToPx(mContext, 15.0), 0, NetworkUtils.dpToPx(mContext, 10.0), 0);
        edtInput.setPadding(0, 0, 0, 0);
    }


    public void setInputHeight(int height) {
        // Zero width with weight 1 lets the EditText take the width left over in a horizontal
        // LinearLayout parent; the height is fixed in pixels.
        LinearLayout.LayoutParams pararms = new LinearLayout.LayoutParams(0, height);
        pararms.weight = 1;
        pararms.gravity = Gravity.CENTER_VERTICAL;
        edtInput.setLayoutParams(pararms);
    }

    public String getText() {
        return edtInput.getText().toString();
    }

    protected void enableClearBtn(boolean enable) {
        isEnableClearBtn = enable;
        if (!enable && btnClear != null) {
            btnClear.setVisibility(View.GONE);
        }
    }

    /**
     * Hook for subclasses. Returning a different string makes the watcher replace the text; the
     * default returns its input, so nothing is rewritten.
     */
    protected String onFliterInput(String old) {

        return old;
    }

    public void setError(String error) {
        edtInput.setError(error);
    }

    public void setOnTextChangeListener(OnTextChangeListener l) {
        mOnTextChangeListener = l;
    }

    public void setOnEdtActionListener(OnEdtActionListener mOnEdtActionListener) {
        this.mOnEdtActionListener = mOnEdtActionListener;
    }

    public interface OnTextChangeListener {
        boolean onTextChange(CustomClearEdittext view, CharSequence s);
    }

    public interface OnEdtActionListener {
        boolean onChange(TextView v, int actionId, KeyEvent event);
    }

    class BarTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // The listener's boolean result is ignored.
            if (mOnTextChangeListener != null)
                mOnTextChangeListener.onTextChange(CustomClearEdittext.this, s);

            hasChangeText = true;
            if (!isEnableClearBtn) {

            } else {
                if (btnClear != null) {
                    // Visibility here depends only on length, not focus, so setText with non-empty
                    // text shows the button even when the field is unfocused.
                    if (s == null || s.length() == 0) {
                        btnClear.setVisibility(View.GONE);
                    } else {
                        btnClear.setVisibility(View.VISIBLE);
                    }

                }
            }
            String old = edtInput.getText().toString();
            String nowFilter = onFliterInput(old);
            if (!old.equals(nowFilter)) {
                // setText runs this watcher again from inside this call, and the nested run
                // filters its own output. The repeat ends once the filter returns its input
                // unchanged. For example, a filter that strips spaces turns "a b" into "ab"; the
                // nested run sees "ab" unchanged and stops.
                edtInput.setText(nowFilter);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
