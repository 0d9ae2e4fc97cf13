/*
 * Carries one notification: a timestamp text, a message and an integer level, with no setters. The
 * two-argument constructor stamps the current time through getEDTime, while the three-argument one
 * stores a timestamp supplied by the caller unchanged. MEMission builds these with levels 0 to 3
 * and passes them to MESession.addNotification.
 */
package org.belralia.metaelite.data;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class MENotification
{
	/**
	 * Timestamp text; getEDTime produces "yyyy-MM-dd HH:mm:ss", but the three-argument constructor
	 * stores whatever text it is given.
	 */
	private String ts;
	private String msg;
	/**
	 * Level code; this class attaches no meaning to the number and only returns it.
	 */
	private int lvl;
	
	public MENotification(final String msg, final int lvl)
	{
		this.ts = getEDTime();
		this.msg = msg;
		this.lvl = lvl;
	}
	
	/**
	 * Uses the given timestamp instead of the clock, so a notification can be rebuilt with an
	 * earlier time.
	 */
	public MENotification(final String ts, final String msg, final int lvl)
	{
		this.ts = ts;
		this.msg = msg;
		this.lvl = lvl;
	}
	
	public String getTS()
	{
		return ts;
	}
	
	public String getMsg()
	{
		return msg;
	}
	
	public int getLvl()
	{
		return lvl;
	}
	
	// Current UTC time shifted 1286 years ahead
	private String getEDTime() {
        // Calendar.add changes only the year; since 1286 is not a multiple of 4, a leap year
        // always lands on a non-leap year, and a 29 February is clamped to 28 February by
        // Calendar's add rules.
        TimeZone timeZone = TimeZone.getTimeZone("UTC");

        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.add(Calendar.YEAR, 1286);

        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; it
        // must also be set to UTC, since it otherwise formats in the JVM default zone and would
        // shift the shown hour.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(timeZone); // Set timezone to UTC
        
        return sdf.format(calendar.getTime());
    }

	/**
	 * Prints the same fixed notice block as MEMission and MENpc to standard output.
	 */
	public static void printCopyrightNoticeAndDisclaimer()
	{
		System.out.println("\n/************************************************************ AFFILIATION ****\n" + //
				"*                                                                            *\n" + //
				"*    studio.example                                                          *\n" + //
				"*                                                                            *\n" + //
				"****************************************************************** AUTHOR ****\n" + //
				"*                                                                            *\n" + //
				"*      Author:  Sam Placeholder (Pseudonym of X.Y.00)                        *\n" + //
				"*      E-mail:  sam@author-mail.example                                      *\n" + //
				"*                                                                            *\n" + //
				"************************************************* PROPRIETARY INFORMATION ****\n" + //
				"*                                                                            *\n" + //
				"*    All  information  contained  herein is, and remains, the property of    *\n" + //
				"*    Sam Placeholder.  The intellectual and  technical concepts contained    *\n" + //
				"*    herein are proprietary to Sam Placeholder and are protected by trade    *\n" + //
				"*    secret or copyright law. Dissemination of this information or repro-    *\n" + //
				"*    duction of this material is strictly forbidden  unless prior written    *\n" + //
				"*    permission is obtained from Sam Placeholder. This also includes, but    *\n" + //
				"*    is not limited to, all media files used/referenced herein.              *\n" + //
				"*                                                                            *\n" + //
				"*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" + //
				"*    applied or adapted without prior written consent of Sam Placeholder.    *\n" + //
				"*    Commercial use  and  distribution of the source code  is not allowed    *\n" + //
				"*    without express and prior written consent of Sam Placeholder.           *\n" + //
				"*                                                                            *\n" + //
				"************************************************************** DISCLAIMER ****\n" + //
				"*                                                                            *\n" + //
				"*    THIS CODE AND INFORMATION ARE PROVIDED  \"AS IS\"  WITHOUT WARRANTY OF    *\n" + //
				"*    ANY KIND, EITHER  EXPRESSED OR IMPLIED, INCLUDING BUT NOT LIMITED TO    *\n" + //
				"*    THE IMPLIED WARRANTIES  OF MERCHANTABILITY  AND / OR  FITNESS  FOR A    *\n" + //
				"*    PARTICULAR PURPOSE.                                                     *\n" + //
				"*                                                                            *\n" + //
				"******************************************************** COPYRIGHT NOTICE ****\n" + //
				"*                                                                            *\n" + //
				"*    Copyright (c) Sam Placeholder - 2020-2025 - All Rights Reserved         *\n" + //
				"*                                                                            *\n" + //
				"*****************************************************************************/\n");
	}
}
