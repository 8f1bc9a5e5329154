/*
 * Serializable holder pairing a list of Column objects with a version number.
 */
package com.elvitro.news.welcome.beans;

import com.elvitro.news.bean.Column;

import java.io.Serializable;
import java.util.ArrayList;

public class ColumnsResponse implements Serializable {

	public ArrayList<Column> columns;
	public long version;

}
