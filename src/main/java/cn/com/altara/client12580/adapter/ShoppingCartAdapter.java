/*
 * Backs a shopping-cart list whose flat row list mixes three row kinds that share a shop's
 * parentId: type "1" shop header rows, type "2" goods rows and type "3" shop total rows, with each
 * shop's rows kept next to each other. getView shows one of three sub-layouts per row and tags the
 * clickable views with their ViewHolder, so the single onClick can find the row by position and
 * route the click to selection, quantity, delete, navigation or checkout handling. Selection
 * changes keep each shop's total row price and its count of selected goods in mSelectedMap up to
 * date. Quantity changes, deletes, list reloads and stock checks run as HttpTask requests whose
 * results come back through onSuccess or onException, keyed by task id. The fields
 * mCurFocus/mCurNum and mCurDelPosition carry the affected row from a request to its response, and
 * the Context is always cast to ShoppingCartActivity.
 */
package cn.com.altara.client12580.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.B2CDetailActivity;
import cn.com.altara.client12580.BusinessActivity;
import cn.com.altara.client12580.GoodsShoppingCartOrderActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.ShoppingCartActivity;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CartOrder;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.model.ShoppingCartModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.ShoppingCartJsonUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智慧购物车adapter
 *
 */
@SuppressWarnings("deprecation")
public class ShoppingCartAdapter extends BaseAdapter implements OnClickListener, HttpTaskListener {

    /**
     * Tag used for every LogUtil error entry written by this adapter.
     */
    private final String LOG_TAG = "ShoppingCartAdapter";

    /**
     * Task id for quantity-change requests; onSuccess and onException share one dispatch with
     * GET_LIST_TASK_FLAG (0), DEL_ITEM (2) and TASK_CHECK_INVENTORY (101), so these ids must stay
     * distinct.
     */
    private final int MODIFY_ITEM = 1;

    /**
     * Task id for delete requests, matched in onSuccess and onException.
     */
    private final int DEL_ITEM = 2;

    /** 购物车列表 */
    private List<ShoppingCartModel> mList;

    /** 获取商品列表调用接口 */
    private final int GET_LIST_TASK_FLAG = 0;

    /**
     * 最大值
     */
    private int mMaxValue = 99;

    /**
     * 最小值
     */
    private final int mMinValue = 1;
    /** 文本框当前获得焦点的位置 */
    private int mCurFocus = -1;

    /** 文本框当前焦点位置数量的记录数 */
    private int mCurNum = -1;

    /** 修改数量的任务类 */
    private HttpTask mModifyTask;

    /** 获取列表的任务类 */
    private HttpTask mGetListTask;

    /** 删除的任务类 */
    private HttpTask mDelTask;

    /** 进度条 */
    private ProgressDialog mDialog;

    /** 当前要删除的商品的位置 */
    private int mCurDelPosition = -1;

    /** 当前要删除的view */
    private View mCurDelView;

    /** 删除所需的Dialog */
    private Dialog mDelDialog;

    /** 对单个商家的已选商品数量Map */
    private Map<String, Integer> mSelectedMap;

    /** 上下文对象 */
    private Context mContext;

    /**
     * 构造函数
     *
     * @param context 上下文对象
     * @param list 列表数据
     */
    public ShoppingCartAdapter(Context context, List<ShoppingCartModel> list) {
        // Also cast to ShoppingCartActivity throughout, so the adapter only works when created
        // from that activity.
        mContext = context;
        // The caller's list is kept by reference, so the clear, remove and setChecked calls made
        // here also change the list the caller holds.
        mList = list;
        // Created up front and shared by the modify, delete and reload requests; those methods
        // still recreate it if it is null.
        mDialog = new ProgressDialog(mContext);
        // Keyed by shop id (parentId) and holding how many goods rows are selected for that shop;
        // a shop with no entry counts as zero.
        mSelectedMap = new HashMap<String, Integer>();
    }

    @Override
    public int getCount() {
        // Counts header, goods and total rows alike, not just goods.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever rows are removed.
        return position;
    }

