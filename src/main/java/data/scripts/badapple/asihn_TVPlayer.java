/*
 * Plays a dot-matrix animation from a packed frame file held wholly in memory. load runs once,
 * lazily, on the first ready, frameCount or currentFrame call; it checks an 8-byte magic and four
 * little-endian ints (cols, rows, frames, levels). Time comes from System.nanoTime, not advance
 * amounts: positionSec takes time since originNs minus pauses, wraps it by the loop length and
 * counts loops for the mode's music realign. render draws each cell's 4-bit level as a dot from a
 * 4×4 atlas.
 */
package data.scripts.badapple;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.graphics.SpriteAPI;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;

public final class asihn_TVPlayer {

	// ===== 形制 =====
	private static final String DATA_PATH = "data/config/badapple.dat";
	private static final int HEADER_BYTES = 24;

	/** 播放帧率。 */
	public static final float FPS = 30f;

	/** 档 2..11 对应的合图格与填充比例；档 0、1 不绘制。 */
	private static final int[] LEVEL_CELL = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
	private static final float[] LEVEL_FILL = {0.52f, 0.52f, 0.52f, 0.66f, 0.66f, 0.66f, 0.66f, 0.66f, 0.66f, 0.80f};

	// ===== 懒加载状态 =====
	private static int cols = 150;
	private static int rows = 45;
	private static int frameCount = 0;
	private static int levelCount = 12;
	private static int bytesPerFrame = 0;
	private static byte[] data = null;
	private static boolean tried = false;
	private static boolean ok = false;

	/** 时间轴原点（系统纳秒钟）。 */
	private static long originNs = 0;
	/**
	 * pausedSec totals finished pauses; pauseStartNs is the start of the current pause, or 0 while
	 * running.
	 */
	private static float pausedSec = 0f;
	private static long pauseStartNs = 0;
	private static boolean paused = false;
	/** 累计播完的轮数。 */
	private static int loopCount = 0;
	/**
	 * Wraps already counted since the last restart, so loopCount never counts the same wrap twice.
	 */
	private static int lastRounds = 0;

	private asihn_TVPlayer() {}

	public static boolean ready() {
		load();
		return ok;
	}

	public static int frameCount() {
		load();
		return frameCount;
	}

	public static int cols() {
		return cols;
	}

	public static int rows() {
		return rows;
	}

	/** 当前时间轴对应的帧索引：floor(positionSec × FPS) 对总帧数取模；未载入时返回 0。 */
	public static int currentFrame() {
		load();
		if (!ok || frameCount <= 0) return 0;
		float s = positionSec();
		int f = (int) (s * FPS);
		if (f < 0) f = 0;
		return f % frameCount;
	}

	/** 本轮内已播秒数（扣除暂停时长），顺带累计轮数。 */
	public static float positionSec() {
		float loop = loopSec();
		long nanoNow = System.nanoTime();
		// While paused the clock is frozen at the pause start, so the frame holds still.
		long now = paused ? pauseStartNs : nanoNow;
		if (originNs == 0) {
			originNs = nanoNow;
			return 0f;
		}
		// Example: 130 s since origin with 10 s paused and a 60 s loop gives 120 s, rounds 2 and
		// position 0 s, so loopCount rises by 2 if lastRounds was 0.
		float s = (now - originNs) / 1_000_000_000f - pausedSec;
		if (s < 0f) s = 0f;
		// loop is 0 until a load succeeds, which skips wrapping and loop counting.
		if (loop > 0) {
			int rounds = (int) (s / loop);
			s = s % loop;
			if (rounds > lastRounds) {
				loopCount += (rounds - lastRounds);
				lastRounds = rounds;
			}
		}
		return s;
	}

	/** 已播完的轮数（realign 触发用）。 */
	public static int loopCount() {
		return loopCount;
	}

	/** 单轮时长。 */
	public static float loopSec() {
		return frameCount / FPS;
	}

	/** 每帧推进。时间轴由系统钟驱动，这里只负责初始化原点。 */
	public static void advance(float amount) {
		if (!ok) return;
		if (originNs == 0) originNs = System.nanoTime();
	}

	public static void restart() {
		originNs = System.nanoTime();
		pausedSec = 0f;
		// A restart while paused treats the pause as starting at the new origin, so the position
		// stays 0 until unpause.
		pauseStartNs = paused ? originNs : 0;
		lastRounds = 0;
		loopCount = 0;
	}

