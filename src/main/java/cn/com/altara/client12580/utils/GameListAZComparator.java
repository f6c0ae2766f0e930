/*
 * Orders games by first spell: "@" sorts before all others, "#" after all others, and the rest
 * compare as strings, e.g. "@" < "A" < "B" < "#".
 */
package cn.com.altara.client12580.utils;

import cn.com.altara.client12580.model.GameModel;

import java.util.Comparator;

public class GameListAZComparator implements Comparator<GameModel>{

	@Override
	public int compare(GameModel o1, GameModel o2) {
		if (o1.getFirstSpell().equals(o2.getFirstSpell())) {
			return 0;
		}
		// This check runs before the "#" check, so when o1 is "@" and o2 is "#" the result is -1.
		if (o1.getFirstSpell().equals("@") || o2.getFirstSpell().equals("#")) {
			return -1;
		} else if (o1.getFirstSpell().equals("#") || o2.getFirstSpell().equals("@")) {
			return 1;
		} else {
			return o1.getFirstSpell().compareTo(o2.getFirstSpell());
		}
	}

}
