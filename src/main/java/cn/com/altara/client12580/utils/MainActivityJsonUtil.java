/*
 * Turns server JSON into the app's model objects for the home page, footer, local-life buttons,
 * floors, tools, menus, messages, recharge amounts and morning/evening sales, and reads JSON text
 * from assets or app-private files. One shared instance keeps the Context from the latest
 * getInstance call, and every method that touches files, databases, saved alarms or package
 * meta-data uses that Context, so getInstance must run first. getIndexJson is the main entry: it
 * walks the response's LIST array, sends each section by its TYPE to the smaller parsers here, and
 * appends one IndexModel per section, tagged with a numeric view type, to the caller's list.
 * getCity, getFilterSql and setFilterDb also write to CityDbAdapter while parsing.
 */
package cn.com.altara.client12580.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Handler;

import cn.com.talreza.model.Vo.MessageUpdateModel;
import cn.com.altara.client12580.dao.AmPmBuyingAlarmDao;
import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.AmPmBuyingExpandModel;
import cn.com.altara.client12580.model.AmPmBuyingGoodsModel;
import cn.com.altara.client12580.model.AmountModel;
import cn.com.altara.client12580.model.BigAdModel;
import cn.com.altara.client12580.model.CityUpdataModel;
import cn.com.altara.client12580.model.FilterUpadtaSql;
import cn.com.altara.client12580.model.FloorModel;
import cn.com.altara.client12580.model.FootModel;
import cn.com.altara.client12580.model.GoodsModel;
import cn.com.altara.client12580.model.HalfModel;
import cn.com.altara.client12580.model.IndexB2cModel;
import cn.com.altara.client12580.model.IndexCountDownModel;
import cn.com.altara.client12580.model.IndexGoodViewModel;
import cn.com.altara.client12580.model.IndexHotBean;
import cn.com.altara.client12580.model.IndexHotModel;
import cn.com.altara.client12580.model.IndexModel;
import cn.com.altara.client12580.model.IndexThreeLeftOneModel;
import cn.com.altara.client12580.model.IndexThreeLeftTwoModel;
import cn.com.altara.client12580.model.LifeToolsModel;
import cn.com.altara.client12580.model.LocalLifeModel;
import cn.com.altara.client12580.model.MenuItemModel;
import cn.com.altara.client12580.model.NewIndexNormalModel;
import cn.com.altara.client12580.model.NormalGoodsModel;
import cn.com.altara.client12580.model.PositionData;
import cn.com.altara.client12580.model.RouteModel;
import cn.com.altara.client12580.model.TopBannerBaseModel;
import cn.com.altara.client12580.model.WeatherModel;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one eagerly created instance, and each getInstance call replaces its Context, so the
 * object always works against the Context from the most recent call.
 */
public class MainActivityJsonUtil {

    /**
     * Created when the class loads, with no Context; ctx stays null until getInstance is first
     * called.
     */
    private static MainActivityJsonUtil jsonUtil = new MainActivityJsonUtil();
    /**
     * Read by the instance methods that open private files, databases, the alarm DAO or package
     * info; a later getInstance call with another Context changes it for all of them.
     */
    private Context ctx;
    /**
     * Tag passed to LogUtil by getFilterSql and getUMChannel.
     */
    private String LOG_TAG = "MainActivityJsonUtil";
    /**
     * Callback that getIndexJson invokes once, before it walks the section list, when the
     * response's panicShow is "1".
     */
    public interface CountDownInterface{
    	public void start();
    }

    /**
     * Private, so getInstance is the only way to reach the shared object.
     */
    private MainActivityJsonUtil() {

    }

    /**
     * Sets ctx on the shared object and returns it; call this before getJsonFromFile, getCity,
     * getFilterSql, setFilterDb, getUMChannel or getAmPmList, which all read ctx.
     */
    public static MainActivityJsonUtil getInstance(Context context) {
        jsonUtil.ctx = context;
        return jsonUtil;
    }

    // 解析轮播广告
    public List<ADModel> getAd(String ad, JSONArray temp) {
        // Builds one ADModel per non-null array entry and tags each with the given type string; a
        // null array or null entries give fewer models or an empty list, never null. getIndexJson
        // passes "" as the type and uses this for the AD, ADONE and ADTWO sections.
        List<ADModel> list = new ArrayList<ADModel>();
        if (temp != null) {
            for (int i = 0; i < temp.length(); i++) {
                ADModel model = new ADModel();
                JSONObject json = temp.optJSONObject(i);
                if (json != null) {
                    model.setType(ad);
                    model.setPath(json.optString("IMG_PATH", ""));// 图片url
                    model.setId(json.optString("ID", ""));// id
                    model.setEvent_id(json.optString("EVENT_ID", ""));// eventId
                    model.setName(json.optString("SORT_NAME", ""));
                    list.add(model);
                }
            }
        }
        return list;
    }

    // 解析底部
    public List<FootModel> getFoot(String foot, String name, JSONArray temp) {
        // Returns an empty list for a null array. Missing colour keys fall back to grey #8d8d8d
        // for normal text and #FF2961 for pressed text, so an entry with only NAME still gets both
        // colours.
        List<FootModel> list = new ArrayList<FootModel>();
        if (temp != null) {
            for (int i = 0; i < temp.length(); i++) {
                JSONObject json = temp.optJSONObject(i);
                if (json != null) {
                    FootModel model = new FootModel();
                    model.setName(json.optString("NAME", ""));

                    model.setNormalImgUrl(json.optString("NUrl", ""));
                    model.setPressedImgUrl(json.optString("PUrl", ""));
                    model.setNormalTextColor(json.optString("NCOLOR", "#8d8d8d"));
                    model.setPressedTextColor(json.optString("PCOLOR", "#FF2961"));
                    list.add(model);
                }

            }
        }
        return list;
    }

    // 解析本地生活
    public List<LocalLifeModel> getLocalLife(String type, String name, JSONArray temp) {
        // Copies the type and name arguments onto every model and reads per-button fields from
        // each non-null entry; ISHOT defaults to "0" when absent. getIndexJson calls this with
        // empty type and name for both LOCAL and LOCALSMALL sections, which differ only in view
        // type.
        List<LocalLifeModel> list = new ArrayList<LocalLifeModel>();
        if (temp != null) {
            for (int i = 0; i < temp.length(); i++) {
                JSONObject json = temp.optJSONObject(i);
                if (json != null) {
                    LocalLifeModel model = new LocalLifeModel();
                    model.setType(type);
                    model.setName(name);
                    model.setBtnId(json.optString("ID", ""));
                    model.setBtnImg(json.optString("IMG", ""));
                    model.setBtnName(json.optString("NAME", ""));
                    model.setColor(json.optString("COLOR", ""));
                    model.setSize(json.optString("SIZE", ""));
                    model.setHot(json.optString("ISHOT", "0"));
                    model.setBtnEventId(json.optString("EVENT_ID", ""));
                    model.setTypeName(json.optString("SORT_NAME", ""));
                    list.add(model);
                }

            }
        }
        return list;
    }

