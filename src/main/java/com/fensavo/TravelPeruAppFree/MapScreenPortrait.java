package com.fensavo.TravelPeruAppFree;

/**
 * Same as MapScreen; the separate class gives the portrait layout its own screen.
 */
public class MapScreenPortrait extends MapScreen {
	
}
