/*
 * Tracks who owns the music: the 小电视 custom track or the game's default playback. active and
 * started are set together when start succeeds, and cleared by stop, handBackToVanilla and
 * resetAfterLoad. handedBack blocks start until allowMusicAgain clears it. pause, resume and
 * realign act only while active, and stop touches the sound player only if a track was started, so
 * calls made when nothing plays do nothing.
 */
package data.scripts.badapple;

import com.fs.starfarer.api.Global;

public final class asihn_TVMusic {

	/** 小电视的自定义音乐 ID。 */
	private static final String MUSIC_SET = "music_asihn_tv";

	private static boolean active = false;
	private static boolean started = false;
	private static boolean handedBack = false;

	private asihn_TVMusic() {}

	public static boolean isActive() {
		return active;
	}

	/** 玩家已把音乐交还给游戏原版 BGM。 */
	public static boolean isHandedBack() {
		return handedBack;
	}

	public static void start() {
		// After the music is handed back, start does nothing until allowMusicAgain runs, which the
		// mode's begin does on entry.
		if (handedBack) return;
		try {
			Global.getSoundPlayer().playCustomMusic(0, 0, MUSIC_SET, true);
			// 暂停原版 BGM 的自动续播
			Global.getSoundPlayer().setSuspendDefaultMusicPlayback(true);
			started = true;
			active = true;
		} catch (Throwable t) {
			// On failure both flags stay false, so later pause, resume and realign calls are
			// skipped.
			started = false;
			active = false;
			Global.getLogger(asihn_TVMusic.class).warn("小电视音乐启动失败", t);
		}
	}

	/** 交给游戏原版 BGM。 */
	public static void handBackToVanilla() {
		handedBack = true;
		active = false;
		started = false;
		try {
			Global.getSoundPlayer().setSuspendDefaultMusicPlayback(false);
			Global.getSoundPlayer().restartCurrentMusic();
		} catch (Throwable t) {
			Global.getLogger(asihn_TVMusic.class).warn("小电视音乐交还原版失败", t);
		}
	}

	/** 解除「已交还原版 BGM」的标记，允许小电视再次接管音乐。 */
	public static void allowMusicAgain() {
		handedBack = false;
	}

	public static void pause() {
		if (!active) return;
		try {
			Global.getSoundPlayer().pauseCustomMusic();
		} catch (Throwable t) {
			Global.getLogger(asihn_TVMusic.class).warn("小电视音乐暂停失败", t);
		}
	}

	public static void resume() {
		if (!active) return;
		try {
			Global.getSoundPlayer().resumeCustomMusic();
		} catch (Throwable t) {
			Global.getLogger(asihn_TVMusic.class).warn("小电视音乐恢复失败", t);
		}
	}

	/**
	 * 画面播完一轮后，从头重放音乐以与画面对齐；播放器处于暂停时随即暂停音乐。
	 */
	public static void realign() {
		if (!active) return;
		try {
			Global.getSoundPlayer().playCustomMusic(0, 0, MUSIC_SET, true);
			Global.getSoundPlayer().setSuspendDefaultMusicPlayback(true);
			// Keeps the music silent when the wrap is noticed while the player is paused.
			if (asihn_TVPlayer.isPaused()) Global.getSoundPlayer().pauseCustomMusic();
		} catch (Throwable t) {
			Global.getLogger(asihn_TVMusic.class).warn("小电视音乐对齐失败", t);
		}
	}

	public static void stop() {
		boolean wasStarted = started;
		active = false;
		started = false;
		if (!wasStarted) return;
		try {
			Global.getSoundPlayer().setSuspendDefaultMusicPlayback(false);
			Global.getSoundPlayer().restartCurrentMusic();
		} catch (Throwable t) {
			Global.getLogger(asihn_TVMusic.class).warn("小电视音乐停止失败", t);
		}
	}

	/** 读档清状态。 */
	public static void resetAfterLoad() {
		active = false;
		started = false;
		handedBack = false;
	}
}
