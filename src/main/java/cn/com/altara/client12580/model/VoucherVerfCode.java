/*
 * Serializable holder for a list of verification codes, a list of Boolean used flags, a valid
 * date, a remaining amount and a one-code flag.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.List;

public class VoucherVerfCode implements Serializable {

    private static final long serialVersionUID = 4902688014692661342L;
    public List<String> verifCode;
    public List<Boolean> isUsed;
    public int validDate;
    public int remainAmount;
    public boolean isOneCode;

}
