/*
 * Builds a JavaFX 3D scene in which flat canvas panels form a twelve-sided tube around the Z axis,
 * with wall areas and landing pads on its sides, an info display at the near end and a slot at the
 * far end. It also animates the highlight of one landing pad. The constructor paints every canvas
 * once. Later, the public state setters store a state and two message lines in shared fields and
 * call selectPad, which records the wanted pad index in selPad. An AnimationTimer started by
 * animateSelectPad compares selPad with currentPad on each frame, resets the old pad, repaints the
 * chosen area, the pad and the info canvas, and restarts itself at the end of every 1.2-second
 * cycle.
 */
package org.belralia.metaelite.media.obj;

import javafx.animation.AnimationTimer;
import javafx.animation.Interpolator;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.geometry.VPos;
import javafx.scene.CacheHint;
import javafx.scene.Group;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;
import javafx.scene.transform.Rotate;
import javafx.scene.transform.Translate;
import javafx.util.Duration;

import org.belralia.metaelite.data.MECmdr;

public class ObjStationInterior extends Group {

// -----------------------------------------------------------------------------
// Declarations
// -----------------------------------------------------------------------------
    
    private static final int STATE_NONE             = 0;
    /**
     * Of these values, only STATE_ATSTATION_DOCKED is tested, in the frame handler, where it picks
     * the docked styles over the selected ones; the other values record which setter ran last.
     */
    private static final int STATE_ATSTATION_REQUESTED = 11;
    private static final int STATE_ATSTATION_GRANTED   = 12;
    private static final int STATE_ATSTATION_CANCELED  = 13;
    private static final int STATE_ATSTATION_DENIED    = 14;
    private static final int STATE_ATSTATION_TIMEOUT   = 15;
    private static final int STATE_ATSTATION_DOCKED    = 16;
    
    /**
     * Written only by the state setters and read again on every animation frame, so a change takes
     * effect at the next frame while a pad is shown.
     */
    private int stationInteriorState;
    String stationName;              
        
    /**
     * Index 0 to 44 of the pad that is highlighted now, or -1 for none. The frame handler moves it
     * toward selPad, and stylePadNumber displays currentPad+1.
     */
    int currentPad = -1;
    /**
     * Index asked for by selectPad. Any value outside 0 to 44 means no pad, and the frame handler
     * turns that into a currentPad of -1.
     */
    int selPad = -1;

    // Station Information
    String stationMsg1 = "";
    /**
     * stationMsg1 and this field are the upper and lower text lines of the info canvas;
     * stylePadNumber draws both on each repaint, so new text from a setter appears only once
     * something calls it.
     */
    String stationMsg2 = "";
    String deniedReason;
    
    // Station interior
    private Canvas[] stationInteriorAreas;
    /**
     * Indexed like stationInteriorAreas: entry k of each array sits on the same side of the tube,
     * so the frame handler styles both with one index.
     */
    private Canvas[] stationInteriorLandingPads;
    private Canvas stationInteriorInfo;
    
    /**
     * Both fields are replaced on each call to animateSelectPad. The frame handler reads the
     * timeline field, so it has to stop the timeline before it starts the next cycle.
     */
    Timeline    timeline;
    AnimationTimer timer;

// -----------------------------------------------------------------------------
// Initialization
// -----------------------------------------------------------------------------
    
    public ObjStationInterior() {

        // Initialize variables
        stationInteriorState = STATE_NONE;

        // Create Station Interior Objects

        createSides(400);
        // Sides at radius 400 and strips at 372 are painted once here and not kept, so they never
        // change after construction; areas and pads go on rings of radius 372 and 370.
        createStrips(372);
        // Field initializers have already run, so createInfo below paints with currentPad -1 and
        // empty messages, giving a black display without digits. Both arrays are set before any
        // selectPad call can reach the frame handler, which indexes them.
        stationInteriorAreas = createAreas(372);
        stationInteriorLandingPads = createPads(370);
        stationInteriorInfo  = createInfo();
        createMailSlot();
        
    }
    
    // Station Sides
    private Canvas[] createSides(int radius) {
    
        // Twelve panels, one per 30-degree step, each 200 wide and 2200 deep from dist 0, so
        // together they form the tube wall from z 0 to z -2200.
        final Canvas[] sides = new Canvas[12];
    
        for(int i=0; i<12; i++) {
            // x, y and z feed createCanvas as width, depth and dist; every side gets the same
            // size, and only i changes its angle.
            int x = 200;
            int y = 2200;
            int z = 0;
            sides[i] = createCanvas(this, x, y, i, radius, z);
            styleSideDefault(sides[i]);
        }

        return sides;
    }
    
    // Station Strips
    private Canvas[] createStrips(int radius) {
    
        // Four rings of twelve, stored at offsets 0, 12, 24 and 36, so in each loop the index i is
        // also the side of that strip.
        final Canvas[] strips = new Canvas[48];

        // Far-end ring: dist 2140 plus depth 60 ends at z -2200, the far edge of the wall.
        for(int i=0; i<12; i++) {
            int x = 200;
            int y =  60;
            int z = 2140;
            strips[i] = createCanvas(this, x, y, i, radius, z);
            styleStripDefault(strips[i]);
        }
        
        // Two narrower middle rings, each 40 deep, start at dists 1300 and 860.
        for(int i=0; i<12; i++) {
            int x = 200;
            int y =  40;
            int z = 1300;
            strips[12+i] = createCanvas(this, x, y, i, radius, z);
            styleStripDefault(strips[12+i]);
        }
        
                
        for(int i=0; i<12; i++) {
            int x = 200;
            int y =  40;
            int z = 860;
            strips[24+i] = createCanvas(this, x, y, i, radius, z);
            styleStripDefault(strips[24+i]);            
        }
        
        // Near-end ring, spanning z 0 to -60.
        for(int i=0; i<12; i++) {
            int x = 200;
            int y =  60;
            int z = 0;
            strips[36+i] = createCanvas(this, x, y, i, radius, z);
            styleStripDefault(strips[36+i]);            
        }        
        
        return strips;
    }

