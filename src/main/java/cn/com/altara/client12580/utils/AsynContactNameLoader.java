/*
 * Fills a TextView with the contact name for a call record's number and caches each number-to-name
 * answer in a process-wide map. loadContactName answers from the map when it holds a real name.
 * Otherwise it starts a background task that queries the contacts and stores the answer in the map
 * and on the model, using the "未知" marker when nothing is found. The task then updates the view,
 * but only if the view's tag still equals the looked-up number, so callers must tag each TextView
 * with the record's number.
 */
package cn.com.altara.client12580.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import cn.com.altara.client12580.model.RecordEntity;

import java.util.HashMap;

public class AsynContactNameLoader {

    private static AsynContactNameLoader nameLoader;

    private Context context;

    /**
     * The map is static and is created only in getInstance, so getInstance must run before any
     * cache method. Every access locks on the class object because background tasks write to the
     * map.
     */
    private static HashMap<String, String> hashMap;

    public static synchronized AsynContactNameLoader getInstance(Context ctx) {
        if (nameLoader == null) {
            nameLoader = new AsynContactNameLoader(ctx);
            hashMap = new HashMap<String, String>();
        }

        return nameLoader;
    }

    public AsynContactNameLoader(Context context) {
        this.context = context;
    }

    public String getAreaName(String strPhoneNumber) {
        synchronized (AsynContactNameLoader.class) {
            return hashMap.get(strPhoneNumber);
        }
    }

    public void putNameToMem(String strPhoneNumber, String areaName) {
        synchronized (AsynContactNameLoader.class) {
            hashMap.put(strPhoneNumber, areaName);
        }
    }

    public void removeItem(String phoneNum) {
        try {
            synchronized (AsynContactNameLoader.class) {
                hashMap.remove(phoneNum);
            }
        } catch (Exception e) {
        }
    }

    public void loadContactName(TextView textView, RecordEntity model) {
        String name = getAreaName(model.getNumber());
        // A cached "未知" marker is not shown. It sends the number through a fresh lookup, so
        // numbers with no matching contact are queried again on every call.
        if (Util.isNotEmpty(name) && !"未知".equals(name)) {
            model.setName(name);
            textView.setText(Html.fromHtml(name));
        } else if (!TextUtils.isEmpty(model.getNumber())) {
            ContactNameloadTask namelTask = new ContactNameloadTask(textView);
            namelTask.execute(model);
        }
    }

    class ContactNameloadTask extends AsyncTask<RecordEntity, Integer, String> {

        private String phoneNum;

        private TextView textView;

        private RecordEntity model;

        public ContactNameloadTask(TextView textView) {
            this.textView = textView;
        }

        @Override
        protected String doInBackground(RecordEntity... params) {
            String contactName = null;
            try {
                model = params[0];
                phoneNum = model.getNumber();
                contactName = ContactsOperatorUtils.getContactName(context, phoneNum);
                if(Util.isEmpty(contactName)) {
                    contactName = "未知";
                }
                putNameToMem(model.getNumber(), contactName);
                model.setName(contactName);
            } catch (Exception e) {
                e.printStackTrace();
                contactName = null;
            }
            return contactName;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                if (textView.getTag() != null && textView.getTag().equals(phoneNum)) {
                    textView.setText(Html.fromHtml(result));
                }
            }
        }

    }

}
