/*
 * One seat cell whose coordinates, status, codes and row/column values are all kept as Strings.
 */
package cn.com.altara.client12580.model;

public class MovieSeat {
    public String xCoord;
    public String yCoord;
    public String status;
    public String groupCode;
    public String code;
    public String type;
    public String rowNum;
    public String colNum;
    public String loveCode;

    @Override
    public String toString() {
        return "MovieSeat [xCoord=" + xCoord + ", yCoord=" + yCoord
                + ", status=" + status + ", groupCode=" + groupCode + ", code="
                + code + ", type=" + type + ", rowNum=" + rowNum + ", colNum="
                + colNum + ", loveCode=" + loveCode + "]";
    }

}
