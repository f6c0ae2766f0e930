/*
 * Serializable response extending OutBaseVo with a list of TTeamsAvatar from this same package.
 */
package cn.com.altara.client12580.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;

import java.io.Serializable;
import java.util.List;

/***
 * 队伍头像列表输出类
 */
public class TTeamsAvatarListVo extends OutBaseVo implements Serializable {

    private List<TTeamsAvatar> data;

    public List<TTeamsAvatar> getData() {
        return data;
    }

    public void setData(List<TTeamsAvatar> data) {
        this.data = data;
    }
}
