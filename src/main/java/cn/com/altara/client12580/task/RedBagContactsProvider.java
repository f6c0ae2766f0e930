/*
 * Reads a contact tree split across SQLite files through FinalDb and refreshes those files from
 * the server. root.db holds the level 0 top groups, and each one names the file that stores its
 * descendants. An id's first three characters name its top group, a pid is the parent's id, and
 * descendant queries match pids by the ancestor's id as a prefix. Level 4 rows are contacts and
 * other levels are groups. requestDBUpdate fetches server dates, checkContactDBUpdate compares
 * them, and downLoadDB replaces changed files.
 */
package cn.com.altara.client12580.task;

import android.content.Context;

import cn.com.altara.client12580.model.Contact;
import cn.com.altara.client12580.model.ContactUpdate;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedBagContactsProvider {

	/**
	 * Shared by every query and reassigned on each call, including inside getDBName, so it points
	 * at whichever database was opened last.
	 */
	private FinalDb db;
	private String currentDBName; // 当前dbname
	/**
	 * Filled by queryAllTopGroupByContact; the same instance is cleared and returned on each call,
	 * so a later call changes lists that earlier callers still hold.
	 */
	private List<Contact> groupList = new ArrayList<Contact>();
	private Context context;
	private static final int HTTPCODE_UPDATE = 1; // 请求资源更新

	public RedBagContactsProvider(Context mcontext) {
		this.context = mcontext;
	}

	/**
	 * 进入一级菜单
	 * @return 返回全部一级菜单
	 */
	public List<Contact> queryRootContacts() {
		db = FinalDb.create(context, "root.db");
		List<Contact> rootContacts = db.findAll(Contact.class, "id");
		if (rootContacts == null) {
			rootContacts = new ArrayList<Contact>();
		}
		return rootContacts;
	}
	
	/**
	 * 获取上级菜单
	 * @param currentContact 当前
	 * @return 上级Contact对象
	 */
	public Contact queryParentGroup(Contact currentContact) {
		Contact parentContact = null;
		// A top group has no parent. A level 1 parent is a top group in root.db, and deeper
		// parents live in the top group's own file.
		if (currentContact.getLevel() == 0) {
			parentContact = null;
		} else {
			if (currentContact.getLevel() == 1) {
				db = FinalDb.create(context, "root.db");
			} else if (currentContact.getLevel() > 1) {
				db = FinalDb.create(context, getDBName(currentContact));
			}
			List<Contact> list = db.findAllByWhere(Contact.class, "id == '"+ currentContact.getPid() + "' ");
			if (list.size() > 0) {
				parentContact = list.get(0);
			}
		}
		return parentContact;
	}
	
	/**
	 * 根据分组读取下级目录
	 * @param currentContact 当前
	 * @return 下级菜单Contact列表
	 */
	public  List<Contact> queryByGroup(Contact currentContact){
		// getDBName runs first and itself points db at root.db; the assignment then replaces that
		// with the group's own file.
		db = FinalDb.create(context, getDBName(currentContact));
		// Returns direct children only: groups with a zero count are hidden, while level 4
		// contacts are kept whatever their count.
		List<Contact> subContacts = db.findAllByWhere(Contact.class, "pid == '"
				+ currentContact.getId()+"' and ((count <> 0 and level <> '4') or level = '4')  order by id ");
		if (subContacts == null) {
			subContacts = new ArrayList<Contact>();
		}
		return subContacts;
	}
	
	/**
	 * 读取点击的条目，所属组织下的全部下级联系人
	 */
public List<Contact> queryAllContactByGroup(Contact currentContact){
		db = FinalDb.create(context, getDBName(currentContact));
		// The prefix match on pid returns level 4 contacts at any depth below the group, not only
		// its direct children.
		List<Contact> entities = db.findAllByWhere(Contact.class, "pid like '"
				+ currentContact.getId() + "%' and level = 4 order by id");
		if (entities == null) {
			entities = new ArrayList<Contact>();
		}
		return entities;
	}

	/**
	 * 获取该组下的全部下级分组
	 */
	public List<Contact> queryAllGroupByGroup(Contact currentContact){
		db = FinalDb.create(context, getDBName(currentContact));
		List<Contact> subGroups = db.findAllByWhere(Contact.class, "pid like '"
				+ currentContact.getId() + "%' and level <> 4 ");
		if (subGroups == null) {
			subGroups = new ArrayList<Contact>();
		}
		return subGroups;
	}

	/**
	 * 获取该联系人所有的上级分组
	 */
	public List<Contact> queryAllTopGroupByContact(Contact contact) {
		// Clearing first keeps an earlier contact's chain out of this result; the list is ordered
		// from the nearest parent up to the top group.
		groupList.clear();
		queryAllGroupByContact(contact);
		return groupList;
	}

	/**
	 * 获取该联系人上级联系人
	 */
	private void queryAllGroupByContact(Contact contact) {
		Contact parentGroup = null;
		parentGroup = queryParentGroup(contact);
		// Recursion stops when queryParentGroup returns null, either at a level 0 group or when
		// the parent row is not found.
		if (parentGroup != null) {
			groupList.add(parentGroup);
			queryAllGroupByContact(parentGroup);
		}
	}

	/**
	 * 通过该联系人获取该联系人所在数据库
	 */
	public String getDBName(Contact contact) {
		String DBName = "";
		if (contact.getLevel() == 0) {
			DBName= contact.getDbname() + ".db";// 如果该联系人是顶级分组，则使用该联系人的dbname
		} else {
			// Ids need at least three characters or substring throws; if root.db has no top group
			// with that prefix, the returned name stays empty.
			String id = contact.getId().substring(0, 3);
			db = FinalDb.create(context, "root.db");
			List<Contact> list = db.findAllByWhere(Contact.class, "id = '"+ id +"' ");
			if (list.size() > 0) {
				Contact topGroup = list.get(0);
				DBName = topGroup.getDbname() + ".db";
			}
		}
		return DBName;
	}
	
	
	/**
	 * 请求云端数据库更新信息
	 */
	public void requestDBUpdate(){
		boolean state = Util.isNetworkAvailable(context);
		if(state){
			JSONObject data = new JSONObject();
			HttpTask rechargeTask = new HttpTask(HTTPCODE_UPDATE,new HttpTaskListener() {
				@Override
				public void onException(int requestId) {
				}

				@Override
				public void onSuccess(int requestId, JSONObject results) {
					if (requestId == HTTPCODE_UPDATE) {
						try {
							String flag = results.optString("flag");
							String msg=results.optString("msg");
							if("00-00".equals(flag)){
								List<ContactUpdate> updateList = new ArrayList<ContactUpdate>();
								String downloadUrlPrefix=results.optString("downloadUrlPrefix");
								JSONArray updatesArray = results.optJSONArray("updates");
								// A missing updates array makes optJSONArray return null, which
								// the catch below absorbs; an empty array triggers no download
								// check.
								if(updatesArray.length()>0){
									for (int i = 0; i < updatesArray.length(); i++) {
										JSONObject jsubObject = updatesArray.optJSONObject(i);
										String dbName = jsubObject.optString("dbName");
										String updateDate = jsubObject.optString("updateDate");
										ContactUpdate contactUpdate = new ContactUpdate();
										contactUpdate.setDbName(dbName);
										contactUpdate.setUpdateDate(updateDate);
										contactUpdate.setUrl(downloadUrlPrefix+dbName);
										updateList.add(contactUpdate);
									}
									//请求数据库下载
									checkContactDBUpdate(updateList);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(context, "store_alliance", "SID", "");
			rechargeTask.execute(new String[] {"http://api.luckymoney.example:8080/client-luckymoney/v1/luckymoney/update",data.toString(), kw, sid });
		}
	}
	
	/**
	 * 比较本地数据库的更新时间和云端数据库的最新时间,若不相同请求更新
	 * @param updateList 为云端更新数据列表
	 */
	private void checkContactDBUpdate(List<ContactUpdate> updateList){
		SimpleDateFormat serverFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		FinalDb root = FinalDb.create(context, "root.db");
		List<Contact> rootContacts = root.findAll(Contact.class);
		// Set when any group file is downloaded, which also triggers a fresh download of root.db
		// afterwards.
		boolean bool=false;//自动触发root数据库更新  
		Contact rootContact=new Contact();
		String rootUrl="";
		for(ContactUpdate update:updateList){
			if("root.db".equals(update.getDbName())){
				rootUrl=update.getUrl();
			}
		}
		for(Contact contact:rootContacts){
			for(ContactUpdate update:updateList){
				// Matches by dbName prefix; the first matching update decides for this group, and
				// the break ends the search even when the dates agree.
				if(update.getDbName().startsWith(contact.getDbname())){
					String localVersion="";
					try {
						// If formatting fails, localVersion keeps its initial value, so it differs
						// from any non-empty server date and the file is downloaded.
						localVersion = serverFormat.format(contact.getUpdatetime());
					} catch (Exception e) {
						e.printStackTrace();
					}
					String cloudVersion=update.getUpdateDate();
					if(!cloudVersion.equals(localVersion)){
						downLoadDB(contact,update.getUrl());
						bool=true;
					}
					break;
				}else if("root.db".equals(update.getDbName())){
					rootUrl=update.getUrl();
				}
				 
			}
		}
		if(bool){
			rootContact.setDbname("root");
		    downLoadDB(rootContact,rootUrl);
		}
	}
	
	private void downLoadDB(Contact contact,String downloadUrl){
		LogUtil.e("msg",downloadUrl+"开始下载");
		String dbUri="data/data/" + context.getApplicationInfo().packageName+ "/databases/";
		final String oldDbPath=dbUri+contact.getDbname()+".db";//原数据库存储路径
		// The download goes to a separate file named with new before .db, so a failed download
		// leaves the current database in place.
		final String newDBPath=dbUri+contact.getDbname()+"new"+".db";
		File dbFolder = new File(dbUri);
		// Both paths must resolve inside the databases folder; a dbname that leads outside it ends
		// the method with no download.
		if (!isInsideFolder(dbFolder, new File(oldDbPath)) || !isInsideFolder(dbFolder, new File(newDBPath))) {
			return;
		}
		FinalHttp fh = new FinalHttp();
		fh.download(downloadUrl, newDBPath,new AjaxCallBack<File>() {
		 @Override
			public void onSuccess(File t) {
				super.onSuccess(t);
				//下载成功之后覆盖原数据库
				File oldFile=new File(oldDbPath);
				// The old file is deleted first so the new file can take its name in the rename.
				if(oldFile.exists()){
					oldFile.delete();
				}
				File newFile=new File(newDBPath);
				newFile.renameTo(new File(oldDbPath));
				LogUtil.e("msg",oldDbPath+"下载成功");
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}

		});
	}

	private static boolean isInsideFolder(File folder, File file) {
		try {
			// The added separator keeps a sibling folder whose name merely starts with the same
			// text from counting as inside; an IOException counts as outside.
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
}
