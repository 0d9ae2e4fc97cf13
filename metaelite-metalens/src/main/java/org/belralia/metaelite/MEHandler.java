/*
 * Turns two streams of JSON text into calls on hook methods that an implementing class supplies.
 * handleEDLog reads one journal line, takes its "event" name and calls the matching argument-less
 * hook. handleMEMsg takes server text that may hold several JSON lines and branches on each line's
 * "type": it updates ME's version fields, gathers system texts for handleMEMessage, or passes
 * session data to the session hooks. Both default methods log failures and return normally instead
 * of throwing.
 */
package org.belralia.metaelite;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.belralia.metaelite.data.MECmdr;

public interface MEHandler {
							
	default void handleEDLog(String log) {
        
		// Every line is logged at trace level before parsing, so malformed input still shows up in
		// the log.
		ME.meLog.trce("EDL > HND > " + log);

		// Parse complete JSON
		try {
			JSONObject obj = new JSONObject(log);

			// Parse event data
			String event = "";
			try {
				// If "event" is missing or not a string, the error is logged, event stays empty,
				// and no branch below matches.
				event = obj.getString("event");
			} catch (Exception e) {
				ME.meLog.errr("Problem parsing ED Log: " + e.getLocalizedMessage());
			}
				
			// Matching is exact and case-sensitive. Event names not listed here are ignored
			// without any log entry.
			if  (event.equals("MELogin"))
				handleMELogin();
			else if (event.equals("LoadGame"))
				handleLoadGame();
			else if (event.equals("Rank"))
				handleRank();
			else if (event.equals("Progress"))
				handleProgress();
			else if (event.equals("Location"))
				handleLocation();
			else if (event.equals("SupercruiseEntry"))
				handleSupercruiseEntry();
			else if (event.equals("SupercruiseExit"))
				handleSupercruiseExit();
			else if (event.equals("StartJump"))
				handleStartJump();
			else if (event.equals("FSDJump"))
				handleFSDJump();
			else if (event.equals("FSSDiscoveryScan"))
				handleFSSDiscoveryScan();
			else if (event.equals("Scan"))
				handleScan();
			else if (event.equals("Docked"))
				handleDocked();
			else if (event.equals("Undocked"))
				handleUndocked();
			else if (event.equals("DockingRequested"))
				handleDockingRequested();
			else if (event.equals("DockingGranted"))
				handleDockingGranted();
			else if (event.equals("DockingDenied"))
				handleDockingDenied();
			else if (event.equals("DockingCancelled"))
				handleDockingCancelled();
			else if (event.equals("DockingTimeout"))
				handleDockingTimeout();
			else if (event.equals("Touchdown"))
				handleTouchdown();
			else if (event.equals("Liftoff"))
				handleLiftoff();
				
		} catch (Exception e) {
			// The hooks run inside this try, so an exception thrown by an implementation is also
			// caught and reported as this parse error.
			ME.meLog.errr("Error MEHandler - Cannot parse ED Log message.");
		}
	}

	/**
	 * Journal hooks receive no payload; implementations learn only which event occurred.
	 */
	public void handleMELogin();
	public void handleLoadGame();
	public void handleRank();
	public void handleProgress();
	public void handleLocation();
	public void handleSupercruiseEntry();
	public void handleSupercruiseExit();
	public void handleStartJump();
	public void handleFSDJump();
	public void handleFSSDiscoveryScan();
	public void handleScan();
	public void handleDocked();
	public void handleUndocked();
	public void handleDockingRequested();
	public void handleDockingGranted();
	public void handleDockingDenied();
	public void handleDockingCancelled();
	public void handleDockingTimeout();
	public void handleTouchdown();
	public void handleLiftoff();
	
