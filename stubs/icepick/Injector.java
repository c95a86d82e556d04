/*
 * Stand-in for icepick's runtime class icepick.Injector (icepick is not served by Maven Central):
 * the base of the generated <Class>$$Icepick injectors and the helper they read and write the
 * Bundle with.
 */
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.Map;

public class Injector {

    /**
     * Base of a generated injector; it saves and restores nothing itself.
     */
    public static class Object<T> extends Injector {
        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    /**
     * Reads and writes the fields of one generated injector, each under its base key plus the
     * field name.
     */
    public static class Helper {
        private final String baseKey;

        /**
         * The bundlers are ignored; icepick uses them for custom-bundled fields.
         */
        public Helper(String baseKey, Map<String, Bundler<?>> bundlers) {
            this.baseKey = baseKey;
        }

        public Parcelable getParcelable(Bundle state, String key) {
            return state.getParcelable(baseKey + key);
        }

        public void putParcelable(Bundle state, String key, Parcelable value) {
            state.putParcelable(baseKey + key, value);
        }
    }
}
