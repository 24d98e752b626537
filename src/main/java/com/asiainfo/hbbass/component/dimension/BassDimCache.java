/*
 * Loads each dimension table the first time it is asked for, mapping column one to column two for
 * each row. The map is kept per table name for the life of the singleton, and the synchronized get
 * serializes both loading and lookups.
 */
package com.asiainfo.hbbass.component.dimension;

import bass.common.SQLSelect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 维表缓存：维表名对应 编码->名称 映射，首次使用时从同名表读取(第1栏编码，第2栏名称)。
 */
public class BassDimCache {

	private static BassDimCache instance = new BassDimCache();

	private Map cache = new HashMap();

	public static BassDimCache getInstance() {
		return instance;
	}

	private BassDimCache() {
	}

	/**
	 * 取维表的编码名称映射
	 * @param tagName 维表名
	 * @return Map，维表名为空时返回null
	 */
	public synchronized Map get(String tagName) {
		if (tagName == null || tagName.length() == 0)
			return null;
		Map map = (Map) cache.get(tagName);
		if (map == null) {
			map = new HashMap();
			List list = new SQLSelect().getTotalList(new StringBuffer("select * from ").append(tagName)
					.append(" with ur").toString());
			for (int i = 0; i < list.size(); i++) {
				String[] line = (String[]) list.get(i);
				// A duplicate code keeps the name from its last row, and every row needs at least
				// two columns.
				map.put(line[0], line[1]);
			}
			cache.put(tagName, map);
		}
		return map;
	}
}
