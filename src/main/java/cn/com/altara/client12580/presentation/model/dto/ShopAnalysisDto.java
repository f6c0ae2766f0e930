/*
 * Holds seven strings (saType, saInterType, landmark, range, keyword, coreWord and correctWord),
 * each with a plain getter and setter and no logic.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class ShopAnalysisDto extends BaseDto {
    private String saType;
    private String saInterType;
    private String landmark;
    /**
     * Kept as a string; nothing here checks or parses its format.
     */
    private String range;
    private String keyword;
    private String coreWord;
    /**
     * All fields start null; ScopeDto, ShopListAllDto, ShopNearListAllDto and ShopSelectDto each
     * hold one of these objects as their analysis field.
     */
    private String correctWord;

    public String getSaType() {
        return saType;
    }

    public void setSaType(String saType) {
        this.saType = saType;
    }

    public String getSaInterType() {
        return saInterType;
    }

    public void setSaInterType(String saInterType) {
        this.saInterType = saInterType;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCoreWord() {
        return coreWord;
    }

    public void setCoreWord(String coreWord) {
        this.coreWord = coreWord;
    }

    public String getCorrectWord() {
        return correctWord;
    }

    public void setCorrectWord(String correctWord) {
        this.correctWord = correctWord;
    }

}
