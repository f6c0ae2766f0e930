/*
 * Reads product categories from the "category" table of the app database and turns them into model
 * lists for the UI. Each method opens its own DBAdapter, queries by id or parent id, and copies
 * cursor columns into GoodsCategory or FilterBean objects. It closes the cursor and adapter before
 * returning, so no connection is kept between calls. The two sub-category queries also insert a
 * made-up first entry that stands for the parent category as a whole.
 */
package cn.com.altara.client12580.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.altara.client12580.model.FilterBean;
import cn.com.altara.client12580.model.GoodsCategory;

import java.util.ArrayList;
import java.util.List;

public class CategoryDao {
	Context context;

	public CategoryDao(Context context) {
		this.context = context;
	}

	
	/**
	 * Builds a short summary of a category's children. For example, children named A, B, C and D
	 * give "( A B C )", and no children give "( )".
	 */
	public String getDescByParentId(String parentId){
		
		StringBuilder sb = new StringBuilder(50);
		sb.append("( ");
		DBAdapter dbAdapter = new DBAdapter(context);
		dbAdapter.open();
		
		Cursor cursor = dbAdapter.findList("category",null, "parent_id=?", new String[]{parentId}, null, null, null);
		// Caps the summary at three names; the check runs after moveToNext, so a fourth row is
		// fetched but not used.
		int end = 3;
		for(int current = 0; cursor.moveToNext(); current++ ){
			if(current >= end)break;
			String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
			sb.append(name);
			sb.append(" ");
		}
		cursor.close();
		dbAdapter.close();
		sb.append(")");
		return sb.toString();
	}
	/**
	 * Returns the first row with the given id, or null when there is none; the list filled here is
	 * not returned.
	 */
	public GoodsCategory getCategoryById(String id) {

		DBAdapter dbAdapter = new DBAdapter(context);
		dbAdapter.open();
		List<GoodsCategory> categoryList = new ArrayList<GoodsCategory>();

		Cursor cursor = dbAdapter.findList("category",null, "id=?", new String[]{id}, null, null, null);

		GoodsCategory category = null;
		if (cursor.moveToNext()) {
			category = new GoodsCategory();
			category.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
			category.setParentId(cursor.getString(cursor.getColumnIndexOrThrow("parent_id")));
			category.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
			category.setDrawableName(cursor.getString(cursor.getColumnIndexOrThrow("drawable_name")));
			category.setSelectedDrawableName(cursor.getString(cursor.getColumnIndexOrThrow("selected_drawable_name")));

			categoryList.add(category);
		}

		cursor.close();
		dbAdapter.close();

		return category;
	}

	/**
	 * Returns the children of parentId as id and name pairs. An entry carrying parentId itself and
	 * the label "所有分类" sits at index 0.
	 */
	public List<FilterBean> querySubCategoryBySubCategoryId(String parentId) {

		DBAdapter dbAdapter = new DBAdapter(context);
		dbAdapter.open();

		SQLiteDatabase db = dbAdapter.getDb();
		String sql = "select id,parent_id,name,drawable_name,selected_drawable_name "
				+ "from category where parent_id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(parentId) });
		List<FilterBean> categoryList = new ArrayList<FilterBean>();
		try {
			while (cursor.moveToNext()) {
				FilterBean categroy = new FilterBean();
				categroy.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
				categroy.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
				categoryList.add(categroy);
			}
		} catch (Exception e) {
			LogUtil.e("CategoryDao", "querySubCategoryBySubCategoryId", e);
		} finally {
			cursor.close();
			dbAdapter.close();
		}
		FilterBean categroy = new FilterBean();
		categroy.setId(parentId);
		categroy.setName("所有分类");
		categoryList.add(0, categroy);

		return categoryList;
	}

	/**
	 * Returns the full child categories of parentId. For any parent other than "0", an extra first
	 * entry stands for the whole parent.
	 */
	public List<GoodsCategory> querySubCategoryByParentId(String parentId) {

		DBAdapter dbAdapter = new DBAdapter(context);
		dbAdapter.open();
		List<GoodsCategory> categoryList = new ArrayList<GoodsCategory>();

		Cursor cursor = dbAdapter.findList("category",null, "parent_id=?", new String[]{parentId}, null, null, null);
		
		while (cursor.moveToNext()) {
			GoodsCategory category = new GoodsCategory();
			category.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
			category.setParentId(cursor.getString(cursor.getColumnIndexOrThrow("parent_id")));
			category.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
			category.setDrawableName(cursor.getString(cursor.getColumnIndexOrThrow("drawable_name")));
			category.setSelectedDrawableName(cursor.getString(cursor.getColumnIndexOrThrow("selected_drawable_name")));
			
			categoryList.add(category);
		}

		cursor.close();
		dbAdapter.close();

		// "0" is compared as text, so a top-level list gets no extra entry.
		if (!parentId.equalsIgnoreCase("0")) {
			GoodsCategory category = new GoodsCategory();
			category.setId(parentId);
			// Gives the made-up entry the fixed parent id "999999" rather than a real parent.
			category.setParentId("999999");
			category.setName("所有分类");
			// 按父分类选择"所有分类"的图标
			switch (Integer.valueOf(parentId)) {
			case 101503:
				category.setDrawableName("b2c_cat_myyp");
				break;
			case 100386:
				category.setDrawableName("b2c_cat_jydq");
				break;
			case 101544:
				category.setDrawableName("b2c_cat_fzxb");
				break;
			case 101973:
				category.setDrawableName("b2c_cat_sjsm");
				break;
			case 102715:
				category.setDrawableName("b2c_cat_sbsp");
				break;
			case 103371:
				category.setDrawableName("b2c_cat_hwyd");
				break;
			case 103418:
				category.setDrawableName("b2c_cat_jjsh");
				break;
			case 101391:
				category.setDrawableName("b2c_cat_spbj");
				break;
			case 103103:
				category.setDrawableName("b2c_cat_mrhf");
				break;
			default:
				category.setDrawableName("b2c_cat_mrhf");
				break;
			}

			categoryList.add(0, category);
		}

		return categoryList;
	}
}
