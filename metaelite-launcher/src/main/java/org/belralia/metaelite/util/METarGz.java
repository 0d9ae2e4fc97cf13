/*
 * Unpacks a gzip-compressed tar archive into a directory and, separately, prints a fixed banner.
 * extractTarGz layers gzip decompression and buffering over the file and passes the stream to
 * extractTar. extractTar reads 512-byte header blocks and, for each entry, creates a directory or
 * file, then consumes the entry's data and its padding. Header, data and padding must be read in
 * that order so the stream lands on the next header.
 */
package org.belralia.metaelite.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

public class METarGz {

	/**
	 * Streams are closed innermost first, and close errors are dropped so they cannot replace an
	 * exception thrown by extractTar. A file that is not gzip fails in the GZIPInputStream
	 * constructor before anything is written.
	 */
	public static void extractTarGz(Path tarGzPath, Path targetDir) throws IOException {
		InputStream fin = null;
		GZIPInputStream gin = null;
		BufferedInputStream bin = null;
		try {
			fin = Files.newInputStream(tarGzPath);
			gin = new GZIPInputStream(fin);
			bin = new BufferedInputStream(gin);
			extractTar(bin, targetDir);
		} finally {
			if (bin != null) {
				try {
					bin.close();
				} catch (IOException ex) {
				}
			}
			if (gin != null) {
				try {
					gin.close();
				} catch (IOException ex) {
				}
			}
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException ex) {
				}
			}
		}
	}

	/**
	 * Stops at an all-zero block or after a short read. An entry whose normalized path leaves
	 * targetDir aborts the whole run with an IOException, and files already written stay on disk.
	 */
	private static void extractTar(InputStream in, Path targetDir) throws IOException {
		byte[] header = new byte[512];

		while (true) {
			// A short read can still carry a partial header. It is processed first, and the loop
			// ends once the check on r below runs. The unread rest is cleared so the previous
			// header is not read again; a read of zero bytes then ends the archive.
			int r = in.readNBytes(header, 0, 512);
			Arrays.fill(header, r, 512, (byte) 0);
			// An all-zero header block marks the end of the archive
			boolean allZero = true;
			for (byte b : header) {
				if (b != 0) {
					allZero = false;
					break;
				}
			}
			if (allZero) {
				return;
			}

			// Fields follow the tar header layout: the name at 0, the octal size at 124 and the
			// type flag at 156.
			String name = extractString(header, 0, 100);
			if (!name.isEmpty()) {
				long size = parseOctal(header, 124, 12);
				char type = (char) header[156];

				// Reject entries that would escape the target directory
				Path outPath = targetDir.resolve(name).normalize();
				if (!outPath.startsWith(targetDir)) {
					throw new IOException("Bad entry: " + name);
				}

				if (type == '5') {
					Files.createDirectories(outPath);
					skipPadding(in, size);
				} else if (type == '0' || type == 0) {
					Files.createDirectories(outPath.getParent());
					OutputStream out = null;
					try {
						out = Files.newOutputStream(outPath);
						copyLimited(in, out, size);
					} finally {
						if (out != null) {
							try {
								out.close();
							} catch (IOException ex) {
							}
						}
					}
					skipPadding(in, size);
				} else {
					// Other types, such as links, write nothing, but their data is still read so
					// that the next header stays aligned.
					copyLimited(in, OutputStream.nullOutputStream(), size);
					skipPadding(in, size);
				}
			}

			if (r != 512) {
				return;
			}
		}
	}

	/**
	 * Takes the bytes up to the first NUL, or all length bytes if there is none, then decodes them
	 * with the platform default charset and trims them.
	 */
	private static String extractString(byte[] buf, int offset, int length) {
		int i = offset;
		while (i < offset + length && buf[i] != 0) {
			i++;
		}
		return new String(buf, offset, i - offset).trim();
	}

	/**
	 * A size of 1000 is stored as "00000001750", and 512 + 7*64 + 5*8 = 1000. An empty field gives
	 * 0, and a non-octal character makes Long.parseLong throw NumberFormatException.
	 */
	private static long parseOctal(byte[] buf, int offset, int length) {
		String s = extractString(buf, offset, length).trim();
		if (s.isEmpty()) {
			return 0;
		}
		return Long.parseLong(s, 8);
	}

	/**
	 * Copies at most size bytes in chunks of up to 8192. If the stream ends early, the copy stops
	 * without an error.
	 */
	private static void copyLimited(InputStream in, OutputStream out, long size) throws IOException {
		byte[] buf = new byte[8192];
		long remaining = size;
		while (remaining > 0) {
			int toRead = (int) Math.min(buf.length, remaining);
			int r = in.read(buf, 0, toRead);
			if (r == -1) {
				break;
			}
			out.write(buf, 0, r);
			remaining -= r;
		}
	}

	private static void skipPadding(InputStream in, long size) throws IOException {
		// Data fills whole 512-byte blocks. For size 1000, 1000 % 512 = 488, so 24 bytes are
		// skipped. The outer % 512 makes sizes that are multiples of 512, including 0, skip
		// nothing.
		long pad = (512 - (size % 512)) % 512;
		if (pad > 0) {
			in.skipNBytes(pad);
		}
	}

	/**
	 * Prints a fixed notice and disclaimer banner to standard output and has no other effect.
	 */
	public static void printCopyrightNoticeAndDisclaimer() {
System.out.println("\n"
+ "/************************************************************ AFFILIATION ****\n"
+ "*                                                                            *\n"
+ "*    Co.example                                                              *\n"
+ "*                                                                            *\n"
+ "****************************************************************** AUTHOR ****\n"
+ "*                                                                            *\n"
+ "*      Author:  Jordan P. Smith (Pseudonym of X.Y.99)                        *\n"
+ "*      E-mail:  jsmith@mailhost.example                                      *\n"
+ "*                                                                            *\n"
+ "************************************************* PROPRIETARY INFORMATION ****\n"
+ "*                                                                            *\n"
+ "*    All  information  contained  herein is, and remains, the property of    *\n"
+ "*    Jordan P. Smith.  The intellectual and  technical concepts contained    *\n"
+ "*    herein are proprietary to Jordan P. Smith and are protected by trade    *\n"
+ "*    secret or copyright law. Dissemination of this information or repro-    *\n"
+ "*    duction of this material is strictly forbidden  unless prior written    *\n"
+ "*    permission is obtained from Jordan P. Smith. This also includes, but    *\n"
+ "*    is not limited to, all media files used/referenced herein.              *\n"
+ "*                                                                            *\n"
+ "*    No part  of this source code  may be reproduced,  copied,  modified,    *\n"
+ "*    applied or adapted without prior written consent of Jordan P. Smith.    *\n"
+ "*    Commercial use  and  distribution of the source code  is not allowed    *\n"
+ "*    without express and prior written consent of Jordan P. Smith.           *\n"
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
+ "*    Copyright (c) Jordan P. Smith - 2020-2026 - All Rights Reserved         *\n"
+ "*                                                                            *\n"
+ "*****************************************************************************/\n");
	}

}
