/*
 * List-row bean for one pet: type, name, a display-type string and a selection flag.
 */
package cn.com.talreza.model;

/***
 * 宠物名字和类型，对应宠物列表数据  petType 宠型，petName 名字，isSelected 是否被选中
 */
public class PetListBean {

    private String petType;
    private String petName;
    private boolean isSelected;
    /**
     * Display type is kept apart from petType, so a row can show a label that differs from the
     * stored type.
     */
    private String showType;


    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    /**
     * The boolean getter and setter follow the JavaBean pattern (isSelected and setSelected), so
     * bean tools see a property named "selected".
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getPetType() {
        return petType;
    }

    public void setPetType(String petType) {
        this.petType = petType;
    }
}
