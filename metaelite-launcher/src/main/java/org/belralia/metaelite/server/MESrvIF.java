/*
 * Posts queued text messages one at a time as form data to one HTTPS endpoint and reads version
 * data out of the replies. initMEServerIF must run first: it sets the static state every other
 * method uses and starts a loop. In that loop, runTask posts the next unsent message on a
 * background Task and calls itself again when the task succeeds, or polls every 200 ms once the
 * queue is drained. JSON reply lines of type verME or verML set update flags and URLs on ME, and
 * stopTask and startTask switch the loop through a shared flag.
 */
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
import javafx.animation.Timeline;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.util.Duration;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.belralia.metaelite.ME;

public class MESrvIF {				
	
	/**
	 * Endpoint for every post; executePost casts the connection to HttpsURLConnection, so any
	 * other scheme ends in a logged error and a null reply.
	 */
	private static String  			targetURL    		= "";
    private static AtomicBoolean    isRunning;
    /**
     * Entries are never removed; the copy-on-write list lets addMessage append from any thread
     * while the background task reads.
     */
    private static CopyOnWriteArrayList<String> messages;
    /**
     * Index of the next message to post; every entry below it has been attempted.
     */
    private static int linePointer;
    
    public static void    initMEServerIF (String tgtURL) {
    	
    	targetURL    		= tgtURL;    			
    	isRunning           = new AtomicBoolean(false);
    	messages			= new CopyOnWriteArrayList<String>();
    	linePointer			= 0;    	    	
    	
    	CookieManager cookieManager = new CookieManager();
    	// With a default cookie manager, each new connection returns cookies set by earlier
    	// replies, so posts share one session.
    	CookieHandler.setDefault(cookieManager);
    		    		    	
    	startTask();
    }
    
    /**
     * Throws if called before initMEServerIF, while the list is still null; otherwise the loop
     * finds the message within about 200 ms.
     */
    public static void    addMessage (String message) {    	
    	messages.add(message);    	
    }    
    
    public static void    startTask() {
        // Repeated calls while the flag is set do nothing.
        if (!isRunning.get()) {
            isRunning.set(true);
            runTask();
        }
    }
    
    /**
     * Only clears the flag. A post already in flight is not cancelled; the loop ends at its next
     * runTask check, and unsent messages stay queued.
     */
    public static void stopTask() {
        if (isRunning.get()) {
            isRunning.set(false);
        }
    }
    
    private static void runTask() {
        // stopped... the loop ends here until startTask() is called again
        if (!isRunning.get()) {
            return;
        }
        if (linePointer < messages.size()) {
            Task<Void> task = new Task<Void>() {
                @Override
                protected Void call() throws Exception {
                	// Every exception is caught so the task always succeeds; a failed task would
                	// not fire onSucceeded, and the loop would end.
                	try {
                		handleMEMsg(executePost(messages.get(linePointer)));
                	} catch (Exception e) {
                		ME.meLog.errr("Problem handling ME Message: " + e.getMessage());
                	}                    
                	// Advanced whether or not the post worked, so a failed message is skipped, not
                	// retried.
                	linePointer++;
                    return null;
                }
            };
            // onSucceeded runs on the FX application thread, so the next runTask and any Timeline
            // it creates start there.
            task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
                @Override
                public void handle(WorkerStateEvent event) {
                    // Schedule the next run
                    runTask();
                }
            });

