/*
 * Stores one version per site id and attribute type in newscolumnattlib. open() must run before
 * any other method, since insert, delete, update and query use the database field directly;
 * close() releases it and a later open() reopens it. saveOrUpdate combines query, insert, update
 * and delete to keep the stored version for a pair current.
 */
package com.elvitro.news.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvitro.news.bean.NewsColumnAttBean;

/**
 *<p>Title:NewsColumnAttDao</p>
 * <p>Description: 用于记录栏目的附加属性
 */
public class NewsColumnAttDao {

	private DatabaseHelper dbHelper = null;
	private SQLiteDatabase database = null;
	private Context context = null;
	
	public NewsColumnAttDao(Context context) {
		this.context = context;
	}
	
	/**
	 * Safe to call repeatedly: the helper and database are created only if absent.
	 */
	public void open () {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
      }

      if (database == null) {
      	database = dbHelper.getWritableDatabase();
      }

		
	}
	
	public void close () {
		if (database != null){
			database.close();
			// Clearing the field lets the next open() obtain a fresh database from the kept
			// helper.
			database = null;
		}
		if (dbHelper != null){
			dbHelper.close();
		}
	}
	
	public boolean insert ( NewsColumnAttBean newsColumnAttBean ) {
        boolean flag = false;
        ContentValues values = new ContentValues(  );
        values.put(NewsTableColumns.NEWS_SITEID ,newsColumnAttBean.getNewsSiteId() );
        values.put(NewsTableColumns.NEWS_COLUMN_ATT_TYPE ,newsColumnAttBean.getNewsColumnAttType() );
        values.put(NewsTableColumns.NEWS_COLUMN_ATT_VERSION , newsColumnAttBean.getNewsColumnAttVersion() );
        
        // Insert returns -1 on failure, giving false.
        long len = database.insert("newscolumnattlib", null, values);
        if(len > 0){
        	 flag = true;
        }
        return flag;
	}
	
	public boolean delete (int siteId, int state) {
		boolean flag = false;
		// E.g. siteId 5, state 2 gives "NEWS_COLUMN_ATT_TYPE = 2 and NEWS_SITEID = 5"; every row
		// for that pair is removed.
		String where = NewsTableColumns.NEWS_COLUMN_ATT_TYPE
				+ " = " + state + " and " + NewsTableColumns.NEWS_SITEID
				+ " = " + siteId;
		Integer count = database.delete("newscolumnattlib", where, null);
		if(count > 0){
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Matches on site id, type and the old version, so zero rows change if the stored version is
	 * no longer oldVersion.
	 */
	public boolean update ( NewsColumnAttBean bean , long oldVersion ){
        boolean flag = false;

        ContentValues values = new ContentValues();
        values.put(NewsTableColumns.NEWS_SITEID, bean.getNewsSiteId());
        values.put(NewsTableColumns.NEWS_COLUMN_ATT_TYPE, bean.getNewsColumnAttType());
        values.put(NewsTableColumns.NEWS_COLUMN_ATT_VERSION, bean.getNewsColumnAttVersion());

        StringBuffer sb = new StringBuffer();
        sb.append(NewsTableColumns.NEWS_SITEID).append(" = ").append(bean.getNewsSiteId());
        sb.append(" and ").append(NewsTableColumns.NEWS_COLUMN_ATT_TYPE).append(" = ").append(bean.getNewsColumnAttType());
        sb.append(" and ").append(NewsTableColumns.NEWS_COLUMN_ATT_VERSION).append(" = ").append(oldVersion);

        long  number = database.update("newscolumnattlib", values, sb.toString(), null);
        if(number > 0){
        	flag = true;
        }
        return flag;		
	}
	
	public NewsColumnAttBean query( int siteId , int state ){
		NewsColumnAttBean bean = null;
        NewsColumnAttBean newsColumnAttBean = new NewsColumnAttBean();
        String where = NewsTableColumns.NEWS_COLUMN_ATT_TYPE
				+ " = " + state + " and " + NewsTableColumns.NEWS_SITEID
				+ " = " + siteId;

		// With newsColumnAttColumns, position 1 is the site id, 2 the type and 3 the version,
		// which the positional reads below rely on.
		Cursor cursor = database.query("newscolumnattlib",
				NewsTableColumns.newsColumnAttColumns,
				where, null, null, null,null);
        // Only the first matching row is read; no match gives null.
        if(cursor != null && cursor.getCount()>0){
        	cursor.moveToFirst();
        	newsColumnAttBean.setNewsColumnAttType(cursor.getInt(2));
        	newsColumnAttBean.setNewsSiteId(cursor.getInt(1));
			newsColumnAttBean.setNewsColumnAttVersion(cursor.getInt(3));
        	bean = newsColumnAttBean;
        }
        if(cursor != null){
        	cursor.close();
        }

        return bean;
		
	}
	
	/**
	 * Inserts when no row exists for the pair; does nothing when the stored version equals
	 * version; otherwise updates guarded by the stored version and, if that changes no row,
	 * deletes and reinserts. E.g. stored 3, version 4: update where version = 3 writes the bean's
	 * own version. A null bean is ignored.
	 */
	public void saveOrUpdate ( NewsColumnAttBean bean , long version ){
		if(bean == null){
			return ;
		}
		NewsColumnAttBean basicBean = query( bean.getNewsSiteId() , bean.getNewsColumnAttType());
		if(basicBean == null){
			insert(bean);
		}else{
			long oldVersion = basicBean.getNewsColumnAttVersion();
			if(oldVersion != version){
				if(!update(bean,oldVersion)){
					// Reinserts only if the delete removed at least one row.
					if(delete(basicBean.getNewsSiteId(),basicBean.getNewsColumnAttType())){
						insert(bean);
					}
				}
			}
		}
		
	}
}
