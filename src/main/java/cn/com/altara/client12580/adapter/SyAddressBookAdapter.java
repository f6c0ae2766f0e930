/*
 * Lists address-book contacts, each with an invite button. When the launching Activity's intent
 * has a "showTitle" extra equal to "showTitle", position 0 is drawn as a title row instead of a
 * contact. That title row shows its empty-state view when the data holds exactly one entry. Every
 * getView call inflates a new view, and a click on an uninvited contact's button is passed to the
 * listener set through setListener.
 */
package cn.com.altara.client12580.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AddressBook;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class SyAddressBookAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<AddressBook> data;
    private Activity activity;

    public SyAddressBookAdapter(Context context, ArrayList<AddressBook> data){
        // The context must be an Activity, because the cast fails for any other Context and
        // getView reads the Activity's intent.
        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public void setListener(OnSyAddressBookListener listener) {
        this.listener = listener;
    }

    /**
     * Stays null until setListener is called, and onClick uses it without a check.
     */
    private OnSyAddressBookListener listener;

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // In title mode, data element 0 takes the title slot and is never drawn as a contact.
        if ("showTitle".equals(activity.getIntent().getStringExtra("showTitle")) && i == 0) {
            view = inflater.inflate(R.layout.invite_title, null);
            TitleHolder holder = new TitleHolder(view);
            holder.listTitle.setVisibility(View.VISIBLE);
            // Only the title slot itself remains when size is 1, so the empty view is shown; with
            // 5 entries it is hidden.
            if (data != null && data.size() != 1) {
                holder.emptyView.setVisibility(View.GONE);
            } else {
                holder.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // The passed-in view is discarded and a new row is inflated, so fields hidden below
            // never need to be shown again.
            view = inflater.inflate(R.layout.sy_address_book_item, null);
            Holder holder = new Holder(view);
            holder.bind(data.get(i));
        }
        return view;
    }

    class TitleHolder {
        private LinearLayout listTitle;
        private LinearLayout emptyView;

        public TitleHolder(View view) {
            listTitle = (LinearLayout) view.findViewById(R.id.list_title);
            emptyView = (LinearLayout) view.findViewById(R.id.emptyView);
        }
    }

    class Holder implements View.OnClickListener{

        private ImageView img;
        private TextView nickName;
        private TextView isInvite;
        private AddressBook addressBook;

        public Holder(View itemView) {
            img = (ImageView) itemView.findViewById(R.id.img);
            nickName = (TextView) itemView.findViewById(R.id.nick_name);
            isInvite = (TextView) itemView.findViewById(R.id.is_invite);
        }

        public void bind(AddressBook addressBook){
            // When the image is shown, a contact photo bitmap, made round, takes priority;
            // otherwise Glide loads getImg with a placeholder and a circle transform.
            if (addressBook.getImgShow()) {
                if (addressBook.getContactPhoto() != null) {
                    img.setImageBitmap(Util.toRoundBitmap(addressBook.getContactPhoto())); // 设置联系人头像
                } else {
                    Glide.with(inflater.getContext())
                            .load(addressBook.getImg())
                            .placeholder(R.drawable.userphoto_round_defaul)
                            .transform(new GlideCircleTransform(inflater.getContext()))
                            .into(img);
                }
            } else {
                img.setVisibility(View.GONE);
            }

            String name = addressBook.getNickName();
            // StringUtils.isBlank is true for null, empty or whitespace-only names, so for example
            // id 17 is shown as "用户_17".
            if (StringUtils.isBlank(name)) {
                name = "用户_" + addressBook.getId();
            }

            nickName.setText(name);

            if(addressBook.getInvite()){ // 是否已经邀请过
                // An invited contact gets the "已" prefix and grey styling, and the listener is
                // removed so the button no longer reacts to clicks.
                isInvite.setText("已" + addressBook.getBtnName());
                isInvite.setTextColor(Color.parseColor("#999999"));
                isInvite.setBackgroundResource(R.drawable.shq_follow_bg);
                isInvite.setOnClickListener(null);
            }else{
                isInvite.setText(addressBook.getBtnName());// 邀请按钮字样
                isInvite.setTextColor(Color.parseColor("#fc5c2c"));
                isInvite.setBackgroundResource(R.drawable.shq_unfollow_bg);
                isInvite.setOnClickListener(this);
            }

            // Stored for onClick, which reports this contact to the listener.
            this.addressBook = addressBook;
        }

        @Override
        public void onClick(View view) {
            // Only clicks on the is_invite view are forwarded; any other id is ignored.
            switch (view.getId()){
                //通讯录邀请好友
                case R.id.is_invite:
                    listener.invite(addressBook);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Implemented by the host to perform the invite for the contact whose button was clicked.
     */
    public interface OnSyAddressBookListener{
        public void invite(AddressBook ab);
    }

}
