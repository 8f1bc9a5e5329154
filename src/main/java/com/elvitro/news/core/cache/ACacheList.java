/*
 * Serializable holder for a single list, so the list can be cached as one object.
 */
package com.elvitro.news.core.cache;

import java.io.Serializable;
import java.util.List;

public class ACacheList<T> implements Serializable{

	public List<T> list;
}
