/*
 * Extends the common game info with a list of child entries of the same base type, starting empty
 * until the setter replaces it.
 */
package cn.com.altara.client12580.qtc.model;

import java.util.ArrayList;
import java.util.List;

public class GameServer extends GameCommonInfo {
	private List<GameCommonInfo> gameservers = new ArrayList<GameCommonInfo>();

	public List<GameCommonInfo> getGameservers() {
		return gameservers;
	}

	public void setGameservers(List<GameCommonInfo> gameservers) {
		this.gameservers = gameservers;
	}
	
}
