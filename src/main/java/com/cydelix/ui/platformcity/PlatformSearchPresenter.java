/*
 * Drives the platform search screen. createView wires the back and cancel buttons and the search
 * box's tap and search-key listeners, then opens the history panel. A search posts the box's text
 * as the keyword; SearchDataCallback clears containerLayout and calls the four add methods, and
 * each appends one row per item plus a more-link. History terms live as a JSON array string in
 * shared preferences: loadHistory reads it, and SearchEditorActionListener and
 * ClearHistoryClickListener write it. The package's listeners read searchInput and containerLayout
 * directly.
 */
package com.cydelix.ui.platformcity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.adapter.ImageGridAdapter;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.AutoGridView;
import com.cydelix.ui.widget.CircleImageView;
import com.cydelix.ui.widget.CustomLinearItemView;
import com.cydelix.ui.widget.LinearFlagLayout;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import com.cydelix.manger.ApiRequestManager;
import com.cydelix.manger.UserSessionManager;
import com.cydelix.app.UrlBuilder;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.RequestUtils;
import com.cydelix.utils.StringUtils;
import damai.damai_library.image.ImageLoader;
import damai.damai_library.util.PreferenceHelper;

public class PlatformSearchPresenter extends BasePage {
	private ImageView back;
	private TextView cancel;
	/**
	 * Looked up lazily from rootView and cached; back and onBackPressed set it to null, so a later
	 * lookup finds it again.
	 */
	private ViewGroup historyContainer;
	/**
	 * Holds the search results; SearchDataCallback empties it before the add methods append new
	 * rows.
	 */
	LinearLayout containerLayout; // 容器view
	/**
	 * Its text is both the search keyword and the value saved to history.
	 */
	EditText searchInput; // 输入框

	/**
	 * Kept from createView so the history container can be found after inflation.
	 */
	private View rootView;

	public PlatformSearchPresenter(Activity activity) {
		super(activity);
	}

	/**
	 * Does nothing; all view setup happens in createView.
	 */
	@Override
	public void init() {
	}

	@Override
	public View createView(Context context) {
		// Inflated without a parent; the host attaches the returned view.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_platform_search, null, false);
		containerLayout = (LinearLayout) rootView.findViewById(R.id.platform_search_container);
		back = (ImageView) rootView.findViewById(R.id.platform_search_back);
		// Back and cancel both route to this page's onClick, which tells them apart by view id.
		back.setOnClickListener(this);
		cancel = (TextView) rootView.findViewById(R.id.platform_search_cancel);
		cancel.setOnClickListener(this);
		searchInput = (EditText) rootView.findViewById(R.id.platform_search_input);
		// Puts a search action on the keyboard; SearchEditorActionListener checks for this action
		// id before it saves and searches.
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// A tap on the box reopens history; the keyboard's search key saves the term and searches.
		searchInput.setOnClickListener(new SearchFocusListener(this));
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		// History shows on first display, so rootView and cancel must already be assigned above
		// this call.
		showHistory();
		return rootView;
	}

	/**
	 * Shows the history panel and the cancel button, then rebuilds the panel's content.
	 */
	final void showHistory() {
		if (historyContainer == null) {
			historyContainer = (ViewGroup) rootView.findViewById(R.id.platform_search_history_container);
			// 拦截,防止界面被穿透
			historyContainer.setOnClickListener(null);
		}
		if (!historyContainer.isShown()) {
			historyContainer.setVisibility(View.VISIBLE);
		}
		cancel.setVisibility(View.VISIBLE);
		// loadHistory clears the container before it adds tags or the empty message, so repeated
		// taps on the box do not stack entries.
		loadHistory();
	}

