/*
 * Declares an empty public class with no fields or methods.
 */
package com.Oblaria.game.world31;

public class EmptyHolder {
}
