/*
 * Stands in for the game's UI panels and tooltip elements: they keep their plugin, their elements
 * and their buttons, and draw nothing. Every component sits at its parent's origin.
 */
package standin;

import com.fs.starfarer.api.campaign.CustomUIPanelPlugin;
import com.fs.starfarer.api.ui.ButtonAPI;
import com.fs.starfarer.api.ui.CustomPanelAPI;
import com.fs.starfarer.api.ui.PositionAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.ui.UIComponentAPI;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Panel implements CustomPanelAPI, TooltipMakerAPI, PositionAPI {
	private final CustomUIPanelPlugin plugin;
	private final float width;
	private final float height;
	private final List<Object> children = new ArrayList<>();

	public Panel(CustomUIPanelPlugin plugin, float width, float height) {
		this.plugin = plugin;
		this.width = width;
		this.height = height;
	}

	public CustomPanelAPI createCustomPanel(float width, float height, CustomUIPanelPlugin plugin) {
		return new Panel(plugin, width, height);
	}

	public PositionAPI addComponent(UIComponentAPI custom) {
		children.add(custom);
		return custom.getPosition();
	}

	public TooltipMakerAPI createUIElement(float width, float height, boolean withScroller) {
		return new Panel(null, width, height);
	}

	public PositionAPI addUIElement(TooltipMakerAPI element) {
		return addComponent(element);
	}

	public ButtonAPI addButton(final String text, final Object data, float width, float height, float pad) {
		ButtonAPI button = new ButtonAPI() {
			public String getText() {
				return text;
			}

			public Object getCustomData() {
				return data;
			}
		};
		children.add(button);
		return button;
	}

	public PositionAPI getPosition() {
		return this;
	}

	public float getX() {
		return 0f;
	}

	public float getY() {
		return 0f;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/** One frame of every panel plugin inside: advance, then render. */
	void frame(float amount) {
		if (plugin != null) {
			plugin.advance(amount);
			plugin.render(1f);
		}
		for (Object c : children) if (c instanceof Panel) ((Panel) c).frame(amount);
	}

	/** The buttons inside, by label: pressing one hands its data to the nearest panel plugin above it. */
	Map<String, Runnable> buttons(CustomUIPanelPlugin owner) {
		final CustomUIPanelPlugin o = plugin != null ? plugin : owner;
		Map<String, Runnable> all = new LinkedHashMap<>();
		for (Object c : children) {
			if (c instanceof Panel) all.putAll(((Panel) c).buttons(o));
			if (c instanceof ButtonAPI) {
				final ButtonAPI b = (ButtonAPI) c;
				all.put(b.getText(), () -> o.buttonPressed(b.getCustomData()));
			}
		}
		return all;
	}
}
