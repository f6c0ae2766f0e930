/*
 * Builds the normal post form, made of a module picker row and a title input. init inflates the
 * layout into this view, binds the holder and fills a drop-down with modules from the shared
 * provider, selecting the first module by default. Tapping the module row opens the drop-down, and
 * picking an entry updates the stored module and its label. Callers read the result through
 * getSelectCateModel and getTitle.
 */
package cn.com.dravevio.service.weibo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.CataDataProvider;
import cn.com.dravevio.service.util.Util;
import cn.com.dravevio.service.weibo.listener.OnItemSelectListener;
import cn.com.dravevio.service.weibo.model.entity.CateModel;
import cn.com.altara.client12580.R;

public class PostNormalLayout extends LinearLayout implements View.OnClickListener {

    private Context context;
    private ViewHolder holder;
    private SelectTypePop selectTypePop;
    private CateModel selectCateModel;

    public PostNormalLayout(Context context) {
        super(context);
        init(context);
    }

    public PostNormalLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_weibo_normal, this, true);
        holder = new ViewHolder(view);

        holder.rlModule.setOnClickListener(this);
        // moduleTypeSelectListener is already set at this point, since field initializers run
        // before the constructor body calls init.
        selectTypePop = new SelectTypePop(context, moduleTypeSelectListener);
        selectTypePop.setDatas(CataDataProvider.getInstance().getWeiboModulesList());
        // The module list must hold at least one entry, or get(0) throws.
        selectCateModel = CataDataProvider.getInstance().getWeiboModulesList().get(0);

        holder.tvModule.setText(selectCateModel.NAME);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlModule:
                // Shows the list under the module label, shifted up by 10 dp converted to pixels.
                selectTypePop.getPop().showAsDropDown(holder.tvModule, 0, -Util.dip2px(context, 10));
                break;
        }
    }

    public CateModel getSelectCateModel() {
        return selectCateModel;
    }

    OnItemSelectListener moduleTypeSelectListener = new OnItemSelectListener<CateModel>() {
        @Override
        public void onItemClick(CateModel dataType) {
            // The picked module replaces the default chosen in init, and the drop-down is then
            // closed.
            selectCateModel = dataType;
            holder.tvModule.setText(dataType.NAME);
            selectTypePop.dismiss();
        }
    };

    public String getTitle(){
        return holder.etTitle.getText().toString();
    }

    static class ViewHolder {

        @Bind(R.id.rlModule)
        RelativeLayout rlModule;
        @Bind(R.id.tvModule)
        TextView tvModule;
        @Bind(R.id.etTitle)
        EditText etTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
