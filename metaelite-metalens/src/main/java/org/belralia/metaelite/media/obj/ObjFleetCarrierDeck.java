/*
 * Builds a 3D deck out of flat JavaFX canvases and animates one landing cell to show docking
 * status. The constructor adds four tilted base strips, sixteen cells, the pads that sit on them
 * and a message panel, all as children of this group. A cell and its pad share an array index.
 * Public status setters set a state and two message lines, then call selectPad, which can start an
 * AnimationTimer paced by a 1.2-second Timeline. On each frame the timer redraws the selected
 * cell, its pad and the panel using the timeline's 0-to-1 fraction. The shared fields currentPad
 * and selPad are read on every frame, so a new selection takes effect on the timer's next frame.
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

/**
 * Keeps no picture state beyond its canvases: each style call paints straight into a canvas's
 * GraphicsContext, so what is on screen is whatever the last style call left there.
 */
public class ObjFleetCarrierDeck extends Group {

    /**
     * Only STATE_ATSTATION_DOCKED changes the drawing: for it the timer uses the docked styles,
     * and for every other value it uses the selected styles.
     */
    private int fleetCarrierDeckState;
    private static final int STATE_NONE = 0;
    private static final int STATE_ATSTATION_REQUESTED = 11;
    private static final int STATE_ATSTATION_GRANTED = 12;
    private static final int STATE_ATSTATION_CANCELED = 13;
    private static final int STATE_ATSTATION_DENIED = 14;
    private static final int STATE_ATSTATION_TIMEOUT = 15;
    private static final int STATE_ATSTATION_DOCKED = 16;

    String fleetCarrierName;

    /**
     * Index of the cell the timer is drawing, or -1 when none. Only the timer moves it toward
     * selPad, resetting the old cell first, and stylePadNumber shows it plus one.
     */
    int currentPad = -1;
    /**
     * Requested index written by selectPad; a value outside 0 to 44 means no pad, so callers pass
     * -1 to clear.
     */
    int selPad = -1;
    /**
     * Two message lines drawn by stylePadNumber; an empty string draws nothing visible.
     */
    String fleetCarrierMsg1 = "";
    String fleetCarrierMsg2 = "";
    String deniedReason;

    /**
     * Index i in fleetCarrierAreas and fleetCarrierLandingPads is the same cell: same side, with
     * the pad inside the cell's rectangle and two units higher.
     */
    private Canvas[] fleetCarrierAreas;
    private Canvas[] fleetCarrierLandingPads;
    private Canvas fleetCarrierInfo;

    /**
     * Both fields are replaced on each animateSelectPad call, and the timer handler stops the pair
     * through them before starting a new one.
     */
    Timeline timeline;
    AnimationTimer timer;

    public ObjFleetCarrierDeck() {

        // Prepare the visuals.
        this.fleetCarrierDeckState = STATE_NONE;
        // Children are added in this order: sides, cells, pads, then the panel. Unless depth
        // buffering is on, JavaFX paints later children over earlier ones, so the pads must come
        // after their cells.
        createSides(400);
        this.fleetCarrierAreas = createAreas(372);
        this.fleetCarrierLandingPads = createPads(370);
        this.fleetCarrierInfo = createInfo();
    }

