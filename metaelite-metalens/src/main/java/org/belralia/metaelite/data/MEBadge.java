/*
 * Holds one badge read from a JSON object: a numeric id, a photo and three strings. All of them
 * are fixed at construction and exposed through getters, with no setters. The constructor reads
 * the short keys id, ph, ti, sd and ld, and it requests the photo as an image that loads in the
 * background.
 */
package org.belralia.metaelite.data;

import javafx.scene.image.Image;

import org.json.JSONObject;

/**
 * 
 * Class MEBadge
 *
 */
public class MEBadge
{
	/**
	 * Parsed from a JSON string value, not read as a JSON number.
	 */
	private int id;
	/**
	 * The same Image object is returned by getPhoto on every call; loading progress and errors are
	 * tracked on the Image itself.
	 */
	private Image photo;
	private String title;
	private String sdescr;
	private String ldescr;

    /**
     * A missing key makes org.json's getString throw JSONException, and a non-numeric id makes
     * parseInt throw NumberFormatException, so construction either sets every field or fails.
     */
    public MEBadge(JSONObject badgeJSONObj)
    {
        this.id = Integer.parseInt(badgeJSONObj.getString("id"));
        // The ph value is used as the image URL, scaled to fit 256 by 256 with the aspect ratio
        // kept, smoothed, and loaded in the background. A 512 by 256 source becomes 256 by 128,
        // and getPhoto can return the image before loading has finished.
        this.photo = new Image(badgeJSONObj.getString("ph"), 256, 256, true, true, true);
        // ti, sd and ld are stored exactly as given; an empty string stays empty.
        this.title = badgeJSONObj.getString("ti");
        this.sdescr = badgeJSONObj.getString("sd");
        this.ldescr = badgeJSONObj.getString("ld");
    }

    public int getId()
    {
    	return this.id;
    }

    public Image getPhoto()
    {
    	return this.photo;
    }

    public String getTitle()
    {
    	return this.title;
    }

    public String getSDescr()
    {
    	return this.sdescr;
    }

    public String getLDescr()
    {
    	return this.ldescr;
    }

    /**
     * Writes a fixed multi-line notice to standard output and touches no badge state.
     */
    public static void printCopyrightNoticeAndDisclaimer()
    {
    	System.out.println("\n" +
    			"/************************************************************ AFFILIATION ****\n" +
    			"*                                                                            *\n" +  
    			"*    Sample.example                                                          *\n" +
    			"*                                                                            *\n" +
    			"****************************************************************** AUTHOR ****\n" +
    			"*                                                                            *\n" +
    			"*      Author:  Alex Jon Marlow (Pseudonym of X.Y.00)                        *\n" +  
    			"*      E-mail:  amarlow@mail.example                                         *\n" +
    			"*                                                                            *\n" +
    			"************************************************* PROPRIETARY INFORMATION ****\n" +
    			"*                                                                            *\n" +
    			"*    All  information  contained  herein is, and remains, the property of    *\n" +
    			"*    Alex Jon Marlow.  The intellectual and  technical concepts contained    *\n" +
    			"*    herein are proprietary to Alex Jon Marlow and are protected by trade    *\n" +
    			"*    secret or copyright law. Dissemination of this information or repro-    *\n" +
    			"*    duction of this material is strictly forbidden  unless prior written    *\n" +
    			"*    permission is obtained from Alex Jon Marlow. This also includes, but    *\n" +
    			"*    is not limited to, all media files used/referenced herein.              *\n" +
    			"*                                                                            *\n" +
    			"*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" +
    			"*    applied or adapted without prior written consent of Alex Jon Marlow.    *\n" +
    			"*    Commercial use  and  distribution of the source code  is not allowed    *\n" +
    			"*    without express and prior written consent of Alex Jon Marlow.           *\n" +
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
    			"*    Copyright (c) Alex Jon Marlow - 2020-2025 - All Rights Reserved         *\n" +
    			"*                                                                            *\n" +
    			"*****************************************************************************/\n");
    }
}
