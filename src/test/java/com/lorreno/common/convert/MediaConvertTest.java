/*
 * Robolectric test of MediaConvert. Converting a 200 KB source gives a byte-identical output, the
 * last progress report is 100 and no error fires. Converting a missing source returns -1, reports
 * -1 to onConvertError and creates no output. Both conversions share one object from createObject,
 * which is destroyed at the end.
 */
package com.lorreno.common.convert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaConvertTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void convertWritesOutputAndMissingSourceReportsError() throws Exception {
        File src = dir.newFile("record.dav");
        Files.write(src.toPath(), new byte[200 * 1024]);
        File dst = new File(dir.getRoot(), "record.mp4");
        // The listener appends to these lists, and the assertions read them right after
        // startConvert returns, so the callbacks must have arrived by then.
        List<Integer> progress = new ArrayList<>();
        List<Integer> errors = new ArrayList<>();
        long obj = MediaConvert.createObject();
        MediaConvert.setListener(new ConvertListener() {
            @Override
            public void onConvertProgress(int p) {
                progress.add(p);
            }

            @Override
            public void onConvertError(int errCode) {
                errors.add(errCode);
            }
        }, obj);

        assertEquals(0, MediaConvert.startConvert(src.getPath(), dst.getPath(), 0, obj));
        assertArrayEquals(Files.readAllBytes(src.toPath()), Files.readAllBytes(dst.toPath()));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertEquals(0, errors.size());

        File missingDst = new File(dir.getRoot(), "missing.mp4");
        assertEquals(-1, MediaConvert.startConvert(new File(dir.getRoot(), "missing.dav").getPath(), missingDst.getPath(), 0, obj));
        // Index 0 holds this failure's code because the successful conversion left the list empty,
        // as the check above confirmed.
        assertEquals(-1, (int) errors.get(0));
        assertFalse(missingDst.exists());
        MediaConvert.destroyObject(obj);
    }
}
