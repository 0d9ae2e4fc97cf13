/*
 * Maps a position in a 3D coordinate space to a region name, and converts between positions and
 * packed 64-bit box ids. loadRegionMap fills two static tables from a bundled JSON resource: the
 * region names and a run-length encoded grid over x and z. findRegion scales a position into a
 * grid cell and walks that row's runs; loadRegionMap has to run first, since regionMap starts as
 * null. getBoxelCoords and getBoxelId64 unpack and pack a box position and size class with the
 * same bit layout, and findRegionForBoxel joins the two paths.
 */
package org.belralia.metaelite.media.data;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class MERegionMap {

    /**
     * Grid origin: every conversion subtracts these values before scaling, so a point at X0, Y0,
     * Z0 sits at offset 0 on each axis.
     */
    private static final int X0 = -49985;
    private static final int Y0 = -40985;
    private static final int Z0 = -24105;

    /** Region names; indexes correspond to the region ids used in the region map */
    private static String[] regions;

    /**
     * Run-length encoded region map. Rows are indexed by z position.
     * Each run along x is described with int[]: 0th - run length, 1st - index of region in regions[]
     */
    private static int[][][] regionMap;



    //-----------------------------------------------------------------------
    // Public methods
    //-----------------------------------------------------------------------


    public static void loadRegionMap() {

        // A missing resource gives null here; readAllBytes then throws NullPointerException, which
        // the IOException handler below doesn't catch.
        InputStream inputStream = MERegionMap.class.getResourceAsStream("/org/belralia/metaelite/media/data/RegionMapData.json");
        // Closes the stream when parsing ends, whether it succeeds or throws.
        try (inputStream) {
            byte[] bytes = inputStream.readAllBytes();
            // Decodes with the platform default charset.
            String jsonText = new String(bytes);

            JSONObject root = new JSONObject(jsonText);

            // A missing key or a wrong type throws JSONException, which is unchecked and leaves
            // the static fields as far as they were filled.
            JSONArray regionsJA = root.getJSONArray("regions");
            regions = new String[regionsJA.length()];
            for(int i = 0; i < regionsJA.length(); i++) {
                // An entry that isn't a string becomes null, so a lookup that lands on that id
                // returns null, just as for an unknown position.
                try {
                    regions[i] = regionsJA.getString(i);
                }
                catch(Exception e) {
                    regions[i] = null;
                }
            }

            JSONArray regionMapJA = root.getJSONArray("regionmap");
            // Rows keep their own lengths; a row need not cover every x column, and findRegion
            // returns null past its last run.
            regionMap = new int[regionMapJA.length()][][];
            for(int i = 0; i < regionMapJA.length(); i++) {
                JSONArray regionMapJA_D1 = regionMapJA.getJSONArray(i);
                regionMap[i] = new int[regionMapJA_D1.length()][];

                for(int j = 0; j < regionMapJA_D1.length(); j++) {
                    JSONArray regionMapJA_D2 = regionMapJA_D1.getJSONArray(j);
                    regionMap[i][j] = new int[regionMapJA_D2.length()];

                    for(int k = 0; k < regionMapJA_D2.length(); k++) {
                        // Each innermost array is copied whole, but findRegion reads only the
                        // first two ints of each run.
                        regionMap[i][j][k] = regionMapJA_D2.getInt(k);
                    }
                }
            }
        }
        catch(IOException e) {
            // An I/O error only prints a trace; the tables keep whatever they held before, which
            // is null on a first load.
            e.printStackTrace();
        }
    }

    public static String findRegion(double x, double y, double z) {

        // Each grid cell spans 4096/83 units, about 49.35. For x = X0 + 100, 100 * 83 / 4096 =
        // 2.03, so px = 2. Floor keeps points just below the origin negative, so the check below
        // rejects them. y plays no part, because the grid is a single x-z layer.
        int px = (int) Math.floor((x - X0) * 83 / 4096.0);
        int pz = (int) Math.floor((z - Z0) * 83 / 4096.0);

        // px has no upper bound here; a column past the row's last run falls through the loop to
        // null.
        if (px < 0 || pz < 0 || pz >= regionMap.length) {
            return null;
        }

        // rx is the first column of the current run. For the row [[10, 3], [5, 7]] and px = 12: 12
        // < 10 fails and rx becomes 10, then 12 < 15 holds and regions[7] is returned.
        int rx = 0;
        for (int[] v : regionMap[pz]) {
            int rl = v[0]; // run length
            int regionId = v[1];

            if (px < rx + rl) {
                return regions[regionId];
            }
            rx += rl;
        }
        return null;
    }

    /**
     * Looks up the box's minimum corner, so a large box is classed by the region at that one
     * point; the size in coords[3] is not used.
     */
    public static String findRegionForBoxel(long id64) {
        int[] coords = getBoxelCoords(id64);
        return findRegion(coords[0], coords[1], coords[2]);
    }

    public static int[] getBoxelCoords(long id64) {

        // Bits 0-2 hold the size class m, from 0 to 7; a box measures 10 * 2^m units per side,
        // from 10 at m = 0 to 1280 at m = 7.
        int masscode = (int)(id64 & 7); // Get last 3 bits
        int size = 10 * (1 << masscode);

        // Dividing by these powers of two shifts each field down to bit 0. From low to high, the
        // fields are m in bits 0-2, z from bit 3 with 14 - m bits, y from bit 17 - m with 13 - m
        // bits, and x from bit 30 - 2m with 14 - m bits.
        int xdiv = (1 << (30 - masscode * 2));
        int ydiv = (1 << (17 - masscode));
        int zdiv = (1 << 3);

        // The field counts boxes; shifting left by m turns that count into 10-unit steps, and
        // multiplying by 10 and adding the origin gives the corner. For m = 0 and id64 = (1 << 30)
        // | (2 << 17) | (3 << 3), this gives x = X0 + 10, y = Y0 + 20, z = Z0 + 30 and size 10.
        int x = (((int)(id64 / xdiv) & (0x3fff >> masscode)) << masscode) * 10 + X0;
        int y = (((int)(id64 / ydiv) & (0x1fff >> masscode)) << masscode) * 10 + Y0;
        int z = (((int)(id64 / zdiv) & (0x3fff >> masscode)) << masscode) * 10 + Z0;

        int coords[] = {x, y, z, size};
        return coords;
    }

    /**
     * Inverse of getBoxelCoords, where an out-of-range size class gives 0. Offsets are cast with
     * truncation toward zero, so a point within 10 units below the origin lands in step 0, just
     * like one above it.
     */
    public static long getBoxelId64(double x, double y, double z, int masscode) {

        if(masscode < 0 || masscode > 7) {
            return 0L;
        }

        int xoffset = (int)((x - X0) / 10);
        int yoffset = (int)((y - Y0) / 10);
        int zoffset = (int)((z - Z0) / 10);

        // z reuses the x mask because both fields are 14 - m bits wide.
        int xmask = (0x3fff >> masscode);
        int ymask = (0x1fff >> masscode);

        // Shifting right by m snaps the point to the box that contains it, and the mask drops bits
        // beyond the field. With m = 1 and x = X0 + 30, the offset is 3 and 3 >> 1 = 1; decoding
        // gives (1 << 1) * 10 + X0 = X0 + 20, the corner of the 20-unit box that holds the point.
        long partX = (xoffset >> masscode) & xmask;
        long partY = (yoffset >> masscode) & ymask;
        long partZ = (zoffset >> masscode) & xmask;

        int xshift = (30 - masscode * 2);
        int yshift = (17 - masscode);
        int zshift = 3;

        long id64 = 0L;
        id64 |= (partX << xshift);
        id64 |= (partY << yshift);
        id64 |= (partZ << zshift);

        // The size class goes in the low 3 bits, where getBoxelCoords reads it back.
        id64 |= (masscode & 7);

        return id64;
    }



    //-----------------------------------------------------------------------
    // Copyright notice and disclaimer
    //-----------------------------------------------------------------------

    public static void printCopyrightNoticeAndDisclaimer() {
    // Prints a fixed notice block to standard output; it reads no map state.
    System.out.println("\n/************************************************************ AFFILIATION ****\n" +
            "*                                                                            *\n" +
            "*    Org.example                                                             *\n" +
            "*                                                                            *\n" +
            "****************************************************************** AUTHOR ****\n" +
            "*                                                                            *\n" +
            "*      Author:  Aldous Merriwen (Pseudonym of A.M.00)                        *\n" +
            "*      E-mail:  aldousmerr@mail.example                                      *\n" +
            "*                                                                            *\n" +
            "************************************************* PROPRIETARY INFORMATION ****\n" +
            "*                                                                            *\n" +
            "*    All  information  contained  herein is, and remains, the property of    *\n" +
            "*    Aldous Merriwen.  The intellectual and  technical concepts contained    *\n" +
            "*    herein are proprietary to Aldous Merriwen and are protected by trade    *\n" +
            "*    secret or copyright law. Dissemination of this information or repro-    *\n" +
            "*    duction of this material is strictly forbidden  unless prior written    *\n" +
            "*    permission is obtained from Aldous Merriwen. This also includes, but    *\n" +
            "*    is not limited to, all media files used/referenced herein.              *\n" +
            "*                                                                            *\n" +
            "*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" +
            "*    applied or adapted without prior written consent of Aldous Merriwen.    *\n" +
            "*    Commercial use  and  distribution of the source code  is not allowed    *\n" +
            "*    without express and prior written consent of Aldous Merriwen.           *\n" +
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
            "*    Copyright (c) Aldous Merriwen - 2020-2025 - All Rights Reserved         *\n" +
            "*                                                                            *\n" +
            "*****************************************************************************/\n");
    }


}
