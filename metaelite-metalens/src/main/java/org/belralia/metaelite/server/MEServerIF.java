package org.belralia.metaelite.server;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.util.Duration;

import javax.net.ssl.HttpsURLConnection;

import org.belralia.metaelite.ME;
import org.belralia.metaelite.MEScene;
import org.belralia.metaelite.data.MECmdr;

/**
 * Interface between ME and its web server. Messages and events are queued
 * locally, then posted one at a time over HTTPS as form data, formatted in
 * JSON. Each reply is handed to the scene. Every post runs on its own
 * background thread; the next one is chained when the previous one succeeds.
 */

public class MEServerIF {

	private static MEScene mEScene;
	private static String targetURL = "";

	private static AtomicBoolean isRunning;
	private static CopyOnWriteArrayList<String> messages;
	private static CopyOnWriteArrayList<String> events;
	private static int linePointer;
	private static long lastUpdate;
	private static boolean isChained;
	private static boolean postFailed;

	public static void initMEServerIF(MEScene mESc, String tgtURL) {

		mEScene = mESc;
		targetURL = tgtURL;

		isRunning = new AtomicBoolean(false);
		messages = new CopyOnWriteArrayList<>();
		events = new CopyOnWriteArrayList<>();
		linePointer = 0;
		lastUpdate = System.currentTimeMillis();

		CookieManager cookieManager = new CookieManager();
		// This installs a process-wide cookie store, so session cookies set by the server are sent
		// back on later posts from any connection in the JVM.
		CookieHandler.setDefault(cookieManager);

		startTask();

	}

	public static void addMessage(String message) {

		messages.add(message);

	}

	public static void addEvent(String event) {

		events.add(event);

	}

	public static void startTask() {

		// Check and set are separate steps, so callers are expected to be on the FX thread only.
		// A chain still waiting on a post or a recheck carries on by itself, so only one runs.
		if (!isRunning.get()) {
			isRunning.set(true);
			if (!isChained) {
				isChained = true;
				runTask();
			}
		}

	}

	/**
	 * Stopping does not cancel a post already in flight. The chain ends at the next runTask check,
	 * and unsent messages stay queued.
	 */
	public static void stopTask() {

		if (isRunning.get()) {
			isRunning.set(false);
		}

	}

