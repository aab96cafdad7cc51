/*
 * One test per job, each a run of the stand-in game host in a class loader of its own, so that each
 * run is a fresh game start with the mod's static state new; then the re-entry rule.
 */
package data.scripts.badapple;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class asihn_JobsTest {

	/** 首帧（帧 0）里 2–11 档的点数。 */
	private static final int FRAME0_DOTS = 113;
	/**
	 * These four commands each print one state line, so in states() the lines for the extra
	 * commands start at index 4.
	 */
	private static final String[] OPEN = {"unlock", "load", "intel", "click 模式"};

	/** 在 folder 上启动替身宿主，喂入命令，返回它打印的全部文字。 */
	private static String host(String folder, String... commands) throws Exception {
		List<URL> classPath = new ArrayList<>();
		for (String p : System.getProperty("java.class.path").split(File.pathSeparator)) classPath.add(new File(p).toURI().toURL());
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The host reads these newline-joined commands from standard input until the stream ends.
		System.setIn(new ByteArrayInputStream(String.join("\n", commands).getBytes("UTF-8")));
		System.setOut(new PrintStream(printed));
		// Giving the system loader's parent as the parent keeps the classpath from being
		// delegated, so standin.Host, Global and the mod's classes load anew with fresh static
		// fields for each run.
		try (URLClassLoader loader = new URLClassLoader(classPath.toArray(new URL[0]), ClassLoader.getSystemClassLoader().getParent())) {
			loader.loadClass("standin.Host").getMethod("main", String[].class).invoke(null, (Object) new String[] {folder});
		} finally {
			// The streams are restored in finally, so a host that throws still leaves System.in
			// and System.out as they were.
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	/** 打开小电视模式后再执行 more，返回每条命令后的状态行。 */
	private static List<String> states(String... more) throws Exception {
		List<String> states = new ArrayList<>();
		String[] commands = Arrays.copyOf(OPEN, OPEN.length + more.length);
		System.arraycopy(more, 0, commands, OPEN.length, more.length);
		// Only lines starting "intel=" count. This drops the "buttons:" line printed by intel and
		// any log lines.
		for (String line : host(".", commands).split("\n")) if (line.startsWith("intel=")) states.add(line);
		return states;
	}

	private static int dots(String state) {
		// If the pattern doesn't match, replaceAll returns the whole line and parseInt throws,
		// failing the test.
		return Integer.parseInt(state.replaceAll(".* dots=(\\d+) .*", "$1"));
	}

	@Test
	public void gameLoadRegistersOnceAndKeepsOneScript() throws Exception {
		// The indexes are: 4 the mode button, 5 wait, 6 load, 7 intel, 8 the mode button, 9 wait.
		// load clears transient scripts, so scripts falls from 2 to 1.
		List<String> s = states("click 模式", "wait 0.1", "load", "intel", "click 模式", "wait 0.1");
		// 一次 load 一次登记：第二下「模式」回到无模式，不画点
		assertEquals("intel=1 scripts=2 dots=0 music=game", s.get(5));
		assertEquals("intel=1 scripts=1 dots=0 music=game", s.get(6));
		assertEquals(FRAME0_DOTS, dots(s.get(9)));
	}

	@Test
	public void unlockAttachesTheIntelOnceWithinASecond() throws Exception {
		// Each wait 1.2 is 36 frames. The unlock line still shows intel=0, the following wait
		// shows intel=1, and the next wait shows intel=1 again.
		String out = host(".", "wait 1.2", "unlock", "wait 1.2", "wait 1.2");
		assertTrue(out.contains("intel=0 scripts=1 dots=0 music=game\nintel=1 scripts=1 dots=0 music=game\nintel=1"));
	}

	@Test
	public void enteringDrawsFrameZeroPausedWithoutMusic() throws Exception {
		List<String> s = states("wait 0.2", "wait 0.3");
		// Index 4 is wait 0.2 and index 5 is wait 0.3. The two lines are equal, so frame 0 stays
		// on screen.
		assertEquals("intel=1 scripts=2 dots=" + FRAME0_DOTS + " music=game", s.get(5));
		assertEquals(s.get(5), s.get(4));
	}

	@Test
	public void playAndPauseMoveFramesAndMusicTogether() throws Exception {
		// The indexes are: 4 play, 5 wait, 6 pause, 7 wait, 8 play, 9 wait. "#1" throughout shows
		// that resuming doesn't start the track again.
		List<String> s = states("click 播放/暂停", "wait 0.3", "click 播放/暂停", "wait 0.2", "click 播放/暂停", "wait 0.3");
		assertTrue(s.get(4).endsWith("music=music_asihn_tv playing #1"));
		assertTrue(dots(s.get(5)) > FRAME0_DOTS);
		assertTrue(s.get(6).endsWith("music=music_asihn_tv paused #1"));
		assertEquals(dots(s.get(5)), dots(s.get(7)));
		assertTrue(s.get(8).endsWith("music=music_asihn_tv playing #1"));
		assertTrue(dots(s.get(9)) > dots(s.get(7)));
	}

	@Test
	public void theLoopWrapsPictureAndMusic() throws Exception {
		// Across the two waits the loop passes its end, so fewer dots are drawn and the track has
		// started a second time.
		List<String> s = states("click 播放/暂停", "wait 0.6", "wait 0.6");
		assertTrue(dots(s.get(6)) < dots(s.get(5)));
		assertTrue(s.get(6).endsWith("music=music_asihn_tv playing #2"));
	}

	@Test
	public void musicButtonHandsBackUntilTheModeIsEnteredAgain() throws Exception {
		// The indexes are: 5 music, 6 and 7 play/pause, 8 and 9 leave and re-enter, 10 play. Game
		// music holds until the re-entry, after which the track starts again as #2.
		List<String> s = states("click 播放/暂停", "click 音乐", "click 播放/暂停", "click 播放/暂停", "click 模式", "click 模式", "click 播放/暂停");
		assertTrue(s.get(5).endsWith("music=game"));
		assertTrue(s.get(7).endsWith("music=game"));
		assertTrue(s.get(10).endsWith("music=music_asihn_tv playing #2"));
	}

	@Test
	public void closingThePanelGivesTheMusicBackOnce() throws Exception {
		String out = host(".", "unlock", "load", "intel", "click 模式", "click 播放/暂停", "close", "wait 0.3");
		assertTrue(out.endsWith("已把音乐交还游戏原版 BGM\nintel=1 scripts=1 dots=0 music=game\n"));
		assertEquals(1, out.split("交还游戏原版").length - 1);
	}

	@Test
	public void leavingStopsTheTrack() throws Exception {
		List<String> s = states("click 播放/暂停", "click 模式");
		assertTrue(s.get(5).endsWith("music=game"));
	}

	@Test
	public void badDataDrawsNothingAndWarnsOnce() throws Exception {
		// Three cases are covered: no data file, 8 bytes, and 64 bytes zero-padded by copyOf. The
		// layout "%-5p " pads WARN, hence the two spaces in the counted text.
		for (byte[] data : new byte[][] {null, "BADAPL01".getBytes(), Arrays.copyOf("BADAPL02".getBytes(), 64)}) {
			Path folder = Files.createTempDirectory("asihn_bad");
			Files.copy(new File("mod_info.json").toPath(), folder.resolve("mod_info.json"));
			Files.createDirectories(folder.resolve("data/config"));
			if (data != null) Files.write(folder.resolve("data/config/badapple.dat"), data);
			String out = host(folder.toString(), "unlock", "load", "intel", "click 模式", "wait 0.2");
			assertTrue(out.endsWith("intel=1 scripts=2 dots=0 music=game\n"));
			assertEquals(1, out.split("WARN  asihn_TVPlayer").length - 1);
		}
	}

	@Test
	public void reEntryKeepsThePositionPausedAndFreshEntryRewinds() throws Exception {
		// The indexes are: 6 close, 8 intel reopens, 9 and 10 wait, 11 and 12 leave and re-enter,
		// 13 wait. Reopening keeps the played frame unmoving, while leaving and re-entering
		// rewinds to frame 0.
		List<String> s = states("click 播放/暂停", "wait 0.3", "close", "wait 0.2", "intel", "wait 0.2", "wait 0.2", "click 模式", "click 模式", "wait 0.1");
		assertTrue(dots(s.get(9)) > FRAME0_DOTS);
		assertEquals(s.get(9), s.get(10));
		assertEquals(FRAME0_DOTS, dots(s.get(13)));
	}
}