    // Station areas
    private Canvas[] createAreas(int radius) {
        
        // The 45 entries hold 15 slots on each of three sides. Each stored loop steps i by 4,
        // which is 120 degrees, and pointer by 15, so slot k lands at entries k, k+15 and k+30 on
        // sides s, s+4 and s+8.
        final Canvas[] areas = new Canvas[45];

        int pointer = 0;
        
        // Slot 0 on sides 0, 4 and 8, stored at entries 0, 15 and 30.
        for(int i=0; i<12; i+=4) {
            int x = 184;
            int y = 308;
            int z = 1824;
            // styleAreaDefault returns its argument, so painting and storing happen in one step.
            areas[pointer] = styleAreaDefault(createCanvas(this, x, y, i, radius, z));
            pointer += 15;
        }

        pointer = 1;
        for(int i=0; i<12; i+=4) {
            int x = 184;
            int y = 468;
            int z = 1348;
            areas[pointer] = styleAreaDefault(createCanvas(this, x, y, i, radius, z));
            pointer += 15;
        }
        
        // This canvas is not stored in the array, so it keeps the default style for good; the
        // frame handler only repaints stored entries.
        for(int i=0; i<12; i+=4) {
            int x = 184;
            int y = 384;
            int z = 908;
            styleAreaDefault(createCanvas(this, x, y, i, radius, z));
        }
        
        pointer = 2;
        for(int i=0; i<12; i+=4) {
            int x = 184;
            int y = 388;
            int z = 464;
            areas[pointer] = styleAreaDefault(createCanvas(this, x, y, i, radius, z));
            pointer += 15;
        }
        
        pointer = 3;
        for(int i=0; i<12; i+=4) {
            int x = 184;
            int y = 388;
            int z = 68;
            areas[pointer] = styleAreaDefault(createCanvas(this, x, y, i, radius, z));
            pointer += 15;
        }            
        
        pointer = 4;
        for(int i=1; i<12; i+=4) {
            int x = 184;
            int y = 388;
            int z = 1744;
            areas[pointer] = styleAreaDefault(createCanvas(this, x, y, i, radius, z));
            pointer += 15;
        }            
        
        pointer = 5;
        for(int i=1; i<12; i+=4) {
            int x = 184;
            int y = 388;
            int z = 1348;
            areas[pointer] = styleAreaDefault(createCanvas(this, x, y, i, radius, z));
            pointer += 15;
        }            
        
        pointer = 6;
        for(int i=1; i<12; i+=4) {
            int x = 184;
            int y = 384;
            int z = 908;
            areas[pointer] = styleAreaDefault(createCanvas(this, x, y, i, radius, z));
            pointer += 15;            
        }
        
        for(int i=1; i<12; i+=4) {
            int x = 184;
            int y = 268;
            int z = 584;
            styleAreaDefault(createCanvas(this, x, y, i, radius, z));
        }
        
        pointer = 7;
        for(int i=1; i<12; i+=4) {
            int x = 184;
            int y = 392;
            int z = 184;
            areas[pointer] = styleAreaDefault(createCanvas(this, x, y, i, radius, z));
            pointer += 15;            
        }

        for(int i=1; i<12; i+=4) {
            int x = 184;
            int y = 108;
            int z = 68;
            styleAreaDefault(createCanvas(this, x, y, i, radius, z));
        }        

        // pointer is set again before the next stored loop, so the increments in loops that store
        // nothing move no entry.
        for(int i=2; i<12; i+=4) {
            int x = 184;
            int y = 148;
            int z = 1984;
            styleAreaDefault(createCanvas(this, x, y, i, radius, z));
            pointer += 15;                        
        }        
        
        pointer = 8;
        for(int i=2; i<12; i+=4) {
            int x = 184;
            int y = 472;
            int z = 1504;
            areas[pointer] = styleAreaDefault(createCanvas(this, x, y, i, radius, z));
            pointer += 15;            
        }                
        
        for(int i=2; i<12; i+=4) {
            int x = 184;
            int y = 148;
            int z = 1348;
            styleAreaDefault(createCanvas(this, x, y, i, radius, z));
            pointer += 15;                        
        }
        
        for(int i=2; i<12; i+=4) {
            int x = 184;
            int y = 384;
            int z = 908;
            styleAreaDefault(createCanvas(this, x, y, i, radius, z));
            pointer += 15;            
        }
        
        pointer = 9;
        for(int i=2; i<12; i+=4) {
            int x = 184;
            int y = 468;
            int z = 384;
            areas[pointer] = styleAreaDefault(createCanvas(this, x, y, i, radius, z));
            pointer += 15;            
        }        
        
        for(int i=2; i<12; i+=4) {
            int x = 184;
            int y = 308;
            int z = 68;
            styleAreaDefault(createCanvas(this, x, y, i, radius, z));
            pointer += 15;            
        }        
        
        pointer = 10;
        for(int i=3; i<12; i+=4) {
            int x = 184;
            int y = 388;
            int z = 1744;
            areas[pointer] = styleAreaDefault(createCanvas(this, x, y, i, radius, z));
            pointer += 15;            
        }
        
        pointer = 11;
        for(int i=3; i<12; i+=4) {
            int x = 184;
            int y = 388;
            int z = 1348;
            areas[pointer] = styleAreaDefault(createCanvas(this, x, y, i, radius, z));
            pointer += 15;            
        }        
        
        pointer = 12;
        for(int i=3; i<12; i+=4) {
            int x = 184;
            int y = 384;
            int z = 908;
            areas[pointer] = styleAreaDefault(createCanvas(this, x, y, i, radius, z));
            pointer += 15;            
        }        
        
        pointer = 13;
        for(int i=3; i<12; i+=4) {
            int x = 184;
            int y = 308;
            int z = 544;
            areas[pointer] = styleAreaDefault(createCanvas(this, x, y, i, radius, z));
            pointer += 15;            
        }                
        
        pointer = 14;
        for(int i=3; i<12; i+=4) {
            int x = 184;
            int y = 372;
            int z = 164;
            areas[pointer] = styleAreaDefault(createCanvas(this, x, y, i, radius, z));
            pointer += 15;            
        }     
        
        for(int i=3; i<12; i+=4) {
            int x = 184;
            int y =  88;
            int z = 68;
            styleAreaDefault(createCanvas(this, x, y, i, radius, z));
            pointer += 15;            
        }                 

        return areas;
    }