	private static void runTask() {

		// stopped... the chain ends here until startTask() is called again
		if (!isRunning.get()) {
			isChained = false;
			return;
		}

		if (!events.isEmpty()) {

			String msg = "{\"event\":\"MEEvents\",\"events\":[" + events.removeFirst();

			while (!events.isEmpty()) {
				msg += "," + events.removeFirst();
			}
			msg += "]}";
			// Every queued event is folded into one MEEvents message, e.g. three events a, b, c
			// give {"event":"MEEvents","events":[a,b,c]}. Each event string is inserted raw, so it
			// must already be valid JSON.
			addMessage(msg);
		}

		final long newSess = MECmdr.newSession;
		final long curTime = System.currentTimeMillis();

		// With no session, the idle clock is kept current, so the first update after a session
		// starts waits the full 60 s.
		if (newSess == 0) {
			lastUpdate = curTime;
		} else if ((curTime - newSess >= 60000L) && (curTime - lastUpdate >= 60000L)) {
			addMessage("{\"event\":\"MEUpdate\"}");
			lastUpdate = curTime;
		}

		// Messages are never removed, so the list grows for the life of the program. linePointer
		// marks the next unsent entry and only moves forward. After a failed post the message is
		// sent again on the next round, 200 ms later.
		if (linePointer < messages.size() && !postFailed) {

			// sequential server calls by chaining tasks...

			Task<Void> task = new Task<Void>() {
				@Override
				protected Void call() throws Exception {
					// This runs on the worker thread and writes a plain static field that the FX
					// thread also reads.
					lastUpdate = curTime;
					try {
						// executePost returns null on any failure, and handleMEMsg receives that
						// null.
						String response = executePost(messages.get(linePointer));
						postFailed = response == null;
						mEScene.handleMEMsg(response);
					} catch (Exception e) {
						ME.meLog.errr("Problem handling ME Message: " + e.getMessage());
					}
					// The pointer advances once the post went through, even when the handler
					// failed; a failed post keeps its message for the next round.
					if (!postFailed) {
						linePointer++;
					}
					return null;
				}
			};

			// The next runTask is chained only on success. Exceptions are caught inside call(), so
			// in practice the chain continues after errors too.
			task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent event) {
					runTask(); // callback...
				}
			});

			new Thread(task).start();

		} else {

			// no pending message, or the last post failed... check again in 200ms
			postFailed = false;
			new Timeline(new KeyFrame(Duration.millis(200), new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent event) {
					runTask();
				} // callback...
			})).play();
		}
	}

	private static String executePost(String message) {

		String urlParameters = "data=" + URLEncoder.encode(message, StandardCharsets.UTF_8);
		HttpsURLConnection connection = null;

		try {

			URL url = new URI(targetURL).toURL();
			connection = (HttpsURLConnection) url.openConnection();

			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// The length comes from the default-charset bytes, and writeBytes sends one byte per
			// char. The parameters are URL-encoded ASCII, so the two counts match.
			connection.setRequestProperty("Content-Length", Integer.toString(urlParameters.getBytes().length));
			connection.setRequestProperty("Content-Language", "en-US");
			connection.setUseCaches(false);
			connection.setDoOutput(true);

			DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
			wr.writeBytes(urlParameters);
			wr.close();

			// This runs after the request body is written, when the TLS handshake has completed
			// and the server certificates are available. It only logs them and never rejects the
			// connection.
			verifyCertificates(connection);

			InputStream is = connection.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(is));
			StringBuffer buff = new StringBuffer();

			String line = rd.readLine();
			while (line != null) {
				// Line breaks are normalised to "\r". The final line also gets one.
				buff.append(line + "\r");
				line = rd.readLine();
			}
			rd.close();

			return buff.toString();

		} catch (Exception e) {

			// The failure is logged, and null tells the caller that no response was received.
			ME.meLog.errr(e.getMessage());

			return null;

		} finally {

			if (connection != null) {
				// The connection is disconnected even on success, so it is not kept alive between
				// posts.
				connection.disconnect();
			}

		}

	}

	private static void verifyCertificates(HttpsURLConnection connection) {

		try {
			// This throws if the handshake has not completed. The exception is caught below and
			// only logged.
			Certificate[] certs = connection.getServerCertificates();
			for (Certificate cert : certs) {

				ME.meLog.trce("Certificate:\r" + cert);

				if (cert instanceof X509Certificate x) {

					ME.meLog.dbug(
							"Certificate Subject => Issuer: " +
							x.getSubjectX500Principal().toString() + " => " +
							x.getIssuerX500Principal().toString()
							);

				} else {
					ME.meLog.warn("Unknown certificate type");
				}
			}

		} catch (Exception e) {
			ME.meLog.errr(e.getMessage());
		}
	}

	public static void printCopyrightNoticeAndDisclaimer() {

		System.out.println(
				"""

						/************************************************************ AFFILIATION ****
						*                                                                            *
						*    Guild.example                                                           *
						*                                                                            *
						****************************************************************** AUTHOR ****
						*                                                                            *
						*      Author:  Alex Q. Example (Pseudonym of X.Y.00)                        *
						*      E-mail:  aqx.author@mail.example                                      *
						*                                                                            *
						************************************************* PROPRIETARY INFORMATION ****
						*                                                                            *
						*    All  information  contained  herein is, and remains, the property of    *
						*    Alex Q. Example.  The intellectual and  technical concepts contained    *
						*    herein are proprietary to Alex Q. Example and are protected by trade    *
						*    secret or copyright law. Dissemination of this information or repro-    *
						*    duction of this material is strictly forbidden  unless prior written    *
						*    permission is obtained from Alex Q. Example. This also includes, but    *
						*    is not limited to, all media files used/referenced herein.              *
						*                                                                            *
						*    No part  of this source code  may be reproduced,  copied,  modified,    *
						*    applied or adapted without prior written consent of Alex Q. Example.    *
						*    Commercial use  and  distribution of the source code  is not allowed    *
						*    without express and prior written consent of Alex Q. Example.           *
						*                                                                            *
						************************************************************** DISCLAIMER ****
						*                                                                            *
						*    THIS CODE AND INFORMATION ARE PROVIDED  "AS IS"  WITHOUT WARRANTY OF    *
						*    ANY KIND, EITHER  EXPRESSED OR IMPLIED, INCLUDING BUT NOT LIMITED TO    *
						*    THE IMPLIED WARRANTIES  OF MERCHANTABILITY  AND / OR  FITNESS  FOR A    *
						*    PARTICULAR PURPOSE.                                                     *
						*                                                                            *
						******************************************************** COPYRIGHT NOTICE ****
						*                                                                            *
						*    Copyright (c) Alex Q. Example - 2020-2025 - All Rights Reserved         *
						*                                                                            *
						*****************************************************************************/
						"""
						);
	};

}
