/*
 * Response extending OutBaseVo with a list of TTeamsAvatar objects. Unlike the same-named class in
 * model.vo, it is not Serializable.
 */
package cn.com.altara.client12580.model.outputvo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.altara.client12580.model.vo.TTeamsAvatar;

import java.util.List;

/***
 * 队伍头像列表输出类
 */
public class TTeamsAvatarListVo extends OutBaseVo {
    private List<TTeamsAvatar> data;

    public List<TTeamsAvatar> getData() {
        return data;
    }

    public void setData(List<TTeamsAvatar> data) {
        this.data = data;
    }
}
