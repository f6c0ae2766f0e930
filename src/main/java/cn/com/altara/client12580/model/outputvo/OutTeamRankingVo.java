/*
 * Response extending OutBaseVo that returns a list of team ranking rows. The caller fills each
 * TeamRankingVo through its setters, then passes the list to setData. Nothing here sorts the rows
 * or computes teamRanking from teamVitality, so both values come from the caller.
 */
package cn.com.altara.client12580.model.outputvo;

import cn.com.dravevio.service.model.vo.OutBaseVo;

import java.util.List;

public class OutTeamRankingVo extends OutBaseVo {

    /**
     * 结果集
     */
    private List<TeamRankingVo> data;

    /**
     * Returns null when setData has not been called.
     */
    public List<TeamRankingVo> getData() {
        return data;
    }

    public void setData(List<TeamRankingVo> data) {
        this.data = data;
    }

    /**
     * One team's ranking row. The Long fields teamId and captainId stay null until set, while the
     * int fields for member count, vitality and ranking default to 0.
     */
    public static class TeamRankingVo {

        /**
         * Team identifier with no default.
         */
        private Long teamId;
        /**
         * 队伍名称
         */
        private String teamName;
        /**
         * 队伍人数
         */
        private int teamNum;
        /**
         * 队长id
         */
        private Long captainId;
        /**
         * 队伍活跃度
         */
        private int teamVitality;
        /**
         * 队伍排名
         */
        private int teamRanking;

        public Long getTeamId() {
            return teamId;
        }

        public void setTeamId(Long teamId) {
            this.teamId = teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public int getTeamNum() {
            return teamNum;
        }

        public void setTeamNum(int teamNum) {
            this.teamNum = teamNum;
        }

        public Long getCaptainId() {
            return captainId;
        }

        public void setCaptainId(Long captainId) {
            this.captainId = captainId;
        }

        public int getTeamVitality() {
            return teamVitality;
        }

        public void setTeamVitality(int teamVitality) {
            this.teamVitality = teamVitality;
        }

        public int getTeamRanking() {
            return teamRanking;
        }

        public void setTeamRanking(int teamRanking) {
            this.teamRanking = teamRanking;
        }
    }
}
