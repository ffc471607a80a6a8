/*
 * A text input bar that wraps an inflated layout holding an EditText, a clear button, a left icon
 * and a background container, with setters that restyle them. initUI runs from both constructors
 * and wires one focus listener, one text watcher and the editor-action callback. Every edit flows
 * through BarTextWatcher: it notifies the OnTextChangeListener, sets hasChangeText, toggles the
 * clear button by text length, then passes the text through onFliterInput and writes back any
 * changed result. The IME action is fixed to Done and routed to the OnEdtActionListener, if one is
 * set.
 */
package com.cydelix.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

public class CustomInputBar extends LinearLayout implements TextView.OnEditorActionListener {

	public static int BAR_HEIGHT = 50;
	public static int ICON_HEIGHT = 30;
	public static int LINE_WIDTH = 1;
	public static int COLOR_LINE = 0xffd1d1d1;
	
	public EditText edtInput;
	private LinearLayout mCustomInputLayout;
	private ImageView mLeftDrawable;

	/**
	 * 是否需要删除按钮
	 */
	boolean isEnableClearBtn = true;
	
	/**
	 * Null after setNoNeedClearBtn; every use checks for null, so that call turns off both the
	 * focus and the text-change handling of the button.
	 */
	ImageButton btnClear;
	private LayoutInflater mInflater;
	
	/**
	 * Starts true and is set to true again by the watcher on every edit.
	 */
	protected boolean hasChangeText = true;
	
	/**
	 * 输入框内容改变监听
	 * */
	public interface OnTextChangeListener {
		/**
		 * @param v 当前文本对象
		 * @param s 当前文本
		 * */
		boolean onTextChange(CustomInputBar v, CharSequence s);
	}
	OnTextChangeListener mOnTextChangeListener = null;
	
	public interface OnEdtActionListener {
		boolean onChange(TextView v, int actionId, KeyEvent event);
	}
	private OnEdtActionListener mOnEdtActionListener = null;
	
	public CustomInputBar(Context context) {
		super(context);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initUI(context);
	}

	public CustomInputBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initUI(context);
	}

	/**
	 * Drops only this reference; the button view stays in the layout with whatever visibility it
	 * has at that moment.
	 */
	public void setNoNeedClearBtn() {
		btnClear = null;
	}

	public void initUI(final Context context) {
		// Inflated with attachToRoot true, so the layout's views become children of this bar and
		// the findViewById calls below resolve against it.
		mInflater.inflate(R.layout.customview_input_bar, this, true);

		edtInput = (EditText) findViewById(R.id.custom_input);
		edtInput.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Shows the button only while focused with non-empty text; unlike the text
				// watcher, this check does not consult isEnableClearBtn.
				if(btnClear != null) {
					if(hasFocus) {
						if(edtInput.getText().toString().length() > 0) {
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

		// The focus listener above already reads this field, but it runs only on later focus
		// changes, after this assignment; the button starts hidden.
		btnClear = (ImageButton) findViewById(R.id.custom_btn_clear);
		btnClear.setVisibility(View.GONE);
		btnClear.setOnClickListener(new OnClickListener() {

			@Override

			public void onClick(View v) {
				// Clearing goes through the text watcher, which hides the button again for the
				// empty text.
				edtInput.setText("");
			}
		});
		edtInput.addTextChangedListener(new BarTextWatcher());
		// 软键盘动作设为“完成”
		edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// This bar handles the action itself and forwards it in onEditorAction.
		edtInput.setOnEditorActionListener(this);
		mLeftDrawable = (ImageView) findViewById(R.id.custom_input_left_drawable);
		mCustomInputLayout = (LinearLayout) findViewById(R.id.custom_input_layout);
	}
	
	public void setInputBackground(int drawableId) {
		mCustomInputLayout.setBackgroundResource(drawableId);
	}
	
	public void setInputHint(String str) {
		// The hint gets a leading space, so "Name" shows as " Name".
		edtInput.setHint(" " + str);
	}

	/**
	 *  //System Value: android.text.InputType.*
	 * 
	 * @param inputType
	 * @note: inputType: android.text.InputType
	 */
	public void setInputType(int inputType) {
		edtInput.setInputType(inputType);
	}
	
	public void setInputTextSize(int inputTextSize) {
		int TYPE_PIXEL = 2;
		// setTextSize treats unit 2 as TypedValue.COMPLEX_UNIT_SP, so a value of 16 is applied as
		// 16sp.
		edtInput.setTextSize(TYPE_PIXEL, inputTextSize);
	}
	
	public void setText(String text) {
		edtInput.setText(text);
	}

	/**
	 * @param textColor
	 * @note: 
	 * getResources().getColor(R.color.app_defcolor)
	 */
	public void setInputTextColor(int textColor) {
		edtInput.setTextColor(textColor);
	}

	public void setInputDrawableLeft(int drawableId) {
		Drawable drawable = getResources().getDrawable(drawableId);
		mLeftDrawable.setImageDrawable(drawable);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		mLeftDrawable.setLayoutParams(layoutParams);
		// Puts 20px on each side of the icon and clears the EditText's own padding, so the gap
		// between icon and text comes from the icon alone.
		mLeftDrawable.setPadding(20, 0, 20, 0);
		edtInput.setPadding(0, 0, 0 , 0);
	}

	public void setInputHeight(int height) {
		// Width 0 with weight 1 makes the EditText take the remaining horizontal space; height is
		// in pixels.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, height);
		layoutParams.weight = 1;
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		edtInput.setLayoutParams(layoutParams);
	}

	public String getText() {
		return edtInput.getText().toString();
	}

	/**
	 *  允许使用删除按钮
	 */
	protected void enableClearBtn(boolean enable) {
		isEnableClearBtn = enable;
		// Turning it off hides the button at once; turning it on shows nothing until the next edit
		// or focus change.
		if(isEnableClearBtn == false) {
			if(btnClear != null) {
				btnClear.setVisibility(View.GONE);
			}
		}
	}

	/**返回需要过滤的字符串，若要过滤是则重写此方法*/
	protected String onFliterInput(String input){
		// Identity by default. A subclass returns the filtered text and the watcher writes it back
		// only when it differs, e.g. a filter stripping spaces turns "a b" into "ab".
		return input;
	}
	
	private class BarTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(final CharSequence s, int start,
				int before, int count) {
			// The listener runs before the filter, so it first sees the unfiltered text and is
			// called again with the filtered text after the write-back below.
			if(mOnTextChangeListener != null) {
				mOnTextChangeListener.onTextChange(CustomInputBar.this, s);
			}
			hasChangeText = true;
			if(isEnableClearBtn) {
				if(btnClear != null) {
					if(s == null || s.length() == 0) {
						btnClear.setVisibility(View.GONE);
					} else {
						btnClear.setVisibility(View.VISIBLE);
					}
				}
			}
			String inputString = edtInput.getText().toString();
			String changedString = onFliterInput(inputString);
			// setText re-enters this watcher; the equality check ends the cycle only once
			// onFliterInput returns its input unchanged, so a filter must leave its own output as
			// it is.
			if(!inputString.equals(changedString)){
				edtInput.setText(changedString);
			}
		}
	}
	
	public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
		this.mOnTextChangeListener = onTextChangeListener;
	}

	public void setOnEdtActionListener(OnEdtActionListener onEdtActionListener) {
		this.mOnEdtActionListener = onEdtActionListener;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true consumes the action; false lets the EditText run its default handling for
		// Done.
		if(mOnEdtActionListener != null) {
			return mOnEdtActionListener.onChange(v, actionId, event);
		}
		return false;
	}
}
