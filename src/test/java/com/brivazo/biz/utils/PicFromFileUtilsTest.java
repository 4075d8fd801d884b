/*
 * Writes a two-frame GIF to a temp file and passes its path to PicFromFileUtils.getDrawable. It
 * checks that the wrapper holds an animated drawable with its frame count and total length, and
 * that a path with no file gives null.
 */
package com.brivazo.biz.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.imagepipeline.animated.base.AnimatedDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PicFromFileUtilsTest {

    /** A 1x1 GIF of two frames shown for 100 ms and 200 ms. */
    private static final byte[] TWO_FRAME_GIF = {
            'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0, 0, 0,
            0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0,
            0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0,
            0x21, (byte) 0xF9, 4, 0, 20, 0, 0, 0,
            0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0,
            0x3B};

    /**
     * An animated splash takes the animated branch: an animated drawable with its frame count and
     * length, which the splash shows for that long when the server gives no time.
     */
    @Test
    public void animatedFileGivesAnAnimatedDrawableWithItsFramesAndLength() throws Exception {
        // The file gets a unique temp path with a .gif suffix.
        File gif = File.createTempFile("splash", ".gif");
        Files.write(gif.toPath(), TWO_FRAME_GIF);
        DrawableWrapper wrapper = PicFromFileUtils.getDrawable(gif.getPath());
        assertTrue(wrapper.getmDrawable() instanceof AnimatedDrawable);
        assertEquals(2, wrapper.getmFramenum());
        // 300 is the two frame times, 100 ms and 200 ms, added together; it is the length the
        // splash uses when the server gives no time.
        assertEquals(300, wrapper.getmDuration());
        // Appending .missing names a file that does not exist, and getDrawable returns null
        // instead of throwing.
        assertNull(PicFromFileUtils.getDrawable(gif.getPath() + ".missing"));
    }
}
