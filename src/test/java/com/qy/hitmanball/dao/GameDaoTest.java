/*
 * Checks that today's best distance is tied to the stored day. Storing 1234 reads back 1234. Once
 * the "today" entry in the "gamedata" preferences holds yesterday's date, the same getter returns
 * 0.
 */
package com.qy.hitmanball.dao;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class GameDaoTest {

	@Test
	public void todaysBestReadsZeroOnceTheStoredDayIsAnotherDay() {
		Context context = RuntimeEnvironment.getApplication();
		GameDao dao = new GameDao(context);
		dao.setTodayMaxDistance(1234);
		assertEquals(1234, dao.getTodayMaxDistance());
		// Yesterday is now minus 86400000 ms (24 hours), written in the yyyy-MM-dd form the
		// preferences hold.
		String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
		context.getSharedPreferences("gamedata", Context.MODE_PRIVATE).edit().putString("today", yesterday).commit();
		assertEquals(0, dao.getTodayMaxDistance());
	}
}
