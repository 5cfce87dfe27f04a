/*
 * Contract for objects that write their own JSON onto a Gson JsonWriter stream.
 */
package club.elrotia.skyblockcore.mkremins.fanciful;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

interface JsonRepresentedObject {

    void writeJson(JsonWriter writer) throws IOException;
}
