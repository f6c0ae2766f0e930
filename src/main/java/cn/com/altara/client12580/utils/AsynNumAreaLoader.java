/*
 * Shows a call record's number followed by its area name in a TextView and caches each
 * number-to-area result in a process-wide map. loadAreaName uses a cached value directly,
 * including the "未知" marker. Otherwise it runs a background task that asks CityAreaDao, strips all
 * spaces from the answer and stores it in the map and on the model. The task then writes "number
 * area" to the view, but only if the view's tag still equals that number.
 */
package cn.com.altara.client12580.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import cn.com.altara.client12580.model.RecordEntity;

import java.util.HashMap;

public class AsynNumAreaLoader {

    private static AsynNumAreaLoader numAreaLoader;

    private Context context;

    /**
     * The map is created only in getInstance, so callers must obtain the loader through
     * getInstance before using any cache method. All access locks on the class object.
     */
    private static HashMap<String, String> hashMap;

    public static synchronized AsynNumAreaLoader getInstance(Context ctx) {
        if (numAreaLoader == null) {
            numAreaLoader = new AsynNumAreaLoader(ctx);
            hashMap = new HashMap<String, String>();
        }

        return numAreaLoader;
    }

    public AsynNumAreaLoader(Context context) {
        this.context = context;
    }

    public String getAreaName(String strPhoneNumber) {
        synchronized (AsynNumAreaLoader.class) {
            return hashMap.get(strPhoneNumber);
        }
    }

    public void putAreaNameToMem(String strPhoneNumber, String areaName) {
        synchronized (AsynNumAreaLoader.class) {
            hashMap.put(strPhoneNumber, areaName);
        }
    }

    public void loadAreaName(TextView textView, RecordEntity model) {
        String name = getAreaName(model.getNumber());
        if (Util.isNotEmpty(name)) {
            textView.setText(model.getNumber() + " " + name);
            model.setqCellCore(name);
        } else if (!TextUtils.isEmpty(model.getNumber())) {
            AreaNameloadTask namelTask = new AreaNameloadTask(textView);
            namelTask.execute(model);
        }
    }

    class AreaNameloadTask extends AsyncTask<RecordEntity, Integer, String> {

        private String phoneNum;

        private TextView textView;

        private RecordEntity model;

        private CityAreaDao dbHelper;

        public AreaNameloadTask(TextView textView) {
            this.textView = textView;
            // The DAO is built on the calling thread when the task is created, before execute
            // moves the query to the background.
            dbHelper = new CityAreaDao(context);
        }

        @Override
        protected String doInBackground(RecordEntity... params) {
            String contactName = null;
            try {
                model = params[0];
                phoneNum = model.getNumber();
                contactName = dbHelper.getCityArea(phoneNum).replaceAll(" ", "");
                if(Util.isEmpty(contactName)) {
                    contactName = "未知";
                }
                putAreaNameToMem(model.getNumber(), contactName);
                model.setqCellCore(contactName);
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
                    textView.setText(phoneNum + " " + result);
                }
            }
        }

    }

}
