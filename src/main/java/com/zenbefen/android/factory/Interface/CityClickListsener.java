/*
 * Callback interface reporting a click with one string argument and an int position.
 */
package com.zenbefen.android.factory.Interface;

public interface CityClickListsener {
		public void click(String lat,int position);
	
}
