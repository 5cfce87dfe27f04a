/*
 * Builds a chat line with optional hover text and shows it to one player. writeJson emits the JSON
 * text component, and send renders it to a string and runs tellraw for that player from the
 * console.
 */
package club.elrotia.skyblockcore.mkremins.fanciful;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * A chat message with hover text, sent to a player as JSON
 */
public class FancyMessage implements JsonRepresentedObject {

    private final String text;
    private String tooltip;

    public FancyMessage(String text) {
        this.text = text;
    }

    public FancyMessage tooltip(String text) {
        this.tooltip = text;
        return this;
    }

    @Override
    public void writeJson(JsonWriter writer) throws IOException {
        // For text Hi with tooltip Info the output is
        // {"text":"Hi","hoverEvent":{"action":"show_text","value":"Info"}}; with no tooltip only
        // the text field is written.
        writer.beginObject().name("text").value(text);

        if (tooltip != null) {
            writer.name("hoverEvent").beginObject()
                    .name("action").value("show_text")
                    .name("value").value(tooltip)
                    .endObject();
        }

        writer.endObject();
    }

    public void send(Player player) {
        StringWriter json = new StringWriter();

        try {
            writeJson(new JsonWriter(json));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }

        // The console runs the command, so the player needs no permission for tellraw.
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "tellraw " + player.getName() + " " + json);
    }
}
