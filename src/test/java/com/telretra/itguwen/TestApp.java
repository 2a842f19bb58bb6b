package com.telretra.itguwen;

/** The app as the tests run it: the backend stand-in is up and Urls points at it before App reads Urls. */
public class TestApp extends App {
	static {
		Env.backend.url();
	}
}
