/*
 * Gson fills these nested classes from JSON by field name: a dict with a key list and an array of
 * groups, where each group holds entries whose key and value lists are parallel.
 */
package Data;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkList {

    public Dict dict;

    public class Dict implements Serializable{

        public ArrayList<String> key;
        public ArrayList<Array> array;

        public class Array implements Serializable{
            public ArrayList<Dict2> dict;

            /**
             * An entry is passed between screens as an intent extra, which needs it to be
             * Serializable.
             */
            public class Dict2 implements Serializable{
                public ArrayList<String> key;
                public ArrayList<String> value;
            }
        }
    }
}
