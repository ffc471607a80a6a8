/*
 * A settings-style row view: a vertical LinearLayout that inflates a row holding an icon, a title,
 * an optional second title, a right arrow, a right-side container and a bottom line. The attribute
 * constructor reads R.styleable.CustomLinearItem once to set height, icon, texts, colors and which
 * parts show, then recycles the array. The public setters change the same child views afterwards.
 * addRightAreaView swaps in one custom view beside the arrow, with a right margin that depends on
 * whether the arrow is visible.
 */
package com.cydelix.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

import damai.damai_library.image.ImageLoader;

public class CustomLinearItemView extends LinearLayout{

	private Context mContext;
	private View contentView;
	private ImageView mIconView;
	private TextView mTitleView;
	private TextView mSecondTitleView;
	private ImageView mRightArrowView;
	// 添加一个frameLayout, 用于往里add各式各样的其他view
	private FrameLayout mRightAreaContainer;
	
	private TextView mTvBottomLine;

	
	public CustomLinearItemView(Context context) {
		super(context);
		this.mContext = context;
		this.setOrientation(LinearLayout.VERTICAL);
		initUI(context);
	}
	

	public CustomLinearItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.setOrientation(LinearLayout.VERTICAL);
		initUI(context);
		
		// Attributes are read by index into R.styleable.CustomLinearItem, so the indices
		// used below must match that array's order.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CustomLinearItem);
		// getLayoutDimension throws when index 1 is absent, so XML use must set it; match_parent
		// and wrap_content arrive as their negative LayoutParams constants.
		int itemHeight = a.getLayoutDimension(1, "layout_height");
		// The cast expects contentView's parent to be a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		layoutParams.height = itemHeight;
		
		Drawable iconDrawable = a.getDrawable(2);
		if(iconDrawable == null) {
			mIconView.setVisibility(View.GONE);
		}else {
			mIconView.setVisibility(View.VISIBLE);
			mIconView.setImageDrawable(iconDrawable);
		}
		
		String text = a.getString(4);

		mTitleView.setText(text);
		// Defaults to 15, applied as sp.
		float textSize = a.getFloat(10, 15);
		mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		int titleColor = a.getColor(9, 
				0);
		// 0 is treated as unset, so the layout's own title color stays; fully transparent black
		// cannot be chosen here.
		if(titleColor != 0) mTitleView.setTextColor(titleColor);
		
		String secondTitle = a.getString(5);
		// getString returns null only when the attribute is absent; an empty string still shows
		// the second line.
		if(secondTitle!=null) {
			mSecondTitleView.setText(secondTitle);
			mSecondTitleView.setVisibility(View.VISIBLE);
		}else {
			mSecondTitleView.setVisibility(View.GONE);
		}
		
		// The arrow defaults to hidden and the bottom line to shown.
		boolean hasRightArrow = a.getBoolean(6, false);
		if(hasRightArrow) {
			if(mRightArrowView!=null) {
				mRightArrowView.setVisibility(View.VISIBLE);
			}
		}else {
			if(mRightArrowView!=null) {
				mRightArrowView.setVisibility(View.GONE);
			}
		}
		
		boolean showBottomLine = a.getBoolean(7, true);
		if(showBottomLine) {
			if(mTvBottomLine!=null) {
				mTvBottomLine.setVisibility(View.VISIBLE);
			}
		}else {
			if(mTvBottomLine!=null) {
				mTvBottomLine.setVisibility(View.GONE);
			}
		}
		
		Drawable arrowDrawable = a.getDrawable(8);
		// The custom arrow image is applied only if the arrow is visible, so it relies on the
		// visibility set above; a hidden arrow keeps the layout's image even if later shown with
		// setHasRightArrow.
		if(mRightArrowView!=null && mRightArrowView.getVisibility() == View.VISIBLE) {
			if(arrowDrawable != null) {
				mRightArrowView.setImageDrawable(arrowDrawable);
			}
		}
		
		int iconBackgroundColor = a.getColor(3, 0);
		// Same 0-means-unset rule as the title color.
		if(iconBackgroundColor != 0) {
			mIconView.setBackgroundColor(iconBackgroundColor);
		}
		
		// 图标宽高属性，读取后未使用
		a.getInt(11, NetworkUtils.dpToPx(mContext, 22.0));

		a.getInt(12, NetworkUtils.dpToPx(mContext, 22.0));
		
