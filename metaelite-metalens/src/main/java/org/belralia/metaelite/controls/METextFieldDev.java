/*
 * A TextField that adds its own stylesheet and swallows context-menu requests, plus a static
 * method that prints a fixed notice to standard output.
 */
package org.belralia.metaelite.controls;

import javafx.scene.control.TextField;

public class METextFieldDev extends TextField {

    /**
     * All setup happens here, and the class keeps no state of its own beyond what TextField
     * already holds.
     */
    public METextFieldDev() {
        // The path is looked up as a classpath resource; being in this control's own stylesheet
        // list, its rules apply to this field and its inner nodes on top of any scene stylesheets,
        // and only the selectors inside that file decide what actually changes.
        getStylesheets().add("org/belralia/metaelite/css/METextFieldDev.css");
        // Consuming every context-menu request event stops it from bubbling on to ancestor nodes
        // and keeps the default cut, copy and paste menu from opening; other input events are not
        // touched by this handler, so typing and keyboard editing go on as usual.
        setOnContextMenuRequested(e -> e.consume());
    }

    /**
     * Static and reads no fields, so it can be called before any field exists; each call prints
     * the same block of lines, starting with a blank line from the leading newline.
     */
    public static void printCopyrightNoticeAndDisclaimer(){
        System.out.println("\n/************************************************************ AFFILIATION ****\n" +
                "*                                                                            *\n" +
                "*    me.example                                                              *\n" +
                "*                                                                            *\n" +
                "****************************************************************** AUTHOR ****\n" +
                "*                                                                            *\n" +
                "*      Author:  Jane Q. Example (Pseudonym of X.Y.00)                        *\n" +
                "*      E-mail:  jq.example@mail.example                                      *\n" +
                "*                                                                            *\n" +
                "************************************************* PROPRIETARY INFORMATION ****\n" +
                "*                                                                            *\n" +
                "*    All  information  contained  herein is, and remains, the property of    *\n" +
                "*    Jane Q. Example.  The intellectual and  technical concepts contained    *\n" +
                "*    herein are proprietary to Jane Q. Example and are protected by trade    *\n" +
                "*    secret or copyright law. Dissemination of this information or repro-    *\n" +
                "*    duction of this material is strictly forbidden  unless prior written    *\n" +
                "*    permission is obtained from Jane Q. Example. This also includes, but    *\n" +
                "*    is not limited to, all media files used/referenced herein.              *\n" +
                "*                                                                            *\n" +
                "*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" +
                "*    applied or adapted without prior written consent of Jane Q. Example.    *\n" +
                "*    Commercial use  and  distribution of the source code  is not allowed    *\n" +
                "*    without express and prior written consent of Jane Q. Example.           *\n" +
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
                "*    Copyright (c) Jane Q. Example - 2020-2025 - All Rights Reserved         *\n" +
                "*                                                                            *\n" +
                "*****************************************************************************/\n");
    }
}
