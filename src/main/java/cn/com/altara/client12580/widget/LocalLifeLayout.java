/*
 * Builds a block of shortcut buttons from a list of LocalLifeModel entries: an optional category
 * title taken from the first entry, then one icon-and-label cell per entry. The view is inflated
 * on the first getLocalView call and cached afterwards, so later changes to the list are not
 * reflected. Each cell carries the entry's event id, its sort or button id and its name as view
 * tags, and all cells share the caller's click listener, which can read those tags to tell which
 * cell was tapped.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.LocalLifeModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

/*本地生活的view*/
public class LocalLifeLayout {
    public static final float APP_PAGE_SIZE = 4.0F;
    private TextView mLocalLifeLbl;               //!!! 综合分类名
    private ImageView mLocalLifeImgOne;           //!!! 一到第四个
    private ImageView mLocalLifeImgTwo;
    private ImageView mLocalLifeImgThree;
    private ImageView mLocalLifeImgFour;
    private TextView mLocalLifeOne;               //!!! 第一到第四个名
    private TextView mLocalLifeTwo;
    private TextView mLocalLifeThree;
    private TextView mLocalLifeFour;
    private LinearLayout mLocalLifeLineOne;
    private LinearLayout mLocalLifeLineTwo;
    private LinearLayout mLocalLifeLineThree;
    private LinearLayout mLocalLifeLineFour;
    private View mLocalLifeView;
    private Context mContext;
    private LayoutInflater mInflater;
    private int width;
    private List<LocalLifeModel> mLocalLifeList;
    private View.OnClickListener mLocalListener;

    private String linerString, imgString, textString;

    public LocalLifeLayout(Context ctx, View.OnClickListener listener, List<LocalLifeModel> list) {
        this.mContext = ctx;
        this.mInflater = LayoutInflater.from(mContext);
        this.mLocalListener = listener;
        this.mLocalLifeList=list;
    }

    /**
     * Returns the cached view; initLocalView runs only on the first call.
     */
    public View getLocalView() {
        if (mLocalLifeView != null) {
            return mLocalLifeView;
        } else {
            initLocalView();
            return mLocalLifeView;
        }

    }

    private  LinearLayout line;

    private void initLocalView() {
        mLocalLifeView = mInflater.inflate(R.layout.locallife_four_layout, null);
        linerString = "locallife_";
        imgString = "tembuy_img_";
        textString = "tembuy_name_";
        mLocalLifeLbl = (TextView) mLocalLifeView.findViewById(R.id.locallife_typename);
        // 获取设备宽度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels; each icon is sized as a square one sixth of it.
        width = wm.getDefaultDisplay().getWidth();

        LogUtil.d("LocalLifeLayout","width:"+width);

        line= (LinearLayout) mLocalLifeView.findViewById(R.id.line);
        // 关闭硬件加速
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Gives the separator line a software layer on API 11 and later, turning off hardware
            // acceleration for that view only.
            line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


        setUpLocalLife();
    }

    private void setUpLocalLife() {

        // 分类名为空时隐藏分类标题及分隔线
        if (Util.isEmpty(mLocalLifeList.get(0).getType())) {
            mLocalLifeLbl.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            mLocalLifeLbl.setVisibility(View.VISIBLE);
            mLocalLifeLbl.setText(mLocalLifeList.get(0).getType());
        }

        for (int i = 0; i < mLocalLifeList.size(); i++) {
            LocalLifeModel mLocalLife = mLocalLifeList.get(i);
            // Cell views are found by resource name with the index appended. For example, index 2
            // resolves locallife_2, tembuy_img_2 and tembuy_name_2, so the layout must define
            // these ids for every index in the list.
            String liner = linerString + i;
            String img = imgString + i;
            String text = textString + i;
            int linearId = Util.getIdByString(mContext, liner);
            int imgId = Util.getIdByString(mContext, img);
            int textId = Util.getIdByString(mContext, text);
            mLocalLifeView.findViewById(linearId).setTag(R.id.tag_first, mLocalLife.getBtnEventId());
            mLocalLifeView.findViewById(linearId).setVisibility(View.VISIBLE);
            // The second tag falls back to the button id when the entry has no sort id.
            if (Util.isEmpty(mLocalLife.getSortId())) {
                mLocalLifeView.findViewById(linearId).setTag(R.id.tag_second, mLocalLife.getBtnId());
            } else {
                mLocalLifeView.findViewById(linearId).setTag(R.id.tag_second, mLocalLife.getSortId());
            }
            mLocalLifeView.findViewById(linearId).setTag(R.id.tag_third, mLocalLife.getBtnName());
            mLocalLifeView.findViewById(linearId).setOnClickListener(mLocalListener);
            // On a 1080-pixel-wide screen this gives 180 by 180 pixel icons.
            LinearLayout.LayoutParams para=new LinearLayout.LayoutParams(width/6,width/6);
            ((ImageView) mLocalLifeView.findViewById(imgId)).setLayoutParams(para);

            String imagePath = mLocalLife.getBtnImg();
            // Passes local_nomal as the default drawable for the image loaded from the entry's
            // path.
            ImageLoadUtil.loadImg(mContext, imagePath, ((ImageView) mLocalLifeView.findViewById(imgId)), R.drawable.local_nomal);
            ((TextView) mLocalLifeView.findViewById(textId)).setText(mLocalLife.getBtnName());
        }
    }
}
