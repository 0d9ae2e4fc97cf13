package org.belralia.metaelite.util;

public class METheme {
/*	Builds the looked-up CSS colour variables of a theme from five base colours:

	background = window, scrollbar, tile view, tooltip background; black text
	toolbar    = toolbar and button background; semi-transparent toolbar ("40" alpha)
	darkest    = window, photo, button, tile view, tooltip borders; scrollbar element
	             and tile background; dark text
	darker     = tile hover background; mid text
	lighter    = toolbar title; light text
*/
	public static String createCSS(String background, String toolbar, String darkest, String darker, String lighter) { 
		 // The toolbar colour must be six-digit hex with a leading "#", because "40" is appended
		 // as an alpha byte. For example, "#1A2B3C" becomes "#1A2B3C40", which is 0x40 = 64 of
		 // 255, about 25% opaque. A named colour or a colour already carrying alpha yields an
		 // invalid value.
		 String css = "-background-color-window: "           + background  + ";"
			+     "\t-border-color-window: "               + darkest   	  + ";"
			+     "\t-background-color-toolbar: "           + toolbar   	  + ";"
			+     "\t-background-color-toolbar-semi: "      + toolbar + "40;"
			+     "\t-text-fill-toolbar-title: "            + lighter 	  + ";"
			+     "\t-background-color-scrollbar: "         + background  + ";"
        	+     "\t-background-color-scrollbar-element: " + darkest	  + ";"
			+     "\t-border-color-photo: "                 + darkest 	  + ";"
			+     "\t-background-color-button: "            + toolbar   	  + ";"
			+     "\t-border-color-button: "                + darkest    + ";"
			+     "\t-background-color-tile-view: "         + background  + ";"
			+     "\t-border-color-tile-view: "             + darkest	  + ";"
			+     "\t-background-color-tile: "              + darkest	  + ";"
			+     "\t-background-color-tile-hover: "        + darker	  + ";"
			+     "\t-text-fill-light: "                    + lighter	  + ";"
			+     "\t-text-fill-mid: "                      + darker	  + ";"
			+     "\t-text-fill-dark: "                     + darkest	  + ";"
			+     "\t-text-fill-black: "                    + background  + ";"
			+     "\t-background-color-tooltip: "           + background  + ";"
			+     "\t-border-color-tooltip: "               + darkest   + ";"
			;
		 // The same five inputs always give the same string, and nothing is cached or kept between
		 // calls.
		 return css;
	}
	/**
	 * This only writes to standard output and changes no state, so it can be called at any point
	 * or skipped.
	 */
	public static void printCopyrightNoticeAndDisclaimer() {
		// The leading "\n" puts a blank line before the banner, and println adds one after it.
		// Each row is padded to the same width so the box edges line up in a fixed-width console.
		System.out.println("\n"
		+ "/************************************************************ AFFILIATION ****\n"
		+ "*                                                                            *\n"
		+ "*    group.example                                                           *\n"
 		+ "*                                                                            *\n"
		+ "****************************************************************** AUTHOR ****\n"
		+ "*                                                                            *\n"
		+ "*      Author:  Kim Placeholder (Pseudonym of X.Y.00)                        *\n"
		+ "*      E-mail:  author@mail.example                                          *\n"
		+ "*                                                                            *\n"
		+ "************************************************* PROPRIETARY INFORMATION ****\n"
		+ "*                                                                            *\n"
		+ "*    All  information  contained  herein is, and remains, the property of    *\n"
		+ "*    Kim Placeholder.  The intellectual and  technical concepts contained    *\n"
		+ "*    herein are proprietary to Kim Placeholder and are protected by trade    *\n"
		+ "*    secret or copyright law. Dissemination of this information or repro-    *\n"
		+ "*    duction of this material is strictly forbidden  unless prior written    *\n"
		+ "*    permission is obtained from Kim Placeholder. This also includes, but    *\n"
		+ "*    is not limited to, all media files used/referenced herein.              *\n"
		+ "*                                                                            *\n"
		+ "*    No part  of this source code  may be reproduced,  copied,  modified,    *\n"
		+ "*    applied or adapted without prior written consent of Kim Placeholder.    *\n"
		+ "*    Commercial use  and  distribution of the source code  is not allowed    *\n"
		+ "*    without express and prior written consent of Kim Placeholder.           *\n"
		+ "*                                                                            *\n"
		+ "************************************************************** DISCLAIMER ****\n"
		+ "*                                                                            *\n"
		+ "*    THIS CODE AND INFORMATION ARE PROVIDED  \"AS IS\"  WITHOUT WARRANTY OF    *\n"
		+ "*    ANY KIND, EITHER  EXPRESSED OR IMPLIED, INCLUDING BUT NOT LIMITED TO    *\n"
		+ "*    THE IMPLIED WARRANTIES  OF MERCHANTABILITY  AND / OR  FITNESS  FOR A    *\n"
		+ "*    PARTICULAR PURPOSE.                                                     *\n"
		+ "*                                                                            *\n"
		+ "******************************************************** COPYRIGHT NOTICE ****\n"
		+ "*                                                                            *\n"
		+ "*    Copyright (c) Kim Placeholder - 2020-2025 - All Rights Reserved         *\n"
		+ "*                                                                            *\n"
		+ "*****************************************************************************/\n");
	}
}
