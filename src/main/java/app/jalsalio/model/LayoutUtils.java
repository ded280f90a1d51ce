/*
 * Static helpers that build layout URNs, create random upper-case GUIDs, and hand out ids from a
 * shared counter.
 */
package app.jalsalio.model;

import java.util.UUID;

public class LayoutUtils {
	
	/**
	 * Shared across all callers. The first nextId after a reset returns 1.
	 */
	protected static int idCounter = 1; 

	public static String layoutUrn(int layoutType, String trunk)
	 {
	  // The listed layout types use the 2008 namespace and a second list uses 2009/3; every other
	  // type falls back to 2005/8. For example, layoutUrn(13, "x") ends in "/2009/3/layout/x".
	  if(layoutType == 2 ||
	     layoutType == 4 ||
	     layoutType == 8 ||
	     layoutType == 12 ||
	     layoutType == 18 ||
	     layoutType == 20 ||
	     layoutType == 22 ||
	     layoutType == 25 ||
	     layoutType == 31 ||
	     layoutType == 35 )
	  {
	   return "urn:microsoft.com/office/officeart/2008/layout/" + trunk;
	  }		
	  if(layoutType == 13 ||
	     layoutType == 28 ||
	     layoutType == 38 ||
	     layoutType == 52 ||
	     layoutType == 54)
	  {
	   return "urn:microsoft.com/office/officeart/2009/3/layout/" + trunk;
	  }
	  return "urn:microsoft.com/office/officeart/2005/8/layout/" + trunk;
	 }
	
	/**
	 * Creates a new random GUID string in upper case.
	 */
	public static String newGuid() {
		return UUID.randomUUID().toString().toUpperCase();
	}
	
	public static void resetIdCounter() {
		idCounter = 1;
	}
	
	public static int nextId() {
		// Returns the current value and then increments it, so ids run 1, 2, 3 and so on after a
		// reset.
		return idCounter++;
	}

}
