/*
 * Full-screen pager that shows the photo URLs from the launching Intent, starting at the given
 * position. onCreate runs readIntent, setupViews and setupListeners in that order, because each
 * step uses fields the previous one filled. In delete mode a page counter replaces the dot row.
 * The delete button removes the current photo from the list the adapter shares with this activity
 * and stores that list as the RESULT_OK data. Deleting the last remaining photo asks for
 * confirmation instead.
 */
package com.ixtanix.photozoom;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import damai.damai_library.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImageBrowserActivity extends Activity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	private WeakReference<Context> activityRef;// 管理Activity的引用

	private int photoCount = 0; // 图片总数

	private HackyViewPager viewPager;// 图片的ViewPager
	private TextView pageIndexText; // 当前图片位置指示
	private ImageView exitButton; // 退出浏览
	private ImageView deleteButton;// 删除按钮

	private ArrayList<String> photos; // 图片地址集合
	private int position; // 当前图片的位置
	boolean hasThumbs = false; // 是否有缩略图
	ArrayList<String> thumbs; // 缩略图集合
	Boolean fromImageForm = false; // 是否是从头像设置页进来
	private Boolean showDelete = false;// 是否显示删除按钮

	private PointsHintView pointsHintView; // 页面指针

	private ImagePagerAdapter adapter; // 适配器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_showpicture);

		readIntent();
		setupViews();
		setupListeners();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setStatusBarTranslucent(true);
		}

		SystemBarTintManager tintManager = new SystemBarTintManager(
				this);
		tintManager.setStatusBarTintEnabled(true);

		tintManager.setStatusBarTintResource(R.color.black);
	}

	/**
	 * 初始化读取Intent数据
	 */
	private void readIntent() {
		activityRef = new WeakReference<Context>(this);
		thumbs = getIntent().getStringArrayListExtra("thumbs");
		photos = getIntent().getStringArrayListExtra("photos");
		// A missing position extra defaults to 0, the first photo. The photos extra must be
		// present, because photos.size() below throws on null.
		position = getIntent().getIntExtra("position", 0);
		fromImageForm = getIntent().getBooleanExtra("intent_image_form", false);
		showDelete = getIntent().getBooleanExtra("intent_show_delete", false);
		photoCount = photos.size();
		// Thumbnails count only when the list is non-null and non-empty; the adapter reads this
		// flag and the thumbs list directly for each page.
		hasThumbs = (thumbs != null && thumbs.size() > 0);
		Logger.d("hasThumbs：" + hasThumbs);
	}

	protected void setupViews() {

		viewPager = (HackyViewPager) findViewById(R.id.show_picture_pagerview);

		// The adapter keeps this same photos list object, so removals made through getPhotos()
		// also change photos, which returnResult sends back.
		adapter = new ImagePagerAdapter(this, this, photos);

		viewPager.setAdapter(adapter);

		// Passing false jumps straight to the start page without a scroll animation.
		viewPager.setCurrentItem(position, false);

		// Must come after the adapter is assigned, since the dot count is taken from
		// adapter.getCount(); with a null adapter the count would be 0 and no dots would appear.
		setupPointsHint(this, Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL);

		pointsHintView.setCurrent(position); // 设置默认的选择

		exitButton = ((ImageView) findViewById(R.id.show_pictrue_exit));
		deleteButton = (ImageView) findViewById(R.id.iv_delete_picture);
		pageIndexText = (TextView) findViewById(R.id.tv_picture_position_total);
		if (!showDelete) {
			pointsHintView.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
			pageIndexText.setVisibility(View.GONE);
		} else {
			pointsHintView.setVisibility(View.GONE);
			deleteButton.setOnClickListener(this);
			pageIndexText.getBackground().setAlpha(80);
			updatePageIndex();
		}
	}

	private void setupListeners() {
		exitButton.setOnClickListener(new ExitClickListener(this));
		viewPager.addOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		pointsHintView.setCurrent(position);
		updatePageIndex();
	}

	private void setupPointsHint(Context context, int gravity) {
		pointsHintView = ((PointsHintView) findViewById(R.id.show_picture_pointsHintview));
		pointsHintView.initPoints(adapter == null ? 0 : adapter.getCount(),
				gravity);
	}

	/**
	 * 更新当前图片的位置指示
	 */
	public void updatePageIndex() {
		// Shows a one-based index against the current list size; for example, the third of five
		// photos passes 3 and 5 to the image_index string.
		this.pageIndexText.setText(getString(R.string.image_index,
				new Object[] { Integer.valueOf(this.viewPager.getCurrentItem() + 1),
						Integer.valueOf(this.adapter.getPhotos().size()) }));
	}

	/**
	 * 返回当前的条目位置
	 * 
	 * @return
	 */
	public int getCurrentPosition() {
		return this.viewPager.getCurrentItem();
	}

	@Override
	public void onClick(View v) {
		int _id = v.getId();
		if (_id == R.id.iv_delete_picture) {
			// With two or more photos the current one is removed at once. For example, removing
			// index 1 from A, B, C leaves A, C. With one photo left a dialog asks first, so this
			// branch never empties the list.
			if (this.adapter.getPhotos().size() > 1) {
				int curIndex = getCurrentPosition();
				adapter.getPhotos().remove(curIndex);
				updatePageIndex();
				// Because getItemPosition returns POSITION_NONE, this rebuilds every page from the
				// trimmed list.
				adapter.notifyDataSetChanged();
				// Result is set each time a photo is removed, so closing at any point reports the
				// trimmed list with RESULT_OK.
				returnResult();
			} else {
				// 弹出确认框
				final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				// Cancel only closes the dialog; confirm finishes the activity with RESULT_OK and
				// no data Intent.
				dialog.setTitle("确认删除？").setNegativeButton("取消",
						new CancelClickListener(this))
						.setPositiveButton("确定", new ConfirmClickListener(this))
						.show();
			}
		}
	}

	/**
	 * 返回结果
	 */
	private void returnResult() {
		Intent intent = new Intent();
		intent.putExtra(
				"select_result",
				photos);
		// The extra is the live photos list, so it reflects every removal made so far.
		this.setResult(Activity.RESULT_OK, intent);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setStatusBarTranslucent(boolean makeTranslucent) {
		Window window = getWindow();
		WindowManager.LayoutParams winParams = window.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (makeTranslucent) {
			// Sets or clears only the translucent-status bit, leaving the other window flags
			// unchanged.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		window.setAttributes(winParams);
	}

}