    /**
     * Creates a canvas, places it on one of four strips and adds it to this group. The transform
     * list acts right to left on the canvas's points. The last Translate offsets it within the
     * strip: sideways along x, depth along y, raised along z off the strip face. The strip is then
     * tilted 120 degrees about X and shifted to its x position. A side outside 1 to 4 adds the
     * canvas with no transforms.
     */
    private Canvas createFCCanvas(double width,
                                  double height,
                                  int side,
                                  double raised,
                                  double depth,
                                  double sideways
    ) {

        Canvas c = new Canvas(width, height);
        // Sides 1 and 2 are the inner strips: 200-wide canvases at x -210 and x 10 leave a 20-unit
        // gap around x 0.
        if (side == 1) {
            c.getTransforms().addAll(new Translate(-210, 0, 0),
                                     new Rotate(120, 0, 0, 0, Rotate.X_AXIS),
                                     new Translate(sideways, depth, raised)
            );
        } else if (side == 2) {
            c.getTransforms().addAll(new Translate(10, 0, 0),
                                     new Rotate(120, 0, 0, 0, Rotate.X_AXIS),
                                     new Translate(sideways, depth, raised)
            );
        } else if (side == 3) {
            // Sides 3 and 4 are the outer strips, swung 30 degrees about Y. Side 3 pivots at x
            // 200, its right edge, and side 4 at x 0, its left edge, so each hinges on the edge
            // facing the inner strips, 20 units from them (-230 against -210, and 230 against
            // 210).
            c.getTransforms().addAll(new Translate(-430, 0, 0),
                                     new Rotate(120, 0, 0, 0, Rotate.X_AXIS),
                                     new Rotate(-30, 200, 0, 0, Rotate.Y_AXIS),
                                     new Translate(sideways, depth, raised)
            );
        } else if (side == 4) {
            c.getTransforms().addAll(new Translate(230, 0, 0),
                                     new Rotate(120, 0, 0, 0, Rotate.X_AXIS),
                                     new Rotate(30, 0, 0, 0, Rotate.Y_AXIS),
                                     new Translate(sideways, depth, raised)
            );
        }
        // Lets JavaFX render the canvas from a cached bitmap, preferring speed over quality while
        // the node is transformed.
        c.setCache(true);
        c.setCacheHint(CacheHint.SPEED);
        c.setOpacity(1.0);

        // Adding here fixes the paint order, so the order of the caller's calls matters.
        getChildren().add(c);
        return c;
    }

    /**
     * Four base strips: the inner ones are 1600 long and the outer ones 850.
     */
    private Canvas[] createSides(int radius) {
        Canvas sides[] = new Canvas[4];
        sides[0] = styleSideDefault(createFCCanvas(200, 1600, 1, 0, 0, 0));
        sides[1] = styleSideDefault(createFCCanvas(200, 1600, 2, 0, 0, 0));
        sides[2] = styleSideDefault(createFCCanvas(200, 850, 3, 0, 0, 0));
        sides[3] = styleSideDefault(createFCCanvas(200, 850, 4, 0, 0, 0));
        return sides;
    }

    /**
     * Cuts each strip into cells with 4-unit margins and gaps. Each inner strip gets four cells at
     * depth 4, 402, 802 and 1202 (for example 4 to 398 and 402 to 798). Each outer strip gets two
     * cells about 300 long, then narrow cells side by side at sideways 4 and 102. All cells sit 8
     * units above the strip face.
     */
    private Canvas[] createAreas(int radius) {
        Canvas areas[] = new Canvas[16];

        // Within each inner pair, the even index is on side 1 and the odd index on side 2.
        areas[0] = styleAreaDefault(createFCCanvas(192, 394, 1, 8, 4, 4));
        areas[1] = styleAreaDefault(createFCCanvas(192, 394, 2, 8, 4, 4));

        areas[2] = styleAreaDefault(createFCCanvas(192, 396, 1, 8, 402, 4));
        areas[3] = styleAreaDefault(createFCCanvas(192, 396, 2, 8, 402, 4));

        areas[4] = styleAreaDefault(createFCCanvas(192, 396, 1, 8, 802, 4));
        areas[5] = styleAreaDefault(createFCCanvas(192, 396, 2, 8, 802, 4));

        areas[6] = styleAreaDefault(createFCCanvas(192, 394, 1, 8, 1202, 4));
        areas[7] = styleAreaDefault(createFCCanvas(192, 394, 2, 8, 1202, 4));

        areas[8] = styleAreaDefault(createFCCanvas(192, 294, 3, 8, 0, 4));
        areas[9] = styleAreaDefault(createFCCanvas(192, 296, 3, 8, 302, 4));

        areas[10] = styleAreaDefault(createFCCanvas(192, 294, 4, 8, 0, 4));
        areas[11] = styleAreaDefault(createFCCanvas(192, 296, 4, 8, 302, 4));

        // Indices 12 to 15 are the narrow cells: 12 and 15 lie on side 3, 13 and 14 on side 4, so
        // this group does not alternate sides like the ones above.
        areas[12] = styleAreaDefault(createFCCanvas(94, 244, 3, 8, 602, 4));
        areas[13] = styleAreaDefault(createFCCanvas(94, 244, 4, 8, 602, 4));

        areas[14] = styleAreaDefault(createFCCanvas(94, 244, 4, 8, 602, 102));
        areas[15] = styleAreaDefault(createFCCanvas(94, 244, 3, 8, 602, 102));
        return areas;
    }

