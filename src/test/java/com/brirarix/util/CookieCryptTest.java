/*
 * Round-trips a stats parameter string: the ciphertext differs from it, and a separate instance
 * with the same key decrypts it back unchanged.
 */
package com.brirarix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CookieCryptTest {

    @Test
    public void cipherTextDecryptsToTheSameText() throws Exception {
        String params = "app1#o#-1#o#market#o#EN";
        String secret = new CookieCrypt("changeme").encrypt(params);
        assertNotEquals(params, secret);
        assertEquals(params, new CookieCrypt("changeme").decrypt(secret));
    }
}
