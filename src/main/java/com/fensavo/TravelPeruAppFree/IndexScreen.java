package com.fensavo.TravelPeruAppFree;

/**
 * A-Z index of the guide: the viewer showing the index page that its url names.
 */
public class IndexScreen extends TravelApp {
	
}
