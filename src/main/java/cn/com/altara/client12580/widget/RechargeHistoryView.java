/*
 * Shows up to three recent entries from a string list as tappable cards with a clear control, and
 * passes taps to a FuelHistoryListener. getView inflates the layout on its first call and caches
 * it. initView fills card i from strings.get(i-1) and makes that card visible only when the list
 * has that many entries. A card tap reports the text currently shown in that card, so the value
 * given to chose is whatever initView wrote there.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;

import java.util.List;

public class RechargeHistoryView implements View.OnClickListener{

    private View view;
    private LinearLayout llCard1, llCard2, llCard3;
    private TextView tvText1, tvText2, tvText3;
    private List<String> strings;
    private FuelHistoryListener listener;
    private Context context;

    /**
     * Nothing is built here. strings must be non-null before getView or initView runs, since
     * initView reads its size.
     */
    public RechargeHistoryView(Context context, FuelHistoryListener listener, List<String> strings) {
        this.listener=listener;
        this.context = context ;
        this.strings=strings;
    }

    public View getView() {
        if(view == null){
            initView();
        }
        return view;
    }

    /**
     * Each call inflates a fresh layout and replaces view and every card field, so listeners and
     * texts attach only to the newest copy.
     */
    public  void initView(){

        view = LayoutInflater.from(context).inflate(R.layout.view_fuel_history, null);
        llCard1=(LinearLayout) view.findViewById(R.id.llCard1 );
        llCard2=(LinearLayout) view.findViewById(R.id.llCard2 );
        llCard3=(LinearLayout) view.findViewById(R.id.llCard3 );
        tvText1=(TextView)view.findViewById(R.id.tvText1);
        tvText2=(TextView)view.findViewById(R.id.tvText2);
        tvText3=(TextView)view.findViewById(R.id.tvText3);

        view.findViewById(R.id.llClear).setOnClickListener(this);
        llCard1.setOnClickListener(this);
        llCard2.setOnClickListener(this);
        llCard3.setOnClickListener(this);
        // With a list of five entries only indices 0 to 2 are shown. With one entry only the first
        // card is made visible here, and the others keep the visibility set in the layout.
        if(strings.size()>0){
            tvText1.setText(strings.get(0));
            llCard1.setVisibility(View.VISIBLE);
        }
        if(strings.size()>1){
            tvText2.setText(strings.get(1));
            llCard2.setVisibility(View.VISIBLE);
        }
        if(strings.size()>2){
            tvText3.setText(strings.get(2));
            llCard3.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // llClear calls clear, each card id calls chose with its own text, and any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.llClear:
                listener.clear();
                break;

            case R.id.llCard1:
                listener.chose(tvText1.getText().toString());
                break;
            case R.id.llCard2:
                listener.chose(tvText2.getText().toString());
                break;
            case R.id.llCard3:
                listener.chose(tvText3.getText().toString());
                break;
            default:
                break;
        }

    }


    public interface FuelHistoryListener {
        public void clear();

        public void chose(String num);
    }
}
