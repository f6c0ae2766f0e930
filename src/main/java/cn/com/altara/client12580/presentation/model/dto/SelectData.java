/*
 * An item with name, value and key strings, an int code and a packed selection state; the low 16
 * bits hold the current flags and the high 16 bits a saved copy, and equality uses name alone.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class SelectData extends BaseDto {

    public String name;
    public String vlaue;
    public String key;
    public int markCode;// 非隐藏字段，标记Intrestag~Interdisc 等码值
    private int state;// 低16位标记当前，高位16标记初始值

    /* 最低位为1，表示选中 */
    private static final int SELETED = 0x1;

    public final boolean isSelected() {
        return ((state & SELETED) == SELETED);
    }

    /**
     * For example, state 0x00000001 becomes 0x00010001: the current flags are copied up, replacing
     * any earlier saved copy.
     */
    public final void storeState() {
        /* 保存低位到高域 */
        state = ((state & 0x0000FFFF) | (state << 16));
    }

    /**
     * For example, 0x00010000 (saved selected, currently not) becomes 0x00010001, because the
     * saved flags are copied back into the low half.
     */
    public final void resetState() {
        /* 复原高域数据到低域 */
        state = ((state & 0xFFFF0000) | (state >> 16));

    }

    public final void setSelected() {

        /* 清低域 */
        state &= 0xFFFF0000;
        /* 赋值新状态 */
        state |= SELETED;

    }

    public final void setNotSelected() {

        /* 清低域 */
        state &= 0xFFFF0000;

    }

    /**
     * Compares name alone and throws NullPointerException when the other object's name is null.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null || !(object instanceof SelectData))
            return false;
        return ((SelectData) object).name.equals(name);
    }

    /**
     * Matches equals because both use name alone, and throws when name is null.
     */
    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
