/*
 * Backs a grid of life tools, each shown with an icon, a name and a description. getView reuses
 * recycled cells through a ViewHolder kept in the view's tag. It styles both texts with the
 * model's colour and sizes through Util. The icon comes either from a web address or from a
 * drawable resource named in the model.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.LifeToolsModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class LifeToolsAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private List<LifeToolsModel> mList;
    private Context context;

    public LifeToolsAdapter(Context ctx, List<LifeToolsModel> lifeList){
        this.mList=lifeList;
        this.context=ctx;
        mInflater= LayoutInflater.from(context);
    }

    @Override
    public int getCount() { return mList.size(); }

    @Override
    public Object getItem(int position) { return mList.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the grid's layout parameters are not applied to the
            // item root at inflation.
            convertView = mInflater.inflate(R.layout.activity_main_life_tools_gridview_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.activity_main_tools_img1);
            holder.tvName = (TextView) convertView.findViewById(R.id.activity_main_tools_name);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.activity_main_tools_desc);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The placeholder background is set on every bind, so a recycled cell starts from it
        // rather than from the previous tool's state.
        holder.img.setBackgroundResource(R.drawable.local_nomal);
        LifeToolsModel model = mList.get(position);
        //设置Title
        Util.setTextColorSizeName(holder.tvName,model.getToolsColor(),model.getToolsSize(),model.getToolsName());
        //设置描述
        Util.setTextColorSizeName(holder.tvDesc,model.getToolsColor(),model.getToolsDesSize(),model.getToolsDesc());


        //设置图片
        String imgPath = model.getToolsIcon();
        // Paths beginning with "http" are loaded remotely. Any other path is taken as a drawable
        // name with a trailing ".png" cut off, so "tool_map.png" looks up the resource "tool_map".
        if(imgPath.startsWith("http")){
            setImg(imgPath,holder.img);
        }else{
            String imgStr=imgPath;
            if(imgPath.endsWith(".png")){
                imgStr=imgPath.substring(0,imgPath.length()-4);
            }
            holder.img.setImageResource(Util.getImgIdByImgName(this.context,imgStr));
        }
        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView tvName;
        TextView tvDesc;
    }

    private void setImg(String imagePath,final ImageView ad){
        // Paths of zero or one character are skipped, leaving the placeholder background in place.
        if(imagePath!=null&& imagePath.length()>1){
            ImageLoadUtil.loadImg(context,imagePath,ad);
        }
    }

    /**
     * Wraps the bitmap in a BitmapDrawable built with the view's resources, so it takes the screen
     * density, then plays the fade-in animation from Util.
     */
    public void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
        final BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), bitmap);
        imageView.setImageDrawable(drawable);
        imageView.startAnimation(Util.getFadeInAnimation());
    }
}
