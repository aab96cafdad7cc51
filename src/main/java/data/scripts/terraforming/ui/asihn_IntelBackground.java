/*
 * The particle intel panel's background and the registry of extra display modes. Its panel lays
 * three buttons (mode, play/pause, music), draws the selected mode over the whole panel and offers
 * every button to that mode first. The selection is kept by mode name across panels and loads; a
 * transient script that runs while paused tells the mode once when the panel stops advancing.
 */
package data.scripts.terraforming.ui;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.BaseCustomUIPanelPlugin;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.ui.CustomPanelAPI;
import com.fs.starfarer.api.ui.PositionAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 粒子情报面板背景，兼额外模式的登记处。
 */
public class asihn_IntelBackground extends BaseCustomUIPanelPlugin {

	private static final String ATLAS_PATH = "graphics/fx/asihn_particle_atlas.png";
	private static final String MODE_BUTTON = "asihn_particle_mode";
	private static final String PAUSE_BUTTON = "asihn_particle_pause";
	private static final String MUSIC_BUTTON = "asihn_particle_music";

	/**
	 * Registration order is the order the mode button cycles through, and the list is static, so
	 * it outlives each panel and is shared by every panel.
	 */
	private static final List<asihn_ExtraMode> MODES = new ArrayList<>();
	/** 选中模式的名字；null 为不用额外模式。 */
	private static String selectedName = null;
	private static SpriteAPI atlas = null;
	private static boolean atlasTried = false;

	private CustomPanelAPI panel;
	/** 自监视脚本上次运行以来面板是否推进过。 */
	private boolean advanced = true;

	/** 登记额外模式；与已登记者同名则替换之。 */
	public static void registerExtraMode(asihn_ExtraMode mode) {
		// A mode whose name is already registered takes the old one's slot, so registering the
		// same name again keeps both the list length and the cycle order.
		for (int i = 0; i < MODES.size(); i++) {
			if (MODES.get(i).getModeName().equals(mode.getModeName())) {
				MODES.set(i, mode);
				return;
			}
		}
		MODES.add(mode);
	}

	/**
	 * The lookup goes by name, so a replacement registered under the same name is picked up. It
	 * returns null when nothing is selected, because equals(null) is false, or when no registered
	 * mode has that name.
	 */
	private static asihn_ExtraMode selected() {
		for (asihn_ExtraMode mode : MODES) {
			if (mode.getModeName().equals(selectedName)) return mode;
		}
		return null;
	}

	/** 4×4 圆点合图，只载入一次；拿不到时为 null。 */
	public static SpriteAPI particleAtlasSprite() {
		if (atlasTried) return atlas;
		// This is set before the attempt, so a failing load is tried and logged only once; every
		// later call returns the same null atlas.
		atlasTried = true;
		try {
			Global.getSettings().loadTexture(ATLAS_PATH);
			atlas = Global.getSettings().getSprite(ATLAS_PATH);
		} catch (Throwable t) {
			Global.getLogger(asihn_IntelBackground.class).warn("粒子合图载入失败 " + ATLAS_PATH, t);
		}
		return atlas;
	}

	/** 在 parent 里铺一块粒子面板；已选中的模式以非切换方式进入。 */
	public static void addPanel(CustomPanelAPI parent, float width, float height) {
		final asihn_IntelBackground bg = new asihn_IntelBackground();
		// Passing bg as the plugin is what makes this panel's render, advance and buttonPressed
		// reach the selected mode.
		bg.panel = parent.createCustomPanel(width, height, bg);
		TooltipMakerAPI buttons = bg.panel.createUIElement(width, 30f, false);
		buttons.addButton("模式", MODE_BUTTON, 120f, 24f, 0f);
		buttons.addButton("播放/暂停", PAUSE_BUTTON, 120f, 24f, 0f);
		buttons.addButton("音乐", MUSIC_BUTTON, 120f, 24f, 0f);
		bg.panel.addUIElement(buttons);
		parent.addComponent(bg.panel);
		asihn_ExtraMode mode = selected();
		// A new panel resumes a mode that was selected earlier with begin(false), unlike a press
		// of the mode button, which calls begin(true).
		if (mode != null) mode.begin(false);
		// 暂停中也运行：面板在它两次运行之间没推进过，就是情报界面已关闭
		Global.getSector().addTransientScript(new EveryFrameScript() {
			private boolean done = false;

			public boolean isDone() {
				return done;
			}

			public boolean runWhilePaused() {
				return true;
			}

			public void advance(float amount) {
				// The panel's advance sets the flag and this script clears it. Example: the script
				// clears it, the panel advances and sets it again, and the script clears it once
				// more; if a frame passes with no panel advance, the next run finds it still
				// false.
				if (bg.advanced) {
					bg.advanced = false;
					return;
				}
				// Setting done first lets the sector drop the script, so onPanelGone is called
				// once for this panel.
				done = true;
				asihn_ExtraMode gone = selected();
				if (gone != null) gone.onPanelGone();
			}
		});
	}

	@Override
	public void render(float alphaMult) {
		asihn_ExtraMode mode = selected();
		// With no mode selected, the panel draws nothing besides its buttons.
		if (mode == null) return;
		PositionAPI p = panel.getPosition();
		mode.render(alphaMult, p.getX(), p.getY(), p.getWidth(), p.getHeight());
	}

	@Override
	public void advance(float amount) {
		// This marks the panel as alive for the watcher script set up in addPanel.
		advanced = true;
		asihn_ExtraMode mode = selected();
		if (mode != null) mode.advance(amount);
	}

	@Override
	public void buttonPressed(Object buttonId) {
		asihn_ExtraMode mode = selected();
		// A mode that handles the button stops it here, so it can override even the mode and pause
		// buttons.
		if (mode != null && mode.handleButton((String) buttonId)) return;
		if (MODE_BUTTON.equals(buttonId)) {
			// 依次切换：无 → 各登记模式 → 无
			if (mode != null) mode.leave();
			// indexOf(null) is -1, so from no mode the next is index 0. With one mode registered:
			// none → 0 → 1, which equals size, so null. With none registered, next is 0 < 0, so it
			// stays null.
			int next = MODES.indexOf(mode) + 1;
			mode = next < MODES.size() ? MODES.get(next) : null;
			selectedName = mode == null ? null : mode.getModeName();
			if (mode != null) mode.begin(true);
		} else if (PAUSE_BUTTON.equals(buttonId) && mode != null) {
			// Without a selected mode the play/pause button does nothing.
			mode.setPaused(!mode.isPaused());
		}
	}
}