    /**
     * Each pad sits inside the cell with the same index and is raised 10, so it clears the cell at
     * 8. For example, pad 0 spans sideways 20 to 180 inside cell 0's 4 to 196, and depth 80 to 340
     * inside 4 to 398.
     */
    private Canvas[] createPads(int radius) {
        Canvas pads[] = new Canvas[45];

        pads[0] = stylePadDefault(createFCCanvas(160, 260, 1, 10, 80, 20));
        pads[1] = stylePadDefault(createFCCanvas(160, 260, 2, 10, 80, 20));

        pads[2] = stylePadDefault(createFCCanvas(160, 260, 1, 10, 480, 20));
        pads[3] = stylePadDefault(createFCCanvas(160, 260, 2, 10, 480, 20));

        pads[4] = stylePadDefault(createFCCanvas(160, 260, 1, 10, 880, 20));
        pads[5] = stylePadDefault(createFCCanvas(160, 260, 2, 10, 880, 20));

        pads[6] = stylePadDefault(createFCCanvas(160, 260, 1, 10, 1280, 20));
        pads[7] = stylePadDefault(createFCCanvas(160, 260, 2, 10, 1280, 20));

        // Outer pads are 100 by 160, at depth 90 and 390, inside the two 300-long cells of each
        // outer strip.
        pads[8] = stylePadDefault(createFCCanvas(100, 160, 3, 10, 90, 50));
        pads[9] = stylePadDefault(createFCCanvas(100, 160, 3, 10, 390, 50));

        pads[10] = stylePadDefault(createFCCanvas(100, 160, 4, 10, 90, 50));
        pads[11] = stylePadDefault(createFCCanvas(100, 160, 4, 10, 390, 50));

        // Narrow-cell pads are 80 by 100 at sideways 10 and 110, inside cells spanning 4 to 98 and
        // 102 to 196.
        pads[12] = stylePadDefault(createFCCanvas(80, 100, 3, 10, 700, 10));
        pads[13] = stylePadDefault(createFCCanvas(80, 100, 4, 10, 700, 10));

        pads[14] = stylePadDefault(createFCCanvas(80, 100, 4, 10, 700, 110));
        pads[15] = stylePadDefault(createFCCanvas(80, 100, 3, 10, 700, 110));
        return pads;
    }

    // info shows msg1, msg2 and the number of the current pad.
    private Canvas createInfo() {
        // Unlike the strips, the panel is not rotated, so it faces the viewer. It is centred on x
        // 0, moved up along -y and set back along +z.
        Canvas c = new Canvas(400, 400);
        c.getTransforms().addAll(new Translate(-200, -1165, 1350));
        c.setCache(true);
        c.setCacheHint(CacheHint.SPEED);
        c.setOpacity(1.0);

        getChildren().add(c);
        // Draws the first panel; with currentPad -1 and empty messages this is a plain filled
        // square.
        return stylePadNumber(c);
    }

    /**
     * Paints a strip once: a translucent base, then four edge glows. Each LinearGradient uses
     * proportional coordinates and NO_CYCLE, so past its end point it keeps the transparent end
     * colour and only a band at that edge is tinted. The bands are 0.5% of the width at the left
     * and right (1 unit of 200) and 5% of the height at the top and bottom (80 of 1600).
     */
    private Canvas styleSideDefault(Canvas c) {
        GraphicsContext gc = c.getGraphicsContext2D();
        gc.setFill(Color.web("#ff6000", 0.4));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());

