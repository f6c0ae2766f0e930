/*
 * Lists member services, each row showing a service's name and description. Tapping the name opens
 * a confirmation dialog, and confirming sends an open request for that service's code in the
 * background. The confirm button shows a progress dialog and starts OpenMemberTask; the task's
 * onPostExecute hides the dialog and reports the result in a toast. refreshUi rewrites the list
 * passed in at construction in place, so the caller and the adapter share one backing list.
 */
package com.altara.canyin.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.altara.R;
import com.altara.canyin.bean.MemberServersBean;
import com.altara.common.alertdialog.AlertDialog;
import com.altara.common.utils.CanyinOkHttpData;
import com.altara.common.utils.JSONUtils;
import com.altara.common.view.LoaddataProgressDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberServersAdapter extends BaseAdapter {

    /**
     * Held by reference; refreshUi clears and refills this same object rather than assigning a new
     * list.
     */
    private  List<MemberServersBean> mList;
    private  Context mContext;
    private  LayoutInflater mInflater;
    /**
     * Null until the first request shows it, and set back to null each time it is hidden.
     */
    private LoaddataProgressDialog loaddataProgressDialog;
    public MemberServersAdapter(Context context,List<MemberServersBean> list) {
        mList = list;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public int getCount() {
        return mList.size();
    }

    public MemberServersBean getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Copies the new rows into the existing list and redraws. A null argument leaves the rows and
     * the display unchanged.
     */
    public void refreshUi(List<MemberServersBean> list) {

        if (list != null) {
           mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            //通过LayoutInflater将XML文件转换为一个Veiw
            convertView = mInflater.inflate(R.layout.umessage_item_member_servers, null);
            //将静态对象都放在存储对象的ViewHolder里。
            viewHolder = new ViewHolder();
            //演示获取后的view为每一行布局
            viewHolder.desc = (TextView) convertView.findViewById(R.id.umessage_item_member_desc);
            viewHolder.price = (TextView) convertView.findViewById(R.id.umessage_item_member_price);
            //通过viewHolder，我们便不需要每行都需要去findView了,并且将viewHolder和convertView绑定
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listeners below capture this row's bean. The listener is set
        // again on every call, so a recycled row never keeps an earlier row's service code.
        final MemberServersBean bean = getItem(position);

        // The price view shows the bean's name and is also the tap target that starts opening the
        // service.
        viewHolder.price.setText(bean.getName());
        viewHolder.desc.setText(bean.getDesc());
        viewHolder.price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog(mContext).builder().setTitle("您确认是否开通该业务?").setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is shown before the task starts, so it is already up when
                        // onPostExecute hides it.
                        showCustomProgrssDialog("");
                        new OpenMemberTask().execute(bean.getServcode());
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {

                    // Cancel adds no action of its own, and no request is sent.
                    public void onClick(View v) {


                    }
                }).show();


            }
        });
        // 返回 convertView
        return convertView;
    }
    /**
     * Builds the dialog on first use, then shows it with the given text. The back key can cancel
     * it, but a touch outside it cannot. The second null check covers createProgressDialog
     * returning null.
     */
    protected void showCustomProgrssDialog(String text) {
        if (loaddataProgressDialog == null) {
            loaddataProgressDialog = LoaddataProgressDialog.createProgressDialog(mContext);
        }

        if (loaddataProgressDialog != null) {
            loaddataProgressDialog.setMessage(text);
            loaddataProgressDialog.show();
            loaddataProgressDialog.setCancelable(true);

            loaddataProgressDialog.setCanceledOnTouchOutside(false);
        }
    }
    /**
     * Dismisses and drops the dialog, so the next showCustomProgrssDialog call builds a new one.
     * Calling this when no dialog exists does nothing.
     */
    protected void hideCustomProgressDialog() {
        if (loaddataProgressDialog != null) {
            loaddataProgressDialog.dismiss();
            loaddataProgressDialog = null;
        }
    }
    // 定义ViewHolder对象，封装每一列的View对象
    private class ViewHolder {
        TextView desc;
        TextView price;
    }
    /**
     * Calls openMember off the main thread with the service code as its only parameter, then
     * handles the raw response string on the main thread.
     */
    private class OpenMemberTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String servCode = params[0];
            return CanyinOkHttpData.getInstance().openMember(servCode);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideCustomProgressDialog();
            // A null or empty response only hides the dialog and shows no toast. A status of "1"
            // counts as success. Any other status shows the failure toast, including a missing
            // one, which defaults to "", as does a body that is not valid JSON.
            if (s != null && (!s.isEmpty())) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = JSONUtils.getString(jsonObject, "status", "");
                    if (status.equals("1")){
                        Toast.makeText(mContext,"稍后将收到确认短信，请按提示内容操作即可完成开通!",Toast.LENGTH_LONG).show();
                    }else {
                        Toast.makeText(mContext,"开通失败，请重试!",Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext,"开通失败，请重试!",Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
}
