package com.galvovex.mobile.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void splitCutsOnTheWholeSeparatorOnly() {
		// the way SearchHelper and DaYangHelper cut a JSON array: "}," as one piece, never "}" or "," alone
		assertArrayEquals(new String[]{"{\"a\":\"1,2\"", "{\"b\":\"}\"}"},
				StringUtils.split("{\"a\":\"1,2\"},{\"b\":\"}\"}", "},"));
		// Empty input gives no pieces at all, not one empty piece.
		assertArrayEquals(new String[0], StringUtils.split("", "},"));
	}

	@Test
	public void isBlankKeepsTheWordNull() {
		assertTrue(StringUtils.isBlank(null));
		assertTrue(StringUtils.isBlank(" \t"));
		// Only null or whitespace counts as blank; the text "null" does not.
		assertFalse(StringUtils.isBlank("null"));
	}
}
