/*
 * Loads the base avatar list through an HttpTask, appends it to a list supplied by the caller,
 * then notifies an ImageRequest callback. Only one request is in flight per provider, because a
 * new request cancels the previous task.
 */
package cn.com.altara.client12580.task;

import android.content.Context;

import cn.com.altara.client12580.model.vo.TTeamsAvatar;
import cn.com.altara.client12580.model.vo.TTeamsAvatarListVo;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONObject;

/**
 * 图像列表提供器
 *
 */
public class ImageListProvider implements HttpTaskListener {
    private final String LOG_TAG = "ImageListProvider";
    private Context ctx;
    private ImageRequest imageRequest;
    private HttpTask imageTask;
    private List<TTeamsAvatar> data;
    private List<TTeamsAvatar> tTeamsAvaterList;
    public static final int TASK_GET_IMG = 1;

    public ImageListProvider(Context ctx, List<TTeamsAvatar> data, ImageRequest imgRequest) {
        this.ctx = ctx;
        this.data = data;
        this.imageRequest = imgRequest;
    }

    /**
     * 获取初始头像
     */
    public void requestImgage() {


        // The empty body plus the KW argument means no entity is posted and the reply is decoded
        // from hex-encoded Base64.
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(ctx, "store_alliance", "SID", "");
        // Cancelling first keeps a late reply from the earlier task from being delivered.
        if (imageTask != null) {
            imageTask.cancel(true);
        }
        imageTask = new HttpTask(TASK_GET_IMG, this);
        imageTask.execute("https://api.service.example:8080/client-teams/teams/getBaseAvatars", "", kw, sid);

    }


    @Override
    public void onSuccess(int requestId, JSONObject obj) {

        switch (requestId) {
            case TASK_GET_IMG:
                try {
                    TTeamsAvatarListVo resultString = JSON.parseObject(obj.toString(),TTeamsAvatarListVo.class);
                    // Items are appended to the caller's list, so each successful call adds the
                    // whole set again.
                    data.addAll(resultString.getData());
                    if (imageRequest!=null){
                        imageRequest.getImageOver();
                    }

                } catch (Exception e) {
                    // getImageOver also fires when parsing fails, so the caller stops waiting
                    // either way.
                    if (imageRequest != null) {
                        imageRequest.getImageOver();
                    }
                }
        }

    }

    @Override
    public void onException(int requestId) {
        switch (requestId) {
            // A network failure triggers no callback at all, and getImageOver is not called.
            case TASK_GET_IMG:

                break;
        }
    }

    /**
     * Completion hook called after a reply has been handled, whether or not it parsed.
     */
    public interface ImageRequest{

        public void getImageOver();

    }
}
