/*
 * Encodes a byte array as standard Base64 text using the A–Z, a–z, 0–9, +, / alphabet and =
 * padding. A static block fills ENCODE_TABLE, mapping each 6-bit value to its character, and
 * DECODE_TABLE, mapping characters back to values with 0xFF for any character outside the
 * alphabet; encode reads only ENCODE_TABLE. encode turns each full 3-byte group into four
 * characters and then finishes a 1- or 2-byte tail with padding.
 */
package app.pay.alipay.codec;

/**
 * base64编码
 */
public final class HashEncoder {

    private static char PAD_CHAR = '=';
    private static byte[] DECODE_TABLE = new byte[128];
    private static char[] ENCODE_TABLE = new char[64];

    static {
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = (byte) 0xFF;
        }

        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }

        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }


    /**
     * Returns null for null input and "" for an empty array. Output has 4 characters per started
     * 3-byte group: 4 bytes are 32 bits, one full chunk plus an 8-bit remainder, so 8 characters
     * ending in "==".
     */
    public static String encode(byte[] aSe64Buffer) {
        if (aSe64Buffer == null) {
            return null;
        }

        int numberBits = aSe64Buffer.length * 8;

        if (numberBits == 0) {
            return "";
        }

        int remainderBits = numberBits % 24;
        int numberChunks = numberBits / 24;
        // remainderBits can only be 0, 8 or 16, since the bit count is a multiple of 8.
        int numberQuartets = remainderBits != 0 ? numberChunks + 1 : numberChunks;
        char[] base64Chunks = new char[numberQuartets * 4];
        byte aByte;
        byte bByte;
        byte cByte;
        byte lowA;
        byte lowB;
        byte highB;
        byte highC;

        byte d1;
        byte d2;
        byte d3;
        byte d4;
        int b64Position = 0;
        int lookupIndex;
        int bufferIndex = 0;

        // Example: "Man" (0x4D 0x61 0x6E) splits into the 6-bit values 19, 22, 5, 46, giving
        // "TWFu".
        for (lookupIndex = 0; lookupIndex < numberChunks; lookupIndex++) {
            aByte = aSe64Buffer[(bufferIndex++)];
            bByte = aSe64Buffer[(bufferIndex++)];
            cByte = aSe64Buffer[(bufferIndex++)];

            lowB = (byte) (bByte & 0xF);
            lowA = (byte) (aByte & 0x3);

            // 负数右移会带入符号位，需清除高位
            d1 = (byte) ((aByte & 0x80) != 0 ? aByte >> 2 ^ 0xC0 : aByte >> 2);
            // Worked case for d1: byte 0xF0 is -16, -16 >> 2 is ...FC, and ^ 0xC0 clears the two
            // sign-filled bits to leave 0x3C, the unsigned shift; highB and highC clear the top 4
            // and 6 bits of the low byte the same way.
            highB = (byte) ((bByte & 0x80) != 0 ? bByte >> 4 ^ 0xF0 : bByte >> 4);
            highC = (byte) ((cByte & 0x80) != 0 ? cByte >> 6 ^ 0xFC : cByte >> 6);

            // d2 joins the low 2 bits of the first byte with the high 4 of the second; d3 joins
            // the low 4 of the second with the high 2 of the third; d4 is the low 6 bits of the
            // third.
            d2 = (byte) (lowA << 4 | highB);
            d3 = (byte) (lowB << 2 | highC);
            d4 = (byte) (cByte & 0x3F);

            base64Chunks[(b64Position++)] = ENCODE_TABLE[d1];
            base64Chunks[(b64Position++)] = ENCODE_TABLE[d2];
            base64Chunks[(b64Position++)] = ENCODE_TABLE[d3];
            base64Chunks[(b64Position++)] = ENCODE_TABLE[d4];
        }

        // A single trailing byte yields its top 6 bits, then its low 2 bits shifted left 4 with
        // zero fill, then two pads: 0x4D alone gives 19 and 16, "TQ==".
        if (remainderBits == 8) {
            aByte = aSe64Buffer[bufferIndex];
            lowA = (byte) (aByte & 0x3);

            d1 = (byte) ((aByte & 0x80) != 0 ? aByte >> 2 ^ 0xC0 : aByte >> 2);

            base64Chunks[(b64Position++)] = ENCODE_TABLE[d1];
            base64Chunks[(b64Position++)] = ENCODE_TABLE[lowA << 4];
            base64Chunks[(b64Position++)] = PAD_CHAR;
            base64Chunks[(b64Position++)] = PAD_CHAR;
        } else if (remainderBits == 16) {
            aByte = aSe64Buffer[(bufferIndex++)];
            bByte = aSe64Buffer[bufferIndex];

            lowB = (byte) (bByte & 0xF);
            lowA = (byte) (aByte & 0x3);

            d1 = (byte) ((aByte & 0x80) != 0 ? aByte >> 2 ^ 0xC0 : aByte >> 2);
            highB = (byte) ((bByte & 0x80) != 0 ? bByte >> 4 ^ 0xF0 : bByte >> 4);

            base64Chunks[(b64Position++)] = ENCODE_TABLE[d1];
            base64Chunks[(b64Position++)] = ENCODE_TABLE[highB | lowA << 4];
            base64Chunks[(b64Position++)] = ENCODE_TABLE[lowB << 2];
            base64Chunks[(b64Position++)] = PAD_CHAR;
        }
        return new String(base64Chunks);
    }


}
