package cn.com.dravevio.service.weibo.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.weibo.model.vo.InputAddArticleVo;
import java.io.Serializable;
import java.util.List;

public class BlogModel extends BaseRecyclerModel implements Serializable {

	private String avatar;
	private String createTime;
	private int id;
	private List<String> imagePathList;
	private InputAddArticleVo inputAddArticleVo;
	private String nickName;
	private int status;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public List<String> getImagePathList() {
		return imagePathList;
	}

	public void setImagePathList(List<String> imagePathList) {
		this.imagePathList = imagePathList;
	}

	public InputAddArticleVo getInputAddArticleVo() {
		return inputAddArticleVo;
	}

	public void setInputAddArticleVo(InputAddArticleVo inputAddArticleVo) {
		this.inputAddArticleVo = inputAddArticleVo;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