    // Station landing pads
    private Canvas[] createPads(int radius) {
        
        // Same index layout as createAreas, with pad slot k on the same side as area slot k.
        // Example: index 20 is group 20/15 = 1, slot 5. It is built in the loop that starts at
        // pointer 5 with i = 1, 5, 9, so its side is 5 and its dist is 1500.
        final Canvas[] pads = new Canvas[45];

        int pointer = 0;
        
        pointer = 0;
        for(int i=0; i<12; i+=4) {
            int x = 80;
            int y = 100;
            int z = 1940;
            pads[pointer] = createCanvas(this, x, y, i, radius, z);
            stylePadDefault(pads[pointer]);
            pointer += 15;
        }
        
        pointer = 1;
        for(int i=0; i<12; i+=4) {
            int x = 160;
            int y = 260;
            int z = 1520;
            pads[pointer] = createCanvas(this, x, y, i, radius, z);
            stylePadDefault(pads[pointer]);
            pointer += 15;            
        }
        
        pointer = 2;
        for(int i=0; i<12; i+=4) {
            int x = 100;
            int y = 160;
            int z = 620;
            pads[pointer] = createCanvas(this, x, y, i, radius, z);
            stylePadDefault(pads[pointer]);
            pointer += 15;                        
        }
        
        pointer = 3;
        for(int i=0; i<12; i+=4) {
            int x =  80;
            int y = 100;
            int z = 220;
            pads[pointer] = createCanvas(this, x, y, i, radius, z);
            stylePadDefault(pads[pointer]);
            pointer += 15;                        
        }
        
        pointer = 4;
        for(int i=1; i<12; i+=4) {
            int x = 100;
            int y = 160;
            int z = 1900;
            pads[pointer] = createCanvas(this, x, y, i, radius, z);
            stylePadDefault(pads[pointer]);
            pointer += 15;                                    
        }
        
        pointer = 5;
        for(int i=1; i<12; i+=4) {
            int x = 80;
            int y = 100;
            int z = 1500;
            pads[pointer] = createCanvas(this, x, y, i, radius, z);
            stylePadDefault(pads[pointer]);
            pointer += 15;                                    
        }
        
        pointer = 6;
        for(int i=1; i<12; i+=4) {
            int x = 100;
            int y = 160;
            int z = 1040;
            pads[pointer] = createCanvas(this, x, y, i, radius, z);
            stylePadDefault(pads[pointer]);
            pointer += 15;                                    
        }
        
        pointer = 7;
        for(int i=1; i<12; i+=4) {
            int x = 100;
            int y = 160;
            int z = 340;
            pads[pointer] = createCanvas(this, x, y, i, radius, z);
            stylePadDefault(pads[pointer]);
            pointer += 15;                                    
        }        
        
        pointer = 8;
        for(int i=2; i<12; i+=4) {
            int x = 160;
            int y = 260;
            int z = 1620;
            pads[pointer] = createCanvas(this, x, y, i, radius, z);
            stylePadDefault(pads[pointer]);
            pointer += 15;                                    
        }         
        
        pointer = 9;
        for(int i=2; i<12; i+=4) {
            int x = 160;
            int y = 260;
            int z = 580;
            pads[pointer] = createCanvas(this, x, y, i, radius, z);
            stylePadDefault(pads[pointer]);
            pointer += 15;                                    
        }        
        
        pointer = 10;
        for(int i=3; i<12; i+=4) {
            int x = 100;
            int y = 160;
            int z = 1900;
            pads[pointer] = createCanvas(this, x, y, i, radius, z);
            stylePadDefault(pads[pointer]);
            pointer += 15;                                    
        }
        
        pointer = 11;
        for(int i=3; i<12; i+=4) {
            int x =  80;
            int y = 100;
            int z = 1480;
            pads[pointer] = createCanvas(this, x, y, i, radius, z);
            stylePadDefault(pads[pointer]);
            pointer += 15;                                    
        }
        
        pointer = 12;
        for(int i=3; i<12; i+=4) {
            int x =  80;
            int y = 100;
            int z = 1080;
            pads[pointer] = createCanvas(this, x, y, i, radius, z);
            stylePadDefault(pads[pointer]);
            pointer += 15;                                    
        }
        
        pointer = 13;
        for(int i=3; i<12; i+=4) {
            int x =  80;
            int y = 100;
            int z =  660;
            pads[pointer] = createCanvas(this, x, y, i, radius, z);
            stylePadDefault(pads[pointer]);
            pointer += 15;                                    
        }
        
        pointer = 14;
        for(int i=3; i<12; i+=4) {
            int x = 100;
            int y = 160;
            int z = 300;
            pads[pointer] = createCanvas(this, x, y, i, radius, z);
            stylePadDefault(pads[pointer]);
            pointer += 15;                                    
        }
        
        return pads;
    }
    
