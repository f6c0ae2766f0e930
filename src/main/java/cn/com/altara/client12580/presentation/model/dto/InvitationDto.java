/*
 * Carries an invitation's number, message and status as public strings.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class InvitationDto extends BaseDto {
    public String invit_number;
    public String invit_message;
    public String invit_status;

}
