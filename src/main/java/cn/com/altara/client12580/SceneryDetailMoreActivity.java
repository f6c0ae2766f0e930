/*
 * Shows the introduction and purchase notice for the scenery passed in the "SCENERY" extra.
 * onCreate sends one request with a loading dialog. onSuccess hides the dialog, strips uppercase
 * IMG tags from the introduction, and renders both texts as HTML. onException shows a toast.
 * Replies that arrive after the screen has begun finishing are ignored.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.model.Scenery;
import cn.com.altara.client12580.task.XMLHttpTask;
import cn.com.altara.client12580.task.XMLHttpTaskListener;
import cn.com.altara.client12580.xmlparser.ParserModel;
import cn.com.altara.client12580.xmlparser.SceneryDetailParser;

/**
 * Scenery detail more activity
 */
public class SceneryDetailMoreActivity extends BaseActivity implements
        XMLHttpTaskListener {

    // Get scenery intro , notice
    private static final int GET_SCENERY_DETAIL = 0;

    /**
     * Read from the intent in onCreate; its id keys the request and its name sets the title.
     */
    private Scenery scenery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenery_detail_more);

        scenery = (Scenery) getIntent().getSerializableExtra("SCENERY");
        if (scenery != null) {
            setHeadTitle(scenery.name);
        }
        findViewById(R.id.btn_return).setOnClickListener(this);
        getSceneryInfo();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_return) {
            finish();
        }
    }

    /**
     * Get scenery intro & notice
     */
    private void getSceneryInfo() {
        SceneryDetailParser parser = new SceneryDetailParser();
        parser.sceneryId = scenery.id;

        XMLHttpTask task = new XMLHttpTask(GET_SCENERY_DETAIL, this, parser);
        task.execute("http://tcopenapi.17usoft.com/handlers/scenery/queryhandler.ashx");
        showInfoProgressDialog();
    }

    @Override
    public void onSuccess(int id, ParserModel xml) {

        if (!isFinishing()) {
            hideInfoProgressDialog();
            if (id == GET_SCENERY_DETAIL && xml instanceof SceneryDetailParser) {
                SceneryDetailParser parser = (SceneryDetailParser) xml;

                // delImgTag edits this buffer in place, and the edited buffer is what gets
                // rendered.
                StringBuffer intro = new StringBuffer(parser.intro);
                delImgTag(intro);
                ((TextView) findViewById(R.id.scenery_info)).setText(Html
                        .fromHtml(intro.toString()));
                ((TextView) findViewById(R.id.scenery_rule)).setText(Html
                        .fromHtml(parser.buyNotie));
            }
        }
    }

    /**
     * Delete img tag
     */
    private String delImgTag(StringBuffer sb) {
        // Removes each uppercase "<IMG" up to and including the next '>', in place. For example,
        // "a<IMG src=x>b" becomes "ab". Lowercase tags are not matched. A "<IMG" with no later '>'
        // is removed up to the end of the text.
        int count = sb.indexOf("<IMG");
        if (count == -1) {
            return sb.toString();
        } else {
            int end = sb.indexOf(">", count);
            sb.delete(count, end == -1 ? sb.length() : end + 1);
            // Each call removes one tag and searches again from the start of the shortened buffer,
            // so recursion depth equals the number of tags.
            return delImgTag(sb);
        }
    }

    @Override
    public void onException(int id) {
        if (!isFinishing()) {
            hideInfoProgressDialog();
            if (id == GET_SCENERY_DETAIL) {
                // The toast appears only for the detail request's id.
                Toast.makeText(this, "获取信息失败，请稍后再试", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

}
