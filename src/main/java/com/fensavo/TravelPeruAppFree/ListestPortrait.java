/*
 * Reuses Listest unchanged under its own class name, overriding nothing.
 */
package com.fensavo.TravelPeruAppFree;

public class ListestPortrait extends Listest {
	
}
