/*
 * Loads the title drawable through BR at hdpi and checks it comes at its own 500x120 size. It then
 * recycles the id and checks that BR hands back a new, unrecycled bitmap of the same size.
 */
package com.qy.hitmanball.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.qy.hitmanball.egame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** At hdpi, so that a density-scaled decode (750x180) would show. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+hdpi")
public class BRTest {

	@Test
	public void aRecycledIdLoadsAgainAtTheImagesOwnSize() {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		// Guards the setup: without 240 dpi, the size checks below would not tell a scaled decode
		// from an unscaled one.
		assertEquals(240, resources.getDisplayMetrics().densityDpi);
		BitmapFactoryNoScale.recycle(R.drawable.title);
		BR title = new BR(resources, R.drawable.title);
		Bitmap first = title.get();
		assertEquals(500, first.getWidth());
		assertEquals(120, first.getHeight());
		// Recycled behind BR's back, so the next get must load afresh instead of returning the
		// dead first bitmap.
		BitmapFactoryNoScale.recycle(R.drawable.title);
		Bitmap again = title.get();
		assertNotSame(first, again);
		assertFalse(again.isRecycled());
		assertEquals(500, again.getWidth());
		assertEquals(120, again.getHeight());
	}
}
