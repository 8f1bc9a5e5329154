/*
 * Serializable group of SeeLiving items; topCount is kept as a string, not a number.
 */
package com.elvitro.news.newsdetail.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SeeLivingGroup implements Serializable {

	private static final long serialVersionUID = -5396184668254309022L;
	public String topCount;
	public ArrayList<SeeLiving> list;

	@Override
	public String toString() {
		return "SeeLivingGroup [topCount=" + topCount + ", list=" + list + "]";
	}

}
