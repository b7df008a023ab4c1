/*
 * Pretty-prints JSON text by inserting a newline and indentation after each opening bracket and
 * comma, and before each closing bracket, at four spaces per nesting level. Characters inside
 * string literals are skipped. The scan reads the original string while inserting into a copy, and
 * offset maps original positions onto the growing copy. The JSONArray and JSONObject overloads
 * serialize first and then reuse the string version.
 */
package ai.advance.common.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonFormatTools {

    public static String formatJSON(String jsonStr) {
        if (null == jsonStr) {
            return null;
        }
        StringBuilder jsonForMatStr = new StringBuilder(jsonStr);
        // Empty input returns null, the same as null input.
        if (jsonStr.equals("")) {
            return null;
        }
        // offset: characters inserted so far; level: current indent width
        int offset = 0;
        int level = 0;
        boolean inString = false;
        for (int i = 0; i < jsonStr.length(); i++) {
            char c = jsonStr.charAt(i);
            if (inString) {
                // A backslash skips the next character, so an escaped quote does not end the
                // string.
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
                continue;
            }
            switch (c) {
                case '{':
                case '[':
                    jsonForMatStr.insert(i + offset + 1, "\n" + makeIndent(level + 4));
                    // The inserted text is one newline plus level + 4 spaces, which makes level +
                    // 5 characters.
                    offset += level + 5;
                    level += 4;
                    break;
                case ',':
                    jsonForMatStr.insert(i + offset + 1, "\n" + makeIndent(level));
                    offset += level + 1;
                    break;
                case '}':
                case ']':
                    // Inserted before the bracket so the bracket starts its own line at the outer
                    // indent. For example, {"a":1} gets a 5-character insert after { and a
                    // 1-character insert before }, which leaves "a":1 indented four spaces between
                    // them.
                    jsonForMatStr.insert(i + offset, "\n" + makeIndent(level - 4));
                    offset += level - 3;
                    level -= 4;
                    break;
                case '"':
                    inString = true;
                    break;
                default:
                    break;
            }
        }
        return jsonForMatStr.toString();
    }

    public static String formatJSON(JSONArray json) {
        return formatJSON(json.toString());
    }

    public static String formatJSON(JSONObject json) {
        return formatJSON(json.toString());
    }

    /**
     * A zero or negative length yields an empty string.
     */
    private static String makeIndent(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(" ");
        }
        return sb.toString();
    }

}
