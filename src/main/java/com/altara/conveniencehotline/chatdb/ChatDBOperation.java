/*
 * Stores chat messages in a local SQLite database, reads them all back and clears them. Each
 * method opens a database through the shared DBChatHandler helper and closes it before returning,
 * so no connection stays open between calls.
 */
package com.altara.conveniencehotline.chatdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.altara.conveniencehotline.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class ChatDBOperation {
	private DBChatHandler dbChatHandler;
	public static final String DBNAME = "chat.db";
	public ChatDBOperation(Context context) {
		super();
		dbChatHandler = new DBChatHandler(context, DBNAME, null, 1);
	}
	public void saveMessage(MessageBean messageBean) {
		SQLiteDatabase db = dbChatHandler.getWritableDatabase();
		// The bound values follow the column list: message text, then message type, then type.
		// Reordering the getters would store values in the wrong columns.
		db.execSQL("insert into cahtform (message,messagetype,type) values(?,?,?)",
				new Object[] {  messageBean.getValue(),messageBean.getMsgType(),messageBean.getType()});
		db.close();
	}
	
	public List<MessageBean> findAll() {
		List<MessageBean> lists = new ArrayList<>();
		SQLiteDatabase db = dbChatHandler.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *from cahtform", null);
		while(cursor.moveToNext()) {
			MessageBean messageBean = new MessageBean();
			// Columns are found by the names defined in DBChatHandler, so a renamed column
			// constant changes both creation and reading.
			messageBean.setValue(cursor.getString(cursor.getColumnIndex(DBChatHandler.VALUES)));
			messageBean.setMsgType(cursor.getString(cursor.getColumnIndex(DBChatHandler.MESSAGETYPE)));
			messageBean.setType(cursor.getString(cursor.getColumnIndex(DBChatHandler.TYPE)));
			lists.add(messageBean);
		}
		// Rows are copied into beans before the cursor and database are closed, so the returned
		// list still holds them afterwards.
		cursor.close();
		db.close();
		return lists;
	}
	
	public void deleteAll() {
		SQLiteDatabase db = this.dbChatHandler.getWritableDatabase();
		// Removes every row but keeps the table, so later saves work without re-creating it.
		db.execSQL("delete from "+DBChatHandler.TABLENAME);
		db.close();
	}

	
}
