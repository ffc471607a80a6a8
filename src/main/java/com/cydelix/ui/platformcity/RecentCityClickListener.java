/*
 * Selects a recent city by rebuilding a bean from the name, pinyin and id captured when its button
 * was laid out. It does not touch the recent-city history.
 */
package com.cydelix.ui.platformcity;

import android.view.View;

import com.cydelix.bean.PlatformCityBean;

class RecentCityClickListener implements View.OnClickListener{

	final PlatformCityPage page;
	final String name;
	final String pinyin;
	final String id;

	RecentCityClickListener(PlatformCityPage cSP, String name2, String pinyin2, String id2){
		page = cSP;
		name = name2;
		pinyin = pinyin2;
		id = id2;
	}

	@Override
	public void onClick(View v) {
		PlatformCityBean bean = new PlatformCityBean(name, pinyin, id);
		page.selectCity(bean);
	}

}
