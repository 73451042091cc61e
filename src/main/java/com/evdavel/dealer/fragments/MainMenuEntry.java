/*
 * Plain holder for a menu entry's section id (position), label and icon; the MainMenuFragment
 * argument is not kept.
 */
package com.evdavel.dealer.fragments;

final class MainMenuEntry {

	public String label;
	public int iconRes;
	public int position;

	public MainMenuEntry(MainMenuFragment mainMenuFragment, int paramNumber, String paramLabel, int paramIconRes) {
		this.position = paramNumber;
		this.label = paramLabel;
		this.iconRes = paramIconRes;
	}
}
