/*
 * Parses the Japan pavilion page JSON into IndexModel rows, using view type 1 for an ad carousel,
 * 4 for a floor title and 9 for a goods item. getIndexJapanJson reads the "data" array twice. The
 * first pass collects the titles of all non-zero floors, and the second appends rows to the
 * caller's list. The helpers getJapanAd and getGoods do the per-floor parsing. The shared
 * singleton keeps the context from getInstance, and getJsonFromFile needs that context to open
 * app-private files.
 */
package cn.com.altara.client12580.utils;

import android.content.Context;
import android.os.Handler;

import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.model.IndexGoodsModel;
import cn.com.altara.client12580.model.IndexModel;
import cn.com.altara.client12580.model.JapanTitleBean;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JapanPavilionMainJsonUtil {
	private Context ctx;
	private  String 	LOG_TAG ="MainActivityJsonUtil";
	public static JapanPavilionMainJsonUtil getInstance(Context ctx) {
		jsonUtil.ctx = ctx;
		return jsonUtil;
	}

	private static JapanPavilionMainJsonUtil jsonUtil = new JapanPavilionMainJsonUtil();

	private JapanPavilionMainJsonUtil() {

	}

	/**
	 * Reads the upper-case key format; the type passed in is copied onto every model, and entries
	 * that are not objects are dropped.
	 */
	public List<ADModel> getAd(String type , JSONArray jsonArray ){
		List<ADModel> list = new ArrayList<ADModel>();
		if(jsonArray!=null){
			for(int i=0;i<jsonArray.length();i++){
				ADModel model = new ADModel();
				JSONObject json = jsonArray.optJSONObject(i);
				if(json!=null){
					model.setType(type);
					model.setPath(json.optString("IMG_PATH", ""));
					model.setId(json.optString("ID", ""));
					model.setEvent_id(json.optString("EVENT_ID", ""));
					model.setName(json.optString("SORT_NAME", ""));
					list.add(model);
				}
			}
		}
		return list;
	}
	public List<ADModel> getJapanAd(String type , JSONArray jsonArray ){
		List<ADModel> list = new ArrayList<ADModel>();
		if(jsonArray!=null){
			for(int i=0;i<jsonArray.length();i++){
				ADModel model = new ADModel();
				JSONObject json = jsonArray.optJSONObject(i);
				if(json!=null){
					model.setType(type);
					//活动图片路径
					model.setPath(json.optString("imgPath", ""));
					//活动指向商品ID
					
					model.setId(json.optString("imgUrl", ""));
					//活动类型
					
					String ty = json.optString("type");
					
					// optString without a default yields "" for a missing key, so only an explicit
					// "0" maps to event "28"; "1", "" or a missing type all give "106".
					if("0".equals(ty)){
						model.setEvent_id("28");
					}else{
						model.setEvent_id("106");
					}
					
					list.add(model);
				}
			}
		}
		return list;
	}
	
	public List<IndexGoodsModel> getJapanGoods( JSONArray jsonArray){
		List<IndexGoodsModel> goodsModelList = new ArrayList<>();
		// The row count is capped at 4. For example, 6 entries give 4 iterations and 3 entries
		// give 3.
		if(jsonArray!=null&&jsonArray.length()>0){
			int length = 0;
			if(jsonArray.length()>=4){
				length =4;
			}else {
				length = jsonArray.length();
			}
			
			for(int i=0;i<length;i++){
				IndexGoodsModel indexGoodsModel = new IndexGoodsModel();
			    JSONObject json =jsonArray.optJSONObject(i);
			   // Non-object entries within the first four are skipped, not replaced by later ones,
			   // so fewer than four models can come back.
			   if(json!=null){
				   indexGoodsModel.setImgPath(json.optString("imgPath", ""));
				   indexGoodsModel.setItemId(json.optString("itemId"));
				   indexGoodsModel.setItemName(json.optString("name"));
				   // optDouble with no default gives NaN for a missing or non-numeric price.
				   indexGoodsModel.setMarketPrice(json.optDouble("marketPrice"));
				   indexGoodsModel.setShopPrice(json.optDouble("shopPrice"));
				   goodsModelList.add(indexGoodsModel);
			   }
			}
		}
	
		return goodsModelList;
		
	}
	
	/**
	 * Same parsing and cap of 4 as getJapanGoods, but each goods item is wrapped in an IndexModel
	 * of view type 9 and appended to dataList instead of returned.
	 */
	public void getGoods(JSONArray jsonArray , List<IndexModel> dataList){
		if(jsonArray!=null&&jsonArray.length()>0){
			int length = 0;
			if(jsonArray.length()>=4){
				length =4;
			}else {
				length = jsonArray.length();
			}
			
			for(int i=0;i<length;i++){
				IndexGoodsModel indexGoodsModel = new IndexGoodsModel();
			    JSONObject json =jsonArray.optJSONObject(i);
			   if(json!=null){
				   indexGoodsModel.setImgPath(json.optString("imgPath", ""));
				   indexGoodsModel.setItemId(json.optString("itemId"));
				   indexGoodsModel.setItemName(json.optString("name"));
				   indexGoodsModel.setMarketPrice(json.optDouble("marketPrice"));
				   indexGoodsModel.setShopPrice(json.optDouble("shopPrice"));
				   IndexModel indexModel = new IndexModel();
				   indexModel.setIndexGoodsModel(indexGoodsModel);
				   indexModel.setViewType(9);
				   dataList.add(indexModel);
			   }
			}
		}
		
	}

	/**
	 * Reads the named app-private file in 1024-byte chunks and decodes it as UTF-8. Any exception,
	 * including a missing file or a null context from getInstance, is logged, and "" is returned.
	 */
	public String getJsonFromFile(String userNatureDb) {
		String result = "";
		try {
			FileInputStream inputStream = ctx.openFileInput(userNatureDb);
			byte[] bytes = new byte[1024];
			ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
			int count;
			while ((count = inputStream.read(bytes)) != -1) {
				arrayOutputStream.write(bytes, 0, count);
			}
			inputStream.close();
			arrayOutputStream.close();
			result = new String(arrayOutputStream.toString("UTF-8"));
		} catch (Exception e) {
			LogUtil.e("MainActivity", "getJsonString", e);
		}
		return result;
	}

	public boolean getIndexJson(JSONObject jsonObject,List<IndexModel> dataList, Handler mHandler){
		// The result starts false and is not reassigned, so the method returns false.
		boolean mDataIsLatest = false;
		JSONArray array = jsonObject.optJSONArray("LIST");
		for(int i=0;array!=null&&i<array.length();i++){
			jsonObject = array.optJSONObject(i);
			if(jsonObject==null) continue;
			String type = jsonObject.optString("TYPE");
			// Only entries whose TYPE is "AD" produce rows, each a view type 1 carousel, and other
			// types are ignored.
			if("AD".equals(type)){
				jsonObject = array.optJSONObject(i);
				JSONArray adArray = jsonObject
						.optJSONArray("DATA");								
				IndexModel indexModel = new IndexModel();
				indexModel.setADModelList(getAd("", adArray));
				indexModel.setViewType(1);
				dataList.add(indexModel);	
			}
		}
		
		return mDataIsLatest;
	} 
	//从新Json提取请求数据
	public void getIndexJapanJson(JSONObject jsonObject,List<IndexModel> dataList, Handler mHandler){

		// The jsonObject parameter is reused below as the loop variable for each floor.
		JSONArray array = jsonObject.optJSONArray("data");
		
		List<JapanTitleBean> japanTitleBeansList = new ArrayList<>();
		
		/**
		 * 先进行加载标题，
		 */
		for(int i=0;array!=null&&i<array.length();i++){
			jsonObject = array.optJSONObject(i);
			
			if(jsonObject==null) continue;
			int floorNum = jsonObject.optInt("floorNum");
			// A missing or non-numeric floorNum reads as 0, so that floor is treated as a carousel
			// and left out of the title list.
			if(floorNum!=0){
				String title = jsonObject.optString("title");
				String shelfId = jsonObject.optString("shelfId");
				String storeId = jsonObject.optString("storeId");
				JapanTitleBean japanTitle = new JapanTitleBean();
				japanTitle.setShelfId(shelfId);
				japanTitle.setStoreId(storeId);
				japanTitle.setTitle(title);
				
				japanTitleBeansList.add(japanTitle);
			}
		}
		for(int i=0;array!=null&&i<array.length();i++){
			jsonObject = array.optJSONObject(i);
			if(jsonObject==null) continue;
			
			int floorNum = jsonObject.optInt("floorNum");
			
			/**
			 * floorNum==0代表这个楼层是一个轮播图
			 */
			if(floorNum==0){
				// A carousel row is added only while dataList is still empty. Once a first
				// carousel is added, later floorNum 0 entries add nothing, and none are added if
				// the caller passes a non-empty list.
				if(dataList.size()==0){
					JSONArray adArray = jsonObject
							.optJSONArray("data");								
					IndexModel indexModel = new IndexModel();
					List<ADModel> adList =getJapanAd("", adArray);
					// A carousel floor whose data yields no ads adds no row.
					if(adList!=null && adList.size()>0){
						indexModel.setADModelList(adList);
						indexModel.setViewType(1);
						dataList.add(indexModel);	
					}
					
				}

			}else {
				
				JSONArray adArray = jsonObject
						.optJSONArray("data");		
				
				// The floor's lineColor is carried as the title row's background colour.
				String 	bgColor = jsonObject.optString("lineColor");
			
				String title = jsonObject.optString("title");
				String shelfId = jsonObject.optString("shelfId");
				String storeId = jsonObject.optString("storeId");
				
				
				// A title row is added only when the floor has goods data. Example: floors [0, 1
				// with 5 goods, 2 with empty data] give one carousel, a title and 4 goods for
				// floor 1, and nothing for floor 2.
				if(adArray!=null && adArray.length()>0){
					JapanTitleBean japanTitleBean =new JapanTitleBean();
					japanTitleBean.setBgColor(bgColor);
					japanTitleBean.setShelfId(shelfId);
					japanTitleBean.setStoreId(storeId);
					japanTitleBean.setTitle(title);
					IndexModel indexTitleModel = new IndexModel();
					indexTitleModel.setJapanTitleBean(japanTitleBean);
					// Every title row shares the same list reference, which holds titles for all
					// non-zero floors, including floor 2 in the example above even though it
					// produced no rows.
					indexTitleModel.setJapanTitleBeansList(japanTitleBeansList);
					indexTitleModel.setViewType(4);
					dataList.add(indexTitleModel);	
				}
				
				// getGoods is called even when adArray is null or empty, in which case it adds
				// nothing.
				getGoods(adArray, dataList);
				
				
			}

		}
		

		
	} 
	
	
}