    // 解析楼层
    public FloorModel getFloor(String floor, String name, JSONArray temp) {
        // Always returns a FloorModel, with an empty goods list for a null array; name and type
        // are set only when the array is non-null.
        FloorModel floorModel = new FloorModel();
        List<List<NormalGoodsModel>> list = new ArrayList<List<NormalGoodsModel>>();
        if (temp != null) {
            floorModel.setName(name);
            floorModel.setType(floor);

            for (int i = 0; i < temp.length(); i++) {
                JSONObject json = temp.optJSONObject(i);
                if (json != null) {
                    String floorId = json.optString("ID", "");
                    String floorImg = json.optString("IMG", "");
                    JSONArray goodsArray = json.optJSONArray("GOODLIST");
                    // Entries without a GOODLIST array are skipped, so the outer list counts only
                    // floors that had goods, not positions in the input. Each floor's ID and IMG
                    // are stamped onto every item of its inner list.
                    if (goodsArray != null) {
                        List<NormalGoodsModel> listGoods = getFloorItem(goodsArray, floorId, floorImg);
                        list.add(listGoods);
                    }

                }

            }
        }

        floorModel.setGoodsList(list);

        return floorModel;
    }

    /**
     * 取出每条GoodsList转成可用数据
     * 
     * @param goodsArray
     * @param floorId
     * @param floorImg
     * @return
     */
    public List<NormalGoodsModel> getFloorItem(JSONArray goodsArray, String floorId, String floorImg) {
        // Each goods entry becomes a NormalGoodsModel carrying the floor id and image, the entry's
        // NAME and its MORE_* fields. VIEW_TYPE picks the detail model: absent defaults to "0" and
        // gives a GoodsModel read field by field; "1" or "2" an IndexThreeLeftOneModel, "3" or "4"
        // an IndexThreeLeftTwoModel, "5" an IndexB2cModel, the last three bound by Gson. For
        // example VIEW_TYPE "4" fills only the left-two model; any other value leaves every detail
        // model unset but still adds the item.
        List<NormalGoodsModel> listGoods = new ArrayList<NormalGoodsModel>();
        for (int j = 0; j < goodsArray.length(); j++) {
            NormalGoodsModel normal = new NormalGoodsModel();
            JSONObject goods = goodsArray.optJSONObject(j);
            String viewType = goods.optString("VIEW_TYPE", "0");
            normal.setViewType(viewType);
            normal.setFloorIdImg(floorImg);
            normal.setFloorNum(floorId);
            normal.setFloorTypeName(goods.optString("NAME", ""));
            // optString without a default yields "" for a missing key in org.json, matching the
            // explicit "" defaults used elsewhere.
            normal.setMoreFlag(goods.optString("MORE_FLAG"));
            normal.setMoreEventId(goods.optString("MORE_BTN_EVENT_ID"));
            normal.setMoreId(goods.optString("MORE_BTN_ID"));
            normal.setMoreStr(goods.optString("MORE_TEXT"));

            if ("0".equals(viewType)) {
                GoodsModel goodsModel = getGoodsModel(goods);
                normal.setGoodsModel(goodsModel);
            } else if ("1".equals(viewType)) {
                normal.setIndexThreeLeftOneModel(getLeftOneModel(goods));
            } else if ("2".equals(viewType)) {
                normal.setIndexThreeLeftOneModel(getLeftOneModel(goods));
            } else if ("3".equals(viewType)) {
                normal.setIndexThreeLeftTwoModel(getLeftTwoModel(goods));
            } else if ("4".equals(viewType)) {
                normal.setIndexThreeLeftTwoModel(getLeftTwoModel(goods));
            } else if ("5".equals(viewType)) {
                normal.setIndexB2cModel(getB2cModel(goods));
            }
            listGoods.add(normal);
        }
        return listGoods;

    }

