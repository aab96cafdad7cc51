/*
 * Polls, about once per second of unpaused game time, that the 小电视 intel is attached, by calling
 * asihn_BadAppleModPlugin.ensureIntel.
 */
package data.scripts.badapple;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;

/**
 * 「小电视」后台常驻脚本。
 *
 * 每隔一小段时间轮询一次，确保小电视情报已挂载。
 */
public class asihn_BadAppleScript implements EveryFrameScript {

	private static final float CHECK_INTERVAL = 1f;
	private float sinceCheck = 0f;

	@Override
	public boolean isDone() {
		return false;
	}

	@Override
	public boolean runWhilePaused() {
		return false;
	}

	@Override
	public void advance(float amount) {
		try {
			sinceCheck += amount;
			if (sinceCheck < CHECK_INTERVAL) return;
			// Reset to zero rather than subtracting the interval, so any overshoot is dropped.
			sinceCheck = 0f;

			asihn_BadAppleModPlugin.ensureIntel();
		} catch (Throwable t) {
			Global.getLogger(asihn_BadAppleScript.class).warn("小电视脚本异常", t);
		}
	}
}
