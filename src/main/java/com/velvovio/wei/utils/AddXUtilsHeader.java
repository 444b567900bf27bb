/*
 * Holds an addHeader method whose body is empty, so calling it has no effect.
 */
package com.velvovio.wei.utils;

public class AddXUtilsHeader {

	public void addHeader() {
	}
}
