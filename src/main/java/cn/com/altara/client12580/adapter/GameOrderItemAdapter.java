/*
 * Builds an order form's rows from GameOrderItem entries, with each row's input kind chosen by the
 * item's type number. getView inflates the row layout and keeps only the section that matches the
 * type. getOrderItemView then fills that section: types 0, 1 and 5 are text fields, 2 is a
 * drop-down, 3 is a clickable row that opens QtcGameCommonActivity for a result, and 4 is a
 * read-only hint. Input is written straight back into the bound GameOrderItem and followed by a
 * changeBuyBtn call on the host, so the adapter's context must be a QtcCreateOrderActivity. Type 3
 * rows also share state with that activity through its map, keyed by item name.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.qtc.QtcCreateOrderActivity;
import cn.com.altara.client12580.qtc.QtcGameCommonActivity;
import cn.com.altara.client12580.qtc.model.GameCommonInfo;
import cn.com.altara.client12580.qtc.model.GameOrderItem;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 购买详情页面动态创建列表适配器
 */
public class GameOrderItemAdapter extends ArrayAdapter<GameOrderItem> {

    public final static String TAG = "GameOrderItemAdapter";

    /**
     * Layout resource inflated for every row in getView; the constructor hands the same value to
     * ArrayAdapter as its text view resource.
     */
    private int sourceId;

    public GameOrderItemAdapter(Context context, int textViewResourceId, List<GameOrderItem> objects) {
        super(context, textViewResourceId, objects);
        sourceId = textViewResourceId;
    }

