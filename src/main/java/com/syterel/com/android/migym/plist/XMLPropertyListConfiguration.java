/*
 * Parses an XML property list into nested HashMaps and ArrayLists and copies its settings onto the
 * GymConfig singleton. parse walks the pull-parser events with a stack of open containers and
 * fills mPlistHashMap as the root dictionary. The getters read from that map, and dotted keys
 * descend through nested dictionaries. readPlist loads Config.plist from the assets, builds an
 * instance, and feeds each value into a GymConfig setter looked up by reflection through
 * Utilities. It also collects the values into feature maps that it hands to GymConfig.
 */
package com.syterel.com.android.migym.plist;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;

public class XMLPropertyListConfiguration {
    /**
     * Tag names that parse matches case-insensitively.
     */
    private String DICT = "dict";
    private String KEY = "key";
    private String INTEGER = "integer";
    private String STRING = "string";
    private String REAL = "real";
    private String TRUE = "true";
    private String FALSE = "false";
    private String ARRAY = "array";
    private String PLIST = "plist";

    /**
     * Root dictionary of the parsed list; parse clears and refills this same instance, so a map
     * returned by getPlist reflects any later parse.
     */
    protected HashMap<String, Object> mPlistHashMap = new HashMap<String, Object>();

    public XMLPropertyListConfiguration(InputStream inputStream) {
        parse(inputStream);
    }

    public static void readPlist(Context context) {
        HashMap<String, Boolean> booleanConfigMap = new HashMap<String, Boolean>();
        HashMap<String, String> stringConfigMap = new HashMap<String, String>();

        GymConfig gymConfig = GymConfig.getInstance();
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open("Config.plist");
        } catch (IOException exception) {
            FirebaseController.recordException(exception);
        }
        // When the asset could not be opened, the null stream goes to parse, whose catch records
        // whatever the parser throws on it.
        XMLPropertyListConfiguration plistConfig = new XMLPropertyListConfiguration(
                inputStream);

