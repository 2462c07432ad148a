package com.fensavo.TravelPeruAppFree;

/**
 * Same as Favorites; the separate class gives the portrait layout its own screen.
 */
public class FavoritesPortrait extends Favorites {
	
}