    /**
     * Scans the spinner's adapter in order and selects the first entry whose toString equals
     * value, e.g. "B" over entries "A","B","C" selects index 1; with no match the selection is
     * left unchanged. value must be non-null, since equals is called on it.
     */
    public static void setSpinnerItemSelectedByValue(Spinner spinner, String value) {

        SpinnerAdapter apsAdapter = spinner.getAdapter();
        int k = apsAdapter.getCount();
        for (int i = 0; i < k; i++) {
            if (value.equals(apsAdapter.getItem(i).toString())) {
                spinner.setSelection(i, true);// 默认选中项
                break;
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GameOrderItem goi = getItem(position);
        // A fresh layout is inflated on every call and convertView is never reused, so each row
        // gets its own views and listeners bound to its own item.
        LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(sourceId, null);
        // The section is found by an id built from a string, e.g. item type 3 looks up "type_3",
        // so the layout needs one such section per type.
        LinearLayout linearLayoutView = (LinearLayout) view.findViewById(Util.getIdByString(view.getContext(),
            "type_" + goi.getItemType()));

        linearLayoutView = getOrderItemView(linearLayoutView, goi, position);
        // The chosen section is still a child of the inflated root; clearing the root detaches it
        // so addView can make it the only child, since adding a view that already has a parent
        // throws.
        view.removeAllViews();
        view.addView(linearLayoutView);
        return view;
    }

    public LinearLayout getOrderItemView(LinearLayout linearLayoutView, final GameOrderItem goi, final int position) {
        TextView title = (TextView)linearLayoutView.findViewById(Util.getIdByString(linearLayoutView.getContext(),
            "title_" + goi.getItemType()));
        title.setText(goi.getItemTitle());
        switch(goi.getItemType())
        {
            // Type 0 holds a value and a repeated confirmation value, stored separately on the
            // item. Text is set before the watchers are attached, so prefilling the stored values
            // does not trigger a write-back or a changeBuyBtn call.
            case 0:
                ((TextView)linearLayoutView.findViewById(R.id.title_0_1))
                .setText("确认" + goi.getItemTitle());
                EditText etValue0 = (EditText)linearLayoutView.findViewById(R.id.etValue_0);
                etValue0.setHint("请输入" + goi.getItemTitle());
                etValue0.setText(goi.getValue());
                EditText etValue01 = (EditText)linearLayoutView.findViewById(R.id.etValue_0_1);
                etValue01.setHint("请输入" + goi.getItemTitle());
                etValue01.setText(goi.getConfirmValue());

                etValue0.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Empty text stores "" rather than null; other text is trimmed first, so "
                        // ab " is stored as "ab" and all-blank input also ends up as "".
                        if (s.length() > 0) {
                            goi.setValue(s.toString().trim());
                        } else {
                            goi.setValue("");
                        }
                        ((QtcCreateOrderActivity)getContext()).changeBuyBtn();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                etValue01.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            goi.setConfirmValue(s.toString().trim());
                        } else {
                            goi.setConfirmValue("");
                        }
                        ((QtcCreateOrderActivity)getContext()).changeBuyBtn();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                break;
            // Type 1 mirrors type 0 but sets no hints and stores the text untrimmed, so
            // surrounding spaces are kept in value and confirmValue.
            case 1:
                ((TextView)linearLayoutView.findViewById(R.id.title_1_1)).setText("确认" + goi.getItemTitle());
                EditText etValue1 = (EditText)linearLayoutView.findViewById(R.id.etValue_1);
                etValue1.setText(goi.getValue());
                EditText etValue11 = (EditText)linearLayoutView.findViewById(R.id.etValue_1_1);
                etValue11.setText(goi.getConfirmValue());

                etValue1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            goi.setValue(s.toString());
                        } else {
                            goi.setValue("");
                        }
                        ((QtcCreateOrderActivity)getContext()).changeBuyBtn();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                etValue11.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            goi.setConfirmValue(s.toString());
                        } else {
                            goi.setConfirmValue("");
                        }
                        ((QtcCreateOrderActivity)getContext()).changeBuyBtn();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                break;
            case 2: {
                Spinner spinner = (Spinner)linearLayoutView.findViewById(R.id.spinner_2);
                // The options come from itemValue split on semicolons, e.g. "A;B;C" gives three
                // entries; String.split drops trailing empty pieces, so "A;B;" gives two.
                final String[] spinnerList = goi.getItemValue().split(";");
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(linearLayoutView.getContext(),
                        android.R.layout.simple_spinner_item, spinnerList);
                adapter.setDropDownViewResource(R.layout.drop_down_item);
                spinner.setAdapter(adapter);

                // The stored value is preselected before the listener is attached; if nothing
                // matches, position 0 stays selected and, once the spinner reports that selection,
                // its option becomes the item's value.
                setSpinnerItemSelectedByValue(spinner, goi.getValue());
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The adapter was built from spinnerList itself, so the reported position
                        // indexes the same array.
                        goi.setValue(spinnerList[position]);
                        ((QtcCreateOrderActivity)getContext()).changeBuyBtn();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            } break;
            // Type 3 rows open a picker instead of taking input. Each bind also puts the item's
            // current value into the activity's map under the item name, with an empty second
            // field, so the map follows the latest bound values.
            case 3:
                linearLayoutView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Util.uMengLog(getContext(), "区服选择", "QtcCreateOrderActivity");
                        Intent intent = new Intent(view.getContext(), QtcGameCommonActivity.class);
                        intent.putExtra("id", ((QtcCreateOrderActivity)getContext()).gameId);
                        intent.putExtra("qtc_game_orderItem", goi);
                        // A GameServer row depends on the GameArea entry that the GameArea row's
                        // bind puts in the activity's map; while that name is blank, the click
                        // only shows a toast and starts nothing.
                        if ("GameServer".equals(goi.getItemName())) {
                            if (StringUtils.isBlank(((QtcCreateOrderActivity)getContext()).map.get("GameArea").getName())) {
                                ((QtcCreateOrderActivity)getContext()).showToast("请先选择游戏区");
                                return;
                            }
                            intent.putExtra("gameQu",
                                    ((QtcCreateOrderActivity)getContext()).map.get("GameArea").getName());
                        }
                        // The adapter position and request code 1 travel with the intent so the
                        // result can be matched to this row; launching through the activity makes
                        // the result return to it.
                        intent.putExtra("pos", position);
                        ((QtcCreateOrderActivity)getContext()).startActivityForResult(intent, 1);
                    }
                });
                ((TextView)linearLayoutView.findViewById(R.id.chooseValue_3)).setText(goi.getValue());
                ((QtcCreateOrderActivity)getContext()).map.put(goi.getItemName(), new GameCommonInfo(goi.getValue(), ""));
                break;
            case 4:
                // Type 4 only displays itemValue as hint text, taking no input and registering no
                // listener.
                TextView hint4 = (TextView)linearLayoutView.findViewById(R.id.hint_4);
                hint4.setText(goi.getItemValue());
                break;
            case 5:
                // Type 5 is a single text field handled like the first field of type 0: hinted,
                // prefilled, trimmed and stored in value.
                EditText etValue5 = (EditText)linearLayoutView.findViewById(R.id.etValue_5);
                etValue5.setHint("请输入" + goi.getItemTitle());
                etValue5.setText(goi.getValue());

                etValue5.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            goi.setValue(s.toString().trim());
                        } else {
                            goi.setValue("");
                        }
                        ((QtcCreateOrderActivity)getContext()).changeBuyBtn();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                break;
        }
        return linearLayoutView;
    }
}
