/*
 * Extends OutBaseVo with one LuckyMoney, its list of LuckyMoneyReciver entries and a currentId,
 * exposed through getters and setters.
 */
package cn.com.altara.client12580.model;
import cn.com.dravevio.service.model.vo.OutBaseVo;

import java.util.ArrayList;
import java.util.List;

public class OutDetailVo extends OutBaseVo {
    private LuckyMoney luckyMoney;
    private ArrayList<LuckyMoneyReciver> luckyMoneyRecivers;

    public LuckyMoney getLuckyMoney() {
        return luckyMoney;
    }

    public void setLuckyMoney(LuckyMoney luckyMoney) {
        this.luckyMoney = luckyMoney;
    }

    /**
     * Declared as List here, while the setter requires an ArrayList, and returns the stored list
     * reference.
     */
    public List<LuckyMoneyReciver> getLuckyMoneyRecivers() {
        return luckyMoneyRecivers;
    }

    public void setLuckyMoneyRecivers(ArrayList<LuckyMoneyReciver> luckyMoneyRecivers) {
        this.luckyMoneyRecivers = luckyMoneyRecivers;
    }

   

    /**
     * Public with no setter, so it can only be assigned through direct field access.
     */
    public int currentId;

    public int getCurrentId() {
        return currentId;
    }
}
