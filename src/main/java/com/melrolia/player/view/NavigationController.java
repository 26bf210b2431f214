/*
 * Contract for marking a navigation entry by URL and clearing that mark.
 */
package com.melrolia.player.view;

public interface NavigationController {
	public boolean selectNavigationForURL(String string);
	public void clearSelectedNavigation();

}
