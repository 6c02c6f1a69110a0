package com.Oblaria.game.world31.model;

import java.io.Serializable;

/**
 * One row of the Scores table: level key, timer text, milliseconds, moves, whether hints were
 * on, and the row's position in its list.
 */
public class PuzzleInfo implements Serializable {

	private String time;
	private String millis;
	private String level;
	/**
	 * Setters check nothing. Each field stays null, or zero for position, until its setter is
	 * called.
	 */
	private int position;
	private String moves;

	private String hintTaken;

	public String getMoves() {
		return moves;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setMoves(String moves) {
		this.moves = moves;
	}

	public String getHintTaken() {
		return hintTaken;
	}

	public void setHintTaken(String hintTaken) {
		this.hintTaken = hintTaken;
	}

	public int getPosition() {
		return position;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	public void setMillis(String millis) {
		this.millis = millis;
	}

	public String getMillis() {
		return millis;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLevel() {
		return level;
	}

}