	/**
	 * Hides the panel and clears the box's focus only once the container has been looked up; the
	 * cancel button is hidden in every case, and INVISIBLE keeps its layout space.
	 */
	final void hideHistory() {
		if (historyContainer != null) {
			historyContainer.setVisibility(View.GONE);
			searchInput.clearFocus();
		}
		cancel.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Back empties the panel and drops the cached container before finishing; cancel only
		// hides the keyboard and the history panel.
		switch (v.getId()) {
		case R.id.platform_search_back:
			if (historyContainer != null) {
				historyContainer.removeAllViews();
				historyContainer = null;
			}
			finishActivity();
			break;

		case R.id.platform_search_cancel:
			// Hides the keyboard, using the search box's window, before hiding history.
			InputMethodManager imm = (InputMethodManager) searchInput.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The box's window token is used because the keyboard belongs to the box.
			imm.hideSoftInputFromWindow(searchInput.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			hideHistory();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Same teardown as the back button: the panel is emptied and its cached reference dropped
		// before the Activity finishes.
		if (historyContainer != null) {
			historyContainer.removeAllViews();
			historyContainer = null;
		}
		finishActivity();
	}

	/**
	 * 添加商品数据
	 */
	void addGoodsItems(List<Object> goodsList) {
		// Builds one goods row per item and then a single more-link. An absent or empty list adds
		// nothing, not even the more-link, so the section is left out of the results.
		if (goodsList == null || goodsList.size() == 0) {
			return;
		}
		for (int i = 0; i < goodsList.size(); i++) {
			// Each item gets a freshly inflated row with no parent, appended to containerLayout in
			// list order.
			View gd = getActivity().getLayoutInflater().inflate(R.layout.item_module_list_goods_style1, null);
			// 控件初始化
			ImageView good_icon = (ImageView) gd.findViewById(R.id.iv_good_icon);
			TextView good_title = (TextView) gd.findViewById(R.id.tv_good_title);
			TextView tv_good_price = (TextView) gd.findViewById(R.id.tv_good_price);
			// The original-price field is hidden; only the current price is shown.
			tv_good_price.setVisibility(View.GONE);
			TextView tv_good_now_price = (TextView) gd.findViewById(R.id.tv_good_now_price);
			TextView tv_good_count = (TextView) gd.findViewById(R.id.tv_good_count);
			TextView tv_good_summary = (TextView) gd.findViewById(R.id.tv_good_summary);
			TextView tv_line_good = (TextView) gd.findViewById(R.id.tv_line_good);
			// Each element must be a map keyed by the field names read below.
			Map<String, Object> goodsMap = (Map<String, Object>) goodsList.get(i);
			// 获取信息
			String goods_id = RequestUtils.toStr(goodsMap.get("goods_id"));
			String goods_name = RequestUtils.toStr(goodsMap.get("goods_name"));
			String goods_abstract = RequestUtils.toStr(goodsMap.get("goods_abstract"));
			String sales = RequestUtils.toStr(goodsMap.get("sales"));
			String goods_price = RequestUtils.toStr(goodsMap.get("goods_price"));
			String icon_url;
			// thumb_pic may hold a list of URLs, in which case getFirstString supplies the icon,
			// or a single value that is converted directly.
			if (goodsMap.get("thumb_pic") instanceof List) {
				icon_url = RequestUtils.getFirstString((List) goodsMap.get("thumb_pic"));
			} else {
				icon_url = RequestUtils.toStr(goodsMap.get("thumb_pic"));
			}
			// 装载信息
			ImageLoader.getInstance().displayImage(icon_url, good_icon, R.mipmap.icon_good_default);
			good_title.setText(goods_name);
			tv_good_summary.setText(goods_abstract);
			// Price and sales go into string resources as format arguments, e.g. the price fills
			// the common_yuan template.
			tv_good_now_price.setText(getActivity().getResources().getString(R.string.common_yuan, goods_price));
			tv_good_count.setText(getActivity().getResources().getString(R.string.good_paid_people_num, sales));

			// The listener captures id, name and price as they are now, so later changes to the
			// map do not reach the detail screen.
			gd.setOnClickListener(new GoodsItemClickListener(this, goods_id, goods_name, goods_price));
			containerLayout.addView(gd);
		}

		// 添加查看更多view
		LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The more-link gets a 5 dp bottom margin, converted to pixels for this device.
		layoutParams.bottomMargin = NetworkUtils.dpToPx(getActivity(), 5.0);
		CustomLinearItemView item = new CustomLinearItemView(getActivity());
		item.setTitle("查看更多商品", false);
		item.isShowImageIcon(false);
		item.setHasRightArrow(true);
		item.setOnClickListener(new SendTextOneClickListener(this));
		containerLayout.addView(item, layoutParams);
	}

	/**
	 * 添加店铺数据
	 */
	void addShopItems(List<Object> shopList) {
		// Same rule as the goods section: with no stores there are no rows and no more-link.
		if (shopList == null || shopList.size() == 0) {
			return;
		}
		for (int i = 0; i < shopList.size(); i++) {
			View sd = LayoutInflater.from(getActivity()).inflate(R.layout.item_module_shop_list, null);
			LinearLayout ll_content = (LinearLayout) sd.findViewById(R.id.id_shop_list_container);
			ImageView iv = (ImageView) sd.findViewById(R.id.id_shop_list_image);
			ImageView phone = (ImageView) sd.findViewById(R.id.id_shop_phone);
			TextView score = (TextView) sd.findViewById(R.id.id_shop_list_score);
			TextView tv_title = (TextView) sd.findViewById(R.id.id_shop_list_title);
			TextView discription = (TextView) sd.findViewById(R.id.id_shop_list_description);
			TextView address = (TextView) sd.findViewById(R.id.id_shop_list_address);
			RatingBar ratingbar = (RatingBar) sd.findViewById(R.id.id_shop_list_star);
			ratingbar.setIsIndicator(true); // 评星设置为不可选
			Map<String, Object> shopMap = (Map<String, Object>) shopList.get(i);
			// Fields are cast straight to String, so any present value must be a string, or the
			// cast throws; absent keys give null.
			String store_id = (String) shopMap.get("store_id");
			String name = (String) shopMap.get("name");
			String abstracts = (String) shopMap.get("abstract");
			String add = (String) shopMap.get("address");
			String image_path = (String) shopMap.get("pic");
			String shop_score = (String) shopMap.get("score");
			String telephone = (String) shopMap.get("telephone");
			// 装载数据
			ImageLoader.getInstance().displayImage(image_path, iv, R.mipmap.icon_good_default);
			// An empty or absent score gives 0 stars; any other score must be a numeric string, since
			// parseFloat throws on other text. The same string is also shown with " 分" appended,
			// e.g. "4.5" gives 4.5 stars and "4.5 分".
			ratingbar.setRating(TextUtils.isEmpty(shop_score) ? 0f : Float.parseFloat(shop_score));
			score.setText(shop_score + " 分");
			address.setText(add);
			discription.setText(abstracts);
			tv_title.setText(name);
			// The row body and the phone icon get separate listeners, which carry store_id and
			// telephone.
			ll_content.setOnClickListener(new CopyTextClickListener(this, store_id));
			phone.setOnClickListener(new ShopPhoneClickListener(this, telephone));
			containerLayout.addView(sd);
		}

		// 添加查看更多view
		LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = NetworkUtils.dpToPx(getActivity(), 5.0);
		CustomLinearItemView item = new CustomLinearItemView(getActivity());
		item.setTitle("查看更多店铺", false);
		item.isShowImageIcon(false);
		item.setHasRightArrow(true);
		item.setOnClickListener(new SendTextTwoClickListener(this));
		containerLayout.addView(item, layoutParams);
	}

	/**
	 * 添加文章数据
	 */
	final void addArticleItems(List<Object> articleList) {
		// With no articles there are no rows and no more-link.
		if (articleList == null || articleList.size() == 0) {
			return;
		}
		for (int i = 0; i < articleList.size(); i++) {
			View ad = LayoutInflater.from(getActivity()).inflate(R.layout.item_module_contenttable, null);
			LinearLayout ll_content = (LinearLayout) ad.findViewById(R.id.ll_contenttable);
			ImageView iv_activity_icon = (ImageView) ad.findViewById(R.id.iv_activity_icon);
			TextView tv_activity_title = (TextView) ad.findViewById(R.id.tv_activity_title);
			TextView tv_activity_remind = (TextView) ad.findViewById(R.id.tv_activity_remind);
			TextView tv_activity_date = (TextView) ad.findViewById(R.id.tv_activity_date);
			TextView tv_activity_comment = (TextView) ad.findViewById(R.id.tv_activity_comment);
			Map<String, Object> articleMap = (Map<String, Object>) articleList.get(i);
			String title = (String) articleMap.get("title");
			String desc = (String) articleMap.get("desc");
			String update_time = (String) articleMap.get("update_time");
			String pic_url = (String) articleMap.get("pic_url");
			String collect = (String) articleMap.get("collect");
			String comment = (String) articleMap.get("comment");
			String share = (String) articleMap.get("share");
			// 装填数据
			if (!TextUtils.isEmpty(title)) {
				tv_activity_title.setText(title);
			}
			if (!TextUtils.isEmpty(desc)) {
				tv_activity_remind.setText(desc);
			}
			if (!TextUtils.isEmpty(update_time)) {
				// update_time is shown as relative time through StringUtils.formatRelativeTime.
				tv_activity_date.setText(StringUtils.formatRelativeTime(update_time));
			}
			// The icon is made visible for every article, and an image is requested only when
			// pic_url is non-empty.
			iv_activity_icon.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(pic_url)) {
				ImageLoader.getInstance().displayImage(pic_url, iv_activity_icon, 0);
			}
			// The listener gets the whole map plus the extracted texts; collect, comment and share
			// are read only to be passed here.
			ll_content.setOnClickListener(new ArticleLinkClickListener(this, articleMap, collect, comment, share, title,
					desc, pic_url));
			containerLayout.addView(ad);
		}

		// 添加查看更多view
		LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = NetworkUtils.dpToPx(getActivity(), 5.0);
		CustomLinearItemView item = new CustomLinearItemView(getActivity());
		item.setTitle("查看更多文章", false);
		item.isShowImageIcon(false);
		item.setHasRightArrow(true);
		item.setOnClickListener(new SendTextThreeClickListener(this));
		containerLayout.addView(item, layoutParams);
	}

	/**
	 * 添加专题内容
	 */
	final void addCommunityItems(List<Object> communityList) {
		// With no community posts there are no rows and no more-link.
		if (communityList == null || communityList.size() == 0) {
			return;
		}
		for (int i = 0; i < communityList.size(); i++) {
			View cd = LayoutInflater.from(getActivity()).inflate(R.layout.item_module_community_style1, null);
			// 去除评论点赞区域
			cd.findViewById(R.id.ll_community_style1_bottom_container).setVisibility(View.GONE);
			LinearLayout cd_content = (LinearLayout) cd.findViewById(R.id.ll_community_style1);
			LinearLayout ll_content = (LinearLayout) cd.findViewById(R.id.ll_content);
			// Drops the inner content's background, so the card shows no background behind its
			// content.
			ll_content.setBackground(null);
			CircleImageView iv_user_icon = (CircleImageView) cd.findViewById(R.id.civ_community_style1_icon);
			TextView tv_community_style1_name = (TextView) cd.findViewById(R.id.tv_community_style1_name);
			TextView tv_community_style1_time = (TextView) cd.findViewById(R.id.tv_community_style1_time);
			TextView tv_community_style1_content = (TextView) cd.findViewById(R.id.tv_community_style1_content);
			AutoGridView autogv_community_style1_images = (AutoGridView) cd
					.findViewById(R.id.autogv_community_style1_images);
			LinearLayout ll_community_style1_share = (LinearLayout) cd.findViewById(R.id.ll_community_style1_share);
			LinearLayout ll_community_style1_comment = (LinearLayout) cd.findViewById(R.id.ll_community_style1_comment);
			LinearLayout ll_community_style1_favor = (LinearLayout) cd.findViewById(R.id.ll_community_style1_favor);
			TextView tv_community_style1_share = (TextView) cd.findViewById(R.id.tv_community_style1_share);
			TextView tv_community_style1_comment = (TextView) cd.findViewById(R.id.tv_community_style1_comment);
			Map<String, Object> communityMap = (Map<String, Object>) communityList.get(i);
			String user_img = (String) communityMap.get("user_img");
			String nickname = (String) communityMap.get("nickname");
			String ut = (String) communityMap.get("ut");
			String content = (String) communityMap.get("content");
			String id = (String) communityMap.get("id");
			// A zero comment count shows the label text instead of a number, e.g. 3 shows "3" and
			// 0 shows the label.
			int commentCount = RequestUtils.toInt(communityMap.get("comment"));
			final Boolean[] praiseFlag = { RequestUtils.toInt(communityMap.get("is_praise")) == 0 };
			final int[] praiseCount = { RequestUtils.toInt(communityMap.get("praise")) };
			// img must be a list of image maps or absent. The grid adapter and the zoom listener
			// share this list, so tapped positions match.
			List<Map<String, Object>> imgList = (List<Map<String, Object>>) communityMap.get("img");
			// 装填数据
			if (!TextUtils.isEmpty(user_img)) {
				// The avatar border is made transparent only when an avatar URL exists.
				iv_user_icon.setBorderColor(getActivity().getResources().getColor(R.color.color_transparent));
				ImageLoader.getInstance().displayImage(user_img, iv_user_icon, R.mipmap.user_head);
			}
			if (!TextUtils.isEmpty(nickname)) {
				tv_community_style1_name.setText(nickname);
			}
			if (!TextUtils.isEmpty(ut)) {
				tv_community_style1_time.setText(StringUtils.formatRelativeTime(ut));
			}
			// Empty content hides the text view entirely instead of leaving a blank line.
			if (!TextUtils.isEmpty(content)) {
				tv_community_style1_content.setText(content);
				tv_community_style1_content.setVisibility(View.VISIBLE);
			} else {
				tv_community_style1_content.setVisibility(View.GONE);
			}

			if (commentCount != 0) {
				tv_community_style1_comment.setText(commentCount + "");
			} else {
				tv_community_style1_comment.setText("评论");
			}

			// The grid is shown and wired only for a non-empty img list; otherwise it is hidden.
			if (imgList != null && imgList.size() != 0) {
				autogv_community_style1_images.setVisibility(View.VISIBLE);
				autogv_community_style1_images.setAdapter(new ImageGridAdapter(getActivity(), imgList));
				autogv_community_style1_images.setOnItemClickListener(new PhotoZoomItemListener(this, imgList));
				autogv_community_style1_images.setOnTouchInvalidPositionListener(new GridTouchInvalidListener(this));
			} else {
				autogv_community_style1_images.setVisibility(View.GONE);
			}
			// A tap on the card passes the whole post map to the detail screen.
			cd_content.setOnClickListener(new CommunityItemClickListener(this, communityMap));
			containerLayout.addView(cd);
		}

		// 添加查看更多view
		LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = NetworkUtils.dpToPx(getActivity(), 5.0);
		CustomLinearItemView item = new CustomLinearItemView(getActivity());
		item.setTitle("查看更多专题", false);
		item.isShowImageIcon(false);
		item.setHasRightArrow(true);
		// This more-link passes the current box text to a results screen.
		item.setOnClickListener(new SearchTopicClickListener(this));
		containerLayout.addView(item, layoutParams);
	}

	final void showEmptyHistory() {
		// Looks up and caches the container if it has not been found yet, the same way showHistory
		// does.
		if (historyContainer == null) {
			historyContainer = (ViewGroup) rootView.findViewById(R.id.platform_search_history_container);
			historyContainer.setOnClickListener(null);
		}
		if (historyContainer != null) {
			historyContainer.removeAllViews();
			final TextView emptyHistory = new TextView(getActivity());
			emptyHistory.setTextSize(12);
			emptyHistory.setGravity(Gravity.CENTER);
			// The message depends on login state: logged-out users get a login prompt, and
			// logged-in users are told there is no history.
			if (!UserSessionManager.getInstance().checkLogin(false)) {
				emptyHistory.setText("登录后可查看搜索历史");
			} else {
				emptyHistory.setText("暂无搜索历史,");
			}
			emptyHistory.setSingleLine(true);
			emptyHistory.setTextColor(getResources().getColorStateList(R.color.color_normal_text_color_gray));
			// Horizontal padding is 20 dp; vertical padding is 5 raw pixels.
			emptyHistory.setPadding(NetworkUtils.dpToPx(getActivity(), 20.0), 5,
					NetworkUtils.dpToPx(getActivity(), 20.0), 5);
			LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			layoutParams2.topMargin = NetworkUtils.dpToPx(getActivity(), 10.0);
			layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
			historyContainer.addView(emptyHistory, layoutParams2);
		}
	}

	/**
	 * 发起请求
	 */
	final void doSearch() {
		// When checkNetwork returns false, nothing is sent and the current results stay on screen.
		if (checkNetwork()) {
			Map<String, String> params = buildSearchParams();
			String url = UrlBuilder.build(getActivity(), "/api/?method=multishop.levelSearch");
			// The response is handled by SearchDataCallback, which replaces the result rows.
			ApiRequestManager.request(url, params, createSearchCallback());
		}
	}

	private DataCallback createSearchCallback() {
		return new SearchDataCallback(PlatformSearchPresenter.this);
	}

	/**
	 * 加载历史记录
	 */
	private void loadHistory() {

		// Stored history is shown only with network and a logged-in user; otherwise the empty
		// message is shown instead.
		if (checkNetwork() && UserSessionManager.getInstance().checkLogin(false)) {
			String historyString = PreferenceHelper.getString(getActivity(), "sp_file_common", "history_search_city");
			// An empty stored string, as written by the clear-history listener, means there is no
			// history.
			if (TextUtils.isEmpty(historyString)) {
				showEmptyHistory();
				return;
			}
			try {
				JSONArray ja;
				ja = new JSONArray(historyString);
				// An empty array such as "[]" also counts as no history.
				if (ja != null && ja.length() > 0) {
					showHistoryTags(ja);
				} else {
					showEmptyHistory();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			showEmptyHistory();
		}
	}

	/**
	 * 展示搜索历史记录
	 */
	public void showHistoryTags(JSONArray ja) throws JSONException {
		// Replaces the container's children with a flag layout of term tags followed by a clear
		// button.
		if (historyContainer != null) {
			historyContainer.removeAllViews();
		}
		LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = NetworkUtils.dpToPx(getActivity(), 10.0);
		layoutParams.rightMargin = NetworkUtils.dpToPx(getActivity(), 10.0);
		LinearFlagLayout layout = new LinearFlagLayout(getActivity());
		layout.setLayoutParams(layoutParams);
		layout.setTitle("最近搜索");
		// Tags follow storage order, oldest first, because new terms are appended to the end of
		// the array; e.g. ["tea","cake"] shows tea, then cake.
		for (int i = 0; i < ja.length(); ++i) {
			final String input = ja.getString(i);
			final TextView history = new TextView(getActivity());
			history.setTextSize(12);
			history.setGravity(Gravity.CENTER);
			history.setText(input);
			history.setSingleLine(true);
			history.setBackgroundResource(R.drawable.shape_common_gray_frame);
			history.setTextColor(getResources().getColorStateList(R.color.color_normal_text_color_gray));
			history.setPadding(NetworkUtils.dpToPx(getActivity(), 8.0), 0, NetworkUtils.dpToPx(getActivity(), 8.0), 0);
			// Each tag's listener keeps its own term, which it replays on tap.
			history.setOnClickListener(new HistoryItemClickListener(this, input));
			layout.fillChild(history);
		}
		historyContainer.addView(layout);
		final TextView clearHistory = new TextView(getActivity());
		clearHistory.setTextSize(12);
		clearHistory.setGravity(Gravity.CENTER);
		clearHistory.setText("清除搜索历史");
		clearHistory.setSingleLine(true);
		clearHistory.setBackgroundResource(R.drawable.shape_common_gray_bg);
		clearHistory.setTextColor(getResources().getColorStateList(R.color.color_normal_text_color_gray));
		clearHistory.setPadding(NetworkUtils.dpToPx(getActivity(), 20.0), 5, NetworkUtils.dpToPx(getActivity(), 20.0),
				5);
		// The clear button empties the stored history and swaps the tags for the empty message.
		clearHistory.setOnClickListener(new ClearHistoryClickListener(this));
		LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams2.topMargin = NetworkUtils.dpToPx(getActivity(), 10.0);
		layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
		historyContainer.addView(clearHistory, layoutParams2);
	}

	/**
	 * 封装搜索参数列表
	 */
	private Map<String, String> buildSearchParams() {
		// The only parameter is the raw box text; empty text is sent as an empty keyword.
		Map<String, String> params = new HashMap<String, String>();
		params.put("keyword", searchInput.getText().toString());
		return params;
	}

}
