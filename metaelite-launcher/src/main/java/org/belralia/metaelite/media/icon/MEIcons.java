/*
 * Loads one set of three icon images from classpath resources into static fields, wraps them in a
 * single MEIcon, and lets callers recolor that icon in place. loadIcons must run before
 * recolorIcons or any use of aeTI, because the fields stay null until then. recolorIcons passes
 * both colors to MEIcon.update, which refreshes every Instance made from aeTI and every view bound
 * to one.
 */
package org.belralia.metaelite.media.icon;

import javafx.scene.image.Image;
import javafx.scene.paint.Color;

public class MEIcons {
    /**
     * Filled by loadIcons; ae becomes aeTI's default image, aeInv its selected image and aeNot its
     * notified image.
     */
    public static Image ae;
    public static Image aeInv;
    public static Image aeNot;

    /**
     * The shared icon that callers take instances from; calling loadIcons again replaces it, and
     * instances of the old icon keep following only the old one.
     */
    public static MEIcon aeTI;

    public static void loadIcons() {
        // Each image is scaled to fit 256 by 256 with its aspect ratio kept, smoothed, and loaded
        // synchronously, so its pixels are ready for recolor as soon as the constructor returns;
        // getResource returns null for a missing resource, and toExternalForm then throws a
        // NullPointerException.
        ae = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/ae.png").toExternalForm(), 256, 256, true, true, false);
        aeInv = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/aei.png").toExternalForm(), 256, 256, true, true, false);
        aeNot = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/aen.png").toExternalForm(), 256, 256, true, true, false);

        aeTI = new MEIcon(ae, aeInv, aeNot);
    }

    public static void recolorIcons(Color newDark, Color newMid) {
        // Throws a NullPointerException if loadIcons has not run yet, because aeTI is still null.
        aeTI.update(newDark, newMid);
    }

    /**
     * Prints the same fixed banner as MELog, straight to stdout.
     */
    public static void printCopyrightNoticeAndDisclaimer() {
        System.out.println(
          "\n" +
          "/************************************************************ AFFILIATION ****\n" +
          "*                                                                            *\n" +
          "*    nova.example                                                            *\n" +
          "*                                                                            *\n" +
          "****************************************************************** AUTHOR ****\n" +
          "*                                                                            *\n" +
          "*      Author:  Jordan Q Sample (Pseudonym of J.Q.00)                        *\n" +
          "*      E-mail:  jqs.sample@mail.example                                      *\n" +
          "*                                                                            *\n" +
          "************************************************* PROPRIETARY INFORMATION ****\n" +
          "*                                                                            *\n" +
          "*    All  information  contained  herein is, and remains, the property of    *\n" +
          "*    Jordan Q Sample.  The intellectual and  technical concepts contained    *\n" +
          "*    herein are proprietary to Jordan Q Sample and are protected by trade    *\n" +
          "*    secret or copyright law. Dissemination of this information or repro-    *\n" +
          "*    duction of this material is strictly forbidden  unless prior written    *\n" +
          "*    permission is obtained from Jordan Q Sample. This also includes, but    *\n" +
          "*    is not limited to, all media files used/referenced herein.              *\n" +
          "*                                                                            *\n" +
          "*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" +
          "*    applied or adapted without prior written consent of Jordan Q Sample.    *\n" +
          "*    Commercial use  and  distribution of the source code  is not allowed    *\n" +
          "*    without express and prior written consent of Jordan Q Sample.           *\n" +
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
          "*    Copyright (c) Jordan Q Sample - 2020-2026 - All Rights Reserved         *\n" +
          "*                                                                            *\n" +
          "*****************************************************************************/\n"
        );
    }
}
