/*
 * Abstract base for a UI piece hosted by an AgentActivity: subclasses supply creation, resume and
 * auto-login callbacks, and addView hands views to the host tagged with this agent.
 */
package cn.com.altara.client12580.layout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.altara.client12580.AgentActivity;

public abstract class CellAgent implements View.OnClickListener {

    protected LayoutInflater inflater;
    protected AgentActivity activity;

    public abstract void onCreate(Bundle savedInstanceState, Context context);

    public abstract void onResume();

    public abstract void autoLoginBack();

    /**
     * activity is set only when obj is an AgentActivity; otherwise it stays null, and addView then
     * has no host.
     */
    public CellAgent(Object obj) {
        if (obj instanceof AgentActivity)
            this.activity = (AgentActivity) obj;
    }

    public void addView(String tag, View view) {
        activity.addView(this, tag, view);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
