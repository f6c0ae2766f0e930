/*
 * Holds the name, columns and creation SQL of a topic-type table keyed by a numeric id.
 */
package cn.com.talreza.db;

/**
 * 话题类型
 *
 */
public class TopicTypeTable {
	/**
	 * 本表名称
	 */
	public static final String TABLENAME = "Table_TOPICTYPE" ;
	
	public static final String F_TOPICTYPE_ID = "F_TOPICTYPE_ID" ;
	
	
	public static final String F_TOPICTYPE_NAME = "F_TOPICTYPE_NAME" ;
	
	public static final String F_UPDATETIME = "F_UPDATETIME" ;
	
	/**
	 * Unlike the topic table, the id here is BIGINT and the update time a date column.
	 */
	public static final String CREATESQL =
			"create table if not exists '" + TABLENAME + "' " +
			" ( "+
			" F_TOPICTYPE_ID BIGINT NOT NULL PRIMARY KEY ,"+
			" F_TOPICTYPE_NAME VARCHAR(30),"+
			" F_UPDATETIME date " +
			" ) " ;
}