	default void handleMEMsg(String msg) {
        
		// A null message is treated as a back-end failure and logged as a warning. A blank one is
		// dropped silently.
		if (msg == null) {
   			ME.meLog.warn("ME back-end problem.");
        	return;
		} else if (msg.isBlank())
			return;
		ME.meLog.dbug("MEM > HND > " + msg);

		// Multiple lines
		String[] jsonStrings = msg.split("\\R");
				
		// Process each line
		for (String str : jsonStrings) {
			// Skips empty pieces, such as one produced by consecutive line breaks.
			if (str.isBlank())
				continue;
			// Each line has its own try, so one bad line is logged and the lines after it are
			// still processed.
			try {
				JSONObject obj = new JSONObject(str);				
				
				// *** VERSION ***
				if (obj.getString("type").equals("version")) {
					// The presence of verExeURL alone decides the outcome: 1 with the URL stored,
					// otherwise 0.
					if (obj.has("verExeURL")) {
						ME.verUTD = 1;
						ME.verURL = obj.getString("verExeURL");
					} else {
						ME.verUTD = 0;
					}
				
				// *** SYSTEMS BULK UPDATE ***
				} else if (obj.getString("type").equals("system")) {
					JSONArray arr = obj.getJSONArray("data");
					ArrayList<String> text = new ArrayList<>();
					for (int j = 0; j < arr.length(); j++) {
						// Each element of data must be an object with a "text" string. For data
						// [{"text":"a"},{"text":"b"}], text becomes ["a","b"]. A non-object
						// element throws, and the whole line is dropped.
						JSONObject arrobj = (JSONObject) arr.get(j);
						text.add(arrobj.getString("text"));
					}
					handleMEMessage(obj.getString("source"), text);
					
				// *** SESSION MESSAGES ***			
				} else if (obj.getString("type").equals("meSessNew")) {
					// The session start time is recorded before the hook runs, so the hook can
					// already see it.
					MECmdr.newSession = System.currentTimeMillis();
					handleMENewSession(obj.getJSONObject("data"));
				} else if (obj.getString("type").equals("meSessUpd"))
					handleMEUpdateSession(obj.getJSONObject("data"));
			} catch (Exception e) {
				ME.meLog.errr("Error MEHandler - Cannot parse ME message. " + e.getLocalizedMessage());
				// Besides the log entry, the stack trace is printed to standard error.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Receives the message's source and the texts in the order they appeared in its data array.
	 */
	public void handleMEMessage(String source, ArrayList<String> text);

	public void handleMENewSession(JSONObject data);
	public void handleMEUpdateSession(JSONObject data);
	
	/**
	 * Prints the same notice as ME.printCopyrightNoticeAndDisclaimer. As a static interface method
	 * it is not inherited by implementing classes and must be called as
	 * MEHandler.printCopyrightNoticeAndDisclaimer().
	 */
	static void printCopyrightNoticeAndDisclaimer() {
		System.out.println("\n" + 
			"/************************************************************ AFFILIATION ****\n" + 
			"*                                                                            *\n" + 
			"*    site.example                                                            *\n" + 
			"*                                                                            *\n" + 
			"****************************************************************** AUTHOR ****\n" + 
			"*                                                                            *\n" + 
			"*      Author:  Kai Morrow (Pseudonym of K.M.07)                             *\n" + 
			"*      E-mail:  author@site.example                                          *\n" + 
			"*                                                                            *\n" + 
			"************************************************* PROPRIETARY INFORMATION ****\n" + 
			"*                                                                            *\n" + 
			"*    All  information  contained  herein is, and remains, the property of    *\n" + 
			"*    Kai Morrow.  The intellectual and  technical concepts contained         *\n" + 
			"*    herein are proprietary to Kai Morrow and are protected by trade         *\n" + 
			"*    secret or copyright law. Dissemination of this information or repro-    *\n" + 
			"*    duction of this material is strictly forbidden  unless prior written    *\n" + 
			"*    permission is obtained from Kai Morrow. This also includes, but         *\n" + 
			"*    is not limited to, all media files used/referenced herein.              *\n" + 
			"*                                                                            *\n" + 
			"*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" + 
			"*    applied or adapted without prior written consent of Kai Morrow.         *\n" + 
			"*    Commercial use  and  distribution of the source code  is not allowed    *\n" + 
			"*    without express and prior written consent of Kai Morrow.                *\n" + 
			"*                                                                            *\n" + 
			"************************************************************** DISCLAIMER ****\n" + 
			"*                                                                            *\n" + 
			"*    THIS CODE AND INFORMATION ARE PROVIDED  \"AS IS\"  WITHOUT WARRANTY OF    *\n" + 
			"*    ANY KIND, EITHER  EXPRESSED OR IMPLIED, INCLUDING BUT NOT LIMITED TO    *\n" + 
			"*    THE IMPLIED WARRANTIES  OF MERCHANTABILITY  AND / OR  FITNESS  FOR A    *\n" + 
			"*    PARTICULAR PURPOSE.                                                     *\n" + 
			"*                                                                            *\n" + 
			"******************************************************** COPYRIGHT NOTICE ****\n" + 
			"*                                                                            *\n" + 
			"*    Copyright (c) Kai Morrow - 2020-2025 - All Rights Reserved              *\n" + 
			"*                                                                            *\n" + 
			"*****************************************************************************/\n");
	}

}
