/*
 * Plain holder for a menu entry's label, code and position; the MainMenuFragment argument is not
 * kept.
 */
package com.evdavel.dealer.fragments;

final class MenuItem2 {

	public String label;
	public int code;
	public int position;

	public MenuItem2(MainMenuFragment mainMenuFragment, int paramNumber, String paramLabel, int paramPosition) {
		this.code = paramNumber;
		this.label = paramLabel;
		this.position = paramPosition;
	}
}
