/*
 * Holds the record that HomeDataPresenter receives inside an OutBaseDataVo<HomeDataModel>. The
 * record has company and record ids, the fund user's code, name and password, a creation time, a
 * status and two balances. Every field is read and written through a getter and setter pair with
 * no checks or conversion, so each value keeps exactly the form it arrived in.
 */
package cn.com.altara.client12580.social_fund.model;

public class HomeDataModel {
    public static final String TAG = HomeDataModel.class.getSimpleName();

    /**
     * If setCompanyId or setId is never called, the int fields read as 0.
     */
    private int companyId;
    private String createTime;
    private String custacno;
    /**
     * Both balances are kept as String, so a caller must parse them before any numeric formatting
     * or arithmetic, and an unset balance stays null.
     */
    private String fundBalance;
    private String fundUserCode;
    private String fundUserName;
    private String fundUserPwd;
    private int id;
    private String medicalBalance;
    /**
     * The status is an uninterpreted String, and this class defines or checks no particular
     * values.
     */
    private String status;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCustacno() {
        return custacno;
    }

    public void setCustacno(String custacno) {
        this.custacno = custacno;
    }

    public String getFundBalance() {
        return fundBalance;
    }

    public void setFundBalance(String fundBalance) {
        this.fundBalance = fundBalance;
    }

    public String getFundUserCode() {
        return fundUserCode;
    }

    public void setFundUserCode(String fundUserCode) {
        this.fundUserCode = fundUserCode;
    }

    public String getFundUserName() {
        return fundUserName;
    }

    public void setFundUserName(String fundUserName) {
        this.fundUserName = fundUserName;
    }

    public String getFundUserPwd() {
        return fundUserPwd;
    }

    public void setFundUserPwd(String fundUserPwd) {
        this.fundUserPwd = fundUserPwd;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMedicalBalance() {
        return medicalBalance;
    }

    public void setMedicalBalance(String medicalBalance) {
        this.medicalBalance = medicalBalance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