            new Thread(task).start(); // Run the task
        } else {        	
            // Nothing pending: wait 200 ms before checking again instead of looping without pause.
            new Timeline(new KeyFrame(
            		Duration.millis(200), new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    runTask(); // Reschedule after delay
                }
            }
            )).play();
        }
    }    
    
    public static void    handleMEMsg (String msg) {    	    	    	    	        
    	
    	// Null means executePost failed and already logged why; blank means the reply carried
    	// nothing.
    	if (msg == null) {
    		ME.meLog.warn("ME back-end problem.");
    		return;
    	} else if (msg.isBlank()) {    		
    		return;            		
    	}
    	
    	ME.meLog.dbug("MEM > HND > " + msg);
		// executePost joins reply lines with a carriage return and \R matches any line break, so
		// each JSON object is split out on its own. For example, {"type":"verME","url":"u"} then
		// {"type":"verML"} sets verMEUTD 1, verMEURL u and verMLUTD 0.
		String[] jsonStrings = msg.split("\\R");
		
		for (String str : jsonStrings) {						
			if (!str.isBlank()) {
				// A line that fails to parse or lacks a type string is logged and skipped, and
				// later lines are still handled; other types are ignored.
				try {										
    				JSONObject obj = new JSONObject(str);
    				
    				if (obj.getString("type").equals("verME")) {
    					if (obj.has("url")) {    					
    						ME.verMEUTD 				= 1;
    						ME.verMEURL 				= obj.getString("url");
    					} else {
    						ME.verMEUTD 				= 0;
    					}
    				} else if (obj.getString("type").equals("verML")) {
    					if (obj.has("url")) {    					
    						ME.verMLUTD 				= 1;
    						ME.verMLURL 				= obj.getString("url");
    					} else {
    						ME.verMLUTD 				= 0;
    					}
    				}          							
				} catch(Exception e) {
					ME.meLog.errr("Error MEHandler - Cannot parse ME message. " + e.getLocalizedMessage());
					e.printStackTrace();
				}
			}
		}		
    }
    
  //Return HTTP response data from POST request
  	private static String executePost(String message) {		
  		// URL encoding leaves only ASCII characters, so the character count equals the
  		// Content-Length byte count, and writeBytes sends each character unchanged.
  		String urlParameters = "data=" + URLEncoder.encode(message,StandardCharsets.UTF_8);
          HttpsURLConnection connection = null;

          try {        	  
              // Any failure from here on, including the cast below, is caught at the end and gives
              // a null result.
              URL url = new URI(targetURL).toURL();
        	  
              // Setup connection
              connection = (HttpsURLConnection)url.openConnection();

              connection.setRequestMethod("POST");
              connection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
              connection.setRequestProperty("Content-Length",Integer.toString(urlParameters.getBytes().length));

              connection.setRequestProperty("Content-Language", "en-US");

              connection.setUseCaches(false);
              connection.setDoOutput(true);

              // Send request
              DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
              wr.writeBytes(urlParameters);
              wr.close();
              
              // Runs after the body is sent, when the TLS handshake has finished and the server
              // certificates can be read.
              verifyCertificates(connection);
              
              // Get Response
              InputStream is = connection.getInputStream();
              BufferedReader rd = new BufferedReader(new InputStreamReader(is));
              String line;
              StringBuffer response = new StringBuffer();
              // Each line read gets a trailing carriage return, which handleMEMsg's line split
              // relies on.
              line = rd.readLine();
              while(line != null) {
                response.append(line + "\r");
                line = rd.readLine();
              }
              rd.close();
              
              // Return Response
              return response.toString();
          }
          catch (Exception e) {
        	  ME.meLog.errr(e.getMessage());
              return null;
          }
          finally {
              if (connection != null) {
                  connection.disconnect();
              }
          }
      }
  	
    /**
     * Logs each server certificate in full at trace level, and its subject and issuer at debug
     * level; it leaves the connection as it is and only logs its own errors.
     */
    private static void verifyCertificates(HttpsURLConnection connection) {
        try {

            Certificate[] certs = connection.getServerCertificates();
            for(Certificate cert : certs){
                ME.meLog.trce("Certificate:\r" + cert);
                
                if(cert instanceof X509Certificate x) {
                	ME.meLog.dbug("Certificate Subject => Issuer: " + x.getSubjectX500Principal().toString() + " => " + x.getIssuerX500Principal().toString());
                } else {
                	ME.meLog.warn("Unknown certificate type"); 
                }

            }
        } catch (Exception e) {
            ME.meLog.errr(e.getMessage());
        }
    }		    	    
    
    /**
     * Prints a fixed notice banner to standard output; no other method in this class calls it.
     */
    public static void printCopyrightNoticeAndDisclaimer() {
	    	System.out.println(
	    	"\n" +
	    	"/************************************************************ AFFILIATION ****\n" +
	    	"*                                                                            *\n" +
	    	"*    me.example                                                              *\n" +
	    	"*                                                                            *\n" +
	    	"****************************************************************** AUTHOR ****\n" +
	    	"*                                                                            *\n" +
	    	"*      Author:  Robin Q. Public (Pseudonym of R.Q.00)                        *\n" +
	    	"*      E-mail:  robin.qp@public.example                                      *\n" +
	    	"*                                                                            *\n" +
	    	"************************************************* PROPRIETARY INFORMATION ****\n" +
	    	"*                                                                            *\n" +
	    	"*    All  information  contained  herein is, and remains, the property of    *\n" +
	    	"*    Robin Q. Public.  The intellectual and  technical concepts contained    *\n" +
	    	"*    herein are proprietary to Robin Q. Public and are protected by trade    *\n" +
	    	"*    secret or copyright law. Dissemination of this information or repro-    *\n" +
	    	"*    duction of this material is strictly forbidden  unless prior written    *\n" +
	    	"*    permission is obtained from Robin Q. Public. This also includes, but    *\n" +
	    	"*    is not limited to, all media files used/referenced herein.              *\n" +
	    	"*                                                                            *\n" +
	    	"*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" +
	    	"*    applied or adapted without prior written consent of Robin Q. Public.    *\n" +
	    	"*    Commercial use  and  distribution of the source code  is not allowed    *\n" +
	    	"*    without express and prior written consent of Robin Q. Public.           *\n" +
	    	"*                                                                            *\n" +
	    	"************************************************************** DISCLAIMER ****\n" +
	    	"*                                                                            *\n" +	    	"*    THIS CODE AND INFORMATION ARE PROVIDED  \"AS IS\"  WITHOUT WARRANTY OF    *\n" +
	    	"*    ANY KIND, EITHER  EXPRESSED OR IMPLIED, INCLUDING BUT NOT LIMITED TO    *\n" +
	    	"*    THE IMPLIED WARRANTIES  OF MERCHANTABILITY  AND / OR  FITNESS  FOR A    *\n" +
	    	"*    PARTICULAR PURPOSE.                                                     *\n" +
	    	"*                                                                            *\n" +
	    	"******************************************************** COPYRIGHT NOTICE ****\n" +
	    	"*                                                                            *\n" +
	    	"*    Copyright (c) Robin Q. Public - 2020-2026 - All Rights Reserved         *\n" +
	    	"*                                                                            *\n" +
	    	"*****************************************************************************/\n"
	    	);
    }
}
