package com.Utilities;

import static org.junit.Assert.assertEquals;

import com.BrineRex.AppTestCase;
import com.Data.Data;

import org.json.JSONObject;
import org.junit.Test;

/*
 * Developer's geocoding through the server's geocode call: a typed address gives its place and
 * position, a position gives the nearest place, and an unknown text or an unreachable server
 * gives an answer without results (never null).
 */
public class GeocodeTest extends AppTestCase {

	@Test
	public void forwardAndReverseGeocoding() throws Exception {
		JSONObject street = Developer.getAddLocationInfo("Karl Johans gate 22, Oslo");
		assertEquals("OK", street.getString("status"));
		assertEquals("Karl Johans gate 22, 0159 Oslo, Norway", Developer.getLatLongAddress(street));
		JSONObject location = street.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location");
		assertEquals(59.9133, location.getDouble("lat"), 1e-6);
		assertEquals(10.7405, location.getDouble("lng"), 1e-6);
		// a city before its streets
		assertEquals("Oslo, Norway", Developer.getLatLongAddress(Developer.getLocationInfo("oslo")));

		assertEquals("Jernbanetorget 1, 0154 Oslo, Norway", Developer.getLatLongAddress(Developer.getInfo("59.9112", "10.7530")));
		assertEquals("Drammen, Norway", Developer.getLatLongAddress(Developer.getLocationName(59.75, 10.2)));

		JSONObject nothing = Developer.getAddLocationInfo("Xyzzy Nowhere");
		assertEquals("ZERO_RESULTS", nothing.getString("status"));
		assertEquals(0, nothing.getJSONArray("results").length());
		assertEquals("", Developer.getLatLongAddress(nothing));
	}

	@Test
	public void unreachableServerGivesAnAnswerWithoutResults() throws Exception {
		String url = Data.geocode_url;
		Data.geocode_url = "http://localhost:1/geocode/json";
		try {
			JSONObject reply = Developer.getInfo("59.91", "10.75");
			assertEquals(0, reply.getJSONArray("results").length());
			assertEquals("", Developer.getLatLongAddress(reply));
			assertEquals(0, Developer.getAddLocationInfo("Oslo").getJSONArray("results").length());
		} finally {
			Data.geocode_url = url;
		}
	}
}
