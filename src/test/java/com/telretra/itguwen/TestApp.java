package com.telretra.itguwen;

/**
 * The app as the tests run it: the backend stand-in is up and Urls points at it before App reads Urls (or at the
 * stand-in that -Ditguwen.url names).
 */
public class TestApp extends App {
	static {
		if (Env.backend != null) {
			Env.backend.url();
		}
	}
}
