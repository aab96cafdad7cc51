/*
 * Adapts asihn_TVPlayer and asihn_TVMusic to the asihn_ExtraMode calls made by
 * asihn_IntelBackground, so the frame clock and the music pause, resume and stop together.
 * Unpausing starts the track the first time and resumes it afterwards. The music button hands
 * playback back to the game's own music until begin runs again. A static loop counter lets render
 * restart the music whenever the picture wraps.
 */
package data.scripts.badapple;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.graphics.SpriteAPI;

import data.scripts.terraforming.ui.asihn_ExtraMode;
import data.scripts.terraforming.ui.asihn_IntelBackground;

import java.awt.Color;

/**
 * 「小电视」额外展示模式。
 *
 * 渲染区由 asihn_IntelBackground 提供；帧源是 asihn_TVPlayer，音乐由 asihn_TVMusic 管理。
 * 粒子情报面板的「音乐」按钮（PARTICLE_MUSIC_BUTTON）把音乐交还游戏原版 BGM。
 */
public final class asihn_BadAppleMode implements asihn_ExtraMode {

	// 色带顶→底
	private static final Color TOP = new Color(255, 226, 150);
	private static final Color BOTTOM = new Color(150, 110, 40);

	@Override
	public String getModeName() {
		return "小电视";
	}

	/**
	 * A fresh entry rewinds the timeline to zero and waits paused; re-entry keeps the position but
	 * pauses both player and music.
	 */
	@Override
	public void begin(boolean fresh) {
		// 进入本模式即解除「已交还原版 BGM」的标记；播放器停在暂停态待命
		asihn_TVMusic.allowMusicAgain();
		if (fresh) {
			asihn_TVPlayer.restart();
			asihn_TVPlayer.setPaused(true);
			if (!asihn_TVMusic.isActive()) asihn_TVMusic.stop();
		} else {
			asihn_TVPlayer.setPaused(true);
			asihn_TVMusic.pause();
		}
	}

	@Override
	public void leave() {
		asihn_TVMusic.stop();
	}

	/**
	 * Last loop count seen by render: a rise means the player wrapped, and a drop means it was
	 * restarted and only needs resyncing.
	 */
	private static int lastSeenLoop = 0;

	@Override
	public void render(float alpha, float x, float y, float w, float h) {
		if (!asihn_TVPlayer.ready()) return;
		SpriteAPI sprite = asihn_IntelBackground.particleAtlasSprite();
		if (sprite == null) return;
		// 播放器每播完一轮，就让音乐重新对齐到开头
		int loopNow = asihn_TVPlayer.loopCount();
		if (loopNow > lastSeenLoop) {
			lastSeenLoop = loopNow;
			asihn_TVMusic.realign();
		} else if (loopNow < lastSeenLoop) {
			lastSeenLoop = loopNow;
		}
		asihn_TVPlayer.render(sprite, x, y, w, h, TOP, BOTTOM, alpha);
	}

	@Override
	public void advance(float amount) {
		asihn_TVPlayer.advance(amount);
	}

	@Override
	public void setPaused(boolean paused) {
		asihn_TVPlayer.setPaused(paused);
		if (paused) {
			asihn_TVMusic.pause();
			return;
		}
		if (!asihn_TVMusic.isActive()) {
			asihn_TVMusic.start();
		} else {
			asihn_TVMusic.resume();
		}
	}

	@Override
	public boolean isPaused() {
		return asihn_TVPlayer.isPaused();
	}

	@Override
	public void onPanelGone() {
		// 面板关闭时，若音乐仍由小电视占着，就交还游戏原版 BGM
		if (asihn_TVMusic.isHandedBack()) return;
		if (!asihn_TVMusic.isActive()) return;
		asihn_TVMusic.stop();
		Global.getLogger(asihn_BadAppleMode.class).info("小电视：暂停中关闭情报面板，已把音乐交还游戏原版 BGM");
	}

	@Override
	public boolean handleButton(String buttonId) {
		if (PARTICLE_MUSIC_BUTTON.equals(buttonId)) {
			asihn_TVMusic.handBackToVanilla();
			return true;
		}
		return false;
	}

	/** 粒子情报面板的音乐按钮 id，小电视模式沿用。 */
	static final String PARTICLE_MUSIC_BUTTON = "asihn_particle_music";

	/** 读档后清掉静态状态。 */
	public static void resetAfterLoad() {
		lastSeenLoop = 0;
		asihn_TVMusic.resetAfterLoad();
		asihn_TVPlayer.setPaused(false);
	}
}
