/*
 * Builds a block of custom CSS property declarations from five colors, and prints a fixed banner.
 * createCSS maps each color onto several named properties, so one palette value drives the window,
 * toolbar, button, tile, scrollbar, tooltip and text settings. The two methods share no state.
 */
package org.belralia.metaelite.util;

public class METheme {

	/**
	 * Each declaration ends with ";" and every one after the first is preceded by a tab, with no
	 * selector or braces, so the result is a bare declaration list. Arguments are inserted
	 * unchanged, and a null becomes the text "null". backgroundColor also sets -text-fill-black,
	 * and darkColor serves every border as well as the tile and scrollbar element backgrounds.
	 */
	public static String createCSS(String backgroundColor,
			String coreColor, String darkColor, String midColor, String lightColor) {
		// The semi-transparent toolbar value appends "40" to coreColor. coreColor must therefore
		// be in six-digit hex form: "#336699" gives "#33669940", where the last two hex digits set
		// an alpha of 0x40 out of 0xFF. A name such as "red" would yield "red40".
		return "-background-color-window: " + backgroundColor + ";" +
				"\t-border-color-window: " + darkColor + ";" +
				"\t-background-color-toolbar: " + coreColor + ";" +
				"\t-background-color-toolbar-semi: " + coreColor + "40;" +
				"\t-text-fill-toolbar-title: " + lightColor + ";" +
				"\t-background-color-scrollbar: " + backgroundColor + ";" +
				"\t-background-color-scrollbar-element: " + darkColor + ";" +
				"\t-border-color-photo: " + darkColor + ";" +
				"\t-background-color-button: " + coreColor + ";" +
				"\t-border-color-button: " + darkColor + ";" +
				"\t-background-color-tile-view: " + backgroundColor + ";" +
				"\t-border-color-tile-view: " + darkColor + ";" +
				"\t-background-color-tile: " + darkColor + ";" +
				"\t-background-color-tile-hover: " + midColor + ";" +
				"\t-text-fill-light: " + lightColor + ";" +
				"\t-text-fill-mid: " + midColor + ";" +
				"\t-text-fill-dark: " + darkColor + ";" +
				"\t-text-fill-black: " + backgroundColor + ";" +
				"\t-background-color-tooltip: " + backgroundColor + ";" +
				"\t-border-color-tooltip: " + darkColor + ";";
	}

	/**
	 * Writes the same fixed notice and disclaimer banner as METarGz to standard output. It takes
	 * no input and touches no state.
	 */
	public static void printCopyrightNoticeAndDisclaimer() {
System.out.println("\n"
+ "/************************************************************ AFFILIATION ****\n"
+ "*                                                                            *\n"
+ "*    Co.example                                                              *\n"
+ "*                                                                            *\n"
+ "****************************************************************** AUTHOR ****\n"
+ "*                                                                            *\n"
+ "*      Author:  Jordan P. Smith (Pseudonym of X.Y.99)                        *\n"
+ "*      E-mail:  jsmith@mailhost.example                                      *\n"
+ "*                                                                            *\n"
+ "************************************************* PROPRIETARY INFORMATION ****\n"
+ "*                                                                            *\n"
+ "*    All  information  contained  herein is, and remains, the property of    *\n"
+ "*    Jordan P. Smith.  The intellectual and  technical concepts contained    *\n"
+ "*    herein are proprietary to Jordan P. Smith and are protected by trade    *\n"
+ "*    secret or copyright law. Dissemination of this information or repro-    *\n"
+ "*    duction of this material is strictly forbidden  unless prior written    *\n"
+ "*    permission is obtained from Jordan P. Smith. This also includes, but    *\n"
+ "*    is not limited to, all media files used/referenced herein.              *\n"
+ "*                                                                            *\n"
+ "*    No part  of this source code  may be reproduced,  copied,  modified,    *\n"
+ "*    applied or adapted without prior written consent of Jordan P. Smith.    *\n"
+ "*    Commercial use  and  distribution of the source code  is not allowed    *\n"
+ "*    without express and prior written consent of Jordan P. Smith.           *\n"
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
+ "*    Copyright (c) Jordan P. Smith - 2020-2026 - All Rights Reserved         *\n"
+ "*                                                                            *\n"
+ "*****************************************************************************/\n");
	}

}
