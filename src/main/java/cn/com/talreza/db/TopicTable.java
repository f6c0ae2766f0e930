/*
 * Holds the table name, column names and creation SQL for a topic table keyed by an
 * eight-character text id, with name, subject, image and type id columns.
 */
package cn.com.talreza.db;

/**
 * 话题表
 *
 */
public class TopicTable {
	/**
	 * 本表名称
	 */
	public static final String TABLENAME = "Table_TOPIC" ;
	
	public static final String F_TOPIC_ID = "F_TOPIC_ID" ;
	
	
	public static final String F_TOPIC_NAME = "F_TOPIC_NAME" ;
	
	public static final String F_TOPIC_SUBJECT = "F_TOPIC_SUBJECT" ;
	
	public static final String F_TOPIC_IMAGE = "F_TOPIC_IMAGE" ;
	
	public static final String F_TOPICTYPE_ID = "F_TOPICTYPE_ID" ;
	
	/**
	 * The if-not-exists clause makes running this again leave an existing table and its rows
	 * unchanged.
	 */
	public static final String CREATESQL =
			"create table if not exists '" + TABLENAME + "' " +
			" ( "+
			" F_TOPIC_ID VARCHAR(8) NOT NULL PRIMARY KEY ,"+
			" F_TOPIC_NAME VARCHAR(30),"+
			" F_TOPIC_SUBJECT VARCHAR(50),"+
			" F_TOPIC_IMAGE VARCHAR(130),"+
			" F_TOPICTYPE_ID VARCHAR(8) " +
			" ) " ;
}
