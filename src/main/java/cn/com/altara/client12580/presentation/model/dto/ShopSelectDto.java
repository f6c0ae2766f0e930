/*
 * Pairs a ShopAnalysisDto with a list of ShopListDto; the list field is named result but exposed
 * through getList and setList, and it starts empty while analysis starts null.
 */
package cn.com.altara.client12580.presentation.model.dto;

import java.util.ArrayList;
import java.util.List;

public class ShopSelectDto extends BaseDto {
    private ShopAnalysisDto analysis;
    private List<ShopListDto> result = new ArrayList<ShopListDto>();

    public ShopAnalysisDto getAnalysis() {
        return analysis;
    }

    public void setAnalysis(ShopAnalysisDto analysis) {
        this.analysis = analysis;
    }

    public List<ShopListDto> getList() {
        return result;
    }

    public void setList(List<ShopListDto> result) {
        this.result = result;
    }


}
