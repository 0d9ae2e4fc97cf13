/*
 * Writes queued messages into a TextArea one step at a time: addMessage fills five parallel lists,
 * and a chain of steps on the FX application thread appends each message either whole or one
 * character per step. Every step comes from animate, which queues a runLater task; that task
 * appends text and starts a one-shot Timeline whose handler calls animate again. The chain runs
 * only while isRunning is true, and linePointer and charPointer record where writing resumes.
 * clearMETextArea leaves a marker that the next step turns into a wipe and a jump past all
 * messages queued so far, and replaceText trims the text to its last 256 line breaks.
 */
package org.belralia.metaelite.controls;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.TextArea;
import javafx.util.Duration;

public class METextAreaDev extends TextArea {

    /**
     * Turned on by startAnimation and off by stopAnimation; each animate call reads it to decide
     * whether one more step is scheduled.
     */
    private AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * True while a chain is scheduled, until its animate call finds isRunning false. A start in
     * that time lets the pending chain run on instead of starting a second one.
     */
    private boolean isChained = false;
    private CopyOnWriteArrayList<Integer> lineTypes = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<String> lineDscrs = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<String> lineMsgs = new CopyOnWriteArrayList<>();
    /**
     * Pause in milliseconds after a message's newline; the chain waits this value plus 1 before
     * the next message.
     */
    private CopyOnWriteArrayList<Integer> linePauses = new CopyOnWriteArrayList<>();
    /**
     * Pause in milliseconds between characters; a value of 0 writes the whole message in one step.
     */
    private CopyOnWriteArrayList<Integer> charPauses = new CopyOnWriteArrayList<>();
    /**
     * Index of the current message; only steps running on the FX thread read or move it and
     * charPointer.
     */
    private int linePointer = 0;
    /**
     * Next character to write in the current message; at 0 the description still has to go in
     * front.
     */
    private int charPointer = 0;
    /**
     * Holds -1 while no clear is waiting, else the number of messages queued when clearMETextArea
     * ran.
     */
    private AtomicInteger clearPointer = new AtomicInteger(-1);

    public METextAreaDev() {
        getStylesheets().add("org/belralia/metaelite/css/METextAreaDev.css");
        // Consuming each context-menu request event keeps the default edit menu from opening on
        // this area.
        setOnContextMenuRequested(e -> e.consume());
        startAnimation();
    }

    /**
     * Appends to all five lists so every index stays aligned. Typing picks the message up within
     * about 200 ms when idle.
     * lineMsgs, whose size typing checks, grows last, so typing never reaches a message before its
     * pauses are in.
     */
    public synchronized void addMessage(int lineType, String lineDscr, String lineMsg, int linePause, int charPause) {
        lineTypes.add(lineType);
        lineDscrs.add(lineDscr);
        linePauses.add(linePause);
        charPauses.add(charPause);
        lineMsgs.add(lineMsg);
    }

    public synchronized void clearMETextArea(){
        // Just leaves the marker; the wipe happens on the next step of a running chain. With 3
        // messages queued the marker is 3, so after the wipe writing restarts at index 3, the
        // first later message.
        clearPointer.set(lineMsgs.size());
    }

    public synchronized void startAnimation() {
        // Repeated starts do nothing; after a stop with a step still pending, only the flag is
        // raised and that pending step continues the same chain from the saved pointers.
        if (!isRunning.get()) {
            isRunning.set(true);
            if (!isChained) {
                animate();
            }
        }
    }

    public void stopAnimation() {
        if (isRunning.get()) {
            // Queued work is not cancelled: a scheduled step still writes and starts its Timeline,
            // whose animate call then finds false and ends the chain with the pointers kept.
            isRunning.set(false);
        }
    }

    private synchronized void animate() {
        // When the flag is false no task is queued, which is how a stopped chain ends.
        isChained = isRunning.get();
        if (isChained) {
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    // A waiting clear takes priority even mid-line; getAndSet takes the index and
                    // clears the marker atomically, and animate is called straight away so the
                    // next step is queued at once.
                    if(clearPointer.get() >= 0){
                        clear();
                        linePointer = clearPointer.getAndSet(-1);
                        charPointer = 0;
                        animate();
                    }else if(linePointer < lineMsgs.size()){
                        // Only the first step of a message writes its description.
                        if(charPointer == 0) {
                            appendText(lineDscrs.get(linePointer));
                        }
                        if(charPauses.get(linePointer) == 0){
                            appendText(lineMsgs.get(linePointer) + "\n");
                            // The +1 keeps every key frame time positive; a line pause of 0 still
                            // waits 1 ms, and 250 waits 251 ms.
                            Timeline lineMsgAppendHandler = new Timeline(new KeyFrame(Duration.millis(linePauses.get(linePointer) + 1), new EventHandler<ActionEvent>() {
                                @Override
                                public void handle(ActionEvent actionEvent) {
                                    linePointer++;
                                    charPointer = 0;
                                    animate();
                                }
                            }));
                            lineMsgAppendHandler.play();
                        }else{
                            // Each step writes one character and then waits charPause + 1 ms; a
                            // 5-character message with charPause 9 takes about 50 ms, and an empty
                            // one gets only its newline.
                            if(charPointer < lineMsgs.get(linePointer).length()){
                                appendText("" + lineMsgs.get(linePointer).charAt(charPointer));
                                Timeline charMsgAppendHandler = new Timeline(new KeyFrame(Duration.millis(charPauses.get(linePointer) + 1), new EventHandler<ActionEvent>() {
                                    @Override
                                    public void handle(ActionEvent actionEvent) {
                                        charPointer++;
                                        animate();
                                    }
                                }));
                                charMsgAppendHandler.play();
                            }else{
                                appendText("\n");
                                Timeline lineMsgAppendHandler = new Timeline(new KeyFrame(Duration.millis(linePauses.get(linePointer) + 1), new EventHandler<ActionEvent>() {
                                    @Override
                                    public void handle(ActionEvent actionEvent) {
                                        linePointer++;
                                        charPointer = 0;
                                        animate();
                                    }
                                }));
                                lineMsgAppendHandler.play();
                            }
                        }
                    }else{
                        // No message waiting, so another check is made in 200 ms.
                        Timeline nextCheckHandler = new Timeline(new KeyFrame(Duration.millis(200), new EventHandler<ActionEvent>() {
                            @Override
                            public void handle(ActionEvent actionEvent) {
                                animate();
                            }
                        }));
                        nextCheckHandler.play();
                    }
                }
            });
        }
    }

    @Override
    public void replaceText(int start, int end, String text) {
        super.replaceText(start, end, text);
        // Drop everything before the last 256 line breaks
        String currentText = getText();
        // pos remains 0 unless a 257th break from the end exists past index 0, and 0 means nothing
        // is cut.
        int count = 0, pos = 0;
        for (int i = currentText.length() - 1; i >= 0; i--) {
            if (currentText.charAt(i) == '\n') {
                if (count >= 256) {
                    pos = i;
                    break;
                }
                count++;
            }
        }
        if (pos > 0) {
            // Going through super avoids running this trim a second time.
            super.replaceText(0, pos + 1, "");
            // Offsets shift after the removal, so the caret is moved back to the end of the text.
            positionCaret(getText().length());
        }
    }

    /**
     * Prints a fixed boxed notice to standard output; it reads no fields, so any caller can use it
     * without an instance.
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
