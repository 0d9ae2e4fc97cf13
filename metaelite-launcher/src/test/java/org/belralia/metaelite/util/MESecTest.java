/*
 * Checks that MESec, once initialised, accepts a file signed with the private key in
 * ../stubs/dev-signing-key.pem and rejects it after one byte changes.
 */
package org.belralia.metaelite.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import org.belralia.metaelite.METestEnv;

class MESecTest {

    @Test
    void shippedKeyVerifiesFilesSignedWithTheStubsKey(@TempDir Path dir) throws Exception {
        METestEnv.init();
        assertTrue(MESec.initialize());

        // Strips the PEM armour lines and all whitespace, leaving the Base64 PKCS#8 key body.
        String pem = Files.readString(Path.of("../stubs/dev-signing-key.pem")).replaceAll("-----[A-Z ]+-----|\\s", "");
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem))));
        Path file = Files.writeString(dir.resolve("MetaLens-0.47.tar.gz"), "package");
        sig.update(Files.readAllBytes(file));
        // The raw SHA256withRSA signature goes into a .sgn file beside the archive.
        Path sgn = Files.write(dir.resolve("MetaLens-0.47.tar.gz.sgn"), sig.sign());
        assertTrue(MESec.verifySignature(file, sgn));

        // "package" to "packagf" changes a single byte, so the old signature must fail.
        Files.writeString(file, "packagf");
        assertFalse(MESec.verifySignature(file, sgn));
    }
}
