/*
 * Shape of a team-creation response: a flag and a message string wrap a DataEntity describing the
 * created team and its user. The top-level accessors only set and return these three fields; all
 * team detail lives in the nested class.
 */
package cn.com.altara.client12580.model;

public class TreamCreateOut {


    /**
     * data is null until setData is called, so callers chaining getData().getTeamId() must check
     * it first, for example when a response carries no data.
     */
    private DataEntity data;
    /**
     * flag stays a string, so success checks compare text, not numbers.
     */
    private String flag;
    private String msg;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataEntity getData() {
        return data;
    }

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * DataEntity is static, so it can be instantiated without an enclosing TreamCreateOut
     * instance; each of its fourteen fields has a plain setter and getter.
     */
    public static class DataEntity {
        private String areaCode;
        /**
         * Ids, counts and flags are ints, so unset values read 0 and values above 2147483647 do
         * not fit.
         */
        private int captainId;
        private String captainName;
        private int createGold;
        private int hasToDo;
        /**
         * isCaptain and hasToDo are int flags rather than booleans, so tests must compare them
         * numerically.
         */
        private int isCaptain;
        private int memberNum;
        private String teamAvatar;
        /**
         * teamId is an int here, while TeamRankingModel stores teamId as a long, so moving a value
         * from there to here narrows it.
         */
        private int teamId;
        private String teamName;
        private int teamRank;
        private int teamVitality;
        private int userId;
        private String userName;

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setCaptainId(int captainId) {
            this.captainId = captainId;
        }

        public void setCaptainName(String captainName) {
            this.captainName = captainName;
        }

        public void setCreateGold(int createGold) {
            this.createGold = createGold;
        }

        public void setHasToDo(int hasToDo) {
            this.hasToDo = hasToDo;
        }

        public void setIsCaptain(int isCaptain) {
            this.isCaptain = isCaptain;
        }

        public void setMemberNum(int memberNum) {
            this.memberNum = memberNum;
        }

        public void setTeamAvatar(String teamAvatar) {
            this.teamAvatar = teamAvatar;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public void setTeamRank(int teamRank) {
            this.teamRank = teamRank;
        }

        public void setTeamVitality(int teamVitality) {
            this.teamVitality = teamVitality;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public int getCaptainId() {
            return captainId;
        }

        public String getCaptainName() {
            return captainName;
        }

        public int getCreateGold() {
            return createGold;
        }

        public int getHasToDo() {
            return hasToDo;
        }

        public int getIsCaptain() {
            return isCaptain;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public String getTeamAvatar() {
            return teamAvatar;
        }

        public int getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public int getTeamRank() {
            return teamRank;
        }

        public int getTeamVitality() {
            return teamVitality;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
