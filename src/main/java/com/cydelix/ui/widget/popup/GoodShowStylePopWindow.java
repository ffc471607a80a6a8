/*
 * Shows a drop-down popup with three display-style options (list, large image, small image) and
 * reports the tapped one to a registered listener. The constructor inflates the layout and wires
 * every option to dismiss the popup before calling its matching listener method. It also sets the
 * popup's size, focus, outside touch, a transparent background and the animation. showPopupWindow
 * toggles the popup against an anchor view, while setShowType recolors the options and swaps their
 * icons so only the chosen one looks selected. A listener has to be registered before any option
 * is tapped.
 */
package com.cydelix.ui.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cydelix.ui.widget.CustomImageTextView;
import com.cydelix.ygowpt.R;

public class GoodShowStylePopWindow extends PopupWindow {

    private CustomImageTextView mCitvTypeList;
    private CustomImageTextView mCitvTypeImageLarge;
    private CustomImageTextView mCitvTypeImageLittle;
    /**
     * Package-private callback target; it stays null until setOnGoodShowTypeClickListener is
     * called, and all three click handlers below depend on it.
     */
    OnGoodShowTypeClickListener mOnGoodShowTypeClickListener;

    public GoodShowStylePopWindow(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.view_popup_good_show_style, null);

        mCitvTypeList = (CustomImageTextView) contentView.findViewById(R.id.citv_show_type_list);
        mCitvTypeImageLarge = (CustomImageTextView) contentView.findViewById(R.id.citv_show_type_image_large);
        mCitvTypeImageLittle = (CustomImageTextView) contentView.findViewById(R.id.citv_show_type_image_little);
        // Every handler calls dismiss() first, so the popup closes even when the null check that
        // follows throws NullPointerException for a missing listener.
        mCitvTypeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnGoodShowTypeClickListener == null) {
                    throw new NullPointerException("OnGoodShowTypeClickListener is null");
                }
                mOnGoodShowTypeClickListener.onTypeListClick();
            }
        });
        mCitvTypeImageLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnGoodShowTypeClickListener == null) {
                    throw new NullPointerException("OnGoodShowTypeClickListener is null");
                }
                mOnGoodShowTypeClickListener.onTypeImageLargeClick();
            }
        });
        mCitvTypeImageLittle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnGoodShowTypeClickListener == null) {
                    throw new NullPointerException("OnGoodShowTypeClickListener is null");
                }
                mOnGoodShowTypeClickListener.onTypeImageLittleClick();
            }
        });

        //获取屏幕的宽高
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();

        // Width is a quarter of the screen width read above, e.g. a 1080 px wide screen gives 270
        // px, with integer division dropping any remainder; height follows the content.
        this.setContentView(contentView);
        // 设置弹出窗体的宽为屏幕宽度的四分之一
        this.setWidth(screenWidth/4);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        //设置PopupWindow外部区域是否可触摸
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // An alpha-zero color drawable gives the window a background without painting anything
        // behind the options.
        this.setBackgroundDrawable(dw);

        // 设置弹出窗体显示时的动画
        this.setAnimationStyle(R.style.AnimationPreview);

    }
    public void showPopupWindow(View parent) {
        // Works as a toggle: calling it while the popup is visible hides it, so two taps on the
        // same anchor open and then close it.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    /**
     * Replaces any earlier listener; passing null makes the next option tap throw after the popup
     * closes.
     */
    public void setOnGoodShowTypeClickListener(OnGoodShowTypeClickListener onClickListener) {
        mOnGoodShowTypeClickListener = onClickListener;
    }

    /**
     * Maps type 0 to list, 1 to large image and 2 to small image; the chosen option gets the
     * selected color and its selected icon, and the other two get the normal color and plain
     * icons. Any other value leaves all three views unchanged, and the colors are read from
     * resources on each call.
     */
    public void setShowType(Context context, int type) {
        int colorSelected = context.getResources().getColor(R.color.color_good_show_type_selected);
        int colorNormal = context.getResources().getColor(R.color.color_good_show_type_normal);
        switch (type) {
            case 0://list
                setType(mCitvTypeList,
                        colorSelected,
                        R.mipmap.icon_good_style_list_selected);
                setType(mCitvTypeImageLarge,
                        colorNormal,
                        R.mipmap.icon_good_style_image_large);
                setType(mCitvTypeImageLittle,
                        colorNormal,
                        R.mipmap.icon_good_style_image_little);
                break;
            case 1://大图
                setType(mCitvTypeList,
                        colorNormal,
                        R.mipmap.icon_good_style_list);
                setType(mCitvTypeImageLarge,
                        colorSelected,
                        R.mipmap.icon_good_style_image_large_selected);
                setType(mCitvTypeImageLittle,
                        colorNormal,
                        R.mipmap.icon_good_style_image_little);
                break;
            case 2://小图
                setType(mCitvTypeList,
                        colorNormal,
                        R.mipmap.icon_good_style_list);
                setType(mCitvTypeImageLarge,
                        colorNormal,
                        R.mipmap.icon_good_style_image_large);
                setType(mCitvTypeImageLittle,
                        colorSelected,
                        R.mipmap.icon_good_style_image_little_seleted);
                break;
        }
    }

    private void setType(CustomImageTextView view,int colorTextView, int resIdImage) {
        view.setTextColor(colorTextView);
        view.setImageResource(resIdImage);
    }

    /**
     * One method per option; each is invoked from a click handler after the popup has been
     * dismissed.
     */
    public interface OnGoodShowTypeClickListener {
        void onTypeListClick();
        void onTypeImageLargeClick();
        void onTypeImageLittleClick();
    }
}
