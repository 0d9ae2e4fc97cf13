/*
 * Builds a 3D group of four copies of one ring mesh and spins them in nested groups, so each inner
 * ring turns with all its outer groups plus its own rotation. startAnimation attaches the group to
 * a given parent and starts the in phase. Each phase is a Timeline that drives a 0..1 property
 * while an AnimationTimer reads it every frame and rebuilds the rotations. When the property
 * reaches 1, the timer chains the next phase: the loop phase while animating is true, otherwise
 * the out phase. stopAnimation only clears the flag, and the out phase detaches the group unless a
 * new start arrived meanwhile.
 */
package org.belralia.metaelite.media.obj;

import javafx.animation.AnimationTimer;
import javafx.animation.Interpolator;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.CacheHint;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.paint.PhongMaterial;
import javafx.scene.shape.CullFace;
import javafx.scene.shape.DrawMode;
import javafx.scene.shape.MeshView;
import javafx.scene.transform.Rotate;
import javafx.scene.transform.Scale;
import javafx.scene.transform.Transform;
import javafx.util.Duration;

/**
 * Set of four nested rings rotating around different axes.
 */
public class ObjRing
extends Group {

    ////////////////////////////////////////////////////////////////////////////
    // GLOBAL
    private boolean animating = false;
    /**
     * Non-null exactly while the ring is attached and a phase chain is running. It is set in
     * startAnimation and cleared only at the end of the out phase, so startAnimation also uses it
     * to tell whether a chain already exists.
     */
    private Group animationParent = null;

    /**
     * One material instance is shared by all four meshes, so changing its colors recolors every
     * ring at once.
     */
    private PhongMaterial material;

    /**
     * Alias of this for use inside the anonymous AnimationTimer classes, where this would refer to
     * the timer rather than the ring group.
     */
    private Group thisGroup = this;
    /**
     * Nesting order is outer, middle, inner, innermost. A ring's final orientation is the
     * composition of its own group's rotation with those of every enclosing group.
     */
    private Group outerGroup;
    private Group middleGroup;
    private Group innerGroup;
    private Group innermostGroup;

    /**
     * The same ring.obj resource is loaded four times, giving four separate meshes; a single node
     * can have only one parent.
     */
    private MeshView outerRing;
    private MeshView secondRing;
    private MeshView thirdRing;
    private MeshView innerRing;

    public ObjRing() {
        ////////////////////////////////////////////////////////////////////////
        // CREATE PARENT
        this.material = createMaterial();

        // The groups are created first because the four rings are attached to them only in the
        // assembly step at the end.
        outerGroup = new Group();
        middleGroup = new Group();
        innerGroup = new Group();
        innermostGroup = new Group();

        ////////////////////////////////////////////////////////////////////////
        // CREATE FIRST SUBGROUP (OUTER RING)
        outerRing = ObjLoader.loadObj(this.getClass().getClassLoader()
            .getResourceAsStream("org/belralia/metaelite/media/obj/ring.obj"));
        outerRing.setDrawMode(DrawMode.FILL);
        outerRing.setMaterial(material);
        outerRing.setCache(true);
        outerRing.setCacheHint(CacheHint.SPEED);
        outerRing.setOpacity(1.0);
        outerRing.setCullFace(CullFace.BACK);
        // The scale sits on the mesh, not on its group, so the group rotations act on already
        // scaled rings. The sizes 4.5, 3.5, 2.5 and 1.5 step down by 1 so that each ring fits
        // inside the previous one.
        outerRing.getTransforms()
            .addAll(new Scale(4.5, 4.5, 4.5));

        ////////////////////////////////////////////////////////////////////////
        // CREATE SECOND SUBGROUP (SECOND RING)
        secondRing = ObjLoader.loadObj(this.getClass().getClassLoader()
            .getResourceAsStream("org/belralia/metaelite/media/obj/ring.obj"));
        secondRing.setDrawMode(DrawMode.FILL);
        secondRing.setMaterial(material);
        secondRing.setCache(true);
        secondRing.setCacheHint(CacheHint.SPEED);
        secondRing.setOpacity(1.0);
        secondRing.setCullFace(CullFace.BACK);
        secondRing.getTransforms()
            .addAll(new Scale(3.5, 3.5, 3.5));

        ////////////////////////////////////////////////////////////////////////
        // CREATE THIRD SUBGROUP (THIRD RING)
        thirdRing = ObjLoader.loadObj(this.getClass().getClassLoader()
            .getResourceAsStream("org/belralia/metaelite/media/obj/ring.obj"));
        thirdRing.setDrawMode(DrawMode.FILL);
        thirdRing.setMaterial(material);
        thirdRing.setCache(true);
        thirdRing.setCacheHint(CacheHint.SPEED);
        thirdRing.setOpacity(1.0);
        thirdRing.setCullFace(CullFace.BACK);
        thirdRing.getTransforms()
            .addAll(new Scale(2.5, 2.5, 2.5));

        ////////////////////////////////////////////////////////////////////////
        // CREATE INNER RING
        innerRing = ObjLoader.loadObj(this.getClass().getClassLoader()
            .getResourceAsStream("org/belralia/metaelite/media/obj/ring.obj"));
        innerRing.setDrawMode(DrawMode.FILL);
        innerRing.setMaterial(material);
        innerRing.setCache(true);
        innerRing.setCacheHint(CacheHint.SPEED);
        innerRing.setOpacity(1.0);
        innerRing.setCullFace(CullFace.BACK);
        innerRing.getTransforms()
            .addAll(new Scale(1.5, 1.5, 1.5));

        ////////////////////////////////////////////////////////////////////////
        // ASSEMBLE
        innermostGroup.getChildren()
            .addAll(innerRing);
        // Each group holds its own ring plus the next inner group, which builds the nesting chain.
        innerGroup.getChildren()
            .addAll(thirdRing, innermostGroup);
        middleGroup.getChildren()
            .addAll(secondRing, innerGroup);
        outerGroup.getChildren()
            .addAll(outerRing, middleGroup);
        this.getChildren()
            .addAll(outerGroup);
    }

    private PhongMaterial createMaterial() {
        PhongMaterial material = new PhongMaterial();
        // Orange diffuse with a red specular highlight. Specular power 1.0 is very low in the
        // Phong model, giving a broad, soft highlight instead of a sharp spot.
        material.setDiffuseColor(Color.web("#ff8c00"));
        material.setSpecularColor(Color.web("#ff0000"));
        material.setSpecularPower(1.0);
        return material;
    }

    /**
     * Starts the animation of the ring by linking it to the group provided via
     * the argument. It will stop running after calling {@link ObjRing#stopAnimation()}.
     * @param animationParent the parent group where to add the ring temporarily
     */
    public void startAnimation(final Group animationParent) {
        // Calls made while already animating are ignored.
        if (!animating) {
            animating = true;
            // After stopAnimation the ring stays attached until its out animation ends; that
            // chain then carries on, so no second chain is started and no child added twice.
            if (this.animationParent != null) return;
            // First start, or a start after the out phase completed: attach to the new parent and
            // begin with the in phase.
            this.animationParent = animationParent;
            this.animationParent.getChildren()
                .add(thisGroup);
            animateRingIn();
        }
    }

    /**
     * Stops the animation of the ring; after the current cycle it animates out
     * and is removed from the parent group.
     */
    public void stopAnimation() {
        if (animating) {
            // Nothing is stopped here. The running phase reads this flag when it reaches its end
            // and chooses the out phase instead of another loop.
            animating = false;
        }
    }

    private void animateRingIn() {
        // The selector rises from 0 to 1 over 5 seconds at a target of 60 frames per second. The
        // spline (0.5,0)-(1,1) starts slowly, so the rings speed up from rest.
        final SimpleDoubleProperty selector = new SimpleDoubleProperty(0);
        final Timeline timeline = new Timeline(
            60d, new KeyFrame(
                Duration.seconds(5),
                new KeyValue(selector, 1., Interpolator.SPLINE(0.5, 0, 1, 1))));
        // The timeline only moves the selector. This timer applies the selector to the transforms
        // on every pulse and detects the end of the phase. The exact comparison with 1 works
        // because the timeline's final frame sets the key value, which is exactly 1.
        final AnimationTimer timer = new AnimationTimer() {
            @Override
            public void handle(long now) {
                animateRings(selector);
                if (selector.getValue() == 1) {
                    // Both are stopped before the next phase starts, so only the new phase's timer
                    // writes the transforms.
                    stop();
                    timeline.stop();
                    if (animating) {
                        animateRing();
                    } else {
                        animateRingOut();
                    }
                }
            }
        };
        timer.start();
        timeline.play();
    }

    private void animateRing() {
        final SimpleDoubleProperty selector = new SimpleDoubleProperty(0);
        // The spline's control points coincide with its end points, which makes the interpolation
        // linear. Repeated loop phases therefore run at a steady speed for 2.5 seconds each.
        final Timeline timeline = new Timeline(
            60d, new KeyFrame(
                Duration.seconds(2.5),
                new KeyValue(selector, 1., Interpolator.SPLINE(0, 0, 1, 1))));
        final AnimationTimer timer = new AnimationTimer() {
            @Override
            public void handle(long now) {
                animateRings(selector);
                if (selector.getValue() == 1) {
                    stop();
                    timeline.stop();
                    if (animating) {
                        animateRing();
                    } else {
                        animateRingOut();
                    }
                }
            }
        };
        timer.start();
        timeline.play();
    }

    private void animateRingOut() {
        final SimpleDoubleProperty selector = new SimpleDoubleProperty(0);
        // The spline (0,0)-(0.5,1) eases out, so the rings slow to rest over 5 seconds before they
        // are detached.
        final Timeline timeline = new Timeline(
            60d, new KeyFrame(
                Duration.seconds(5),
                new KeyValue(selector, 1., Interpolator.SPLINE(0, 0, 0.5, 1))));
        final AnimationTimer timer = new AnimationTimer() {
            @Override
            public void handle(long now) {
                animateRings(selector);
                if (selector.getValue() == 1) {
                    stop();
                    timeline.stop();
                    // Detaching and clearing the parent ends the lifecycle. Only this phase
                    // removes the ring from the scene, unless a start came meanwhile.
                    if (animating) {
                        // A startAnimation during the out phase only set the flag, because
                        // animationParent was still non-null. This branch honours it by spinning
                        // up again without re-adding the group.
                        animateRingIn();
                    } else {
                        animationParent.getChildren()
                            .remove(thisGroup);
                        // Clearing the parent lets the next startAnimation attach the ring again,
                        // because that method treats a non-null parent as a chain already running.
                        animationParent = null;
                    }
                }
            }
        };
        timer.start();
        timeline.play();
    }

    /**
     * Maps the phase value 0..1 to angles. Each factor is a whole number of turns: outer 13 turns
     * about Z and 2 about Y, middle 8 about X, inner 5 about Z, innermost 3 about X. At value 1
     * every group is therefore back at its value-0 orientation, so the next phase starting at 0
     * shows no jump. For example, at value 0.5 the outer group is at 2340 degrees about Z and 360
     * degrees about Y.
     */
    private void animateRings(final SimpleDoubleProperty value) {
        // The lists are cleared and rebuilt each frame, so the angles are absolute for the current
        // value rather than accumulating across frames.
        outerGroup.getTransforms()
            .clear();
        // The X rotation is multiplied by 0 and therefore always stays at 0 degrees. Only the Z
        // and Y rotations move the outer group.
        outerGroup.getTransforms()
            .addAll(new Rotate(value.doubleValue() * 0, 0, 0, 0, Rotate.X_AXIS),
                    new Rotate(value.doubleValue() * 4680, 0, 0, 0, Rotate.Z_AXIS),
                    new Rotate(value.doubleValue() * 720, 0, 0, 0, Rotate.Y_AXIS));
        middleGroup.getTransforms()
            .clear();
        middleGroup.getTransforms()
            .addAll(new Rotate(value.doubleValue() * 2880, 0, 0, 0, Rotate.X_AXIS));
        innerGroup.getTransforms()
            .clear();
        innerGroup.getTransforms()
            .addAll(new Rotate(value.doubleValue() * 1800, 0, 0, 0, Rotate.Z_AXIS));
        innermostGroup.getTransforms()
            .clear();
        innermostGroup.getTransforms()
            .addAll(new Rotate(value.doubleValue() * 1080, 0, 0, 0, Rotate.X_AXIS));
    }

    /**
     * Writes a fixed multi-line text banner to standard output. It reads and changes no ring state
     * and needs no instance.
     */
    public static void printCopyrightNoticeAndDisclaimer(){
        System.out.println(
            "\n"
            + "/************************************************************ AFFILIATION ****\n"
            + "*                                                                            *\n"
            + "*    Org.example                                                             *\n"
            + "*                                                                            *\n"
            + "****************************************************************** AUTHOR ****\n"
            + "*                                                                            *\n"
            + "*      Author:  Alex Mustermann (Pseudonym of A.M.00)                        *\n"
            + "*      E-mail:  author.one@mail.example                                      *\n"
            + "*                                                                            *\n"
            + "************************************************* PROPRIETARY INFORMATION ****\n"
            + "*                                                                            *\n"
            + "*    All  information  contained  herein is, and remains, the property of    *\n"
            + "*    Alex Mustermann.  The intellectual and  technical concepts contained    *\n"
            + "*    herein are proprietary to Alex Mustermann and are protected by trade    *\n"
            + "*    secret or copyright law. Dissemination of this information or repro-    *\n"
            + "*    duction of this material is strictly forbidden  unless prior written    *\n"
            + "*    permission is obtained from Alex Mustermann. This also includes, but    *\n"
            + "*    is not limited to, all media files used/referenced herein.              *\n"
            + "*                                                                            *\n"
            + "*    No part  of this source code  may be reproduced,  copied,  modified,    *\n"
            + "*    applied or adapted without prior written consent of Alex Mustermann.    *\n"
            + "*    Commercial use  and  distribution of the source code  is not allowed    *\n"
            + "*    without express and prior written consent of Alex Mustermann.           *\n"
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
            + "*    Copyright (c) Alex Mustermann - 2020-2025 - All Rights Reserved         *\n"
            + "*                                                                            *\n"
            + "*****************************************************************************/\n");
    }

}
