/*
 * An extra display mode of the particle intel panel: asihn_IntelBackground draws, advances, pauses
 * and switches the registered modes through these calls, and offers each button to the selected
 * one first.
 */
package data.scripts.terraforming.ui;

/**
 * 粒子情报面板的额外展示模式。
 */
public interface asihn_ExtraMode {

	/** 模式名，也是登记与选中的键。 */
	String getModeName();

	/** 进入模式；fresh 为切换进入，否则是新面板沿用已选中的模式。 */
	void begin(boolean fresh);

	void leave();

	void render(float alpha, float x, float y, float w, float h);

	void advance(float amount);

	void setPaused(boolean paused);

	boolean isPaused();

	/** 面板不再显示（情报界面已关闭）时调用一次。 */
	void onPanelGone();

	/** 按钮先交给模式处理；返回 true 表示已处理。 */
	boolean handleButton(String buttonId);
}
