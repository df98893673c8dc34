/*
 * Declares eleven int preference keys, named page_int_1 to page_int_11, for the home page settings
 * kept in a Preferences DataStore. Each key is a static constant, so every reader and writer uses
 * the same instance.
 */
package unnamed;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

/** The int settings of the home pages, stored in a Preferences DataStore under these keys. */
public final class PageConfig {

    /**
     * Each stored value is found by the key's name string, not by the field name, so renaming a
     * string loses values saved under the old one.
     */
    public static final Preferences.Key<Integer> firstIntKey = PreferencesKeys.intKey("page_int_1");
    public static final Preferences.Key<Integer> secondIntKey = PreferencesKeys.intKey("page_int_2");
    public static final Preferences.Key<Integer> thirdIntKey = PreferencesKeys.intKey("page_int_3");
    public static final Preferences.Key<Integer> fourthIntKey = PreferencesKeys.intKey("page_int_4");
    public static final Preferences.Key<Integer> fifthIntKey = PreferencesKeys.intKey("page_int_5");
    public static final Preferences.Key<Integer> sixthIntKey = PreferencesKeys.intKey("page_int_6");
    public static final Preferences.Key<Integer> seventhIntKey = PreferencesKeys.intKey("page_int_7");
    public static final Preferences.Key<Integer> eighthIntKey = PreferencesKeys.intKey("page_int_8");
    public static final Preferences.Key<Integer> ninthIntKey = PreferencesKeys.intKey("page_int_9");
    public static final Preferences.Key<Integer> tenthIntKey = PreferencesKeys.intKey("page_int_10");
    /**
     * The name strings must stay distinct, because two keys with one name would read and write the
     * same stored value.
     */
    public static final Preferences.Key<Integer> eleventhIntKey = PreferencesKeys.intKey("page_int_11");
}