	public static boolean isPaused() {
		return paused;
	}

	/** 暂停 / 继续；继续时把暂停时长计入 pausedSec。 */
	public static void setPaused(boolean p) {
		if (p == paused) return;
		if (p) {
			paused = true;
			pauseStartNs = System.nanoTime();
		} else {
			// Example: a pause from 40 s to 55 s adds 15 s, shifting the timeline back so playback
			// resumes where it stopped.
			if (pauseStartNs != 0) pausedSec += (System.nanoTime() - pauseStartNs) / 1_000_000_000f;
			pauseStartNs = 0;
			paused = false;
		}
	}

	/** 取帧中第 cell 个单元的档（每字节两个 4 位档，高位在前）。 */
	public static int levelAt(int frame, int cell) {
		if (!ok || data == null) return 0;
		if (frame < 0 || frame >= frameCount) return 0;
		// Example: cell 5 of frame 0 is the low nibble of byte 26; cell 4 is the high nibble of
		// the same byte.
		int off = HEADER_BYTES + frame * bytesPerFrame + (cell >> 1);
		if (off < 0 || off >= data.length) return 0;
		int b = data[off] & 0xFF;
		return ((cell & 1) == 0) ? (b >> 4) & 0x0F : b & 0x0F;
	}

	// ===== 懒加载 =====
	private static synchronized void load() {
		if (tried) return;
		tried = true;
		try {
			InputStream in = Global.getSettings().openStream(DATA_PATH);
			if (in == null) {
				Global.getLogger(asihn_TVPlayer.class).warn("小电视：数据文件打不开 " + DATA_PATH);
				return;
			}
			byte[] header = new byte[HEADER_BYTES];
			if (!readFully(in, header, 0, HEADER_BYTES)) {
				Global.getLogger(asihn_TVPlayer.class).warn("小电视：数据文件过短");
				in.close();
				return;
			}
			StringBuilder magic = new StringBuilder();
			for (int i = 0; i < 8; i++) magic.append((char) (header[i] & 0xFF));
			if (!"BADAPL01".equals(magic.toString())) {
				Global.getLogger(asihn_TVPlayer.class).warn("小电视：magic 不匹配 " + magic);
				in.close();
				return;
			}
			int c = readLe32(header, 8);
			int r = readLe32(header, 12);
			int fc = readLe32(header, 16);
			int lv = readLe32(header, 20);
			if (c <= 0 || r <= 0 || fc <= 0) {
				Global.getLogger(asihn_TVPlayer.class).warn("小电视：头部字段非法");
				in.close();
				return;
			}
			// Two cells per byte, rounded up: 150×45 = 6750 cells gives 3375 bytes per frame.
			int bpf = (c * r + 1) / 2;
			int total = HEADER_BYTES + fc * bpf;
			byte[] all = new byte[total];
			System.arraycopy(header, 0, all, 0, HEADER_BYTES);
			if (!readFully(in, all, HEADER_BYTES, total - HEADER_BYTES)) {
				Global.getLogger(asihn_TVPlayer.class).warn("小电视：数据不足（应为 " + total + " 字节）");
				in.close();
				return;
			}
			in.close();
			// Fields change only after the full read; since tried was set first, any failure
			// leaves ok false, the defaults in place and no retry.
			cols = c;
			rows = r;
			frameCount = fc;
			levelCount = lv;
			bytesPerFrame = bpf;
			data = all;
			ok = true;
			Global.getLogger(asihn_TVPlayer.class).info(
					"小电视：已载入 " + frameCount + " 帧（" + cols + "x" + rows + "，" + levelCount + " 档，" + (total / (1024 * 1024)) + " MB）");
		} catch (Throwable t) {
			Global.getLogger(asihn_TVPlayer.class).warn("小电视：载入帧数据失败", t);
		}
	}

	private static boolean readFully(InputStream in, byte[] buf, int off, int len) throws IOException {
		int read = 0;
		while (read < len) {
			int n = in.read(buf, off + read, len - read);
			if (n <= 0) return false;
			read += n;
		}
		return true;
	}

