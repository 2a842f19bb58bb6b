/*
 * Declares an empty public class with no fields or methods.
 */
package com.telretra.activity;

public class TextClass {
	
}
