package com.melrinia.cdcreader.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/**
 * Base62 encoding of names, so that any schema or table name makes a valid Kafka topic name.
 */
public class Base62 {
    private static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final BigInteger BASE = BigInteger.valueOf(62);

    private Base62() {}

    /**
     * Encodes the UTF-8 bytes of the string, read as one unsigned number, in base 62.
     */
    public static String toBase62(String value) {
        // Sign 1 reads the bytes as unsigned, so a first byte of 0x80 or more stays positive. For
        // example, "a" (byte 97) is 97 = 1*62 + 35, encoded "1Z".
        BigInteger number = new BigInteger(1, value.getBytes(StandardCharsets.UTF_8));
        // Input with no bytes has no digits, so it encodes as "0".
        if (number.signum() == 0) {
            return String.valueOf(ALPHABET.charAt(0));
        }
        StringBuilder sb = new StringBuilder();
        while (number.signum() > 0) {
            BigInteger[] divRem = number.divideAndRemainder(BASE);
            sb.append(ALPHABET.charAt(divRem[1].intValue()));
            number = divRem[0];
        }
        // Digits come out least significant first, hence the reverse.
        return sb.reverse().toString();
    }
}
