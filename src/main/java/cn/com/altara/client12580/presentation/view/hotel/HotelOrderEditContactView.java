/*
 * A single contact-name input row: it inflates its layout into itself and exposes the name field
 * and the clear button as public fields, so the owning screen wires up their behaviour.
 */
package cn.com.altara.client12580.presentation.view.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import cn.com.altara.client12580.R;

public class HotelOrderEditContactView extends FrameLayout {
    public EditText nameEdit;
    public ImageButton clearButton;
    private Context context;

    /**
     * With only a Context constructor, this view can be built in code but not inflated from XML,
     * which needs a (Context, AttributeSet) constructor.
     */
    public HotelOrderEditContactView(Context context) {
        super(context, null);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hotel_order_edit_contact_view_layout, this);
        nameEdit = (EditText) findViewById(R.id.edit_reside_room_name_edt);
        clearButton = (ImageButton) findViewById(R.id.edit_reside_room_name_clear_ibt);
    }
}
