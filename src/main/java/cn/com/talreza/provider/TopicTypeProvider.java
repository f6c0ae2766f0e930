/*
 * Caches topic types and topics in local SQLite tables through the inherited db connection, and
 * reads them back as a two-level tree of RecommendTopicBean. The bulk insert methods clear a
 * table, then call the single-row insert for each item inside one transaction. queryTopicTypeList
 * calls queryTopic once per type to attach the child topics and their followed flag. Every public
 * method is synchronized and opens db itself only when it is null, closing it again only in that
 * case, so calls nested inside an outer method share its connection.
 */
package cn.com.talreza.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.com.talreza.model.RecommendTopicBean;
import cn.com.talreza.model.Topic;
import cn.com.talreza.model.TopicInfo;
import cn.com.talreza.model.TopicType;
import cn.com.talreza.model.TopicTypeList;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicTypeProvider extends DBAdapter {
	private Context	context	= null;

	public TopicTypeProvider(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Returns the id of the last inserted row, or 0 if the list is empty or db stays null after
	 * open. The DELETE runs before beginTransaction, so ending the transaction without success
	 * rolls back only the new rows, and the table stays cleared.
	 */
	public synchronized  long insertTopicTypes(TopicTypeList topicTypeList) throws Exception {
		long id = 0;
		// True only when this call opened db, so only this call closes it; nested calls see db
		// already set and leave it open.
		boolean chkflg = false;
		if (db == null) {
			open();
			chkflg = true;
		}
		if (db != null) {
			long kstime = System.currentTimeMillis();
			db.execSQL("DELETE FROM 'Table_TOPICTYPE' ");
			db.beginTransaction();
			for (TopicType bean : topicTypeList.getTopicTypeList()) {
				try {
					id = insertTopicType(bean, topicTypeList.getUpdateTime());
				} catch (Exception ex) {
					db.endTransaction();
					if (chkflg) {
						close();
						db = null;
					}
					throw ex;
				}
				if (id == -1) {
					db.endTransaction();
					if (chkflg) {
						close();
						db = null;
					}
					throw new Exception();
				}
			}
			// Marked successful only after every row went in, so endTransaction commits here; each
			// earlier exit ends the transaction unmarked and rethrows.
			db.setTransactionSuccessful();
			db.endTransaction();
			long jstime = System.currentTimeMillis();
			LogUtil.i("msg", "开始结束:" + jstime+",耗时:"+(jstime-kstime));

		}
		if (chkflg) {
			close();
			db = null;
		}

		return id;
	}

	/**
	 * Writes one type row stamped with the list's shared updateTime. A -1 from insert is turned
	 * into an exception, so callers get either a valid row id or a throw; -1 is returned only when
	 * db is still null after open.
	 */
	public synchronized long insertTopicType(TopicType bean, String updateTime) throws Exception {
		long id = -1;
		boolean chkflg = false;
		if (db == null) {
			open();
			chkflg = true;
		}
		if (db != null) {
			ContentValues initialValues = new ContentValues();
			initialValues.put("F_TOPICTYPE_ID", bean.getTypeId());
			initialValues.put("F_TOPICTYPE_NAME", bean.getTypeName());
			initialValues.put("F_UPDATETIME", updateTime);
			String strwhat = "'Table_TOPICTYPE'";
			try {
				id = db.insert(strwhat, null, initialValues);
				if (id == -1) {
					throw new Exception();
				}
			} catch (Exception e) {
				throw e;
			}
		} else {
			if (chkflg) {
				close();
				db = null;
			}
		}
		return id;
	}

	/**
	 * Same clear-then-insert pattern as insertTopicTypes, applied to Table_TOPIC; returns the last
	 * row id, or 0 for an empty list.
	 */
	public synchronized long insertTopics(List<Topic> list) throws Exception {
		long id = 0;
		boolean chkflg = false;
		if (db == null) {
			open();
			chkflg = true;
		}
		if (db != null) {
			db.execSQL("DELETE FROM 'Table_TOPIC' ");
			long kstime = System.currentTimeMillis();
			db.beginTransaction();
			for (Topic bean : list) {
				try {
					id = insertTopic(bean);
				} catch (Exception ex) {
					db.endTransaction();
					if (chkflg) {
						close();
						db = null;
					}
					throw ex;
				}
				if (id == -1) {
					db.endTransaction();
					if (chkflg) {
						close();
						db = null;
					}
					throw new Exception();
				}
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			long jstime = System.currentTimeMillis();
			LogUtil.i("msg", "开始结束:" + jstime+",耗时:"+(jstime-kstime));
		}
		if (chkflg) {
			close();
			db = null;
		}

		return id;
	}

	/**
	 * Maps one Topic to a Table_TOPIC row, including the parent type id that queryTopic later
	 * filters on.
	 */
	public synchronized long insertTopic(Topic bean) throws Exception {
		long id = -1;
		boolean chkflg = false;
		if (db == null) {
			open();
			chkflg = true;
		}
		if (db != null) {
			ContentValues initialValues = new ContentValues();
			initialValues.put("F_TOPIC_ID", bean.getTopicId());
			initialValues.put("F_TOPIC_NAME", bean.getTopicName());
			initialValues.put("F_TOPIC_SUBJECT", bean.getTopicSubject());
			initialValues.put("F_TOPIC_IMAGE", bean.getTopicImag());
			initialValues.put("F_TOPICTYPE_ID", bean.getTopicTypeId());
			String strwhat = "'Table_TOPIC'";
			try {
				id = db.insert(strwhat, null, initialValues);
				if (id == -1) {
					throw new Exception();
				}
			} catch (Exception e) {
				throw e;
			}
		} else {
			if (chkflg) {
				close();
				db = null;
			}
		}
		return id;
	}

	/**
	 * 查询本地缓存的主题类型列表，子主题的关注状态取自 myTopicList
	 * @param myTopicList
	 * @return
	 */
	public synchronized List<RecommendTopicBean> queryTopicTypeList(ArrayList<TopicInfo> myTopicList) {
		// Returns null only when db stays null after open; an empty table gives an empty list.
		List<RecommendTopicBean> re = null;
		boolean chkflg = false;
		if (db == null) {
			open();
			chkflg = true;
		}
		if (db != null) {
			String selectSql = "SELECT F_TOPICTYPE_ID, F_TOPICTYPE_NAME, F_UPDATETIME  FROM 'Table_TOPICTYPE' ";
			LogUtil.i("msg", "selectSql:\t" + selectSql);
			re = new ArrayList<RecommendTopicBean>();
			Cursor c = db.rawQuery(selectSql, null);
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				RecommendTopicBean bean = new RecommendTopicBean();
				int localuserid_idx = c.getColumnIndex("F_TOPICTYPE_ID");
				bean.setTopicId(c.getLong(localuserid_idx));
				int localuser_name_idx = c.getColumnIndex("F_TOPICTYPE_NAME");
				bean.setTopicName(c.getString(localuser_name_idx));
				// Runs on the connection this method opened, so queryTopic sees db set and leaves
				// it open; for example, two cached types lead to two child queries.
				bean.setChildList(queryTopic(bean.getTopicId(),myTopicList));

				re.add(bean);
				c.moveToNext();
			}
			c.close();
			if (chkflg) {
				close();
				db = null;
			}
		} else {
			if (chkflg) {
				close();
				db = null;
			}
		}
		return re;
	}
	
	
	public synchronized List<RecommendTopicBean> queryTopic(Long typeId,ArrayList<TopicInfo> myTopicList) {
		List<RecommendTopicBean> re = null;
		boolean chkflg = false;
		if (db == null) {
			open();
			chkflg = true;
		}
		if (db != null) {
			// typeId is concatenated as text, so 5 gives WHERE F_TOPICTYPE_ID = 5, while a null
			// typeId gives "= null", which matches no rows.
			String selectSql = "SELECT *  FROM 'Table_TOPIC'  WHERE F_TOPICTYPE_ID = " + typeId + " ";
			LogUtil.i("msg", "selectSql:\t" + selectSql);
			re = new ArrayList<RecommendTopicBean>();
			Cursor c = db.rawQuery(selectSql, null);
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				RecommendTopicBean bean = new RecommendTopicBean();
				int localuserid_idx = c.getColumnIndex("F_TOPIC_ID");
				bean.setTopicId(c.getLong(localuserid_idx));
				int localuser_name_idx = c.getColumnIndex("F_TOPIC_NAME");
				bean.setTopicName(c.getString(localuser_name_idx));
				int localuser_image_idx = c.getColumnIndex("F_TOPIC_IMAGE");
				bean.setTopicImag(c.getString(localuser_image_idx));
				int localuser_subject_idx = c.getColumnIndex("F_TOPIC_SUBJECT");
				bean.setTopicSubject(c.getString(localuser_subject_idx));
				// 关注状态取自第一个 id 相同的 myTopicList 条目
				if(myTopicList != null && myTopicList.size() > 0){
					for(TopicInfo info : myTopicList){
						if(bean.getTopicId().equals(info.getId())){
							LogUtil.i("msg", "bean.getTopicId()" + bean.getTopicId() + ",topicInfo.getId()" + info.getId());
							bean.setFollowed(info.isFollowed());
							break;
						}
					}
				}
				re.add(bean);
				c.moveToNext();
			}
			c.close();
			if (chkflg) {
				close();
				db = null;
			}
		} else {
			if (chkflg) {
				close();
				db = null;
			}
		}
		return re;
	}
	
	private void setTopicIsAttention(RecommendTopicBean bean){
	}

}
