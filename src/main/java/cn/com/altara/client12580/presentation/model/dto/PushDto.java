package cn.com.altara.client12580.presentation.model.dto;

import java.util.List;

/**
 * 推送消息：标题、正文与指令
 */
public class PushDto extends BaseDto {

	private List<Command> commands;
	private String message;
	private String title;

	public List<Command> getCommands() {
		return commands;
	}

	public String getMessage() {
		return message;
	}

	public String getTitle() {
		return title;
	}
}