		// Must come last: the TypedArray cannot be read after it is recycled.
		a.recycle();
	}

	private void initUI(Context context) {
		// attachToRoot true adds the layout's views to this view; the lookups below expect every
		// id in that layout.
		LayoutInflater.from(context).inflate(R.layout.view_linearitem, this, true);
		contentView = this.findViewById(R.id.ll_linear_item);
		mIconView = (ImageView)this.findViewById(R.id.item_icon);
		mTitleView = (TextView)this.findViewById(R.id.contentText);
		mRightArrowView = (ImageView)this.findViewById(R.id.customArrowIcon);
		mRightAreaContainer = (FrameLayout)this.findViewById(R.id.right_area_container);
		mSecondTitleView = (TextView)this.findViewById(R.id.contentTextSecond);
		mTvBottomLine = (TextView) this.findViewById(R.id.tv_bottom_line);

		this.setGravity(Gravity.CENTER_VERTICAL);
	}


	public void setImageIcon(final Drawable imgDrawable) {
		mIconView.setImageDrawable(imgDrawable);
		mIconView.setVisibility(View.VISIBLE);
	}

	public void setImageIcon(final String defaultImgUrl, int defaultResId) {
		mIconView.setVisibility(View.VISIBLE);
		// Shows the icon before handing the URL and resource id to the shared ImageLoader.
		ImageLoader.getInstance().displayImage(defaultImgUrl, mIconView, defaultResId);
	}
	
	public void isShowImageIcon(boolean isShow ) {
		if(isShow ) {
			mIconView.setVisibility(View.VISIBLE);
		}else {
			mIconView.setVisibility(View.GONE);
		}
	}
	
	public void setImageIconBackgroundColor(int color) {
		// Color 0 also removes the padding; any other color insets the image by 5dp on each side.
		if(color == 0) {
			mIconView.setPadding(0, 0, 0, 0);
		} else {
			mIconView.setPadding(NetworkUtils.dpToPx(mContext, 5.0),
					NetworkUtils.dpToPx(mContext, 5.0),
					NetworkUtils.dpToPx(mContext, 5.0),
					NetworkUtils.dpToPx(mContext, 5.0));
		}
        // The icon's background must already be a GradientDrawable, since it is cast; mutate()
        // gives this view its own drawable state so recoloring does not change other views loaded
        // from the same resource.
        GradientDrawable drawable = (GradientDrawable) mIconView.getBackground().mutate() ;
        drawable.setColor(color);
	}
	
	public void setImageIconBackground(int resId) {
		mIconView.setBackgroundResource(resId);
	}

	public void setTitle(final CharSequence value, boolean isStrikeText) {
		if (value != null) {
			if(isStrikeText)
			{	//添加 删除线
				// setFlags replaces the paint's whole flag set with this one flag; passing false
				// later does not remove a strike set earlier.
				mTitleView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				mTitleView.getPaint().setStrikeThruText(true);
				mTitleView.getPaint().setStrokeWidth(32);
			}
			mTitleView.setText(value);
		}
		
		// Whatever value was, a visible second line with empty text is hidden.
		if(mSecondTitleView != null && mSecondTitleView.getVisibility() != View.GONE) {
			if(mSecondTitleView.getText() == null
					|| mSecondTitleView.getText().length() < 1) {
				mSecondTitleView.setVisibility(View.GONE);
			}
		}
	}
	
	public void setTitleSize(final int dpSize) {
		// Applied as sp units.
		mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, dpSize);
	}

	/**
	 * 设置第二行的文案
	 * @param value
	 */
	public void setSecondTitle(final String value) {
		// Null or empty text hides the second line; otherwise it is shown with the text.
		if(mSecondTitleView != null && !TextUtils.isEmpty(value)) {
			mSecondTitleView.setVisibility(View.VISIBLE);
			mSecondTitleView.setText(value);
		}else if(TextUtils.isEmpty(value)){
			mSecondTitleView.setVisibility(View.GONE);
		}
	}

	public void setTitleColor(final int color) {
		mTitleView.setTextColor(color);
	}
	
	public void setHasRightArrow(boolean isShowArrow) {
		if(isShowArrow) {
			mRightArrowView.setVisibility(View.VISIBLE);
		}else {
			mRightArrowView.setVisibility(View.GONE);
		}
	}

	public String getMainTitle() {
		String result = mTitleView.getText().toString();
		return result;
	}
	
	/**
	 * 在右边区域加载一个View
	 * @param itemRightArea
	 */
	public void addRightAreaView(View itemRightArea) {
		
		if(mRightAreaContainer != null) {
			// Old views are always removed first, so passing null, or a view that already has a
			// parent, just empties the area; addView would throw for a view that still has a
			// parent.
			mRightAreaContainer.removeAllViews();
			if(itemRightArea != null && itemRightArea.getParent() == null) {
				// Missing or non-frame params are replaced with wrap_content FrameLayout params so
				// the container can lay the view out.
				if(itemRightArea.getLayoutParams() == null
						|| !(itemRightArea.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
					FrameLayout.LayoutParams itemRightContainerParams =
							new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					itemRightArea.setLayoutParams(itemRightContainerParams);
				}
				
				// With the arrow visible the container takes the dimen resource as right margin,
				// otherwise 0; the cast expects the container's parent to be a LinearLayout.
				if(mRightArrowView.getVisibility() == View.VISIBLE) {
					LinearLayout.LayoutParams layoutParams =
							(LinearLayout.LayoutParams)mRightAreaContainer.getLayoutParams();
					if(layoutParams != null) {
						layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.custom_linear_item_right_container_right_margin);
						mRightAreaContainer.setLayoutParams(layoutParams);
					}
				}else {
					LinearLayout.LayoutParams layoutParams =
							(LinearLayout.LayoutParams)mRightAreaContainer.getLayoutParams();
					if(layoutParams != null) {
						layoutParams.rightMargin = 0;
						mRightAreaContainer.setLayoutParams(layoutParams);
					}
				}
				
				mRightAreaContainer.addView(itemRightArea);
			}
		}
	}
}