        gc.setFill(new LinearGradient(0.0, 0.5, 0.005, 0.5, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff6000", 0.9)),
                                      new Stop(1, Color.web("#ff2000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        gc.setFill(new LinearGradient(1.0, 0.5, 0.995, 0.5, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff6000", 0.9)),
                                      new Stop(1, Color.web("#ff2000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        gc.setFill(new LinearGradient(0.5, 0.0, 0.5, 0.05, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff6000", 0.9)),
                                      new Stop(1, Color.web("#ff2000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        gc.setFill(new LinearGradient(0.5, 1.0, 0.5, 0.95, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff6000", 0.9)),
                                      new Stop(1, Color.web("#ff2000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        return c;
    }

    /**
     * Gives a cell its idle look; it is used at build time and by the timer to wipe the old cell
     * when the selection moves.
     */
    private Canvas styleAreaDefault(Canvas c) {
        GraphicsContext gc = c.getGraphicsContext2D();
        // The clear is needed because the base fill below is only 90% opaque; without it, a tenth
        // of the earlier selected or docked picture would show through.
        gc.clearRect(0, 0, c.getWidth(), c.getHeight());

        gc.setFill(Color.web("#000000", 0.9));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());

        // Only left and right glows are drawn, each 0.5% of the width, so a 192-wide cell gets
        // about one unit per side.
        gc.setFill(new LinearGradient(0.0, 0.5, 0.005, 0.5, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff2000", 0.9)),
                                      new Stop(1, Color.web("#ff6000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        gc.setFill(new LinearGradient(1.0, 0.5, 0.995, 0.5, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff2000", 0.9)),
                                      new Stop(1, Color.web("#ff6000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        return c;
    }

    /**
     * Draws one frame of the selected-cell animation for a frame value from 0 to 1. It starts with
     * an opaque fill that covers the last frame, so no clear is needed between frames.
     */
    private Canvas styleAreaSelected(Canvas c, double frame) {
        GraphicsContext gc = c.getGraphicsContext2D();

        gc.setFill(Color.web("#ff6000", 1.0));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());

        gc.setStroke(Color.web("#000000", 0.8));
        // The stroke width is 20% of the canvas width. The line sweeps from bottom to top as frame
        // goes from 0 to 1; e.g. width 192 gives lineWidth 38.4, and at frame 0.5 with height 394
        // it is drawn 235.4 up from the bottom.
        double lineWidth = (float) c.getWidth() * 0.20;
        gc.setLineWidth(lineWidth);
        double pY = frame * c.getHeight() + lineWidth;

        // These glows are wider than the idle ones: 5% of the width on the sides and 4% of the
        // height at the top and bottom.
        gc.setFill(new LinearGradient(0.0, 0.5, 0.05, 0.5, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff2000", 1.0)),
                                      new Stop(1, Color.web("#ff6000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        gc.setFill(new LinearGradient(1.0, 0.5, 0.95, 0.5, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff2000", 1.0)),
                                      new Stop(1, Color.web("#ff6000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        gc.setFill(new LinearGradient(0.5, 0.0, 0.5, 0.04, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff2000", 1.0)),
                                      new Stop(1, Color.web("#ff6000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        gc.setFill(new LinearGradient(0.5, 1.0, 0.5, 0.96, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff2000", 1.0)),
                                      new Stop(1, Color.web("#ff6000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        // The line is drawn after the glows, so it lies on top. At frame 0 its centre is lineWidth
        // above the bottom, leaving its lower edge half a line width clear. At frame 1 its centre
        // is lineWidth above the top, so the whole line is outside the canvas.
        gc.strokeLine(0, c.getHeight() - pY, c.getWidth(), c.getHeight() - pY);

        return c;
    }

    /**
     * Uses the same glows as the selected style but has no moving line, so the docked cell looks
     * the same on every frame. Its 90% base fill is painted over the previous frame without a
     * clear.
     */
    private Canvas styleAreaDocked(Canvas c, double frame) {
        GraphicsContext gc = c.getGraphicsContext2D();

        gc.setFill(Color.web("#ff6000", 0.9));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());

        gc.setFill(Color.web("#ff6000", 1.0));
        double lineWidth = 50.0;
        gc.setLineWidth(lineWidth);

        gc.setFill(new LinearGradient(0.0, 0.5, 0.05, 0.5, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff2000", 1.0)),
                                      new Stop(1, Color.web("#ff6000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        gc.setFill(new LinearGradient(1.0, 0.5, 0.95, 0.5, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff2000", 1.0)),
                                      new Stop(1, Color.web("#ff6000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        gc.setFill(new LinearGradient(0.5, 0.0, 0.5, 0.04, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff2000", 1.0)),
                                      new Stop(1, Color.web("#ff6000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        gc.setFill(new LinearGradient(0.5, 1.0, 0.5, 0.96, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff2000", 1.0)),
                                      new Stop(1, Color.web("#ff6000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());

        return c;
    }

    /**
     * Idle pad: an opaque fill replaces any earlier picture, then 5% glows at 60% strength go on
     * all four edges; a 160-wide pad gets 8 units on each side.
     */
    private Canvas stylePadDefault(Canvas c) {
        GraphicsContext gc = c.getGraphicsContext2D();
        gc.setFill(Color.web("#000000", 1.0));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());

        gc.setFill(new LinearGradient(0.0, 0.5, 0.05, 0.5, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff6000", 0.6)),
                                      new Stop(1, Color.web("#ff2000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        gc.setFill(new LinearGradient(1.0, 0.5, 0.95, 0.5, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff6000", 0.6)),
                                      new Stop(1, Color.web("#ff2000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        gc.setFill(new LinearGradient(0.5, 0.0, 0.5, 0.05, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff6000", 0.6)),
                                      new Stop(1, Color.web("#ff2000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        gc.setFill(new LinearGradient(0.5, 1.0, 0.5, 0.95, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff6000", 0.6)),
                                      new Stop(1, Color.web("#ff2000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        return c;
    }

    /**
     * One frame of the selected-pad animation: an opaque fill wipes the last frame, then come a
     * growing square outline, a fixed centre square and 2% edge glows on top.
     */
    private Canvas stylePadSelected(Canvas c, double frame) {
        GraphicsContext gc = c.getGraphicsContext2D();
        gc.setFill(Color.web("#000000", 1.0));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());

        gc.setFill(Color.web("#ff6000", 1.0));
        // Outer square: it grows from lineWidth to the full canvas size plus lineWidth as frame
        // goes from 0 to 1, centred on the pad. With width 160, lineWidth is 12.8, so at frame 1
        // the width is 172.8 and the edges fall just outside the canvas.
        double lineWidth = 0.08 * (float) c.getWidth();
        gc.setLineWidth(lineWidth);
        double pXX = frame * c.getWidth() + lineWidth;
        double pYY = frame * c.getHeight() + lineWidth;

        // This top-left corner keeps the square centred; at frame 0 with width 160 it is (160 -
        // 12.8) / 2 = 73.6.
        double xx1 = (c.getWidth() - pXX) / 2;
        double yy1 = (c.getHeight() - pYY) / 2;
        gc.strokeLine(xx1, yy1, xx1 + pXX, yy1);
        gc.strokeLine(xx1 + pXX, yy1, xx1 + pXX, yy1 + pYY);
        gc.strokeLine(xx1 + pXX, yy1 + pYY, xx1, yy1 + pYY);
        gc.strokeLine(xx1, yy1 + pYY, xx1, yy1);

        // Inner fixed square of side lineWidth marks the pad centre; it is the only mark drawn in
        // the docked style.
        pXX = lineWidth;
        pYY = lineWidth;
        xx1 = (c.getWidth() - pXX) / 2;
        yy1 = (c.getHeight() - pYY) / 2;
        gc.strokeLine(xx1, yy1, xx1 + pXX, yy1);
        gc.strokeLine(xx1 + pXX, yy1, xx1 + pXX, yy1 + pYY);
        gc.strokeLine(xx1 + pXX, yy1 + pYY, xx1, yy1 + pYY);
        gc.strokeLine(xx1, yy1 + pYY, xx1, yy1);

        // The 2% glow bands, 3.2 units on a 160-wide pad, are painted last, so they cover the
        // outline where it meets the edge.
        gc.setFill(new LinearGradient(0.0, 0.5, 0.02, 0.5, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff2000", 1.0)),
                                      new Stop(1, Color.web("#ff6000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        gc.setFill(new LinearGradient(1.0, 0.5, 0.98, 0.5, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff2000", 1.0)),
                                      new Stop(1, Color.web("#ff6000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        gc.setFill(new LinearGradient(0.5, 0.0, 0.5, 0.02, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff2000", 1.0)),
                                      new Stop(1, Color.web("#ff6000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        gc.setFill(new LinearGradient(0.5, 1.0, 0.5, 0.98, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff2000", 1.0)),
                                      new Stop(1, Color.web("#ff6000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        return c;
    }

    /**
     * Docked pad: only the fixed centre square and the 2% edge glows, the same on every frame. On
     * a 160 by 260 pad the square is 12.8 units wide, with its corner at (73.6, 123.6).
     */
    private Canvas stylePadDocked(Canvas c, double frame) {
        GraphicsContext gc = c.getGraphicsContext2D();
        gc.setFill(Color.web("#000000", 1.0));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());

        gc.setFill(Color.web("#ff6000", 1.0));
        double lineWidth = 0.08 * (float) c.getWidth();
        gc.setLineWidth(lineWidth);

        double pXX = lineWidth;
        double pYY = lineWidth;
        double xx1 = (c.getWidth() - pXX) / 2;
        double yy1 = (c.getHeight() - pYY) / 2;
        gc.strokeLine(xx1, yy1, xx1 + pXX, yy1);
        gc.strokeLine(xx1 + pXX, yy1, xx1 + pXX, yy1 + pYY);
        gc.strokeLine(xx1 + pXX, yy1 + pYY, xx1, yy1 + pYY);
        gc.strokeLine(xx1, yy1 + pYY, xx1, yy1);

        gc.setFill(new LinearGradient(0.0, 0.5, 0.02, 0.5, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff2000", 1.0)),
                                      new Stop(1, Color.web("#ff6000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        gc.setFill(new LinearGradient(1.0, 0.5, 0.98, 0.5, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff2000", 1.0)),
                                      new Stop(1, Color.web("#ff6000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        gc.setFill(new LinearGradient(0.5, 0.0, 0.5, 0.02, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff2000", 1.0)),
                                      new Stop(1, Color.web("#ff6000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        gc.setFill(new LinearGradient(0.5, 1.0, 0.5, 0.98, true, CycleMethod.NO_CYCLE,
                                      new Stop(0, Color.web("#ff2000", 1.0)),
                                      new Stop(1, Color.web("#ff6000", 0.0))
        ));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        return c;
    }

    /**
     * Repaints the whole panel: an opaque background, then the two-digit pad number when
     * currentPad is a valid index, then both message lines.
     */
    private Canvas stylePadNumber(Canvas c) {
        GraphicsContext gc = c.getGraphicsContext2D();
        gc.setFill(Color.web("#000000", 1.0));
        gc.fillRect(0, 0, c.getWidth(), c.getHeight());
        // Set before any text, so the messages are centred even when no pad number is drawn.
        gc.setTextAlign(TextAlignment.CENTER);
        gc.setTextBaseline(VPos.CENTER);

        // The number shown is currentPad plus one, as two digits: tens at 42% of the width and
        // units at 58%. Index 6 shows 0 and 7, and index 11 shows 1 and 2. Both digits are centred
        // at height 196 on the 400 panel, between the messages.
        if (currentPad >= 0 && currentPad < 45) {
            gc.setFill(Color.web("#ff6000", 1.0));
            gc.setFont(new Font("Consolas", 96));
            gc.fillText("" + (currentPad + 1) / 10, 0.42 * c.getWidth(), (c.getHeight() / 2) - 4, 180);
            gc.fillText("" + (currentPad + 1) % 10, 0.58 * c.getWidth(), (c.getHeight() / 2) - 4, 180);
        }

        gc.setFill(Color.web("#FFDFBF", 1.0));
        gc.setFont(new Font("Consolas", 54));
        // The messages are centred at a quarter and three quarters of the height (100 and 300 on
        // the 400 panel). A maxWidth of 400 makes fillText shrink any line wider than the panel to
        // fit.
        gc.fillText(fleetCarrierMsg1, c.getWidth() / 2, (4.0 * c.getHeight()) / 16, 400);
        gc.setFont(new Font("Consolas", 54));
        gc.fillText(fleetCarrierMsg2, c.getWidth() / 2, (12.0 * c.getHeight()) / 16, 400);
        return c;
    }

    /**
     * Records the request. When a pad is already shown it does nothing more: the running timer
     * sees currentPad differ from selPad on its next frame and moves or clears the pad itself.
     */
    public void selectPad(int pad) {
        selPad = pad;
        if (currentPad == -1 && (pad >= 0 && pad < 45)) {
            // Animate the selection of pad.
            animateSelectPad();
        } else if (currentPad == -1) {
            // No pad is shown and no timer runs, so the new messages are drawn here.
            stylePadNumber(fleetCarrierInfo);
        }
    }

    /**
     * Starts a fresh timer and timeline and stores both in the fields. The timeline moves selector
     * from 0 to 1 over 1.2 seconds at a target of 60 frames per second. The spline's control
     * points (0.05, 0.3) and (0.5, 1.0) make it rise fast and settle slowly. The timer reads
     * selector on every pulse and does all the drawing.
     */
    private void animateSelectPad() {
        SimpleDoubleProperty selector = new SimpleDoubleProperty(0);
        timeline = new Timeline(60, // FPS
                                new KeyFrame(Duration.seconds(1.2),
                                             new KeyValue(selector, 1.0D, Interpolator.SPLINE(0.05, 0.3, 0.5, 1.0))
                                )
        );

        timer = new AnimationTimer() {
            @Override
            public void handle(long now) {
                // The selection changed while a pad is shown. The old cell and pad are wiped back
                // to idle first, because the new animation draws only its own cell and would leave
                // the old one lit.
                if (currentPad >= 0 && currentPad < 45 && currentPad != selPad) {
                    if (selPad >= 0 && selPad < 45) {
                        // We are at the wrong pad. Move to the selected one.
                        styleAreaDefault(fleetCarrierAreas[currentPad]);
                        stylePadDefault(fleetCarrierLandingPads[currentPad]);
                        currentPad = selPad;
                        stylePadNumber(fleetCarrierInfo);
                        // Stopping this pair before animateSelectPad replaces the fields keeps a
                        // single timer drawing; the restart begins the new pad's sweep at frame 0.
                        stop();
                        timeline.stop();
                        animateSelectPad();
                    } else {
                        styleAreaDefault(fleetCarrierAreas[currentPad]);
                        stylePadDefault(fleetCarrierLandingPads[currentPad]);
                        currentPad = -1;
                        stylePadNumber(fleetCarrierInfo);
                        stop();
                        timeline.stop();
                        animateSelectPad();
                    }
                } else if (currentPad != selPad) {
                    if (selPad >= 0 && selPad < 45) {
                        currentPad = selPad;
                        stylePadNumber(fleetCarrierInfo);
                        stop();
                        timeline.stop();
                        animateSelectPad();
                    } else {
                        currentPad = -1;
                        stylePadNumber(fleetCarrierInfo);
                        stop();
                        timeline.stop();
                        animateSelectPad();
                    }
                }
                // The timeline leaves selector at exactly 1.0 when it finishes, so the exact test
                // catches the end of each 1.2-second sweep. Restarting loops the animation for as
                // long as the pad stays selected.
                if (selector.doubleValue() == 1.0D) {
                    stop();
                    timeline.stop();
                    animateSelectPad();
                } else {
                    if (currentPad != selPad) {
                        stop();
                        timeline.stop();
                        animateSelectPad();
                    }
                    // A local copy, so the bounds test and the array reads below use the same
                    // value.
                    int cPad = currentPad;
                    // With no valid pad the timer stops without a restart; selectPad starts a
                    // new one for the next pad.
                    if (cPad >= 0 && cPad < 45) {
                        // The docked state draws this cell with the static docked styles, and
                        // every other state draws the sweeping selected styles. The panel is
                        // redrawn on every frame, so message changes made by the setters appear
                        // within one frame.
                        if (fleetCarrierDeckState == STATE_ATSTATION_DOCKED) {
                            styleAreaDocked(fleetCarrierAreas[cPad], selector.doubleValue());
                            stylePadDocked(fleetCarrierLandingPads[cPad], selector.doubleValue());
                            stylePadNumber(fleetCarrierInfo);
                        } else {
                            styleAreaSelected(fleetCarrierAreas[cPad], selector.doubleValue());
                            stylePadSelected(fleetCarrierLandingPads[cPad], selector.doubleValue());
                            stylePadNumber(fleetCarrierInfo);
                        }
                    } else {
                        stop();
                        timeline.stop();
                    }
                }
            }

        };
        timer.start();
        timeline.play();
    }

    /**
     * Clears the state and both messages. selectPad(-1) then either draws the empty panel at once
     * or, when a pad is shown, lets the timer wipe it and redraw the panel.
     */
    public void setUndocked() {
        fleetCarrierDeckState = STATE_NONE;
        fleetCarrierMsg1 = "";
        fleetCarrierMsg2 = "";
        selectPad(-1);
    }

    /**
     * Keeps the current selection, so a granted pad stays lit and the timer switches it to the
     * docked styles on its next frame; the new messages appear through that frame's panel redraw.
     */
    public void setDocked() {
        fleetCarrierDeckState = STATE_ATSTATION_DOCKED;
        fleetCarrierMsg1 = "DOCKED";
        fleetCarrierMsg2 = "DOCKED";
    }

    /**
     * Each status setter sets the state and both message lines; all except setDocked clear the pad
     * selection. selectPad draws the new text at once when no pad is shown; otherwise it appears
     * on the running timer's next frame.
     */
    public void setDockingRequested() {
        fleetCarrierDeckState = STATE_ATSTATION_REQUESTED;
        fleetCarrierMsg1 = "DOCKING";
        fleetCarrierMsg2 = "REQUESTED";
        selectPad(-1);
    }

    /**
     * One is subtracted because stylePadNumber shows index plus one: a landingPad of 7 selects
     * index 6 and shows 0 and 7. A landingPad of 0 gives -1, which selectPad treats as no pad.
     */
    public void setDockingGranted() {
        fleetCarrierDeckState = STATE_ATSTATION_GRANTED;
        fleetCarrierMsg1 = "DOCKING";
        fleetCarrierMsg2 = "GRANTED";
        selectPad(MECmdr.landingPad - 1);
    }

    public void setDockingDenied() {
        fleetCarrierDeckState = STATE_ATSTATION_DENIED;
        fleetCarrierMsg1 = "DOCKING";
        fleetCarrierMsg2 = "DENIED";
        selectPad(-1);
    }

    public void setDockingCancelled() {
        fleetCarrierDeckState = STATE_ATSTATION_CANCELED;
        fleetCarrierMsg1 = "DOCKING";
        fleetCarrierMsg2 = "CANCELED";
        selectPad(-1);
    }

    public void setDockingTimeout() {
        fleetCarrierDeckState = STATE_ATSTATION_TIMEOUT;
        fleetCarrierMsg1 = "DOCKING";
        fleetCarrierMsg2 = "TIMEOUT";
        selectPad(-1);
    }

    /**
     * Prints a fixed notice banner to standard output; it neither reads nor changes any deck
     * state.
     */
    public static void printCopyrightNoticeAndDisclaimer() {
        System.out.println("\n" +
                           "/************************************************************ AFFILIATION ****\n" +
                           "*                                                                            *\n" +
                           "*    Deckworks.example                                                       *\n" +
                           "*                                                                            *\n" +
                           "****************************************************************** AUTHOR ****\n" +
                           "*                                                                            *\n" +
                           "*      Author:  Rowan Q. Hartly (Pseudonym of R.H.00)                        *\n" +
                           "*      E-mail:  rowan.hartly@mail.example                                    *\n" +
                           "*                                                                            *\n" +
                           "************************************************* PROPRIETARY INFORMATION ****\n" +
                           "*                                                                            *\n" +
                           "*    All  information  contained  herein is, and remains, the property of    *\n" +
                           "*    Rowan Q. Hartly.  The intellectual and  technical concepts contained    *\n" +
                           "*    herein are proprietary to Rowan Q. Hartly and are protected by trade    *\n" +
                           "*    secret or copyright law. Dissemination of this information or repro-    *\n" +
                           "*    duction of this material is strictly forbidden  unless prior written    *\n" +
                           "*    permission is obtained from Rowan Q. Hartly. This also includes, but    *\n" +
                           "*    is not limited to, all media files used/referenced herein.              *\n" +
                           "*                                                                            *\n" +
                           "*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" +
                           "*    applied or adapted without prior written consent of Rowan Q. Hartly.    *\n" +
                           "*    Commercial use  and  distribution of the source code  is not allowed    *\n" +
                           "*    without express and prior written consent of Rowan Q. Hartly.           *\n" +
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
                           "*    Copyright (c) Rowan Q. Hartly - 2020-2025 - All Rights Reserved         *\n" +
                           "*                                                                            *\n" +
                           "*****************************************************************************/\n");
    }

}
