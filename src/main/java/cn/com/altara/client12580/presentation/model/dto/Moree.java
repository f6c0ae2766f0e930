/*
 * Holds a type, a name and two int fields, fu and zi, with no logic.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class Moree extends BaseDto {
    public String type;
    public int fu;
    public int zi;
    public String name;
}
