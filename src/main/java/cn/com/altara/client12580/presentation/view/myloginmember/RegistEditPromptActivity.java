/*
 * Shows a transparent one-time prompt over the registration edit screen. It closes on the close
 * image or any touch the layout does not consume, and the back key is ignored. Whenever it is
 * destroyed it sets the regist_edit_prompt_show preference to true.
 */
package cn.com.altara.client12580.presentation.view.myloginmember;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.presentation.view.common.PromptCloseListener;

public class RegistEditPromptActivity extends Activity{

    private ImageView closeImage;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        setContentView(R.layout.regist_edit_prompt_layout);
        closeImage = (ImageView)findViewById(R.id.pro_close_img);
        closeImage.setOnClickListener(new PromptCloseListener(this));
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
       // Only touches not consumed by child views reach here, so a tap anywhere else closes the
       // prompt on release.
       if(event.getAction() == MotionEvent.ACTION_UP){
           finish();
       }
        return super.onTouchEvent(event);
    }
    
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Written on every destroy, whatever closed the prompt, so the flag is set even if it was
        // dismissed by touch.
        AppPreferences.getInstance().putBoolean(this,"regist_edit_prompt_show",true);
    }
}
