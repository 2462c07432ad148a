package com.fensavo.TravelPeruAppFree;

/**
 * Same as IndexScreen; the separate class gives the portrait layout its own screen.
 */
public class IndexScreenPortrait extends IndexScreen {
	
}
