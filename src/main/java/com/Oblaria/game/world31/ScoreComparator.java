package com.Oblaria.game.world31;

import com.Oblaria.game.world31.model.PuzzleInfo;

import java.util.Comparator;

/**
 * Orders PuzzleInfo items by the number held in getMillis(). Both values must parse as a long, or
 * compare throws NumberFormatException.
 */
public class ScoreComparator implements Comparator<PuzzleInfo> {

	boolean ascending;

	public ScoreComparator(boolean ascending) {
		super();
		this.ascending = ascending;
	}

	@Override
	public int compare(PuzzleInfo first, PuzzleInfo second) {
		Long firstMillis = Long.parseLong(first.getMillis());
		Long secondMillis = Long.parseLong(second.getMillis());

		if (ascending) {
			return firstMillis.compareTo(secondMillis);
		} else {
			return secondMillis.compareTo(firstMillis);
		}
	}
}