    // Station information
    private Canvas createInfo() {
        // 800 by 800, shifted by -400 on x and y so it is centred on the tube axis at z 0; its
        // width equals twice the side radius of 400.
        Canvas c = new Canvas(800.0, 800.0);
        c.getTransforms().addAll(new Translate(-400.0, -400.0, 0.0));
        c.setCache(true);
        c.setCacheHint(CacheHint.SPEED);
        c.setOpacity(1.0);
        getChildren().add(c);
        
        // Painted here while currentPad is -1, so the display starts black with empty message
        // lines.
        return stylePadNumber(c);
    }        
        
    private Canvas createMailSlot() {
        // 180 by 45, centred on the axis at z -2200, which is the far end where the side panels
        // stop.
        Canvas c = new Canvas(180.0, 45.0);
        c.getTransforms().addAll(new Translate(-90.0, -22.5, -2200.0));
        c.setCache(true);
        c.setCacheHint(CacheHint.SPEED);
        c.setOpacity(1.0);
        getChildren().add(c);
        
        return styleMailSlot(c);
    }        
    
    // Canvas
    private Canvas createCanvas(Group g, int width, int depth, int side, int radius, int dist) {

        // The new canvas lies in its own x-y plane, with width along x and depth along y.
        Canvas c = new Canvas(width, depth);

        // The transforms apply last to first: the Y rotation about pivot (width/2, depth/2,
        // radius), then the 90-degree X rotation, then the translation. Composed, they lay the
        // panel flat at distance radius from the world Z axis, spanning x from -width/2 to width/2
        // and z from -dist to -dist-depth. side*30 degrees then turns the panel about the Z axis,
        // so sides 0 to 11 close a full ring. Example: width 200, depth 2200, radius 400 and dist
        // 0 give Translate(-100, -700, -1100).
        c.getTransforms().addAll(
                    new Translate(-width/2, radius - depth/2, -dist-depth/2),
                    new Rotate(90.0, width/2, depth/2, 0.0, Rotate.X_AXIS),
                    new Rotate(side*30, width/2, depth/2, radius, Rotate.Y_AXIS)
                );
        // CacheHint.SPEED lets JavaFX reuse a bitmap of the panel while it is transformed.
        c.setCache(true);
        c.setCacheHint(CacheHint.SPEED);
        c.setOpacity(1.0);
        g.getChildren().add(c);
        return c;
    }
    
// -----------------------------------------------------------------------------
// Style
// -----------------------------------------------------------------------------     
    
    // Side
    private Canvas styleSideDefault(Canvas c) {
        
        GraphicsContext gc = c.getGraphicsContext2D();
        // Base fill at 60% alpha, then four proportional gradients that glow from each edge and
        // fade to transparent.
        gc.setFill(Color.web("#ff4000", 0.6));
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());
                
