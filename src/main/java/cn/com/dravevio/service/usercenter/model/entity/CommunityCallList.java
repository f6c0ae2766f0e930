package cn.com.dravevio.service.usercenter.model.entity;

/**
 * 社区通讯录的一条：名称和电话。
 */
public class CommunityCallList {
    private String name;
    private String tel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
