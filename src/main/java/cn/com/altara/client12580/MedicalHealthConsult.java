/*
 * Activity that runs only BaseActivity's creation and sets no layout of its own.
 */
package cn.com.altara.client12580;

import android.os.Bundle;

public class MedicalHealthConsult extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
