/*
 * Shows a bottom dialog where the user picks one value for each SKU property of a product, then
 * maps that combination to a SKU id. The constructor reads the SkuBean and builds one row per
 * Property, each with a grid of values. The values array keeps the chosen value for each property
 * index; it starts from values already flagged "1" and changes when a grid item is tapped.
 * showSelectSku joins the choices with spaces for the label. confirmSelected joins them with
 * commas, finds the SkuItem whose name matches, and passes its id to ConfirmClick.
 */
package cn.com.altara.client12580.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.PropertyValueAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.model.BookModel;
import cn.com.altara.client12580.model.Property;
import cn.com.altara.client12580.model.PropertyValue;
import cn.com.altara.client12580.model.SkuBean;
import cn.com.altara.client12580.model.SkuItem;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class SkuDetailSelectDialog extends Dialog implements android.view.View.OnClickListener,RetryCallback {
    private Context context;

    private LayoutInflater inflater;
    private LinearLayout skuListLl;
    private TextView selectSkuTv;

    private TextView nowPriceTv;

    private ConfirmClick confirmClick;
    private ImageView iconIv;
    private BookModel bookModel;

    private SkuBean skuBean;

    private String[] values;


    /**
     * bookModel must be non-null, and skuBean is read here before initUI because initUI builds
     * every row from it.
     */
    public SkuDetailSelectDialog(Context context, ConfirmClick confirmClick,BookModel bookModel) {
        super(context, R.style.goodsNumSelectdialog);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.confirmClick = confirmClick;
        this.bookModel = bookModel;
        this.skuBean=bookModel.getSkuBean();


        initUI();

    }

    private void initUI() {

        setContentView(R.layout.dialog_sku_detail);
        iconIv = (ImageView) findViewById(R.id.icon);
        ImageLoadUtil.loadImg(context,bookModel.getImage(),iconIv,R.drawable.item_default_image);
        nowPriceTv=(TextView) findViewById(R.id.now_price);
        // getNowPrice is parsed as a Double, so a non-numeric price throws NumberFormatException
        // while the dialog is built.
        nowPriceTv.setText(Util.getNumber(Double.valueOf(bookModel.getNowPrice())));

        selectSkuTv= (TextView) findViewById(R.id.select_sku);
        skuListLl = (LinearLayout) findViewById(R.id.sku_list);
        findViewById(R.id.confirm).setOnClickListener(this);

        findViewById(R.id.delete).setOnClickListener(this);

        // When skuBean is null, only the image and price are set and the window keeps its default
        // size and position.
        if(skuBean!=null){
            List<Property> propertys=skuBean.getProperties();

            if(propertys!=null){
                // There is one slot per property, in row order; a slot with no chosen value stays
                // null and shows as "null" when joined.
                values=new String[propertys.size()];

                int l=propertys.size();

                for (int i = 0; i <l; i++) {
                    // The listener captures x because the loop variable i changes on each pass.
                    final int  x=i;
                    View view = inflater.inflate(R.layout.sku_listview_item, null);
                    TextView key=(TextView) view.findViewById(R.id.property_key);
                    final GridView gridView=(GridView) view.findViewById(R.id.gv);

                    final PropertyValueAdapter adapter=new PropertyValueAdapter(context,gridView,R.layout.sku_gridview_item,this);
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                            PropertyValue propertyValue=adapter.list.get(position);
                            // Tapping a value that is already selected does nothing, so a choice
                            // can be moved to another value but never cleared.
                            if("1".equals(propertyValue.getIsSelected())){
                               return;
                            }else{

                                getValue(x,propertyValue.getValue());


                                // Every other value in this row is reset to "0", so at most one
                                // value per grid stays marked "1".
                                int r=adapter.list.size();
                                for(int m=0;m<r;m++){
                                    if(m==position){

                                        adapter.list.get(m).setIsSelected("1");

                                    }else{

                                        adapter.list.get(m).setIsSelected("0");
                                    }
                                }
                                adapter.notifyDataSetChanged();

                                showSelectSku();
                            }

                        }
                    });

                    Property property=propertys.get(i);
                    key.setText(property.getPropertyKey());

                    List<PropertyValue> propertyValues=property.getPropertyValues();

                    adapter.list.addAll(propertyValues);

                    // The grid is given an explicit height for all its values, because it sits
                    // inside a plain LinearLayout with no scrolling of its own.
                    setGridViewHight(propertyValues.size(), gridView);

                    adapter.notifyDataSetChanged();



                    int p=propertyValues.size();

                    // Only the first value flagged "1" seeds the slot; if none is flagged, the
                    // slot stays null.
                    for(int m=0;m<p;m++){
                        PropertyValue propertyValue=propertyValues.get(m);
                        if("1".equals(propertyValue.getIsSelected())){
                            getValue(x,propertyValue.getValue());
                            break;
                        }

                    }

                    skuListLl.addView(view);

                }

                // The label is refreshed once, after every row and its preselected value are in
                // place.
                showSelectSku();
            }


            Display d = this.getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            WindowManager.LayoutParams p = this.getWindow().getAttributes();  //获取对话框当前的参数值
            // The dialog spans the full display width and is anchored to the bottom edge.
            p.width = d.getWidth();
            p.gravity = Gravity.BOTTOM;
            this.getWindow().setAttributes(p);
        }
    }

    private void setGridViewHight(int size, GridView gridView) {
        // This assumes four columns: rows equal size divided by 4, rounded up, and each row is
        // 46.67dp. For example, 6 values give 1 row plus a remainder of 2, so 2 rows and 93.34dp,
        // which dip2px then converts to pixels.
        int lines = size / 4;
        if (size % 4 != 0) {
            lines = lines + 1;
        }
        Float h1 = (float) (lines * 46.67);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dip2px(context, h1));
        gridView.setLayoutParams(params2);
    }

    /**
     * key is always a row index below values.length here, because values is sized from the same
     * property list.
     */
    private void getValue(int key,String value){

        values[key]=value;

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.confirm:
                confirmSelected();

                break;
            case R.id.delete:
                SkuDetailSelectDialog.this.dismiss();
                break;
        }
    }

    /**
     * For example, values {"Red", "XL"} give "Red XL", shown after the selected1 prefix string.
     */
    private void showSelectSku(){
        if(values!=null){
            String result="";

            int p=values.length;

            for(int i=0;i<p;i++){

                if(i==p-1){
                    result=result+values[i];
                }else{
                    result=result+values[i]+" ";
                }

            }
            selectSkuTv.setText(context.getString(R.string.selected1)+result);

        }
    }

    /**
     * For example, {"Red", "XL"} join to "Red,XL", which must equal a SkuItem name exactly,
     * including order.
     */
    private void confirmSelected(){
        if(values!=null){
            String result="";

            int p=values.length;

            for(int i=0;i<p;i++){

                if(i==p-1){
                    result=result+values[i];
                }else{
                    result=result+values[i]+",";
                }

            }

            if(Util.isNotNull(result)){

                List<SkuItem> skuItems=skuBean.getSkuItems();

                // If skuItems is null, the dialog stays open and the callback does not run.
                if(skuItems!=null){

                    int l=skuItems.size();

                    // If no item matches, skuId stays empty and the callback still runs with "".
                    String skuId="";
                    for(int i=0;i<l;i++){
                        SkuItem skuItem=skuItems.get(i);

                        if(result.equals(skuItem.getName())){
                            skuId=skuItem.getId();
                            break;
                        }

                    }

                    confirmClick.onConfirmClick(skuId);

                    SkuDetailSelectDialog.this.dismiss();

                }
            }


        }
    }

    public interface ConfirmClick {
        void onConfirmClick(String skuId);
    }


    @Override
    public void onRetry() {

    }

}
