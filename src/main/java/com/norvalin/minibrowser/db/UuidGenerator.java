/*
 * Returns a new random UUID in its standard 36-character hyphenated string form.
 */
package com.norvalin.minibrowser.db;

import java.util.UUID;

public class UuidGenerator {

	public static String randomUuid() {
		return UUID.randomUUID().toString();
	}
}
