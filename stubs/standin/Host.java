/*
 * Stands in for the game: it starts the mod as the game does (mod_info.json's modPlugin, then
 * onApplicationLoad and onGameLoad) and plays the game's part from commands on standard input, one
 * a line, printing a line of state after each. A frame is 1/30 s of real time; while the intel
 * screen is open the campaign is paused and the open panel advances and renders every frame.
 */
package standin;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.file.Files;

public class Host {
	public static void main(String[] args) throws Exception {
		File root = new File(args.length > 0 ? args[0] : ".");
		PrintWriter out = new PrintWriter(new OutputStreamWriter(System.out, "UTF-8"), true);
		Logger.getRootLogger().addAppender(new WriterAppender(new PatternLayout("%-5p %c{1}: %m%n"), out));
		Sector sector = new Sector();
		Sound sound = new Sound(root);
		Global.setSector(sector);
		Global.setSettings(new Settings(root));
		Global.setSoundPlayer(sound);
		String modInfo = new String(Files.readAllBytes(new File(root, "mod_info.json").toPath()), "UTF-8");
		BaseModPlugin plugin = (BaseModPlugin) Class.forName(new JSONObject(modInfo).getString("modPlugin")).newInstance();
		plugin.onApplicationLoad();
		plugin.onGameLoad(true);

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		Panel screen = null;
		for (String line; (line = in.readLine()) != null; ) {
			String[] word = line.trim().split(" ", 2);
			if (word[0].equals("unlock")) {
				sector.set("$asihn_megaUnlocked", true);
			} else if (word[0].equals("wait")) {
				for (int i = Math.round(Float.parseFloat(word[1]) * 30f); i > 0; i--) {
					Thread.sleep(33);
					sector.advance(screen != null, 1f / 30f);
					if (screen == null) continue;
					Sprite.drawn = 0;
					screen.frame(1f / 30f);
				}
			} else if (word[0].equals("load")) {
				screen = null;
				sector.load();
				plugin.onGameLoad(false);
			} else if (word[0].equals("intel")) {
				screen = null;
				for (IntelInfoPlugin intel : sector.getIntel()) {
					if (!intel.hasLargeDescription()) continue;
					screen = new Panel(null, 900f, 500f);
					intel.createLargeDescription(screen, 900f, 500f);
					out.println(intel.getSmallDescriptionTitle() + " buttons: " + screen.buttons(null).keySet());
					break;
				}
				if (screen == null) out.println("no intel to open");
			} else if (word[0].equals("click")) {
				Runnable button = screen == null ? null : screen.buttons(null).get(word.length > 1 ? word[1] : "");
				if (button == null) out.println("no button " + line);
				else button.run();
			} else if (word[0].equals("close")) {
				screen = null;
			} else {
				out.println("unknown command: " + line);
			}
			out.println("intel=" + sector.getIntel().size() + " scripts=" + sector.scripts().size() + " dots=" + Sprite.drawn + " music=" + sound);
		}
	}
}
