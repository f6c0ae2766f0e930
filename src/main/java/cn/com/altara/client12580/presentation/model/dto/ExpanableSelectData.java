/*
 * Holds a named group of SelectData entries and a selectAll string that can be saved and later
 * restored.
 */
package cn.com.altara.client12580.presentation.model.dto;

import java.util.List;

public class ExpanableSelectData {
    public String name = "";
    public String selectAll = "";
    public String bakSelectAll;
    public List<SelectData> datas;

    public void backUpSelectAll() {
        bakSelectAll = selectAll;
    }

    /**
     * Restores the value saved by backUpSelectAll; if no backup was taken, selectAll becomes null.
     */
    public void resetSelectAll() {
        selectAll = bakSelectAll;
    }

}
