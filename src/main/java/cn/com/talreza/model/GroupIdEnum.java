/*
 * Four topic groups, each paired with a display label.
 */
package cn.com.talreza.model;

public enum GroupIdEnum {

    MYTOPIC("我围观的话题"), RECOMMENT("推荐话题"), HOTTPIC("热门话题"), PUBLISHED("我发过的话题");

    private String name;

    private GroupIdEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Changes the label on the shared enum constant, so every later getName call in the process
     * sees it.
     */
    public void setName(String name) {
        this.name = name;
    }

}
