/*
 * Reads an input stream to its end into a byte array, returning null if a read throws IOException.
 */
package com.evlalor.hrbflibrary.core.net.netconnet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOHelper {
    public static byte[] streamToByte(InputStream is) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int c = 0;
        byte[] buffer = new byte[1024 * 5];
        try {
            // Copies in 5 KB chunks, and only the first c bytes of each read are valid, so a
            // 7000-byte stream is written as 5120 bytes and then 1880.
            while ((c=is.read(buffer))!=-1) {
                bos.write(buffer, 0, c);
                bos.flush();
            }
            byte[] bytes = bos.toByteArray();

            return bytes;

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != bos)
                    bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
