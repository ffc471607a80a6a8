/*
 * Orders city beans by comparing only the first character of their pinyin with String.compareTo.
 * Cities sharing that character compare equal, and because Collections.sort is stable, those
 * cities keep their input order.
 */
package com.cydelix.ui.platformcity;

import com.cydelix.bean.PlatformCityBean;

import java.util.Comparator;

/**
 * 便于城市按拼音进行排序
 */
class PinyinComparator implements Comparator {

	final PlatformCityPage page;

	PinyinComparator(PlatformCityPage p) {
		page = p;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return this.comparePinyin((PlatformCityBean) o1,
				(PlatformCityBean) o2);
	}

	public int comparePinyin(PlatformCityBean city1,
			PlatformCityBean city2) {
		String str1 = city1.pinyin.substring(0, 1);
		String str2 = city2.pinyin.substring(0, 1);
		int i = str1.compareTo(str2);
		if (i == 0) {
			i = str1.compareTo(str2);
		}
		return i;
	}
}
