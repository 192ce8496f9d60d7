// Stand-in for fanciful's FancyMessage: builds a JSON chat message of parts, each with its colour,
// styles, click command and tooltip.
package mkremins.fanciful;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class FancyMessage {

	private final JsonArray parts = new JsonArray();

	public FancyMessage(String text) {
		then(text);
	}

	private JsonObject last() {
		return parts.get(parts.size() - 1).getAsJsonObject();
	}

	private static JsonObject event(String action, String value) {
		JsonObject event = new JsonObject();
		event.addProperty("action", action);
		event.addProperty("value", value);
		return event;
	}

	public FancyMessage then(String text) {
		JsonObject part = new JsonObject();
		part.addProperty("text", text);
		parts.add(part);
		return this;
	}

	/**
	 * Takes any ChatColor, where fanciful throws IllegalArgumentException for a non-colour.
	 */
	public FancyMessage color(ChatColor color) {
		last().addProperty("color", color.name().toLowerCase());
		return this;
	}

	/**
	 * Takes colours too, where fanciful throws for a non-format ChatColor.
	 */
	public FancyMessage style(ChatColor... styles) {
		for (ChatColor style : styles) {
			last().addProperty(style.name().toLowerCase(), true);
		}
		return this;
	}

	public FancyMessage command(String command) {
		last().add("clickEvent", event("run_command", command));
		return this;
	}

	public FancyMessage tooltip(String text) {
		last().add("hoverEvent", event("show_text", text));
		return this;
	}

	public String toJSONString() {
		JsonObject message = new JsonObject();
		message.addProperty("text", "");
		message.add("extra", parts);
		return message.toString();
	}

	public void send(Player player) {
		player.sendRawMessage(toJSONString());
	}
}
