/*
 * Holds one board snapshot: size, a misplaced count, the empty index and the tile array. Setters
 * store values unchecked, and nothing here keeps the counts in step with the tiles.
 */
package com.Oblaria.game.world31.model;

import com.Oblaria.game.world31.activity.Tile;

import java.io.Serializable;

/**
 * Class holds the internal state of the game
 */
public class BoardState implements Serializable{

	private int size;
	private int misplaced;
	private int emptyIndex;
	private Tile[] tiles;

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * Stores the caller's array reference itself, so later changes to that array show through
	 * getTiles.
	 */
	public void setTiles(Tile[] tiles) {
		this.tiles = tiles;
	}

	public int getMisplaced() {
		return misplaced;
	}

	public void setMisplaced(int misplaced) {
		this.misplaced = misplaced;
	}

	public int getEmptyIndex() {
		return emptyIndex;
	}

	public void setEmptyIndex(int emptyIndex) {
		this.emptyIndex = emptyIndex;
	}

	public Tile[] getTiles() {
		return tiles;
	}

}