        HashMap<String, Object> plistHashMap = plistConfig.getPlist();
        Iterator<String> keys = plistHashMap.keySet().iterator();
        // The loop calls next() before testing hasNext(), so it expects the parsed map to hold at
        // least one key.
        do {
            String key = keys.next();
            Object value = plistHashMap.get(key);
            // The gymConfig entry is a dictionary of dictionaries; each inner Boolean goes to a
            // boolean setter and every other inner value is treated as a String.
            if (key.equalsIgnoreCase("gymConfig")) {
                HashMap<String, HashMap<String, Object>> map = (HashMap<String, HashMap<String, Object>>) value;
                for (String insideKey : map.keySet()) {
                    HashMap<String, Object> insideMap = map.get(insideKey);
                    for (String insiderMapKey : insideMap.keySet()) {
                        Object mapValue = insideMap.get(insiderMapKey);
                        // Only reflective access failures and exceptions thrown by the setter are
                        // caught below; the entry is then skipped after printing the trace.
                        try {
                            if (mapValue instanceof Boolean) {
                                // The setter is picked by the inner key from the map Utilities
                                // returns and invoked with the value, and the same pair is kept in
                                // booleanConfigMap.
                                HashMap<String, Method> booleanMethodMap = Utilities.getBooleanConfigMap(gymConfig, insiderMapKey);
                                Method method = booleanMethodMap
                                        .get(insiderMapKey);
                                method.invoke(gymConfig,
                                        (Boolean) mapValue);
                                booleanConfigMap.put(insiderMapKey,
                                        (Boolean) mapValue);
                            } else {
                                HashMap<String, Method> stringMethodMap = Utilities.getStringConfigMap(gymConfig, insiderMapKey);
                                Method method = stringMethodMap
                                        .get(insiderMapKey);
                                method.invoke(gymConfig, (String) mapValue);
                                stringConfigMap.put(insiderMapKey,
                                        (String) mapValue);
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Runs once per gymConfig entry, after all of its inner booleans have been
                // collected.
                gymConfig.setChainFeaturesMap(booleanConfigMap);
            } else {
                try {
                    // Top-level values other than gymConfig go to a string setter when they are
                    // Strings and are otherwise treated as Integers; only the String ones are also
                    // recorded in stringConfigMap.
                    if (value instanceof String) {
                        HashMap<String, Method> stringMethodMap = Utilities.getStringConfigMap(gymConfig, key);
                        Method insiderMethod = stringMethodMap.get(key);
                        insiderMethod.invoke(gymConfig, ((String) value));
                        stringConfigMap.put(key, (String) value);
                    } else {
                        HashMap<String, Method> integerMethodMap = Utilities.getIntegerConfigMap(gymConfig, key);
                        Method insiderMethod = integerMethodMap.get(key);
                        insiderMethod.invoke(gymConfig, ((Integer) value));
                    }
                } catch (IllegalAccessException e) {
                    FirebaseController.recordException(e);
                } catch (InvocationTargetException e) {
                    FirebaseController.recordException(e);
                }
            }
            // Called for every key with the same accumulating map, so after the last key GymConfig
            // holds every string collected, both top-level ones and those from gymConfig.
            gymConfig.setChainFeaturesStringMap(stringConfigMap);
        } while (keys.hasNext());
    }

    /**
     * Casts the raw value, so a value that is not a String throws ClassCastException.
     */
    public String getConfiguration(String key) {
        return (String) getConfigurationObject(key);
    }

    public Integer getConfigurationInteger(String key) {
        return (Integer) getConfigurationObject(key);
    }

    /**
     * Falls back to defaultValue only when the key resolves to null.
     */
    public Integer getConfigurationIntegerWithDefault(String key,
                                                      Integer defaultValue) {
        Integer configurationString = getConfigurationInteger(key);
        if (configurationString == null) {
            return defaultValue;
        }
        return configurationString;
    }

    /**
     * Splits on dots and walks one map per segment, returning the first value that is not a map,
     * which includes null for a missing segment. For example, with {a={b=5}}, key a.b returns 5
     * and a.x returns null. If every segment resolves to a map, the loop ends without returning
     * and the whole dotted string is looked up at the top level. A key with no dot is looked up
     * directly.
     */
    public Object getConfigurationObject(String key) {
        String[] keyPaths = key.split("\\.");
        if (keyPaths.length > 1) {
            HashMap<String, Object> currentHashMap = this.mPlistHashMap;
            Object object = null;
            for (String keyPath : keyPaths) {
                object = currentHashMap.get(keyPath);
                if (object instanceof HashMap<?, ?>) {
                    //noinspection unchecked
                    currentHashMap = (HashMap<String, Object>) object;
                } else {
                    return object;
                }
            }
        }
        return this.mPlistHashMap.get(key);
    }

    public String getConfigurationWithDefault(String key, String defaultValue) {
        String configurationString = getConfiguration(key);
        if (configurationString == null) {
            return defaultValue;
        }
        return configurationString;
    }

    public HashMap<String, Object> getPlist() {
        return this.mPlistHashMap;
    }

    /**
     * Builds the tree in one pass: each dict or array start pushes a new container onto
     * objectStack and attaches it to the container beneath, scalars go into the innermost open
     * container, and each closing dict or array pops. For example,
     * <dict><key>a</key><array><string>x</string></array><key>b</key><integer>2</integer></dict>
     * yields {a=[x], b=2}. Any exception, such as a non-numeric integer or real, is recorded and
     * ends the parse, leaving whatever was filled so far.
     */
    public void parse(InputStream inputStream) {

        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(inputStream, null);
            int eventType = parser.getEventType();

            Stack<Object> objectStack = new Stack<Object>();
            String currentKey = null;
            HashMap<String, Object> currentMap = null;
            ArrayList<Object> currentList = null;
            boolean done = false;
            while (eventType != XmlPullParser.END_DOCUMENT && !done) {
                HashMap<String, Object> newMap;
                ArrayList<Object> newList;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equalsIgnoreCase(DICT)) {
                            // A dict seen before any key is the root, so it reuses mPlistHashMap
                            // after clearing it instead of allocating a new map.
                            if (currentKey == null) {
                                newMap = this.mPlistHashMap;
                                this.mPlistHashMap.clear();
                            } else {
                                newMap = new HashMap<String, Object>();
                                // When the stack top is an array, the new dict becomes a list
                                // element; otherwise it is stored in the enclosing dict under the
                                // last key read.
                                if (parsingArray(objectStack) && currentList != null) {
                                    currentList.add(newMap);
                                } else if (currentMap != null) {
                                    currentMap.put(currentKey, newMap);
                                }
                            }
                            objectStack.push(newMap);
                            currentMap = newMap;
                        } else if (name.equalsIgnoreCase(KEY)) {
                            // currentKey keeps this value until the next key tag, so it names
                            // every value stored into a dict until then.
                            currentKey = parser.nextText();
                        } else if (name.equalsIgnoreCase(INTEGER)) {
                            if (parsingArray(objectStack) && currentList != null) {
                                currentList.add(new Integer(parser.nextText()));
                            } else if (currentMap != null) {
                                currentMap.put(currentKey,
                                        new Integer(parser.nextText()));
                            }
                        } else if (name.equalsIgnoreCase(TRUE)
                                || name.equalsIgnoreCase(FALSE)) {
                            if (parsingArray(objectStack) && currentList != null) {
                                // The tag name itself is the value; Boolean.valueOf ignores case,
                                // so TRUE also yields true.
                                currentList.add(Boolean.valueOf(name));
                            } else if (currentMap != null) {
                                currentMap.put(currentKey, Boolean.valueOf(name));

                            }
                        } else if (name.equalsIgnoreCase(STRING)) {
                            if (parsingArray(objectStack) && currentList != null) {
                                currentList.add(parser.nextText());
                            } else if (currentMap != null) {
                                currentMap.put(currentKey, parser.nextText());
                            }
                        } else if (name.equalsIgnoreCase(REAL)) {
                            if (parsingArray(objectStack) && currentList != null) {
                                currentList.add(new Float(parser.nextText()));
                            } else if (currentMap != null) {
                                currentMap.put(currentKey, new Float(parser.nextText()));
                            }
                        } else if (name.equalsIgnoreCase(ARRAY)) {
                            newList = new ArrayList<Object>();
                            if (parsingArray(objectStack) && currentList != null) {
                                currentList.add(newList);
                            } else if (currentMap != null) {
                                currentMap.put(currentKey, newList);
                            }
                            objectStack.push(newList);
                            currentList = newList;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        // Closing plist stops the loop even if more events follow.
                        if (name.equalsIgnoreCase(PLIST)) {
                            done = true;
                        }
                        if (name.equalsIgnoreCase(DICT)
                                || (name.equalsIgnoreCase(ARRAY) && !objectStack
                                .isEmpty())) {
                            objectStack.pop();

                            // After a pop, the new top decides where later values go: an array
                            // becomes currentList and a dict becomes currentMap, while an empty
                            // stack means the root is closed and nothing is updated.
                            if (parsingArray(objectStack)) {
                                newList = (ArrayList) objectStack.peek();
                                currentList = newList;
                            } else {
                                if (objectStack.isEmpty()) {
                                    // This break leaves only the switch; the loop still advances
                                    // to the next event.
                                    break;
                                }
                                newMap = (HashMap<String, Object>) objectStack.peek();
                                currentMap = newMap;
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            FirebaseController.recordException(e);
        }

    }

    /**
     * True only when the innermost open container is a list, which routes values to currentList
     * instead of currentMap.
     */
    public boolean parsingArray(Stack<Object> objectStack) {
        if (objectStack == null) {
            return false;
        }

        if (objectStack.isEmpty()) {
            return false;
        }

        Object testObject = objectStack.peek();
        if (testObject instanceof ArrayList<?>) {
            return true;
        }
        return false;
    }

    /**
     * Wraps either a map or a list; add checks the wrapped object's runtime type, putting into the
     * map under key or appending to the list.
     */
    public class PListCollection {
        private String key;
        private Object collection;

        /**
         * Constructs a new object using a collection that is a HashMap.
         */
        public PListCollection(HashMap<String, Object> collection) {
            this.collection = collection;
        }

        public PListCollection(ArrayList<Object> collection) {
            this.collection = collection;
        }

        public void add(Object object) {
            if (this.collection instanceof HashMap<?, ?>) {
                @SuppressWarnings("unchecked")
                HashMap<String, Object> collectionMap = (HashMap<String, Object>) this.collection;
                collectionMap.put(key, object);
            } else {
                @SuppressWarnings("unchecked")
                ArrayList<Object> collectionList = (ArrayList<Object>) this.collection;
                collectionList.add(object);
            }
        }
    }
}
