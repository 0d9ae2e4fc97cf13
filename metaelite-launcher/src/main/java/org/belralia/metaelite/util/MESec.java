/*
 * Checks detached RSA signatures on files against one public key loaded from a PEM resource
 * bundled with the classes. initialize has to succeed first, because it parses the PEM into the
 * static pubKey, and verifySignature rejects every file while that field is null. Failures in
 * either method are logged and reported as false.
 */
package org.belralia.metaelite.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import org.belralia.metaelite.ME;

//*****************************************************************************
//**    MetaElite Security Utility Class                                     **
//*****************************************************************************
public class MESec {
    // Security fields .........................................................
    private static PublicKey pubKey = null;

    // Init Security fields ......................................<ui>****
    public static boolean initialize() {
        // The leading slash makes the path resolve from the classpath root rather than from this
        // class's package.
        final String pemPath = "/org/belralia/metaelite/belralia.org.pem";

        try (InputStream is = MESec.class.getResourceAsStream(pemPath)) {
            if (is != null) {
                String pem = new String(is.readAllBytes());

                // Removes the BEGIN and END marker lines and all whitespace, including line
                // breaks, leaving one Base64 string.
                String base64 = pem
                        .replaceAll("-----BEGIN PUBLIC KEY-----", "")
                        .replaceAll("-----END PUBLIC KEY-----", "")
                        .replaceAll("\\s", "");

                byte[] keyBytes = Base64.getDecoder().decode(base64);
                // The decoded bytes have to be an X.509 SubjectPublicKeyInfo holding an RSA key;
                // anything else makes generatePublic throw, which is logged and ends in false.
                X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
                KeyFactory kf = KeyFactory.getInstance("RSA");

                // pubKey is set only when every step succeeds, so a failed later call leaves any
                // earlier key in place.
                pubKey = kf.generatePublic(keySpec);

                return true;
            } else {
                // Public key resource not found . . . . . . . . . . . . . <NO>

                ME.meLog.errr("Could not find " + pemPath);
            }
        } catch (IOException | GeneralSecurityException e) {
            ME.meLog.errr("Could not initialize - " + e.getMessage());
        }

        return false;
    }

    // Verify Signature ..........................................<ui>****
    public static boolean verifySignature(Path targetFile,
            Path signatureFile) {
        if (pubKey != null) {
            try {
                // SHA256withRSA hashes the data itself with SHA-256 before checking the signature,
                // so the raw file bytes are fed in, not a digest computed beforehand.
                Signature sig = Signature.getInstance("SHA256withRSA");

                // SHA-256 of Target File
                sig.initVerify(pubKey);

                // The target is streamed in 16 KB chunks so a large file is not loaded whole; the
                // signature file, by contrast, is read whole and used as raw bytes, not as Base64.
                try (InputStream dataStream = Files.newInputStream(targetFile)) {
                    byte[] buffer = new byte[16384];
                    int len;

                    while ((len = dataStream.read(buffer)) != -1) {
                        sig.update(buffer, 0, len);
                    }
                }
                // Signature file
                byte[] signature = Files.readAllBytes(signatureFile);

                // Compare
                boolean verified = sig.verify(signature);

                ME.meLog.dbug("Verification result: " + verified);

                // A wrong key, an altered file or a malformed signature ends either in false from
                // verify or in an exception caught below, and both cases come back as false.
                return verified;
            } catch (IOException | GeneralSecurityException e) {
                ME.meLog.errr("Could not verify signature - " + e.getMessage());

                return false;
            }
        } else {
            // Public key not initialized . . . . . . . . . . . . . . . <NO>

            ME.meLog.errr("Public key not initialized");
        }

        return false;
    }
}
