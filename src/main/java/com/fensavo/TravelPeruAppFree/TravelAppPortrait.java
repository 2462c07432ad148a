package com.fensavo.TravelPeruAppFree;

/**
 * Same as TravelApp; the separate class gives the portrait layout its own screen.
 */
public class TravelAppPortrait extends TravelApp {
	
}
