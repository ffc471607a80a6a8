/*
 * Converts a home page response into list items for the CommonFragment adapter: one item per
 * module, or one per cell for list modules. It first stops the pull indicator and hands the whole
 * map to the page config and floating nav, then walks the modules in order. Paging state is shared
 * with ListRefreshHandler and the fragment. pageIndex, lastUrl, loadingMore and shopChanged decide
 * whether the adapter is cleared, whether a load-more footer or a no-more marker appears, and
 * which URL the next page uses. Failure and empty-data responses only stop the indicator and reset
 * loadingMore.
 */
package com.cydelix.ui.fragment;

import android.text.TextUtils;

import com.cydelix.model.ImageTextAccessoryRequest;
import com.cydelix.model.ListRequest;
import com.cydelix.model.ObjectArrayRequest;
import com.cydelix.model.ObjectListRequest;
import com.cydelix.model.ExtraParamRequest;
import com.cydelix.model.BaseParamRequest;
import com.cydelix.model.BooleanRequest;
import com.cydelix.model.ParamFlagsRequest;
import com.cydelix.model.ParamOnlyRequest;
import com.cydelix.model.PositionRequest;
import com.cydelix.model.TypedParamRequest;
import com.cydelix.model.ValueParamRequest;
import com.cydelix.model.WrappedParamRequest;
import com.cydelix.request.basic.ArticleCell;
import com.cydelix.request.basic.ArticleLargeItem;
import com.cydelix.request.basic.ArticleSimpleItem;
import com.cydelix.request.basic.ArticleTextItem;
import com.cydelix.model.goods.GoodsGridItem;
import com.cydelix.request.config.GoodsItem;
import com.cydelix.request.remote.ShopListItem;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.utils.LogUtils;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class HomeDataCallback implements DataCallback {
    final CommonFragment fragment;

    HomeDataCallback(CommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> sourceMap) {
        // Runs first on every path, so the pull indicator stops even if parsing below throws.
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
        // A new list for each response; only this response's items are appended at the end, and
        // the adapter keeps earlier rows unless shopChanged is set.
        fragment.dataList = new ArrayList<>();
        // Reset here so the next page can load, unless the list_article logic below sets it back
        // to true.
        fragment.loadingMore = false;

        // Both receive the full response before any module is parsed.
        fragment.applyPageConfig(sourceMap);

        fragment.showFloatNav(sourceMap);

        // 区分module
        Object obj = sourceMap.get("modules");
        if (obj instanceof List) {
            List modules = (List) sourceMap.get("modules");
            for (int i = 0; i < modules.size(); i++) {
                // Null and non-map entries are skipped.
                if (!(modules.get(i) instanceof Map)) {
                    continue;
                }
                Map module = (Map)modules.get(i);
                // 获取name属性
                Object oname = module.get("name");
                // These two checks keep null and empty names out of the string switch, which
                // throws NullPointerException on a null String; names that match no case are
                // ignored.
                if (oname == null) continue;
                if (oname instanceof String && TextUtils.isEmpty((String)oname)) continue;
                String moduleName = (String)oname;
                switch (moduleName) {
                    case "search":
                        // 1  搜索
                        Map onclick = (Map)module.get("onclick");
                        // toStr normalises the placeholder, which is stored as the request's value
                        // next to the onclick map.
                        String placeholder = RequestUtils.toStr(module.get("placeholder"));
                        ValueParamRequest searchRequest = new ValueParamRequest("search",onclick);
                        searchRequest.setValue(placeholder);
                        fragment.dataList.add(searchRequest);
                        break;
                    case "banner":
                        // 2  轮播图
                        List cells0 = (List) module.get("cells");
                        // show_title becomes an int flag that is passed to the banner request.
                        int flag = RequestUtils.toInt(module.get("show_title"));
                        ListRequest listRequest = new ListRequest("banner", cells0, flag);
                        fragment.dataList.add(listRequest);
                        break;
                    case "title":
                        // 3  分区标题
                        ParamOnlyRequest titleRequest = new ParamOnlyRequest("title", module);
                        fragment.dataList.add(titleRequest);
                        break;
                    case "space":
                        // 4 分区间隔
                        int size = RequestUtils.toInt(module.get("size"));
                        // Spacing rows reuse the title type string but carry the numeric size.
                        PositionRequest spaceRequest = new PositionRequest("title", size);
                        fragment.dataList.add(spaceRequest);
                        break;
                    case "nav_icon":
                        // 5 icon导航
                        ObjectArrayRequest navIcon1Request = new ObjectArrayRequest("nav_icon", (ArrayList) module.get("cells"));
                        fragment.dataList.add(navIcon1Request);
                        break;
                    // Both icon navigation variants map to the single nav_icon2_3 type and carry
                    // the whole module.
                    case "nav_icon2":
                    case "nav_icon3":
                        // 6  icon导航2、3
                        WrappedParamRequest navIcon2Request = new WrappedParamRequest("nav_icon2_3", module);
                        fragment.dataList.add(navIcon2Request);
                        break;
                    case "nav_icon_4":
                        // 7  icon导航4
                        ObjectListRequest navIcon4Request = new ObjectListRequest("nav_icon_4", (ArrayList) module.get("cells"));
                        fragment.dataList.add(navIcon4Request);
                        break;
                    case "nav_icon5":
                        // 8  icon导航5
                        TypedParamRequest navIcon5Request = new TypedParamRequest("nav_icon5", module);
                        fragment.dataList.add(navIcon5Request);
                        break;
                    case "nav_icon6":
                        // 9  icon导航6
                        ExtraParamRequest navIcon6Request = new ExtraParamRequest("nav_icon6", module);
                        fragment.dataList.add(navIcon6Request);
                        break;
                    case "nav_text":
                        // 10  文字导航
                        ParamFlagsRequest navTextRequest = new ParamFlagsRequest("nav_text", module);
                        // Text navigation sets flag two, while the text-and-picture variants below
                        // set flag one on the same ParamFlagsRequest class.
                        navTextRequest.setFlagTwo(true);
                        fragment.dataList.add(navTextRequest);
                        break;
                    case "nav_text_pic_1":
                    case "nav_text_pic_2":
                        // 11  文字+图片导航
                        ParamFlagsRequest navTextPicRequest = new ParamFlagsRequest("nav_text_pic", module);
                        navTextPicRequest.setFlagOne(true);
                        fragment.dataList.add(navTextPicRequest);
                        break;
                    case "list_goods":
                        // 12  商品列表
                        int showType = RequestUtils.toInt(module.get("show_type"));
                        // Only the value 1 turns these on; for example, show_desc 0 or 2 gives
                        // false.
                        Boolean showDesc = RequestUtils.toInt(module.get("show_desc")) == 1 ? true : false;
                        Boolean showSales = RequestUtils.toInt(module.get("show_sales")) == 1 ? true : false;
                        List cells6 = (List) module.get("cells");
                        // A missing cells list adds nothing for this module.
                        if (cells6 != null) {
                            for (int j = 0; j < cells6.size(); j++) {
                                // Each goods cell becomes its own row and carries the module-wide
                                // showType, showDesc and showSales.
                                GoodsItem goodsItem = new GoodsItem("list_goods", (Map) cells6.get(j), showType, showDesc, showSales);
                                fragment.dataList.add(goodsItem);
                            }

                        }
                        break;
                    case "list_goods2":
                    case "grid_goods":
                        // 13  商品小方格
                        List cells7 = (List) module.get("cells");
                        if (cells7 != null) {
                            for (int j = 0; j < cells7.size(); j++) {
                                // Both module names use the list_goods2 type, and each cell keeps
                                // its index within the module.
                                GoodsGridItem goodsGridItem = new GoodsGridItem("list_goods2", (Map) cells7.get(j));
                                goodsGridItem.setIndex(j);
                                // Marks the final row: the last cell always, and for an even count
                                // the cell before it as well; with 5 cells only index 4 is marked,
                                // with 4 cells indices 2 and 3 are.
                                if (j == cells7.size() - 1) {
                                    goodsGridItem.setLastRow(true);
                                } else {
                                    goodsGridItem.setLastRow(false);
                                    if (cells7.size() % 2 == 0 && cells7.size() - 2 >= 0){
                                        if (j == cells7.size() - 2) {
                                            goodsGridItem.setLastRow(true);
                                        }
                                    }
                                }
                                fragment.dataList.add(goodsGridItem);
                            }
                        }
                        break;
                    case "list_article":
                        // 14  文章列表
                        List cells8 = (List) module.get("cells");
                        if (cells8 == null) break;
                        // show_type selects one article item class for every cell of the module.
                        int showType1 = RequestUtils.toInt(module.get("show_type"));
                        BaseParamRequest mulRequest = null;

                        // A missing cells list ends the module, and a show_type outside 1 to 5
                        // falls back to ArticleCell with type 1.
                        for (int j = 0; j < cells8.size(); j++) {
                            switch (showType1) {
                                // Types 1 and 2 both use ArticleCell and pass the type through.
                                case 1:
                                    mulRequest = new ArticleCell("list_article", (Map) cells8.get(j), showType1);
                                    break;
                                case 2:
                                    mulRequest = new ArticleCell("list_article", (Map) cells8.get(j), showType1);
                                    break;
                                case 3:
                                    mulRequest = new ArticleSimpleItem("list_article", (Map) cells8.get(j));
                                    break;
                                case 4:
                                    mulRequest = new ArticleLargeItem("list_article", (Map) cells8.get(j));
                                    break;
                                case 5:
                                    mulRequest = new ArticleTextItem("list_article", (Map) cells8.get(j));
                                    break;
                                default:
                                    mulRequest = new ArticleCell("list_article", (Map) cells8.get(j), 1);
                                    break;
                            }
                            fragment.dataList.add(mulRequest);
                        }

                        // num is the expected cell count per page and more_url the link to more
                        // articles; together they drive the footer logic below.
                        int num = RequestUtils.toInt(module.get("num"));
                        String moreUrl = RequestUtils.toStr(module.get("more_url"));
                        // When this holds, num is at least 1 because 0 < size <= num, so the later
                        // division by fnum cannot divide by zero.
                        if (cells8.size() > 0 && cells8.size() <= num && !TextUtils.isEmpty(moreUrl)) {
                            // Only the last module gets paging footers; an earlier article module
                            // gets a more link row instead.
                            if (i == modules.size() - 1){
                                int fnum = RequestUtils.toInt(module.get("num"));
                                // A full page, such as 10 cells with num 10, means more may
                                // follow: a load-more footer is added and more_url becomes the
                                // next page URL.
                                if (cells8.size() == fnum) {
                                    BooleanRequest item = new BooleanRequest("加载更多", false);
                                    fragment.dataList.add(item);
                                    fragment.lastUrl = (String) module.get("more_url");
                                    // dataList holds at least fnum items here, so size / fnum is
                                    // at least 1, and the adapter's current last item is removed
                                    // before this page is appended.
                                    if (fragment.adapter != null && fragment.adapter.getItems().size() > 0) {
                                        if (fragment.dataList != null && fragment.dataList.size() / fnum > 0) {
                                            fragment.adapter.removeItem(fragment.adapter.getItemCount() - 1);
                                        }
                                    }
                                } else {
                                    // A short page, for example 4 cells with num 10; a size is
                                    // never negative, so any page after the first replaces the
                                    // adapter's last item with a no-more marker.
                                    if (cells8.size() >= 0 && fragment.pageIndex != 1) {
                                        fragment.adapter.removeItem(fragment.adapter.getItemCount() - 1);
                                        // getResources needs an attached fragment, so the marker
                                        // is built only while isAdded() holds.
                                        if (fragment.isAdded()) {
                                            BooleanRequest bool = new BooleanRequest(fragment.getResources().getString(R.string.loading_no_more), true);
                                            fragment.dataList.add(bool);
                                        }
                                        // Left true after a short page; only the next response
                                        // resets it.
                                        fragment.loadingMore = true;
                                    }
                                }
                            } else {
                                int tnum = RequestUtils.toInt(module.get("num"));
                                // The more row is added only when the module is exactly full, and
                                // it carries moreUrl and num.
                                if (cells8.size() == tnum) {
                                    ImageTextAccessoryRequest item = new ImageTextAccessoryRequest("image-text-accessory", "更多", moreUrl, tnum);
                                    fragment.dataList.add(item);
                                }
                                break;
                            }
                        } else {
                            // Covers no cells, more cells than num, or no more_url. getItemCount()
                            // - 1 > 0 needs at least two adapter items; if the last one is a
                            // BooleanRequest footer, it becomes a no-more marker.
                            if (fragment.adapter != null && fragment.adapter.getItemCount() - 1 > 0) {
                                int failPosition = fragment.adapter.getItemCount() - 1;
                                if (fragment.adapter.getItem(failPosition) instanceof BooleanRequest){
                                    fragment.adapter.removeItem(failPosition);
                                    if (fragment.isAdded()) {
                                        BooleanRequest item = new BooleanRequest(fragment.getResources().getString(R.string.loading_no_more), true);
                                        fragment.dataList.add(item);
                                    }
                                    fragment.loadingMore = true;
                                }
                            }
                        }
                        break;
                    case "list_stores":
                        // 15  店铺列表
                        List cells9 = (List) module.get("cells");
                        // Each store cell becomes a ShopListItem row; a missing cells list adds
                        // none.
                        if (cells9 != null) {
                            for (int j = 0; j < cells9.size(); j++) {
                                ShopListItem shopListItem = new ShopListItem("list_stores", (Map) cells9.get(j));
                                fragment.dataList.add(shopListItem);
                            }
                        }
                        break;
                }
            }
        }

        // Nothing is added for an empty result, and shopChanged then stays set until a response
        // with items arrives.
        if (fragment.dataList != null && fragment.dataList.size() > 0 && fragment.adapter != null) {
            // shopChanged is set by ListRefreshHandler, so a pull refresh clears the old rows
            // before page one is added.
            if (fragment.shopChanged) {
                fragment.adapter.clearItems();
            }
            fragment.adapter.addItems(fragment.dataList);
            // Cleared only after items are shown, so later pages are appended.
            fragment.shopChanged = false;
        }
    }

    @Override
    public void onDataHandleFailed(String code, String errMsg) {
        // Failure also stops the pull indicator and allows loading again.
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
        fragment.loadingMore = false;
        // pageIndex is rolled back by one but never below 1; for example, 3 becomes 2 and 1 stays
        // 1.
        if (fragment.pageIndex > 1) {
            fragment.pageIndex--;
        }
    }

    @Override
    public void onDataHandleExtra(String json) {
        // The logged message marks this as a null-data response; the indicator and loadingMore are
        // reset as on failure, and the caller's location is logged.
        fragment.recyclerView.refreshComplete();
        fragment.loadingMore = false;

        String codeLine = LogUtils.getCallerInfo();
        LogUtils.logError(codeLine, "response home data is null");
    }
}