    // CHECKSTYLE:OFF
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row's type string decides below which of the three sub-layouts is shown.
        ShoppingCartModel model = mList.get(position);
        String type = model.getType();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder holder;
        // A new row view looks up its child views once and keeps them in a ViewHolder; recycled
        // views reuse it.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so layout parameters declared on the layout root are not
            // applied to the row.
            convertView = inflater.inflate(R.layout.shopping_cart_item, null);
            // 上方布局
            holder.topLayout = (RelativeLayout) convertView.findViewById(R.id.shopping_cart_item_top);
            // 中间布局
            holder.centerLayout = (RelativeLayout) convertView.findViewById(R.id.shopping_cart_item_center);
            // 下方部局
            holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.shopping_cart_item_bottom);
            // 上方的选择按钮
            holder.topRadioBtn = (CheckBox) convertView.findViewById(R.id.scs_item_radiobtn);
            // 上方的店铺名称
            holder.topNameLbl = (TextView) convertView.findViewById(R.id.scs_item_shopname);
            // 中间商品的选择按钮
            holder.centerRadioBtn = (CheckBox) convertView.findViewById(R.id.scd_item_radiobtn);
            // 中间商品的图片
            holder.centerImg = (ImageView) convertView.findViewById(R.id.scd_item_img);
            // 中间商品的名称
            holder.centerNameLbl = (TextView) convertView.findViewById(R.id.scd_item_name);
            // 中间商品的数量视图
            holder.centerNumLbl = (TextView) convertView.findViewById(R.id.scd_item_edit_num);
            // 中间商品的价格 视图
            holder.centerPriceLbl = (TextView) convertView.findViewById(R.id.scd_item_edit_price);
            // 非编辑状态中间商品的删除按钮
            holder.centerDelBtn = (ImageView) convertView.findViewById(R.id.scd_item_normal_del);
            // 下方店铺已选商品的总金额
            holder.bottomTotalLbl = (TextView) convertView.findViewById(R.id.sct_item_total);
            // 去结算的按钮
            holder.bottomBuyBtn = (Button) convertView.findViewById(R.id.sct_item_buy_btn);
            // 下方顶部的布局
            holder.bottomTopLayout = (RelativeLayout) convertView.findViewById(R.id.sct_item_top_layout);
            // 编辑状态的布局
            holder.editLayout = (RelativeLayout) convertView.findViewById(R.id.scd_item_edit_layout);
            // 加号
            holder.addBtn = (ImageView) convertView.findViewById(R.id.add_num);
            // 减号
            holder.cutBtn = (ImageView) convertView.findViewById(R.id.cut_num);
            // 数量输入框
            holder.numLbl = (TextView) convertView.findViewById(R.id.num);
            // 非编辑状态的布局
            holder.normalLayout = (RelativeLayout) convertView.findViewById(R.id.scd_item_normal_num_layout);
            // 非编辑状态的金额
            holder.normalPriceLbl = (TextView) convertView.findViewById(R.id.scd_item_normal_price);
            // 非编辑状态的数量
            holder.normalNumLbl = (TextView) convertView.findViewById(R.id.scd_item_normal_num);
            // 商品详细信息的按钮
            holder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.scd_item_detail_layout);
            // onClick and later binds read this holder back from the row view's tag.
            convertView.setTag(holder);
        } else {
            // A recycled view may last have shown another row type, which is why every branch
            // below sets visibility and listeners again.
            holder = (ViewHolder) convertView.getTag();
        }
        // 保存当前的位置，用于点击事件
        holder.position = position;
        // 上方的CheckBox设置监听事件
        holder.topRadioBtn.setOnClickListener(this);
        // 中间商品的CheckBox设置监听事件
        holder.centerRadioBtn.setOnClickListener(this);
        // 删除
        holder.centerDelBtn.setOnClickListener(this);
        // 支付
        holder.bottomBuyBtn.setOnClickListener(this);
        // Goods row. Each clickable view gets the holder as its tag because onClick casts
        // v.getTag() to ViewHolder.
        if ("2".equals(type)) {// 中间商品布局数据设置
            // 设置按钮
            holder.centerRadioBtn.setTag(holder);
            // The delete button carries the holder as its plain tag and the row view under the
            // R.id.tag_first key; the keyed tag does not replace the plain tag that onClick reads.
            holder.centerDelBtn.setTag(holder);
            // Stored under a separate key so the plain tag still holds the ViewHolder.
            holder.centerDelBtn.setTag(R.id.tag_first, convertView);
            holder.editLayout.setTag(holder);
            // Loads the goods image from the model's image value into the row's ImageView.
            ImageLoadUtil.loadImg(mContext, model.getCartModelImg(), holder.centerImg);
            // 中间商品的价格（编辑状态）
            holder.centerPriceLbl.setText(Util.getCashStyle(Util.getNumber(Double.parseDouble(model.getCartModelPrice()))));
            // 中间商品的名称
            holder.centerNameLbl.setText(model.getCartModelName());
            // 中间商品的数量
            holder.centerNumLbl.setText("×" + model.getCartModelNum());
            // 非编辑状态的价格
            holder.normalPriceLbl.setText(Util.getCashStyle(Util.getNumber(Double.parseDouble(model.getCartModelPrice()))));
            // 非编辑状态的数量
            holder.normalNumLbl.setText("×" + model.getCartModelNum());
            // 输入框的数量
            holder.numLbl.setText(model.getCartModelNum());
            // Shows the stored quantity capped at the item's limit, overriding the value set just
            // above; for example 120 with a limit of 50 shows 50, while the model still holds 120.
            // parseInt throws if the stored quantity is not an integer string.
            if (Integer.parseInt(model.getCartModelNum()) > model.getMaxValue()) {
                holder.numLbl.setText(String.valueOf(model.getMaxValue()));
            } else {
                holder.numLbl.setText(model.getCartModelNum());
            }
            // Edit mode ("1") shows the plus/minus controls and the price/quantity labels and
            // hides the delete button and the plain quantity layout; other values show the
            // reverse.
            if ("1".equals(model.getEdit())) {// 编辑状态
                holder.editLayout.setVisibility(View.VISIBLE);
                holder.centerDelBtn.setVisibility(View.GONE);
                holder.normalLayout.setVisibility(View.GONE);
                holder.centerNumLbl.setVisibility(View.VISIBLE);
                holder.centerPriceLbl.setVisibility(View.VISIBLE);
                // 加号图片按键
                holder.addBtn.setOnClickListener(this);
                // 减号图片按键
                holder.cutBtn.setOnClickListener(this);
                // 加减号的Tag
                holder.addBtn.setTag(holder);
                // The minus button and the quantity box need the holder tag too, since onClick
                // resolves the row through it.
                holder.cutBtn.setTag(holder);
                holder.numLbl.setTag(holder);
                // Tapping the quantity box opens numSelectDialog, unless the item is out of stock.
                holder.numLbl.setOnClickListener(this);
            } else {// 非编辑状态
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.centerDelBtn.setVisibility(View.VISIBLE);
                holder.editLayout.setVisibility(View.GONE);
                holder.centerNumLbl.setVisibility(View.GONE);
                holder.centerPriceLbl.setVisibility(View.GONE);
            }
            // Set in both directions because a recycled CheckBox keeps whatever state it showed
            // for its previous row.
            if ("1".equals(model.getChecked())) {
                holder.centerRadioBtn.setChecked(true);
            } else {
                holder.centerRadioBtn.setChecked(false);
            }
            // Only the middle section is visible for a goods row.
            holder.topLayout.setVisibility(View.GONE);
            holder.centerLayout.setVisibility(View.VISIBLE);
            // 设置商品的图片以及名称的点击事件
            holder.centerImg.setOnClickListener(this);
            // Both the image and the detail area open the goods detail screen through
            // jumpToB2cDetail.
            holder.detailLayout.setOnClickListener(this);
            holder.centerImg.setTag(holder);
            holder.detailLayout.setTag(holder);
            // Hides the footer section, which a recycled total row may have left visible.
            holder.bottomLayout.setVisibility(View.GONE);
        } else if ("1".equals(type)) { // 商家
            // Shop header row; its CheckBox carries the holder so onClick can pass the row
            // position to selectAll.
            holder.topRadioBtn.setTag(holder);
            holder.topNameLbl.setText(model.getCartModelShopName());
            if ("1".equals(model.getChecked())) {
                holder.topRadioBtn.setChecked(true);
            } else {
                holder.topRadioBtn.setChecked(false);
            }
            // Only the top section is visible for a header row.
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.centerLayout.setVisibility(View.GONE);
            holder.bottomLayout.setVisibility(View.GONE);
            // Tapping the shop name opens that shop's page through jumpToStoreList.
            holder.topNameLbl.setOnClickListener(this);
            holder.topNameLbl.setTag(holder);
        } else if ("3".equals(type)) { // 购物车底部
            // Total row: the stored total string is parsed as a double, formatted with
            // Util.getNumber and Util.getCashStyle, and wrapped in the label and the trailing
            // bracketed note.
            String totalStr = "合计: " + Util.getCashStyle(Util.getNumber(Double.parseDouble(model.getTotalPrice()))) + " (不含运费)";
            SpannableStringBuilder builder = new SpannableStringBuilder(totalStr);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            // The red span runs from index 0 up to, but not including, the "(" so the label and
            // amount are red and the bracketed note keeps the default color.
            builder.setSpan(redSpan, 0, totalStr.indexOf("("), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A SpannableStringBuilder is passed so the TextView keeps the color span.
            holder.bottomTotalLbl.setText(builder);
            holder.bottomBuyBtn.setTag(holder);
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.topLayout.setVisibility(View.GONE);
            holder.centerLayout.setVisibility(View.GONE);
            // In edit mode the buy button is INVISIBLE rather than GONE, so the footer layout
            // keeps its space.
            if ("1".equals(model.getEdit())) {
                holder.bottomBuyBtn.setVisibility(View.INVISIBLE);
            } else {
                holder.bottomBuyBtn.setVisibility(View.VISIBLE);
            }
        }
        // The returned view has been rebound for this position, whether it was newly inflated or
        // recycled.
        return convertView;
    }

    // CHECKSTYLE:ON

    /**
     * 根据商家ID，查找该商家合计行在列表中的位置
     *
     * @param id 商家ID
     * @return 该商家合计行在列表中的位置
     */
    public int getTotalPositionById(String id) {
        // Linear scan returning the index of the first type "3" row whose parentId equals id, or
        // -1 when none matches.
        int result = -1;
        for (int i = 0; i < mList.size(); i++) {
            ShoppingCartModel model = mList.get(i);
            if ("3".equals(model.getType())) {
                // id is the receiver of equals, so a null id throws a NullPointerException.
                if (id.equals(model.getParentId())) {
                    result = i;
                    break;
                }
            }
        }
        // Callers use the result directly as an index into mList.
        return result;
    }

    /**
     * 根据商家ID，查找该商家顶部行在列表中的位置
     *
     * @param id 商家ID
     * @return 该商家顶部行在列表中的位置
     */
    public int getTopPositionById(String id) {
        // Same scan as getTotalPositionById, but for the shop's type "1" header row.
        int result = -1;
        for (int i = 0; i < mList.size(); i++) {
            ShoppingCartModel model = mList.get(i);
            if ("1".equals(model.getType())) {
                if (id.equals(model.getParentId())) {
                    result = i;
                    break;
                }
            }
        }
        // Returns -1 when the shop has no header row.
        return result;
    }

    // CHECKSTYLE:OFF
    @Override
    public void onClick(View v) {
        // Every view registered with this listener has its ViewHolder as its plain tag;
        // holder.position is the list index from its last bind.
        ViewHolder holder = (ViewHolder) v.getTag();
        CheckBox cb;
        // Dispatches on the clicked view's resource id.
        switch (v.getId()) {
            case R.id.add_num:// 加数量

                // An item with stocknum 0 shows the sale-off message and never changes quantity.
                if (mList.get(holder.position).getStocknum() == 0) {
                    Util.showToast(mContext, mContext.getString(R.string.sale_off));
                } else {
                    // plusBtn only sends a request; the list changes when onSuccess confirms it.
                    plusBtn(holder);
                }
                break;
            case R.id.cut_num:// 减数量
                // Same out-of-stock guard as the plus button.
                if (mList.get(holder.position).getStocknum() == 0) {
                    Util.showToast(mContext, mContext.getString(R.string.sale_off));
                } else {
                    cutBtn(holder);
                }
                break;
            // A single delete records the row position so that onSuccess for DEL_ITEM can remove
            // that row locally before reloading.
            case R.id.scd_item_normal_del:// 删除中间商品
                // 增加一个是否删除的对话框
                List<String> l = new ArrayList<String>();
                l.add(mList.get(holder.position).getCartModelGoodId());
                mCurDelPosition = holder.position;
                // A single delete keeps no view reference.
                mCurDelView = null;
                // Nothing is deleted until the user confirms in the dialog.
                delAllDialog("是否删除该商品？", l);
                break;
            // By the time onClick runs the CheckBox has already toggled itself, so isChecked() is
            // the new state the user asked for.
            case R.id.scd_item_radiobtn:
                // 单个商品选中点击事件
                cb = (CheckBox) v;
                // May refuse the selection and reset the row's checked flag, which
                // notifyDataSetChanged then redraws.
                calcTotalPrice(holder.position, cb.isChecked());
                // Keeps the activity's global select-all checkbox in step with the goods rows.
                isAllChecked();
                break;
            // Shop name tap; ignored in edit mode inside jumpToStoreList.
            case R.id.scs_item_shopname: //跳转到商家信息页面
                jumpToStoreList(holder.position);
                break;
            // Falls through, so the image and the detail area act the same.
            case R.id.scd_item_img://跳转到商品的详情页
            case R.id.scd_item_detail_layout:
                jumpToB2cDetail(holder.position);
                break;
            // Quantity box tap opens the number dialog unless the item is out of stock.
            case R.id.num:
                if (mList.get(holder.position).getStocknum() == 0) {
                    Util.showToast(mContext, mContext.getString(R.string.sale_off));
                } else {
                    numSelectDialog(holder.position);
                }
                break;
            // Shop header checkbox applies its new state to every goods row of that shop.
            case R.id.scs_item_radiobtn:// 商家选中点击事件
                cb = (CheckBox) v;
                selectAll(holder.position, cb.isChecked());
                isAllChecked();
                break;
            case R.id.sct_item_buy_btn:// 点击支付按键
                // The total row's parentId is the shop id, so checkout covers only that shop's
                // checked goods.
                goToPay(mList.get(holder.position).getParentId());
                break;
            default:
                break;
        }
    }

    // CHECKSTYLE:ON

    /**
     * 点击减号按钮之后自减的代码
     * @param holder 布局的显示对象
     */
    private void cutBtn(ViewHolder holder) {
        // Works from the stored quantity: above the item limit it sends the limit itself, at or
        // below 1 it only shows a toast, otherwise it sends one less.
        ShoppingCartModel model = mList.get(holder.position);
        int num = Integer.parseInt(model.getCartModelNum());
        // For example a stored 120 with a limit of 50 sends 50 rather than 119.
        if (num > model.getMaxValue()) {
            num = model.getMaxValue();
            // mCurFocus and mCurNum remember the pending change; onSuccess writes mCurNum into
            // this row only when the server reports success.
            mCurFocus = holder.position;
            mCurNum = num;
            modifyItem(model.getCartModelGoodId(), String.valueOf(num));
        } else {
            // mMinValue is 1, so a quantity of 1 cannot go lower and no request is sent.
            if (num <= mMinValue) {
                Util.showToast(mContext, mContext.getString(R.string.below_zero));
            } else {
                // For example 5 becomes 4 and 4 is sent.
                num--;
                mCurFocus = holder.position;
                mCurNum = num;
                modifyItem(model.getCartModelGoodId(), String.valueOf(num));
            }
        }
    }

    /**
     * 点击按钮之后自增的代码
     * @param holder 布局显示的数据
     */
    private void plusBtn(ViewHolder holder) {
        // Mirrors cutBtn: a stored quantity above the item limit is reset to the limit, otherwise
        // the quantity grows by one if the result stays within the limit.
        ShoppingCartModel model = mList.get(holder.position);
        int num = Integer.parseInt(model.getCartModelNum());
        if (num > model.getMaxValue()) {
            num = model.getMaxValue();
            mCurFocus = holder.position;
            mCurNum = num;
            modifyItem(model.getCartModelGoodId(), String.valueOf(num));
        } else {
            // A stored quantity of exactly 99 is refused outright with the reach-store toast,
            // whatever the item's own limit is.
            if (num == 99) {
                Util.showToast(mContext, mContext.getString(R.string.reach_store));
            } else {
                num++;
                // For example a limit of 10 and a stored 10 gives 11, which is over the limit, so
                // only a toast appears and nothing is sent.
                if (num > model.getMaxValue()) {
                    num = model.getMaxValue();
                    Util.showToast(mContext, mContext.getString(R.string.reach_store));
                } else {
                    // Records the pending change for onSuccess, as in cutBtn.
                    mCurFocus = holder.position;
                    mCurNum = num;
                    modifyItem(model.getCartModelGoodId(), String.valueOf(num));
                }
            }
        }
    }

    /** 点击去付款按钮之后，获取数据传递之下个页面的列表 */
    List<ShoppingCartModel> list;

    /**
     * Collects this shop's checked goods rows into the field list, checks each against its
     * purchase limit and stock, and starts the server stock check only if every check passes.
     */
    private void goToPay(String id) {
        // The field list is read later by checkInventory and by startActivity once the stock
        // response arrives, so it must not be replaced in between.
        list = new ArrayList<ShoppingCartModel>();
        // Any failing item clears goOn, but the loop keeps going, so several items can each show
        // their own toast.
        boolean goOn = true;
        // Sums the quantities of zero-price goods whose source is "8".
        int feiniucount = 0;
        for (ShoppingCartModel model : mList) {
            if (id.equals(model.getParentId())) {
                if ("2".equals(model.getType())) {
                    if ("1".equals(model.getChecked())) {
                        int num = Integer.parseInt(model.getCartModelNum());
                        // Quantity above the item's purchase limit; the toast uses the item's
                        // short name when it has one.
                        if (num > model.getMaxValue()) {
                            goOn = false;
                            String strName;
                            if (Util.isEmpty(model.getShortName())) {
                                strName = "亲,单个商品最多只能买" + model.getMaxValue() + "个哦";
                            } else {
                                strName = "亲," + model.getShortName().toString().trim() + "最多只能买" + model.getMaxValue() + "个哦";
                            }
                            Util.showToast(mContext, strName);
                        } else {
                            // 限购是否小等于库存检测
                            int store = model.getStocknum();
                            // Quantity above the stock number held on the model.
                            if (num > store) {
                                goOn = false;
                                String strName;
                                if (Util.isEmpty(model.getShortName())) {
                                    strName = "亲,有个商品超过了库存哦";
                                } else {
                                    strName = "亲," + model.getShortName().toString().trim() + "超过了库存哦";
                                }
                                Util.showToast(mContext, strName);
                            } else {
                                // 去除0元飞牛数量等于1以外的处理
                                if ("8".equals(model.getSource())) {
                                    if (0 == Double.parseDouble(model.getCartModelPrice())) {
                                        feiniucount += Integer.parseInt(model.getCartModelNum());
                                    }
                                }
                                // Only items that passed both checks are added to the list.
                                list.add(model);
                            }
                        }
                    }
                }
            }
        }
        if (goOn) {
            // For example one such item with quantity 2, or two with quantity 1 each, gives 2 and
            // blocks checkout.
            if (feiniucount > 1) {
                Util.showToast(mContext, "抱歉！购物车内飞牛网0元商品数量限1件！");
            } else {
                // If no goods of the shop are checked, nothing is sent and a prompt is shown.
                if (list.size() > 0) {
                    // The order screen opens only from the stock-check response handling.
                    checkInventory();
                } else {
                    Util.showToast(mContext, "请选择需要付款的商品");
                }
            }
        }
    }

    /** 检测库存的TASK ID */
    private static final int TASK_CHECK_INVENTORY = 101;
    /** 检测库存的请求task */
    private HttpTask checkInventoryTask;

    /**
     * Shows the activity's progress dialog, replaces any earlier stock-check task and sends the
     * collected goods ids as a GoodsIds array.
     */
    private void checkInventory() {
        ((ShoppingCartActivity) mContext).showInfoProgressDialog();
        if (checkInventoryTask != null) {
            // Cancels the earlier task so it cannot deliver a stale result to this listener.
            checkInventoryTask.cancel(true);
        }
        checkInventoryTask = new HttpTask(TASK_CHECK_INVENTORY, this);
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Ids are sent as numbers, so each goods id string must parse as a long.
                jsonArray.put(Long.valueOf(list.get(i).getCartModelGoodId()));
            }
            jsonObject.put("GoodsIds", jsonArray);
            // kw and sid go with the request as extra execute parameters, the same as for the cart
            // requests.
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(mContext, "store_alliance", "SID", "");
            // 服务平台接口
            checkInventoryTask.execute("http://mall.example:8080/client_new/v1/goods/getStock", jsonObject.toString(), kw, sid);
        } catch (JSONException e) {
            // A JSON error goes through onException, which for this task id still opens the order
            // screen.
            onException(TASK_CHECK_INVENTORY);
            LogUtil.e(LOG_TAG, "checkInventory", e);
        }
    }

    /**
     * Builds the order from the goods in list, copying the payment and delivery options from the
     * first item only; goToPay calls checkInventory only when list is non-empty.
     */
    private void startActivity() {
        CartOrder order = new CartOrder();
        ShoppingCartModel model = list.get(0);
        order.setAllowBill(model.isAllowBill());
        order.setAllowCash(model.isAllowCash());
        order.setAllowTicket(model.isAllowTicket());
        order.setAllowCoin(model.isAllowCoin());
        order.setAllowHeDou(model.isAllowHedou());
        order.setAllowRed(model.isAllowRed());
        order.setAllowScore(model.isAllowScore());
        order.setIsNeedCaptcha(model.getIsNeedCaptcha());
        // The order carries the same list instance that goToPay filled.
        order.setGoods(list);
        order.setPostFlag(model.getPostFlag());
        order.setItemMode(model.getItemMode());
        LogUtil.e(LOG_TAG, "model.getItemMode() = " + model.getItemMode());
        order.setCatagory(model.getCategory());
        Intent intent = new Intent();
        intent.setClass(mContext, GoodsShoppingCartOrderActivity.class);
        intent.putExtra("order", order);
        // Starts the order screen from the adapter's Context.
        mContext.startActivity(intent);
    }

    /**
     * 跳转到商品详情
     *
     * @param position 商品位置
     */
    private void jumpToB2cDetail(int position) {
        // Does nothing in edit mode, so taps there do not leave the cart.
        ShoppingCartModel model = mList.get(position);
        if (!"1".equals(model.getEdit())) {
            Good good = new Good();
            // Only the goods id is filled in on the Good passed to the detail screen.
            good.id = model.getCartModelGoodId();
            Intent intent = new Intent();
            intent.setClass(mContext, B2CDetailActivity.class);
            intent.putExtra("GOOD", good);
            ((ShoppingCartActivity) mContext).startActivity(intent);
        }
    }

    /**
     * 跳转到商家的商品列表界面
     *
     * @param position 所在的位置
     */
    private void jumpToStoreList(int position) {
        // Does nothing in edit mode, like jumpToB2cDetail.
        ShoppingCartModel model = mList.get(position);
        if (!"1".equals(model.getEdit())) {
            Intent intent = new Intent(mContext, BusinessActivity.class);
            // The shop's id and name are passed as the storeId and storeName extras.
            intent.putExtra("storeId", model.getCartModelShopId());
            intent.putExtra("storeName", model.getCartModelShopName());
            ((ShoppingCartActivity) mContext).startActivity(intent);
        }
    }

    /**
     * 计算当前选中状态的商品金额
     *
     * @param position 商品在列表中的位置
     * @param flag 是否选中
     */
    public void calcTotalPrice(int position, boolean flag) {
        // Updates the shop's total incrementally from the row's price and quantity and its
        // selected count in mSelectedMap, then syncs the shop header checkbox and redraws.
        ShoppingCartModel model = mList.get(position);
        String shopId = model.getParentId();
        // Index of this shop's total row; the shop must have one.
        int p = getTotalPositionById(shopId);
        String price = model.getCartModelPrice();
        String num = model.getCartModelNum();
        String totalPrice = mList.get(p).getTotalPrice();
        // Starts from the current total, so paths that refuse the selection write the old total
        // back unchanged.
        Double tp = Double.parseDouble(totalPrice);
        if (flag) {// 选中
            // Delisted goods (isValid "0") cannot be selected outside edit mode; in edit mode they
            // can.
            if ("0".equals(model.getIsValid()) && !"1".equals(model.getEdit())) {
                mList.get(position).setChecked("0");
                Util.showToast(mContext, "亲,该商品已经下架了哦");
            } else {
                // Goods with no stock are refused in either mode.
                if (mList.get(position).getStocknum() == 0) {
                    mList.get(position).setChecked("0");
                    Util.showToast(mContext, mContext.getString(R.string.sale_off));
                } else {
                    int n;
                    if (mSelectedMap.containsKey(shopId)) {
                        n = mSelectedMap.get(shopId);
                    } else {
                        n = 0;
                    }
                    // A shop allows at most 30 selected goods; for example with n = 29 the row is
                    // selected and n becomes 30, and the next attempt is refused.
                    if (n < 30) {
                        mList.get(position).setChecked("1");
                        // For example a total of "10.0", price "2.5" and quantity "3" give 10.0 +
                        // 7.5 = 17.5.
                        tp = Double.parseDouble(totalPrice) + (Double.parseDouble(price) * Double.parseDouble(num));
                        n++;
                    } else {
                        mList.get(position).setChecked("0");
                        Util.showToast(mContext, "亲,单个商家最多只能一次支付30种商品哦");
                    }
                    // Written back even when the selection was refused, which leaves the count
                    // unchanged.
                    mSelectedMap.put(shopId, n);
                }
            }
        } else {// 取消选中
            int n;
            if (mSelectedMap.containsKey(shopId)) {
                n = mSelectedMap.get(shopId);
            } else {
                n = 0;
            }
            // The count never goes below zero.
            if (n <= 0) {
                n = 0;
            } else {
                n--;
            }
            mSelectedMap.put(shopId, n);
            mList.get(position).setChecked("0");
            // For example a total of 17.5 minus 2.5 × 3 gives 10.0; a negative result is clamped
            // to 0.0.
            tp = Double.parseDouble(totalPrice) - (Double.parseDouble(price) * Double.parseDouble(num));
            if (tp < 0) {
                tp = 0.0;
            }
        }
        // Stored as String.valueOf(double), for example "17.5", which getView parses again.
        mList.get(p).setTotalPrice(String.valueOf(tp));
        // The shop header becomes checked only when all of its goods rows are checked.
        setShopCheck(shopId);
        notifyDataSetChanged();
    }

    /**
     * 判断是否全选 设置Top的全选按钮的状态
     */
    public void isAllChecked() {
        // Only acts while the activity is in edit mode; outside it the global checkbox is left
        // alone.
        if (((ShoppingCartActivity) mContext).ismIsEdit()) {
            // Stays true if no goods rows exist, so an empty list reports everything as checked.
            boolean num = true;
            for (int i = 0; i < mList.size(); i++) {
                ShoppingCartModel model = mList.get(i);
                if ("2".equals(model.getType())) {
                    if (!"1".equals(model.getChecked())) {
                        num = false;
                        break;
                    }
                }
            }
            // Checked only when every goods row is checked; one unchecked row unchecks it.
            if (num) {
                ((ShoppingCartActivity) mContext).setChecked();
            } else {
                ((ShoppingCartActivity) mContext).setUnCheck();
            }
        }
    }

    /**
     * 设置商家按钮选中状态
     *
     * @param shopId 商家ID
     */
    public void setShopCheck(String shopId) {
        // Counts the shop's goods rows and how many of them are checked, and finds the header
        // index, within the shop's block of rows.
        int num = 0, number = 0, position = -1;
        boolean flag = false;
        for (int i = 0; i < mList.size(); i++) {
            ShoppingCartModel model = mList.get(i);
            if (shopId.equals(model.getParentId())) {
                if ("2".equals(model.getType())) {
                    flag = true;
                    number++;
                    if ("1".equals(model.getChecked())) {
                        num++;
                    }
                } else if ("1".equals(model.getType())) {
                    position = i;
                }
            } else {
                // Once the shop's goods have been seen, the first row of another shop ends the
                // scan, which relies on each shop's rows being contiguous.
                if (flag) {
                    break;
                }
            }
        }
        // For example 3 goods with 3 checked marks the header "1", and 2 of 3 marks it "0"; a shop
        // with no goods rows gives 0 == 0 and is marked checked.
        if (number == num) {
            mList.get(position).setChecked("1");
        } else {
            mList.get(position).setChecked("0");
        }
    }

    /**
     * 设置编辑状态的标志，1为编辑状态，0为非编辑状态
     *
     * @param edit 编辑状态标志
     */
    public void setEdit(String edit) {
        // Before applying the flag, unchecks delisted or out-of-stock goods and recomputes their
        // shop's header state and total.
        for (ShoppingCartModel model : mList) {
            String type = model.getType();
            if ("2".equals(type)) {
                // 如果状态为下架或无库存,则设置为未选中
                if ("0".equals(model.getIsValid()) || model.getStocknum() == 0) {
                    model.setChecked("0");
                    setShopCheck(model.getParentId());
                    // Full recompute of the shop total, so the unchecked item's amount drops out.
                    calcTotalByShopId(model.getParentId());
                }
            }
            // Every row of any type gets the same edit flag, which getView and the click handlers
            // then read.
            model.setEdit(edit);
        }
    }

    /**
     * 根据商家ID获取底部总金额；
     *
     * @param id 商家ID
     */
    public void calcTotalByShopId(String id) {
        // Recomputes the shop total from scratch instead of adjusting it, summing quantity × price
        // over checked goods rows.
        Double total = 0.0;
        int position = getTotalPositionById(id);
        for (ShoppingCartModel model : mList) {
            if (id.equals(model.getParentId())) {
                if ("1".equals(model.getChecked())) {
                    if ("2".equals(model.getType())) {
                        // For example 2 × 3.0 plus 1 × 4.5 gives a total of 10.5, stored as
                        // "10.5".
                        Double subtotal = Double.parseDouble(model.getCartModelNum()) * Double.parseDouble(model.getCartModelPrice());
                        total += subtotal;
                    }
                }
            }
        }
        // The shop must have a total row, since the result of getTotalPositionById is used
        // directly as the index.
        mList.get(position).setTotalPrice(String.valueOf(total));
    }

    /**
     * 删除所有选中的商品
     */
    public void doDelete() {
        // Clearing the single-delete position makes onSuccess skip the local row removal and rely
        // only on the reload.
        mCurDelPosition = -1;
        int goodsNum = 0;
        List<String> ids = new ArrayList<String>();
        // Collects ids of checked goods rows and counts all goods rows in the cart.
        for (ShoppingCartModel model : mList) {
            if ("1".equals(model.getChecked()) && "2".equals(model.getType())) {
                ids.add(model.getCartModelGoodId());
            }
            if ("2".equals(model.getType())) {
                goodsNum++;
            }
        }
        // When every goods row is checked the dialog asks whether to clear the cart; with no goods
        // rows at all both counts are zero, so this branch runs instead of the empty-selection
        // toast.
        if (ids.size() == goodsNum) {
            delAllDialog("是否清空购物车？", ids);
        } else if (ids.size() == 0) {
            Util.showToast(mContext, "亲,请选择要删除的商品");
        } else {
            // A partial selection gets the plain delete prompt.
            delAllDialog("是否删除所选商品", ids);
        }
    }

    /**
     * 选中或取消商家下的所有商品的CheckBox
     *
     * @param position 当前位置
     * @param checkFlag 点击状态
     */
    public void selectAll(int position, boolean checkFlag) {
        // position is the shop header row; its parentId identifies the shop whose contiguous rows
        // are walked.
        ShoppingCartModel model = mList.get(position);
        String shopId = model.getParentId();
        // 当遍历到相应的某一个商店后，设置
        boolean flag = false;
        // Ends up holding the index of the shop's type "3" total row.
        int totalPosition = -1;
        // The new shop total is built from zero over the goods that end up selected.
        Double tp = 0.0;
        // Counts goods selected in this pass, capped at 30 per shop.
        int total = 0;
        boolean envalidFlag = false;
        for (int i = 0; i < mList.size(); i++) {
            ShoppingCartModel row = mList.get(i);
            if (shopId.equals(row.getParentId())) {
                flag = true;
                if ("2".equals(row.getType())) {
                    if (checkFlag) {
                        // Outside edit mode a delisted goods row sets the header row, not this
                        // goods row, to "0" and leaves the goods row's own flag as it was.
                        if ("0".equals(row.getIsValid()) && !"1".equals(row.getEdit())) {
                            envalidFlag = true;
                            mList.get(position).setChecked("0");
                        } else {
                            // Once 30 goods are selected, the remaining goods rows are skipped and
                            // keep whatever flag they had.
                            if (total < 30) {
                                // Out-of-stock goods are unchecked outside edit mode and raise the
                                // partial-purchase notice.
                                if (mList.get(i).getStocknum() == 0 && !"1".equals(row.getEdit())) {
                                    mList.get(i).setChecked("0");
                                    envalidFlag = true;
                                } else {
                                    total++;
                                    mList.get(i).setChecked("1");
                                    // For example prices 2.0 × 3 and 5.0 × 1 give tp = 11.0.
                                    tp += Double.parseDouble(mList.get(i).getCartModelPrice()) * Double.parseDouble(mList.get(i).getCartModelNum());
                                }
                            }
                        }
                    } else {
                        // Unchecking clears every goods row of the shop without any stock or
                        // validity checks.
                        mList.get(i).setChecked("0");
                    }
                } else if ("3".equals(row.getType())) {
                    // Records the shop's total row, which is written after the loop.
                    totalPosition = i;
                }
            } else {
                // The first row past the shop's block ends the scan.
                if (flag) {
                    break;
                }
            }
        }
        if (checkFlag) {
            // If nothing could be selected the header stays unchecked and the old total is kept.
            if (total == 0) {
                mList.get(position).setChecked("0");
                Util.showToast(mContext, "您所选的商品暂时无法购买,请重新选择");
            } else {
                mList.get(position).setChecked("1");
                // The shop total is replaced with the freshly summed value.
                mList.get(totalPosition).setTotalPrice(String.valueOf(tp));
                if (envalidFlag) {
                    // Shown when some rows were skipped for being delisted or out of stock.
                    Util.showToast(mContext, "您有部分商品暂时无法购买");
                }
            }
        } else {
            mList.get(position).setChecked("0");
            // Unchecking resets the shop total to "0".
            mList.get(totalPosition).setTotalPrice("0");
            total = 0;
        }
        // Sets the shop's selected count to the number chosen here, 0 after unchecking, so later
        // single-row clicks in calcTotalPrice count from this value.
        mSelectedMap.put(shopId, total);
        notifyDataSetChanged();
    }

    /**
     * 选中或取消所有
     *
     * @param checkStr 选择的类型
     */
    public void selectAll(String checkStr) {

        // Applies checkStr to every header and goods row and recomputes the shop's total after
        // each one, so each total ends up matching its shop's final flags.
        for (ShoppingCartModel model : mList) {
            String type = model.getType();
            if ("1".equals(type) || "2".equals(type)) {
                model.setChecked(checkStr);
                calcTotalByShopId(model.getParentId());
            }
        }
        // One redraw after all rows are updated.
        notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // Dispatches on the task id given when the HttpTask was created.
        switch (id) {
            case GET_LIST_TASK_FLAG:
                // flag "0" refills the list from the "msg" object, "1" shows the empty-cart view,
                // and any other value shows the error view; the list is cleared first in every
                // case.
                String flag = jsonObject.optString("flag");
                if ("0".equals(flag)) {
                    mList.clear();
                    JSONObject json = jsonObject.optJSONObject("msg");
                    // ShoppingCartJsonUtil fills mList in place, so the adapter keeps the same
                    // list instance.
                    ShoppingCartJsonUtil.getCartList(mList, json);
                    ((ShoppingCartActivity) mContext).setNormal();
                    notifyDataSetChanged();
                } else if ("1".equals(flag)) {
                    mList.clear();
                    ((ShoppingCartActivity) mContext).setEmpty();
                } else {
                    mList.clear();
                    ((ShoppingCartActivity) mContext).setError();
                }
                // The dialog is shared, so it is closed only if still showing.
                if (mDialog != null) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
                break;
            case MODIFY_ITEM:
                // Closed unconditionally because modifyItem always shows it before sending.
                mDialog.dismiss();
                String flag1 = jsonObject.optString("flag");
                if ("0".equals(flag1)) {
                    // The pending quantity is applied only if a row was recorded; the row's total
                    // is then recomputed and the markers reset.
                    if (mCurFocus != -1) {
                        // The value written is the quantity that was sent, not one read from the
                        // response.
                        mList.get(mCurFocus).setCartModelNum(String.valueOf(mCurNum));
                        calcTotalByShopId(mList.get(mCurFocus).getParentId());
                        notifyDataSetChanged();
                        mCurFocus = -1;
                        mCurNum = -1;
                    }
                } else {
                    // On failure the row keeps its old quantity and the pending markers are left
                    // as they are.
                    Util.showToast(mContext, "修改数量失败，请重新再试");
                }
                break;
            case DEL_ITEM:
                String flag2 = jsonObject.optString("flag");
                // On success a single delete removes its rows locally, and the full cart is
                // reloaded from the server in every case.
                if ("0".equals(flag2)) {
                    mDialog.dismiss();
                    if (mCurDelPosition != -1) {
                        // removeDeletedRow reads mCurDelPosition itself, so the position is reset
                        // only after it returns.
                        removeDeletedRow(mList.get(mCurDelPosition).getParentId());
                        mCurDelPosition = -1;
                    }
                    // 从服务器获取最新数据
                    doSearch();
                } else {
                    if (mDialog != null) {
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                    Util.showToast(mContext, "删除失败");
                }
                break;
            case TASK_CHECK_INVENTORY:
                String mFlag = jsonObject.optString("flag");
                // "00-00" means the stock query succeeded; any "data" entry with stockNum 0 blocks
                // checkout.
                if ("00-00".equals(mFlag)) {
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray != null) {
                        int len = jsonArray.length();
                        int stockNum;
                        boolean isEnough = true;
                        for (int i = 0; i < len; i++) {
                            JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                            if (jsonObject2 != null) {
                                // A missing stockNum defaults to -1, which does not block
                                // checkout; entries that are not objects are skipped.
                                stockNum = jsonObject2.optInt("stockNum", -1);
                                if (stockNum == 0) {
                                    // 如果stockNum为0，则表明商品不足
                                    isEnough = false;
                                }
                            }
                        }
                        ((ShoppingCartActivity) mContext).hideInfoProgressDialog();
                        // Opens the order screen with the goods that goToPay collected.
                        if (isEnough) {
                            startActivity();
                        } else {
                            Util.showToast(mContext, "亲,有个商品超过了库存哦!");
                        }
                    } else {
                        // A missing "data" array is treated like a failed request, which for this
                        // task still opens the order screen.
                        onException(id);
                    }
                } else {
                    onException(id);
                }
                break;
        }
    }

    @Override
    public void onException(int id) {
        // Returns early while the activity is finishing, so no dialog or view is touched on a
        // closing screen.
        if (((ShoppingCartActivity) mContext).isFinishing()) {
            return;
        }
        ((ShoppingCartActivity) mContext).hideInfoProgressDialog();
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
        // A failed list load clears the rows and shows the activity's error view.
        if (id == GET_LIST_TASK_FLAG) {
            // 用Error页进行显示
            mList.clear();
            ((ShoppingCartActivity) mContext).setError();
        } else if (id == MODIFY_ITEM) {
            // A failed quantity change keeps the old quantity and leaves the pending markers as
            // they are.
            Util.showToast(mContext, "网络异常,请检查网络连接");
        } else if (id == DEL_ITEM) {
            Util.showToast(mContext, "网络异常,请检查网络连接");
        } else if (id == TASK_CHECK_INVENTORY) {
            // A failed stock check still opens the order screen with the goods collected in
            // goToPay, without any stock result.
            startActivity();
        }
    }

    /**
     * 删除了childList中的item之后，查看是否还有相关的中间商品，如果没有TopView和BottomView也要移除
     *
     * @param id 商家ID
     */
    private void removeDeletedRow(String id) {
        // Counts the shop's goods rows, including the one being deleted; if it is the only one,
        // the header and total rows are removed too.
        int total = 0;
        for (int i = 0; i < mList.size(); i++) {
            ShoppingCartModel model = mList.get(i);
            if (id.equals(model.getParentId())) {
                if ("2".equals(model.getType())) {
                    total++;
                }
            }
        }
        // Each later index is looked up again after the previous remove, because removing a row
        // shifts every row after it; for example [H, G, T] deleting index 1 leaves [H, T], the
        // header at 0 is removed, then the total found at 0 is removed.
        if (total == 1) {
            mList.remove(mCurDelPosition);
            int top = getTopPositionById(id);
            mList.remove(top);
            int bottom = getTotalPositionById(id);
            mList.remove(bottom);
        } else {
            // Other goods remain, so only the deleted goods row is removed.
            mList.remove(mCurDelPosition);
        }
        // Redraws with the shortened list before the reload triggered in onSuccess returns.
        notifyDataSetChanged();
    }

    /**
     * 修改商品数量
     *
     * @param itemId 商品ID
     * @param num 商品数量
     */
    private void modifyItem(String itemId, String num) {
        // Cancels the earlier quantity request; mCurFocus and mCurNum hold only one pending
        // change, so only the latest change is applied on success.
        if (mModifyTask != null) {
            mModifyTask.cancel(true);
        }
        // Recreated only if missing; normally it is the dialog built in the constructor.
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
        }
        // Closed again in onSuccess or onException for MODIFY_ITEM.
        mDialog.setMessage("正在修改中...");
        mDialog.show();
        mModifyTask = new HttpTask(MODIFY_ITEM, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(mContext, "store_alliance", "SID", "");
        JSONObject json = new JSONObject();
        try {
            // The body holds the user id and an item array with one entry whose quantity is sent
            // as a string.
            json.put("userId", AccountInfo.mallUserId);
            JSONArray array = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("itemId", itemId);
            item.put("quantity", num);
            array.put(item);
            json.put("item", array);
        } catch (Exception e) {
            // A JSON error is only logged and the request is still sent with whatever was built.
            LogUtil.e(LOG_TAG, "modifyItem", e);
        }
        // execute receives the URL, the JSON body, the verify string and the sid, in that order.
        mModifyTask.execute("http://mall.example:8080/client_new/v1/cart/changeQuantity", json.toString(), kw, sid);
    }

    /**
     * 删除商品
     *
     * @param itemId 商品列表
     */
    private void delItem(List<String> itemId) {
        // Cancels any earlier delete request before sending a new one.
        if (mDelTask != null) {
            mDelTask.cancel(true);
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
        }
        mDialog.setMessage("正在删除中...");
        mDialog.show();
        // Its result arrives in onSuccess or onException under DEL_ITEM.
        mDelTask = new HttpTask(DEL_ITEM, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(mContext, "store_alliance", "SID", "");
        JSONObject json = new JSONObject();
        try {
            // The body holds the user id and an itemIds array of goods id strings.
            json.put("userId", AccountInfo.mallUserId);
            JSONArray array = new JSONArray();
            for (int i = 0; i < itemId.size(); i++) {
                array.put(itemId.get(i));
            }
            json.put("itemIds", array);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "delItem", e);
        }
        // Parameters follow the same order as in modifyItem.
        mDelTask.execute("http://mall.example:8080/client_new/v1/cart/delItem", json.toString(), kw, sid);
    }

    /**
     * 从网络获取里面的列表
     */
    private void doSearch() {
        // Requests the whole cart; onSuccess for GET_LIST_TASK_FLAG replaces mList with the
        // result.
        if (mGetListTask != null) {
            mGetListTask.cancel(true);
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
        }
        mDialog.setMessage("正在获取最新数据...");
        // Closed in onSuccess or onException for GET_LIST_TASK_FLAG.
        mDialog.show();
        mGetListTask = new HttpTask(GET_LIST_TASK_FLAG, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(mContext, "store_alliance", "SID", "");
        JSONObject json = new JSONObject();
        try {
            // Only the user id is sent.
            json.put("userId", AccountInfo.mallUserId);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "doSearch", e);
        }
        // Parameters follow the same order as the other cart requests.
        mGetListTask.execute("http://mall.example:8080/client_new/v1/cart/showData", json.toString(), kw, sid);
    }

    /**
     * 显示删除确认对话框
     *
     * @param msg 删除的提示语
     * @param item 要删除的ID
     */
    private void delAllDialog(String msg, final List<String> item) {
        ((ShoppingCartActivity) mContext).dialogShow(
                mContext,
                mContext.getString(R.string.cancel),
                mContext.getString(R.string.confirm),
                "", "",
                msg, null,
                new OnClickListener() {
                // 取消
                @Override
                public void onClick(View v) {
                    // Cancelling clears the recorded single-delete row so nothing is removed
                    // locally.
                    mCurDelPosition = -1;
                    mCurDelView = null;
                    ((ShoppingCartActivity) mContext).dialogDismis();
                }
                },
                new OnClickListener() {
                    // 确认删除
                    @Override
                    public void onClick(View v) {
                        ((ShoppingCartActivity) mContext).dialogDismis();
                        // Sends the ids captured when the dialog was built; the rows change only
                        // after onSuccess.
                        delItem(item);
                    }
                },
                null
                , 0
                , R.drawable.btn_version_selector
                , R.drawable.btn_blue_selector
                , R.drawable.btn_blue_selector
                , -1
                );
    }

    // 选择商品数量的对话框
    private void numSelectDialog(final int position) {
        // Builds a quantity dialog for one goods row; the chosen value is sent through modifyItem.
        final Dialog numSelectDialog = new Dialog(mContext, R.style.delDialog);
        View numView = LayoutInflater.from(mContext).inflate(R.layout.num_select_dialog, null);
        final ShoppingCartModel model = mList.get(position);
        String numStr = model.getCartModelNum();
        // The start value is capped at 99, then at the item's limit; for example 150 with a limit
        // of 20 becomes "99" and then "20".
        if (Integer.parseInt(numStr) > 99) {
            numStr = "99";
        }
        if (Integer.parseInt(numStr) > model.getMaxValue()) {
            numStr = String.valueOf(model.getMaxValue());
        }

        // The TextWatcher reads this field, so it holds the limit of the row whose dialog opened
        // last.
        mMaxValue = model.getMaxValue();
        TextView numAlert = (TextView) numView.findViewById(R.id.num_alert);
        numAlert.setText("本件商品每人最多购买" + mMaxValue + "件");
        final EditText numLbl = (EditText) numView.findViewById(R.id.num_select_dialog_num_lbl);
        // Clamps every edit to the range mMinValue to mMaxValue.
        numLbl.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString().trim();
                if (str.length() > 0) {
                    // Integer.valueOf throws on text that is not an integer.
                    int num = Integer.valueOf(str);
                    numLbl.setSelection(str.length());
                    if (num > mMaxValue) {
                        num = mMaxValue;
                        // setText fires this watcher again, but the new value is in range, so the
                        // second pass changes nothing; for example typing 150 with a limit of 20
                        // leaves "20".
                        numLbl.setText(String.valueOf(mMaxValue));
                    }
                    if (num < mMinValue) {
                        // For example "0" is replaced by "1".
                        numLbl.setText(String.valueOf(mMinValue));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Set after the watcher is attached, so the start value also passes through the clamp.
        numLbl.setText(numStr);
        // Puts the cursor at the end of the text.
        numLbl.setSelection(numStr.length());
        ImageView cutImg = (ImageView) numView.findViewById(R.id.num_select_dialog_cut_btn);
        Button confirmBtn = (Button) numView.findViewById(R.id.num_confirm_btn);
        Button cancelBtn = (Button) numView.findViewById(R.id.num_cancel_btn);
        // Empty text counts as 1; a value at or below 1 stays 1 with a toast, otherwise it drops
        // by one, for example 5 to 4.
        cutImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String numStr = numLbl.getText().toString();
                int num = mMinValue;
                if (!Util.isEmpty(numStr)) {
                    num = Integer.parseInt(numStr);
                }
                if (num <= mMinValue) {
                    num = mMinValue;
                    Util.showToast(mContext, mContext.getString(R.string.below_zero));
                } else {
                    num--;
                }
                String numText = String.valueOf(num);
                numLbl.setText(numText);
                numLbl.setSelection(numText.length());
            }
        });
        ImageView addImg = (ImageView) numView.findViewById(R.id.num_select_dialog_add_btn);
        // Empty text counts as 1; at or above the item's limit the value is set to the limit, or
        // to 99 when it is above 99, with a toast; otherwise it grows by one.
        addImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String numStr = numLbl.getText().toString();
                int num = mMinValue;
                if (!Util.isEmpty(numStr)) {
                    num = Integer.parseInt(numStr);
                }
                // For example with a limit of 20 and text "20" the value stays 20 and the limit
                // toast appears.
                if (num >= model.getMaxValue()) {
                    if (num > 99) {
                        num = 99;
                        Util.showToast(mContext, "本商品限购99件，如尚未付款请至我的订单完成付款");
                    } else {
                        num = model.getMaxValue();
                        Util.showToast(mContext, "本商品限购" + model.getMaxValue() + "件，如尚未付款请至我的订单完成付款");
                    }
                } else {
                    num++;
                }
                String numText = String.valueOf(num);
                numLbl.setText(numText);
                numLbl.setSelection(numText.length());
            }
        });
        // Empty text or a value below 1 is refused; otherwise the row and quantity are recorded as
        // pending and sent.
        confirmBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String numStrTemp = numLbl.getText().toString();
                if (Util.isEmpty(numStrTemp)) {
                    Util.showToast(mContext, mContext.getString(R.string.below_zero));
                } else {
                    int numTemp = Integer.parseInt(numStrTemp);
                    if (numTemp < mMinValue) {
                        Util.showToast(mContext, mContext.getString(R.string.below_zero));
                    } else {
                        mCurFocus = position;
                        mCurNum = numTemp;
                        modifyItem(mList.get(position).getCartModelGoodId(), numStrTemp);
                        // The dialog closes right away; the list changes only when onSuccess
                        // confirms the new quantity.
                        numSelectDialog.dismiss();
                    }
                }
            }
        });
        // Cancelling sends nothing and leaves the pending markers as they were.
        cancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                numSelectDialog.dismiss();
            }
        });
        numSelectDialog.setContentView(numView);
        // Shown with the delDialog style and the inflated number-selection layout.
        numSelectDialog.show();
    }

    /**
     * ListView的Item布局类
     */
    class ViewHolder {
        /** 上方布局的布局容器 */
        RelativeLayout topLayout;
        /** 中间的布局容器 */
        RelativeLayout centerLayout;
        /** 底部的布局容器 */
        RelativeLayout bottomLayout;
        /** 位置 */
        int position;
        /** 上方的Radio */
        CheckBox topRadioBtn;
        /** 上方的店铺名称 */
        TextView topNameLbl;
        /** 中间商品的Radio */
        CheckBox centerRadioBtn;
        /** 中间商品的图片 */
        ImageView centerImg;
        /** 中间商品的名称 */
        TextView centerNameLbl;
        /** 中间商品的数量 */
        TextView centerNumLbl;
        /** 中间商品的价格 */
        TextView centerPriceLbl;
        /** 中间商品的删除按钮 */
        ImageView centerDelBtn;
        /** 底部总价 */
        TextView bottomTotalLbl;
        /** 底部购买按钮 */
        Button bottomBuyBtn;
        /** 底部采购单上面的那条线 */
        RelativeLayout bottomTopLayout;
        /** 中间商品编辑状态的布局 */
        RelativeLayout editLayout;
        /** 编辑状态下的加号 */
        ImageView addBtn;
        /** 编辑状态下的减号 */
        ImageView cutBtn;
        /** 编辑状态下的数量输入框 */
        TextView numLbl;
        /** 购物车普通普通状态的布局 */
        RelativeLayout normalLayout;
        /** 普通状态下的价格 */
        TextView normalPriceLbl;
        /** 普通状态下的数量 */
        TextView normalNumLbl;
        /** 购物车详情布局 */
        RelativeLayout detailLayout;

    }
}
// CHECKSTYLE:ON
