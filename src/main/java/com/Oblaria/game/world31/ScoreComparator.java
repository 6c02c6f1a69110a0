package com.Oblaria.game.world31;

import com.Oblaria.game.world31.model.PuzzleInfo;

import java.util.Comparator;

/**
 * Orders PuzzleInfo items by the number held in getPath(). Both paths must parse as a long, or
 * compare throws NumberFormatException.
 */
public class ScoreComparator implements Comparator {

	boolean ascending;

	public ScoreComparator(boolean ascending) {
		super();
		this.ascending = ascending;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		Long st1 = Long.parseLong(((PuzzleInfo) arg0).getPath());
		Long st2 = Long.parseLong(((PuzzleInfo) arg1).getPath());

		if (ascending) {
			return st1.compareTo(st2);
		} else {
			return st2.compareTo(st1);
		}
	}
}