        // With proportional coordinates, the left band spans 0.005 of the width, which is 1 pixel
        // on a 200-wide side; the top and bottom bands span 0.05 of the height, 110 pixels on a
        // depth of 2200. With NO_CYCLE, everything beyond the band keeps the transparent end stop,
        // so the rest of the canvas is untouched.
        gc.setFill(
            new LinearGradient(
                    0.0, 0.5, 0.005, 0.5, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff6000", 0.9)),
                    new Stop (1.0, Color.web("#ff2000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());
        
        gc.setFill(
                new LinearGradient(
                        1.0, 0.5, 0.995, 0.5, true, CycleMethod.NO_CYCLE,
                        new Stop (0.0, Color.web("#ff6000", 0.9)),
                        new Stop (1.0, Color.web("#ff2000", 0.0))
                )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());      
        
        gc.setFill(
                new LinearGradient(
                        0.5, 0.0, 0.5, 0.05, true, CycleMethod.NO_CYCLE,
                        new Stop (0.0, Color.web("#ff6000", 0.9)),
                        new Stop (1.0, Color.web("#ff2000", 0.0))
                )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());   
        
        gc.setFill(
                new LinearGradient(
                        0.5, 1.0, 0.5, 0.95, true, CycleMethod.NO_CYCLE,
                        new Stop (0.0, Color.web("#ff6000", 0.9)),
                        new Stop (1.0, Color.web("#ff2000", 0.0))
                )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());           
        
        return c;
    }
    
    // Strip
    private Canvas styleStripDefault(Canvas c) {
        
        GraphicsContext gc = c.getGraphicsContext2D();
        // Orange at 80% alpha, then two gradients that darken from the top and bottom edges toward
        // the middle line at 0.5, where both are fully transparent; a 60-deep strip is shaded 30
        // pixels in from each edge.
        gc.setFill(Color.web("#ff4000", 0.8));
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());
                
        gc.setFill(
            new LinearGradient(
                    0.5, 0.0, 0.5, 0.5, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#000000", 0.9)),
                    new Stop (1.0, Color.web("#ff6000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());        
                
        gc.setFill(
            new LinearGradient(
                    0.5, 1.0, 0.5, 0.5, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#000000", 0.9)),
                    new Stop (1.0, Color.web("#ff6000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());                
        
        return c;
    }
    
    // Station area default
    private Canvas styleAreaDefault(Canvas c) {
        
        GraphicsContext gc = c.getGraphicsContext2D();
        // The clear matters because this method also reverts an area painted by styleAreaSelected
        // or styleAreaDocked. Without it, the 95% black would let 5% of the old highlight show
        // through.
        gc.clearRect(0.0, 0.0, c.getWidth(), c.getHeight());        
        gc.setFill(Color.web("#000000", 0.95));    
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());
        
        // Only the left and right edges glow here; 0.005 of a 184 width is under one pixel.
        gc.setFill(
            new LinearGradient(
                    0.0, 0.5, 0.005, 0.5, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff2000", 0.9)),
                    new Stop (1.0, Color.web("#ff6000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());                
        
        gc.setFill(
            new LinearGradient(
                    1.0, 0.5, 0.995, 0.5, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff2000", 0.9)),
                    new Stop (1.0, Color.web("#ff6000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());     
        
        return c;
    }
    
    // Station area selected
    private Canvas styleAreaSelected(Canvas c, double frame) {
        
        GraphicsContext gc = c.getGraphicsContext2D();
        // The opaque fill on each frame covers the line from the previous frame, so no clear is
        // needed.
        gc.setFill(Color.web("#ff6000", 1.0));    
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());
        
        gc.setStroke(Color.web("#000000", 0.8));
        // The line is 20% of the width thick, which is 36.8 for a width of 184.
        double lineWidth = ((float)c.getWidth())*0.20;
        gc.setLineWidth(lineWidth);
        
        // pY runs from lineWidth at frame 0 to height plus lineWidth at frame 1, and the line is
        // drawn at height - pY, so it climbs from near the bottom to above the top. Example:
        // height 388 gives y 351.2 at frame 0, 157.2 at frame 0.5 and -36.8 at frame 1.
        double pY = frame*c.getHeight() + lineWidth;
        
        gc.setFill(
            new LinearGradient(
                    0.0, 0.5, 0.05, 0.5, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff2000", 1.0)),
                    new Stop (1.0, Color.web("#ff6000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());
        
        gc.setFill(                
            new LinearGradient(
                    1.0, 0.5, 0.95, 0.5, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff2000", 1.0)),
                    new Stop (1.0, Color.web("#ff6000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());          
        
        gc.setFill(
            new LinearGradient(
                    0.5, 0.0, 0.5, 0.04, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff2000", 1.0)),
                    new Stop (1.0, Color.web("#ff6000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());       
        
        gc.setFill(
            new LinearGradient(
                    0.5, 1.0, 0.5, 0.96, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff2000", 1.0)),
                    new Stop (1.0, Color.web("#ff6000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());           
        
        
        // Drawn after the gradients, so the dark band lies on top of the edge glows.
        gc.strokeLine(0.0, c.getHeight() - pY, c.getWidth(), c.getHeight() - pY);
                
        return c;
    }
    
    // Station area docked
    private Canvas styleAreaDocked(Canvas c, double frame) {
        
        GraphicsContext gc = c.getGraphicsContext2D();
        // Gives a brighter fill and full-strength edge glows than styleAreaDefault, and draws the
        // same image on each frame of the docked animation.
        gc.setFill(Color.web("#ff6000", 0.9));    
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());
        
        gc.setStroke(Color.DARKORANGE);
        double lineWidth = 50;
        gc.setLineWidth(lineWidth);               
        
        gc.setFill(
            new LinearGradient(
                    0.0, 0.5, 0.05, 0.5, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff2000", 1.0)),
                    new Stop (1.0, Color.web("#ff6000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());
        
        gc.setFill(                
            new LinearGradient(
                    1.0, 0.5, 0.95, 0.5, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff2000", 1.0)),
                    new Stop (1.0, Color.web("#ff6000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());          
        
        gc.setFill(
            new LinearGradient(
                    0.5, 0.0, 0.5, 0.04, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff2000", 1.0)),
                    new Stop (1.0, Color.web("#ff6000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());       
        
        gc.setFill(
            new LinearGradient(
                    0.5, 1.0, 0.5, 0.96, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff2000", 1.0)),
                    new Stop (1.0, Color.web("#ff6000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());           

        return c;
    }
    
    // Landing pad default
    private Canvas stylePadDefault(Canvas c) {
        
        GraphicsContext gc = c.getGraphicsContext2D();
        // Opaque black, then four edge glows at 60% alpha over 5% of each dimension: 5 pixels on a
        // width of 100 and 8 on a depth of 160.
        gc.setFill(Color.web("#000000", 1.0));    
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());
        
        gc.setFill(
            new LinearGradient(
                    0.0, 0.5, 0.05, 0.5, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff6000", 0.6)),
                    new Stop (1.0, Color.web("#ff2000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());
        
        gc.setFill(
            new LinearGradient(
                    1.0, 0.5, 0.95, 0.5, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff6000", 0.6)),
                    new Stop (1.0, Color.web("#ff2000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());       
        
        gc.setFill(
            new LinearGradient(
                    0.5, 0.0, 0.5, 0.05, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff6000", 0.6)),
                    new Stop (1.0, Color.web("#ff2000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());        
        
 
        gc.setFill(
            new LinearGradient(
                    0.5, 1.0, 0.5, 0.95, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff6000", 0.6)),
                    new Stop (1.0, Color.web("#ff2000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());
                
        return c;
    }
    
    // Landing pad selected
    private Canvas stylePadSelected(Canvas c, double frame) {
        
        GraphicsContext gc = c.getGraphicsContext2D();
        gc.setFill(Color.web("#000000", 1.0));    
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());
        
        gc.setStroke(Color.web("#ff4000", 1.0));
        // The stroke is 8% of the width: 8 for a 100-wide pad and 6.4 for an 80-wide one.
        double lineWidth = ((float)c.getWidth())*0.08;
        gc.setLineWidth(lineWidth);    
        
        // The outer rectangle grows with frame, keeps the pad's aspect and is centred by x1 and
        // y1. Example: width 100, depth 160 and frame 0.5 give pX 58, pY 88, x1 21 and y1 36. At
        // frame 1 the rectangle reaches 4 pixels past each side edge.
        double pX = frame*c.getWidth() + lineWidth;
        double pY = frame*c.getHeight() + lineWidth;
        
        double x1 = (c.getWidth()  - pX)/2.0;
        double y1 = (c.getHeight() - pY)/2.0;
        gc.strokeLine(x1, y1, x1+pX, y1);
        gc.strokeLine(x1+pX, y1, x1+pX, y1+pY);
        gc.strokeLine(x1+pX, y1+pY, x1, y1+pY);
        gc.strokeLine(x1, y1+pY, x1, y1);
        
        // A fixed square whose side equals lineWidth marks the middle of the pad on every frame.
        double pXX = lineWidth;
        double pYY = lineWidth;
        
        double xx1 = (c.getWidth()  - pXX)/2.0;
        double yy1 = (c.getHeight() - pYY)/2.0;
        gc.strokeLine(xx1, yy1, xx1+pXX, yy1);
        gc.strokeLine(xx1+pXX, yy1, xx1+pXX, yy1+pYY);
        gc.strokeLine(xx1+pXX, yy1+pYY, xx1, yy1+pYY);
        gc.strokeLine(xx1, yy1+pYY, xx1, yy1);        
        
        // The edge glows cover 2% of each dimension and are drawn after the strokes, so they lie
        // on top of them.
        gc.setFill(
            new LinearGradient(
                    0.0, 0.5, 0.02, 0.5, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff2000", 1.0)),
                    new Stop (1.0, Color.web("#ff6000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());
        
        gc.setFill(
            new LinearGradient(
                    1.0, 0.5, 0.98, 0.5, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff2000", 1.0)),
                    new Stop (1.0, Color.web("#ff6000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());       
        
        gc.setFill(
            new LinearGradient(
                    0.5, 0.0, 0.5, 0.02, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff2000", 1.0)),
                    new Stop (1.0, Color.web("#ff6000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());        
        
        gc.setFill(
            new LinearGradient(
                    0.5, 1.0, 0.5, 0.98, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff2000", 1.0)),
                    new Stop (1.0, Color.web("#ff6000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());
                
        return c;
    }    
    
    // Landing pad docked
    private Canvas stylePadDocked(Canvas c, double frame) {
        
        GraphicsContext gc = c.getGraphicsContext2D();
        // Like stylePadSelected without the growing outline: only the fixed centre square and the
        // edge glows are drawn, so a docked pad no longer pulses.
        gc.setFill(Color.web("#000000", 1.0));    
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());
        
        gc.setStroke(Color.web("#ff4000", 1.0));
        double lineWidth = ((float)c.getWidth())*0.08;
        gc.setLineWidth(lineWidth);            
        
        double pXX = lineWidth;
        double pYY = lineWidth;
        
        double xx1 = (c.getWidth()  - pXX)/2.0;
        double yy1 = (c.getHeight() - pYY)/2.0;
        gc.strokeLine(xx1, yy1, xx1+pXX, yy1);
        gc.strokeLine(xx1+pXX, yy1, xx1+pXX, yy1+pYY);
        gc.strokeLine(xx1+pXX, yy1+pYY, xx1, yy1+pYY);
        gc.strokeLine(xx1, yy1+pYY, xx1, yy1);        
        
        gc.setFill(
            new LinearGradient(
                    0.0, 0.5, 0.02, 0.5, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff2000", 1.0)),
                    new Stop (1.0, Color.web("#ff6000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());
        
        gc.setFill(
            new LinearGradient(
                    1.0, 0.5, 0.98, 0.5, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff2000", 1.0)),
                    new Stop (1.0, Color.web("#ff6000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());       
        
        gc.setFill(
            new LinearGradient(
                    0.5, 0.0, 0.5, 0.02, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff2000", 1.0)),
                    new Stop (1.0, Color.web("#ff6000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());        
        
        gc.setFill(
            new LinearGradient(
                    0.5, 1.0, 0.5, 0.98, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff2000", 1.0)),
                    new Stop (1.0, Color.web("#ff6000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());
                
        return c;
    }   
    
    // Landing pad / station information
    private Canvas stylePadNumber(Canvas c) {

        GraphicsContext gc = c.getGraphicsContext2D();
        // Repaints the whole display from currentPad and the two message fields. It is called from
        // the constructor, from selectPad and on every animation frame, and each call redraws from
        // the values current at that moment.
        gc.setFill(Color.web("#000000", 1.0));
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());
        // Set before any text, so the messages are centred even when no pad number is drawn.
        gc.setTextAlign(TextAlignment.CENTER);
        gc.setTextBaseline(VPos.CENTER);
        
        // These bounds match the 45-entry arrays; with -1, no digits are drawn.
        if (currentPad >=0 && currentPad < 45) {
            
            gc.setFill(Color.web("#ff6000", 1.0));

            gc.setFont(new Font("Consolas", 96));                            
            // currentPad+1 is shown as two digits split by integer division, so index 6 shows 0
            // and 7 and index 44 shows 4 and 5. The digits are centred at 45.5% and 54.5% of the
            // width, 72 pixels apart on 800, at y = 800/2 - 4 + 10 = 406.
            gc.fillText("" + (currentPad+1)/10, 0.455*c.getWidth(),c.getHeight()/2 - 4 + 10, 180);
            gc.fillText("" + (currentPad+1)%10, 0.545*c.getWidth(),c.getHeight()/2 - 4 + 10, 180);            
        }        
        
        gc.setFill(Color.web("#FFDFBF", 1.0));        
        gc.setFont(new Font("Consolas", 72));
        // The two lines are centred at 5.75/16 and 10.5/16 of the height, which is 287.5 and 525
        // on 800, and each is squeezed to at most 400 wide.
        gc.fillText(this.stationMsg1,c.getWidth()/2,5.75*c.getHeight()/16, 400);        
        gc.setFont(new Font("Consolas", 72));    
        gc.fillText(this.stationMsg2,c.getWidth()/2,10.5*c.getHeight()/16, 400);
        
        return c;
    }

    private Canvas styleMailSlot(Canvas c) {
        
        // No base fill is drawn, so outside the edge glows the canvas stays transparent.
        GraphicsContext gc = c.getGraphicsContext2D();
        
        gc.setFill(
            new LinearGradient(
                    0.0, 0.5, 0.03, 0.5, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff6000", 1.0)),
                    new Stop (1.0, Color.web("#ff2000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());        
  
        gc.setFill(
            new LinearGradient(
                    1.0, 0.5, 0.97, 0.5, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff6000", 1.0)),
                    new Stop (1.0, Color.web("#ff2000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());        
  
        gc.setFill(
            new LinearGradient(
                    0.5, 0.0, 0.5, 0.12, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff6000", 1.0)),
                    new Stop (1.0, Color.web("#ff2000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());        
  
        gc.setFill(
            new LinearGradient(
                    0.5, 1.0, 0.5, 0.88, true, CycleMethod.NO_CYCLE,
                    new Stop (0.0, Color.web("#ff6000", 1.0)),
                    new Stop (1.0, Color.web("#ff2000", 0.0))
            )
        );        
        gc.fillRect(0.0, 0.0, c.getWidth(), c.getHeight());        
        
        // Two solid bars, 16 wide and inset 8 from the edges, red on the left and green on the
        // right; on the 45-high slot they are 29 tall.
        gc.setFill(Color.web("#ff0000", 1.0));
        gc.fillRect(8.0,8.0,16.0,c.getHeight()-16);
        
        gc.setFill(Color.web("#00ff00", 1.0));
        gc.fillRect(c.getWidth()-8.0-16.0,8.0,16.0,c.getHeight()-16);
        
        return c;
    }    

    
// -----------------------------------------------------------------------------
// Pad Selection & Docking
// -----------------------------------------------------------------------------      
    
    public void selectPad(int pad) {
        
        // selPad is updated even when the method returns early, because a running frame handler
        // compares it with currentPad on its next frame and switches or clears the pad itself.
        selPad = pad;
        // While a valid pad is shown, a timer is running, because the handler stops without a
        // restart only when currentPad is not a valid index; starting another one here would put
        // two handlers on the same canvases.
        if (currentPad != -1) return;
        // An out-of-range pad with no pad shown needs no animation, since there is nothing to
        // highlight; no timer runs, so the new messages are drawn here.
        if (pad <0  || pad >= 45) { stylePadNumber(stationInteriorInfo); return; }
        
        // Here currentPad is -1 and pad is valid. The first frame copies pad into currentPad and
        // restarts the cycle.
        animateSelectPad();   
    }   
    
    private void animateSelectPad() {

        // selector is local, so each restart gets a fresh value that rises from 0 to 1 over 1.2
        // seconds, shaped by the spline interpolator. The timeline only drives selector; the
        // AnimationTimer reads it and paints.
        SimpleDoubleProperty  selector = new SimpleDoubleProperty(0.0);                 
        timeline = new Timeline(60.0,
                new KeyFrame(Duration.seconds(1.2),
                    new KeyValue(selector, 1.0, Interpolator.SPLINE(0.05,0.30,0.50,1.00))                            
                )
        );
   
        // handle runs once per rendered frame on the JavaFX application thread.
        timer  = new AnimationTimer() {
        @Override 
        public void handle(long now) { 
            
            // Case one: a valid pad is shown but a different one is wanted. The old area and pad
            // are reset first, because once currentPad changes, nothing else refers to them.
            if ((currentPad >= 0) && (currentPad < 45) && (currentPad != selPad)) {
                
                if ((selPad >= 0) && (selPad <45)) {
                    styleAreaDefault(stationInteriorAreas[currentPad]);
                    stylePadDefault( stationInteriorLandingPads[currentPad]);  
                    currentPad = selPad;
                    // The display shows the new pad number at once, before the restarted cycle
                    // paints its highlight.
                    stylePadNumber(stationInteriorInfo);
                    // this.stop() stops this AnimationTimer. timeline.stop() has to come before
                    // animateSelectPad, which replaces the timeline field. The call does not
                    // return, so the rest of this frame still runs with the old selector.
                    this.stop(); timeline.stop(); animateSelectPad();                                                                    
                }
                else {
                    styleAreaDefault(stationInteriorAreas[currentPad]);
                    stylePadDefault( stationInteriorLandingPads[currentPad]);  
                    // The wanted pad is out of range, so the shown pad is cleared to -1 and the
                    // display is repainted without digits.
                    currentPad = -1;
                    stylePadNumber(stationInteriorInfo);                    
                    this.stop(); timeline.stop(); animateSelectPad();                                        
                }
            }
            else if (currentPad != selPad) {
                
               // Case two: no valid pad is shown and selPad differs. With nothing to reset, only
               // currentPad and the display change before the restart.
               if ((selPad >= 0) && (selPad <45)) {
                   currentPad = selPad;                                              
                   stylePadNumber(stationInteriorInfo);   
                   this.stop(); timeline.stop(); animateSelectPad();
               }
               else {
                   currentPad = -1;                                              
                   stylePadNumber(stationInteriorInfo);   
                   this.stop(); timeline.stop(); animateSelectPad();
               }
            }            
            
            // Reaching 1.0 ends one cycle. A new timer and timeline start from 0, so the highlight
            // repeats every 1.2 seconds until the pad is cleared.
            if (selector.doubleValue() == 1.0) {
                this.stop(); timeline.stop(); animateSelectPad();
                return;
            }
            
            if (currentPad != selPad) {
                this.stop(); timeline.stop(); animateSelectPad();
            }
            
            // cPad holds currentPad for the painting below.
            int cPad = currentPad;
            if ((cPad >= 0) && (cPad <45)) {                                
                // The state is read every frame, so setDocked takes effect without calling
                // selectPad.
                if (stationInteriorState == STATE_ATSTATION_DOCKED) {                    
                    styleAreaDocked(stationInteriorAreas[cPad], selector.doubleValue());
                    stylePadDocked(stationInteriorLandingPads[cPad], selector.doubleValue());
                    // The display is redrawn on each frame, so message changes from setDocked and
                    // the other setters show within one frame while a pad is shown.
                    stylePadNumber(stationInteriorInfo);
                }
                else {
                    // Both selected styles take selector as their frame, so the climbing area line
                    // and the growing pad outline move in step.
                    styleAreaSelected(stationInteriorAreas[cPad], selector.doubleValue());
                    stylePadSelected( stationInteriorLandingPads[cPad], selector.doubleValue());
                    stylePadNumber(stationInteriorInfo);
                }
            }
            else {
                // No valid pad is selected, so the timer stops without a restart; selectPad starts
                // a new one for the next pad.
                this.stop(); timeline.stop();
            }
        }  
        };

        // Timer and timeline start together; after the timeline ends, the timer runs only until
        // its next frame sees 1.0.
        timer.start();
        timeline.play();   
    }    
    
// -----------------------------------------------------------------------------
// State Changes
// -----------------------------------------------------------------------------      
   
    // Undock from station
    public void setUndocked() {
        // Clears the state and both messages. selectPad(-1) either lets the running timer reset
        // the shown pad or, when no pad is shown, repaints the display blank.
        stationInteriorState = STATE_NONE; 
        stationMsg1 = "";
        stationMsg2 = "";
        selectPad(-1);         
    }
    
    // Docked at station
    public void setDocked() {
        // There is no selectPad call here. With a pad shown, the running timer switches to the
        // docked styles and shows DOCKED on its next frame; with no pad shown, the display keeps
        // its old text until something repaints it.
        stationInteriorState = STATE_ATSTATION_DOCKED;
        stationMsg1 = "DOCKED";
        stationMsg2 = "DOCKED";      
    } 
    
    // Docking requested
    public void setDockingRequested() {
        // Any shown pad is cleared while the request is pending. When no pad is shown,
        // selectPad(-1) redraws the display with the new messages itself.
        stationInteriorState = STATE_ATSTATION_REQUESTED;  
        stationMsg1 = "DOCKING";
        stationMsg2 = "REQUESTED";               
        selectPad(-1);    
    }    
    
    // Docking granted
    public void setDockingGranted() {
        stationInteriorState = STATE_ATSTATION_GRANTED;
        stationMsg1 = "DOCKING";        
        stationMsg2 = "GRANTED";
        // The - 1 turns MECmdr.landingPad into an array index, and stylePadNumber adds the 1 back,
        // so the display shows MECmdr.landingPad itself. A value of 0 gives -1, which selectPad
        // treats as no pad. Example: 12 selects index 11, slot 11 on side 3 at pad dist 1480, and
        // shows the digits 1 and 2.
        selectPad(MECmdr.landingPad - 1);                 
    }
    
    // Docking denied
    public void setDockingDenied() {
        // The same pattern as setDockingRequested, used again by the cancelled and timeout setters
        // below: only the state and the second line differ, and any shown pad is cleared.
        stationInteriorState = STATE_ATSTATION_DENIED;
        stationMsg1 = "DOCKING";
        stationMsg2 = "DENIED";
        selectPad(-1);                 
    }
    
    // Docking cancelled
    public void setDockingCancelled(){
        stationInteriorState = STATE_ATSTATION_CANCELED;
        stationMsg1 = "DOCKING";        
        stationMsg2 = "CANCELED";
        selectPad(-1);                 
    }
    
    // Docking timeout
    public void setDockingTimeout(){
        stationInteriorState = STATE_ATSTATION_TIMEOUT;
        stationMsg1 = "DOCKING";        
        stationMsg2 = "TIMEOUT";
        selectPad(-1);                 
    }    
    

   // -----------------------------------------------------------------------------
// Copyright Notice and Disclaimer
// -----------------------------------------------------------------------------        

    public static void printCopyrightNoticeAndDisclaimer() {
            
        // Prints a fixed text block to standard output in one call; the method is static and uses
        // no instance state, so it needs no station object.
        System.out.println("\n" +
"/************************************************************ AFFILIATION ****\n" +
"*                                                                            *\n" +
"*    Station.example                                                         *\n" +
"*                                                                            *\n" +
"****************************************************************** AUTHOR ****\n" +
"*                                                                            *\n" +
"*      Author:  Arlen Vostmarck (Pseudonym of X.Y.00)                        *\n" +
"*      E-mail:  arlen.v@station.example                                      *\n" +
"*                                                                            *\n" +
"************************************************* PROPRIETARY INFORMATION ****\n" +
"*                                                                            *\n" +
"*    All  information  contained  herein is, and remains, the property of    *\n" +
"*    Arlen Vostmarck.  The intellectual and  technical concepts contained    *\n" +
"*    herein are proprietary to Arlen Vostmarck and are protected by trade    *\n" +
"*    secret or copyright law. Dissemination of this information or repro-    *\n" +
"*    duction of this material is strictly forbidden  unless prior written    *\n" +
"*    permission is obtained from Arlen Vostmarck. This also includes, but    *\n" +
"*    is not limited to, all media files used/referenced herein.              *\n" +
"*                                                                            *\n" +
"*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" +
"*    applied or adapted without prior written consent of Arlen Vostmarck.    *\n" +
"*    Commercial use  and  distribution of the source code  is not allowed    *\n" +
"*    without express and prior written consent of Arlen Vostmarck.           *\n" +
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
"*    Copyright (c) Arlen Vostmarck - 2020-2025 - All Rights Reserved         *\n" +
"*                                                                            *\n" +
"*****************************************************************************/\n"
        );            
    }   
    

}
