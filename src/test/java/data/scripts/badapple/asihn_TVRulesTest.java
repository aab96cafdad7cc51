/*
 * The rules the jobs rest on, called as the game calls them: registration at application load, the
 * nibble order of the frame file, and paused time left out of the play position.
 */
package data.scripts.badapple;

import com.fs.starfarer.api.Global;
import data.scripts.terraforming.ui.asihn_IntelBackground;
import org.junit.Test;
import standin.Settings;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class asihn_TVRulesTest {

	@Test
	public void applicationLoadRegistersTheMode() {
		new asihn_BadAppleModPlugin().onApplicationLoad();
		// 「模式」进入已登记的小电视：播放器停在暂停态
		new asihn_IntelBackground().buttonPressed("asihn_particle_mode");
		assertTrue(asihn_TVPlayer.isPaused());
	}

	@Test
	public void levelsAreReadHighNibbleFirst() throws Exception {
		Global.setSettings(new Settings(new File(".")));
		byte[] data = Files.readAllBytes(Paths.get("data/config/badapple.dat"));
		int at = 24;
		while ((data[at] >> 4 & 15) == (data[at] & 15)) at++;
		int cell = 2 * (at - 24);
		assertTrue(asihn_TVPlayer.ready());
		assertEquals(data[at] >> 4 & 15, asihn_TVPlayer.levelAt(0, cell));
		assertEquals(data[at] & 15, asihn_TVPlayer.levelAt(0, cell + 1));
	}

	@Test
	public void pausedTimeIsLeftOutOfThePosition() throws Exception {
		asihn_TVPlayer.setPaused(false);
		asihn_TVPlayer.restart();
		Thread.sleep(100);
		asihn_TVPlayer.setPaused(true);
		float held = asihn_TVPlayer.positionSec();
		Thread.sleep(300);
		assertEquals(held, asihn_TVPlayer.positionSec(), 0f);
		asihn_TVPlayer.setPaused(false);
		assertEquals(held, asihn_TVPlayer.positionSec(), 0.05f);
	}
}
