// Stand-in for the chat server: the JSON reader/writer of the in-memory server (maps, lists, strings, numbers, booleans, null).
package dranolin.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes JSON for the in-memory server with one cursor i over the text s: parse builds a
 * parser, value reads one value recursively, string reads past an opening quote, and ws skips
 * whitespace between tokens. Objects come back as insertion-ordered maps, arrays as lists, integer
 * text as Long and other number text as Double. write emits maps, iterables, strings, numbers,
 * booleans and null, and quotes any other value through its toString.
 */
final class Js {
   private final String s;
   private int i;

   private Js(String s) {
      this.s = s;
   }

   /** Builds an ordered map from key/value pairs: obj("a", 1, "b", "x"). */
   static Map<String, Object> obj(Object... kv) {
      Map<String, Object> m = new LinkedHashMap<>();
      for (int k = 0; k < kv.length; k += 2) {
         m.put((String) kv[k], kv[k + 1]);
      }
      return m;
   }

   /** Parses a JSON text; a blank text gives an empty object. Throws IllegalArgumentException on bad input. */
   static Object parse(String text) {
      if (text == null || text.trim().isEmpty()) {
         return new LinkedHashMap<String, Object>();
      }
      Js p = new Js(text);
      Object v = p.value();
      p.ws();
      if (p.i != text.length()) {
         throw new IllegalArgumentException("trailing data at " + p.i);
      }
      return v;
   }

   static String write(Object v) {
      StringBuilder b = new StringBuilder();
      write(b, v);
      return b.toString();
   }

   private static void write(StringBuilder b, Object v) {
      if (v == null) {
         b.append("null");
      } else if (v instanceof String) {
         quote(b, (String) v);
      } else if (v instanceof Number || v instanceof Boolean) {
         b.append(v);
      } else if (v instanceof Map) {
         b.append('{');
         Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) v).entrySet().iterator();
         while (it.hasNext()) {
            Map.Entry<?, ?> e = it.next();
            quote(b, String.valueOf(e.getKey()));
            b.append(':');
            write(b, e.getValue());
            if (it.hasNext()) {
               b.append(',');
            }
         }
         b.append('}');
      } else if (v instanceof Iterable) {
         b.append('[');
         Iterator<?> it = ((Iterable<?>) v).iterator();
         while (it.hasNext()) {
            write(b, it.next());
            if (it.hasNext()) {
               b.append(',');
            }
         }
         b.append(']');
      } else {
         quote(b, v.toString());
      }
   }

   private static void quote(StringBuilder b, String v) {
      b.append('"');
      for (int k = 0; k < v.length(); k++) {
         char c = v.charAt(k);
         switch (c) {
            case '"': b.append("\\\""); break;
            case '\\': b.append("\\\\"); break;
            case '\n': b.append("\\n"); break;
            case '\r': b.append("\\r"); break;
            case '\t': b.append("\\t"); break;
            default:
               if (c < 0x20) {
                  b.append(String.format("\\u%04x", (int) c));
               } else {
                  b.append(c);
               }
         }
      }
      b.append('"');
   }

   private void ws() {
      while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
         i++;
      }
   }

   private IllegalArgumentException bad() {
      return new IllegalArgumentException("bad JSON at " + i);
   }

   private Object value() {
      ws();
      if (i >= s.length()) {
         throw bad();
      }
      char c = s.charAt(i);
      if (c == '{') {
         i++;
         Map<String, Object> m = new LinkedHashMap<>();
         ws();
         if (s.charAt(i) == '}') {
            i++;
            return m;
         }
         while (true) {
            ws();
            if (s.charAt(i) != '"') {
               throw bad();
            }
            String k = string();
            ws();
            if (s.charAt(i++) != ':') {
               throw bad();
            }
            m.put(k, value());
            ws();
            char d = s.charAt(i++);
            if (d == '}') {
               return m;
            }
            if (d != ',') {
               throw bad();
            }
         }
      }
      if (c == '[') {
         i++;
         List<Object> l = new ArrayList<>();
         ws();
         if (s.charAt(i) == ']') {
            i++;
            return l;
         }
         while (true) {
            l.add(value());
            ws();
            char d = s.charAt(i++);
            if (d == ']') {
               return l;
            }
            if (d != ',') {
               throw bad();
            }
         }
      }
      if (c == '"') {
         return string();
      }
      if (s.startsWith("true", i)) {
         i += 4;
         return Boolean.TRUE;
      }
      if (s.startsWith("false", i)) {
         i += 5;
         return Boolean.FALSE;
      }
      if (s.startsWith("null", i)) {
         i += 4;
         return null;
      }
      int start = i;
      while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
         i++;
      }
      String num = s.substring(start, i);
      if (num.isEmpty()) {
         throw bad();
      }
      try {
         return num.matches("-?\\d+") ? (Object) Long.parseLong(num) : (Object) Double.parseDouble(num);
      } catch (NumberFormatException e) {
         throw bad();
      }
   }

   private String string() {
      StringBuilder b = new StringBuilder();
      i++;
      while (true) {
         if (i >= s.length()) {
            throw bad();
         }
         char c = s.charAt(i++);
         if (c == '"') {
            return b.toString();
         }
         if (c != '\\') {
            b.append(c);
            continue;
         }
         char e = s.charAt(i++);
         switch (e) {
            case 'n': b.append('\n'); break;
            case 'r': b.append('\r'); break;
            case 't': b.append('\t'); break;
            case 'b': b.append('\b'); break;
            case 'f': b.append('\f'); break;
            case 'u':
               b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
               i += 4;
               break;
            default: b.append(e);
         }
      }
   }
}