    /**
     * Used for the FLOOR1 section: each array entry becomes an IndexGoodViewModel, with DESC and
     * its size and colour stored as the subtitle. Overloaded by the JSONObject version below,
     * which instead binds one object through Gson.
     */
    private List<IndexGoodViewModel> getLeftOneModel(JSONArray array) {
        List<IndexGoodViewModel> list = new ArrayList<IndexGoodViewModel>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            IndexGoodViewModel model = new IndexGoodViewModel();
            model.setTitle(object.optString("TITLE"));
            model.setSubTitle(object.optString("DESC"));
            model.setId(object.optString("ID"));
            model.setTitleSize(object.optString("TITLE_SIZE"));
            model.setTitleColor(object.optString("TITLE_COLOR"));
            model.setSubTitleSize(object.optString("DESC_SIZE"));
            model.setSubTitleColor(object.optString("DESC_COLOR"));
            model.setEventId(object.optString("EVENT_ID"));
            model.setImgPath(object.optString("IMG"));
            list.add(model);
        }
        return list;
    }

    private IndexThreeLeftOneModel getLeftOneModel(JSONObject goods) {
        IndexThreeLeftOneModel model = new IndexThreeLeftOneModel();
        Gson gson = new Gson();
        // Round-trips the org.json object to text and lets Gson bind it, so the model's field
        // names must match the JSON keys; the instance created above is replaced by Gson's result.
        model = gson.fromJson(goods.toString(), IndexThreeLeftOneModel.class);
        return model;
    }

    private IndexThreeLeftTwoModel getLeftTwoModel(JSONObject goods) {
        IndexThreeLeftTwoModel model = new IndexThreeLeftTwoModel();
        Gson gson = new Gson();
        // Same Gson round-trip as getLeftOneModel, binding to the field names of
        // IndexThreeLeftTwoModel.
        model = gson.fromJson(goods.toString(), IndexThreeLeftTwoModel.class);
        return model;
    }

    private IndexB2cModel getB2cModel(JSONObject goods) {
        IndexB2cModel model = new IndexB2cModel();
        Gson gson = new Gson();
        // Same Gson round-trip, binding to the field names of IndexB2cModel for VIEW_TYPE 5.
        model = gson.fromJson(goods.toString(), IndexB2cModel.class);
        return model;
    }

    /**
     * 解析每个楼层的商品数据
     * 
     * @param goods
     * @return
     */
    private GoodsModel getGoodsModel(JSONObject goods) {
        // Fills a GoodsModel from three flat key groups in one goods object: HEAD_*, LEFT_* and
        // RIGHT_*. Ids, images, events, titles, texts and sort names default to ""; the colour and
        // size keys rely on optString's own "" default.
        GoodsModel goodsModel = new GoodsModel();

        // NAME and ID describe the goods type as a whole, apart from the three image slots that
        // follow.
        goodsModel.setGoodsTypeName(goods.optString("NAME", ""));
        goodsModel.setGoodsTypeId(goods.optString("ID", ""));

        goodsModel.setGoodsHeadImg(goods.optString("HEAD_IMG", ""));
        goodsModel.setGoodsHeadId(goods.optString("HEAD_ID", ""));
        goodsModel.setGoodsHeadEventId(goods.optString("HEAD_EVENT", ""));
        goodsModel.setGoodsHeadSortName(goods.optString("HEAD_SORT_NAME", ""));

        goodsModel.setGoodsLeftImg(goods.optString("LEFT_IMG", ""));
        goodsModel.setGoodsLeftId(goods.optString("LEFT_ID", ""));
        goodsModel.setGoodsLeftEventId(goods.optString("LEFT_EVENT", ""));
        goodsModel.setGoodsLeftTitle(goods.optString("LEFT_TITLE", ""));
        goodsModel.setGoodsLeftDesc(goods.optString("LEFT_TEXT", ""));

        goodsModel.setGoodsLeftTitleColor(goods.optString("LEFT_TITLE_COLOR"));
        goodsModel.setGoodsLeftDescColor(goods.optString("LEFT_TEXT_COLOR"));
        goodsModel.setGoodsLeftTitleSize(goods.optString("LEFT_TITLE_SIZE"));
        goodsModel.setGoodsLeftDescSize(goods.optString("LEFT_TEXT_SIZE"));

        goodsModel.setGoodsLeftSortName(goods.optString("LEFT_SORT_NAME", ""));

        goodsModel.setGoodsRightImg(goods.optString("RIGHT_IMG", ""));
        goodsModel.setGoodsRightId(goods.optString("RIGHT_ID", ""));
        goodsModel.setGoodsRightEventId(goods.optString("RIGHT_EVENT", ""));
        goodsModel.setGoodsRightTitle(goods.optString("RIGHT_TITLE", ""));
        goodsModel.setGoodsRightDesc(goods.optString("RIGHT_TEXT", ""));
        goodsModel.setGoodsRightTitleColor(goods.optString("RIGHT_TITLE_COLOR"));
        goodsModel.setGoodsRightDescColor(goods.optString("RIGHT_TEXT_COLOR"));
        goodsModel.setGoodsRightTitleSize(goods.optString("RIGHT_TITLE_SIZE"));
        goodsModel.setGoodsRightDescSize(goods.optString("RIGHT_TEXT_SIZE"));

        goodsModel.setGoodsRightSortName(goods.optString("RIGHT_SORT_NAME", ""));

        return goodsModel;
    }

    // 生活工具
    public List<LifeToolsModel> getTools(String name, String type, JSONArray temp) {
        // The name and type arguments are copied onto every tool; each non-null entry supplies its
        // own id, icon, name, event, description, colour, size and sort name, all defaulting to
        // "".
        List<LifeToolsModel> list = new ArrayList<LifeToolsModel>();
        if (temp != null) {
            for (int i = 0; i < temp.length(); i++) {
                JSONObject tools = temp.optJSONObject(i);
                if (tools != null) {
                    LifeToolsModel model = new LifeToolsModel();
                    model.setName(name);
                    model.setType(type);
                    model.setToolsId(tools.optString("ID", ""));
                    model.setToolsIcon(tools.optString("ICON", ""));
                    model.setToolsName(tools.optString("NAME", ""));
                    model.setToolsEventId(tools.optString("EVENT_ID", ""));
                    model.setToolsDesc(tools.optString("DESC", ""));// 描述
                    model.setToolsColor(tools.optString("COLOR", ""));
                    model.setToolsSize(tools.optString("SIZE", ""));
                    model.setSortName(tools.optString("SORT_NAME", ""));
                    list.add(model);
                }
            }
        }
        return list;
    }

    // 解析大广告
    public List<BigAdModel> getBigAd(String name, String type, JSONArray temp) {
        // Produces one BigAdModel per non-null entry, keeping EXPIRATION as raw text; getIndexJson
        // keeps only the first model of this list.
        List<BigAdModel> list = new ArrayList<BigAdModel>();
        if (temp != null) {
            for (int i = 0; i < temp.length(); i++) {
                JSONObject bad = temp.optJSONObject(i);
                if (bad != null) {
                    BigAdModel model = new BigAdModel();
                    model.setName(name);
                    model.setType(type);
                    model.setEventId(bad.optString("EVENT_ID", ""));
                    model.setId(bad.optString("ID", ""));
                    model.setImg_path(bad.optString("IMG_PATH", ""));
                    model.setExpiration(bad.optString("EXPIRATION", ""));
                    model.setSortName(bad.optString("SORT_NAME", ""));
                    list.add(model);
                }
            }
        }
        return list;
    }

    // 一级菜单
    public List<MenuItemModel> getMenuItems(String name, String type, JSONArray temp) {
        // Reads first-level menu entries, including POSITION kept as text, from each non-null
        // object; a null array gives an empty list.
        List<MenuItemModel> list = new ArrayList<MenuItemModel>();
        if (temp != null) {
            for (int i = 0; i < temp.length(); i++) {
                JSONObject menus = temp.optJSONObject(i);
                if (menus != null) {
                    MenuItemModel model = new MenuItemModel();
                    model.setId(menus.optString("ID", ""));
                    model.setIcon(menus.optString("ICON", ""));
                    model.setName(menus.optString("NAME", ""));
                    model.setEventId(menus.optString("EVENT_ID", ""));
                    model.setPosition(menus.optString("POSITION", ""));
                    model.setColor(menus.optString("COLOR", ""));
                    model.setSize(menus.optString("SIZE", ""));
                    list.add(model);
                }
            }
        }
        return list;
    }

    // 打开Asset里的文档
    public static String getStringFromAsset(Context context, String filename) {
        // Static, so it uses the Context passed in rather than ctx. Sizes the buffer from
        // available(), reads into it once and decodes as UTF-8; on IOException it prints the trace
        // and returns null, whereas getJsonFromFile returns "" on failure.
        String result = null;
        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = assetManager.open(filename);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            result = new String(buffer, "utf-8");
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 打开文件中的json
    public String getJsonFromFile(String fileName) {
        // Reads a file from the app's private storage through ctx in 1024-byte chunks and decodes
        // it with the platform default charset. Any exception, a missing file included, is logged
        // and "" is returned, so callers cannot tell an empty file from a failed read.
        String result = "";
        try {
            FileInputStream inputStream = ctx.openFileInput(fileName);
            byte[] buf = new byte[1024];
            int len;
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            while ((len = inputStream.read(buf)) != -1) {
                arrayOutputStream.write(buf, 0, len);
            }
            byte[] content_byte = arrayOutputStream.toByteArray();
            result = new String(content_byte);
            inputStream.close();
            arrayOutputStream.close();
            return result;
        } catch (Exception e) {
            LogUtil.e("MainActivity", "getJsonString", e);
        }
        return result;
    }

    /**
     * Collects sql/city pairs from each non-null entry and returns them; parsing also writes to
     * the city database, as shown below.
     */
    public List<CityUpdataModel> getCity(JSONArray temp) {
        List<CityUpdataModel> list = new ArrayList<CityUpdataModel>();
        if (temp != null) {
            for (int i = 0; i < temp.length(); i++) {
                CityUpdataModel model = new CityUpdataModel();
                JSONObject json = temp.optJSONObject(i);
                if (json != null) {
                    String sqlStr = json.optString("sql", "");
                    String city = json.optString("city", "");
                    model.setSqlStr(sqlStr);
                    model.setCityName(city);
                    list.add(model);
                }
            }
        }

        // When at least one pair was found, the whole list goes to CityDbAdapter.execSql before
        // returning; an empty or null array touches no database.
        if (list.size() > 0) {
            CityDbAdapter dbAdapter = new CityDbAdapter(ctx);
            dbAdapter.execSql(list);
        }

        return list;

    }

    /**
     * Builds MessageUpdateModel records with fixed status "1" and mallUid read from
     * AccountInfo.mallUserId at call time. Sender fields come from the optional properties object;
     * without it they stay "" and textMessage is kept unchanged.
     */
    public List<MessageUpdateModel> getMessageList(JSONArray temp) {

        List<MessageUpdateModel> list = new ArrayList<MessageUpdateModel>();
        if (null != temp) {
            for (int i = 0; i < temp.length(); ++i) {
                MessageUpdateModel model = new MessageUpdateModel();
                JSONObject json = temp.optJSONObject(i);
                if (json != null) {
                    String messageId = json.optString("messageId", "");
                    String createTime = json.optString("createTime", "");
                    String messageType = json.optString("messageType", "");
                    String textMessage = json.optString("textMessage", "");
                    String blogId = "";
                    String nickname = "";
                    String userId = "";
                    String fansUserId = "";
                    String img = "";
                    String timeFmt = "";
                    String content = "";
                    String sex = "";
                    String typeName = "";
                    JSONObject properties = json.optJSONObject("properties");

                    if (null != properties) {
                        blogId = properties.optString("blogId", "");
                        nickname = properties.optString("nickname", "");
                        String fansNickname = properties.optString("fansNickname", "");
                        userId = properties.optString("userId", "");
                        fansUserId = properties.optString("fansUserId", "");

                        img = properties.optString("img", "");
                        timeFmt = properties.optString("timeFmt", "");
                        sex = properties.optString("sex", "");
                        typeName = properties.optString("typeName", "");
                        // Type "10001" names the sender through fansNickname, other types through
                        // nickname. An empty name is replaced by a placeholder built from the id,
                        // and the message text gets the same prefix. Example: type "10001", empty
                        // fansNickname, fansUserId "42" and textMessage "hi" give nickname "用户_42"
                        // and textMessage "用户_hi".
                        if ("10001".equals(messageType)) {
                            if (Util.isEmpty(fansNickname)) {
                                textMessage = "用户_" + textMessage;
                                nickname = "用户_" + fansUserId;
                            } else {
                                nickname = fansNickname;
                            }
                        } else {
                            // For other types a non-empty nickname is kept as is; only an empty
                            // one is replaced, using userId instead of fansUserId.
                            if (Util.isEmpty(nickname)) {
                                textMessage = "用户_" + textMessage;
                                nickname = "用户_" + userId;
                            }

                        }
                        content = properties.optString("content", "");
                    }

                    model.id = messageId;
                    model.createTime = createTime;
                    model.messageType = messageType;
                    model.textMessage = textMessage;
                    model.blogId = blogId;
                    model.userId = userId;
                    model.nickname = nickname;
                    model.status = "1";
                    model.mallUid = AccountInfo.mallUserId;
                    model.fansUserId = fansUserId;

                    model.userPhoto = img;
                    model.timeFmt = timeFmt;
                    model.text = content;
                    model.sex = sex;
                    model.typeName = typeName;
                    list.add(model);
                }

            }
        }
        return list;
    }

    /**
     * 解析充值面额
     * 
     * @param temp
     * @return
     */
    public List<AmountModel> getQCurrencyList(JSONArray temp) {
        // Maps each non-null entry's name, price and value strings into an AmountModel; nothing is
        // converted to numbers, and a null array gives an empty list.
        List<AmountModel> list = new ArrayList<AmountModel>();

        if (null != temp) {
            for (int i = 0; i < temp.length(); ++i) {
                AmountModel model = new AmountModel();
                JSONObject json = temp.optJSONObject(i);
                if (json != null) {
                    String name = json.optString("name", "");
                    String price = json.optString("price", "");
                    String value = json.optString("value", "");
                    model.setName(name);
                    model.setPrice(price);
                    model.setValue(value);
                    list.add(model);
                }
            }
        }
        return list;
    }

    /**
     * 获取服务器下发的筛选更新SQL
     * 
     * @param temp
     * @return
     */
    public List<FilterUpadtaSql> getFilterSql(JSONArray temp) {
        // Each array element, whatever its JSON type, is stored as its toString() text, so string
        // elements become raw SQL statements. If get throws JSONException the loop ends, and the
        // statements gathered so far are still executed.
        List<FilterUpadtaSql> list = new ArrayList<FilterUpadtaSql>();
        if (null != temp) {
            try {
                for (int i = 0; i < temp.length(); ++i) {
                    FilterUpadtaSql model = new FilterUpadtaSql();
                    String json = temp.get(i).toString();
                    if (json != null) {
                        model.setSqlStr(json);
                        list.add(model);
                    }
                }
            } catch (JSONException e) {
                LogUtil.e(LOG_TAG, LOG_TAG, e);
            }
        }

        // Runs only for a non-empty list: the adapter is opened, exeTeamSql runs every statement,
        // and the adapter is closed, in that order.
        if (list.size() > 0) {
            CityDbAdapter dbAdapter = new CityDbAdapter(ctx);
            dbAdapter.open();
            dbAdapter.exeTeamSql(list);
            dbAdapter.close();

        }

        return list;

    }

    /**
     * Resets visibility with setIsNotShow, then marks only the listed categories and regions as
     * shown, and closes the adapter at the end. Each list is passed as a quoted, comma-separated
     * SQL fragment: typeIds 3 and 7 become '3','7' once the trailing comma is removed. A null or
     * empty array skips its update, so after the reset nothing of that kind is marked.
     */
    public void setFilterDb(JSONArray arrayCate, JSONArray arrayRegion) {
        CityDbAdapter dbAdapter = new CityDbAdapter(ctx);
        dbAdapter.open();
        dbAdapter.setIsNotShow();

        StringBuffer typeStringBuffer = new StringBuffer();
        if (null != arrayCate && arrayCate.length() > 0) {
            int typeId = 0;
            for (int i = 0; i < arrayCate.length(); ++i) {
                // optInt returns 0 for a missing typeId, so such an entry contributes '0' to the
                // list.
                typeId = arrayCate.optJSONObject(i).optInt("typeId");
                typeStringBuffer.append("'").append(typeId).append("',");
            }

            // The length check above guarantees at least one item, so there is always a trailing
            // comma to remove here.
            typeStringBuffer.deleteCharAt(typeStringBuffer.length() - 1);

            dbAdapter.setCateIsView(typeStringBuffer);
        }

        StringBuffer codeStringBuffer = new StringBuffer();
        if (null != arrayRegion && arrayRegion.length() > 0) {
            String regionCode = "";
            for (int i = 0; i < arrayRegion.length(); ++i) {
                // Region codes are text, so embedded quotes are doubled before quoting: a code a'b
                // is written as 'a''b'.
                regionCode = arrayRegion.optJSONObject(i).optString("regionCode");
                // 转义单引号，避免破坏SQL字面量
                codeStringBuffer.append("'").append(regionCode.replace("'", "''")).append("',");
            }

            codeStringBuffer.deleteCharAt(codeStringBuffer.length() - 1);

            dbAdapter.setRegionIsShow(codeStringBuffer);

        }

        dbAdapter.close();
    }

    /**
     * Reads the channel string from this package's manifest meta-data through ctx. Returns "" when
     * the package lookup fails, and null when the bundle lacks the key, since Bundle.getString
     * returns null for a missing key.
     */
    public String getUMChannel() {
        ApplicationInfo appInfo = null;
        String msg = "";
        try {
            appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            msg = appInfo.metaData.getString("UMENG_CHANNEL");
            LogUtil.d(LOG_TAG, " msg == " + msg);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return msg;
    }

	/**
	 * Uses only the first array element; any further elements are ignored.
	 */
	public IndexCountDownModel getCountDownModel(JSONArray array) {
		JSONObject object = array.optJSONObject(0);
		return getCountDownModel(object);
	}
	
	/**
	 * Copies endTime, isToday, countDown (stored as countTime) and panicTime, and always tags the
	 * model "PANIC". getIndexJson feeds it the top-level response object.
	 */
	public IndexCountDownModel getCountDownModel(JSONObject object){
		IndexCountDownModel model = new IndexCountDownModel();
		model.setEndTime(object.optString("endTime"));
		model.setType("PANIC");
		model.setIsToday(object.optString("isToday"));
		model.setCountTime(object.optString("countDown"));
		model.setPanicTime(object.optString("panicTime"));
		return model;
	}
    
	/**
	 * Fills caller-prepared inner lists: list must already hold at least one inner list per entry
	 * of data, because list.get(i) is used. Each day's list gets its am group inserted at index 0
	 * and its pm group at index 1, ahead of anything already there. Both groups share that day's
	 * panicTime, endTime and countDown. Each goods item's alarm flag is "1" when
	 * AmPmBuyingAlarmDao finds a stored record, else "0".
	 */
	public void getAmPmList(JSONObject json, List<List<AmPmBuyingExpandModel>> list) {
		String weekDay = json.optString("today");//今天是周几
		JSONArray array = json.optJSONArray("data");//外层
		AmPmBuyingAlarmDao dao = new AmPmBuyingAlarmDao(ctx);
		for(int i=0;i<array.length();i++){
			JSONObject object =  array.optJSONObject(i);
			List<AmPmBuyingExpandModel> temp = list.get(i);//内层
			String panicTime = object.optString("panicTime");
			String endTime = object.optString("endTime");
			String countTime = object.optString("countDown");//倒计时
			AmPmBuyingExpandModel amModel = new AmPmBuyingExpandModel();
			AmPmBuyingExpandModel pmModel = new AmPmBuyingExpandModel();
			amModel.setEndTime(endTime);
			amModel.setPanicTime(panicTime);
			pmModel.setEndTime(endTime);
			pmModel.setPanicTime(panicTime);
			amModel.setType("am");
			pmModel.setType("pm");
			amModel.setCountTime(countTime);
			pmModel.setCountTime(countTime);
			// Day 0 keeps the raw today value; later days get a weekday label from getWeek. Only
			// the am group receives a week label.
			if(i == 0){
				amModel.setWeekTime(weekDay);
			}else{
				amModel.setWeekTime(getWeek(weekDay,i));
			}
			
			List<AmPmBuyingGoodsModel> amList = new ArrayList<AmPmBuyingGoodsModel>();
			if(object.has("AM")){
			JSONArray amArray = object.optJSONArray("AM");
			for(int ami =0;ami<amArray.length();ami++){
				JSONObject  amObject = amArray.optJSONObject(ami);
				AmPmBuyingGoodsModel model = new AmPmBuyingGoodsModel();
				model.setGoodId(amObject.optString("goodId"));
				model.setGoodsImg(amObject.optString("imgUrl"));
				model.setGoodsName(amObject.optString("goodName"));
				model.setMarketPrice(amObject.optString("marketPrice"));
				model.setMallPrice(amObject.optString("mallPrice"));
				model.setGoodsType(amObject.optString("goodType"));
				model.setSaleStartTime(amObject.optString("saleStartTime"));
				model.setSaleEndTime(amObject.optString("saleStopTime"));
				model.setShortName(amObject.optString("shortName"));
				model.setType("am");
				// AM status from panicTime, tested in order: empty gives "0"; "am" in any case
				// gives "1"; exactly "pm" or "-1" gives "2"; otherwise endTime "12" gives "0" and
				// anything else "2". Every branch that sets an item to "2" also sets the am group
				// to "2". Example: panicTime "pm" makes each am item and the am group "2".
				if(Util.isEmpty(panicTime)){
					model.setStatus("0");
				}else if("am".equalsIgnoreCase(panicTime)){
					model.setStatus("1");
				}else if("pm".equals(panicTime)){
					model.setStatus("2");
					amModel.setStatus("2");
				}else if(("-1").equals(panicTime)){
					model.setStatus("2");
					amModel.setStatus("2");
				}else if("12".equalsIgnoreCase(endTime)){
					model.setStatus("0");
				}else{
					model.setStatus("2");
					amModel.setStatus("2");
					
				}
				// AM alarms are looked up by goodId and sale end time, while PM alarms below use
				// sale start time.
				AmPmBuyingGoodsModel alarmModel = dao.getSingleInfo(model.getGoodId(), model.getSaleEndTime());
				if(alarmModel == null){
					model.setSetAlarm("0");
				}else{
					model.setSetAlarm("1");
				}
				amList.add(model);
			}
			}
			amModel.setList(amList);
			
			List<AmPmBuyingGoodsModel> pmList = new ArrayList<AmPmBuyingGoodsModel>();
			if(object.has("PM")){
				JSONArray pmArray = object.optJSONArray("PM");
				for(int pmi =0;pmi<pmArray.length();pmi++){
					JSONObject  pmObject = pmArray.optJSONObject(pmi);
					AmPmBuyingGoodsModel model = new AmPmBuyingGoodsModel();
					model.setGoodId(pmObject.optString("goodId"));
					model.setGoodsImg(pmObject.optString("imgUrl"));
					model.setGoodsName(pmObject.optString("goodName"));
					model.setMarketPrice(pmObject.optString("marketPrice"));
					model.setMallPrice(pmObject.optString("mallPrice"));
					model.setGoodsType(pmObject.optString("goodType"));
					model.setSaleStartTime(pmObject.optString("saleStartTime"));
					model.setSaleEndTime(pmObject.optString("saleStopTime"));
					model.setShortName(pmObject.optString("shortName"));
					model.setType("pm");
					// PM status: empty gives "0", "pm" in any case "1", "am" "0", "-1" "2" and
					// also sets the pm group to "2", anything else "0". With panicTime "am" the am
					// items get "1" and the pm items "0".
					if(Util.isEmpty(panicTime)){
						model.setStatus("0");
					}else if("pm".equalsIgnoreCase(panicTime)){
						model.setStatus("1");
					}else if("am".equalsIgnoreCase(panicTime)){
						model.setStatus("0");
					}else if("-1".equalsIgnoreCase(panicTime)){
						model.setStatus("2");
						pmModel.setStatus("2");
					}else{
						model.setStatus("0");
					}
					AmPmBuyingGoodsModel alarmModel = dao.getSingleInfo(model.getGoodId(), model.getSaleStartTime());
					if(alarmModel == null){
						model.setSetAlarm("0");
					}else{
						model.setSetAlarm("1");
					}
					pmList.add(model);
				}
			}
			pmModel.setList(pmList);
			// Fixed indexes 0 and 1 keep the am group before the pm group whatever the inner list
			// held before.
			temp.add(0, amModel);
			temp.add(1, pmModel);
		}
		
	}
	
	/**
	 * Maps today's number "1" through "7" plus offset i to a weekday label: i equal to 1 gives the
	 * next day, any other i the day after that. Example: "7" with i 1 gives 星期一 and with i 2 gives
	 * 星期二; "3" with i 2 gives 星期五. Any other str returns "".
	 */
	public String getWeek(String str, int i) {
		String weekday = "";
		if ("1".equals(str)) {
			if (i == 1)
				weekday = "星期二";
			else
				weekday = "星期三";
		} else if ("2".equals(str)) {
			if (i == 1)
				weekday = "星期三";
			else
				weekday = "星期四";
		} else if ("3".equals(str)) {
			if (i == 1)
				weekday = "星期四";
			else
				weekday = "星期五";
		} else if ("4".equals(str)) {
			if (i == 1)
				weekday = "星期五";
			else
				weekday = "星期六";
		} else if ("5".equals(str)) {
			if (i == 1)
				weekday = "星期六";
			else
				weekday = "星期日";
		} else if ("6".equals(str)) {
			if (i == 1)
				weekday = "星期日";
			else
				weekday = "星期一";
		} else if ("7".equals(str)) {
			if (i == 1)
				weekday = "星期一";
			else
				weekday = "星期二";
		}
		return weekday;
	}
	
	/**
	 * 
	 * @param ctx  用来启动countDownView
	 * @param json
	 * @param mIndexModelList
	 */
	public boolean getIndexJson(CountDownInterface ctx,JSONObject json,List<IndexModel> mIndexModelList,Handler handler,List<BigAdModel> mBigAdList) {
		// Fills mIndexModelList in LIST order and returns true only when a BIGAD section yielded
		// at least one big ad. The panicShow check runs before the loop so the countdown model
		// exists when floors of view type 1 or 2 are parsed; when panicShow is not "1" it stays
		// null and those floors receive null.
		boolean mDataIsLatest = false;//描述是否已经加载最新数据
		IndexCountDownModel countDownModel =null;
        String panicShow = json.optString("panicShow","0");
        if("1".equals(panicShow)){//需要显示限时抢
            countDownModel = getCountDownModel(json);
            countDownModel.setUrlImg(json.optString("panicImg",""));
            // The parameter ctx here is the CountDownInterface and shadows the Context field;
            // start is skipped when it is null.
            if(ctx != null)
            	ctx.start();
        }

        JSONArray jsonArray = json.optJSONArray("LIST");
        for(int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            String type = jsonObject.optString("TYPE");
            if("BIGAD".equals(type)){
            	// Pending message 400 is removed before parsing and sent again only when the
            	// section has ads, so a BIGAD section with an empty DATA cancels a queued 400
            	// without replacing it.
            	handler.removeMessages(400);
            	JSONArray jsArray = jsonObject.optJSONArray("DATA");
            	List<BigAdModel> bigadList = getBigAd("", type, jsArray);
            	if (null != bigadList && bigadList.size() > 0) {
            		if (null == mBigAdList) {
            			mBigAdList = new ArrayList<BigAdModel>();
            		}
            		// Only the first big ad of the section is kept, inserted at the front of
            		// mBigAdList.
            		mBigAdList.add(0, bigadList.get(0));
            		mDataIsLatest = true;
            		handler.sendEmptyMessage(400);
            	}
            } else if("AD".equals(type)){//广告位
                JSONArray adArray = jsonObject.optJSONArray("DATA");
                IndexModel indexModel = new IndexModel();
                indexModel.setADModelList(getAd("", adArray));
                indexModel.setViewType(6);
                // Only AD sections require a non-empty ad list; ADONE and ADTWO below are appended
                // even when empty.
                if(indexModel != null && indexModel.getADModelList() != null && indexModel.getADModelList().size() >0)
                    mIndexModelList.add(indexModel);
            }else if("LOCAL".equals(type)) {//本地生活
                JSONArray adArray = jsonObject.optJSONArray("DATA");
                IndexModel indexModel = new IndexModel();
                indexModel.setLocalLifeModelList(getLocalLife("", "", adArray));
                indexModel.setViewType(7);
                mIndexModelList.add(indexModel);
            }else if("LOCALSMALL".equals(type)) {//小尺寸本地生活
                JSONArray adArray = jsonObject.optJSONArray("DATA");
                IndexModel indexModel = new IndexModel();
                indexModel.setLocalLifeModelList(getLocalLife("", "", adArray));
                indexModel.setViewType(18);
                mIndexModelList.add(indexModel);
            }else if("FLOOR".equals(type)){//楼层,按商品VIEW_TYPE区分样式
                // Each floor object yields one IndexModel whose view type is the first GOODLIST
                // item's VIEW_TYPE; later items of that GOODLIST are not read here. VIEW_TYPE must
                // parse as an int, or Integer.parseInt throws NumberFormatException out of this
                // method. Types outside 1 to 5 still add a model with only the view type set.
                JSONArray floorArray = jsonObject.optJSONArray("DATA");
                for(int j=0;j<floorArray.length();j++){
                    JSONObject tempObject = floorArray.optJSONObject(j);
                    JSONArray tempArray = tempObject.optJSONArray("GOODLIST");
                    JSONObject itemObject = tempArray.optJSONObject(0);
                    String viewType = itemObject.optString("VIEW_TYPE");
                    IndexModel model = new IndexModel();
                    model.setViewType(Integer.parseInt(viewType));
                    switch (model.getViewType()) {
                    case 1:
                        IndexThreeLeftOneModel oneModel = getLeftOneModel(itemObject);
                        model.setGoodsModelFloorViewTypeOneORTwo(oneModel);
                        // A type 1 or 2 floor whose LEFT_TITLE equals 早晚市 also carries the
                        // countdown built from panicShow.
                        if("早晚市".equals(oneModel.getLEFT_TITLE())){
                            model.setIndexCountDownModel(countDownModel);
                        }
                        break;
                    case 2:
                        IndexThreeLeftOneModel oneModel2 = getLeftOneModel(itemObject);
                        model.setGoodsModelFloorViewTypeOneORTwo(oneModel2);
                        if("早晚市".equals(oneModel2.getLEFT_TITLE())){
                            model.setIndexCountDownModel(countDownModel);
                        }
                        break;
                    case 3:
                        model.setGoodsModelFloorViewTypeThreeORFour(getLeftTwoModel(itemObject));
                        break;
                    case 4:
                        model.setGoodsModelFloorViewTypeThreeORFour(getLeftTwoModel(itemObject));
                        break;
                    case 5:
                        model.setGoodsModelFloorViewTypeFive(getB2cModel(itemObject));
                        break;
                    default:
                        break;
                    }
                    mIndexModelList.add(model);
                }
            }else if("ANNO".equals(type)) {//滚动公告
                JSONArray adArray = jsonObject.optJSONArray("DATA");
                IndexModel indexModel = new IndexModel();
                // getHot turns DATA into the scrolling announcement bean, shown with view type 8.
                indexModel.setIndexHotBean(getHot("", adArray));
                indexModel.setViewType(8);//信息，热搜等
                mIndexModelList.add(indexModel);
            }else if("HALF".equals(type)){//左右两栏
            	IndexModel indexModel = new IndexModel();
                // getHalf reads exactly the first two DATA entries as the left and right columns.
                indexModel.setHalfModel(getHalf(jsonObject.optJSONArray("DATA")));
                indexModel.setViewType(13);
                mIndexModelList.add(indexModel);
            }else if("ADONE".equals(type)){//ADONE是广告位
                JSONArray adArray = jsonObject.optJSONArray("DATA");
                IndexModel indexModel = new IndexModel();
                indexModel.setADModelList(getAd("", adArray));
                indexModel.setViewType(14);
                mIndexModelList.add(indexModel);
            }else if("ADTWO".equals(type)){//ADTWO是广告位显示两个
                JSONArray adArray = jsonObject.optJSONArray("DATA");
                IndexModel indexModel = new IndexModel();
                indexModel.setADModelList(getAd("", adArray));
                indexModel.setViewType(15);
                mIndexModelList.add(indexModel);
            }else if("FLOOR1".equals(type)){
            	IndexModel indexModel = new IndexModel();
                // FLOOR1 takes its title and MORE_* fields from the section object itself and its
                // items from DATA through the array overload of getLeftOneModel; its keys
                // MORE_EVENT_ID and MORE_ID differ from the MORE_BTN_* keys read in getFloorItem.
                indexModel.setIndexGoodViewModelList(getLeftOneModel(jsonObject.optJSONArray("DATA")));
                indexModel.setViewType(19);
                indexModel.setTitle(jsonObject.optString("NAME"));
                indexModel.setMoreFlag(jsonObject.optString("MORE_FLAG"));
            	indexModel.setMoreEventId(jsonObject.optString("MORE_EVENT_ID"));
            	indexModel.setMoreID(jsonObject.optString("MORE_ID"));
            	indexModel.setMoreText(jsonObject.optString("MORE_TEXT"));
                mIndexModelList.add(indexModel);
            }else if("ALERT".equals(type)){//提醒,没有DATA
            	IndexModel indexModel = new IndexModel();
                // ALERT sections carry no DATA; only TITLE is kept, with view type 10.
                indexModel.setAlertStr(jsonObject.optString("TITLE"));//广播提醒标题
                indexModel.setViewType(10);
                mIndexModelList.add(indexModel);
            }else if("TOP_BANNER".equals(type)){
                // TOP_BANNER is appended only when getTopBanner produced at least one banner; a
                // TYPE matching no branch adds nothing.
                IndexModel banner = getTopBanner(jsonObject.optJSONArray("DATA"));
                if(banner.getTopBannerList().size()>0)
                    mIndexModelList.add(banner);
            }
        }
        return mDataIsLatest;
    }
	
	 /**
     * 解析顶部横幅(天气、路线、广告)
     * @param array
     * @return
     */
    private IndexModel getTopBanner(JSONArray array){
        // Every non-null entry becomes one banner chosen by its type: "weather" builds a
        // WeatherModel (model type 1), "route" a RouteModel with empty home and company
        // PositionData (type 2), and any other or missing type an ADModel (type 3). The wrapper
        // IndexModel always gets view type 11, even when its list is empty.
        IndexModel model = new IndexModel();
        List<TopBannerBaseModel> list = new ArrayList<TopBannerBaseModel>();
        for(int i=0;i<array.length();i++){
            JSONObject object = array.optJSONObject(i);
            if(object != null){
                String type = object.optString("type");
                if("weather".equals(type)){
                    WeatherModel wModel = new WeatherModel();
                    wModel.setCurTemp(object.optString("temperature")+"℃");//获取当前温度
                    wModel.setPm(object.optString("pm25"));
                    // Only the maximum gets the ℃ suffix, so min "3" and max "10" give the range
                    // "3~10℃".
                    String min = object.optString("temperaturemin");
                    String max = object.optString("temperaturemax")+"℃";
                    wModel.setTodayTemp(min + "~" + max);
                    wModel.setWeatherType(object.optString("weather"));
                    wModel.setWeatherIcon(object.optString("icon"));
                    wModel.setWeatherBg(object.optString("bgImg"));
                    wModel.setModelType(1);
                    list.add(wModel);
                }else if("route".equals(type)){
                    RouteModel rModel = new RouteModel();
                    rModel.setHomePosition(new PositionData());
                    rModel.setCompanyPosition(new PositionData());
                    rModel.setModelType(2);
                    list.add(rModel);
                }else{
                    ADModel adModel = new ADModel();
                    adModel.setModelType(3);
                    adModel.setEvent_id(object.optString("EVENT_ID"));
                    adModel.setPath(object.optString("IMG_PATH"));
                    adModel.setId(object.optString("ID"));
                    list.add(adModel);
                }
            }
        }
        model.setTopBannerList(list);
        model.setViewType(11);//TopBanner类型11
        return model;
    }
    
	/**
	 * Reads id and eventId with lowercase keys while the display fields use uppercase keys.
	 */
	private NewIndexNormalModel getNormalModel(JSONObject object){
    	NewIndexNormalModel newIndexNormalModel = new NewIndexNormalModel();
    	newIndexNormalModel.setId(object.optString("id"));
    	newIndexNormalModel.setEventId(object.optString("eventId"));
    	newIndexNormalModel.setImg(object.optString("IMG"));
    	newIndexNormalModel.setTitle(object.optString("TITLE"));
    	newIndexNormalModel.setDesc(object.optString("DESC"));
    	newIndexNormalModel.setLevel(object.optString("LEVEL"));
    	newIndexNormalModel.setPerson(object.optString("PERSON"));
    	
    	return newIndexNormalModel;
    }
	
	/**
	 * 解析左右两栏数据
	 * @param array
	 * @return
	 */
	private HalfModel getHalf(JSONArray array){
		// Element 0 fills the left column and element 1 the right; any further elements are
		// ignored.
		HalfModel model = new HalfModel();
		JSONObject left = array.optJSONObject(0);
		JSONObject right = array.optJSONObject(1);
		model.setLeftTitle(left.optString("TITLE"));
		model.setLeftTitleColor(left.optString("TITLE_COLOR"));
		model.setLeftTitleSize(left.optString("TITLE_SIZE"));
		model.setLeftDesc(left.optString("DESC"));
		model.setLeftDescColor(left.optString("DESC_COLOR"));
		model.setLeftDescSize(left.optString("DESC_SIZE"));
		model.setLeftId(left.optString("ID"));
		model.setLeftEventId(left.optString("EVENT_ID"));
		model.setLeftImgUrl(left.optString("IMG"));
		
		model.setRightTitle(right.optString("TITLE"));
		model.setRightTitleColor(right.optString("TITLE_COLOR"));
		model.setRightTitleSize(right.optString("TITLE_SIZE"));
		model.setRightDesc(right.optString("DESC"));
		model.setRightDescColor(right.optString("DESC_COLOR"));
		model.setRightDescSize(right.optString("DESC_SIZE"));
		model.setRightId(right.optString("ID"));
		model.setRightEventId(right.optString("EVENT_ID"));
		model.setRightImgUrl(right.optString("IMG"));
		return model;
	}
    
	/**
	 * Builds the announcement bean from each non-null entry, storing GOODS_ID as the id. The first
	 * entry's ANNO_PIC also becomes the bean's left image; if element 0 is null that image is
	 * never set. A null array yields a bean with an empty list.
	 */
	public IndexHotBean getHot(String type, JSONArray temp) {
		IndexHotBean hotBean = new IndexHotBean();
		List<IndexHotModel> list = new ArrayList<IndexHotModel>();
        if (temp != null) {
            for (int i = 0; i < temp.length(); i++) {
            	IndexHotModel model = new IndexHotModel();
                JSONObject json = temp.optJSONObject(i);
                if (json != null) {
                    model.setTitle(json.optString("ANNO_NAME"));
                    model.setId(json.optString("GOODS_ID"));
                    model.setTextColor(json.optString("NAME_COLOR"));
                    model.setImg(json.optString("ANNO_PIC"));
                    model.setEventId(json.optString("EVENT_ID"));
                    if(i == 0){
                    	hotBean.setIndexHotLeftImg(model.getImg());
                    }
                    list.add(model);
                }
            }
        }
        hotBean.setList(list);
        return hotBean;
    }
	
	
}
