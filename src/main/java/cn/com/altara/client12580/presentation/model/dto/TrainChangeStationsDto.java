/*
 * Holds a train transfer plan: a transfer count and a total travel time, both as unparsed strings,
 * plus a list of TrainChangeListDto entries.
 */
package cn.com.altara.client12580.presentation.model.dto;

import java.util.ArrayList;
import java.util.List;

public class TrainChangeStationsDto extends BaseDto {

    private String transfertimes;
    private String trainalltime;
    /**
     * Starts as an empty ArrayList, so getTrainlist returns null only after setTrainlist is given
     * null. The getter exposes this very list, so adding to what it returns changes the DTO.
     */
    private List<TrainChangeListDto> trainlist = new ArrayList<TrainChangeListDto>();

    public String getTransfertimes() {
        return transfertimes;
    }

    public void setTransfertimes(String transfertimes) {
        this.transfertimes = transfertimes;
    }

    public String getTrainalltime() {
        return trainalltime;
    }

    public void setTrainalltime(String trainalltime) {
        this.trainalltime = trainalltime;
    }

    public List<TrainChangeListDto> getTrainlist() {
        return trainlist;
    }

    public void setTrainlist(List<TrainChangeListDto> trainlist) {
        this.trainlist = trainlist;
    }


}