	private static int readLe32(byte[] b, int at) {
		return (b[at] & 0xFF) | ((b[at + 1] & 0xFF) << 8) | ((b[at + 2] & 0xFF) << 16) | ((b[at + 3] & 0xFF) << 24);
	}

	// ===== 渲染 =====
	/**
	 * 用合图的圆点把当前帧画进 (x,y,w,h)。
	 * <p>以「每列宽 = w/cols」为基准，格高取 2×列宽；若这样会超出 h，就整体等比缩小以装进 h，
	 * 然后在区域内居中。
	 */
	public static void render(SpriteAPI atlasWhite, float x, float y, float w, float h, Color top, Color bottom, float alpha) {
		if (!ok || atlasWhite == null || w < 8f || h < 8f) return;
		int frame = currentFrame();

		// 宽 = w/cols；高 = 2×宽；超高则等比缩小
		float colPx = w / cols;
		float rowPx = colPx * 2f;
		float gridW = cols * colPx;
		float gridH = rows * rowPx;
		if (gridH > h) {
			float s = h / gridH;
			colPx *= s;
			rowPx *= s;
			gridW = cols * colPx;
			gridH = rows * rowPx;
		}
		// 居中
		float baseY = y + Math.max(0f, (h - gridH) * 0.5f);
		float baseX = x + Math.max(0f, (w - gridW) * 0.5f);

		// 合图为 4×4 格，取样时向内收一点避免串到相邻格
		float inset = 0.0029296875f;

		atlasWhite.setNormalBlend();
		atlasWhite.setTexWidth(0.25f - 2f * inset);
		atlasWhite.setTexHeight(0.25f - 2f * inset);
		atlasWhite.setAngle(0f);

		// 按行插值色带，每行只算一次
		Color[] rowColor = new Color[rows];
		for (int row = 0; row < rows; row++) {
			// t runs from 1 on row 0 (top colour) to 0 on the last row (bottom colour); a single
			// row gets the top colour.
			float t = 1f - (rows <= 1 ? 0f : (float) row / (rows - 1));
			rowColor[row] = lerp(bottom, top, t);
		}

		for (int ty = 0; ty < rows; ty++) {
			int rowBase = ty * cols;
			Color baseColor = rowColor[ty];
			for (int tx = 0; tx < cols; tx++) {
				int level = levelAt(frame, rowBase + tx);
				if (level < 2 || level > 11) continue;

				int li = level - 2;
				if (li >= LEVEL_CELL.length) continue;
				int cell = LEVEL_CELL[li];
				int col = cell % 4;
				// Example: cell 0 maps to column 0, row 3, and cell 9 to column 1, row 1.
				int row = 3 - (cell / 4);

				// 圆点直径随档位增大，再按该格的填充比例放大
				float f = (float) li / (LEVEL_CELL.length - 1);
				float lf = LEVEL_FILL[li];
				if (lf <= 0.01f) lf = 0.7f;
				// Example with 4 px columns: level 2 gives 4×0.45/0.52 ≈ 3.46 px and level 11
				// gives 4×1.0/0.80 = 5 px; 1.6 px is the floor.
				float size = Math.max(1.6f, colPx * (0.45f + 0.55f * f) / lf);

				atlasWhite.setTexX(col * 0.25f + inset);
				atlasWhite.setTexY(row * 0.25f + inset);
				atlasWhite.setColor(baseColor);
				atlasWhite.setAlphaMult(alpha);

				atlasWhite.setSize(size, size);
				// ty is flipped so frame row 0 lands at the largest y, rows-1 rows above baseY.
				atlasWhite.renderAtCenter(baseX + tx * colPx + colPx * 0.5f,
						baseY + (rows - 1 - ty) * rowPx + rowPx * 0.5f);
			}
		}
	}

	private static Color lerp(Color a, Color b, float t) {
		if (a == null) return b;
		if (b == null) return a;
		// t is clamped to 0–1 and the result carries no alpha, so transparency comes only from
		// setAlphaMult.
		t = Math.max(0f, Math.min(1f, t));
		return new Color(
				Math.round(a.getRed() + (b.getRed() - a.getRed()) * t),
				Math.round(a.getGreen() + (b.getGreen() - a.getGreen()) * t),
				Math.round(a.getBlue() + (b.getBlue() - a.getBlue()) * t));
	}
}
